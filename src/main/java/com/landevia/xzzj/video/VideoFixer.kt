/*
 * Runs FFmpegKit command lines that repair MP4 files by moving the moov box to the start of the
 * file, either by stream copy or by re-encoding; that read a file's duration from FFmpeg's log
 * text; and that remux a file into app-private storage. Each method builds a quoted argument
 * string, starts it asynchronously, and reports through a callback once the session ends. No state
 * is shared between calls. Only the duration and conversion methods post their callbacks to the
 * main looper; the others call back directly from FFmpegKit's completion callback.
 */
package com.landevia.xzzj.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.landevia.xzzj.utils.loge
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VideoFixer {

    /**
     * 将 moov 盒子移至文件开头，从而修复视频。
     *
     * @param inputPath 输入文件路径
     * @param outputPath 输出文件路径
     * @param callback 回调函数，返回修复结果和修复后文件的路径
     */
    fun fixVideoMoovFastStart(inputPath: String, outputPath: String, callback: (Boolean, String?) -> Unit) {
        // 删除已存在的同名输出文件
        val outputFile = File(outputPath)
        // This command has no -y flag, so deleting first stops an existing output from blocking
        // FFmpeg's write.
        if (outputFile.exists()) outputFile.delete()

        // FFmpeg 命令：重新封装并移动 moov 盒子到文件开头
        val command = "-i \"$inputPath\" -movflags faststart -c copy \"$outputPath\""

        Log.d("FFmpegFix", "执行命令: $command")

        // The callback is called straight from the session callback without switching threads, so
        // callers must move UI work themselves.
        FFmpegKit.executeAsync(command) { session ->
            if (ReturnCode.isSuccess(session.getReturnCode())) {
                Log.d("FFmpegFix", "修复完成: $outputPath")
                callback(true, outputPath)
            } else {
                Log.e("FFmpegFix", "修复失败: ${session.getFailStackTrace()}")
                callback(false, null)
            }
        }
    }

    @JvmStatic
    fun getVideoDurationWithFFmpegKit(filePath: String, onResult: (Long) -> Unit) {
        // With an input and no output, FFmpeg prints stream info and exits with an error, so the
        // return code is ignored and only the log text is parsed.
        val command = "-i \"$filePath\""
        FFmpegKit.executeAsync(command) { session ->
            val logs = session.getAllLogsAsString()
            // 示例输出包含：Duration: 00:02:30.00,
            val durationRegex = "Duration: (\\d{2}):(\\d{2}):(\\d{2})\\.(\\d{2})".toRegex()

            loge("VideoFixer", "时长:$durationRegex")
            val matchResult = durationRegex.find(logs)

            // 匹配到结果时换算为毫秒，否则为 0
            val durationMillis = matchResult?.let {
                // For "Duration: 00:02:30.45", this gives (0*3600 + 2*60 + 30)*1000 + 45*10 =
                // 150450 ms. No match yields 0, which a caller cannot tell apart from a
                // zero-length file.
                val (hours, minutes, seconds, hundredths) = it.destructured
                (hours.toInt() * 3600 + minutes.toInt() * 60 + seconds.toInt()) * 1000L + hundredths.toInt() * 10
            } ?: 0L
            loge("VideoFixer", "时长---提取:$durationMillis")

            // Posting to the main looper lets onResult update UI directly.
            Handler(Looper.getMainLooper()).post {
                onResult(durationMillis)
            }
        }
    }
    /**
     * 重新编码视频和音频以修复MOOV盒子。
     *
     * @param inputPath 输入文件路径
     * @param outputPath 输出文件路径
     * @param callback 回调函数，返回修复结果和修复后文件的路径
     */
    fun fixVideoWithReencode(inputPath: String, outputPath: String, callback: (Boolean, String?) -> Unit) {

        val outputFile = File(outputPath)
        if (outputFile.exists()) outputFile.delete()

        // Both tracks are re-encoded: video with libx264 at the ultrafast preset and CRF 18, audio
        // as AAC. This is slower than stream copy but rebuilds the streams.
        val command =
            "-i \"$inputPath\" -vcodec libx264 -preset ultrafast -crf 18 -acodec aac -movflags faststart -y \"$outputPath\""
        Log.d("VideoFix", "执行命令: $command")

        // The start time is taken before the async launch, so the logged time covers the whole
        // encode.
        val startTime = System.currentTimeMillis()

        FFmpegKit.executeAsync(command) { session ->
            val duration = System.currentTimeMillis() - startTime
            if (ReturnCode.isSuccess(session.returnCode)) {
                Log.d("VideoFix", "修复成功，用时 ${duration}ms")
                callback(true, outputPath)
            } else {
                Log.e("VideoFix", "修复失败，用时 ${duration}ms")
                Log.e("VideoFix", session.getAllLogsAsString())
                callback(false, null)
            }
        }
    }

    /**
     * 修复视频的MOOV盒子问题
     * @param inputPath 输入视频文件路径
     * @param outputPath 输出视频文件路径
     * @param callback 回调函数，用于通知修复结果
     */
    fun fixVideoMoovProperly(inputPath: String, outputPath: String, callback: (Boolean, String?) -> Unit) {
        val outputFile = File(outputPath)
        if (outputFile.exists()) {
            outputFile.delete()
        }

        // No codecs are named, so FFmpeg picks its defaults for the output container. +genpts
        // regenerates presentation timestamps, and -r 30 forces a 30 fps output.
        val command = "-i \"$inputPath\" -preset ultrafast -movflags faststart -fflags +genpts -r 30 -y \"$outputPath\""
        Log.d("VideoFix", "执行命令: $command")

        val startTime = System.currentTimeMillis()
        FFmpegKit.executeAsync(command) { session ->
            val duration = System.currentTimeMillis() - startTime
            if (ReturnCode.isSuccess(session.returnCode)) {
                Log.d("VideoFix", "修复成功，用时 ${duration}ms，路径: $outputPath")
                callback(true, outputPath)
            } else {
                Log.e("VideoFix", "修复失败，用时 ${duration}ms")
                Log.e("VideoFix", "错误信息: ${session.getAllLogsAsString()}")
                callback(false, null)
            }
        }
    }

    //将MP4视频文件转换成其他格式的视频文件。

    @JvmStatic
    fun convertVideoFormat(
        context: Context,
        inputPath: String,  // 输入路径（必须可访问）
        outputFileName: String,  // 输出文件名（仅文件名）
        onComplete: (success: Boolean, outputPath: String?) -> Unit
    ) {
        // 生成输出文件路径
        val outputFile = File(context.filesDir, outputFileName) // 使用 filesDir 存储输出
        // The output always lands in filesDir. The extension of outputFileName decides which
        // container FFmpeg writes.
        val outputPath = outputFile.absolutePath

        // FFmpeg 命令模板（动态修改格式）
        val command = "-i \"$inputPath\" -c copy -map 0 \"$outputPath\""
        FFmpegKit.executeAsync(command) { session ->

            Handler(Looper.getMainLooper()).post {
                if (ReturnCode.isSuccess(session.returnCode)) {
                    onComplete(true, outputPath)
                } else {
                    onComplete(false, null)
                }
            }
        }
    }

    @JvmStatic
    fun generateFileTime(): String {
        // 生成带时间戳的文件名
        val timeStamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(Date())
        return timeStamp

    }

}
