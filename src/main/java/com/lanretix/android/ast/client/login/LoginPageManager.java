/*
 * Maps each login situation to the HTML page file the login screen should show, and builds the
 * directory those pages live in. The LoginPage enum pairs each situation with a file name. The
 * static getters pick one entry, mostly by an auth type string, a logged-in flag or a request-code
 * flag. Most getters first ask the OidcParam singleton whether the schema came from OIDC. If it
 * did, they return the LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC page instead, so the flag's value at
 * call time decides the result. Getters whose switch finds no matching auth type return an empty
 * string.
 */
package com.lanretix.android.ast.client.login;

import android.content.Context;

import com.lanretix.android.ast.client.login.oidc.OidcParam;
import com.lanretix.android.ast.client.resource.ResourceManager;

public class LoginPageManager {

    /**
     * Each constant holds a bare file name with no directory, which getLoginPageBaseUrl supplies
     * separately. Some constants share a file: LOGIN_CANT_USE_ID, LOGIN_ERROR_SIGNATURE and
     * LOGIN_ERROR_AUID_LOCKED name the same page, as do LOGIN_ERROR_PASSWORD_CHECK and
     * LOGIN_ERROR_AUID_TOKEN_EXPIRED. Comparing getPage() results therefore cannot tell those
     * constants apart.
     */
    public enum LoginPage {

        LOGIN("Common.AutoLogin.callFromNative.html"),
        LOGIN_FOR_MANUAL("GetAuthToken.ManualLogin.callFromNative.html"),
        LOGIN_FOR_OIDC("Common.OidcLogin.callFromNative.html"),
        LOGIN_CANT_USE_ID("Common.OidcLoginAnotherId.callFromNative.html"), // [OIDC]
        LOGIN_ERROR_SIGNATURE("Common.OidcLoginAnotherId.callFromNative.html"), // [OIDC]
        LOGIN_ERROR_PASSWORD_CHECK("GetAuthToken.AutoLoginForTokenExpired.callFromNative.html"),
        LOGIN_ERROR_AUID_LOCKED("Common.OidcLoginAnotherId.callFromNative.html"), // [OIDC]
        LOGIN_ERROR_AUID_TOKEN_EXPIRED("GetAuthToken.AutoLoginForTokenExpired.callFromNative.html"),
        LOGIN_ERROR_WOWID_TOKEN_EXPIRED("GetAuthToken.AutoLoginForTokenExpiredWowId.callFromNative.html"),
        ALIAS_NOT_EMAIL("Contract.ServiceCanceledError.callFromNative.html"),
        LOGIN_AGREEMENT("Common.GetIdShareLoginAccept.callFromNative.html"),
        LOGIN_WITH_ANOTHER_ID("Common.LoginWithAnotherId.callFromNative.html"),
        SHOW_SETTING("ConfigureMenu..callFromNative.html"),
        SHOW_SETTING_ALREADY_LOGGED("ConfiguredMenu..callFromNative.html"),
        SCHEME_PASSWORD_RECOVERY("ConfigureMenu.AutoLogin.callFromNative.html"),
        SCHEME_PASSWORD_RECOVERY_ALREADY_LOGGED("ConfiguredMenu.ClearAcceptForChangePassword.callFromNative.html"),
        EMAIL_AUTHENTICATION_NEW_REGISTRATION("Common.EmailAuthenticationNewRegistration.callFromNative.html"),
        EMAIL_AUTHENTICATION_NEW_REGISTRATION_ALREADY_LOGGED("Common.ClearAcceptForNewRegistration.callFromNative.html"),
        EMAIL_AUTHENTICATION_CHANGE_PASSWORD("Common.EmailAuthenticationChangePassword.callFromNative.html"),
        EMAIL_AUTHENTICATION_CHANGE_PASSWORD_ALREADY_LOGGED("Common.ClearAcceptForChangePassword.callFromNative.html"),
        RUNTIME_PERMISSION_REQUEST("Common.PermissionGuide.callFromNative.html"),
        CHURN_IN("ChurnIn.ServiceCanceledError.callFromNative.html"),
        CHURN_OUT("ChurnOut.ServiceCanceledError.callFromNative.html"),
        CONFIRM_PASSWORD("GetAuthToken.ManualLoginForConfirmPassword.callFromNative.html"),
        LOGIN_FOR_MANUAL_WITH_CAPTCHA("GetAuthToken.ManualLoginWithInputCaptcha.callFromNative.html"),
        VERIFY_CUSTOMER_ID_BY_PIN("Common.VerifyCustomerIDByPin.callFromNative.html"),
        VERIFY_CUSTOMER_ID_BY_PASSWORD("Common.VerifyCustomerIDByPassword.callFromNative.html"),
        PAGE_ROUTING("GetAuthToken.PageRouting.callFromNative.html"),
        LOADING("Common.Loading.callFromNative.html"),

