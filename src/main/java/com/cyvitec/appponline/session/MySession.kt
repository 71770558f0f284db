/*
 * Reads two strings from the private SharedPreferences file MySession, giving a default instead of
 * null; it only reads, and the tests write the same file and keys directly.
 */
package com.cyvitec.appponline.session

import android.content.Context

/** The app's saved session, kept in SharedPreferences. */
class MySession(context: Context) {
    private val prefs = context.getSharedPreferences("MySession", Context.MODE_PRIVATE)

    /** The chosen language, English when none is saved. */
    val languageCode: String
        get() = prefs.getString("languageCode", null) ?: "en"

    /** The signed-in user's token, empty when none is saved. */
    val session_userid: String
        get() = prefs.getString("session_userid", null) ?: ""
}
