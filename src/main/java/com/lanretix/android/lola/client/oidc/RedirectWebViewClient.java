/*
 * Forwards both shouldOverrideUrlLoading variants to OidcWebViewActivity.handleRedirect with the
 * stored activity and redirect prefix, so the same check applies whichever variant the platform
 * calls.
 */
package com.lanretix.android.lola.client.oidc;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 認証後のリダイレクト時に呼び出されるコールバック
 *
 */
public final class RedirectWebViewClient extends WebViewClient {
    public final OidcWebViewActivity activity;
    public final String redirectUrl;

    public RedirectWebViewClient(final OidcWebViewActivity _activity, final String _redirectUrl) {
        activity = _activity;
        redirectUrl = _redirectUrl;
    }

    /**
     * String variant, used by older platform versions; the request variant below serves newer
     * ones.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return OidcWebViewActivity.handleRedirect(activity, redirectUrl, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        final String url = request.getUrl().toString();
        return OidcWebViewActivity.handleRedirect(activity, redirectUrl, url);
    }
}
