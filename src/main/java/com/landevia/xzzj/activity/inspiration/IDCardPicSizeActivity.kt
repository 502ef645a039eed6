/*
 * This screen turns a user's photo into a resized ID photo. A picked or captured image arrives in
 * onActivityResult and is compressed on Dispatchers.IO. It is then passed back on the main thread
 * to uploadPic, which uploads it to OSS and, on success, stores the returned URL in mUrl and
 * switches the page to the preview. The size list and the submit button do nothing until mUrl is
 * set, and submit also needs a chosen size. reqSubmit then sends the URL and size, shows the
 * returned faceurl and saves it to the gallery.
 */
package com.landevia.xzzj.activity.inspiration

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.Toaster
import com.landevia.xzzj.BaseVBActivity
import com.landevia.xzzj.adapter.IDCardNormalAdapter
import com.landevia.xzzj.binding.ActivityIdCardPicSizeBinding
import com.landevia.xzzj.data.ChargeManager
import com.landevia.xzzj.db.UserManager
import com.landevia.xzzj.network.bean.ChangeBaseRsp
import com.landevia.xzzj.network.interfaces.OnDataListener
import com.landevia.xzzj.upload.OssUploader
import com.landevia.xzzj.upload.UploadCallback
import com.landevia.xzzj.data.ConfigDataManager
import com.landevia.xzzj.utils.FileUtil
import com.landevia.xzzj.utils.GlideUtils
import com.landevia.xzzj.utils.GsonUtils
import com.landevia.xzzj.utils.PicCompressAndSaveToCache
import com.landevia.xzzj.utils.PictureSelectorUtils
import com.landevia.xzzj.utils.Utils
import java.io.File
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

//证件照尺寸裁剪
class IDCardPicSizeActivity : BaseVBActivity<ActivityIdCardPicSizeBinding>() {
    private var mActivityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * URL of the uploaded photo. It stays empty until an upload succeeds, and both the size list
     * and the submit button check it for emptiness.
     */
    private var mUrl = ""
    /**
     * URL of the resized result. It is still empty when initView runs, so the add-photo area is
     * shown first.
     */
    private var mResizePicUrl = ""
    /**
     * Created lazily on first use, which is in initView when the size list is bound.
     */
    private val mChangeSizeAdapter by lazy { IDCardNormalAdapter() }

    //选择图片
    private fun albumImage() {
        Utils.choiceUpload(this, true)
    }

    private fun uploadPic(temp: File?) {
        // A null file becomes an empty path before the existence check; if the check fails, no
        // dialog is shown and nothing is uploaded.
        val filePath: String? = temp?.path
        if (!FileUtil.isExist(filePath ?: "")) {
            showToast("图片加载失败,请重新选择")
            return
        }
        showLoadingDialog("照片上传中...")
        // A fresh random UUID names each uploaded object, so uploading the same photo twice
        // produces two separate keys.
        val fileKey = UUID.randomUUID()
        OssUploader.getInstance().uploadFile(
            temp?.path ?: "",
            "generate_video",
            fileKey.toString(),
            "png",
            null,
            object : UploadCallback {
                override fun onComplete(success: Boolean, objectKey: String?, url: String?) {
                    // The dialog is dismissed on both outcomes. A failed upload leaves mUrl
                    // unchanged, so any earlier successful upload can still be submitted.
                    dismissLoadingDialog()
                    if (success) {
                        binding.retryButton.visibility = View.VISIBLE
                        showToast("照片上传成功")
                        mUrl = url ?: ""
                        setPreView(false)
                        GlideUtils.loadImage(this@IDCardPicSizeActivity, mUrl, binding.picImage)
                    } else {
                        Toaster.show("上传失败，请重试")
                    }
                }

                override fun onProgress(progress: Float) {

                }
            })
    }

    // hide 为 true 时显示添加图片区域，否则显示预览图
    private fun setPreView(hide: Boolean = false) {
        if (hide) {
            binding.addPicGroup.visibility = View.VISIBLE
            binding.picImage.visibility = View.INVISIBLE
        } else {
            binding.addPicGroup.visibility = View.INVISIBLE
            binding.picImage.visibility = View.VISIBLE
        }
    }

