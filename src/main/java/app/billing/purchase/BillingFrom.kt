/*
 * Sealed set of billing origins: a purchase that carries an optional Google Play origin, or the
 * Unknown or Other singletons.
 */
package app.billing.purchase

import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingFrom

sealed interface BillingFrom {

    data class Purchase(
        val from: GooglePlayBillingFrom?,
    ) : BillingFrom

    object Unknown : BillingFrom
    object Other : BillingFrom
}
