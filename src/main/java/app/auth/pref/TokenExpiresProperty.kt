package app.auth.pref

import com.lanretix.naviwalkplus.infra.datasource.preference.AuthResponseHeaderPref

/** Bound reference to the token expiry stored in [AuthResponseHeaderPref]. */
val tokenExpiresProperty = AuthResponseHeaderPref::tokenExpires
