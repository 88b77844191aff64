/*
 * Cancels authentication via OidcManager; run on a new thread when the WebView has no back
 * history.
 */
package com.lanretix.android.lola.client.oidc;

/**
 * WebView認証キャンセル時の非同期処理
 */
public final class CancelWebAuthTask implements Runnable {
    @Override
    public final void run() {
        OidcManager.getInstance().cancelAuthentication();
    }
}
