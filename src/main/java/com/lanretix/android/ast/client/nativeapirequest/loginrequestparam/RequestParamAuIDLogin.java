package com.lanretix.android.ast.client.nativeapirequest.loginrequestparam;

import android.webkit.WebView;

/**
 * auIDLogin / fallbackAuIDLogin: the WebView of the login page and the one the core uses.
 */
public class RequestParamAuIDLogin extends LoginRequestParam {
    public final WebView webViewFoClient;
    public final WebView webViewFoASTCore;

    public RequestParamAuIDLogin(WebView webViewForClient, WebView webViewForASTCore) {
        this.webViewFoClient = webViewForClient;
        this.webViewFoASTCore = webViewForASTCore;
    }
}
