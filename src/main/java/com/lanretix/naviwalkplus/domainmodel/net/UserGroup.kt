package com.lanretix.naviwalkplus.domainmodel.net

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The test group the app puts its user in on the first start (chosen at random, then kept), sent in
 * the request headers and reported to analytics. The group names are not in the code; A and B
 * stand for them.
 */
@Serializable
@Keep
enum class UserGroup(val value: String) {
    A("A"),
    B("B");
}
