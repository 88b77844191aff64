package com.lanretix.android.ast.client.alml.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Base of the market-service client: binding, and the checks of the market app that serves it.
 */
public abstract class ALMLClientBase {
    static final String MARKET_PACKAGE_NAME = "com.lanretix.market";

    public abstract int bind(Context context);

    public abstract void unbind();

    /**
     * The market app is installed and enabled.
     */
    protected boolean isMarketApp(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(MARKET_PACKAGE_NAME, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Version code of the market app, 0 when it is not installed.
     */
    protected int getMarketAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(MARKET_PACKAGE_NAME, 0);
            return (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
