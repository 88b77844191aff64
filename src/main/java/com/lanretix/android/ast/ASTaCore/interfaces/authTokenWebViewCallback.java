package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

/**
 * Result of a CP token request made through a WebView: a URL to open, the token and its secret,
 * or a failure result.
 */
public interface authTokenWebViewCallback {
    public void onOpenURL(String url);

    public void onSuccess(aSTCoreResult result, String accessToken, String accessTokenSecret);

    public void onFailure(aSTCoreResult result);
}
