package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

/**
 * Used by the WebView based core APIs: a URL to open in the WebView, then the final result.
 */
public interface astWebViewCallback {
    public void onOpenURL(String openURL);

    public void onResult(aSTCoreResult result, String data);
}
