/*
 * Fills OidcParamDetails from a session. The user, account and token fields are set to empty
 * strings and ready is set true. Only clientId comes from the session token, and state, scope and
 * sessionId are left unchanged.
 */
package com.lanretix.android.lola.client.oidc;

import app.auth4.LolaLoginHelper;
import app.manifest.ManifestUtil;

/**
 * OIDC認証情報を設定するクラス
 *
 */
public final class OidcConfigApplier {

    public static void applyConfig(final LolaLoginHelper.SessionInfo sessionInfo, final OidcParam2.OidcParamDetails details) {
        if (sessionInfo == null) {
            details.userId = "";
            details.accountId = "";
            details.accessToken = "";
            details.clientId = "";
            details.refreshToken = "";
            details.idToken = "";
            details.ready = true;
        } else {
            details.userId = "";
            details.accountId = "";
            details.accessToken = "";
            // When isNotEmpty is false for the token, clientId becomes an empty string instead of
            // the token.
            details.clientId = (ManifestUtil.isNotEmpty(sessionInfo.token)) ? sessionInfo.token : "";
            details.refreshToken = "";
            details.idToken = "";
            details.ready = true;
        }
    }
}
