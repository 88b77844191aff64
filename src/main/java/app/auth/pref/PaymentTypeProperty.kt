package app.auth.pref

import com.lanretix.naviwalkplus.infra.datasource.preference.AuthResponseHeaderPref

/** Bound reference to the payment type stored in [AuthResponseHeaderPref]. */
val paymentTypeProperty = AuthResponseHeaderPref::paymentType
