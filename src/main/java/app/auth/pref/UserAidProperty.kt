package app.auth.pref

import com.lanretix.naviwalkplus.infra.datasource.preference.AuthResponseHeaderPref

/** Bound reference to the user AID stored in [AuthResponseHeaderPref]. */
val userAidProperty = AuthResponseHeaderPref::userAid
