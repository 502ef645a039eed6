/*
 * Extension that launches the ID-card photo size screen from any Context.
 */
package com.landevia.xzzj.activity.inspiration

import android.content.Context
import android.content.Intent

/**
 * 打开证件照尺寸修改页面。
 */
fun Context.startIdCardPicSizeActivity() {
    startActivity(Intent(this, IDCardPicSizeActivity::class.java))
}
