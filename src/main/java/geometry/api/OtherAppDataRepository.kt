package geometry.api

import app.model.Toggleable

/**
 * Other-app data, read from the installed-app check (LineAppChecker). The store it provides is
 * this same instance.
 */
class OtherAppDataRepository(
    private val installedAppChecker: Toggleable,
) : OtherAppDataStore, Provider {

    override fun get(): OtherAppDataRepository = this

    override fun isInstalled(): Boolean = installedAppChecker.isEnabled()
}