        // [OIDC]
        LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC("GetAuthToken.AutoLoginForOIDC.callFromNative.html"),
        PPM_AGREE_FOR_SHARE_LOGIN("Common.AgreeToTermForShareLoginAccept.callFromNative.html"),
        PPM_AGREE_FOR_CONFIGURE_MENU("ConfiguredMenu.AgreeToTerm.callFromNative.html");

        /**
         * Assigned only in the constructor and never changed afterwards, although it is not
         * declared final.
         */
        private String mPage;

        LoginPage(String page) {
            mPage = page;
        }

        public String getPage() {
            return mPage;
        }
    }

    /**
     * 再会員したときのログイン画面.
     */
    public static String getChurnIn() {

        String returnValue = "";
        // With the OIDC schema flag set, the OIDC token page wins; otherwise this returns the
        // churn-in page. The "churnIn" case of getLoginPageForLogin returns that same page without
        // checking the flag.
        if (OidcParam.getInstance().isSchemaFromOidc()) {
            returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
        } else {
            returnValue = LoginPage.CHURN_IN.getPage();
        }
        return returnValue;
    }

    /**
     * 画面の表示先 を取得する.
     */
    public static String getLoginPageBaseUrl(Context context) {
        // Appends "/html/" to the ResourceManager resource path, so the result ends in a slash and
        // a LoginPage file name can be added straight after it.
        return ResourceManager.getInstance(context).getResourcePath(context) + "/html/";
    }

    /**
     * 退会時のログイン画面.
     */
    public static String getChurnOut() {

        String returnValue = "";
        // Same choice as getChurnIn: the OIDC token page when the flag is set, else the churn-out
        // page. The "churnOut" case of getLoginPageForLogin skips this flag check.
        if (OidcParam.getInstance().isSchemaFromOidc()) {
            returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
        } else {
            returnValue = LoginPage.CHURN_OUT.getPage();
        }
        return returnValue;
    }

    /**
     * ローディング画面.
     */
    public static String getLoadingPage() {

        String returnValue = "";
        // No branch here; the empty initial value is always overwritten with the loading page.
        returnValue = LoginPage.LOADING.getPage();
        return returnValue;
    }

    /**
     * エイリアスがメール形式でない場合の画面.
     */
    public static String getLoginPageForAliasIsNotEmailTypeError() {

        String returnValue = "";
        // Always the alias error page. The "aliasNotEmail" auth type instead checks the OIDC flag
        // first.
        returnValue = LoginPage.ALIAS_NOT_EMAIL.getPage();
        return returnValue;
    }

    /**
     * OIDCでauoneトークンを取得するログイン画面.
     */
    public static String getLoginPageForAstAuoneTokenOidc() {

        String returnValue = "";
        // Always the OIDC token page with no flag check; this is the page the other getters switch
        // to when the flag is set.
        returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
        return returnValue;
    }

    /**
     * AuID トークン期限切れ.
     */
    public static String getLoginPageForAuIDTokenExpired() {

        String returnValue = "";
        // Flag set gives the OIDC token page; otherwise the expired-token page, whose file is
        // shared with LOGIN_ERROR_PASSWORD_CHECK. The "tokenExpired" auth type returns the
        // expired-token page without checking the flag.
        if (OidcParam.getInstance().isSchemaFromOidc()) {
            returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
        } else {
            returnValue = LoginPage.LOGIN_ERROR_AUID_TOKEN_EXPIRED.getPage();
        }
        return returnValue;
    }

