/*
 * Lets this app talk to another package's content provider, found at the authority
 * "<package>.aSTContentProvider", and wraps native calls that store agreement flags, login info,
 * app info and auth tokens. The provider-call helpers start from createDefaultExtra, which adds
 * this library's version and package name, may add "rq3"/"rq4", send the request through
 * ContentResolver.call, update, getType or delete, and read an int or string stored under "rs1".
 * The instance methods share the context and a cached library info object; the static wrappers
 * need neither and turn native exceptions into aSTCoreResult values instead of throwing.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanretix.android.ast.ASTaCore.aSTAuthTokenInfo;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLibrary;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance methods need the context given at construction; the static methods take the context as
 * a parameter or need none.
 */
public class aSTProviderClient {

    private Context context;
    /**
     * This app's own library info; it stays null if loading fails in the constructor and is loaded
     * again on first use by createDefaultExtra.
     */
    private aSTLibrary.Info info;

    // Content provider exposed by the target package
    private static Uri uri(String pkgName) {
        return Uri.parse("content://" + pkgName + ".aSTContentProvider");
    }

    private static Uri uri(String pkgName, String uristr) {
        return Uri.parse("content://" + pkgName + ".aSTContentProvider/" + uristr);
    }

    /**
     * Sends data as the update selection with empty ContentValues and returns the provider's int
     * unchanged; exceptions reach the caller.
     */
    private int insert(@NonNull String pkgName, String mode, String data) {
        aLog.d("ProviderClient", "insert " + pkgName + ": " + mode);
        ContentResolver resolver = context.getContentResolver();
        return resolver.update(uri(pkgName, mode), new ContentValues(), data, null);
    }

    /**
     * ContentResolver throws IllegalArgumentException when no provider matches the URI, so that
     * case keeps APPLICATION_NOT_FOUND; other failures become INTERNAL_ERROR. An int that aSTUtil
     * does not recognise yields null.
     */
    private static aSTCoreResult insert(@NonNull Context context, @NonNull String pkgName, String mode, String data) {
        aSTCoreResult result = aSTCoreResult.APPLICATION_NOT_FOUND;
        try {
            result = aSTUtil.getAstCoreResult(context.getContentResolver().update(uri(pkgName, mode), new ContentValues(), data, null));
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            result = aSTCoreResult.INTERNAL_ERROR;
        }
        return result;
    }

    /**
     * Holds the library info the target package reports as JSON through getType on its base URI.
     */
    public static class TargetLibraryInfo extends aSTLibrary.Info {

        public TargetLibraryInfo(JSONObject json) throws JSONException {
            super(json);
        }

    }

    public aSTProviderClient(Context context) {
        this.context = context;
        try {
            // A failure here is swallowed on purpose; createDefaultExtra retries the load later.
            info = aSTLibrary.getInstance(context).getInfo();
        } catch (Exception e) {
        }
    }

    private Bundle createDefaultExtra() {
        if (info == null) {
            // If getInfo throws again here, the exception reaches whichever call method asked for
            // the extras.
            info = aSTLibrary.getInstance(context).getInfo();
            aLog.d("info is null. reload info.");
        }
        Bundle extra = new Bundle();
        // Every provider request built from these extras carries our library version under "rq1"
        // and our package name under "rq2".
        extra.putInt("rq1", info.version);
        extra.putString("rq2", context.getPackageName());
        return extra;
    }

    public Bundle call(String pkgName, String meth) {
        // Sends the method name with no argument or extras and returns the reply Bundle as is,
        // which may be null.
        return context.getContentResolver().call(uri(pkgName), meth, null, null);
    }

    /**
     * Calls provider method "m1" with meth as the argument; the reply string is read from "rs1",
     * and a missing reply Bundle gives null.
     */
    private String callGet(String pkgName, int callerService, boolean strict, String meth) {
        aLog.d(pkgName + ": " + meth + ", service:" + callerService+ ", strict: " + strict);
        Bundle extra = createDefaultExtra();
        extra.putInt("rq3", callerService);
        extra.putBoolean("rq4", strict);
        Bundle res = context.getContentResolver().call(uri(pkgName), "m1", meth, extra);
        if (res == null) {
            return null;
        }
        String po = res.getString("rs1");
        return po;
    }

