/*
 * Extension helpers for Android screens: status-bar setup through ImmersionBar, click throttling
 * and multi-tap detection, a visibility flag, date formatting and parsing, string cleanup,
 * keyboard hiding, coloured text spans and error logging. Both click helpers report each click to
 * GravityEngineAutoTrackHelper. The throttle keeps its state on the view in a tag, while the
 * multi-tap listener keeps its timestamps in its own closure. Apart from that, the functions share
 * no state and need no call order.
 */
@file:JvmName("ExtKt")

package com.landevia.xzzj.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.gyf.immersionbar.ImmersionBar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun Fragment.immersionBarInitF() = ImmersionBar.with(this).init()

fun Activity.immersionBarInitA() {
    ImmersionBar.with(this, true).transparentStatusBar().init()
}

fun Activity.titleBarPaddingTopA(view: View) {
    // Sets the top padding to the status-bar height and resets the left, right and bottom padding
    // to zero.
    view.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
}

fun Activity.titleBarMarginTopA(
    view: View,
    isDarkMode: Boolean
) {
    ImmersionBar.with(this).titleBarMarginTop(view).statusBarDarkFont(isDarkMode)
        .navigationBarDarkIcon(isDarkMode).init()
}

/**
 * Stored as a view tag, so each view keeps its own time; with no tag set it reads 0, so the first
 * click passes.
 */
var <T : View> T.lastClickTime: Long
    get() = getTag(1766613352) as? Long ?: 0L
    set(value) {
        setTag(1766613352, value)
    }

inline fun <T : View> T.setSingleClickListener(time: Long = 1000, crossinline block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Checkable views skip the interval, so every toggle runs the block. Otherwise, with
            // time 1000, clicks at 5000 and 5600 run the block only once, because 600 is not
            // greater than 1000.
            if (currentTime - lastClickTime > time || this@setSingleClickListener is Checkable) {
                lastClickTime = currentTime
                block(this@setSingleClickListener)
            }
            // Runs for every click, even when the block was skipped.
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "")
        }
    })
}

/**
 * Compares keys with ==, returns false at the first match, and returns true for an empty list.
 */
fun <T> MutableList<T>.ifNotDuplicate(item: T, selector: (T) -> Any?): Boolean {
    forEach {
        if (selector(it) == selector(item)) return false
    }
    return true
}

var View.isVisible: Boolean
    get() = (visibility == View.VISIBLE)
    set(value) {
        // False gives GONE rather than INVISIBLE; the getter reports false for both.
        visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * 获取当前日期
 */
@SuppressLint("SimpleDateFormat")
fun formatCurrentDate(): String {
    return SimpleDateFormat("yyyy-MM-dd").format(Date())
}

/**
 * 按指定格式获取当前日期
 */
@SuppressLint("SimpleDateFormat")
fun String.formatCurrentDate(patt: String): String {
    return SimpleDateFormat(patt).format(Date())
}

/**
 * 去掉所有非字母、非数字的字符
 */
fun String.cleanString() = replace(Regex("[^\\p{L}\\p{N}]+"), "")

/**
 * 将yyyy-MM-dd格式的字符串转换为Calendar对象
 */
@SuppressLint("SimpleDateFormat")
fun String.stringToCalendar(): Calendar {
    return Calendar.getInstance().apply {
        // The time of day is midnight, and text that does not start with a date in this pattern
        // makes parse throw a ParseException.
        time = SimpleDateFormat("yyyy-MM-dd").parse(this@stringToCalendar)
    }
}

//隐藏软键盘
fun Context.hideKeyBoard(view: View?) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // A null view leaves the keyboard as it is.
    imm.hideSoftInputFromWindow(view?.windowToken ?: return, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun View.setOnDoubleClickListener(
    onDoubleClick: () -> Unit,
    clickInterval: Long = 300,
) {

}

/**
 * 设置连续点击监听器，在一定时间限制内，连续点击一定次数之后执行在onContinuousClick中的行为
 *
 * @param duration 间隔时间，单位毫秒
 * @param counts 点击次数
 * @param onContinuousClick 要执行的方法
 */
fun View.setOnContinuousClickListener(
    duration: Long = 1000,
    counts: Int = 3, onContinuousClick: () -> Unit,
) {
    // Holds the last counts click times, with the oldest at index 0, and lives as long as the
    // listener.
    val hits = LongArray(counts)
    setOnClickListener {
        System.arraycopy(hits, 1, hits, 0, hits.size - 1)
        hits[hits.size - 1] = SystemClock.uptimeMillis()
        // Example with counts 3 and duration 1000: clicks at 100, 400 and 900 leave hits[0] at
        // 100, which is at least 900 - 1000, so the action fires.
        if (hits[0] >= SystemClock.uptimeMillis() - duration) {
            // Zeroing means the next trigger needs counts new clicks.
            resetHits(hits)
            onContinuousClick()
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(it)
    }
}

private fun resetHits(hits: LongArray) {
    for (i in hits.indices) {
        hits[i] = 0
    }
}


fun Activity.titleBarMarginTop(view: View, isDarkMode: Boolean) {
    ImmersionBar.with(this).titleBarMarginTop(view).statusBarDarkFont(isDarkMode).navigationBarDarkIcon(isDarkMode).init()
}

fun Fragment.titleBarMarginTop(view: View, isDarkMode: Boolean) {
    ImmersionBar.with(this).titleBarMarginTop(view).statusBarDarkFont(isDarkMode).navigationBarDarkIcon(isDarkMode).init()
}

/**
 * 将source中第一次出现的toText设置为指定的字体颜色
 * @param source 全部文字
 * @param toText 要变色的文字
 */
fun TextView.spannable(source: String, toText: String, @ColorInt color: Int) {
    val inputDate = SpannableString(source)
    // Colours only the first occurrence, from its index to index plus length; for example,
    // "总价100元" with "100" colours the range 2 to 5.
    inputDate.setSpan(
        ForegroundColorSpan(color), source.indexOf(toText), toText.length + source.indexOf(toText),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = inputDate
}

fun loge(tag: String, content: String) {
    Log.e(tag, content)
}

fun Any.loge(content: String) {
    // The tag is the simple name of the receiver's runtime class.
    Log.e(javaClass.simpleName, content)
}

fun copyHistory(s: String) {
}
