/*
 * Completes authentication from a WebView redirect URL by parsing the string into a Uri for
 * OidcManager; it is started on a new thread.
 */
package com.lanretix.android.lola.client.oidc;

import android.net.Uri;

/**
 * リダイレクト時の認証処理用非同期処理
 */
public final class FinishRedirectTask implements Runnable {
    public final String redirectUrl;

    public FinishRedirectTask(final String _redirectUrl) {
        redirectUrl = _redirectUrl;
    }

    @Override
    public final void run() {
        OidcManager.getInstance().finishAuthentication(Uri.parse(redirectUrl));
    }
}
