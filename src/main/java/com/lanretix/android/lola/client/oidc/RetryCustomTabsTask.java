/*
 * Reports the error code carried in a RetryUrlInfo to OidcManager.retryFailed when a Custom Tabs
 * redirect cannot be retried; run on a new thread.
 */
package com.lanretix.android.lola.client.oidc;

/**
 * 認証リトライ失敗時の非同期処理
 */
public final class RetryCustomTabsTask implements Runnable {
    public final OidcParam2.RetryUrlInfo retryUrlInfo;

    public RetryCustomTabsTask(final OidcParam2.RetryUrlInfo _retryUrlInfo) {
        retryUrlInfo = _retryUrlInfo;
    }

    @Override
    public final void run() {
        OidcManager.getInstance().retryFailed(retryUrlInfo.errorCode);
    }
}
