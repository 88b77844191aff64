package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

import java.net.URL;

/**
 * Result of a CP token request: the token and its secret, or a failure result, optionally with
 * the URL of the page that resolves the failure.
 */
public interface authTokenCallback {
    public void onSuccess(aSTCoreResult result, String accessToken, String accessTokenSecret, boolean useCacheData);

    public void onFailure(aSTCoreResult result);

    public void onFailure(aSTCoreResult result, URL resolveUrl);
}
