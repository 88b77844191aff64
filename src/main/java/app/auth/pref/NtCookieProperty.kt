package app.auth.pref

import com.lanretix.naviwalkplus.infra.datasource.preference.AuthResponseHeaderPref

/** Bound reference to the NT cookie stored in [AuthResponseHeaderPref]. */
val ntCookieProperty = AuthResponseHeaderPref::ntCookie
