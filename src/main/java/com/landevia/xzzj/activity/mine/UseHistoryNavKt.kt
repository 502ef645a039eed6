/*
 * Opens the use-history screen only for a logged-in user. Otherwise it passes the Context to
 * Utils.goLogin, and the login state is checked again on each call.
 */
@file:JvmName("UseHistoryNavKt")

package com.landevia.xzzj.activity.mine

import android.content.Context
import android.content.Intent
import com.landevia.xzzj.db.UserManager
import com.landevia.xzzj.utils.Utils

fun Context.startUseHistoryActivity() {
    if (UserManager.getInstance().isLogin()) {
        startActivity(Intent(this, UseHistoryActivity::class.java))
    } else {
        Utils.goLogin(this)
    }
}
