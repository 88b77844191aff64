/*
 * Checks whether the browser package named in CHROME_PACKAGE offers a Custom Tabs service and is
 * enabled, and opens an authorization URL in a Custom Tab pinned to that package; the single
 * shared instance holds no state.
 */
package com.lanretix.android.ast.client.login.oidc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.lanretix.android.ast.client.Util;

public class OidcCustomTabsHelper {

    private static final String CHROME_PACKAGE = "com.android.chrome";
    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";
    private static OidcCustomTabsHelper mInstance = new OidcCustomTabsHelper();

    // シングルトン
    private OidcCustomTabsHelper() {
    }

    public static OidcCustomTabsHelper getInstance() {
        return mInstance;
    }

    /**
     * Resolves a service intent for the Custom Tabs connection action, limited to that package; a
     * non-null match means the package is installed and exports the service, and the Context is
     * only used for its PackageManager.
     */
    public boolean canChromeUseForCustomTabs(Context activity) {
        PackageManager packageManager = activity.getPackageManager();
        Intent customTabsIntent = new Intent();
        customTabsIntent.setAction(ACTION_CUSTOM_TABS_CONNECTION);
        customTabsIntent.setPackage(CHROME_PACKAGE);
        ResolveInfo resolveInfo = packageManager.resolveService(customTabsIntent, 0);
        return resolveInfo != null;
    }

    /**
     * The fresh one-element array is passed to Util and is not read afterwards.
     */
    public boolean isChromeEnabled(Context activity) {
        return Util.isAppEnabledAndGetName(activity, CHROME_PACKAGE, new String[1]);
    }

    /*
    アプリ内ブラウザではなく、Google Chromeの Custom Tabs で開く。
     */
    public void lunchCustomTabs(String authorizeUrl, Activity activity) {
        CustomTabsIntent ct = new CustomTabsIntent.Builder().build();
        ct.intent.setPackage(CHROME_PACKAGE);
        ct.launchUrl(activity, Uri.parse(authorizeUrl));
    }

}
