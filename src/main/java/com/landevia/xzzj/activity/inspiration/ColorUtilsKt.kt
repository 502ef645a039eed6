/*
 * Context extension opens the ID-photo background-colour screen with a URL and title. The String
 * extension turns "r,g,b" text into a hex colour.
 */
package com.landevia.xzzj.activity.inspiration

import android.content.Context
import android.content.Intent

fun Context.startChangeBaseColorActivity(url: String="",title:String="证件照换底色") {
    val intent = Intent(this, IDCardPicBaseColorActivity::class.java)
    intent.putExtra("ADD_BG_URL", url)
    intent.putExtra("title", title)
    startActivity(intent)
}
fun String.rgbStringToHex(): String {
    // Each part is trimmed, then parsed, so " 255, 0,16" gives #FF0010. A part that is not a
    // number throws before the size check runs.
    val parts = this.split(",").map { it.trim().toInt() }
    require(parts.size == 3) { "格式必须为 r,g,b" }
    return String.format("#%02X%02X%02X", parts[0], parts[1], parts[2])
}
