/*
 * Reads flags and strings that the app declares as meta-data in its own manifest entry and turns
 * them into typed answers for login, SMS, OIDC and role settings. Every public getter goes through
 * one of two private readers. These look up this package's ApplicationInfo with GET_META_DATA and
 * fall back to a default when the bundle or the key is absent. The string getters turn a null
 * result into "", so their callers never see null. isCoreInALML compares the role entry against
 * one fixed value.
 */
package com.lanretix.android.ast.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class ASTCoreOptionalFeature {
    /**
     * The private constants are meta-data key names; the public ones are the values callers
     * compare results with.
     */
    private static final String ROLE_TYPE = "astacore.role.TYPE";
    public static final String ROLE_TYPE_CORE_IN_AST_ENV = "astacore.role.core_in_ast_env";

    private static final String LOGIN_FEATURE_REGISTRATION_ID = "astacore.login.feature.REGISTRATION_ID";

    private static final String LOGIN_AUTHENTICATION_TYPE = "astacore.login.AUTHENTICATION_TYPE";
    public static final String LOGIN_AUTHENTICATION_TYPE_AUTO = "astacore.login.auth_type_auto";
    public static final String LOGIN_AUTHENTICATION_TYPE_MANUAL = "astacore.login.auth_type_manual";

    private static final String LOGIN_AUTH_SEND_SMS_TYPE = "astacore.login.auth.SEND_SMS_TYPE";
    public static final String LOGIN_AUTH_SEND_SMS_TYPE_SEND_SMS_ONESELF = "astacore.login.auth.send_sms_oneself";

    private static final String OIDC_EXTRA_PARAM = "astacore.oidc.extra.param";
    private static final String OIDC_EXTRA_PARAM_REGISTRATION_URL = "astacore.registration.extra.param.url";
    private static final String OIDC_EXTRA_PARAM_REGISTRATION_VAL = "astacore.registration.extra.param.val";

    /**
     * Get Application Meta Data
     *
     * @param key String
     * @param defaultValue boolean
     * @return boolean
     */
    private static boolean getASTCoreParamBoolean(final Context context, final String key, final boolean defaultValue) {
        boolean value;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without a meta-data block the default is returned; with one, Bundle.getBoolean also
            // gives the default when the key is missing.
            value = (appInfo.metaData != null) ? appInfo.metaData.getBoolean(key, defaultValue) : defaultValue;
        } catch (NameNotFoundException e) {
            LogUtil.printStackTrace(e);
            value = false;
        }
        return value;
    }

    /**
     * Get Application Meta Data
     *
     * @param key String
     * @param defaultValue String
     * @return String
     */
    private static String getASTCoreParamString(final Context context, final String key, final String defaultValue) {
        String value;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString with a default returns that default when the key is absent or
            // mapped to null.
            value = (appInfo.metaData != null) ? appInfo.metaData.getString(key, defaultValue) : defaultValue;
        } catch (NameNotFoundException e) {
            LogUtil.printStackTrace(e);
            // A lookup failure yields null, which every public string getter replaces with "".
            value = null;
        }
        return value;
    }

    public static String getLoginAuthType(final Context context) {
        // With no entry in the manifest the result is the auto type; it is "" only when the
        // package lookup itself fails.
        String value = getASTCoreParamString(context, LOGIN_AUTHENTICATION_TYPE, LOGIN_AUTHENTICATION_TYPE_AUTO);
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getOidcExtraParam(final Context context) {
        String value = getASTCoreParamString(context, OIDC_EXTRA_PARAM, "");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getOidcExtraParamRegistrationUrl(final Context context) {
        String value = getASTCoreParamString(context, OIDC_EXTRA_PARAM_REGISTRATION_URL, "");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getOidcExtraParamRegistrationVal(final Context context) {
        String value = getASTCoreParamString(context, OIDC_EXTRA_PARAM_REGISTRATION_VAL, "");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getSendSmsType(final Context context) {
        String value = getASTCoreParamString(context, LOGIN_AUTH_SEND_SMS_TYPE, "");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static boolean isCoreInALML(final Context context) {
        boolean result;
        String value = getASTCoreParamString(context, ROLE_TYPE, "");
        // The null check comes first because the reader returns null on lookup failure; any value
        // other than the exact core-in-env constant, including "", gives false.
        if ((value != null) && value.equals(ROLE_TYPE_CORE_IN_AST_ENV)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isEnabledRegistrationID(final Context context) {
        // Defaults to true, so the feature stays on unless the manifest sets the key to false.
        return getASTCoreParamBoolean(context, LOGIN_FEATURE_REGISTRATION_ID, true);
    }

}
