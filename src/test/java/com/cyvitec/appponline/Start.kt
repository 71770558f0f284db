/*
 * Runs the screen by hand rather than checking anything. It launches TaskListWindow with game_id
 * and game_name from system properties (1 and Market by default), then prints the title, the
 * status and every tile label. When the tile property is set, it taps that tile and prints the
 * opened screen with its extras, or else the snackbar text.
 */
package com.cyvitec.appponline

import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start, hosted by Robolectric: see the README. Not a test. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val screen = launch(System.getProperty("game_id", "1"), System.getProperty("game_name", "Market"))
        screen.awaitStatus()
        println("${screen.windowtitle.text} (game_status ${screen.get_Status})")
        for (i in 0 until screen.grid.adapter!!.itemCount) println("  " + screen.tile(i).text)
        val label = System.getProperty("tile") ?: return
        screen.tap(label)
        val next = shadowOf(screen).nextStartedActivity
        println("$label -> " + (next?.run { "${component!!.shortClassName} " + extras!!.keySet().sorted().map { "$it=${getStringExtra(it)}" } }
            ?: screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text))
    }
}
