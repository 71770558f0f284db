/*
 * Checks TaskListWindow's game-status call: what it sends, which status it keeps, and how it
 * blocks the screen while waiting. Each test sets the system properties that RetrofitClient and
 * the key holder read, and clears them afterwards so that later tests see the defaults.
 */
package com.cyvitec.appponline

import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameStatusTest {
    /**
     * Touch counts as blocked while the window's flags include FLAG_NOT_TOUCHABLE; this is
     * expected right after create and cleared once the status has arrived.
     */
    private fun touchBlocked(screen: TaskListWindow) = screen.window.attributes.flags and FLAG_NOT_TOUCHABLE != 0

    @Test
    fun sendsGameAndKeepsServerStatus() {
        saveSession("session_userid", "token-1")
        System.setProperty("app_key", "key-1")
        StatusServer("2").use { server ->
            val controller = controller("7", "Kalyan").create()
            val screen = controller.get()
            assertEquals(View.VISIBLE, screen.progressBar.visibility)
            assertEquals(true, touchBlocked(screen))
            controller.start().resume().visible()
            screen.awaitStatus()
            val sent = server.requests.single()
            assertEquals(listOf("key-1", "Prod", "7", "token-1"),
                listOf("app_key", "env_type", "game_id", "unique_token").map { sent[it].asString })
            assertEquals("2", screen.get_Status)
            assertEquals(View.GONE, screen.progressBar.visibility)
            assertEquals(false, touchBlocked(screen))
        }
        System.clearProperty("app_key")
    }

    @Test
    fun unansweredStatusCountsAsClosed() {
        // Nothing listens on port 1, so the call fails; the screen must still hide the progress
        // bar and keep status 2, closed.
        System.setProperty("base_url", "http://localhost:1/")
        val screen = launch("7", "Kalyan")
        screen.awaitStatus()
        System.clearProperty("base_url")
        assertEquals(View.GONE, screen.progressBar.visibility)
        assertEquals("2", screen.get_Status)
        StatusServer("1").use {
            // Appending x/ sends the call to a path the server does not serve, so it gets a 404;
            // an error answer must also leave status 2.
            System.setProperty("base_url", System.getProperty("base_url") + "x/")
            assertEquals("2", launch("7", "Kalyan").apply { awaitStatus() }.get_Status)
        }
    }
}