    /**
     * パスワード確認のログイン画面.
     */
    public static String getLoginPageForConfirmPassword() {

        // Defaults to the LOGIN_FOR_OIDC page and replaces it only when the flag is set. The
        // CONFIRM_PASSWORD page is reached only through the "confirmPassword" auth type in
        // getLoginPageForLogin.
        String returnValue = LoginPage.LOGIN_FOR_OIDC.getPage();
        if (OidcParam.getInstance().isSchemaFromOidc()) {
            returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
        }
        return returnValue;
    }

    /**
     * Chooses only by isLogined and never consults the OIDC flag. True gives the already-logged
     * change-password page and false the first-time one.
     */
    public static String getLoginPageForEmailAuthenticationChangePassword(boolean isLogined) {

        String returnValue = "";
        if (isLogined) {
            returnValue = LoginPage.EMAIL_AUTHENTICATION_CHANGE_PASSWORD_ALREADY_LOGGED.getPage();
        } else {
            returnValue = LoginPage.EMAIL_AUTHENTICATION_CHANGE_PASSWORD.getPage();
        }
        return returnValue;
    }

    /**
     * メール認証による新規登録の画面.
     */
    public static String getLoginPageForEmailAuthenticationNewRegistration(boolean isLogined) {

        String returnValue = "";
        // The OIDC flag is checked before isLogined, so isLogined is ignored while the flag is
        // set. getLoginPage calls this for both "registerId" and
        // "emailAuthenticationNewRegistration".
        if (OidcParam.getInstance().isSchemaFromOidc()) {
            returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
        } else if (isLogined) {
            returnValue = LoginPage.EMAIL_AUTHENTICATION_NEW_REGISTRATION_ALREADY_LOGGED.getPage();
        } else {
            returnValue = LoginPage.EMAIL_AUTHENTICATION_NEW_REGISTRATION.getPage();
        }
        return returnValue;
    }

    /**
     * Fallback table for auth types the public getLoginPage overloads do not handle themselves. A
     * null authType throws NullPointerException from the string switch, and an unknown one leaves
     * the empty string. requestCode matters only in the three token cases, and only some cases
     * defer to the OIDC flag.
     */
    private static String getLoginPageForLogin(String authType, boolean requestCode) {

        String returnValue = "";
        switch (authType) {
            case "churnOut": {
                returnValue = LoginPage.CHURN_OUT.getPage();
                break;
            }
            case "churnIn": {
                returnValue = LoginPage.CHURN_IN.getPage();
                break;
            }
            case "confirmPassword": {
                returnValue = LoginPage.CONFIRM_PASSWORD.getPage();
                break;
            }
            case "getAuidToken":
            case "getAuthToken":
            case "getAuthTokenFromScheme": {
                // Example with "getAuthToken": flag clear and requestCode true gives
                // Common.OidcLogin.callFromNative.html; flag clear and requestCode false gives
                // Common.AutoLogin.callFromNative.html. With the flag set, requestCode is ignored.
                if (OidcParam.getInstance().isSchemaFromOidc()) {
                    returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
                } else if (requestCode) {
                    returnValue = LoginPage.LOGIN_FOR_OIDC.getPage();
                } else {
                    returnValue = LoginPage.LOGIN.getPage();
                }
                break;
            }
            case "agreement":
            case "agreementFromScheme": {
                returnValue = LoginPage.LOGIN_AGREEMENT.getPage();
                break;
            }
            case "signatureError": {
                if (OidcParam.getInstance().isSchemaFromOidc()) {
                    returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
                } else {
                    returnValue = LoginPage.LOGIN_ERROR_SIGNATURE.getPage();
                }
                break;
            }
            case "cantUseId": {
                if (OidcParam.getInstance().isSchemaFromOidc()) {
                    returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
                } else {
                    returnValue = LoginPage.LOGIN_CANT_USE_ID.getPage();
                }
                break;
            }
            case "aliasNotEmail": {
                if (OidcParam.getInstance().isSchemaFromOidc()) {
                    returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
                } else {
                    returnValue = LoginPage.ALIAS_NOT_EMAIL.getPage();
                }
                break;
            }
            case "auidLockedError": {
                if (OidcParam.getInstance().isSchemaFromOidc()) {
                    returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
                } else {
                    returnValue = LoginPage.LOGIN_ERROR_AUID_LOCKED.getPage();
                }
                break;
            }
            case "passwordCheckError": {
                // Neither this case nor "tokenExpired" checks the OIDC flag, so these pages come
                // back even when the schema came from OIDC.
                returnValue = LoginPage.LOGIN_ERROR_PASSWORD_CHECK.getPage();
                break;
            }
            case "tokenExpired": {
                // auID有効期限切れ
                returnValue = LoginPage.LOGIN_ERROR_AUID_TOKEN_EXPIRED.getPage();
                break;
            }
            // Unknown auth types leave the empty string, and callers receive it as the page name.
            default:
                break;
        }

        return returnValue;
    }

