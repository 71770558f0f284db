/*
 * Checks where a tap on a tile leads, against a StatusServer that answers status 1 (open) or 2
 * (closed). When open, each tile starts its bid screen with the game's type, id, name and status
 * as string extras. When closed, gated tiles start nothing and show a snackbar, while the other
 * tiles still open.
 */
package com.cyvitec.appponline

import android.view.ViewGroup
import android.widget.TextView
import com.cyvitec.appponline.bating.BatScreenActivity
import com.cyvitec.appponline.bating.NewWorkActivity
import com.cyvitec.appponline.bating.SPDPTPActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TilesTest {
    @Test
    fun tapOpensMatchingBidScreenWithExtras() {
        StatusServer("1").use {
            val screen = launch("7", "Kalyan")
            screen.awaitStatus()
            val opened = listOf("SP Motor", "Odd Even", "Single Digit", "Jodi Digit").map {
                screen.tap(it)
                // nextStartedActivity removes the intent it returns, so each tap records only the
                // screen it started, or null.
                shadowOf(screen).nextStartedActivity
            }
            assertEquals(listOf(SPDPTPActivity::class.java, NewWorkActivity::class.java, BatScreenActivity::class.java,
                BatScreenActivity::class.java).map { it.name }, opened.map { it.component!!.className })
            assertEquals(listOf("sp", "7", "Kalyan", "1"),
                listOf("game_type", "game_id", "game_name", "game_status").map { opened[0].getStringExtra(it) })
            // Starting the bid screen from the captured intent checks that it shows game_name and
            // then game_type.
            val bid = Robolectric.buildActivity(SPDPTPActivity::class.java, opened[0]).setup().get()
            assertEquals("Kalyan\nsp", (bid.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
        }
    }

    @Test
    fun closedSessionRefusesGatedTilesOnly() {
        StatusServer("2").use {
            val screen = launch("7", "Kalyan")
            screen.awaitStatus()
            for (label in listOf("Jodi Digit", "Full Sangam", "Half Sangam(A)", "Half Sangam(B)", "Jodi Family")) {
                screen.tap(label)
                // label is the assertion message, naming the tile if it did open a screen.
                assertNull(label, shadowOf(screen).nextStartedActivity)
            }
            // The snackbar is looked up after the loop, so this reads the message left by the
            // refused taps.
            val message = screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            assertEquals("Sorry session close for now", message.text)
            screen.tap("Single Digit")
            assertEquals(BatScreenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        }
    }
}
