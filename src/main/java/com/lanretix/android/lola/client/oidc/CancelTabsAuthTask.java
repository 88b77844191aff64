/*
 * Cancels the current authentication via OidcManager; OidcCustomTabsActivity runs it on a new
 * thread.
 */
package com.lanretix.android.lola.client.oidc;

/**
 * Custom Tabs認証キャンセル時の非同期処理
 */
public final class CancelTabsAuthTask implements Runnable {
    @Override
    public final void run() {
        OidcManager.getInstance().cancelAuthentication();
    }
}
