/*
 * Handles native API requests raised by a login web page, dispatching on the "api" parameter to
 * load pages, launch activities, fill result payloads or end the login with a LoginResult. For
 * "loadURLForExternal" it stores a LoginInfo, gives the secondary WebView one of two nested
 * clients, and loads either the URL from the response or a manual-login URL carrying a target URL
 * chosen by build mode. The password-unregistered client injects the stored ID and password when
 * the manual-login page finishes loading. When navigation reaches the target URL, it swaps the
 * views back, marks the request successful, and has a listener load the response's next URL. Both
 * clients are created lazily, reused, and cleaned up by clearWebView.
 */
package com.lanretix.android.ast.client.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestJsResultCode;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestResult;
import com.lanretix.android.ast.client.nativeapirequest.response.NativeAIPRequestResponseLoadURLForExternal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LoginAuIDFragment extends LoginFragment {

    /**
     * Callback that the password-unregistered client fires when navigation reaches the target URL;
     * it receives the stored LoginInfo after its result has been set to success.
     */
    public interface ExternalRequestListener {
        void onFinishRequest(LoginInfo info);
    }
    private static final String LOGIN_AU_ID_FRAGMENT = "LOGIN_AU_ID_FRAGMENT";

    /**
     * Query pieces appended by loadDefaultURL; the first one opens the query with "?", followed by
     * the encoded target URL, and the second follows it with "&".
     */
    private static final String QUERY_KEY_TARGET_URL = "?targeturl=";
    private static final String QUERY_KEY_EASY_LOGIN_OFF = "&atloginseq=off";

    private LoadURLForExternalWebViewClient mLoadURLForExternalWebViewClient;
    private LoginWebViewPasswordUnregisteredClient mLoginWebViewPasswordUnregisteredClient;

    /**
     * Set by loadDefaultURL from the build mode; hookUrl treats any URL starting with it as the
     * end of the external flow, and while it is null hookUrl never matches.
     */
    private String mTargetUrl;

    private static final String AUTO_FILL_TEMPLATE_WRAPPER = "javascript:(function(){\n%s\n})()";
    /**
     * Two %s slots take the escaped login ID and password in that order; each field is filled only
     * if an element with that id exists on the page.
     */
    private static final String AUTO_FILL_TEMPLATE =
            "  var input_id = document.getElementById(\"loginAliasId\");\n" +
                    "  if (input_id) input_id.value = \"%s\";\n" +
                    "  var input_pass = document.getElementById(\"loginAuonePwd\");\n" +
                    "  if (input_pass) input_pass.value = \"%s\";\n" +
                    "  return 100;";
    /**
     * Set only for a "loadURLForExternal" request and cleared at the start of every
     * didNativeAPIRequest; the password-unregistered client reads its response for credentials and
     * marks its result.
     */
    private LoginInfo mLoginInfo;

    /**
     * Created once and reused for later requests, so clearWebView can reach the same instance to
     * clean it up.
     */
    private LoadURLForExternalWebViewClient createLoadURLForExternalWebViewClient() {

        if (mLoadURLForExternalWebViewClient == null) {
            mLoadURLForExternalWebViewClient = new LoadURLForExternalWebViewClient();
        }
        return mLoadURLForExternalWebViewClient;
    }

    private LoginWebViewPasswordUnregisteredClient createLoginWebViewPasswordUnregisteredClient() {

        if (mLoginWebViewPasswordUnregisteredClient == null) {
            mLoginWebViewPasswordUnregisteredClient = new LoginWebViewPasswordUnregisteredClient();
        }
        return mLoginWebViewPasswordUnregisteredClient;
    }

    public static LoginAuIDFragment newInstance() {
        return new LoginAuIDFragment();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public String getFragmentTag() {
        return LOGIN_AU_ID_FRAGMENT;
    }

    /**
     * Publishes "id" and "isSetAuID" for the page: when the user is already logged in, a name
     * "abc" gives id "abc" and isSetAuID true; otherwise id is "" and isSetAuID false. An
     * IllegalStateException from these calls becomes UNKNOWN_ERROR.
     */
    @Override
    public LoginResult setNativeAPIRequestParamsForLoginInfo(aSTLoginInfo loginInfo) {
        try {
            String loginId = "";
            if(LoginManager.getInstance().isAlreadyLogged(loginInfo)){
                loginId = loginInfo.getName();
            }
            mLoginRequestManager.setNativeAPIRequestInfo("id", loginId);
            mLoginRequestManager.setNativeAPIRequestInfo("isSetAuID", !loginId.equals(""));
        } catch (IllegalStateException e) {
            return LoginResult.UNKNOWN_ERROR;
        }
        return LoginResult.SUCCESS;
    }

    private void setWebViewClientForWebViewForLoadURLForExternal(WebViewClient wvc) {
        mWebViewForLoadURLForExternal.setWebViewClient(wvc);
    }

    /**
     * Builds base + "?targeturl=" + URL-encoded target + "&atloginseq=off", so base "B" with an
     * encoded target "E" loads "B?targeturl=E&atloginseq=off". A null base URL or a null build
     * mode ends the login with UNKNOWN_ERROR instead.
     */
    private void loadDefaultURL() {
        String url = LoginHelper.getManualLoginForPasswordUnregisteredUrl(getApplicationContext());
        if (url != null) {
            // Keys are build-mode names as returned by LoginManager.getBuildMode.
            Map<String, String> targetUrlList = new HashMap<String, String>();
            targetUrlList.put("release", "http://target.example");
            targetUrlList.put("test_k1", "http://test.target.example");
            targetUrlList.put("test_k3", "http://test.target.example");

            String mode = LoginManager.getBuildMode(getApplicationContext());
            if (mode == null) {
                finishLogin(LoginResult.UNKNOWN_ERROR, null);
                return;
            }
            // A mode that is not one of the three keys leaves mTargetUrl null.
            mTargetUrl = targetUrlList.get(mode);

            try {
                url += QUERY_KEY_TARGET_URL + URLEncoder.encode(mTargetUrl, "UTF-8") + QUERY_KEY_EASY_LOGIN_OFF;
                mWebViewForLoadURLForExternal.loadUrl(url);
            } catch (UnsupportedEncodingException e) {
                finishLogin(LoginResult.UNKNOWN_ERROR, null);
            }

        } else {
            finishLogin(LoginResult.UNKNOWN_ERROR, null);
        }

    }

    private void loadURL(String url) {

        if (url.startsWith("http") || url.startsWith("https")) {
            mWebViewForLoadURLForExternal.loadUrl(url);
        } else {
            finishLogin(LoginResult.UNKNOWN_ERROR, null);
        }
    }

    /**
     * Both WebViews must exist, otherwise the login ends with UNKNOWN_ERROR. A null or empty URL
     * selects the password-unregistered client and the default manual-login URL; any other URL
     * selects the plain client. The client is set before loadUrl so that callbacks for that load
     * reach it.
     */
    private void startLoadURLForExternal(final NativeAPIRequestResult result, final ExternalRequestListener listener) {

        if (mWebViewForLogin == null || mWebViewForLoadURLForExternal == null) {
            finishLogin(LoginResult.UNKNOWN_ERROR, null);
            return;
        }

        String url = ((NativeAIPRequestResponseLoadURLForExternal)result.getResponse()).getURL();
        if (url == null || url.equals("")) {
            setWebViewClientForWebViewForLoadURLForExternal(createLoginWebViewPasswordUnregisteredClient());
            // Resets the finished flag and stores the listener each time, since the same client
            // instance is reused across requests.
            mLoginWebViewPasswordUnregisteredClient.init(listener);
            loadDefaultURL();
        } else {
            setWebViewClientForWebViewForLoadURLForExternal(createLoadURLForExternalWebViewClient());
            loadURL(url);
        }
    }

    private void doAuIDLogin() {
        switchLoginView();
    }

    private void doFallbackAuIDLogin() {
        switchLoginView();
    }

    /**
     * Beyond the base cleanup, cleans up whichever of the two lazily created clients exist.
     */
    @Override
    public void clearWebView() {
        super.clearWebView();

        if (mLoginWebViewPasswordUnregisteredClient != null) {
            mLoginWebViewPasswordUnregisteredClient.cleanup();
        }

        if (mLoadURLForExternalWebViewClient != null) {
            mLoadURLForExternalWebViewClient.cleanup();
        }
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal.
    private static String escapeForJsString(String value) {
        // Null passes through unchanged; String.format then writes it as the text null in the
        // script.
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each special character becomes a backslash escape, so a"b\ turns into a\"b\\ and
            // cannot close the surrounding quotes.
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                // U+2028 and U+2029 count as line terminators in JavaScript source, so they are
                // escaped like \n and \r.
                case '\u2028':
                    builder.append("\\u2028");
                    break;
                case '\u2029':
                    builder.append("\\u2029");
                    break;
                default:
                    builder.append(c);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Client for the manual-login page: it fills credentials on page load and finishes the
     * external request once navigation reaches mTargetUrl.
     */
    public class LoginWebViewPasswordUnregisteredClient extends LoginWebViewClient {
        private ExternalRequestListener mExternalRequestListener;
        /**
         * Once true, onPageFinished ignores further loads until init resets it.
         */
        private boolean isRequestFinished;

        private LoginWebViewPasswordUnregisteredClient() {
            super();
        }

        public void init(ExternalRequestListener listener) {
            isRequestFinished = false;
            mExternalRequestListener = listener;
        }

        @Override
        public boolean hookUrl(WebView view, String url) {
            LogUtil.d("#debug#", "LoginWebViewPasswordUnregisteredClient.hookUrl()  @-- url = " + url);

            // Matches only when there is no stored LoginInfo, or it came from
            // "loadURLForExternal", and the URL starts with mTargetUrl. A match returns true to
            // report the URL as handled, and any other URL returns false.
            if((mLoginInfo == null || mLoginInfo.getRequestName().equals("loadURLForExternal")) && mTargetUrl != null && url.startsWith(mTargetUrl)) {
                LogUtil.i("#debug#", "LoginWebViewPasswordUnregisteredClient.hookUrl() ***** match TargetUrl ***** ");
                // Passes the views in the opposite order to onPageFinished, with the flag set to
                // true.
                switchLoginView(mWebViewForLogin, mWebViewForLoadURLForExternal, true);
                if (mLoginInfo != null) {
                    onFinishRequest();
                } else {
                    // A match with no stored LoginInfo has no result to complete, so the login
                    // ends with UNKNOWN_ERROR.
                    finishLogin(LoginResult.UNKNOWN_ERROR, null);
                }
                return true;
            }

            return false;
        }

        /**
         * The flag is set first so that page-finished events after the match skip autofill. The
         * listener is cleared after one call, so it fires at most once per init.
         */
        private void onFinishRequest() {
            isRequestFinished = true;
            mLoginInfo.getResult().setResult(LoginManager.createResult(NativeAPIRequestJsResultCode.SUCCESS, null));
            if(mExternalRequestListener != null) {
                mExternalRequestListener.onFinishRequest(mLoginInfo);
                mExternalRequestListener = null;
            }
        }

        /**
         * Clears every pending task on the shared mHandler, attempts autofill, then switches
         * views, unless the request has already finished.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d("#debug#", "LoginWebViewPasswordUnregisteredClient.onPageFinished()  @-- url = " + url);
            if (isRequestFinished) {
                return;
            }
            mHandler.removeCallbacksAndMessages(null);
            setupLoginIdAndPassword(url);
            switchLoginView(mWebViewForLoadURLForExternal, mWebViewForLogin, false);
        }

        /**
         * Runs only for URLs that start with the manual-login URL. It reads the ID and password
         * from the stored response, so mLoginInfo must already be set, which doLoadURLForExternal
         * does before any load starts. The script runs through a javascript: URL.
         */
        private void setupLoginIdAndPassword(String url) {
            String matchUrl = LoginHelper.getManualLoginForPasswordUnregisteredUrl(getApplicationContext());
            if (matchUrl == null || !url.startsWith(matchUrl)) {
                return;
            }

            NativeAIPRequestResponseLoadURLForExternal response = (NativeAIPRequestResponseLoadURLForExternal)mLoginInfo.getResponse();
            String javaScript = "javascript:(function(){\n"
                    + String.format(AUTO_FILL_TEMPLATE, escapeForJsString(response.getLoginID()), escapeForJsString(response.getLoginPassword()))
                    + "\n})()";
            mWebViewForLoadURLForExternal.loadUrl(javaScript);
        }
    }

    /**
     * Client for a URL supplied by the page: it never intercepts navigation, and on each finished
     * page it cancels pending handler tasks and switches views.
     */
    public class LoadURLForExternalWebViewClient extends LoginWebViewClient {
        private LoadURLForExternalWebViewClient() {
            super();
        }

        @Override
        public boolean hookUrl(WebView view, String url) {
            LogUtil.d("#debug#", "LoadURLForExternalWebViewClient.hookUrl()  @-- url = " + url);

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d("#debug#", "LoadURLForExternalWebViewClient.onPageFinished()  @-- url = " + url);
            mHandler.removeCallbacksAndMessages(null);
            switchLoginView(mWebViewForLoadURLForExternal, mWebViewForLogin, false);
        }
    }


    /**
     * Stores the LoginInfo before starting the load so that the clients can read it during their
     * callbacks.
     */
    private void doLoadURLForExternal(final Map<String, String> parameters, final NativeAPIRequestResult result) {
        mLoginInfo = new LoginInfo(parameters, result);
        startLoadURLForExternal(result, new ExternalRequestListener() {
            @Override
            public void onFinishRequest(LoginInfo loginInfo) {
                // Posts to the main looper, so loadLoginPage runs in a later main-thread task
                // rather than inside the client callback. The response's next URL is first
                // expanded by getFullPathUrl.
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                loadLoginPage(getFullPathUrl(
                                        ((NativeAIPRequestResponseLoadURLForExternal) loginInfo.getResponse()).getNextURL()));
                            }
                        });
            }
        });
    }

    /**
     * Returns false for a missing "api", the PPM branch of "saveAuID", the token-expired or
     * password-check branch of the agreement requests, and "loadURLForExternal". Every other case,
     * including unknown api values, returns true.
     */
    @Override
    public boolean didNativeAPIRequest(Map<String, String> parameters, NativeAPIRequestResult result) {
        // Cleared first so a LoginInfo from an earlier request cannot match in hookUrl.
        mLoginInfo = null;
        String api = parameters.get("api");
        if (api == null) {
            finishLogin(LoginResult.INVALID_VALUE, null);
            return false;
        }

        switch (api) {
            case "saveAuID":
                // When the result equals the PPM share-login page value, that page is loaded
                // instead of recording the SAVE_AU_ID state.
                if (LoginPageManager.getPpmAgreeForShareLoginPage().equals(result.getResult())) {
                    doRequestPpmUrl(result);
                    return false;
                } else {
                    mLoginState = LoginState.SAVE_AU_ID;
                }
                break;
            case "retAgreeToTermForShareLogin":
                doRetAgreeToTermForShareLogin();
                break;
            case "sendCommand":
                doSendCommand(parameters);
                break;
            case "requestMDNAuth":
                doRequestMDNAuth(parameters, result);
                break;
            case "requestAgreeToTermForShareLogin":
            case "requestAgreeToTerm":
                // A token-expired or password-check result hands off to the secondary action and
                // skips the normal return.
                if (LoginHelper.isTokenExpiredRequest(result.getResult()) || LoginHelper.isPasswordCheckErrorRequest(result.getResult())) {
                    doGetRulesAcptStatSecondaryAction(result.getResult());
                    return false;
                }
                break;
            case "cancel":
                doCancel(mLoginRequest, parameters);
                break;
            case "finish":
                doFinish();
                break;
            case "openURL":
                doOpenUrl(parameters);
                break;
            case "requestResolveURL":
                doRequestResolveUrl(result);
                break;
            case "applicationContinue":
                doApplicationContinue();
                break;
            case "auIDLogin":
                doAuIDLogin();
                break;
            case "getSendSmsType":
                //SMSタイプ取得
                doGetSendSMSType(result);
                break;
            case "fallbackAuIDLogin":
                doFallbackAuIDLogin();
                break;

            case "loadURLForExternal":
                // Completion arrives later through the listener, so this branch returns false at
                // once.
                doLoadURLForExternal(parameters, result);
                return false;

            default:
                break;
        }
        return true;
    }

    /**
     * Only when the core result code is 5 and "type" is "SendSMSAuth" is the result replaced with
     * RUNTIME_PERMISSION_DENY and an empty message; otherwise the result is left as it is.
     */
    private void doRequestMDNAuth(Map<String, String> parameters, NativeAPIRequestResult result) {
        if (result.getASTCoreResult() != null &&
                result.getASTCoreResult().getCode() == 5) {
            if (parameters.get("type").equals("SendSMSAuth")) {
                result.setResult(LoginManager.createResult(NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY, ""));
            }
        }
    }

    /**
     * Expands the result string with getFullPathUrl and loads it in the login page, in the same
     * way as doRequestResolveUrl.
     */
    private void doRequestPpmUrl(NativeAPIRequestResult result) {
        String url = getFullPathUrl(result.getResult());
        loadLoginPage(url);
    }

    /**
     * The result carries a single pair, "sendSmsType", with the value LoginManager reports.
     */
    private void doGetSendSMSType(NativeAPIRequestResult result) {
        String sendSmsType = LoginManager.getSendSMSTypeInSendSMSAuth(getApplicationContext());
        result.setResult(LoginManager.createResult(
                NativeAPIRequestJsResultCode.SUCCESS,
                null,
                new String[][]{
                        new String[]{"sendSmsType", sendSmsType}
                })
        );
    }

    private void doRequestResolveUrl(NativeAPIRequestResult result) {
        String url = getFullPathUrl(result.getResult());
        loadLoginPage(url);
    }

    /**
     * A missing command ends the login with INVALID_VALUE, and an unknown command ends it with
     * UNKNOWN_ERROR.
     */
    private void doSendCommand(Map<String, String> parameters) {
        String command = parameters.get("command");
        if (command == null) {
            finishLogin(LoginResult.INVALID_VALUE, null);
            return;
        }
        switch (command) {
            case "loginWithAnotherId":
                loadLoginWithAnotherId("loginWithAnotherIdViaAgreement");
                break;
            case "showAppInfo":
                launchApplicationDetailsSettings();
                break;
            default:
                finishLogin(LoginResult.UNKNOWN_ERROR, null);
                break;
        }
    }

    private void doOpenUrl(Map<String, String> parameters) {
        String url = parameters.get("URL");
        if (url == null) {
            finishLogin(LoginResult.INVALID_VALUE, null);
            return;
        }

        try {
            Uri webpage = Uri.parse(URLDecoder.decode(url, "UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            LogUtil.printStackTrace(e);
            finishLogin(LoginResult.INVALID_VALUE, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.printStackTrace(e);
            finishLogin(LoginResult.APPLICATION_NOT_FOUND, null);
        }
    }

    private void doFinish() {
        finishLogin(LoginResult.USER_CANCEL, null);
    }

    /**
     * "verifyCustomerId" with a "reason" parameter ends with CANCEL_REQUEST and passes the reason
     * in the bundle. The setting-menu requests reload the settings top page unless a permission
     * operation is in progress. Every other case ends with USER_CANCEL.
     */
    private void doCancel(String loginRequest, Map<String, String> parameters) {
        switch (loginRequest) {
            case "verifyCustomerId":
                if (parameters.containsKey("reason")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("loginRequestCancelReason", parameters.get("reason"));
                    finishLogin(LoginResult.CANCEL_REQUEST, bundle);
                } else {
                    finishLogin(LoginResult.USER_CANCEL, null);
                }
                break;
            case "showSettingMenuFromScheme":
            case "showSettingMenu":
                if (isPermissionOperationInProgress()) {
                    finishLogin(LoginResult.USER_CANCEL, null);
                } else {
                    loadTopPageForShowSetting();
                }
                break;
            default:
                finishLogin(LoginResult.USER_CANCEL, null);
                break;
        }
    }

    /**
     * Requests that come from a scheme are settled first: agreement requests continue to
     * getAuthToken and all others finish with SUCCESS. After that the outcome depends on
     * mLoginRequest, and unlisted requests also finish with SUCCESS.
     */
    private void doApplicationContinue() {
        //transition for each request for scheme proc
        if (mRequestFromScheme) {
            if (LoginHelper.isAgreementFromSchema(mLoginRequest)) {
                getAuthToken();
                return;
            } else {
                finishLogin(LoginResult.SUCCESS, null);
                return;
            }
        }
        //transition for each login request
        try {
            switch (mLoginRequest) {
                case "loginWithAnotherIdViaAgreement":
                    didChangeIDViaAgreement();
                    return;
                case "agreement":
                    LoginManager loginManager = LoginManager.getInstance();
                    aSTLoginInfo loginInfo = new aSTLoginInfo();
                    aSTCoreResult result = loginManager.getLoginState(getApplicationContext(), loginInfo);
                    // A non-zero login-state code ends the login with that core result and its
                    // derived info instead of fetching a token.
                    if (result.getCode() != 0) {
                        finishLogin(result, LoginHelper.createResultInfo(result));
                        return;
                    }
                    getAuthToken();
                    return;
                case "getAuthToken":
                case "tokenExpired":
                case "passwordCheckError":
                case "cantUseId":
                case "signatureError":
                case "auidLockedError":
                case "churnIn":
                case "churnOut":
                case "confirmPassword":
                case "aliasNotEmail":
                    // A request from this same package fetches the token here; otherwise the
                    // caller gets SUCCESS with "needsGetAuthToken" set to true.
                    if (LoginHelper.isLoginRequestFromSelf(getPackageName(), mClientPackageName)) {
                        getAuthToken();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("needsGetAuthToken", true);
                        finishLogin(LoginResult.SUCCESS, bundle);
                    }
                    return;
                default:
                    break;
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from any branch of the switch becomes
            // ILLEGAL_STATE_FUNCTION_CALL.
            finishLogin(LoginResult.ILLEGAL_STATE_FUNCTION_CALL, null);
            return;
        }
        finishLogin(LoginResult.SUCCESS, null);
    }

    /**
     * A scheme request shows the agreement screen; otherwise the login finishes with SUCCESS and
     * an empty bundle.
     */
    private void doRetAgreeToTermForShareLogin() {
        if (mRequestFromScheme) {
            doShowAgreementScreenForScheme();
        } else {
            Bundle bundle = new Bundle();
            finishLogin(LoginResult.SUCCESS, bundle);
        }
    }

    /**
     * The changed-ID flag is set before branching. A parent caller fetches the token directly,
     * while any other caller gets SUCCESS with both bundle flags set to true.
     */
    private void didChangeIDViaAgreement() {
        setAuIdChangedViaAgreement(true);
        if (LoginHelper.isLoginRequestFromParent(getApplicationContext(), mClientPackageName)) {
            getAuthToken();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("auIdChangedShowSettingMenuViaAgreement", true);
            bundle.putBoolean("needsGetAuthToken", true);
            finishLogin(LoginResult.SUCCESS, bundle);
        }
    }
}
