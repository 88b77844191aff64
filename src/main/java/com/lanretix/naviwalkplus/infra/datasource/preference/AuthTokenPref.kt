/*
 * Keeps two auth tokens as strings in the "auth_token" Kotpref file, using an empty string for an
 * absent token.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import auth2.AuthSession
import com.chibatching.kotpref.KotprefModel
import com.lanretix.naviwalkplus.domainmodel.auth.AuthToken

class AuthTokenPref : KotprefModel(), AuthSession {
    override val kotprefName: String = "auth_token"

    private var auOneToken by stringPref("", "au_one_token")
    private var oidcIdToken by stringPref("", "oidc_id_token")

    override suspend fun saveToken(token: AuthToken) {
        auOneToken = token.auOneToken
        oidcIdToken = token.oidcIdToken
    }

    /**
     * Resets both tokens to their defaults instead of removing the keys, so getToken afterwards
     * returns two empty strings.
     */
    override suspend fun clearToken() {
        auOneToken = ""
        oidcIdToken = ""
    }

    override fun getToken(): AuthToken {
        return AuthToken(
            auOneToken = auOneToken,
            oidcIdToken = oidcIdToken
        )
    }

    override suspend fun isLoggedIn(): Boolean {
        // Both tokens must be present, so one empty token counts as logged out.
        return auOneToken.isNotEmpty() && oidcIdToken.isNotEmpty()
    }

}
