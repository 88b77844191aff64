/*
 * Runs a content provider that lets other apps read and change values kept by native code. call()
 * picks a command by method name and by the protocol version the caller reports in the extras, and
 * returns the native result in a Bundle. update() and getType() pick their work from the first
 * segment of the URI path. delete() wipes the native store and disables the deep-link activities.
 * getType() and update() start secure storage lazily on first use, and onCreate() turns the
 * provider component on or off depending on whether the library is available.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLibrary;

import org.json.JSONObject;

public class aSTContentProvider extends ContentProvider {

    // provider name
    public static final String PROVIDER_NAME = "com.lanretix.android.ast.ASTaCore.internal.aSTContentProvider";

    // Getter method
    static final String METHOD_GET = "m1";

    // Raw Getter method
    static final String METHOD_GET_RAW = "m2";

    // Setter method
    static final String METHOD_SAVE = "m3";

    // change service method
    static final String METHOD_CHANGE_SERVICE = "m4";

    // check login
    static final String METHOD_LOGIN_CONFIRMED = "m5";

    // change parent
    static final String METHOD_CHANGE_PARENT = "rq5";

    // migrate login info
    static final String METHOD_MIGRATE_LOGININFO = "m6";

    // save IntentFilter enable
    public static final String METHOD_SAVE_INTENT_FILTER_ENABLE = "m15";

    // delAuth
    public static final String METHOD_DEL_AUTH_TOKEN = "m18";

    // get app library  version
    static final String METHOD_GET_VERSION = "METHOD_GET_VERSION";

    /**
     * Keys read from the call() extras: the caller's protocol version, its self-reported package
     * name, an int service type and a strict flag.
     */
    static final String REQUEST_KEY_VERSION = "rq1";
    static final String REQUEST_KEY_PACKAGE = "rq2";
    static final String REQUEST_KEY_SERVICE = "rq3";
    static final String REQUEST_KEY_STRICT = "rq4";
    /**
     * Version boundary for call(): exactly 3 serves only the version query, anything above 3 opens
     * the data commands, and anything below 3 is rejected.
     */
    static final int VER_3 = 3;

    /**
     * Keys under which call() puts its answer; RESP_KEY_RESULT holds either a String or an int,
     * depending on the command.
     */
    static final String RESP_KEY_RESULT = "rs1";
    static final String RESP_KEY_GET_VERSION = "KEY_GET_VERSION";

    /**
     * Set to true only when initSecureStorage() gets an OK result, so after a failure the next
     * getType() or update() tries again.
     */
    private boolean isInitSecureStorage;

    /**
     * Serialises the library info to a JSON string for getType() on a root URI; returns null when
     * toJson() yields null.
     */
    private String buildLibraryInfoJsonStr() {
        JSONObject jsonObject = aSTLibrary.getInstance(getContext()).getInfo().toJson();
        if(jsonObject != null) {
            return jsonObject.toString();
        }

        return null;
    }

    /**
     * Strips one leading slash, so "/m15/x" becomes "m15/x"; a null or empty path gives null,
     * which callers treat as the root URI.
     */
    private static String getPathBody(@NonNull final Uri uri) {
        final String path = uri.getPath();
        if (path == null || path.length() == 0) {
            return null;
        }

        if (path.startsWith("/")) {
            return path.substring(1);
        }

        return path;
    }

    /**
     * Toggles this provider's own component in the package manager; DONT_KILL_APP leaves the
     * running process alive.
     */
    public static void setComponentEnabledSetting(Context context,boolean enable) {
        ComponentName enabler = new ComponentName(context, PROVIDER_NAME);
        PackageManager pm = context.getPackageManager();
        if (enable) {
            pm.setComponentEnabledSetting(enabler, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            pm.setComponentEnabledSetting(enabler, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Ignores the URI and the selection: any delete request wipes everything through logout() and
     * reports 0 rows.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        logout();

        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method,
                       String target,
                       Bundle extras) {

        // With no extras, or no version key, the caller counts as version 3 and as "Unknown".
        int ver = VER_3;
        String callerAppName = "Unknown";
        if (extras != null) {
            ver = extras.getInt(REQUEST_KEY_VERSION, 3);
            String name = extras.getString(REQUEST_KEY_PACKAGE);
            if (name != null) {
                callerAppName = name;
            }
        }

        aLog.d(callerAppName + "(v" + ver + ") call " + method + ":" + target);

        // Under version 3 only METHOD_GET_VERSION is answered, with the library info as a
        // Parcelable; every other method falls through to the exception at the end.
        if (ver == VER_3) {
            if (METHOD_GET_VERSION.equals(method)) {
                Bundle result = new Bundle();
                result.putParcelable(RESP_KEY_GET_VERSION, aSTLibrary.getInstance(getContext()).getInfo());
                return result;
            }
        } else if (ver > VER_3) {

            // Here ver can only exceed 3 if it was read from extras, so extras is non-null in
            // every branch below; a null target returns null instead of throwing.
            if (target == null) {
                return null;
            }
            if (METHOD_GET.equals(method)) {
                // Missing keys fall back to the Bundle defaults, so the service type becomes 0 and
                // strict becomes false.
                int serviceTypeInt = extras.getInt(REQUEST_KEY_SERVICE);
                boolean isStrict = extras.getBoolean(REQUEST_KEY_STRICT);
                aLog.d("Get " + method + ", service: " + serviceTypeInt + ", strict: " + isStrict);
                Bundle result = new Bundle();
                final String resultStr = getServiceValueNative(serviceTypeInt, isStrict, target);
                result.putString(RESP_KEY_RESULT, resultStr);
                return result;
            } else if (METHOD_GET_RAW.equals(method)) {
                int serviceTypeInt = extras.getInt(REQUEST_KEY_SERVICE);
                boolean isStrict = extras.getBoolean(REQUEST_KEY_STRICT);
                aLog.d("GetRaw " + method + ", service: " + serviceTypeInt + ", strict: " + isStrict);
                Bundle result = new Bundle();
                final String resultStr = getServiceRawValueNative(serviceTypeInt, isStrict, target);
                result.putString(RESP_KEY_RESULT, resultStr);
                return result;
            } else if (METHOD_SAVE.equals(method)) {
                int serviceTypeInt = extras.getInt(REQUEST_KEY_SERVICE);
                boolean isStrict = extras.getBoolean(REQUEST_KEY_STRICT);
                aLog.d("Save " + method + ", service: " + serviceTypeInt + ", strict: " + isStrict);
                Bundle result = new Bundle();
                final int resultCode = saveServiceValueNative(serviceTypeInt, isStrict, target);
                result.putInt(RESP_KEY_RESULT, resultCode);
                aLog.d("save result: " + resultCode);
                return result;
            } else if (METHOD_DEL_AUTH_TOKEN.equals(method)) {
                int serviceTypeInt = extras.getInt(REQUEST_KEY_SERVICE);
                boolean isStrict = extras.getBoolean(REQUEST_KEY_STRICT);
                aLog.d("DelAuth " + method + ", service: " + serviceTypeInt + ", strict: " + isStrict);
                Bundle result = new Bundle();

                // delete service token
                final boolean resultEnum = deleteServiceAuthTokenInfoNative(serviceTypeInt, isStrict, target);
                // Maps the native boolean to a result code: true gives 0 and false gives 7.
                if (resultEnum) {
                    result.putInt(RESP_KEY_RESULT, 0);
                } else {
                    result.putInt(RESP_KEY_RESULT, 7);
                }
                return result;
            } else if (METHOD_CHANGE_SERVICE.equals(method)) {
                int serviceTypeInt = extras.getInt(REQUEST_KEY_SERVICE);
                Bundle result = new Bundle();
                String results = changeServiceTypeNative(serviceTypeInt, target);
                result.putString(RESP_KEY_RESULT, results);

                return result;
            } else if (METHOD_LOGIN_CONFIRMED.equals(method)) {
                int serviceTypeInt = extras.getInt(REQUEST_KEY_SERVICE);
                Bundle result = new Bundle();
                int resultCode = loginConfirmedNative(serviceTypeInt, target);
                result.putInt(RESP_KEY_RESULT, resultCode);
                return result;
            } else if (METHOD_CHANGE_PARENT.equals(method)) {
                // Only the target is passed on here; no service type or strict flag is read for
                // this command.
                aLog.d("Request Change Parent:" + target);
                Bundle result = new Bundle();
                int resultCode = migrateLoginInfoNative(target);
                result.putInt(RESP_KEY_RESULT, resultCode);
                return result;

            } else if (METHOD_MIGRATE_LOGININFO.equals(method)) {
                Bundle result = new Bundle();
                int serviceTypeInt = extras.getInt(REQUEST_KEY_SERVICE);
                // Hands the native side the package name the caller reported about itself, or
                // "Unknown" when it sent none.
                int resultCode = saveMigrateLoginInfoNative(serviceTypeInt, callerAppName,target);
                result.putInt(RESP_KEY_RESULT, resultCode);
                return result;
            }
        }

        // Reached for an unknown method, for a version below 3, and for anything other than the
        // version query under version 3.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(@NonNull Uri uri) {
        aLog.d("ContentProvider", uri.toString());

        // Secure storage must be started before any native lookup; if it fails, the native call
        // still runs.
        if (!isInitSecureStorage) {
            initSecureStorage();
        }

        // An empty path returns the library-info JSON; any other path, for example "/abc", is
        // looked up natively as "abc".
        String pathBody = getPathBody(uri);
        if (pathBody == null) {
            return buildLibraryInfoJsonStr();
        } else {
            return getTypeNative(pathBody);
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        aLog.d("ContentProvider", "onCreate");

        // When the library is unavailable, the provider disables itself but still returns true
        // from onCreate().
        if (!aSTLibrary.isAvailable()) {
            aLog.e("aST", "Not target SDK. version:" + Build.VERSION.SDK_INT);
            setComponentEnabledSetting(getContext(),false);
            return true;
        }

        // The local variable shadows the class name, so the fully qualified name is needed to call
        // getInstance().
        aSTLibrary aSTLibrary = com.lanretix.android.ast.ASTaCore.aSTLibrary.getInstance(getContext());
        setComponentEnabledSetting(getContext(),true);

        // Startup is reported as successful only if the library says it is ready.
        return aSTLibrary.isReady();
    }

    @Override
    public Cursor query(@NonNull Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        throw new UnsupportedOperationException();
    }

    /**
     * A null selection returns 3 without calling native code; otherwise the native boolean is
     * mapped to OK or INTERNAL_ERROR.
     */
    private int delAuthToken(String selection) {
        if (selection == null) {
            return 3;
        }
        boolean result = deleteAuthTokenInfoNative(selection);
        if (result) {
            return aSTCoreResult.OK.getCode();
        } else {
            return aSTCoreResult.INTERNAL_ERROR.getCode();
        }
    }

    @Override
    public int update(@NonNull Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        aLog.d("ContentProvider", "update " + uri.toString() + " " + selection);

        if (!isInitSecureStorage) {
            initSecureStorage();
        }

        String pathBody = getPathBody(uri);
        // A root URI saves the selection string through saveNative() and returns the native code;
        // a null selection returns 3.
        if (pathBody == null) {
            // set
            if (selection == null) {
                return 3;
            }
            return saveNative(selection);
        } else {
            // Only the first path segment selects the command, so "m18/extra" is handled as "m18".
            String cmd = pathBody.split("/")[0];
            switch (cmd) {
                case METHOD_SAVE_INTENT_FILTER_ENABLE:
                    setIntentFilterEnable(getContext(), PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                    return aSTCoreResult.OK.getCode();
                case METHOD_DEL_AUTH_TOKEN:
                    // Returns CHANGE_PARENTS without deleting anything when the native store holds
                    // no login info.
                    if (!isExistaSTLoginInfoNative()) {
                        return aSTCoreResult.CHANGE_PARENTS.getCode();
                    }

                    aLog.d("ContentProvider", "call del Auth :" + selection);

                    return delAuthToken(selection);
                default:
                    // Any unrecognised first segment is answered with INTERNAL_ERROR instead of an
                    // exception.
                    return aSTCoreResult.INTERNAL_ERROR.getCode();
            }
        }
    }

    //
    // native function
    //
    private native int saveServiceValueNative(int serviceTypeInt, boolean isStrict, @NonNull String key);

    private native String getServiceValueNative(int serviceTypeInt, boolean isStrict, @NonNull String key);

    private native String getServiceRawValueNative(int serviceTypeInt, boolean isStrict, @NonNull String key);

    private native String getTypeNative(@NonNull String pathBody);

    private native int saveNative(String information);

    private native String changeServiceTypeNative(int serviceType, @NonNull String token);

    private native int loginConfirmedNative(int service, @NonNull String iD);

    private native int deleteAllNative();

    private native int migrateLoginInfoNative(@NonNull String release);

    private native boolean isExistaSTLoginInfoNative();

    private native int saveMigrateLoginInfoNative(int service, String callerAppName, @NonNull String release);

    private native boolean deleteServiceAuthTokenInfoNative(int serviceTypeInt,
                                                        boolean isStrict,
                                                        @NonNull String client);

    private native boolean deleteAuthTokenInfoNative(@NonNull String client);

    /**
     * Does nothing when storage is already started or there is no Context yet; the flag records
     * only an OK result.
     */
    private void initSecureStorage() {
        if (isInitSecureStorage) {
            return;
        }

        Context c = getContext();
        if (c == null) {
            return;
        }

        aSTLibrary aSTLibrary = com.lanretix.android.ast.ASTaCore.aSTLibrary.getInstance(c);
        final aSTCoreResult result = aSTLibrary.initSecureStorage(c);
        isInitSecureStorage = result.getCode() == aSTCoreResult.OK.getCode();
    }

    /**
     * Each step sits in its own try block, so a failing native wipe still lets the intent filters
     * be disabled; only IllegalArgumentException is swallowed around the package-manager step.
     */
    private void logout() {
        try {
            deleteAllNative();

        } catch (Exception e) {
            // ignore
        }

        try {
            // disable intent filter
            setIntentFilterEnable(getContext(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        } catch (IllegalArgumentException e) {
            // ignore
        }
    }

    /**
     * Applies the given component state (enabled or disabled) to every activity listed in
     * aSTConstants.DEEP_LINK_ACTIVITIES, leaving the process running.
     */
    private void setIntentFilterEnable(Context context, int a) {
        PackageManager manager = context.getPackageManager();
        for (String deepLinkActivity : aSTConstants.DEEP_LINK_ACTIVITIES) {
            ComponentName componentName = new ComponentName(context, deepLinkActivity);
            manager.setComponentEnabledSetting(
                    componentName, a, PackageManager.DONT_KILL_APP);
        }
    }
}
