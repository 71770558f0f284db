/*
 * Bid screens that show the game_name and game_type extras of the starting intent on two lines, as
 * one TextView filling the content view; the two subclasses behave the same and differ only as
 * launch targets.
 */
package com.cyvitec.appponline.bating

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A bid screen: it shows the game name and game type it was started for. */
open class BatScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            // A missing extra shows as the text null.
            text = "${intent.getStringExtra("game_name")}\n${intent.getStringExtra("game_type")}"
        })
    }
}

/** The bid screen of the SP, DP and SP DP TP motor games. */
class SPDPTPActivity : BatScreenActivity()

/** The bid screen of the newer game types (pana family, odd even, bulk pannas and the like). */
class NewWorkActivity : BatScreenActivity()
