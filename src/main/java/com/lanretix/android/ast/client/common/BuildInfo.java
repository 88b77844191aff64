/*
 * Static checks of the running device's build: model name equality and ABI support.
 */
package com.lanretix.android.ast.client.common;

import android.os.Build;

import com.lanretix.android.ast.client.LogUtil;

public class BuildInfo {
    public static boolean isSdkVersionOverICS() {
        LogUtil.d("#debug#", "BuildInfo.isSdkVersionOverICS()  #-- Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);

        // The logged level does not affect the outcome; true is returned on every device.
        return true;

    }

    public static boolean isModelName(String str) {
        if (str != null && str.equals(Build.MODEL)) {
            return true;
        }
        return false;
    }

    public static boolean isSupportedABI(String abi) {
        if (abi == null) {
            return false;
        }

        for (String supportedAbi : Build.SUPPORTED_ABIS) {
            // This is a prefix match, so "arm" is accepted on a device listing "arm64-v8a".
            if (supportedAbi.startsWith(abi)) {
                return true;
            }
        }

        return false;
    }
}
