/*
 * Stores the login state as a LoggedInState name in a Kotpref file and reads it back as the enum;
 * getRoutes hands the model to clearPreference.
 */
package com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference

import app.label.StringPreference
import app.zensanor.LoggedInState
import prefs.clearPreference
import app.repository.RouteDataSource
import com.chibatching.kotpref.KotprefModel

object V8ZensanorAuthInfoPref : KotprefModel(), RouteDataSource {
    override val kotprefName: String
        get() = PREFERENCE_NAME

    override suspend fun getRoutes() {
        clearPreference(this, StringPreference.clearOption())
    }

    /**
     * Unmatched text, including the empty default, reads as UNKNOWN.
     */
    override suspend fun getSearchResult(): LoggedInState {
        return LoggedInState.values().find { it.name == loggedInState } ?: LoggedInState.UNKNOWN
    }

    private var loggedInState: String by stringPref("", "logged_in_state")

    private const val PREFERENCE_NAME = "auth_info"

}
