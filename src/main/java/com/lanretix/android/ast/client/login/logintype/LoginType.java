/*
 * Gives the login screen the page path for each step of the login flow through one object per kind
 * of line. Every getter forwards to a static method of LoginPageManager with its arguments
 * unchanged, so the subclasses shown, LoginAu and LoginOther, differ only through getPhoneType.
 */
package com.lanretix.android.ast.client.login.logintype;

import com.lanretix.android.ast.client.login.LoginPageManager;

/**
 * Login pages for one kind of line. The pages are the same for every kind; the phone type names
 * the folder of the downloaded login pages the paths are resolved in.
 */
public abstract class LoginType {

    /**
     * Returns the folder name, "au" in LoginAu and "other" in LoginOther; none of the getters here
     * read it.
     */
    public abstract String getPhoneType();

    public String getLoadingPage() {
        return LoginPageManager.getLoadingPage();
    }

    /**
     * The three getLoginPage overloads pass their arguments straight to the matching
     * LoginPageManager overload, so which page comes back for a request is decided there.
     */
    public String getLoginPage(String request) {
        return LoginPageManager.getLoginPage(request);
    }

    public String getLoginPage(String request, String loginAuthType) {
        return LoginPageManager.getLoginPage(request, loginAuthType);
    }

    /**
     * isLogined, enforceManualLogin and fromConfiguredMenu are handed over as given; this class
     * adds no defaults or checks.
     */
    public String getLoginPage(String request, boolean isLogined, boolean enforceManualLogin, boolean fromConfiguredMenu) {
        return LoginPageManager.getLoginPage(request, isLogined, enforceManualLogin, fromConfiguredMenu);
    }

    public String getLoginPageForAliasIsNotEmailTypeError() {
        return LoginPageManager.getLoginPageForAliasIsNotEmailTypeError();
    }

    public String getLoginPageForAstAuoneTokenOidc() {
        return LoginPageManager.getLoginPageForAstAuoneTokenOidc();
    }

    /**
     * The getter names here do not always match the LoginPageManager method they call, as with
     * getChurnIn here and getChurnOut below.
     */
    public String getLoginPageForChurnIn() {
        return LoginPageManager.getChurnIn();
    }

    public String getLoginPageForChurnOut() {
        return LoginPageManager.getChurnOut();
    }

    public String getLoginPageForConfirmPassword() {
        return LoginPageManager.getLoginPageForConfirmPassword();
    }

    /**
     * isLogined is forwarded to getLoginPageForEmailAuthenticationNewRegistration unchanged.
     */
    public String getLoginPageForEmailAuthNewRegistration(boolean isLogined) {
        return LoginPageManager.getLoginPageForEmailAuthenticationNewRegistration(isLogined);
    }

    public String getLoginPageForOidcLogin() {
        return LoginPageManager.getLoginPageForOidcLogin();
    }

    public String getLoginPageForPpmAgreeForConfiguredMenu() {
        return LoginPageManager.getPpmAgreeForConfiguredMenuPage();
    }

    public String getLoginPageForPpmAgreeForShareLogin() {
        return LoginPageManager.getPpmAgreeForShareLoginPage();
    }

    public String getLoginPageForRouting() {
        return LoginPageManager.getRoutingPage();
    }

    public String getLoginPageForRuntimePermissionRequest() {
        return LoginPageManager.getLoginPageForRuntimePermissionRequest();
    }

    /**
     * byPin is forwarded as is; choosing the PIN or other form is left to LoginPageManager.
     */
    public String getLoginPageForVerifyCustomerID(boolean byPin) {
        return LoginPageManager.getLoginPageForVerifyCustomerID(byPin);
    }

    public String getLoginPageForWowIDTokenExpired() {
        return LoginPageManager.getLoginPageForWowIDTokenExpired();
    }
}