    /**
     * Only the "passwordRecoveryFromScheme" case of getLoginPage calls this, after that case has
     * already checked the OIDC flag.
     */
    private static String getLoginPageForSchemePasswordRecovery(boolean isLogined) {

        String returnValue = "";
        if (isLogined) {
            returnValue = LoginPage.SCHEME_PASSWORD_RECOVERY_ALREADY_LOGGED.getPage();
        } else {
            returnValue = LoginPage.SCHEME_PASSWORD_RECOVERY.getPage();
        }
        return returnValue;
    }

    /**
     * Logged in gives the configured-menu page, otherwise the configure-menu page. This method
     * checks neither the OIDC flag nor fromConfiguredMenu; getLoginPage tests both before it calls
     * here.
     */
    public static String getLoginPageForShowSetting(boolean isLogined) {
        String returnValue;
        if (isLogined) {
            returnValue = LoginPage.SHOW_SETTING_ALREADY_LOGGED.getPage();
        } else {
            returnValue = LoginPage.SHOW_SETTING.getPage();
        }
        return returnValue;
    }

    /**
     * byPin true picks the PIN verification page and false the password one; the OIDC flag is not
     * read.
     */
    public static String getLoginPageForVerifyCustomerID(boolean byPin) {
        String returnValue;
        if (byPin) {
            returnValue = LoginPage.VERIFY_CUSTOMER_ID_BY_PIN.getPage();
        } else {
            returnValue = LoginPage.VERIFY_CUSTOMER_ID_BY_PASSWORD.getPage();
        }
        return returnValue;
    }

    public static String getLoginPageForWowIDTokenExpired() {

        String returnValue = "";
        // Flag set gives the OIDC token page; otherwise the WowID expired-token page, which is a
        // separate file from the AuID one.
        if (OidcParam.getInstance().isSchemaFromOidc()) {
            returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
        } else {
            returnValue = LoginPage.LOGIN_ERROR_WOWID_TOKEN_EXPIRED.getPage();
        }
        return returnValue;
    }

    /**
     * OIDCログイン.
     */
    public static String getLoginPageForOidcLogin() {

        // OIDC専用
        String returnValue = LoginPage.LOGIN_FOR_OIDC.getPage();

        // Returns LOGIN_FOR_OIDC whatever the OIDC schema flag says.
        return returnValue;
    }

    /**
     *　ランタイムパーミッションリクエストのログイン画面.
     */
    public static String getLoginPageForRuntimePermissionRequest() {

        String returnValue = "";
        returnValue = LoginPage.RUNTIME_PERMISSION_REQUEST.getPage();
        return returnValue;
    }

