/*
 * Reports a failed Custom Tabs relaunch during a retry to OidcManager; started on a new thread.
 */
package com.lanretix.android.lola.client.oidc;

/**
 * Custom Tabs起動失敗時の非同期処理(リトライ時)
 */
public final class FallbackLaunchFailedTask implements Runnable {
    @Override
    public final void run() {
        OidcManager.getInstance().lunchCustomTabsFailed();
    }
}
