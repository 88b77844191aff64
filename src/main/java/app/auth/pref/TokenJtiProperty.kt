package app.auth.pref

import com.lanretix.naviwalkplus.infra.datasource.preference.AuthResponseHeaderPref

/** Bound reference to the token JTI stored in [AuthResponseHeaderPref]. */
val tokenJtiProperty = AuthResponseHeaderPref::tokenJti
