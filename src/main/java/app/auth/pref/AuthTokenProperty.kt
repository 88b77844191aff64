package app.auth.pref

import com.lanretix.naviwalkplus.infra.datasource.preference.AuthResponseHeaderPref

/** Bound reference to the auth token stored in [AuthResponseHeaderPref]. */
val authTokenProperty = AuthResponseHeaderPref::authToken
