/*
 * Checks what TaskListWindow shows for a market: the title taken from game_name, 24 tiles in two
 * columns in a fixed order, the labels under a saved language, and the back control.
 */
package com.cyvitec.appponline

import androidx.recyclerview.widget.GridLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskListWindowTest {
    @Test
    fun opensMarketGamesInCodeOrder() {
        val screen = launch("7", "Kalyan")
        assertEquals("Kalyan", screen.windowtitle.text)
        assertEquals(24, screen.grid.adapter!!.itemCount)
        assertEquals(2, (screen.grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals("Single Digit", screen.tile(0).text)
        assertEquals("Jodi Family", screen.tile(23).text)
    }

    @Test
    fun savedLanguageTranslatesResourceLabelsOnly() {
        saveSession("languageCode", "hi")
        val screen = launch("7", "Kalyan")
        // With hi saved, tile 0 shows its translated resource while tile 17 stays in English, so
        // that label is not expected to come from resources.
        assertEquals("सिंगल अंक", screen.tile(0).text)
        assertEquals("Odd Even", screen.tile(17).text)
    }

    @Test
    fun backClosesScreen() {
        val screen = launch("7", "Kalyan")
        screen.awaitStatus()
        screen.userback.performClick()
        assertTrue(screen.isFinishing)
    }
}
