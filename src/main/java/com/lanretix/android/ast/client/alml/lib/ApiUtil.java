package com.lanretix.android.ast.client.alml.lib;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Helpers of the ALML token requests made through AccountManager: the authenticators and accounts
 * of the au account types, the request options and the mapping of their errors to ALML codes.
 */
final class ApiUtil {
    private static final String AUONEID_SETTING_PACKAGE = "com.lanretix.android.auoneidsetting";
    private static final String AUONEID_SETTING_CLASS = "com.lanretix.android.auoneidsetting.AuoneidSetting";
    /** Account feature of an authenticator that takes the secure (network bound) options. */
    private static final String FEATURE_SECURE_LOGIN = "secure_login";

    /**
     * The token requests of ALMLClient.
     */
    enum TokenApiType {
        GET_AU_TOKEN,
        GET_AUONE_TOKEN,
        GET_AU_OTHER,
        GET_AUONE_OTHER,
        GET_EZNO,
        GET_OPEN_ID,
    }

    /**
     * Network the token request would go over; STB is a set-top box on a fixed line.
     */
    enum NETWORK_TYPE {
        TYPE_NONE(0),
        TYPE_MOBILE(1),
        TYPE_WIFI(2),
        TYPE_STB(3);

        private final int mValue;

        NETWORK_TYPE(int value) {
            mValue = value;
        }

        int getValue() {
            return mValue;
        }
    }

    private ApiUtil() {
    }

    static boolean existsAuthenticator(Context context, String accountType) {
        AuthenticatorDescription[] types = AccountManager.get(context).getAuthenticatorTypes();
        if (types == null) {
            return false;
        }
        for (AuthenticatorDescription type : types) {
            if (type.type.equals(accountType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The "not set up" code of each request type.
     */
    static int getCannotGetError(TokenApiType type) {
        if (type == null) {
            return -99;
        }
        switch (type) {
            case GET_AUONE_TOKEN:
            case GET_AUONE_OTHER:
                return -40;
            case GET_OPEN_ID:
                return -42;
            case GET_EZNO:
                return -45;
            case GET_AU_TOKEN:
            case GET_AU_OTHER:
            default:
                return -48;
        }
    }

    /**
     * An error of the authenticator becomes the "could not get" code of the request type; the
     * generic codes keep their meaning.
     */
    static int getAlmlErrorCode(TokenApiType type, int errorCode) {
        switch (errorCode) {
            case AccountManager.ERROR_CODE_NETWORK_ERROR:
                return -1;
            case AccountManager.ERROR_CODE_CANCELED:
                return -4;
            case AccountManager.ERROR_CODE_BAD_ARGUMENTS:
                return -8;
            default:
                break;
        }
        if (type == null) {
            return -99;
        }
        switch (type) {
            case GET_AUONE_TOKEN:
            case GET_AUONE_OTHER:
                return -41;
            case GET_OPEN_ID:
                return -43;
            case GET_EZNO:
                return -46;
            case GET_AU_TOKEN:
            case GET_AU_OTHER:
            default:
                return -49;
        }
    }

    static boolean hasFeatures(Context context, Account account) {
        try {
            return AccountManager.get(context)
                    .hasFeatures(account, new String[]{FEATURE_SECURE_LOGIN}, null, null)
                    .getResult();
        } catch (Exception e) {
            return false;
        }
    }

    static NETWORK_TYPE getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return NETWORK_TYPE.TYPE_NONE;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return NETWORK_TYPE.TYPE_NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_TYPE.TYPE_MOBILE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_TYPE.TYPE_WIFI;
        }
        return NETWORK_TYPE.TYPE_STB;
    }

    static Bundle createLoginOption(String cpId, String cpKey, boolean refresh) {
        Bundle options = new Bundle();
        options.putString("cpid", cpId);
        options.putString("cpkey", cpKey);
        options.putBoolean("refresh", refresh);
        return options;
    }

    static Bundle createLoginOptionSecure(String cpId, String cpKey, boolean refresh, NETWORK_TYPE networkType, Context context) {
        Bundle options = createLoginOption(cpId, cpKey, refresh);
        options.putInt("network_type", networkType.getValue());
        options.putString("package_name", context.getPackageName());
        return options;
    }

    /**
     * The ID-setting app must be installed and enabled.
     */
    static boolean isAuOneIdSettingEnabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(AUONEID_SETTING_PACKAGE, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the ID-setting app, so the user can enable it.
     */
    static Intent createAstSettingIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(AUONEID_SETTING_PACKAGE, AUONEID_SETTING_CLASS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Reading the au accounts needs GET_ACCOUNTS.
     */
    static boolean havePermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
    }
}
