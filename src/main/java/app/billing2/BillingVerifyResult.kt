/*
 * Pairs the source of a billing verification with the member type it produced.
 */
package app.billing2

import app.billing.purchase.BillingFrom
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

data class BillingVerifyResult(val operationType: BillingFrom, val memberType: MemberType)