    private fun reqSubmit(url: String?, photosize: String) {
        showLoadingDialog("照片制作中...")
        val keyParams: MutableMap<String, Any> = HashMap()
        keyParams["imageurl"] = url ?: ""
        keyParams["photosize"] = photosize
        ConfigDataManager.getInstance()
            .requestCachedTweet(this, "${url}_${photosize}", keyParams, object : OnDataListener<String?> {
                override fun onError(error: String?) {
                    dismissLoadingDialog()
                    showToast(error ?: "")
                }

                override fun onSuccess(data: String?) {
                    dismissLoadingDialog()
                    val changeRsp = GsonUtils.buildGson().fromJson(data, ChangeBaseRsp::class.java)
                    // A null parse result, such as from null data, is silently ignored after the
                    // dialog is already dismissed; only code "0" counts as success, and any other
                    // code shows msg.
                    if (changeRsp != null) {
                        if (changeRsp.code == "0") {
                            mResizePicUrl = changeRsp.data?.faceurl ?: ""
                            GlideUtils.loadImage(this@IDCardPicSizeActivity, mResizePicUrl, binding.picImage)
                            // A second dialog covers the gallery save, and the save callback
                            // dismisses it.
                            showLoadingDialog("保存中...")
                            GlideUtils.saveImageToGallery(this@IDCardPicSizeActivity, mResizePicUrl) {
                                dismissLoadingDialog()
                            }
                        } else {
                            showToast(changeRsp.msg ?: "")
                        }
                    }
                }
            })
    }

    override fun initView() {
        setMarqueeTitle("图片尺寸裁剪")
        applyImmersionBarWithView(binding.titleLayout)
        // Passes true here because mResizePicUrl is empty, which shows the add-photo group and
        // hides the preview.
        setPreView(mResizePicUrl.isEmpty())
        val data = ConfigDataManager.getInstance().getSizeItems()
        binding.apply {
            sizeList.adapter = mChangeSizeAdapter
            mChangeSizeAdapter.setList(data)
            mChangeSizeAdapter.setOnItemClickListener { adapter, view, position ->
                if (mUrl.isEmpty()) {
                    showToast("请先上传照片")
                    return@setOnItemClickListener
                }
                mChangeSizeAdapter.setSelectedPosition(position)
                // The whole list is redrawn so the previously selected row also updates its look.
                mChangeSizeAdapter.notifyDataSetChanged()
            }
            addPicText.setOnClickListener {
                Utils.showTip(this@IDCardPicSizeActivity, "请上传脸部清晰照片，并确保照片已获得本人授权同意！", "拒绝", "同意") {
                    // Only a callback value of 1 continues. A user must also be logged in and have
                    // VIP status to reach the picker; otherwise they are sent to login or to the
                    // VIP center.
                    if (it == 1) {
                        if (UserManager.getInstance().isLogin()) {
                            if (ChargeManager.getInstance().hasVipStatus()) {
                                albumImage()
                            } else {
                                showToast("该功能需先购买会员")
                                Utils.goVipCenter(this@IDCardPicSizeActivity, 0)
                            }
                        } else {
                            Utils.goLogin(this@IDCardPicSizeActivity)
                        }
                    }
                }
            }

            retryButton.setOnClickListener {
                // Retry reuses the add-photo flow, including the consent tip and the login and VIP
                // checks.
                addPicText.performClick()
            }

            submitButton.setOnClickListener {
                if (mUrl.isEmpty()) {
                    showToast("请先上传照片")
                    return@setOnClickListener
                }
                // A negative position means no size has been chosen yet.
                if (mChangeSizeAdapter.getSelectedPosition() < 0) {
                    showToast("请选择裁剪尺寸")
                    return@setOnClickListener
                }
                // The selected item's reqSize is sent as the photosize parameter.
                reqSubmit(mUrl, mChangeSizeAdapter.getItem(mChangeSizeAdapter.getSelectedPosition()).reqSize)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning without data, such as after a cancelled pick, does nothing.
        if (data == null) {
            return
        }
        when (requestCode) {
            900 -> {
                val selectList = data.getParcelableArrayListExtra<Media>("select_result")
                if (selectList != null && selectList.isNotEmpty()) {
                    // Only the first selected media item is used.
                    val file = File(selectList[0].path)
                    showLoadingDialog("图片处理中...")
                    // Compression runs off the main thread inside lifecycleScope, so the work is
                    // cancelled if the activity is destroyed. If compression returns null, the
                    // original file is uploaded.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val compressedFile = PicCompressAndSaveToCache.compressAndSaveToCache(this@IDCardPicSizeActivity, file.absolutePath)
                        // Switches back to Main because uploadPic shows dialogs and updates views.
                        withContext(Dispatchers.Main) {
                            showLoadingDialog("图片处理中...")
                            uploadPic(compressedFile ?: file)
                        }
                    }
                }
            }

            10001 -> {
                // The camera result follows the same compress-then-upload path as the album
                // result.
                val mediaFile = PictureSelectorUtils.getCameraIntent(this, data)
                if (mediaFile != null) {
                    showLoadingDialog("图片处理中...")
                    lifecycleScope.launch(Dispatchers.IO) {
                        val compressedFile = PicCompressAndSaveToCache.compressAndSaveToCache(this@IDCardPicSizeActivity, mediaFile.absolutePath)
                        withContext(Dispatchers.Main) {
                            showLoadingDialog("图片处理中...")
                            uploadPic(compressedFile ?: mediaFile)
                        }
                    }
                }
            }
        }
    }

}
