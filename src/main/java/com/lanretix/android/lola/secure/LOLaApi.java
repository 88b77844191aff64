package com.lanretix.android.lola.secure;

import com.lanretix.android.lola.secure.exception.LOLaException;
import com.lanretix.android.lola.secure.exception.NoTokenException;
import com.lanretix.android.lola.secure.exception.RequestException;
import com.lanretix.android.lola.secure.exception.SecureStorageException;

/**
 * LOLa API of one client. Stored strings and tokens live in LOLaCore's storage under the client
 * id. The token endpoint is the carrier's sign-in service, which is not part of this build: its
 * stand-in issues no token, so the token requests fail with RequestException and nobody is ever
 * logged in (no refresh token is stored).
 */
public final class LOLaApi {
    private static final String KEY_SECURE_STRING = ".secureString";
    private static final String KEY_REFRESH_TOKEN = ".refreshToken";

    private final LOLaCore core;
    private final String clientId;
    private final String clientSecret;

    LOLaApi(LOLaCore core, String clientId, String clientSecret) {
        this.core = core;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public boolean hasRefreshToken() throws LOLaException {
        return core.storage().getString(clientId + KEY_REFRESH_TOKEN, null) != null;
    }

    public String getSecureString() throws LOLaException {
        return core.storage().getString(clientId + KEY_SECURE_STRING, null);
    }

    public void storeSecureString(String value) throws LOLaException {
        if (!core.storage().edit().putString(clientId + KEY_SECURE_STRING, value).commit()) {
            throw new SecureStorageException(SecureStorageException.ERROR_WRITE, "store failed");
        }
    }

    /**
     * Exchanges the authorization code of the OIDC redirect for tokens.
     */
    public TokenResponse getAuthToken(TokenRequestParam param) throws LOLaException {
        return requestToken("authorization_code");
    }

    /**
     * Exchanges a token of the aST login SDK for LOLa tokens.
     */
    public TokenResponse importTokenFromAST(ImportParam param) throws LOLaException {
        return requestToken("ast_token");
    }

    /**
     * Renews the tokens with the stored refresh token.
     */
    public TokenResponse refreshAuthToken() throws LOLaException {
        if (!hasRefreshToken()) {
            throw new NoTokenException("no refresh token");
        }
        return requestToken("refresh_token");
    }

    /**
     * Stand-in of the token endpoint: it is not reachable in this build, so no token is issued.
     */
    private TokenResponse requestToken(String grantType) throws LOLaException {
        throw new RequestException("token endpoint (" + grantType + ") is not available: sign-in service stand-in");
    }
}
