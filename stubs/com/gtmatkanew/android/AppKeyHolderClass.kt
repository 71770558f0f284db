package com.gtmatkanew.android

/**
 * Stand-in for the maker's key library, which can't be had here: the app key is the system
 * property app_key, empty when none is set.
 */
class AppKeyHolderClass {
    val appKey: String = System.getProperty("app_key", "")
}