    /**
     * Returns -1 when the provider sends no Bundle; Bundle.getInt gives 0 if "rs1" is absent, so
     * -1 is the only no-reply marker.
     */
    private int callDeleteToken(String pkgName, int callerService, boolean strict, String serviceId) {
        aLog.d(pkgName + ", service:" + callerService + ", strict: " + strict);
        Bundle extra = createDefaultExtra();
        extra.putInt("rq3", callerService);
        extra.putBoolean("rq4", strict);
        Bundle res = context.getContentResolver().call(uri(pkgName), "m18", serviceId, extra);
        if (res == null) {
            return -1;
        }
        return res.getInt("rs1");
    }

    /**
     * Same request shape as callGet but through provider method "m2", and the returned string is
     * also logged.
     */
    private String callGetRaw(String pkgName, int callerService, boolean strict, String meth) {
        aLog.d(pkgName + ": " + meth + ", service:" + callerService+ ", strict: " + strict);
        Bundle extra = createDefaultExtra();
        extra.putInt("rq3", callerService);
        extra.putBoolean("rq4", strict);
        Bundle res = context.getContentResolver().call(uri(pkgName), "m2", meth, extra);
        if (res == null) {
            return null;
        }
        String po = res.getString("rs1");
        aLog.d(po);
        return po;
    }

    private String getTargetAstInfoString(String pkgName) {
        // getType on the base URI is the channel the target uses to return its library info as a
        // JSON string.
        return context.getContentResolver().getType(uri(pkgName));
    }

    /**
     * Returns null both when the target answers nothing and when its answer is not JSON, which the
     * log treats as an older library.
     */
    public aSTLibrary.Info getTargetAstInfo(String pkgName) {
        String ti = getTargetAstInfoString(pkgName);
        aLog.d(ti);
        if (ti == null) {
            return null;
        }
        try {
            TargetLibraryInfo info = new TargetLibraryInfo(new JSONObject(ti));
            return info;
        } catch (JSONException e) {
            aLog.d(pkgName + " is old library. Can't get lib info");
            return null;
        }
    }

    /**
     * Same parsing as getTargetAstInfo, but only the version is kept, with -1 for no answer or
     * unparsable text.
     */
    private int getTargetVersion(String pkgName) {
        String ti = getTargetAstInfoString(pkgName);
        aLog.d(ti);
        if (ti != null) {
            try {
                TargetLibraryInfo info = new TargetLibraryInfo(new JSONObject(ti));
                return info.version;
            } catch (JSONException e) {
                aLog.d(pkgName + " is old library. Can't get lib info");
            }
        }
        return -1;
    }

    private String getType(@NonNull String pkgName, String uristr) {
        aLog.d("getType " + pkgName + ": " + uristr);
        ContentResolver resolver = context.getContentResolver();
        return resolver.getType(uri(pkgName, uristr));
    }

    /**
     * Unlike insert, this updates the base URI with no path segment, passing data as the
     * selection.
     */
    private int insertFromNative(@NonNull String pkgName, String data) {
        aLog.d("insert " + pkgName);
        ContentResolver resolver = context.getContentResolver();
        return resolver.update(uri(pkgName), new ContentValues(), data, null);
    }

    /**
     * Provider method "m3" receives the JSON as its argument; -1 means no reply Bundle, otherwise
     * the "rs1" int is returned.
     */
    private int callSave(String pkgName, int callerService, boolean strict, String json) {
        aLog.d("save to " + pkgName + ", service:" + callerService + ", strict: " + strict);
        Bundle extra = createDefaultExtra();
        extra.putInt("rq3", callerService);
        extra.putBoolean("rq4", strict);
        Bundle res = context.getContentResolver().call(uri(pkgName), "m3", json, extra);
        if (res == null) {
            aLog.d("result: null");
            return -1;
        }
        aLog.d("result: " + res.getInt("rs1"));
        return res.getInt("rs1");
    }

