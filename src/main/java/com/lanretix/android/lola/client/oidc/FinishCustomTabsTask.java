/*
 * Completes authentication with the data URI of the redirect intent delivered to
 * OidcCustomTabsActivity, calling OidcManager off the UI thread.
 */
package com.lanretix.android.lola.client.oidc;

import android.content.Intent;

/**
 * Custom Tabs終了時の非同期処理
 */
public final class FinishCustomTabsTask implements Runnable {
    public final Intent intent;

    public FinishCustomTabsTask(final Intent _intent) {
        intent = _intent;
    }

    @Override
    public final void run() {
        OidcManager.getInstance().finishAuthentication(intent.getData());
    }
}
