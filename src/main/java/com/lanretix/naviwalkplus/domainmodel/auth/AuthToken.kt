/*
 * Holds two token strings; hasValidToken is true only when neither string is empty.
 */
package com.lanretix.naviwalkplus.domainmodel.auth

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AuthToken(
    val auOneToken: String,
    val oidcIdToken: String
) {
    fun hasValidToken(): Boolean {
        return auOneToken.isNotEmpty() && oidcIdToken.isNotEmpty()
    }
}
