/*
 * Wraps Glide so callers can load circle-cropped, plain or rounded-corner images with one call
 * each; every loader builds a request from the given source, adds an error drawable only when
 * errorRes is non-zero, then starts it with into(). saveImageToGallery downloads a URL into the
 * temp folder through DownloadManager, hands the file to AutoMediaStoreSaver, deletes the
 * temporary copy and then calls onFinished. No state is kept between calls.
 */
package com.landevia.xzzj.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.landevia.xzzj.upload.DownloadManager
import java.io.File
import java.net.URL

/**
 * Glide图片加载工具类
 *
 * 提供简化的图片加载API，可设置加载失败时显示的图片
 *
 * 【缓存说明】
 * 本地文件路径会以文件修改时间作为缓存签名，文件被覆盖保存后会重新加载。
 */
object GlideUtils {

    /**
     * 加载圆形图片
     *
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param errorRes 加载失败时显示的图片资源ID
     */
    fun loadCircleImage(
        context: Context,
        url: Any?,
        imageView: ImageView,
        errorRes: Int = 0
    ) {
        val requestBuilder = Glide.with(context)
            .load(url)
            .circleCrop()

        // Resource id 0 is never a valid Android resource, so it serves as the "no error image"
        // value here.
        if (errorRes != 0) {
            requestBuilder.error(errorRes)
        }

        requestBuilder.into(imageView)
    }

    /**
     * 加载普通图片
     *
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param errorRes 加载失败时显示的图片资源ID
     * @param skipMemory 是否跳过Glide内存缓存，默认 false。
     */
    @SuppressLint("CheckResult")
    fun loadImage(
        context: Context,
        url: Any?,
        imageView: ImageView,
        errorRes: Int = 0,
        skipMemory: Boolean = false
    ) {
        val requestBuilder = Glide.with(context)
            .load(url)
            .skipMemoryCache(skipMemory)
        // When the memory cache is bypassed, disk caching of both the source and the transformed
        // result is forced, so a reload can still come from disk instead of the network.
        if (skipMemory) {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
        }
        // Only a String that names an existing local file gets a signature; remote URLs, Uris and
        // resource ids keep Glide's default cache key.
        if (url is String && File(url).exists()) {
            // 使用文件修改时间进行缓存
            requestBuilder.signature(ObjectKey(File(url).lastModified()))
        }
        if (errorRes != 0) {
            requestBuilder.error(errorRes)
        }
        requestBuilder.into(imageView)
    }




    /**
     * 加载圆角图片
     *
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param cornerRadiusDp 圆角半径（dp）
     * @param errorRes 加载失败时显示的图片资源ID
     */
    fun loadRoundedImage(
        context: Context,
        url: Any?,
        imageView: ImageView,
        cornerRadiusDp: Float,
        errorRes: Int = 0
    ) {
        // Converts dp to pixels; for example, 8dp at density 2.75 gives 22.0, and toInt()
        // truncates it to 22px.
        val radius = cornerRadiusDp * context.resources.displayMetrics.density
        val requestBuilder = Glide.with(context)
            .load(url)
            .transform(RoundedCorners(radius.toInt()))

        if (errorRes != 0) {
            requestBuilder.error(errorRes)
        }

        requestBuilder.into(imageView)
    }

    /**
     * 保存图片到相册
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param onFinished 完成回调
     */
    fun saveImageToGallery(
        context: Context,
        imageUrl: String,
        onFinished: () -> Unit
    ) {
        // The millisecond prefix makes each save name distinct even when the same URL is saved
        // twice.
        val fileName = "${System.currentTimeMillis()}play.${FileUtil.getExtensionNameFromUrl(imageUrl)}"
        // URL(imageUrl) throws for a malformed string before any download starts, and onFinished
        // is not called in that case.
        DownloadManager.getInstance().download(
            URL(imageUrl),
            CommonConfig.getTmpPath(),
            fileName,
            object : DownloadManager.DownloadCallback {
                override fun onDownloading(progress: Int) {
                }

                override fun onDownloadFailed(errorMessage: String?) {
                    TODO("Not yet implemented")
                }

                // On an exception no file is saved, but the caller is still notified.
                override fun onDownloadFailed(e: Exception) {
                    onFinished()
                }

                override fun onDownloadSuccess(file: File) {
                    // 保存单文件到媒体库
                    AutoMediaStoreSaver.saveFileToGallery(context, file)
                    // The temporary download is removed only after the gallery copy has been made.
                    FileUtil.delFile(file.absolutePath)
                    onFinished()
                }
            })
    }

}
