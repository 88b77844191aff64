package app.auth.pref

import com.lanretix.naviwalkplus.infra.datasource.preference.AuthResponseHeaderPref

/** Bound reference to the course type stored in [AuthResponseHeaderPref]. */
val courseTypeProperty = AuthResponseHeaderPref::courseType