    /**
     * A service mismatch reported by the native side maps to SERVICE_MISMATCH, any other exception
     * to INTERNAL_ERROR.
     */
    public static aSTCoreResult saveAgree(@NonNull Context context, String pkgName, boolean agree) {
        try {
            saveAgreeNative(context, pkgName, agree);
            return aSTCoreResult.OK;
        } catch (aSTNative.ServiceMismatchException sme) {
            return aSTCoreResult.SERVICE_MISMATCH;
        } catch (Exception e) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    private static native void saveAgreeNative(@NonNull Context context, String pkgName, boolean agree);

    /**
     * Only ServiceMismatchException is caught, giving false; any other exception from the native
     * call reaches the caller.
     */
    public static boolean loadAgree(@NonNull Context context, String pkgName) {
        boolean b = false;
        try {
            boolean agree = loadAgreeNative(context, pkgName);
            return agree;
        } catch (aSTNative.ServiceMismatchException sme) {
            Log.e("aST", "Service type mismatch");
            return b;
        }
    }

    private static native boolean loadAgreeNative(@NonNull Context context, String pkgName);

    /**
     * 利用ユーザー用情報を保存
     */
    public aSTCoreResult saveLoginInfo(@NonNull String pkgName, aSTLoginInfo loginInfo) {
        // Any exception from the native save, including a service mismatch, maps to INTERNAL_ERROR
        // here.
        try {
            saveLoginInfoNative(context, pkgName, loginInfo);
            return aSTCoreResult.OK;
        } catch (Exception e) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    private static native void saveLoginInfoNative(@NonNull Context context, @NonNull String pkgName, aSTLoginInfo loginInfo);

    /**
     * 利用ユーザー用情報を読み込み
     */
    public static aSTCoreResult loadLoginInfo(@NonNull Context context, @NonNull String pkgName, aSTLoginInfo loginInfo) {
        // The native call fills the loginInfo object passed in; OK is returned only if it finishes
        // without throwing.
        try {
            loadLoginInfoNative(context, pkgName, loginInfo);
            return aSTCoreResult.OK;
        } catch (Exception e) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    private static native void loadLoginInfoNative(@NonNull Context context, @NonNull String pkgName, aSTLoginInfo loginInfo);

    public static void logout(@NonNull Context context, @NonNull String pkgName) {
        try {
            // A delete on the target's base URI; every failure, including a missing provider, is
            // ignored, so callers get no result.
            context.getContentResolver().delete(uri(pkgName), null, null);
        } catch (Exception e) {
            // ignore
        }
    }

    public aSTCoreResult saveIntentFilterEnabled(@NonNull String pkgName) {
        // Path "m15" with null data; the provider's int is mapped through the static insert.
        return insert(context, pkgName, "m15", null);
    }

    /**
     * Appinfo を保存
     */
    public static aSTCoreResult saveAppinfo(@NonNull Context context, String pkgName, String json) {
        try {
            saveAppinfoNative(context, pkgName, json);
            return aSTCoreResult.OK;
        } catch (aSTNative.ServiceMismatchException sme) {
            return aSTCoreResult.SERVICE_MISMATCH;
        } catch (Exception e) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    private static native void saveAppinfoNative(@NonNull Context context, String pkgName, String appinfo);

    /**
     * Appinfo を読み込み
     */
    public static aSTCoreResult loadAppinfo(String pkgName, JSONObject obj) {
        try {
            // The native call writes into obj, so callers read the loaded app info from the object
            // they passed.
            loadAppinfoNative(pkgName, obj);
            return aSTCoreResult.OK;
        } catch (aSTNative.ServiceMismatchException sme) {
            return aSTCoreResult.SERVICE_MISMATCH;
        } catch (Exception e) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    private static native void loadAppinfoNative(String pkgName, JSONObject infos);

    public static aSTCoreResult loadAuthTokenInfo(String pkgName, List<aSTAuthTokenInfo> tokens) {
        try {
            // Loaded tokens are placed in the caller's list.
            loadAuthTokenInfoNative(pkgName, tokens);
            return aSTCoreResult.OK;
        } catch (aSTNative.ServiceMismatchException sme) {
            return aSTCoreResult.SERVICE_MISMATCH;
        } catch (Exception e) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    private static native void loadAuthTokenInfoNative(String pkgName, List<aSTAuthTokenInfo> tokens);

    /**
     * Delete auth token info
     * （保存したトークンを削除する）
     */
    public static aSTCoreResult delAuthToken(String pkgName) {
        try {
            deleteAuthTokenNative(pkgName);
            return aSTCoreResult.OK;
        } catch (aSTNative.ServiceMismatchException sme) {
            return aSTCoreResult.SERVICE_MISMATCH;
        } catch (Exception e) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    private static native void deleteAuthTokenNative(String pkgName);

    /**
     * Change parent
     */
    public static aSTWebAPI.Result changeParent(String oldp, String newp, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> aPICallBack) {
        // Passes straight to native code with no exception mapping, so failures reach the caller.
        return changeParentNative(oldp, newp, aPICallBack);
    }

    private static native aSTWebAPI.Result changeParentNative(String oldp, String newp,
                                                             aSTWebAPI.ProcessCallback aPICallBack);

    /**
     * Sends only the default extras, with no "rq3"/"rq4"; a missing provider
     * (IllegalArgumentException) maps to the INVALID_ARGUMENT code, unlike the static insert,
     * which keeps APPLICATION_NOT_FOUND.
     */
    private int requestChangeParent(String pkgName, String oldp) {
        int ret;
        Bundle extra = createDefaultExtra();
        try {
            Bundle res = context.getContentResolver().call(uri(pkgName), "rq5", oldp,
                    extra);
            if (res != null) {
                ret = res.getInt("rs1");
            } else {
                ret = aSTCoreResult.INTERNAL_ERROR.getCode();
            }
        } catch (IllegalArgumentException ie) {
            ret = aSTCoreResult.INVALID_ARGUMENT.getCode();
        } catch (Exception e) {
            ret = aSTCoreResult.INTERNAL_ERROR.getCode();
        }
        return ret;
    }

    /**
     * Adds "rq3" but not "rq4", and sends selector as the argument of provider method "m5"; -1
     * means no reply.
     */
    private int callLoginConfirmed(String pkgName, int callerService, String selector) {
        aLog.d(pkgName + ", service:" + callerService);
        Bundle extra = createDefaultExtra();
        extra.putInt("rq3", callerService);
        Bundle res = context.getContentResolver().call(uri(pkgName), "m5", selector, extra);
        if (res == null) {
            return -1;
        }
        return res.getInt("rs1");
    }

    /**
     * Provider method "m4" takes selector as its argument and returns a string under "rs1", or
     * null when there is no reply.
     */
    private String callChangeService(String pkgName, int callerService, String selector) {
        aLog.d(pkgName + ", service:" + callerService);
        Bundle extra = createDefaultExtra();
        extra.putInt("rq3", callerService);
        Bundle res = context.getContentResolver().call(uri(pkgName), "m4", selector, extra);
        if (res == null) {
            return null;
        }
        String po = res.getString("rs1");
        return po;
    }

    /**
     * The caller service comes first in this signature; a null reply or any exception other than
     * IllegalArgumentException gives the INTERNAL_ERROR code.
     */
    private int migrateLoginInfo(int callerService, String pkgName, String selector) {
        int ret;
        Bundle extra = createDefaultExtra();
        extra.putInt("rq3", callerService);
        try {
            Bundle res = context.getContentResolver().call(uri(pkgName), "m6", selector, extra);
            if (res != null) {
                ret = res.getInt("rs1");
            } else {
                ret = aSTCoreResult.INTERNAL_ERROR.getCode();
            }
        } catch (IllegalArgumentException ie) {
            ret = aSTCoreResult.INVALID_ARGUMENT.getCode();
        } catch (Exception e) {
            ret = aSTCoreResult.INTERNAL_ERROR.getCode();
        }
        return ret;
    }
}
