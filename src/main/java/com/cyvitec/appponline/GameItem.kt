package com.cyvitec.appponline

/** One tile of the games grid; gameType chooses the bid screen it opens. */
data class GameItem(
    val id: String,
    val name: String,
    val gameType: String,
    val icon: Int,
    val requiresOpenSession: Boolean = false
)
