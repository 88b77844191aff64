/*
 * Looks up the ApplicationInfo of the com.android.chrome package with the given flags. If the
 * package is absent, the caller gets a NameNotFoundException rather than null.
 */
package com.lanretix.android.lola.client.oidc;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Chromeパッケージアクセス用ヘルパークラス
 */
public final class ChromePackageHelper {
    public static ApplicationInfo getChromeApplicationInfo(final PackageManager packageManager, final PackageManager.ApplicationInfoFlags flags) throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationInfo("com.android.chrome", flags);
    }
}
