package com.lanretix.android.ast.client.login.logintype;

/**
 * Login on an au line (KDDI SIM, system user).
 */
public class LoginAu extends LoginType {
    @Override
    public String getPhoneType() {
        return "au";
    }
}
