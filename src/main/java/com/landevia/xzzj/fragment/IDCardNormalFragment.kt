/*
 * Shows a grid of photo size presets and turns a chosen photo into a sized ID photo. Tapping a
 * preset shows a consent prompt and a login check, stores the selected position and opens the
 * upload chooser. The picked or camera file comes back through onActivityResult and is uploaded to
 * object storage. The upload URL and the preset's reqSize are then posted as request "17112", and
 * a "0" code opens the base-colour screen with the returned faceurl. The loading dialog opened
 * before the upload is closed by the callbacks further down this chain.
 */
package com.landevia.xzzj.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.Toaster
import com.landevia.xzzj.BaseVBFragment
import com.landevia.xzzj.R
import com.landevia.xzzj.activity.inspiration.startChangeBaseColorActivity
import com.landevia.xzzj.activity.inspiration.startIdCardPicSizeActivity
import com.landevia.xzzj.activity.inspiration.startPictureBecomesClearerActivity
import com.landevia.xzzj.adapter.IDCardNormalAdapter
import com.landevia.xzzj.binding.FragmentIdCardNormalBinding
import com.landevia.xzzj.callback.FailableCallback
import com.landevia.xzzj.data.ConfigDataManager
import com.landevia.xzzj.db.UserManager
import com.landevia.xzzj.network.TwRequestUtils
import com.landevia.xzzj.network.bean.ChangeBaseRsp
import com.landevia.xzzj.upload.OssUploader
import com.landevia.xzzj.upload.UploadCallback
import com.landevia.xzzj.utils.FileUtil
import com.landevia.xzzj.utils.GsonUtils
import com.landevia.xzzj.utils.PictureSelectorUtils
import com.landevia.xzzj.utils.Utils
import com.landevia.xzzj.utils.loge
import java.io.File
import java.util.UUID

/**
 * 证件照处理-常规
 */
class IDCardNormalFragment : BaseVBFragment<FragmentIdCardNormalBinding>() {
    /**
     * Holds the latest picker result list; only its first entry is ever uploaded.
     */
    var select: java.util.ArrayList<Media>? = null

    private val mIDCardNormalAdapter: IDCardNormalAdapter by lazy { IDCardNormalAdapter() }

    override fun initView() {
        // Size presets come from ConfigDataManager and fill the adapter before any click can
        // happen.
        val listData = ConfigDataManager.getInstance().getSizeItems()
        binding.recyclerView.adapter = mIDCardNormalAdapter

        mIDCardNormalAdapter.setList(listData)
        // The action runs only when the tip callback reports type 1; any other value just closes
        // the prompt.
        mIDCardNormalAdapter.setOnItemClickListener { _, _, pos ->
            Utils.showTip(requireContext(), "请上传脸部清晰照片，并确保照片已获得本人授权同意！", "拒绝", "同意"
            ) { type ->
                if (type == 1) {
                    if (UserManager.getInstance().isLogin()) {
                        // The position is stored before the chooser opens because reqSizeSubmit
                        // reads it again after the upload and once more when the response arrives.
                        mIDCardNormalAdapter.setSelectedPosition(pos)
                        Utils.choiceUploadV2(this)
                    } else {
                        Utils.goLogin(requireContext())
                    }
                }
            }
        }

        // The cast assumes the RecyclerView already has a GridLayoutManager; any other manager
        // throws ClassCastException here.
        val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        layoutManager.setSpanSizeLookup(object :
            GridLayoutManager.SpanSizeLookup() {
            // For example, with spanCount 3 a matching type fills all 3 columns while every other
            // item takes 1, giving three presets per row.
            override fun getSpanSize(position: Int): Int {
                val type = mIDCardNormalAdapter.getItemViewType(position)
                // These special item types span the whole row
                if (type == 268435729 || type == 268436275 || type == 268436821) {
                    return layoutManager.spanCount
                }
                return 1
            }
        })

        binding.tool0Image.setOnClickListener(clickListener)
        binding.tool1Image.setOnClickListener(clickListener)
        binding.tool2Image.setOnClickListener(clickListener)
    }

