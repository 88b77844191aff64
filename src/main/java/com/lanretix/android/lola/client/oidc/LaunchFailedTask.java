/*
 * Reports a failed first Custom Tabs launch to OidcManager; started on a new thread.
 */
package com.lanretix.android.lola.client.oidc;

/**
 * Custom Tabs起動失敗時の非同期処理
 */
public final class LaunchFailedTask implements Runnable {
    @Override
    public final void run() {
        OidcManager.getInstance().lunchCustomTabsFailed();
    }
}