    /**
     * 認証種別に応じたログイン画面を取得する.
     */
    public static String getLoginPage(String authType, boolean isLogined, boolean requestCode,
                                      boolean fromConfiguredMenu) {

        // The cases here need isLogined or fromConfiguredMenu, or check the OIDC flag themselves.
        // Every other type goes to getLoginPageForLogin with requestCode, leaving isLogined and
        // fromConfiguredMenu unused. A null authType throws NullPointerException from the switch.
        String returnValue;
        switch (authType) {
            case "registerId":
            case "emailAuthenticationNewRegistration": {
                returnValue = getLoginPageForEmailAuthenticationNewRegistration(isLogined);
                break;
            }
            case "emailAuthenticationChangePassword": {
                returnValue = getLoginPageForEmailAuthenticationChangePassword(isLogined);
                break;
            }
            case "showSettingMenuFromScheme":
            case "showSettingMenu": {
                // fromConfiguredMenu is tested before the OIDC flag, so a call from the configured
                // menu always gets the plain auto-login page. Example: "showSettingMenu" with
                // fromConfiguredMenu false, flag clear and isLogined true gives
                // ConfiguredMenu..callFromNative.html.
                if (fromConfiguredMenu) {
                    returnValue = LoginPage.LOGIN.getPage();
                } else if (OidcParam.getInstance().isSchemaFromOidc()) {
                    // schemaからのアクセスでoidcが必要なとき
                    returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
                } else {
                    returnValue = getLoginPageForShowSetting(isLogined);
                }
                break;
            }
            case "passwordRecoveryFromScheme": {
                if (OidcParam.getInstance().isSchemaFromOidc()) {
                    // schemaからのアクセスでoidcが必要なとき
                    returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
                } else {
                    returnValue = getLoginPageForSchemePasswordRecovery(isLogined);
                }
                break;
            }
            case "loginWithAnotherIdViaAgreement": {
                // schemaからのアクセスでoidcが必要なとき
                if (OidcParam.getInstance().isSchemaFromOidc()) {
                    returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
                } else {
                    returnValue = LoginPage.LOGIN_WITH_ANOTHER_ID.getPage();
                }
                break;
            }
            default: {
                // Example: getLoginPage("getAuthToken", false, true, false) with the flag clear
                // lands here and returns the LOGIN_FOR_OIDC page.
                returnValue = getLoginPageForLogin(authType, requestCode);
                break;
            }
        }
        return returnValue;
    }

    /**
     * トークン取得時のログイン画面.
     */
    public static String getLoginPage(String authType, String loginAuthType) {

        // Only "getAuidToken" and "getAuthToken" are handled. Every other authType, including
        // "getAuthTokenFromScheme", returns the empty string, and a null authType throws from the
        // switch.
        String returnValue = "";
        switch (authType) {
            case "getAuidToken":
            case "getAuthToken":
                if (OidcParam.getInstance().isSchemaFromOidc()) {
                    returnValue = LoginPage.LOGIN_FOR_GET_AST_AUONE_TOKEN_OIDC.getPage();
                } else {
                    // manualとautoでわけている
                    switch (loginAuthType) {
                        // loginAuthType is read only while the OIDC flag is clear. In that case a
                        // null value throws, and any value other than "loginAuthTypeManual" gives
                        // the auto-login page.
                        case "loginAuthTypeManual":
                            returnValue = LoginPage.LOGIN_FOR_OIDC.getPage();
                            break;
                        case "loginAuthTypeAuto":
                        default:
                            returnValue = LoginPage.LOGIN.getPage();
                            break;
                    }
                }
                break;
            default:
                break;
        }
        return returnValue;
    }

    /**
     * 認証種別に応じたログイン画面を取得する.
     */
    public static String getLoginPage(String authType) {

        String returnValue;
        // Unlike the four-argument overload, "loginWithAnotherIdViaAgreement" here ignores the
        // OIDC flag. All other types go to getLoginPageForLogin with requestCode false, so the
        // token cases give LOGIN or the OIDC token page, never LOGIN_FOR_OIDC.
        switch (authType) {
            case "loginWithAnotherIdViaAgreement": {
                returnValue = LoginPage.LOGIN_WITH_ANOTHER_ID.getPage();
                break;
            }
            default: {
                returnValue = getLoginPageForLogin(authType, false);
                break;
            }
        }
        return returnValue;
    }

    /**
     * 設定メニューのPPM同意画面.
     */
    public static String getPpmAgreeForConfiguredMenuPage() {

        String returnValue = LoginPage.PPM_AGREE_FOR_CONFIGURE_MENU.getPage();
        return returnValue;
    }

    /**
     * シェアログインのPPM同意画面.
     */
    public static String getPpmAgreeForShareLoginPage() {

        String returnValue = LoginPage.PPM_AGREE_FOR_SHARE_LOGIN.getPage();
        return returnValue;
    }

    /**
     * ルーティング画面.
     */
    public static String getRoutingPage() {
        return LoginPage.PAGE_ROUTING.getPage();
    }
}
