/*
 * Holds the optional web view URL from a member state response; when the field is absent during
 * decoding it defaults to null.
 */
package com.lanretix.naviwalkplus.domainmodel.userstatus

import kotlinx.serialization.Serializable

@Serializable
data class MemberStateRequestResponse(
    val webviewUrl: String? = null
) {
    override fun toString(): String = "MemberStateRequestResponse(webViewUrl=$webviewUrl)"
}
