/*
 * Stores a converted auID alias value and a package name in a private preference file through a
 * single shared instance. setAliasName writes the value returned by Util.getAuIdAliasHash.
 * isSameAliasName passes a candidate alias through the same call before comparing, so the raw
 * alias is not stored here. restoreAuidAliasVersion0to1 migrates a version-0 stored alias once,
 * asking aSTCore for the current alias of the parent package recorded in ParentStatus. Writes are
 * synchronized and use apply; reads are not synchronized.
 */
package com.lanretix.android.ast.client.loginstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.client.Util;

import java.util.Collections;

public final class auIdAliasName {
    private static final String PREFERENCE_NAME = "com.lanretix.android.ast.auid_alias";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_NAME = "name";
    private static final String KEY_VERSION = "version";

    private static auIdAliasName ownInstance = new auIdAliasName();

    private auIdAliasName() {
    }

    public static auIdAliasName getInstance() {
        return ownInstance;
    }

    /**
     * Returns the stored converted value, not a raw alias; it is empty when nothing was stored or
     * the alias was cleared.
     */
    public String getAliasName(Context context) {
        SharedPreferences aliasPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String aliasName = aliasPreferences.getString(KEY_NAME, "");
        return aliasName;
    }

    public String getPackageName(Context context) {
        SharedPreferences aliasPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String packageName = aliasPreferences.getString(KEY_PACKAGE_NAME, "");
        return packageName;
    }

    public boolean isSameAliasName(final Context context, final String auIdAlias) {
        SharedPreferences aliasPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // An alias that fails Util.isStringValid never matches, even when the stored value is
        // empty, because the check short-circuits.
        return Util.isStringValid(auIdAlias) &&
            aliasPreferences.getString(KEY_NAME, "").equals(Util.getAuIdAliasHash(auIdAlias));
    }

    public boolean isSamePackageName(final Context context, final String receivedPackageName) {
        SharedPreferences aliasPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        // Same rule as isSameAliasName, except that the package name is stored and compared as is.
        return Util.isStringValid(receivedPackageName) &&
            aliasPreferences.getString(KEY_PACKAGE_NAME, "").equals(receivedPackageName);
    }

    public void restoreAuidAliasVersion0to1(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // An absent version key counts as 0, so preference files written before the key existed
        // are migrated.
        int version = preferences.getInt(KEY_VERSION, 0);

        // restore an old version alias to a new one
        if (version == 0) {
            String storedAuidAliasHash = preferences.getString(KEY_NAME, "");
            if (!storedAuidAliasHash.equals("")) {
                String curAuidAlias = "";
                try {
                    aSTCore astCore = new aSTCore(context);
                    aSTLoginInfo loginInfo = new aSTLoginInfo();
                    // Queries the login state for a one-element list holding the parent package,
                    // which is an empty string when ParentStatus has none saved.
                    aSTCoreResult ret = astCore.getLoginState(Collections.singletonList(ParentStatus.getInstance().getParent(context)), loginInfo);
                    // If the query throws or returns anything but OK, curAuidAlias stays empty,
                    // and the comparison below uses the version-0 form of an empty alias.
                    if (ret == aSTCoreResult.OK) {
                        curAuidAlias = loginInfo.getName();
                    }
                } catch (Exception e) {
                    // fall back to an empty alias
                    curAuidAlias = "";
                }
                // loginInfo.getName can leave null here; it becomes an empty string before the
                // Util calls.
                if (curAuidAlias == null) {
                    curAuidAlias = "";
                }
                String oldAuidAliasHash = Util.getAuIdAliasHashForVersion0(curAuidAlias);
                // If the stored value equals the version-0 form of the current alias, it is
                // rewritten in the current form; any other value is cleared, including one left
                // after a failed query.
                if (storedAuidAliasHash.equals(oldAuidAliasHash)) {
                    // matched, then change to a new version
                    String newAuidAliasHash = Util.getAuIdAliasHash(curAuidAlias);
                    editor.putString(KEY_NAME, newAuidAliasHash);
                } else {
                    // not matched, then init
                    editor.putString(KEY_NAME, "");
                }
            }

            // The version is set even when nothing was stored, so the migration runs at most once
            // per preference file.
            editor.putInt(KEY_VERSION, 1);
            editor.apply();
        }
    }

    public synchronized void setAliasName(final Context context, final String auIdAlias) {
        // A null alias leaves the stored value untouched.
        if (auIdAlias == null) {
            return;
        }

        String aliasHash = "";
        // An empty alias stores an empty string rather than a converted value, which clears the
        // stored alias.
        if (auIdAlias.length() != 0) {
            aliasHash = Util.getAuIdAliasHash(auIdAlias);
        }

        SharedPreferences aliasPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = aliasPreferences.edit();
        editor.putString(KEY_NAME, aliasHash);
        editor.apply();
    }

    public synchronized void setPackageName(final Context context, final String packageName) {
        // A package name that fails Util.isStringValid is ignored, and the old value is kept.
        if (!Util.isStringValid(packageName)) {
            return;
        }

        SharedPreferences aliasPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = aliasPreferences.edit();
        editor.putString(KEY_PACKAGE_NAME, packageName);
        editor.apply();
    }
}
