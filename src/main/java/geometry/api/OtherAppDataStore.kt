package geometry.api

/**
 * Data about another app on this device: whether the LINE app, which routes can be shared to, is
 * installed.
 */
interface OtherAppDataStore {
    fun isInstalled(): Boolean
}
