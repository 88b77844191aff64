/*
 * Models an auth reply as one of two sealed cases: auth info with an optional error and expired
 * token, or a token-refresh answer with a retry flag and optional URL.
 */
package com.lanretix.naviwalkplus.infra.response.auth

import com.lanretix.naviwalkplus.domainmodel.auth.AuthInfo
import com.lanretix.naviwalkplus.infra.response.ContentsError
import kotlinx.serialization.Serializable
import app.network.AuthResponseSerializerSelector

/**
 * The custom serializer replaces kotlinx's default handling of sealed types for AuthResponse.
 */
@Serializable(with = AuthResponseSerializerSelector::class)
sealed interface AuthResponse {
    @Serializable
    data class AuthInfoResponse(
        val info: AuthInfo,
        val error: ContentsError? = null,
        val expiredAuIdToken: String? = null,
    ): AuthResponse

    @Serializable
    data class AuthTokenRefreshResponse(
        val retry: Boolean,
        val url: String? = null
    ): AuthResponse
}
