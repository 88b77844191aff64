/*
 * Persists a login flag, a converted alias value and a last-update timestamp in a private
 * SharedPreferences file through a single shared instance. setLogin and setLogout write the flag
 * and the alias together. updateLoginTime overwrites only the timestamp, and getLoginState reads
 * all three back into an AuIdLoginInfo snapshot. restoreAuidAliasVersion0to1 converts an alias
 * stored in the version-0 form to the current form once, tracked by a version key. Writers are
 * synchronized on the instance but readers are not, and every write uses apply, so in-memory
 * values change at once while the disk write happens later.
 */
package com.lanretix.android.ast.client.loginstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;

import java.util.Date;

public final class ALMLAuIdLoginStatus {

    private static final String PREFERENCE_NAME = "com.lanretix.android.ast.alml_auid_login";

    private static final String KEY_LOGIN = "login";
    private static final String KEY_AUID_ALIAS = "auid_alias";
    private static final String KEY_UPDATE_TIME = "update_time";
    private static final String KEY_VERSION = "version";

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static ALMLAuIdLoginStatus ownInstance = new ALMLAuIdLoginStatus();

    private ALMLAuIdLoginStatus() {
    }

    public static ALMLAuIdLoginStatus getInstance() {
        return ownInstance;
    }

    /**
     * The login flag and alias are always written together, but the timestamp is written only when
     * login is true, so after a logout getLoginState still reports the time of the last login.
     */
    private synchronized void setToSharedPreference(Context context, boolean login, String aliasHash) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(KEY_LOGIN, login);
        editor.putString(KEY_AUID_ALIAS, aliasHash);
        if (login) {
            editor.putLong(KEY_UPDATE_TIME, new Date().getTime());
        }
        editor.apply();
    }

    /**
     * retrieve login, alias, updated time from SharedPreferences
     *
     * @param context
     * @return login status, alias hash and updated time
     */
    public AuIdLoginInfo getLoginState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        boolean isLogin = preferences.getBoolean(KEY_LOGIN, false);
        String alias = preferences.getString(KEY_AUID_ALIAS, "");
        // Missing keys fall back to false, an empty alias and 0, so a file that was never written
        // reads as logged out with no time.
        long updateTime = preferences.getLong(KEY_UPDATE_TIME, 0);

        return new AuIdLoginInfo(isLogin, alias, updateTime);
    }

    public void restoreAuidAliasVersion0to1(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // An absent version key counts as 0, so preference files written before the key existed
        // are migrated.
        int version = preferences.getInt(KEY_VERSION, 0);

        // restore an old version alias to a new one
        if (version == 0) {
            String storedAuidAliasHash = preferences.getString(KEY_AUID_ALIAS, "");
            // With no stored alias there is nothing to convert, but the version is still raised to
            // 1 below.
            if (!storedAuidAliasHash.equals("")) {
                String curAuidAlias = Util.getAuidAliasForALML(context);
                String oldAuidAliasHash = Util.getAuIdAliasHashForVersion0(curAuidAlias);
                // If the stored value equals the version-0 form of the alias Util currently
                // reports, it is rewritten in the current form; any other stored value is cleared
                // to an empty string.
                if (storedAuidAliasHash.equals(oldAuidAliasHash)) {
                    // matched, then change to a new version
                    String newAuidAliasHash = Util.getAuIdAliasHash(curAuidAlias);
                    editor.putString(KEY_AUID_ALIAS, newAuidAliasHash);
                } else {
                    // not matched, then init
                    editor.putString(KEY_AUID_ALIAS, "");
                }
            }

            // Raising the version inside the version-0 branch means the migration runs at most
            // once per preference file.
            editor.putInt(KEY_VERSION, 1);
            editor.apply();
        }
    }

    public void setLogin(Context context, String kskAliasName) {
        String aliasHash = Util.getAuIdAliasHash(kskAliasName);
        setToSharedPreference(context, true, aliasHash);
    }

    public void setLogout(Context context) {
        setToSharedPreference(context, false, "");
    }

    /**
     * Only the time key changes here, so the login flag and alias keep their values;
     * AppLoginStatus calls this to copy its own login time into this file.
     */
    public synchronized void updateLoginTime(Context context, long updateTime) {
        LogUtil.d("#debugLogin", "ALMLAuIdLoginStatus.updateLoginTime login updateTime=" + updateTime);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong(KEY_UPDATE_TIME, updateTime);
        editor.apply();
    }


    /**
     * Inner, non-static class, so creating one needs an enclosing ALMLAuIdLoginStatus; it holds
     * the values read by getLoginState and has no setters.
     */
    public class AuIdLoginInfo {

        boolean login;
        String auidAlias;
        long updateTime;

        public AuIdLoginInfo(boolean login, String auidAlias, long updateTime) {
            this.login = login;
            this.auidAlias = auidAlias;
            this.updateTime = updateTime;
        }

        public boolean isLogin() {
            return login;
        }

        public String getAuidAlias() {
            return auidAlias;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }
}
