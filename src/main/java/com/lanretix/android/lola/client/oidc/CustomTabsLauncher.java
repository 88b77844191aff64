/*
 * Opens a URL in a Custom Tab and returns whether an activity was found for it, so callers can
 * react to false.
 */
package com.lanretix.android.lola.client.oidc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * CustomTabs起動用ヘルパークラス
 */
public final class CustomTabsLauncher {

    public static boolean launchCustomTabs(final String url, final Activity activity) {
        boolean result = false;
        try {
            final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            // Because the package is pinned, a device without com.android.chrome throws
            // ActivityNotFoundException instead of opening another browser.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(activity, Uri.parse(url));
            result = true;
        } catch (ActivityNotFoundException e) {
            result = false;
        }
        return result;
    }
}
