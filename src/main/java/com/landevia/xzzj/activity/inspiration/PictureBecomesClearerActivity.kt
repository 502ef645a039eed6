/*
 * Lets the user pick one image, uploads it through OssUploader, then sends its URL with request
 * 17107 and shows and saves the returned image. Control runs from the upload button's consent
 * dialog, through the login and VIP checks, to the picker, whose result fills temp. The generate
 * button then reads temp and starts the upload, and the upload's success callback chains into
 * reqPicClear. temp is the only state shared between picking and generating, so generating before
 * a pick only shows a toast.
 */
package com.landevia.xzzj.activity.inspiration

import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import cn.gravity.android.aop.GravityEngineAutoTrackHelper

import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.Toaster
import com.landevia.xzzj.BaseVBActivity
import com.landevia.xzzj.callback.FailableCallback
import com.landevia.xzzj.data.ChargeManager
import com.landevia.xzzj.binding.ActivityPictureBecomesClearerBinding
import com.landevia.xzzj.db.UserManager
import com.landevia.xzzj.network.TwRequestUtils
import com.landevia.xzzj.network.bean.ChangeBaseRsp
import com.landevia.xzzj.upload.OssUploader
import com.landevia.xzzj.upload.UploadCallback
import com.landevia.xzzj.utils.FileUtil
import com.landevia.xzzj.utils.GlideUtils
import com.landevia.xzzj.utils.GsonUtils
import com.landevia.xzzj.utils.PermissionUtils
import com.landevia.xzzj.utils.Utils

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * 图片变清晰 — 用户选图后上传，再请求 17107 接口获取清晰化后的图片并保存到相册。
 */
class PictureBecomesClearerActivity : BaseVBActivity<ActivityPictureBecomesClearerBinding>() {

    /**
     * Last picked file. It stays null until the picker returns at least one item, and each later
     * pick replaces it.
     */
    private var temp: File? = null
    /**
     * Set by register() in initView and null before then, so an earlier albumImage call launches
     * nothing.
     */
    private var mActivityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent>? = null

    /* ---------- Launchers ---------- */

