package com.lanretix.android.lola.secure;

/**
 * Token request after the OIDC authorization: the PKCE code verifier, the redirect URL carrying
 * the authorization code, and the nonce of the request.
 */
public class TokenRequestParam {
    private final String codeVerifier;
    private final String responseUrl;
    private final String nonce;

    public TokenRequestParam(String codeVerifier, String responseUrl, String nonce) {
        this.codeVerifier = codeVerifier;
        this.responseUrl = responseUrl;
        this.nonce = nonce;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public String getResponseUrl() {
        return responseUrl;
    }

    public String getNonce() {
        return nonce;
    }
}
