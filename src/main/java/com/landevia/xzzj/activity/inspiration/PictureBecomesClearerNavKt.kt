/*
 * Context extension that starts PictureBecomesClearerActivity with a bare intent carrying no
 * extras.
 */
package com.landevia.xzzj.activity.inspiration

import android.content.Context
import android.content.Intent

fun Context.startPictureBecomesClearerActivity() {
    startActivity(Intent(this, PictureBecomesClearerActivity::class.java))
}
