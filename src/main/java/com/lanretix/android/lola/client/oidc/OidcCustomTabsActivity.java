/*
 * Hosts the Custom Tabs login. onCreate opens the authorization URL from an intent extra, the
 * redirect comes back through onNewIntent from the receiver activities, and onResume treats a
 * return without a redirect as a cancel. OidcManager's resume state links these: INIT marks a
 * fresh launch and WAIT_CANCEL marks that the tab is showing.
 */
package com.lanretix.android.lola.client.oidc;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

/**
 * Custom Tabsを使った認可リクエスト
 */
public class OidcCustomTabsActivity extends OidcBaseActivity {

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips the launch, so a recreated instance does not open a second tab.
        if (savedInstanceState != null) {
            // 画面回転などでactivityが再作成された場合何もせずreturn
            return;
        }
        final Intent intent = getIntent();
        final String url = intent.getStringExtra("com.lanretix.android.lola.oidcAuthenticationUrl");
        if (!CustomTabsLauncher.launchCustomTabs(url, this)) {
            new Thread(new LaunchFailedTask()).start();
            finishAndRemoveTask();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final Uri uri = intent.getData();
        // A redirect either needs a retry, which yields a new URL or an error code, or carries the
        // final result.
        if (OidcManager.getInstance().isRetryRequired(uri)) {
            final OidcParam2.RetryUrlInfo retryUrlInfo = OidcManager.getInstance().getOidcAuthzAuReqRetryUrl(uri);
            if (retryUrlInfo.errorCode.filter == 0) {
                // Resetting to INIT makes the onResume that follows this intent count as a fresh
                // launch, not as the user abandoning the tab.
                OidcManager.getInstance().setResumeState(OidcManager.ResumeState.INIT);
                boolean isLaunchSuccess;
                isLaunchSuccess = CustomTabsLauncher.launchCustomTabs(retryUrlInfo.url, this);
                // Suppresses the transition animation so relaunching the tab does not flash this
                // activity.
                overridePendingTransition(0, 0);
                if (!isLaunchSuccess) {
                    new Thread(new FallbackLaunchFailedTask()).start();
                    finishAndRemoveTask();
                }
            } else {
                // A nonzero filter means no relaunch; the error code is reported and this task
                // ends.
                new Thread(new RetryCustomTabsTask(retryUrlInfo)).start();
                finishAndRemoveTask();
            }
        } else {
            new Thread(new FinishCustomTabsTask(intent)).start();
            finishAndRemoveTask();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Below API 30 the deprecated visibility flag hides the status bar; newer versions use
            // WindowInsetsController.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                WindowInsetsController windowInsetsController = decorView.getWindowInsetsController();
                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsets.Type.statusBars());
                }
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The first resume after a launch finds INIT and only arms WAIT_CANCEL; a later resume
        // with no reset in between means the user came back from the tab without a redirect.
        if (OidcManager.getInstance().getResumeState().equals(OidcManager.ResumeState.INIT)) {
            OidcManager.getInstance().setResumeState(OidcManager.ResumeState.WAIT_CANCEL);
        } else {
            new Thread(new CancelTabsAuthTask()).start();
            OidcManager.getInstance().setResumeState(OidcManager.ResumeState.INIT);
            finishAndRemoveTask();
        }
    }
}
