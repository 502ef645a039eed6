/*
 * Loads a fragment's data once, only when its view exists and it is marked visible to the user.
 * onCreateView inflates the binding from the generic type; onViewCreated registers with RxBus,
 * marks the view ready, runs initView, builds the loading dialog, then tries the load.
 * setUserVisibleHint retries the load when the fragment becomes visible. Retry and reconnect call
 * lazyLoad directly, skipping the once-only check.
 */
package com.landevia.xzzj.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.dylanc.viewbinding.ViewBindingUtil
import com.hwangjr.rxbus.RxBus
import com.landevia.xzzj.BaseFragment
import com.zyao89.view.zloading.Z_TYPE
import com.zyao89.view.zloading.ZLoadingDialog

/**
 *  懒加载
 */
abstract class BaseLazyFragment<VB : ViewBinding> : BaseFragment() {

    private var mZLoadingDialog: ZLoadingDialog? = null

    private var isViewPrepare = false
    /**
     * Set after the first load and never cleared here, so later visibility changes do not load
     * again.
     */
    private var hasLoadData = false
    /**
     * Only set when onCreateView gets a non-null container; reading it otherwise throws.
     */
    protected lateinit var mBinding: VB

    private var rotationAnimator: ObjectAnimator? = null

    private fun stopRotationAnimator() {
        rotationAnimator?.cancel()
        rotationAnimator = null
    }

    /**
     * 开始执行旋转动画
     * @param target ImageView
     */
    private fun startRotationAnimation(target: ImageView) {
        // One full turn every 2000 ms at constant speed, repeating until stopRotationAnimator
        // cancels it.
        rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
    }

    /**
     * 是否启动eventBus
     * 子类可以重写此方法
     * @return 是否启动EventBUs
     */
    open fun useEventBus(): Boolean {
        return true
    }

    private fun lazyLoadDataIfPrepared() {
        // All three must hold. For example, if the hint turns true before the view exists, nothing
        // happens until onViewCreated calls this again.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
        }
    }

    open fun doReConnected() {
        lazyLoad()
    }

    /**
     * Reloads on every click, whether or not the first load has already run.
     */
    open val mRetryClickListener = View.OnClickListener { view ->
        lazyLoad()
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    private fun initLoading() {
        // Needs an attached context, so the dialog exists only after onViewCreated; showLoading
        // and hideLoading do nothing before that.
        mZLoadingDialog = ZLoadingDialog(requireContext())
        mZLoadingDialog?.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)?.setLoadingColor(Color.parseColor("#C7C8C8"))
            ?.setHintText("加载中...")
            ?.setHintTextSize(16f)
            ?.setDialogBackgroundColor(Color.parseColor("#EEF2F8"))
            ?.setDimAmount(0.5)
            ?.setMaskColor(Color.parseColor("#E645484A"))
    }

    fun hideLoading() {
        mZLoadingDialog?.cancel()
        mZLoadingDialog?.dismiss()
    }

    fun showLoading(tip: String) {
        mZLoadingDialog?.show()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (container != null) {
            mBinding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
            return mBinding.root
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    abstract fun initView(view: View)


    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            // Matches the registration in onViewCreated.
            RxBus.get().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (useEventBus()) {
            RxBus.get().register(this)
        }

        isViewPrepare = true
        initView(view)
        initLoading()
        // Runs after initView and initLoading, so lazyLoad can use the views and the dialog.
        lazyLoadDataIfPrepared()
    }

    abstract override fun lazyLoad()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared()
        }
    }


}
