package com.lanretix.android.ast.client.login.logintype;

/**
 * Login on any other line or user.
 */
public class LoginOther extends LoginType {
    @Override
    public String getPhoneType() {
        return "other";
    }
}
