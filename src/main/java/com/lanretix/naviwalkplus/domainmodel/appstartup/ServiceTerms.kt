/*
 * Serializable terms record whose success flag is derived from the check status at construction.
 */
package com.lanretix.naviwalkplus.domainmodel.appstartup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServiceTerms(
    @SerialName("checkStatus")
    val checkStatus: Int,
    val url: String,
) {
    // Serialized, but kept out of equals/hashCode/toString
    @SerialName("isSuccess")
    val success: Boolean = checkStatus == 1
}