    private fun register() {
        // Registered from initView, because registerForActivityResult must be called before the
        // activity reaches STARTED.
        mActivityAlbumPhotoMaterialLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAlbumResult(result)
        }
    }

    private fun onAlbumResult(result: ActivityResult?) {
        // Only a result with this exact code and non-null data is read, so a cancelled picker or
        // any other code leaves temp and the preview unchanged.
        if (result?.resultCode == 19901026 &&
            result.data != null) {
            val data = result.data
            val list = data?.getParcelableArrayListExtra<Media>("select_result")
            // Only the first item is used, matching max_select_count 1, and an empty or missing
            // list is ignored.
            if (!list.isNullOrEmpty()) {
                val file = File(list[0].path)
                temp = file
                GlideUtils.loadImage(this, file, binding.ivView)
            }
        }
    }

    /* ---------- Click handlers ---------- */

    override fun initView() {
        applyImmersionBarWithView(binding.layoutFullScreen)
        setMarqueeTitle("图片清晰化")
        register()

        // Tapping the preview or the select button also goes through btnUpload, so every path to
        // the picker passes the consent dialog first.
        binding.ivView.setOnClickListener { onImageClick(it) }
        binding.btnSelect.setOnClickListener { onSelectButtonClick(it) }
        binding.btnUpload.setOnClickListener { onUploadTipClick(it) }
        binding.btnGenerate.setOnClickListener { onGenerateClick(it) }
    }

    private fun onImageClick(view: View) {
        // 点击预览区，触发上传选择动作
        binding.btnUpload.performClick()
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onSelectButtonClick(view: View) {
        binding.btnUpload.performClick()
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onUploadTipClick(view: View) {
        Utils.showTip(
            this,
            "如上传脸部照片，确保照片已获得本人授权同意！",
            "拒绝",
            "同意"
        ) { type -> onAuthorizeConfirm(type) }
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    /** "同意"分支：检查登录 + 会员态 → 打开相册。 */
    private fun onAuthorizeConfirm(type: Int) {
        // Only type 1 continues, and any other value returns without opening anything.
        if (type != 1) return
        // The checks run in order: a user who is not logged in goes to login, a logged-in user
        // without VIP goes to the VIP center, and the album opens only when both checks pass.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this)
            return
        }
        if (!ChargeManager.getInstance().hasVipStatus()) {
            showToast("该功能需先购买会员")
            Utils.goVipCenter(this, 0)
            return
        }
        albumImage()
    }

    private fun onGenerateClick(view: View) {
        val file = temp
        if (file == null) {
            showToast("请先选择图片")
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
            return
        }
        uploadPic(file)
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    /* ---------- Album → upload → generate ---------- */

    private fun albumImage() {
        // Without this permission, the user is sent to the permission screen with a reason string
        // instead of the picker.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            val permissionList: ArrayList<String> = arrayListOf("存储权限用于选择图片素材")
            val permissionsList: ArrayList<String> = arrayListOf("android.permission.MANAGE_EXTERNAL_STORAGE")
            Utils.goPermission(this, permissionList, permissionsList)
        } else {
            val intent = Intent()
            intent.setClass(this, PickerActivity::class.java)
            // Limits the picker to a single item in mode 100, and onAlbumResult reads the
            // select_result list it returns.
            intent.putExtra("select_mode", 100)
            intent.putExtra("max_select_count", 1)
            mActivityAlbumPhotoMaterialLauncher?.launch(intent)
        }
    }

    private fun uploadPic(temp: File?) {
        val path = temp?.path.orEmpty()
        // Stops with a toast before any dialog opens when no file exists at the picked path.
        if (!FileUtil.isExist(path)) {
            showToast("图片加载失败,请重新选择")
            return
        }

        showLoadingDialog("照片制作中...")
        // A fresh random UUID is passed with each upload, so repeated generates of the same file
        // use different identifiers.
        val uuid = UUID.randomUUID()
        OssUploader.getInstance().uploadFile(
            path, "generate_video", uuid.toString(), "png", null,
            object : UploadCallback {
                override fun onProgress(progress: Float) {}

                override fun onComplete(success: Boolean, error: String?, fileUrl: String?) {
                    // The upload dialog closes before reqPicClear opens its own, so the two
                    // loading dialogs never overlap.
                    dismissLoadingDialog()
                    if (success) {
                        reqPicClear(fileUrl)
                    } else {
                        Toaster.show("上传失败，请重试")
                    }
                }
            }
        )
    }

    private fun reqPicClear(url: String?) {
        showLoadingDialog("制作中...")
        if (url.isNullOrEmpty()) return
        val params = HashMap<String, Any>().apply {
            put("imageurl", url)
            // Asks for the image at the uploaded URL with scale sent as the string 2, not a
            // number.
            put("scale", "2")
        }
        TwRequestUtils.tweetRequestTools(this, "17107", params, object : FailableCallback {
            override fun onFailed(msg: String?) {
                dismissLoadingDialog()
                showToast(msg.orEmpty())
            }

            override fun onSuccess(response: String?) {
                dismissLoadingDialog()
                if (response.isNullOrEmpty()) return
                // Parses the response as ChangeBaseRsp; code "0" counts as success, and any other
                // code shows the server msg as a toast.
                GsonUtils.buildGson().fromJson(response, ChangeBaseRsp::class.java)?.let { rsp ->
                    if (rsp.code == "0") {
                        val ossUrl = rsp.data?.ossurl.orEmpty()
                        GlideUtils.loadImage(this@PictureBecomesClearerActivity, ossUrl, binding.ivView)
                        // Shows the result in the preview and saves it to the gallery, and the
                        // saving dialog closes only when the save callback runs.
                        showLoadingDialog("保存中...")
                        GlideUtils.saveImageToGallery(this@PictureBecomesClearerActivity, ossUrl) {
                            dismissLoadingDialog()
                        }
                    } else {
                        showToast(rsp.msg.orEmpty())
                    }
                }
            }
        })
    }
}
