/*
 * Inflates activity_game_view_window with no parent, so the root has no layout params until it is
 * set as content, and keeps the root LinearLayout and the games RecyclerView found by its id.
 */
package com.cyvitec.appponline.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyvitec.appponline.R

/** What Android's view binding generates for activity_game_view_window.xml, with the members the screen uses. */
class ActivityGameViewWindowBinding private constructor(val root: LinearLayout, val gamesRecyclerView: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityGameViewWindowBinding {
            val root = inflater.inflate(R.layout.activity_game_view_window, null, false) as LinearLayout
            return ActivityGameViewWindowBinding(root, root.findViewById(R.id.gamesRecyclerView))
        }
    }
}
