/*
 * Holds the values one token request returns: the access token with its expiresIn, the ID token,
 * and the auone token and URL. Each field is set once in the constructor and read only through its
 * getter.
 */
package com.lanretix.android.lola.secure;

/**
 * Tokens issued by the token endpoint.
 */
public class TokenResponse {
    private final String accessToken;
    private final long expiresIn;
    private final String idToken;
    private final String auoneToken;
    private final String auoneUrl;

    public TokenResponse(String accessToken, long expiresIn, String idToken, String auoneToken, String auoneUrl) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.idToken = idToken;
        this.auoneToken = auoneToken;
        this.auoneUrl = auoneUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAuoneToken() {
        return auoneToken;
    }

    public String getAuoneUrl() {
        return auoneUrl;
    }
}
