/*
 * Tracks the app's own login flag, the time of the last login and whether the last logout came
 * from a user action, in a preference file separate from the one ALMLAuIdLoginStatus uses.
 * setLogin and setLogout go through setToSharedPreference. It stamps a new time only when the
 * stored flag moves from false to true and, unless Util.isCore reports true, copies that time into
 * ALMLAuIdLoginStatus. The logout-by-user-action flag has its own write path:
 * setLogoutByUserAction sets it and setLogin clears it. getLoginState returns a snapshot of all
 * three values.
 */
package com.lanretix.android.ast.client.loginstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;

import java.util.Date;

/**
 * app's login status
 */
public final class AppLoginStatus {

    /**
     * Taken from the ALMLAuIdLoginStatus singleton at construction and used only to copy the login
     * time across.
     */
    private ALMLAuIdLoginStatus almlAuIdLoginStatus;

    private AppLoginStatus() {
        this.almlAuIdLoginStatus = ALMLAuIdLoginStatus.getInstance();
    }

    public static AppLoginStatus getInstance() {
        return ownInstance;
    }

    private static AppLoginStatus ownInstance = new AppLoginStatus();

    private static final String PREFERENCE_NAME = "com.lanretix.android.ast.app_login";

    private static final String KEY_LOGIN = "login";
    private static final String KEY_UPDATE_TIME = "update_time";
    private static final String KEY_LOGOUT_BY_USER_ACTION = "logout_by_user_action";

    private synchronized void setToSharedPreference(Context context, boolean login, boolean isUpdate) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // The previous flag is read before the new one is stored so that a logout-to-login
        // transition can be detected.
        boolean lastLoginStatus = preferences.getBoolean(KEY_LOGIN, false);

        editor.putBoolean(KEY_LOGIN, login);
        // update updateTime on a logout->login transition or when forced
        if (isUpdate || !lastLoginStatus && login) {
            // Reached when the stored flag was false and login is true, or when isUpdate is true.
            // With stored true and login true, or on any logout, the old time is kept; setLogin
            // and setLogout both pass false for isUpdate.
            long updateTime = new Date().getTime();
            editor.putLong(KEY_UPDATE_TIME, updateTime);
            LogUtil.d("#debugLogin", "AppLoginStatus.setToSharedPreference login updateTime=" + updateTime);
            if (!Util.isCore(context)) {
                // The copied time goes through the other class's own editor, so the two preference
                // files are committed separately.
                almlAuIdLoginStatus.updateLoginTime(context, updateTime);
            }
        }
        editor.apply();
    }

    private synchronized void setToSharedPreferenceForLogoutByUserAction(Context context, boolean logoutByUserAction) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(KEY_LOGOUT_BY_USER_ACTION, logoutByUserAction);
        editor.apply();
    }

    /**
     * retrieve login, updated time and logout-by-user-action flag from SharedPreferences
     */
    public AppLoginInfo getLoginState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        boolean isLogin = preferences.getBoolean(KEY_LOGIN, false);
        long updateTime = preferences.getLong(KEY_UPDATE_TIME, 0);
        boolean logoutByUserAction = preferences.getBoolean(KEY_LOGOUT_BY_USER_ACTION, false);

        return new AppLoginInfo(isLogin, updateTime, logoutByUserAction);
    }

    public void setLogin(Context context) {
        // These are two separate commits: the login flag and time are applied before the
        // user-action flag is cleared.
        setToSharedPreference(context, true, false);
        setToSharedPreferenceForLogoutByUserAction(context, false);
    }

    public void setLogout(Context context) {
        // Leaves the logout-by-user-action flag unchanged; it is set only through
        // setLogoutByUserAction.
        setToSharedPreference(context, false, false);
    }

    /**
     * ユーザアクションによるログアウトかどうかのフラグ
     * setToSharedPreferenceForLogoutByUserActionはsetLogoutに関係なくsetLoginでfalseリセットをする
     *
     * @param context context
     */
    public void setLogoutByUserAction(Context context) {
        setToSharedPreferenceForLogoutByUserAction(context, true);
    }


    public class AppLoginInfo {

        boolean login;
        long updateTime;
        boolean logoutByUserAction;

        public AppLoginInfo(boolean login, long updateTime, boolean logoutByUserAction) {
            this.login = login;
            this.updateTime = updateTime;
            this.logoutByUserAction = logoutByUserAction;
        }

        public boolean isLogin() {
            return login;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public boolean isLogoutByUserAction() {
            return logoutByUserAction;
        }
    }
}
