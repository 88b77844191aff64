/*
 * Plain mutable holder for one login's state: the activity that started it, the detail values, and
 * the nonce, code verifier, authorization code and response URL strings. The receiver activities
 * read activity from the instance that OidcManager returns.
 */
package com.lanretix.android.lola.client.oidc;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lola.error.LolaErrorCode;

/**
 * OIDCパラメータを管理する構造体
 *
 */
public final class OidcParam2 {
    /**
     * Receiver activities start OidcCustomTabsActivity from this activity and drop the redirect
     * when it is null.
     */
    public Activity activity;
    public OidcParamDetails details;
    public String nonce;
    public String codeVerifier;
    public String authCode;
    public String responseUrl;

    public static final class OidcParamDetails {
        /**
         * user_id
         */
        public String userId;
        /**
         * LolaAccount
         */
        public String accountId;
        /**
         * client_id
         */
        public String clientId;
        /**
         * access_token
         */
        public String accessToken;
        /**
         * refresh_token
         */
        public String refreshToken;
        /**
         * id_token(JWS)
         */
        public String idToken;
        /**
         * state
         */
        public String state;
        /**
         * scope
         */
        public String scope;
        /**
         * sessionId
         */
        public String sessionId;
        /**
         * ready
         */
        public boolean ready;
    }

    /**
     * Result of a retry check: callers open url only when errorCode.filter is 0 and otherwise
     * report errorCode.
     */
    public static final class RetryUrlInfo {
        public final String url;
        public final LolaErrorCode errorCode;

        /**
         * url may be null, as the annotation allows; callers do not use it when filter is nonzero.
         */
        public RetryUrlInfo(@NonNull LolaErrorCode errorCode, @Nullable String url) {
            this.errorCode = errorCode;
            this.url = url;
        }
    }
}
