package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

import java.net.URL;

/**
 * Result of an au ID login: the URL to continue in the WebView, a captcha to be answered, or a
 * failure result.
 */
public interface auID2stepLoginCallback {
    public void onSuccess(URL webViewURL);

    public void onNeedCaptcha(String captchaID, String captchaURL, String width, String height);

    public void onFailure(aSTCoreResult result);
}
