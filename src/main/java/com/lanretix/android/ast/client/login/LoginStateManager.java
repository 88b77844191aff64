/*
 * Classifies how login state moves from a stored aSTLoginInfo to a newer one, and reports whether
 * the login date, service type or name differs. The stored info is set once at construction and
 * never replaced, so every comparison is made against that snapshot. The LoginRequest is only held
 * for callers. getLoginStateChange reduces each info's numeric login state to logged in or not
 * through isAuIDSetting, then uses isChangedLoginDate to split a login-to-login move into changed
 * or unchanged.
 */
package com.lanretix.android.ast.client.login;

import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;

import java.util.Date;

public class LoginStateManager {

    private aSTLoginInfo mLoginInfo;

    private LoginRequest mLoginRequest;

    public LoginStateManager(LoginRequest loginRequest, aSTLoginInfo currLoginInfo) {
        this.mLoginRequest = loginRequest;
        this.mLoginInfo = currLoginInfo;
    }

    /**
     * This constructor leaves mLoginRequest null, so getLoginRequest returns null for objects
     * built this way.
     */
    public LoginStateManager(aSTLoginInfo currLoginInfo) {
        this.mLoginInfo = currLoginInfo;
    }

    /**
     * login state is au ID setting
     *
     * @param loginState login state of aSTLoginInfo
     */
    private boolean isAuIDSetting(int loginState) {
        // States 2 and 3 count as logged in, and 0, 1, 4 and 5 as not; any other value throws
        // IllegalStateException, which also leaves getLoginStateChange as an
        // IllegalStateException.
        switch (loginState) {
            case 0:
            case 1:
                return false;

            case 2:
            case 3:
                return true;

            case 4:
            case 5:
                return false;

            default:
                throw new IllegalStateException();

        }
    }

    public LoginRequest getLoginRequest() {
        return mLoginRequest;
    }

    public LoginStateChange getLoginStateChange(aSTLoginInfo newLoginInfo) {
        if (newLoginInfo == null) {
            throw new IllegalArgumentException();
        }

        try {
            // A null stored info counts as logged out. For example, stored state 2 and new state 3
            // with equal dates give LOGIN_TO_LOGIN, while new state 4 gives LOGIN_TO_LOGOUT.
            if (mLoginInfo != null && this.isAuIDSetting(mLoginInfo.getLoginState())) { // Before: login

                if (this.isAuIDSetting(newLoginInfo.getLoginState())) { // After: login
                    if (this.isChangedLoginDate(newLoginInfo.getLoginDate())) {
                        return LoginStateChange.LOGIN_TO_LOGIN_CHANGED;

                    } else {
                        return LoginStateChange.LOGIN_TO_LOGIN;
                    }
                }

                return LoginStateChange.LOGIN_TO_LOGOUT;
            }

            if (this.isAuIDSetting(newLoginInfo.getLoginState())) { // After: login
                return LoginStateChange.LOGOUT_TO_LOGIN;

            }

            return LoginStateChange.LOGOUT_TO_LOGOUT;

        } catch (IllegalStateException e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Whether the given login date differs from the current login date.
     */
    public boolean isChangedLoginDate(Date date) {

        // This reads the stored info without a null check, so a stored info must be present;
        // getLoginStateChange calls it only in that case. Two null dates count as unchanged, one
        // null date as changed, and otherwise compareTo decides.
        if (mLoginInfo.getLoginDate() == null) {
            return (date != null);

        }

        return (date == null) || mLoginInfo.getLoginDate().compareTo(date) != 0;
    }

    /**
     * @param newLoginInfo the login info to compare with the current one
     */
    public boolean isChangedLoginServiceType(aSTLoginInfo newLoginInfo) {
        if (newLoginInfo == null) {
            throw new IllegalArgumentException();
        }

        // With no stored info, no change is reported.
        return mLoginInfo != null && (mLoginInfo.getServiceType() != newLoginInfo.getServiceType());

    }

    public boolean isChangedName(aSTLoginInfo newLoginInfo) {
        if (newLoginInfo == null) {
            throw new IllegalArgumentException();
        }

        // With no stored info the result is false; otherwise a name that is null on both sides is
        // unchanged, a name null on one side only is changed, and equals decides the rest.
        if (mLoginInfo == null) {
            return false;

        } else if (mLoginInfo.getName() == null) {
            return newLoginInfo.getName() != null;

        }

        return (newLoginInfo.getName() == null) || !mLoginInfo.getName().equals(newLoginInfo.getName());
    }

    public enum LoginRequest {
        SHOW_SETTING_MENU,
        GET_AUTH_TOKEN,
        REGISTER_ID,
        VERIFY_CUSTOMER_ID
    }

    public enum LoginStateChange {
        LOGOUT_TO_LOGOUT,
        LOGOUT_TO_LOGIN,
        LOGIN_TO_LOGOUT,
        LOGIN_TO_LOGIN_CHANGED,
        LOGIN_TO_LOGIN
    }
}
