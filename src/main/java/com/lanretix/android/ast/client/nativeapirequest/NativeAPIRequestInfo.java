/*
 * Holds the named parameters of a native API request in a map from key to RequestInfo. Each
 * RequestInfo keeps a default and a current value, either a single string or a string array. The
 * constructor registers a fixed set of keys with their defaults. The setInfo, getInfo and clear
 * methods work only on keys that are already registered, while addInfo and removeInfo change which
 * keys exist. clear and clearAll return values to their registered defaults rather than removing
 * them.
 */
package com.lanretix.android.ast.client.nativeapirequest;

import android.content.Context;
import android.os.Build;

import com.lanretix.android.ast.client.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NativeAPIRequestInfo {

    /**
     * A HashMap, so key iteration order in getKeyAll and printParams is unspecified.
     */
    private final Map<String, RequestInfo> mRequestInfo = new HashMap<>();

    /**
     * Either the scalar pair (mDefault, mValue) or the array pair (mDefaults, mValues) is filled
     * by the constructors, and the other pair starts as null.
     */
    public class RequestInfo {
        private String mDefault;
        private String mValue;
        private String[] mDefaults;
        private String[] mValues;

        public RequestInfo() {
            mDefault = "";
            mValue = "";
            mDefaults = null;
            mValues = null;
        }

        public RequestInfo(String _default) {
            mDefault = _default;
            mValue = _default;
            mDefaults = null;
            mValues = null;
        }

        /**
         * Stores the boolean as the text "true" or "false", so getInfo returns a string, not a
         * boolean.
         */
        public RequestInfo(boolean _default) {
            mDefault = String.valueOf(_default);
            mValue = String.valueOf(_default);
            mDefaults = null;
            mValues = null;
        }

        /**
         * An array-backed entry has null scalars, so getInfo returns null for it until setValue is
         * called.
         */
        public RequestInfo(String[] _default) {
            mDefault = null;
            mValue = null;
            mDefaults = _default;
            mValues = _default;
        }

        /**
         * An array set on a scalar entry is reset to null here, because that entry's mDefaults is
         * null.
         */
        public void clear() {
            mValue = mDefault;
            mValues = mDefaults;
        }

        public String getValue() {
            return mValue;
        }

        public String[] getValues() {
            return mValues;
        }

        public void setValue(String newVal) {
            mValue = newVal;
        }

        public void setValues(String[] newVal) {
            mValues = newVal;
        }
    }

    /**
     * The key must already be registered by init or addInfo. An unknown key makes get return null
     * and throws a NullPointerException.
     */
    public void setInfo(String key, boolean val) {
        mRequestInfo.get(key).setValue(String.valueOf(val));
    }

    public void setInfo(String key, String val) {
        mRequestInfo.get(key).setValue(val);
    }

    /**
     * init registers only scalar entries, so an array is stored alongside that entry's scalar
     * value and is dropped again by clear.
     */
    public void setInfo(String key, String[] val) {
        mRequestInfo.get(key).setValues(val);
    }

    public NativeAPIRequestInfo(Context context) {
        init(context);
    }

    private String getAppLabel(Context context) {
        // A null context gives an empty label instead of failing.
        if (context == null) return "";
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Every key defaults to "" except the boolean flags ("false", or "true" for isLogin and
     * isRegistrationID), device "Android", osver from Build.VERSION.RELEASE, appLabel, and
     * sendSmsType "byUser".
     */
    private void init(Context context) {
        mRequestInfo.put("action", new RequestInfo());
        mRequestInfo.put("via", new RequestInfo());
        mRequestInfo.put("app", new RequestInfo());
        mRequestInfo.put("id", new RequestInfo());
        mRequestInfo.put("mdn", new RequestInfo());
        mRequestInfo.put("loginProcess", new RequestInfo());
        mRequestInfo.put("isInstantLogin", new RequestInfo(false));
        mRequestInfo.put("isWifi", new RequestInfo(false));
        mRequestInfo.put("errorcode", new RequestInfo());
        mRequestInfo.put("captchaURL", new RequestInfo());
        mRequestInfo.put("URL", new RequestInfo());
        mRequestInfo.put("secretQuestions", new RequestInfo());
        mRequestInfo.put("settingType", new RequestInfo());
        mRequestInfo.put("isLogin", new RequestInfo(true));
        mRequestInfo.put("isSetAuID", new RequestInfo(false));
        mRequestInfo.put("libver", new RequestInfo());
        mRequestInfo.put("device", new RequestInfo("Android"));
        mRequestInfo.put("viaparam", new RequestInfo());
        mRequestInfo.put("appid", new RequestInfo());
        mRequestInfo.put("osver", new RequestInfo(Build.VERSION.RELEASE));
        mRequestInfo.put("isDualSim", new RequestInfo(false));
        mRequestInfo.put("isAgreement", new RequestInfo(false));
        mRequestInfo.put("appLabel", new RequestInfo(getAppLabel(context)));
        mRequestInfo.put("isFromChild", new RequestInfo(false));
        mRequestInfo.put("packageName", new RequestInfo());
        mRequestInfo.put("customerEmail", new RequestInfo());
        mRequestInfo.put("pageID", new RequestInfo());
        mRequestInfo.put("code", new RequestInfo());
        mRequestInfo.put("message", new RequestInfo());
        mRequestInfo.put("referer", new RequestInfo());
        mRequestInfo.put("cntrctKbn", new RequestInfo());
        mRequestInfo.put("loginableaddr", new RequestInfo());

        mRequestInfo.put("hasSMSPermission", new RequestInfo(false));
        mRequestInfo.put("sendSmsType", new RequestInfo("byUser"));
        mRequestInfo.put("isRegistrationID", new RequestInfo(true));

        mRequestInfo.put("nickname", new RequestInfo());
        mRequestInfo.put("birthday", new RequestInfo());
        mRequestInfo.put("mdnMain", new RequestInfo());
        mRequestInfo.put("ezmailaddr", new RequestInfo());
        mRequestInfo.put("mdnNormal", new RequestInfo());
        mRequestInfo.put("emailaddr", new RequestInfo());
    }

    /**
     * Null keys or values are ignored. An existing key is replaced, so its value and its default
     * both become the new value, and a later clear keeps that value.
     */
    public void addInfo(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        mRequestInfo.put(key, new RequestInfo(value));
    }

    /**
     * A null key is ignored, but an unregistered key throws a NullPointerException.
     */
    public void clear(String key) {
        if (key == null) {
            return;
        }
        mRequestInfo.get(key).clear();
    }

    public void clearAll() {
        for (RequestInfo requestInfo : mRequestInfo.values()) {
            requestInfo.clear();
        }
    }

    /**
     * Throws a NullPointerException for an unregistered or removed key, rather than returning
     * null.
     */
    public String getInfo(String key) {
        return mRequestInfo.get(key).getValue();
    }

    public String[] getInfoArray(String key) {
        return mRequestInfo.get(key).getValues();
    }

    public String[] getKeyAll() {
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, RequestInfo> entry : mRequestInfo.entrySet()) {
            list.add(entry.getKey());
        }
        return list.toArray(new String[0]);
    }

    /*
     * [Native API共通]
     * debug用
     */
    public void printParams() {
        // The scalar values are logged first, then only the entries that have a non-empty array,
        // one line per element with its index.
        for (Map.Entry<String, RequestInfo> entry : mRequestInfo.entrySet()) {
            LogUtil.d("#debug#", "NativeAPIRequestInfo.printMember()     #-- " + entry.getKey() + " = " + entry.getValue().mValue);
        }
        LogUtil.d("#debug#", "NativeAPIRequestInfo.printMember() ---------------------------");
        for (Map.Entry<String, RequestInfo> entry : mRequestInfo.entrySet()) {
            if (entry.getValue().getValues() != null && entry.getValue().getValues().length > 0) {
                LogUtil.d("#debug#", "NativeAPIRequestInfo.printMember()     #-- " + entry.getKey());
                int i = 0;
                for (String value : entry.getValue().getValues()) {
                    LogUtil.d("#debug#", "NativeAPIRequestInfo.printMember()        #-- " + entry.getKey() + "[" + i + "] = " + value);
                    i++;
                }
            }
        }
    }

    /**
     * After removal, the getInfo, setInfo and clear calls for this key throw until addInfo
     * registers it again.
     */
    public void removeInfo(String key) {
        if (key == null) {
            return;
        }
        mRequestInfo.remove(key);
    }

}
