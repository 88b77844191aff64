/*
 * Reports the error code from a WebView retry check that cannot proceed to
 * OidcManager.retryFailed; started on a new thread.
 */
package com.lanretix.android.lola.client.oidc;

import app.lola.error.LolaErrorCode;

/**
 * 認証情報のリトライ時に非同期実行される処理
 *
 */
public final class RetryAuthRequestTask implements Runnable {
    public final LolaErrorCode request;

    public RetryAuthRequestTask(final LolaErrorCode _request) {
        request = _request;
    }

    @Override
    public final void run() {
        OidcManager.getInstance().retryFailed(request);
    }
}