    /**
     * Property initializers run at construction, so this listener already exists when initView
     * attaches it to the three tool images.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.id_card_tools00 -> requireContext().startChangeBaseColorActivity(
                title = "证件照换底色"
            )
            R.id.id_card_tools01 -> requireContext().startIdCardPicSizeActivity(
            )
            R.id.id_card_tools02 -> requireContext().startPictureBecomesClearerActivity(
            )
            else -> {

            }
        }
        // The click is tracked for every view, including ids that match no branch.
        GravityEngineAutoTrackHelper.trackViewOnClick(it)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent is ignored, but resultCode is not checked, so any returned intent is
        // processed.
        if (data == null) return
        when (requestCode) {
            // Media picker result
            900 -> {
                select = data.getParcelableArrayListExtra("select_result")
                // An empty or null list does nothing; a null path becomes an empty File, which
                // uploadPic then rejects.
                if (select != null && select!!.isNotEmpty()) {
                    loge("-----------------" + select?.get(0)?.path)
                    uploadPic(File(select?.get(0)?.path ?: ""))
                }
            }
            // Camera result
            10001 -> {
                // The camera result is resolved from the intent by PictureSelectorUtils and may be
                // null, which uploadPic also handles.
                uploadPic(PictureSelectorUtils.getCameraIntent(requireActivity(), data))
            }
            else -> {
            }
        }
    }

    private fun uploadPic(file: File?) {
        // A null file or a missing path shows a toast and stops before any dialog is opened.
        if (!FileUtil.isExist(file?.path ?: "")) {
            showToast("图片加载失败,请重新选择")
            return
        }
        // Every later failure branch and the 17112 callbacks are responsible for closing this
        // dialog.
        showLoadingDialog("照片检测中...")
        // A random UUID names the uploaded object, so repeated uploads of the same file get
        // distinct keys; "png" is passed whatever the source format is.
        val uuid = UUID.randomUUID()
        val uploader = OssUploader.getInstance()
        uploader.uploadFile(file?.path ?: "", "generate_video", uuid.toString(), "png", null,
            object : UploadCallback {
                override fun onProgress(progress: Float) {}
                override fun onComplete(success: Boolean, key: String?, url: String?) {
                    if (!success) {
                        dismissLoadingDialog()
                        Toaster.show("上传失败，请重试")
                        return
                    }

                    // Only a successful upload continues, handing its returned URL to the size
                    // request.
                    reqSizeSubmit(url)
                }
            })

    }

    /**
     * Posts request "17101" with the image URL; a "0" code passes data.ossurl on to reqAddBg and
     * leaves the dialog open for that next step.
     */
    private fun reqSubmit(url: String?) {
        if (url.isNullOrEmpty()) return

        val reqData = HashMap<String, Any>()
        reqData["imageurl"] = url
        TwRequestUtils.tweetRequestTools(requireContext(), "17101",
            reqData, object : FailableCallback {
                override fun onFailed(string: String?) {
                    dismissLoadingDialog()
                    showToast(string ?: "")
                }

                override fun onSuccess(string: String?) {
                    if (string?.isNotEmpty() == true) {
                        val rspData =
                            GsonUtils.buildGson().fromJson(string, ChangeBaseRsp::class.java)
                        rspData?.apply {
                            if (code == "0") {
                                reqAddBg(this.data?.ossurl ?: "")
                            } else {
                                dismissLoadingDialog()
                                showToast(msg ?: "")
                            }
                        }
                    }
                }
            })
    }

    /**
     * Posts request "17102" with the fixed background "#FFFFFF"; a "0" code opens the base-colour
     * screen with the returned ossurl.
     */
    private fun reqAddBg(ossurl: String) {
        val reqData = HashMap<String, Any>()
        reqData["imageurl"] = ossurl
        reqData["bgcolor"] = "#FFFFFF"
        TwRequestUtils.tweetRequestTools(requireContext(), "17102",
            reqData, object : FailableCallback {
                override fun onFailed(string: String?) {
                    showToast(string ?: "")
                }

                override fun onSuccess(string: String?) {
                    // The dialog closes on any success callback, even one with an empty body.
                    dismissLoadingDialog()
                    if (string?.isNotEmpty() == true) {
                        val rspData =
                            GsonUtils.buildGson().fromJson(string, ChangeBaseRsp::class.java)
                        rspData?.apply {
                            if (code == "0") {
                                requireContext().startChangeBaseColorActivity(
                                    this.data?.ossurl ?: ""
                                )
                            } else {
                                showToast(msg ?: "")
                            }
                        }
                    }
                }
            })
    }

    /**
     * Does nothing for a null or empty URL.
     */
    private fun reqSizeSubmit(string: String?) {
        if (string.isNullOrEmpty()) return

        val reqData = HashMap<String, Any>()
        reqData["imageurl"] = string
        // The preset is read from the adapter by the position stored on click, so the adapter list
        // must still hold that index.
        reqData["photosize"] =
            mIDCardNormalAdapter.data[mIDCardNormalAdapter.getSelectedPosition()].reqSize
        TwRequestUtils.tweetRequestTools(requireContext(), "17112",
            reqData, object : FailableCallback {
                override fun onFailed(string: String?) {
                    dismissLoadingDialog()
                    showToast(string ?: "")
                }

                override fun onSuccess(string: String?) {
                    // Closing first means the dialog is gone whichever branch follows, including
                    // an empty body or a non-"0" code.
                    dismissLoadingDialog()
                    if (string?.isNotEmpty() == true) {
                        val rspData =
                            GsonUtils.buildGson().fromJson(string, ChangeBaseRsp::class.java)
                        rspData?.apply {
                            // The code is compared as the string "0"; anything else shows the
                            // server's msg.
                            if (code == "0") {
                                // The result screen gets the face URL together with the selected
                                // preset's title.
                                requireContext().startChangeBaseColorActivity(
                                    this.data?.faceurl ?: "",
                                    mIDCardNormalAdapter.data[mIDCardNormalAdapter.getSelectedPosition()].title
                                )
                            } else {
                                showToast("${msg ?: ""}")
                            }
                        }
                    }
                }
            })
    }
}
