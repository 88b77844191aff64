/*
 * Runs the login in an in-app WebView. onCreate loads the start URL from intent extras, and
 * RedirectWebViewClient sends every navigation to handleRedirect. A matching redirect ends the
 * login, reloads a retry URL in a fresh WebView, or reports the retry error, and Back with no
 * history cancels. Each outcome is handed to OidcManager on a new thread before the task is
 * removed.
 */
package com.lanretix.android.lola.client.oidc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.manifest.ManifestUtil;

/**
 * WebViewを使った認可リクエスト
 *
 */
public class OidcWebViewActivity extends OidcBaseActivity {
    /**
     * The view currently shown; destroyWebView sets it to null, which onKeyDown checks before
     * using it.
     */
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String oidcWebViewStartUrl = intent.getStringExtra("com.lanretix.android.lola.oidcWebViewStartUrl");
        final String oidcWebViewRedirectUrl = intent.getStringExtra("com.lanretix.android.lola.oidcWebViewRedirectUrl");

        WebView view = new WebView(this);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        // The client carries the redirect prefix so each navigation can be checked against it.
        view.setWebViewClient(new RedirectWebViewClient(this, oidcWebViewRedirectUrl));
        view.loadUrl(oidcWebViewStartUrl);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView = view;
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            final WebView view = webView;
            // After destroyWebView, Back falls through to the default handling.
            if (view == null) {
                return super.onKeyDown(keyCode, event);
            }
            if (view.canGoBack()) {
                view.goBack();
            } else {
                // 戻り先URLが存在しないとき認証をキャンセルする
                new Thread(new CancelWebAuthTask()).start();
                destroyWebView();
                finishAndRemoveTask();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns true when url starts with redirectUrl, which stops the WebView from loading it. Any
     * other URL, or an empty one, returns false and loads normally.
     */
    public static boolean handleRedirect(final OidcWebViewActivity activity, final String redirectUrl, final String url) {
        if (ManifestUtil.isNotEmpty(url) && url.startsWith(redirectUrl)) {
            final Uri uri = Uri.parse(url);
            if (OidcManager.getInstance().isRetryRequired(uri)) {
                final OidcParam2.RetryUrlInfo retryUrlInfo = OidcManager.getInstance().getOidcAuthzAuReqRetryUrl(Uri.parse(url));
                if (retryUrlInfo.errorCode.filter == 0) {
                    // The old view is destroyed and replaced by a new one with the same JavaScript
                    // setting and client, which loads the retry URL.
                    activity.destroyWebView();
                    WebView view = new WebView(activity);
                    WebSettings settings = view.getSettings();
                    settings.setJavaScriptEnabled(true);
                    view.setWebViewClient(new RedirectWebViewClient(activity, redirectUrl));
                    view.loadUrl(retryUrlInfo.url);
                    activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Storing the new view keeps Back handling and a later destroyWebView working
                    // on the live instance.
                    activity.webView = view;

                } else {
                    // A nonzero filter means the retry cannot proceed; the error code is reported
                    // and the view and task are torn down.
                    new Thread(new RetryAuthRequestTask(retryUrlInfo.errorCode)).start();
                    activity.destroyWebView();
                    activity.finishAndRemoveTask();
                }
            } else {
                // Not a retry case, so the redirect URL carries the final result.
                new Thread(new FinishRedirectTask(url)).start();
                activity.destroyWebView();
                activity.finishAndRemoveTask();
            }
            return true;
        }
        return false;
    }

    /**
     * Stops loading and detaches the client before destroying, so no further navigation reaches
     * handleRedirect. A second call does nothing because the field is set to null.
     */
    public final void destroyWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }
}
