package com.lanretix.android.ast.client.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTEncryptResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.ASTaCore.interfaces.GenericCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.IDAttributeCallback;
import com.lanretix.android.ast.R;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.common.MobileNetworkOperatorSimInfo;
import com.lanretix.android.ast.client.common.PermissionUtil;
import com.lanretix.android.ast.client.ga.GAManager;
import com.lanretix.android.ast.client.login.interfaces.RuntimePermissionResult;
import com.lanretix.android.ast.client.login.logintype.LoginType;
import com.lanretix.android.ast.client.login.oidc.OidcParam;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestJsResultCode;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestParser;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestResult;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.LoginRequestParam;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.RequestParamAuIDLogin;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.RequestParamGetOIDCMetaData;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.RequestParamLoadURLForOIDCAuthzAuReq;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.RequestParamRequestMDNAuth;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.RequestParamSendGAEvent;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//@formatter:off
abstract class LoginFragment extends Fragment {
    /**
     * Value of the "permission" item in a native request that selects SEND_SMS; mapped to the
     * manifest name by getManifestPermission().
     */
    private static final String SMS   = "sms";
    /**
     * Value of the "permission" item that selects the phone permission, whose manifest name comes
     * from PermissionUtil.getPhonePermissionName().
     */
    private static final String PHONE = "phone";

    /**
     * Request code for the default phone-permission request. It is used both as the Android
     * permission request code and to pick the "READ_PHONE_STATE" analytics label.
     */
    private static final int PERMISSIONS_REQUEST_ALL_PERMISSIONS       = 1;
    /**
     * Request code for an SMS-only permission request. onCancelRuntimePermission re-requests
     * SEND_SMS when a request with this code is cancelled.
     */
    private static final int PERMISSIONS_REQUEST_SMS_PERMISSIONS       = 2;
    /**
     * Request code for a phone-only permission request. requestGoogleAnalyticsForPermission sends
     * no analytics event for it, and a cancelled request with this code is not retried.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_PERMISSIONS     = 3;
    /**
     * Marks that no request is active. cleanUp() resets mRequestID to it, and from then on
     * isInvalidRequest() makes every finishLogin() call return without notifying the listener.
     */
    private static final int UNKNOWN_REQUEST                           = -1;
    /**
     * Delay in milliseconds before the loading indicator appears. A page that finishes within 300
     * ms cancels the timer in stopLoadingDisplay(), so the indicator never flashes for fast loads.
     */
    private static final int SHOW_LOADING_WAIT_TIME                    = 300;
    /**
     * Per-page load timeout posted in onPageStarted. If neither onPageFinished nor onReceivedError
     * removes the runnable within 30000 ms, loading is stopped and login ends with
     * NETWORK_TIMEOUT.
     */
    private static final int WEB_VIEW_LOAD_TIME_OUT                    = 1000 * 30; // 30 seconds
    /**
     * Replaces Build.MODEL in the external WebView's user agent, so the device model string is not
     * sent.
     */
    private static final String DUMMY_MODEL_NAME                       = "aSTaCore";

    /**
     * Parsed with Color.parseColor() and set as the background of all four WebViews.
     */
    private static final String BACKGROUND_COLOR = "#e7e7e7";

    /**
     * State of Logging in.
     */
    public enum LoginState {
        /**
         * Initial state set in onCreate. onActivityCreated starts the login only while the state
         * is still NONE, so a second onActivityCreated on the same instance does not restart it.
         */
        NONE,
        /**
         * Set at the start of initASTCore(). A second call made while it is set returns at once,
         * which prevents a second LoginManager.init() during initialisation.
         */
        IN_INITIALIZATION,
        /**
         * Set by showRuntimePermissions() while the permission guide page shows.
         * onInterruptLogin() reads it through isPermissionOperationInProgress() to decide whether
         * the interrupting request only wants permissions.
         */
        PERMISSION_OPERATION_IN_PROGRESS,
        /**
         * Set after the first page of a request has been asked to load, by the request handlers.
         */
        OPERATION_IN_PROGRESS,
        SAVE_AU_ID,
        /**
         * Set once a token has been obtained in doGetAuthToken(). onUserCancel() refuses to cancel
         * from this point.
         */
        GET_AUTH_TOKEN,
        /**
         * Terminal state. finishLogin() returns at once when it is set, and onDestroy() skips
         * cleanUp() because finishLogin() already ran it.
         */
        FINISH_LOGIN
    }

    /**
     * Current request kind, such as "showSettingMenu" or "registerId". It selects pages and code
     * paths and is sent to pages as "action". loadLoginWithAnotherId, onInterruptLogin,
     * showAgreementScreen and doGetRulesAcptStatSecondaryAction replace it during a flow.
     */
    String          mLoginRequest;
    private String  mGaTrackerID;
    private String  mParentPackageName;
    /**
     * Package of the client that asked for login. It is compared by
     * LoginHelper.isLoginRequestFromChild() to decide whether follow-up requests are handed back
     * to the caller, and it goes into the result sent to the listener.
     */
    String          mClientPackageName;
    /**
     * Target URL for a resolve-URL request. requestResolveURL() parses it with java.net.URL and
     * rejects hosts outside the two accepted domains.
     */
    private String  mRequestResolveUrl;
    /**
     * Full URL of the first page without its query string. It is kept for the debug dump in
     * printParams().
     */
    private String  mStartingUrl;
    private String  mBaseUrl;
    private String  mPhoneType;
    private String  mLoginPage;

    /**
     * Together with mAuthTokenType and mRefresh, this value is passed to the token requests and
     * compared by isSameRequest() to detect a duplicate request.
     */
    private String mCpId;
    private String mAuthTokenType;
    private boolean  mRefresh;

    /**
     * When true, granting the default phone permission ends the request with GRANT_PERMISSION
     * instead of starting login. finishRequestPermission() clears it, and onInterruptLogin() sets
     * it from the current state.
     */
    private boolean  mOnlyRuntimePermission;
    /**
     * Passed to LoginManager.init(), getAuthToken() and getIDAttribute(). Its meaning lies in
     * LoginManager.
     */
    boolean mSelfParent;
    private boolean  mAuIdChangedViaAgreement;

    /**
     * Null until onCreate() runs. Methods that call mLoginState.equals() therefore need onCreate()
     * to have run first.
     */
    LoginState mLoginState;
    LoginType mLoginType = null;
    /**
     * Created anew by setupWebViewClient() and attached only to mWebViewForLogin. clearWebView()
     * calls its cleanup() to drop pending timeout runnables.
     */
    private LoginWebViewClient mLoginWebViewClient;
    WebView mWebViewForLogin;  // Load a login HTML page.
    private WebView mWebViewForASTCore;          // Communicate with aSTCore library internally.
    WebView mWebViewForLoadURLForExternal;       // Load a URL of an external HTML page.
    private RelativeLayout mWebViewLayout;
    /**
     * Callback for the one pending permission request. requestPermissions() stores it, and
     * onGrantRuntimePermission or onDenyRuntimePermissions calls it once and then clears it. A
     * permission result that arrives with no stored callback ends login with UNKNOWN_ERROR.
     */
    private RuntimePermissionResult mRuntimePermissionResult;

    /**
     * The host activity, set in onAttach and cleared in onDetach. finishLogin() skips notification
     * when it is null but still cleans up.
     */
    private LoginFragmentListener mListener;
    private String  mLoginRequestUrl;
    /**
     * Identifies the caller's request in the result. Bundle.getInt() yields 0, not
     * UNKNOWN_REQUEST, when the key is absent.
     */
    private int     mRequestID = UNKNOWN_REQUEST;

    private String  mAlias;
    private String  mPageID;
    private String  mClientAstCoreClientVersion;

    private Bundle  mLoginFeature;
    private String  mLoginAuthType;

    /**
     * Read from the arguments and saved with the instance state; in the shown code it only appears
     * in the debug dump.
     */
    private boolean mSchemeCallingFromSelf;
    /**
     * Passed to LoginType.getLoginPage() in the last branch of getTopURL() to choose the page when
     * no earlier case applies.
     */
    private boolean mEnforceManualLogin;
    /*-------- util --------*/
    private boolean          mDoingRequest;
    /**
     * Set true after the first init callback. loadLoginWithAnotherId() uses it to choose between
     * reloading a page and running the full startLogin().
     */
    private boolean          mIsInitialized;
    /**
     * True when the request came through a scheme, either from the arguments or because init()
     * found a scheme command. doGetRulesAcptStatSecondaryAction keeps such requests inside this
     * fragment.
     */
    boolean                  mRequestFromScheme;
    /**
     * Created in onCreateView before init() uses it. It holds the key/value info that
     * getQueryString() sends with every page load and runs the native API requests.
     */
    LoginRequestManager mLoginRequestManager;

    /**
     * Pending timer that shows the loading indicator. Only one exists at a time, because
     * startLoadingDisplay() cancels the old one before scheduling a new one.
     */
    private Timer   mTimerLoading = null;
    /**
     * Bound to the looper of the thread that builds the fragment. TimerTaskLoading posts to it
     * because Timer runs its task on its own background thread, and views must be touched from the
     * handler's thread.
     */
    private Handler mHandlerLoading = new Handler(Looper.myLooper());
    /**
     * WebView that shows the bundled loading page. It stays hidden until TimerTaskLoading makes it
     * visible.
     */
    private WebView mWebViewForLoading = null;

    private Bundle    mVerifyCustomerIDRequestParam; // for verifyCustomerID

    /**
     * Three-valued string. Empty means no IP-based MDN lookup has been made, and "true" or "false"
     * record whether getMdnByIP() succeeded. preNativeAPIRequest() uses it to skip repeating the
     * lookup.
     */
    private String mUseCachedMdn;
    /**
     * True when this request already passed through the PPM-via-agreement path.
     * showAgreementScreen() then skips the disagree-list check and clears the flag.
     */
    private boolean mPpmViaAgreementRequest;
    /**
     * Passed to getLoginPage() by getTopURL(). It is set when the MDN lookup fails with phone
     * permission denied during a settings-menu request.
     */
    private boolean mIsContractUQStart;

    /**
     * Chooses the first page for a common login, and the first matching case wins. For example, a
     * non-empty page ID routes even when initResultInfo holds an alias error, and an auth type is
     * used only when neither churn-in nor churn-out applies.
     */
    private String getTopURL(LoginManager.InitResultInfo initResultInfo) {
        if ((mPageID != null) && (!"".equals(mPageID))) {
            return mLoginType.getLoginPageForRouting();
        }

        // Error handling is higher priority
        if (LoginHelper.isAliasIsNotEmailTypeError(initResultInfo)) {
            return mLoginType.getLoginPageForAliasIsNotEmailTypeError();
        }

        // Priority of churn-in is higher than auth type
        if (LoginHelper.isChurnIn(mLoginRequest)) {
            return mLoginType.getLoginPageForChurnIn();
        }

        // Priority of churn-out is higher than auth type
        if (LoginHelper.isChurnOut(mLoginRequest)) {
            return mLoginType.getLoginPageForChurnOut();
        }

        // Priority of auth type is higher
        if (LoginHelper.hasRequestAuthType(mLoginAuthType)) {
            return mLoginType.getLoginPage(mLoginRequest, mLoginAuthType);
        }

        // Regardless you have logged in or not, show ppm agreement screen
        if (LoginHelper.isPpmAgreeForShareLogin(mLoginRequest, initResultInfo)) {
            return mLoginType.getLoginPageForPpmAgreeForShareLogin();
        }

        if (LoginHelper.isPpmAgreeForConfigureMenu(mLoginRequest, initResultInfo)) {
            return mLoginType.getLoginPageForPpmAgreeForConfiguredMenu();
        }

        // Hook top url
        return mLoginType.getLoginPage(mLoginRequest, initResultInfo.isAlreadyLogged(), mEnforceManualLogin, mIsContractUQStart);
    }

    /**
     * Gate checked by startLoadingDisplay() and stopLoadingDisplay(). Returning false would turn
     * both into no-ops.
     */
    private boolean canUseEmbeddedLoadingIndicator() {
        return true;
    }

    /**
     * Subclass hook, reached from the inner didNativeAPIRequest() after the built-in handling.
     * Returning true lets execRequestNativeAPI call the page's JavaScript callback; returning
     * false suppresses that callback.
     */
    public abstract boolean didNativeAPIRequest(Map<String, String> request, NativeAPIRequestResult result);

    /**
     * Copies request parameters into fields; a null bundle is a no-op. It is used for saved state
     * in onActivityCreated and for the arguments in init(), and when both run the argument values,
     * read last, win.
     */
    private void setRequestParams(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        mLoginRequest = LoginHelper.getParam(bundle, "loginRequest");
        mGaTrackerID = LoginHelper.getParam(bundle, "loginGaTrackerID");
        mParentPackageName = LoginHelper.getParam(bundle, "loginParentPackageName");
        mClientPackageName = LoginHelper.getParam(bundle, "loginClientPackageName");
        mRequestResolveUrl = LoginHelper.getParam(bundle, "requestResolveURL");
        mOnlyRuntimePermission = bundle.getBoolean("loginRequestOnlyPermission", false);
        mSelfParent = bundle.getBoolean("loginParentSelf", false);
        mSchemeCallingFromSelf = bundle.getBoolean("schemeCallingFromSelf", false);
        mEnforceManualLogin = bundle.getBoolean("enforceManualLogin", false);
        mLoginRequestUrl = LoginHelper.getParam(bundle, "loginRequestUrl");
        // Not written by onSaveInstanceState(), so reading a saved-state bundle sets this to 0.
        mRequestID = bundle.getInt("loginRequestID");
        mAlias = LoginHelper.getParam(bundle, "loginAlias");
        mPageID = LoginHelper.getParam(bundle, "loginPageID");

        mCpId = LoginHelper.getParam(bundle, "aSTCoreArgCpId");
        mAuthTokenType = LoginHelper.getParam(bundle, "aSTCoreArgAuthTokenType");
        mRefresh = bundle.getBoolean("aSTCoreArgRefresh", false);

        mClientAstCoreClientVersion    = LoginHelper.getParam(bundle, "astCoreClientVersion");
        mRequestFromScheme             = bundle.getBoolean("loginRequestFromScheme", false);
        mVerifyCustomerIDRequestParam  = bundle.getBundle("loginRequestVerifyCustomerIdParam");
        mLoginAuthType                 = bundle.getString("loginAuthType");
        mLoginFeature                  = bundle.getBundle("loginFeature");
        // Defaults to an empty string, which preNativeAPIRequest reads as "no lookup made yet".
        mUseCachedMdn                  = bundle.getString("useCachedMDN", "");
        mPpmViaAgreementRequest        = bundle.getBoolean("ppmViaAgreementRequest", false);
    }

    /**
     * Picks the page for a token-expired or password-check request. A non-zero core result ends
     * login. A null result chooses one of two OIDC pages by OidcParam. Otherwise contract kind 0
     * chooses the password-confirmation page, 1 or 2 chooses the expired-token page, and any other
     * value keeps whatever mLoginPage already held.
     */
    private void requestTokenExpired(LoginManager.InitResultInfo initResultInfo) {
        LogUtil.i("#debug#", "Start requestTokenExpired request.");
        aSTCoreResult astCoreResult = initResultInfo.getResult();
        if (astCoreResult != null && astCoreResult.getCode() != 0) {
            // aSTCoreErrorCheck
            finishLogin(astCoreResult, LoginHelper.createResultInfo(astCoreResult));
            return;
        } else if (astCoreResult == null) {
            if (OidcParam.getInstance().isSchemaFromOidc()) {
                mLoginPage = mLoginType.getLoginPageForAstAuoneTokenOidc();
            } else {
                mLoginPage = mLoginType.getLoginPageForOidcLogin();
            }
        } else {
            // switch by contract information
            int contractType = initResultInfo.getCntrctKbn();
            switch (contractType) {
                case 0:
                    // Redirect to confirmation password page
                    mLoginPage = mLoginType.getLoginPageForConfirmPassword();
                    break;
                case 1:
                case 2:
                    mLoginPage = mLoginType.getLoginPageForWowIDTokenExpired();
                    break;
                default:
                    break;
            }
        }
        // start login process
        mStartingUrl = getFullPathUrl(mLoginPage);
        loadLoginPage(mStartingUrl);
        setLoginState(LoginState.OPERATION_IN_PROGRESS);
    }

    /**
     * Variant used mid-flow, with no init result. It reads the contract kind from the request info
     * as a string. The first two values choose the expired-token page and "none" chooses password
     * confirmation, while any other value loads nothing and does not change the state.
     */
    private void requestTokenExpired() {
        LogUtil.i("#debug#", "Start requestTokenExpired request.");

        String cntrctKbn = mLoginRequestManager.getNativeAPIRequestInfo("cntrctKbn");
        switch (cntrctKbn){
            case "UQ":
            case "au":
                loadLoginPage(getFullPathUrl(mLoginType.getLoginPageForWowIDTokenExpired()));
                break;
            case "none":
                // Redirect to confirmation password page
                loadLoginPage(getFullPathUrl(mLoginType.getLoginPageForConfirmPassword()));
                break;
            default:
                break;
        }
    }

    /**
     * Handles every request kind that startRequest() does not route elsewhere. The state becomes
     * OPERATION_IN_PROGRESS after the load is asked for. If loadLoginPage() already finished login
     * on a null URL, cleanUp() has reset mRequestID, so later finishLogin() calls stay ignored.
     */
    private void doLoginRequest(LoginManager.InitResultInfo initResultInfo) {
        LogUtil.i("#debug#", "Start common login request.");

        mLoginPage = getTopURL(initResultInfo);

        // start login process
        mStartingUrl = getFullPathUrl(mLoginPage);
        loadLoginPage(mStartingUrl);
        setLoginState(LoginState.OPERATION_IN_PROGRESS);
    }

    /**
     * Opens the e-mail registration page, which varies with whether a user is already logged in.
     */
    private void doRegisterIDRequest(LoginManager.InitResultInfo initResultInfo) {
        LogUtil.i("#debug#", "Start RegisterId request.");

        mLoginPage = mLoginType.getLoginPageForEmailAuthNewRegistration(initResultInfo.isAlreadyLogged()); // Confirm E-Mail adress
        mStartingUrl = getFullPathUrl(mLoginPage);
        loadLoginPage(mStartingUrl);
        setLoginState(LoginState.OPERATION_IN_PROGRESS);
    }

    /**
     * Requires a successful core result and the verify parameters, and ends login otherwise. The
     * PIN page, chosen by passing true, is used only when PIN is preferred, runtime permissions
     * are not denied, the SIM phone number is readable, the contract is au and the main MDN equals
     * that number. Every other combination passes false.
     */
    private void doVerifyCustomerIDRequest(LoginManager.InitResultInfo initResultInfo) {
        LogUtil.i("#debug#", "Start verifyCustomerId request.");
        initResultInfo.printMember();

        aSTCoreResult astCoreResult = initResultInfo.getResult();
        if ((astCoreResult == null) || (astCoreResult.getCode() != 0)) {
            // aSTCoreErrorCheck
            finishLogin(initResultInfo.getResult(), LoginHelper.createResultInfo(initResultInfo.getResult()));
            return;
        }

        if (mVerifyCustomerIDRequestParam == null) {
            finishLogin(LoginResult.INVALID_VALUE, null);
            return;
        }

        boolean pinPrefer = mVerifyCustomerIDRequestParam.getBoolean("loginRequestVerifyCustomerIdParamPinPrefer", false);
        boolean isDeniedRuntimePermissions = LoginManager.isDeniedRuntimePermissions(getApplicationContext());
        boolean isVerifyByPin = pinPrefer && !isDeniedRuntimePermissions;
        if (isVerifyByPin) {

            String phoneNumber = new MobileNetworkOperatorSimInfo(getApplicationContext()).getPhoneNumber(getApplicationContext());
            if (phoneNumber != null) {
                if (initResultInfo.isAuContract() && initResultInfo.getMdnMain().equals(phoneNumber)) {
                    mLoginPage = mLoginType.getLoginPageForVerifyCustomerID(true);
                } else {
                    mLoginPage = mLoginType.getLoginPageForVerifyCustomerID(false);
                }
            } else {
                mLoginPage = mLoginType.getLoginPageForVerifyCustomerID(false);
            }
        } else {
            mLoginPage = mLoginType.getLoginPageForVerifyCustomerID(false);
        }

        mStartingUrl = getFullPathUrl(mLoginPage);
        loadLoginPage(mStartingUrl);
        setLoginState(LoginState.OPERATION_IN_PROGRESS);
    }

    private void setLoginState(LoginState loginState) {
        mLoginState = loginState;
    }

    /**
     * The state is set before the guide page loads, so an interrupt arriving while the page shows
     * is seen as a permission operation.
     */
    private void showRuntimePermissions() {
        mLoginState = LoginState.PERMISSION_OPERATION_IN_PROGRESS;
        loadRuntimePermissionForGuidePage();
    }

    /**
     * Clears the flag first so a later grant in the same fragment starts login normally. It then
     * reports GRANT_PERMISSION with loginRequestOnlyPermission=true in the extra bundle.
     */
    private void finishRequestPermission() {
        mOnlyRuntimePermission = false;
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginRequestOnlyPermission", true);
        finishLogin(LoginResult.GRANT_PERMISSION, bundle);
    }

    /**
     * Loads the guide page that explains the runtime permission request.
     */
    private void loadRuntimePermissionForGuidePage() {
        String url = getFullPathUrl(mLoginType.getLoginPageForRuntimePermissionRequest());
        loadLoginPage(url);
    }

    /**
     * Dispatches on the request kind in a fixed order. Resolve-URL is checked first and skips the
     * init result entirely. Token-expired and password-check errors share one path, then
     * register-ID and verify-customer-ID follow, and every other request falls to the common login
     * page.
     */
    private void startRequest(LoginManager.InitResultInfo initResultInfo) {
        if (LoginHelper.isResolveUrlRequest(mLoginRequest)) {
            requestResolveURL();
        } else if (LoginHelper.isTokenExpiredRequest(mLoginRequest) || LoginHelper.isPasswordCheckErrorRequest(mLoginRequest)) {
            requestTokenExpired(initResultInfo);
        } else if (LoginHelper.isRegisterIdRequest(mLoginRequest)) {
            doRegisterIDRequest(initResultInfo);
        } else if (LoginHelper.isVerifyCustomerIdRequest(mLoginRequest)) {
            doVerifyCustomerIDRequest(initResultInfo);
        } else {
            doLoginRequest(initResultInfo);
        }
    }

    /**
     * Resets "action" to the current request before initialising, because doRequestPermissions()
     * sets it to "runtimePermission" and this method is called again after a permission request.
     */
    private void doStartLogin() {
        setNativeAPIRequestInfoParam("action", mLoginRequest);
        initASTCore();
    }

    /**
     * Starts LoginManager.init(), which gives a result at once and later calls onResult or
     * onError. A non-zero result returned at once ends login. The early return keeps a call made
     * during initialisation from starting a second init.
     */
    private void initASTCore() {
        if (mLoginState.equals(LoginState.IN_INITIALIZATION)) {
            return;
        }
        mLoginState = LoginState.IN_INITIALIZATION;

        // These three request kinds are passed to init() as accountReceived=true; every other
        // request passes false.
        boolean accountReceived = mLoginRequest.equals("cantUseId") ||
                mLoginRequest.equals("signatureError") || mLoginRequest.equals("auidLockedError");

        aSTCoreResult result = LoginManager.getInstance().init(getApplicationContext(), mSelfParent, accountReceived, mLoginRequestManager, mLoginRequest, new LoginManager.InitCallback() {
            @Override
            public void onResult(aSTCoreResult result, LoginManager.InitResultInfo initResultInfo) {
                LogUtil.e("#debug#", "LoginFragment.initASTCore() onResult()  @-- result = " + result);
                // mIsInitialized becomes true only after startRequest() returns, so code reached
                // from inside startRequest() still sees it as false.
                startRequest(initResultInfo);
                mIsInitialized = true;
                printParamsWithActivity();
            }

            @Override
            public void onError(aSTCoreResult result) {
                LogUtil.e("#debug#", "LoginFragment.initASTCore() onError() #-- result = " + result);
                finishLogin(result, LoginHelper.createResultInfo(result));
            }
        });

        LogUtil.e("#debug#", "LoginFragment.initASTCore()  #-- init() = " + result);
        if (result.getCode() != 0) {
            finishLogin(result, LoginHelper.createResultInfo(result));
        }
    }

    /**
     * Takes the external WebView's default user agent and replaces the device model. For example,
     * a user agent containing the model "ABC-1" gets "aSTaCore" in that position.
     */
    private String getDummyUserAgentString() {
        return mWebViewForLoadURLForExternal.getSettings().getUserAgentString().replace(Build.MODEL, DUMMY_MODEL_NAME);
    }

    /**
     * Builds the query appended to every page load from all LoginRequestManager keys. Empty
     * strings and empty arrays are left out. The result starts with "?" and is empty when nothing
     * remains. Entries come from HashMaps, so their order is not fixed, and a key holding both a
     * string and an array appears twice.
     */
    private String getQueryString() {
        // If the parameter value is an empty character string, not to send
        Map<String, String> stringParam = new HashMap<>();
        for(String key: mLoginRequestManager.getKeyAll()){
            String param =  mLoginRequestManager.getNativeAPIRequestInfo(key);
            if((param != null) && !param.equals("")){
                stringParam.put(key, param);
            }
        }

        // If the parameter array is empty, not to send
        Map<String, String[]> arrayParam = new HashMap<>();
        for(String key: mLoginRequestManager.getKeyAll()){
            String[] param = mLoginRequestManager.getNativeAPIRequestInfoArray(key);
            if((param != null) && (param.length > 0)){
                arrayParam.put(key, param);
            }
        }

        StringBuilder queryString = new StringBuilder();
        boolean isNotFirstParamFlag = false;
        for (Map.Entry<String, String> e : stringParam.entrySet()) {
            String separator;
            if (!isNotFirstParamFlag) {
                separator = "?";
                isNotFirstParamFlag = true;
            } else {
                separator = "&";
            }

            // Only these two values are URL-encoded, with "+" turned into "%20". For example,
            // appLabel "My App" becomes "appLabel=My%20App", while all other values are appended
            // exactly as stored.
            if (e.getKey().equals("captchaURL")
                    || e.getKey().equals("appLabel")) {
                try {
                    String decodedValue = URLEncoder.encode(e.getValue(), "UTF-8");
                    decodedValue = decodedValue.replace("+","%20");

                    queryString.append(separator);
                    queryString.append(e.getKey());
                    queryString.append("=");
                    queryString.append(decodedValue);
                } catch (UnsupportedEncodingException e1) {
                    LogUtil.printStackTrace(e1);
                    finishLogin(LoginResult.INVALID_VALUE, null);
                }
            } else {
                queryString.append(separator);
                queryString.append(e.getKey());
                queryString.append("=");
                queryString.append(e.getValue());
            }
        }

        // Each array becomes key[]=v joined by "&amp;", and the whole run is URL-encoded. For
        // example, key ids with values a and b gives "ids%5B%5D%3Da%26amp%3Bids%5B%5D%3Db" after
        // the separator.
        for(Map.Entry<String, String[]> e : arrayParam.entrySet()){
            if(!isNotFirstParamFlag){
                queryString.append("?");
                isNotFirstParamFlag = true;
            }else{
                queryString.append("&");
            }
            String key = e.getKey();
            StringBuilder strArray = new StringBuilder();
            boolean isFirstIndex = true;
            for(String value: e.getValue()){
                if(isFirstIndex){
                    strArray.append(key);
                    strArray.append("[]=");
                    strArray.append(value);
                    isFirstIndex = false;
                }else{
                    strArray.append("&amp;");
                    strArray.append(key);
                    strArray.append("[]=");
                    strArray.append(value);
                }
            }
            try {
                String decodedValue = URLEncoder.encode(strArray.toString(), "UTF-8");
                decodedValue = decodedValue.replace("+","%20");
                strArray = new StringBuilder(decodedValue);
            } catch (UnsupportedEncodingException e1) {
                LogUtil.printStackTrace(e1);
                finishLogin(LoginResult.INVALID_VALUE, null);
            }
            queryString.append(strArray);
        }

        return queryString.toString();
    }

    /**
     * mWebViewLayout is the container that clearWebView() empties before it destroys the WebViews.
     */
    private View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_astacore_login, container, false);
        mWebViewLayout = view.findViewById(R.id.layout_astacore_login);
        return view;
    }

    /**
     * The core WebView is looked up once and kept hidden. The text zoom from LoginHelper is
     * reapplied on every call so it follows the current setting.
     */
    private void initWebViewForASTCore(View view) {
        if (mWebViewForASTCore == null) {
            mWebViewForASTCore = view.findViewById(R.id.astacore_webview_for_core);
            mWebViewForASTCore.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
            mWebViewForASTCore.setVisibility(View.GONE);
        }
        mWebViewForASTCore.getSettings().setTextZoom(LoginHelper.getTextZoomSize(getApplicationContext()));
    }

    /**
     * JavaScript must be enabled because the pages drive the flow and doCallbackForJavaScript()
     * answers them through "javascript:" URLs. A new LoginWebViewClient is attached on every call.
     */
    private void initWebViewForClient(View view) {
        if (mWebViewForLogin == null) {
            mWebViewForLogin = view.findViewById(R.id.astacore_webview_for_client);
            mWebViewForLogin.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
            mWebViewForLogin.setVisibility(View.VISIBLE);
        }

        mWebViewForLogin.getSettings().setJavaScriptEnabled(true);
        mWebViewForLogin.getSettings().setTextZoom(LoginHelper.getTextZoomSize(getApplicationContext()));
        setupWebViewClient();
    }

    /**
     * This WebView loads external pages with JavaScript on and with the user agent rewritten by
     * getDummyUserAgentString().
     */
    private void initWebViewForLoadURLForExternal(View view) {
        if (mWebViewForLoadURLForExternal == null) {
            mWebViewForLoadURLForExternal = view.findViewById(R.id.astacore_webview_for_load_url_for_external_client);
            mWebViewForLoadURLForExternal.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
            mWebViewForLoadURLForExternal.setVisibility(View.GONE);
        }
        mWebViewForLoadURLForExternal.getSettings().setJavaScriptEnabled(true);
        if (mWebViewForLoadURLForExternal != null) {
            // remove devices infomation from useragent
            mWebViewForLoadURLForExternal.getSettings().setUserAgentString(getDummyUserAgentString());
        }
    }

    /**
     * Loads the bundled loading page only once, on the first call, and leaves it hidden for
     * TimerTaskLoading to reveal.
     */
    private void initWebViewForLoading(View view) {
        if (mWebViewForLoading == null) {
            LogUtil.d("#debug#", "LoginFragment.initWebViewForLoading() mWebViewForLoading is NULL.");
            mWebViewForLoading = view.findViewById(R.id.astacore_webview_for_loading);
            mWebViewForLoading.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
            mWebViewForLoading.setVisibility(View.GONE);
            mWebViewForLoading.loadUrl("file:///android_asset/com.lanretix.android.ast.loading.html");
        }
    }

    /**
     * Clears the login WebView cache, enables remote content debugging for every WebView in the
     * process, since the call is static, and logs the page's console messages under "#debug-js#".
     */
    private void webViewForDebug() {
        mWebViewForLogin.clearCache(true);
        WebView.setWebContentsDebuggingEnabled(true);
        mWebViewForLogin.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.v("#debug-js#", consoleMessage.message());
                return true;
            }
        });
    }

    /**
     * Shows the login WebView again after the core WebView has been used for a token exchange. The
     * core WebView's client is detached before the blank load, so that load fires no callbacks
     * into the old client.
     */
    public void switchLoginView() {
        if (mWebViewForLogin != null) {
            mWebViewForLogin.setVisibility(View.VISIBLE);
        }
        if (mWebViewForASTCore != null) {
            mWebViewForASTCore.setWebViewClient(null);
            mWebViewForASTCore.loadUrl("about:blank");
            mWebViewForASTCore.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point that stores a new target URL and then runs the resolve flow.
     */
    public void requestResolveURL(String requestResolveUrl) {
        LogUtil.i("#debug#", "Start resolveURL request.");
        mRequestResolveUrl = requestResolveUrl;
        requestResolveURL();
    }

    /**
     * A match needs the exact domain or a dot before it. For example, "a.example.com" matches
     * "example.com", but "badexample.com" does not, and a null host never matches.
     */
    private static boolean isHostInDomain(String host, String domain) {
        return host != null && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * Shows the loading page and then asks LoginManager for a CP token bound to the target URL,
     * using the login and core WebViews. On success the three secrets are packed into JSON,
     * encrypted by the core, and returned as bytes under "astCoreResult" with
     * needsGetAuthToken=false. A malformed URL or a host outside the accepted domains ends the
     * request with INVALID_VALUE.
     */
    public void requestResolveURL() {
        String loadingPage = getFullPathUrl(mLoginType.getLoadingPage());
        loadLoginPage(loadingPage);

        URL url;
        WebView[] webViewList = {mWebViewForLogin, mWebViewForASTCore};
        try {
            url = new URL(mRequestResolveUrl);

            if (!isHostInDomain(url.getHost(), "auone.jp") && !isHostInDomain(url.getHost(), "au.com")) {
                LogUtil.e("#debug#", "LoginFragment.requestResolveURL() onError()  URL domain is invalid.");
                finishLogin(LoginResult.INVALID_VALUE, null);
                return;
            }

            LoginManager.getInstance().doSetWebViewForCPToken(getApplicationContext(), webViewList, mCpId, url, mAuthTokenType, new LoginManager.AuthTokenCallback() {
                @Override
                public void onResult(aSTCoreResult result, String secAccessToken, String secAccessTokenSecret, boolean secUseCacheData) {
                    LogUtil.e("#debug#", "LoginFragment.requestResolveURL() onResult()  @-- result = " + result);
                    if (result.getCode() == 0) {
                        // set keys and values to json for encrypt
                        JSONObject jsonObjectForSecrets = new JSONObject();
                        try {
                            jsonObjectForSecrets.put("astCoreResultSecAccessToken", secAccessToken)
                                    .put("astCoreResultSecAccessTokenSecret", secAccessTokenSecret)
                                    .put("astCoreResultSecUseCacheData", secUseCacheData);
                        } catch (JSONException e) {
                            LogUtil.e("#debug#", "LoginFragment.requestResolveURL()  make jsonObject failed.");
                            finishLogin(LoginResult.INVALID_VALUE, null);
                            return;
                        }
                        String stringFromJsonObjectForSecrets = jsonObjectForSecrets.toString();
                        aSTEncryptResult encryptResult = LoginManager.getInstance().getASTCore().encrypt(stringFromJsonObjectForSecrets, 1);
                        // set to bundle if encrypt success
                        if (encryptResult.getResult().getCode() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putByteArray("astCoreResult", encryptResult.getEncrypted());
                            bundle.putBoolean("needsGetAuthToken", false);
                            finishLogin(LoginResult.SUCCESS, bundle);
                        } else {
                            LogUtil.e("#debug#", "LoginFragment.requestResolveURL()  encrypt failed. resurt=" + encryptResult.getResult());
                            finishLogin(LoginResult.INVALID_VALUE, null);
                        }
                    } else if (LoginManager.isServerResponseError(result, 3006)) {
                        LoginManager.getInstance().setLastASTCoreResult(result);
                        finishLogin(LoginResult.USER_CANCEL_BY_AST_CORE, LoginHelper.createResultInfo(result));
                    } else {
                        finishLogin(result, LoginHelper.createResultInfo(result));
                    }
                }

                @Override
                public void onNeedsSecondaryAction(String action, Bundle info) {
                }

                @Override
                public void onError(LoginResult result, Bundle additionalInfo) {
                    LogUtil.e("#debug#", "LoginFragment.requestResolveURL() onError()  @-- result = " + result);
                    LogUtil.e("#debug#", "LoginFragment.requestResolveURL() onError()  @-- info   = " + additionalInfo);
                    finishLogin(result, additionalInfo);
                }
            });
        } catch (MalformedURLException e) {
            LogUtil.printStackTrace(e);
            finishLogin(LoginResult.INVALID_VALUE, null);
        }
    }

    private void setupWebViewClient() {
        mLoginWebViewClient = new LoginWebViewClient();
        mWebViewForLogin.setWebViewClient(mLoginWebViewClient);
    }

    /**
     * True once cleanUp() has run or when no valid request ID was supplied; finishLogin() then
     * does nothing.
     */
    private boolean isInvalidRequest() {
        return mRequestID == UNKNOWN_REQUEST;
    }

    private void setNativeAPIRequestInfoParam(final String key, final String value) {
        mLoginRequestManager.setNativeAPIRequestInfo(key, value);
    }

    private void setNativeAPIRequestInfoParam(final String key, final boolean value) {
        mLoginRequestManager.setNativeAPIRequestInfo(key, value);
    }

    /**
     * Seeds the info sent to every page. A login-with-another-id request is sent as
     * "showSettingMenu". isRegistrationID is set only when the optional feature bundle is present,
     * and it defaults to true when that bundle lacks the key.
     */
    private void setNativeAPIRequestParams() {
        if(LoginHelper.isLoginWithAnotherIdRequest(mLoginRequest)) {
            setNativeAPIRequestInfoParam("action", "showSettingMenu");
        } else {
            setNativeAPIRequestInfoParam("action", mLoginRequest);
        }


        setNativeAPIRequestInfoParam("isFromChild", LoginHelper.isLoginRequestFromChild(getContext(), mClientPackageName));
        setNativeAPIRequestInfoParam("packageName", getPackageName());
        setNativeAPIRequestInfoParam("pageID", mPageID);

        setNativeAPIRequestInfoParam("hasSMSPermission", LoginManager.getRequestFromApplication(getContext(), Manifest.permission.SEND_SMS));
        setNativeAPIRequestInfoParam("sendSmsType", LoginManager.getSendSMSTypeInSendSMSAuth(getContext()));
        if (LoginHelper.hasLoginOptionalFeature(mLoginFeature)) {
            setNativeAPIRequestInfoParam("isRegistrationID", mLoginFeature.getBoolean("loginFeatureRegistrationID", true));
        }
    }

    /**
     * A null target URL ends login with INVALID_VALUE. If the login WebView has already been
     * destroyed, nothing happens. Otherwise the indicator timer starts, and the current query
     * string is appended so the page sees the latest info values.
     */
    public void loadLoginPage(String targetUrl) {
        LogUtil.d("#debug#", "LoginFragment.loadLoginPage()  @-- url = " + targetUrl);
        if (targetUrl == null) {
            finishLogin(LoginResult.INVALID_VALUE, null);
        } else if (mWebViewForLogin != null) {
            LogUtil.d("#debug#", "LoginFragment.loadLoginPage() " + "インジケータテスト：初回HTML遷移 URL : " + targetUrl);
            startLoadingDisplay();
            mWebViewForLogin.loadUrl(targetUrl + getQueryString());
        }
    }

    /**
     * A child client gets the new request back through "loginNextRequest" and this fragment
     * finishes. Otherwise the request is switched in place, with only the native params and page
     * reloaded once initialised, and a full startLogin() before that.
     */
    public void loadLoginWithAnotherId(String loginRequest) {
        if (LoginHelper.isLoginRequestFromChild(getApplicationContext(), mClientPackageName)) {
            Bundle param = new Bundle();
            param.putString("loginNextRequest", loginRequest);
            finishLogin(LoginResult.SUCCESS, param);
        } else {
            mLoginRequest = loginRequest;
            if (mIsInitialized) {
                setNativeAPIRequestParams();
                loadLoginPage(getFullPathUrl(mLoginType.getLoginPage(mLoginRequest)));
            } else {
                startLogin();
            }
        }
    }

    /**
     * Reads the login state for the single parent package and shows the settings top page for
     * logged-in or logged-out users. IllegalStateException from isAlreadyLogged() ends login with
     * UNKNOWN_ERROR.
     */
    public void loadTopPageForShowSetting() {
        List<String> parentPackageNames = Collections.singletonList(LoginManager.getInstance().getParentPackageName(getApplicationContext()));

        aSTLoginInfo loginInfo = new aSTLoginInfo();
        aSTCoreResult result = LoginManager.getInstance().getASTCore().getLoginState(parentPackageNames, loginInfo);

        if (result.getCode() == 0) {
            try {
                boolean alreadyLogin = LoginManager.getInstance().isAlreadyLogged(loginInfo);
                String loginPage = getFullPathUrl(LoginPageManager.getLoginPageForShowSetting(alreadyLogin));
                loadLoginPage(loginPage);
            } catch (IllegalStateException e) {
                finishLogin(LoginResult.UNKNOWN_ERROR, null);
            }
        } else {
            // aSTCoreErrorCheck
            finishLogin(result, LoginHelper.createResultInfo(result));
        }
    }

    /**
     * Same checks as doShowAgreementScreen(), but it always loads the "agreement" page instead of
     * the page for mLoginRequest. The load is posted to the main looper so the WebView is touched
     * from the UI thread even when the caller runs elsewhere.
     */
    public void doShowAgreementScreenForScheme() {
        Context context = getApplicationContext();
        List<String> parentPackageNames = LoginHelper.getParentCandidates(context);

        // Processing to obtain login state
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        aSTCoreResult result = LoginManager.getInstance().getASTCore().getLoginState(parentPackageNames, loginInfo);

        // return if failed
        if (result.getCode() != 0) {
            finishLogin(result, LoginHelper.createResultInfo(result));
            return;
        }

        // set param
        LoginResult loginResult = setNativeAPIRequestParamsForLoginInfo(loginInfo);
        if (!loginResult.equals(LoginResult.SUCCESS)) {
            finishLogin(loginResult, null);
            return;
        }

        // screen transition
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String servicePage = mLoginType.getLoginPage("agreement");
                loadLoginPage(getFullPathUrl(servicePage));
            }
        });
    }

    /**
     * Subclass hook that turns the login state into native request info. Any result other than
     * SUCCESS ends login with that result.
     */
    public abstract LoginResult setNativeAPIRequestParamsForLoginInfo(aSTLoginInfo loginInfo);

    /**
     * Broadcasts the login start before choosing a path. Agreement requests go through
     * showAgreementScreen(), and all others through core initialisation.
     */
    public void startLogin() {
        sendInterruptLoginBroadcast();
        if (LoginHelper.isAgreementRequest(mLoginRequest)) {
            showAgreementScreen();
        } else {
            doStartLogin();
        }
    }

    /**
     * Fetches the login state for all parent candidates, lets the subclass add info, and then
     * posts the page for mLoginRequest to the main looper. A failure at either step ends login
     * without loading a page.
     */
    private void doShowAgreementScreen() {
        Context applicationContext = getApplicationContext();
        List<String> parentPackageNames = LoginHelper.getParentCandidates(applicationContext);
        // Processing to obtain login status
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        aSTCoreResult result = LoginManager.getInstance().getASTCore().getLoginState(parentPackageNames, loginInfo);
        // return when failed
        if (result.getCode() != 0) {
            finishLogin(result, LoginHelper.createResultInfo(result));
            return;
        }
        LoginResult loginResult = setNativeAPIRequestParamsForLoginInfo(loginInfo);
        // return when failed
        if (!loginResult.equals(LoginResult.SUCCESS)) {
            finishLogin(loginResult, null);
            return;
        }

        // screen transition
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String servicePage = mLoginType.getLoginPage(mLoginRequest);
                loadLoginPage(getFullPathUrl(servicePage));
            }
        });
    }

    /**
     * When the parent supports PPM and this is not already the via-agreement pass, the ID
     * attributes are fetched first. A non-empty disagree list ends this request and asks the
     * caller for "loginPpmViaAgreement". Because mLoginRequest is assigned after finishLogin(),
     * the delivered result still names the earlier request. Every other callback falls back to the
     * plain agreement screen.
     */
    public void showAgreementScreen() {
        if(LoginHelper.isParentPpmSupport(getApplicationContext()) && !mPpmViaAgreementRequest) {
            // view disallow list
            aSTCore.auIDAttributeInfo auIDAttributeInfo = new aSTCore.auIDAttributeInfo();
            aSTCoreResult astCoreResult = LoginManager.getInstance().getIDAttribute(getApplicationContext(), mClientPackageName, mSelfParent,
                    auIDAttributeInfo, false, new IDAttributeCallback() {
                        @Override
                        public void onSuccess(String alias) {
                            if (auIDAttributeInfo.allDisagreeInfolist != null && auIDAttributeInfo.allDisagreeInfolist.length>0) {
                                // Exist allDisagreeInfolist to get disagree infomation
                                LogUtil.d("#debug#","auIDAttributeInfo onSuccess allDisagreeInfolist Exist");
                                // PPM disagree screen via agreement
                                Bundle bundle = new Bundle();
                                bundle.putString("loginNextRequest", "loginPpmViaAgreement");
                                finishLogin(LoginResult.SUCCESS, bundle);
                                mLoginRequest = "loginPpmViaAgreement";
                            } else {
                                // no item to get disagree infomation
                                LogUtil.d("#debug#","auIDAttributeInfo onSuccess allDisagreeInfolist not Exist");
                                doShowAgreementScreen();
                            }
                        }

                        @Override
                        public void onEmailList(String[] aliases) {
                            doShowAgreementScreen();
                        }

                        @Override
                        public void onFailure(aSTCoreResult result) {
                            doShowAgreementScreen();
                        }
                    });

            // Initialize error
            if (astCoreResult.getCode() != 0) {
                finishLogin(astCoreResult, LoginHelper.createResultInfo(astCoreResult));
            }
        }else {
            // Disallow list is not supported by parent or from ppmViaAgreement
            mPpmViaAgreementRequest = false;
            doShowAgreementScreen();
        }
    }

    /**
     * Scheme-style and settings-menu kinds match on the request name alone. Other requests must
     * match cpId, token type and refresh, so two token requests differing only in refresh (true
     * against false) are not the same.
     */
    public boolean isSameRequest(String request, String cpId, String authTokenType, boolean refresh) {
        switch (request) {
            case "showSettingMenuFromScheme":
            case "passwordRecoveryFromScheme":
            case "registerIdFromScheme":
            case "loginWithAnotherIdViaAgreement":
            case "getAuthTokenFromScheme":
            case "agreementFromScheme":
            case "showSettingMenu":
                return request.equals(mLoginRequest);
            default:
                break;
        }

        if (!cpId.equals(mCpId)) {
            return false;
        }

        if (!authTokenType.equals(mAuthTokenType)) {
            return false;
        }

        if (refresh != mRefresh) {
            return false;
        }

        return true;
    }

    /**
     * Records whether the interruption happened during a permission operation, so that a later
     * grant ends with GRANT_PERMISSION, and then adopts the new request.
     */
    public void onInterruptLogin(String loginRequest) {
        mOnlyRuntimePermission = isPermissionOperationInProgress();
        mLoginRequest = loginRequest;
    }

    /**
     * Opens the system details screen for this app's package in a new task. A RuntimeException
     * from startActivity ends login with APPLICATION_NOT_FOUND.
     */
    public void launchApplicationDetailsSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            finishLogin(LoginResult.APPLICATION_NOT_FOUND, null);
        }
    }

    /**
     * Sends an in-process broadcast addressed to LoginActivity that announces a new login start;
     * it is received only within this process.
     */
    private void sendInterruptLoginBroadcast() {
        Intent intent = new Intent("intent.action.LOGIN_START");
        intent.setClass(getApplicationContext(), LoginActivity.class);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * A next request of resolve-URL kind, or any next request from a child client, is handed back
     * under "loginNextRequest", written into the given bundle when one exists. Token-expired and
     * password-check requests reuse the contract-based page choice. Anything else loads its page
     * in place without changing mLoginRequest.
     */
    public void doGetAuthTokenSecondaryAction(String nextRequest, Bundle additionalInfo) {
        if (LoginHelper.isResolveUrlRequest(nextRequest) || LoginHelper.isLoginRequestFromChild(getApplicationContext(), mClientPackageName)) {
            Bundle nextRequestParameter = additionalInfo == null ? new Bundle() : additionalInfo;
            nextRequestParameter.putString("loginNextRequest", nextRequest);
            finishLogin(LoginResult.SUCCESS, nextRequestParameter);
            return;
        }

        String nextLoginPage = null;

        if (LoginHelper.isTokenExpiredRequest(nextRequest) || LoginHelper.isPasswordCheckErrorRequest(nextRequest)) {
            requestTokenExpired();
        } else {
            nextLoginPage = mLoginType.getLoginPage(nextRequest);
            // start login process
            loadLoginPage(getFullPathUrl(nextLoginPage));
        }
    }

    /**
     * Variant that swaps any pair of WebViews. When clearing is asked for, the hidden view is
     * blanked before its client is detached.
     */
    public void switchLoginView(final WebView mWebViewVisible, final WebView mWebViewHidden, final boolean isWebViewShouldClear) {
        if(mWebViewVisible != null) {
            mWebViewVisible.setVisibility(View.VISIBLE);
        }
        if(mWebViewHidden != null) {
            mWebViewHidden.setVisibility(View.GONE);
            if(isWebViewShouldClear) {
                mWebViewHidden.loadUrl("about:blank");
                mWebViewHidden.setWebViewClient(null);
            }
        }
    }

    /**
     * Called for an interrupted request, which arrives with empty result arrays. The
     * all-permissions request is retried with the phone permission alone and the SMS request with
     * SEND_SMS, while a phone-only request is not retried.
     */
    private void onCancelRuntimePermission(int requestCode) {
        requestGoogleAnalyticsForPermission(requestCode, "Cancel");

        switch (requestCode) {
            case PERMISSIONS_REQUEST_ALL_PERMISSIONS:
                doRequestPermissions(new String[] {PermissionUtil.getPhonePermissionName()}, requestCode);
                break;
            case PERMISSIONS_REQUEST_SMS_PERMISSIONS:
                doRequestPermissions(new String[] {Manifest.permission.SEND_SMS}, requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Logs "Allow", hands the grant to the pending callback, and clears the callback so a late
     * duplicate result ends with UNKNOWN_ERROR.
     */
    private void onGrantRuntimePermission(int requestCode) {
        requestGoogleAnalyticsForPermission(requestCode, "Allow");

        if (mRuntimePermissionResult != null) {
            mRuntimePermissionResult.onGrantPermission();
        } else {
            finishLogin(LoginResult.UNKNOWN_ERROR, null);
        }
        mRuntimePermissionResult = null;
    }

    /**
     * With no pending callback login ends with UNKNOWN_ERROR. Otherwise the denial kind is logged,
     * the same code is passed to the callback, and the callback is cleared.
     */
    private void onDenyRuntimePermissions(int requestCode, NativeAPIRequestJsResultCode jsResultCode) {
        if (mRuntimePermissionResult == null) {
            finishLogin(LoginResult.UNKNOWN_ERROR, null);
            return;
        }

        switch (jsResultCode) {
            case RUNTIME_PERMISSION_DENY:
                requestGoogleAnalyticsForPermission(requestCode, "Deny");
                break;
            case RUNTIME_PERMISSION_DENY_DO_NOT_ASK_AGAIN:
                requestGoogleAnalyticsForPermission(requestCode, "Deny(Don't ask again)");
                break;
            default:
                break;
        }

        mRuntimePermissionResult.onDenyPermissions(jsResultCode);
        mRuntimePermissionResult = null;
    }

    /**
     * A null eventAction sends the start event and any other value sends the end event. Only the
     * all-permissions and SMS codes have labels, and every other code sends nothing.
     */
    private void requestGoogleAnalyticsForPermission(int requestCode, String eventAction) {
        String label = null;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ALL_PERMISSIONS:
                label = "READ_PHONE_STATE";
                break;
            case PERMISSIONS_REQUEST_SMS_PERMISSIONS:
                label = "SEND_SMS";
                break;
            case PERMISSIONS_REQUEST_PHONE_PERMISSIONS:
            default:
                return;
        }

        if (eventAction == null) {
            startGoogleAnalyticsForPermission(label);
        } else {
            endGoogleAnalyticsForPermission(label, eventAction);
        }
    }

    private void startGoogleAnalyticsForPermission(String label) {
        GAManager.getInstance().sendPermissionRequestStart(mGaTrackerID, label);
    }

    private void endGoogleAnalyticsForPermission(String label, String eventAction) {
        GAManager.getInstance().sendPermissionRequestEnd(mGaTrackerID, label, eventAction);
    }

    /**
     * Stores the callback and shows the system dialog only when LoginHelper says a request is
     * needed. Otherwise the grant is posted to this thread's looper, so the callback runs after
     * the caller returns, as it does on the dialog path.
     */
    private void requestPermissions(String[] permissions, int requestCode, RuntimePermissionResult permissionResult) {
        mRuntimePermissionResult = permissionResult;

        if (LoginHelper.needsRequestRuntimePermission(getApplicationContext(), permissions, getPackageName())) {
            doRequestPermissions(permissions, requestCode);
        } else {
            final RuntimePermissionResult callback = permissionResult;
            new Handler(Looper.myLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onGrantPermission();
                }
            });
        }
    }

    /**
     * Narrows the list to permissions still denied. If none are left, nothing is requested and the
     * stored callback is not called here. The 250 ms delayed request is skipped when the fragment
     * is no longer added, and "action" is set to "runtimePermission" for pages loaded meanwhile.
     */
    private void doRequestPermissions(String[] deniedPermissions, final int requestCode) {
        deniedPermissions = PermissionUtil.getDeniedPermissions(getApplicationContext(), deniedPermissions);
        if (deniedPermissions.length > 0) {
            setNativeAPIRequestInfoParam("action", "runtimePermission");
            final String[] finalDeniedPermissions = deniedPermissions;
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        requestPermissions(finalDeniedPermissions, requestCode);
                        requestGoogleAnalyticsForPermission(requestCode, null);
                    }
                }
            }, 250);
        }
    }

    /**
     * Refused, returning false, once a token has been obtained or login has finished. Otherwise
     * login ends with USER_CANCEL and true is returned.
     */
    public boolean onUserCancel() {
        if (mLoginState.equals(LoginState.GET_AUTH_TOKEN) || mLoginState.equals(LoginState.FINISH_LOGIN) ) {
            // Ignore onUserCancel during access token acquisition and login finished
            return false;
        }

        finishLogin(LoginResult.USER_CANCEL, null);
        return true;
    }

    /**
     * Empties the layout, drops the client's pending timeouts, and then stops, detaches and
     * destroys each WebView, nulling each field so later calls such as loadLoginPage() skip it.
     * The indicator is stopped first so a pending timer cannot show a destroyed view.
     */
    public void clearWebView() {
        if (mWebViewLayout != null) {
            mWebViewLayout.removeAllViews();
        }
        if (mLoginWebViewClient != null) {
            mLoginWebViewClient.cleanup();
        }
        if (mWebViewForASTCore != null) {
            mWebViewForASTCore.stopLoading();
            mWebViewForASTCore.setWebViewClient(null);
            mWebViewForASTCore.destroy();
            mWebViewForASTCore = null;
        }
        if (mWebViewForLogin != null) {
            mWebViewForLogin.stopLoading();
            mWebViewForLogin.setWebViewClient(null);
            mWebViewForLogin.destroy();
            mWebViewForLogin = null;
        }
        if (mWebViewForLoadURLForExternal != null) {
            mWebViewForLoadURLForExternal.stopLoading();
            mWebViewForLoadURLForExternal.setWebViewClient(null);
            mWebViewForLoadURLForExternal.destroy();
            mWebViewForLoadURLForExternal = null;
        }
        if (mWebViewForLoading != null ){
            //  LoadingIndicator
            stopLoadingDisplay();
            mWebViewForLoading.stopLoading();
            mWebViewForLoading.setWebViewClient(null);
            mWebViewForLoading.destroy();
            mWebViewForLoading = null;
            LogUtil.d("#debug#", "LoginFragment.clearWebView() mWebViewForLoading clear.");
        }
    }

    /**
     * mRequestID is reset first so any finishLogin() triggered during teardown is ignored. The
     * core's WebView work and the request manager's pending request are then cancelled before the
     * WebViews are destroyed.
     */
    private void cleanUp() {
        mRequestID = UNKNOWN_REQUEST;
        LoginManager.getInstance().getASTCore().cancelWebView();
        mLoginRequestManager.cleanUp(); // Discard login process in progress
        clearWebView();
    }

    /**
     * Null when the fragment is not attached to an activity; callers pass that null on to
     * LoginManager and LoginHelper.
     */
    public Context getApplicationContext() {
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return null;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; request
     * data arrives later through the arguments.
     */
    public LoginFragment() {
        // Required public constructor
        mWebViewForLogin = null;
        mWebViewForASTCore = null;
        mWebViewForLoadURLForExternal = null;
        mRuntimePermissionResult = null;
        mOnlyRuntimePermission = false;
        mSelfParent = false;
        mAuIdChangedViaAgreement = false;
    }

    /**
     * Sends the flag to pages as "isAgreement" and keeps a copy for the debug dump.
     */
    public void setAuIdChangedViaAgreement(boolean changed) {
        setNativeAPIRequestInfoParam("isAgreement", changed);
        mAuIdChangedViaAgreement = changed;
    }
    /*
     * Life Cycle
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted request arrives with an empty permissions array and is treated as a
        // cancel.
        if (permissions.length == 0) {
            onCancelRuntimePermission(requestCode);
            return;
        }

        NativeAPIRequestJsResultCode jsResultCode = NativeAPIRequestJsResultCode.SUCCESS;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ALL_PERMISSIONS: {
                // The first denied permission decides the code. If the rationale is no longer
                // shown after a denial, the user chose not to be asked again, and the code is
                // DENY_DO_NOT_ASK_AGAIN instead of DENY.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            jsResultCode = NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY_DO_NOT_ASK_AGAIN;
                        } else {
                            jsResultCode = NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY;
                        }
                        break;
                    }
                }
                break;
            }
            case PERMISSIONS_REQUEST_SMS_PERMISSIONS:
            case PERMISSIONS_REQUEST_PHONE_PERMISSIONS: {
                // SMS and phone requests ask for a single permission, so only the first result is
                // checked.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        jsResultCode = NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY_DO_NOT_ASK_AGAIN;
                    } else {
                        jsResultCode = NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY;
                    }
                }
                break;
            }
            default:
                // An unrecognised code is treated as a denial with UNKNOWN, which reaches the
                // pending callback if there is one.
                jsResultCode = NativeAPIRequestJsResultCode.UNKNOWN;
                break;
        }

        if (jsResultCode == NativeAPIRequestJsResultCode.SUCCESS) {
            onGrantRuntimePermission(requestCode);
        } else {
            onDenyRuntimePermissions(requestCode, jsResultCode);
        }
    }

    public boolean isPermissionOperationInProgress() {
        return mLoginState.equals(LoginState.PERMISSION_OPERATION_IN_PROGRESS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement LoginFragmentListener, because finishLogin() reports through it;
        // any other host makes attach throw.
        if (context instanceof LoginFragmentListener) {
            mListener = (LoginFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflateLayout(inflater, container);
        mLoginRequestManager = new LoginRequestManager(getApplicationContext());
        initWebView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh instance, including one recreated by the system, starts in NONE, so
        // onActivityCreated restarts the login.
        mLoginState = LoginState.NONE;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the request fields under the same keys that setRequestParams reads. The request ID
        // and login state are not saved.
        super.onSaveInstanceState(outState);
        outState.putString("loginRequest", mLoginRequest);
        outState.putString("loginGaTrackerID", mGaTrackerID);
        outState.putString("loginParentPackageName", mParentPackageName);
        outState.putString("loginClientPackageName", mClientPackageName);
        outState.putString("aSTCoreArgCpId", mCpId);
        outState.putString("aSTCoreArgAuthTokenType", mAuthTokenType);
        outState.putString("requestResolveURL", mRequestResolveUrl);
        outState.putBoolean("aSTCoreArgRefresh", mRefresh);
        outState.putBoolean("loginRequestOnlyPermission", mOnlyRuntimePermission);
        outState.putBoolean("loginParentSelf", mSelfParent);
        outState.putBoolean("schemeCallingFromSelf", mSchemeCallingFromSelf);
        outState.putString("loginRequestUrl", mLoginRequestUrl);
        outState.putBoolean("enforceManualLogin", mEnforceManualLogin);
        outState.putString("loginAlias", mAlias);
        outState.putString("loginPageID", mPageID);
        outState.putString("astCoreClientVersion", mClientAstCoreClientVersion);
        outState.putBoolean("loginRequestFromScheme", mRequestFromScheme);
        outState.putBundle("loginRequestVerifyCustomerIdParam", mVerifyCustomerIDRequestParam);
        outState.putString("loginAuthType", mLoginAuthType);
        outState.putBundle("loginFeature", mLoginFeature);
        outState.putString("useCachedMDN", mUseCachedMdn);
        outState.putBoolean("ppmViaAgreementRequest", mPpmViaAgreementRequest);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the saved fields first; when login then starts, init() reads the arguments
        // again over them.
        if (savedInstanceState != null) {
            setRequestParams(savedInstanceState);
        }
        if (mLoginState.equals(LoginState.NONE)) {
            init();
            startLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A finished login was already cleaned up by finishLogin(), so cleanUp() runs here only
        // for an unfinished one.
        if (!mLoginState.equals(LoginState.FINISH_LOGIN)) {
            cleanUp();
        }
        mWebViewLayout = null;
    }

    /**
     * Implemented by the host activity, which receives the single result of each login request.
     */
    public interface LoginFragmentListener {
        void onFinishLogin(LoginRequestResult result);
    }

    /**
     * Subclass-specific tag for this fragment.
     */
    public abstract String getFragmentTag();

    /**
     * Sets up the core, login, external and loading WebViews in that order; only the login WebView
     * gets a client here.
     */
    private void initWebView(View view) {
        initWebViewForASTCore(view);
        initWebViewForClient(view);
        initWebViewForLoadURLForExternal(view);
        initWebViewForLoading(view);
    }

    /**
     * Must run after onCreateView, because it uses mLoginRequestManager. Base URL, login type and
     * phone type are set before setNativeAPIRequestParams(), which reads the request fields just
     * loaded.
     */
    public void init() {
        setRequestParams(getArguments());
        mLoginRequestManager.setGaTrackerID(mGaTrackerID);
        if (LoginHelper.isSchemeCommand(mLoginRequest)) {
            mRequestFromScheme = true;
        }
        mBaseUrl = LoginPageManager.getLoginPageBaseUrl(getApplicationContext());
        mLoginType = LoginManager.getInstance().getLoginType(getApplicationContext());
        mPhoneType = mLoginType.getPhoneType();
        setNativeAPIRequestParams();
    }

    /**
     * Joins a page path with the base URL and phone type set in init(), so it must not be called
     * before init().
     */
    public String getFullPathUrl(String path) {
        return LoginHelper.getFullPathUrl(path, mBaseUrl, mPhoneType);
    }

    /**
     * Returns an empty string when detached; that value is then sent to pages as "packageName".
     */
    public String getPackageName() {
        if (getActivity() != null) {
            return getActivity().getPackageName();
        }
        return "";
    }

    /**
     * A null core result is reported as UNKNOWN_ERROR; any other result is converted by its code
     * to a LoginResult.
     */
    public void finishLogin(aSTCoreResult result, Bundle additionalInfo) {
        if (result == null) {
            result = aSTCoreResult.UNKNOWN_ERROR;
        }
        finishLogin(LoginResult.toLoginResult(result.getCode()), additionalInfo);
    }

    /**
     * Runs at most once per request: the state is set to FINISH_LOGIN before the listener is
     * called, so a finishLogin() triggered from inside the listener or from cleanUp() returns
     * early.
     */
    public void finishLogin(LoginResult result, Bundle additionalInfo) {
        if (mLoginState.equals(LoginState.FINISH_LOGIN) || isInvalidRequest()) {
            return;
        }
        mLoginState = LoginState.FINISH_LOGIN;
        if (mListener != null) {
            mListener.onFinishLogin(new LoginRequestResult(mClientPackageName, mRequestID, mLoginRequest, result, true, additionalInfo));
        }
        cleanUp();
    }

    /**
     * Settings-menu, register-ID and scheme requests stay in this fragment with a contract-based
     * page, and the request switches to nextRequest afterwards. Other requests are handed back to
     * the caller.
     */
    public void doGetRulesAcptStatSecondaryAction(String nextRequest) {
        if (mLoginRequest.equals("showSettingMenu") || mLoginRequest.equals("registerId") || mRequestFromScheme) {
            requestTokenExpired();
            mLoginRequest = nextRequest;
        } else {
            Bundle nextRequestParameter = new Bundle();
            nextRequestParameter.putString("loginNextRequest", nextRequest);
            finishLogin(LoginResult.SUCCESS, nextRequestParameter);
        }
    }

    /**
     * Asks LoginManager for an auth token through the login and core WebViews. The callback first
     * restores the login view. On success it moves to GET_AUTH_TOKEN, so cancellation is refused
     * during encryption, and returns the encrypted secrets as requestResolveURL() does. Secondary
     * actions continue through doGetAuthTokenSecondaryAction().
     */
    public aSTCoreResult doGetAuthToken() {
        LoginManager.AuthTokenRequestParam requestParam = new LoginManager.AuthTokenRequestParam();
        requestParam.context = getApplicationContext();
        requestParam.gaTrackerID = mGaTrackerID;
        requestParam.refresh = mRefresh;
        requestParam.authTokenType = mAuthTokenType;
        requestParam.cpid = mCpId;
        requestParam.webViews = new WebView[] { mWebViewForLogin, mWebViewForASTCore };
        requestParam.viaView = true;
        requestParam.callback = new LoginManager.AuthTokenCallback() {
            @Override
            public void onResult(aSTCoreResult result, String secAccessToken, String secAccessTokenSecret, boolean secUseCacheData) {
                LogUtil.d("#debug#", "LoginFragment.doGetAuthToken() onResult()  #-- result = " + result);

                switchLoginView();

                if (result.getCode() == 0 ) {
                    mLoginState = LoginState.GET_AUTH_TOKEN;
                    // set keys and values to json for encrypt
                    JSONObject jsonObjectSec = new JSONObject();
                    try {
                        jsonObjectSec.put("astCoreResultSecAccessToken", secAccessToken)
                                .put("astCoreResultSecAccessTokenSecret", secAccessTokenSecret)
                                .put("astCoreResultSecUseCacheData", secUseCacheData);
                    } catch (JSONException e) {
                        LogUtil.e("#debug#", "LoginFragment.requestResolveURL()  make jsonObject failed.");
                        finishLogin(LoginResult.INVALID_VALUE, null);
                        return;
                    }
                    String aSTCoreResultSec = jsonObjectSec.toString();
                    aSTEncryptResult encryptResult = LoginManager.getInstance().getASTCore().encrypt(aSTCoreResultSec, 1);
                    // set to bundle if encrypt success
                    if (encryptResult.getResult().getCode() == 0) {
                        Bundle resultBundle = new Bundle();
                        resultBundle.putByteArray("astCoreResult", encryptResult.getEncrypted());
                        resultBundle.putBoolean("needsGetAuthToken", false);
                        finishLogin(LoginResult.SUCCESS, resultBundle);
                    } else {
                        LogUtil.e("#debug#", "LoginFragment.requestResolveURL()  encrypt failed. resurt=" + encryptResult.getResult());
                        finishLogin(LoginResult.INVALID_VALUE, null);
                    }
                } else if (LoginManager.isServerResponseError(result, 3006)) {
                    LoginManager.getInstance().setLastASTCoreResult(result);
                    finishLogin(LoginResult.USER_CANCEL_BY_AST_CORE, LoginHelper.createResultInfo(result));
                } else {
                    finishLogin(result, LoginHelper.createResultInfo(result));
                }
            }

            @Override
            public void onNeedsSecondaryAction(String nextRequest, Bundle additionalInfo) {
                LogUtil.e("#debug#", "LoginFragment.doGetAuthToken() onNeedsSecondaryAction()  #-- action = " + nextRequest);
                doGetAuthTokenSecondaryAction(nextRequest, additionalInfo);
            }

            @Override
            public void onError(LoginResult result, Bundle additionalInfo) {
                LogUtil.e("#debug#", "LoginFragment.doGetAuthToken() onError()  #-- result = " + result);
                LogUtil.e("#debug#", "LoginFragment.doGetAuthToken() onError()  #-- info   = " + additionalInfo);
                finishLogin(result, additionalInfo);
            }
        };

        // The immediate result tells only whether the request started; getAuthToken() checks it.
        return LoginManager.getInstance().getAuthToken(mClientPackageName, mSelfParent, requestParam);
    }

    /**
     * Code 5 returned at once shows the permission guide when this app is the parent and otherwise
     * ends with NEEDS_PERMISSION. Any other non-zero code ends login.
     */
    public void getAuthToken() {
        aSTCoreResult result = doGetAuthToken();
        LogUtil.d("#debug#", "LoginFragment.getAuthToken()  doGetAuthToken() = " + result);
        if (result.getCode() != 0) {
            if (result.getCode() == 5) {
                if (LoginHelper.isParent(getApplicationContext(), getPackageName())) {
                    showRuntimePermissions();
                } else {
                    finishLogin(LoginResult.NEEDS_PERMISSION, null);
                }
            } else {
                finishLogin(result, LoginHelper.createResultInfo(result));
            }
        }
    }

    /**
     * Debug dump of every request field; it logs values as they stand.
     */
    private void printParams() {
        LogUtil.d("#debug#", " ------------------------------------------------");
        LogUtil.d("#debug#", "  LoginFragment");
        LogUtil.d("#debug#", "     #-- mStartingUrl                = " + mStartingUrl);
        LogUtil.d("#debug#", "     #-- mDoingRequest               = " + mDoingRequest);
        LogUtil.d("#debug#", "     #-- mLoginRequest               = " + mLoginRequest);
        LogUtil.d("#debug#", "     #-- mGaTrackerID                = " + mGaTrackerID);
        LogUtil.d("#debug#", "     #-- mBaseUrl                    = " + mBaseUrl);
        LogUtil.d("#debug#", "     #-- mPhoneType                  = " + mPhoneType);
        LogUtil.d("#debug#", "     #-- mLoginPage                  = " + mLoginPage);
        LogUtil.d("#debug#", "     #-- mParentPackageName          = " + mParentPackageName);
        LogUtil.d("#debug#", "     #-- mClientPackageName          = " + mClientPackageName);
        LogUtil.d("#debug#", "     #-- mCpId                       = " + mCpId);
        LogUtil.d("#debug#", "     #-- mAuthTokenType              = " + mAuthTokenType);
        LogUtil.d("#debug#", "     #-- mRefresh                    = " + mRefresh);
        LogUtil.d("#debug#", "     #-- mLoginType                  = " + mLoginType);
        LogUtil.d("#debug#", "     #-- mLoginState                 = " + mLoginState);
        LogUtil.d("#debug#", "     #-- mOnlyRuntimePermission      = " + mOnlyRuntimePermission);
        LogUtil.d("#debug#", "     #-- mSelfParent                 = " + mSelfParent);
        LogUtil.d("#debug#", "     #-- mLoginRequestUrl            = " + mLoginRequestUrl);
        LogUtil.d("#debug#", "     #-- mRequestResolveUrl          = " + mRequestResolveUrl);
        LogUtil.d("#debug#", "     #-- mAuIdChangedViaAgreement    = " + mAuIdChangedViaAgreement);
        LogUtil.d("#debug#", "     #-- mSchemeCallingFromSelf      = " + mSchemeCallingFromSelf);
        LogUtil.d("#debug#", "     #-- mEnforceManualLogin         = " + mEnforceManualLogin);
        LogUtil.d("#debug#", "     #-- mWebViewForLogin            = " + mWebViewForLogin);
        LogUtil.d("#debug#", "     #-- mWebViewForASTCore          = " + mWebViewForASTCore);
        LogUtil.d("#debug#", "     #-- mListener                   = " + mListener);
        LogUtil.d("#debug#", "     #-- mRequestID                  = " + mRequestID);
        LogUtil.d("#debug#", "     #-- mPageID                     = " + mPageID);
        LogUtil.d("#debug#", "     #-- mClientAstCoreClientVersion = " + mClientAstCoreClientVersion);
        LogUtil.d("#debug#", "     #-- mRequestFromScheme          = " + mRequestFromScheme);
        LogUtil.d("#debug#", "     #-- mLoginFeature               = " + mLoginFeature);
        LogUtil.d("#debug#", "     #-- mVerifyCustomerIDRequestParam     = " + mVerifyCustomerIDRequestParam);
        LogUtil.d("#debug#", "     #-- mRequestRuntimePermissionCallback = " + mRuntimePermissionResult);
        LogUtil.d("#debug#", " ------------------------------------------------");
    }

    /**
     * Casts the host to LoginActivity to append its own dump, so it assumes that host type.
     */
    private void printParamsWithActivity() {
        printParams();
        if (getActivity() != null) {
            ((LoginActivity)getActivity()).printParams();
        }
    }

    /**
     * An empty string is ignored, and invalid JSON only logs its stack trace. Valid JSON is logged
     * with four-space indents.
     */
    public void printJsResult(String printData) {
        if (printData.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(printData);
            LogUtil.d("#debug#", " json = " + jsonObject.toString(4));
        } catch (JSONException e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Logs a URL's parts and its decoded query. For example, a query "a=1&b=x%20y" logs a = 1 and
     * b = x y. Pairs without "=" are dropped, and for a repeated key the last value wins. The HTML
     * entry is the last path segment, such as "top.html" for "/login/top.html".
     */
    private void printUrlInfo(String urlStr) {
        try {
            URL url = new URL(urlStr);
            String[] path = url.getPath().split("/");
            Map<String, String> queryStringData = new HashMap<>();
            String queryString = url.getQuery();
            if (queryString != null) {
                for (String query : queryString.split("&")) {
                    int index = query.indexOf("=");
                    if (index != -1) {
                        String key = URLDecoder.decode(query.substring(0, index), "UTF-8");
                        String value = URLDecoder.decode(query.substring(index + 1), "UTF-8");
                        queryStringData.put(key, value);
                    }
                }
            }
            LogUtil.d("#debug#", " ------------------------------------------------");
            LogUtil.d("#debug#", "  URL : " + urlStr);
            LogUtil.d("#debug#", "     #-- Protocol = " + url.getProtocol());
            LogUtil.d("#debug#", "     #-- Host     = " + url.getHost());
            LogUtil.d("#debug#", "     #-- Port     = " + url.getPort());
            LogUtil.d("#debug#", "     #-- Path     = " + url.getPath());
            if (path.length > 0) {
                LogUtil.d("#debug#", "     #-- HTML     = " + path[path.length - 1]);
            }
            if (queryStringData.size() > 0) {
                LogUtil.d("#debug#", "     #-- QueryString");
                for (Map.Entry<String, String> e : queryStringData.entrySet()) {
                    LogUtil.d("#debug#", "           +- " + e.getKey() + " = " + e.getValue());
                }
            } else {
                LogUtil.d("#debug#", "     #-- Query    = " + url.getQuery());
            }
            LogUtil.d("#debug#", " ------------------------------------------------");
        } catch (UnsupportedEncodingException e) {
            LogUtil.printStackTrace(e);
        } catch (MalformedURLException e) {
            LogUtil.printStackTrace(e);
        }
    }

    /*
     * Loading display
     */
    private void startLoadingDisplay() {
        // Each call restarts the 300 ms timer. The Timer is a daemon, so it never keeps the
        // process alive.
        if (!canUseEmbeddedLoadingIndicator()) return;

        if (mTimerLoading == null) {
            LogUtil.d("#debug#", "LoginFragment.startLoadingDisplay() インジケータテスト：Timer Schedule SET.");
            mTimerLoading = new Timer(true);
            mTimerLoading.schedule(new TimerTaskLoading(), SHOW_LOADING_WAIT_TIME);
        } else {
            LogUtil.d("#debug#", "LoginFragment.startLoadingDisplay() インジケータテスト：【Timer NOT NULL】Timer Schedule SET.");
            stopLoadingDisplay();
            mTimerLoading = new Timer(true);
            mTimerLoading.schedule(new TimerTaskLoading(), SHOW_LOADING_WAIT_TIME);
        }
    }

    /**
     * Cancels the timer, removes any show runnable already posted but not yet run, and hides the
     * indicator. Order matters, because a timer that has just fired has already posted that
     * runnable.
     */
    private void stopLoadingDisplay() {
        if (!canUseEmbeddedLoadingIndicator()) return;
        LogUtil.d("#debug#", "LoginFragment.stopLoadingDisplay() インジケータテスト：非表示");

        if (mTimerLoading != null) {
            mTimerLoading.cancel();
            mTimerLoading = null;
            LogUtil.d("#debug#", "LoginFragment.stopLoadingDisplay() mTimerLoading stop.");
        }

        if (mHandlerLoading != null) {
            mHandlerLoading.removeCallbacksAndMessages(null);
            LogUtil.d("#debug#", "LoginFragment.stopLoadingDisplay() mHandlerLoading stop.");
        }

        if (mWebViewForLoading != null) {
            mWebViewForLoading.setVisibility(View.GONE);
            LogUtil.d("#debug#", "LoginFragment.stopLoadingDisplay() mWebViewForLoading hidden.");
        }
    }

    /*
     * WebView
     */
    public class LoginWebViewClient extends WebViewClient {
        /**
         * Key of the parsed native request that holds the API name, as read by
         * getNativeRequestName().
         */
        static final String KEY_NATIVE_REQUEST = "api";
        /**
         * Key holding the JavaScript function name that doCallbackForJavaScript() calls with the
         * result.
         */
        static final String KEY_CALLBACK = "callback";
        /**
         * Key naming the permission for checkPermission and requestPermission; a missing key is
         * read as "" and maps to the phone permission.
         */
        static final String KEY_PERMISSION = "permission";
        /**
         * Key for the MDN authentication type that preNativeAPIRequest() checks on requestMDNAuth.
         */
        static final String KEY_MDN_AUTH_TYPE = "type";
        /**
         * Starts true and becomes false when a timeout fires, so at most one timeout per client
         * ends login.
         */
        private boolean mTimeout = true;
        /**
         * The latest core result from a native request, kept even when its code is 0.
         * isRequestFailed() checks the code, and applicationContinue, getAstAuOneTokenOIDC and
         * finish use the result.
         */
        private aSTCoreResult mError = null;

        /**
         * APIs whose JavaScript callback gets no argument. If they fail the error check, login
         * ends at once instead of recording mError.
         */
        private String[] mWithoutArgumentOfCallbackApi = {"applicationContinue",
                "cancel",
                "refresh",
                "openURL",
                "sendGAEvent",
                "setQuery",
                "returnToOldLibApp",
                "sendCommand"};

        /**
         * APIs whose results skip the error check and never update mError.
         */
        private String[] mWithoutErrorCheck = {"setQuery",
                "requestResolveURL"};

        /**
         * Bound to the creating thread's looper; it carries the page-load timeout runnables.
         */
        Handler mHandler = new Handler(Looper.myLooper());

        /**
         * Removes every pending timeout so none fires after the WebViews are destroyed.
         */
        public void cleanup() {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d("#debug#", "LoginWebViewClient.onPageStarted()  @-- url = " + url);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTimeout) {
                        LogUtil.d("#debug#", "LoginWebViewClient.onPageStarted()  timeout.");
                        mTimeout = false;
                        view.stopLoading();
                        finishLogin(LoginResult.NETWORK_TIMEOUT, null);
                    }
                }
            }, WEB_VIEW_LOAD_TIME_OUT);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d("#debug#", "LoginWebViewClient.onPageFinished()  @-- url = " + url);
            if (view.equals(mWebViewForLogin)) {
                stopLoadingDisplay();
            }
            printUrlInfo(url);
            mHandler.removeCallbacksAndMessages(null);

            // GA Screen Info
            String pageTitle = view.getTitle();
            GAManager.getInstance().sendScreenInfo(mGaTrackerID , pageTitle);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return hookUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return hookUrl(view, request.getUrl().toString());
        }

        public boolean hookUrl(WebView view, String url) {
            LogUtil.d("#debug#", "LoginWebViewClient.hookUrl()  @-- url = " + url);
            if (url.startsWith("native://")) {
                requestNativeAPI(url);
            } else {
                // next login page
                if (view.equals(mWebViewForLogin)) {
                    LogUtil.d("#debug#", "LoginWebViewClient.hookUrl() " + "インジケータテスト：HTML間遷移 URL : " + url);
                    startLoadingDisplay();
                }
                view.loadUrl(url + getQueryString());
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.e("#debug#", "LoginWebViewClient.onReceivedError()  @-- url   = " + failingUrl);
            LogUtil.e("#debug#", "LoginWebViewClient.onReceivedError()  @-- error = (" + errorCode + ") " + description);
            if (view.equals(mWebViewForLogin)) {
                stopLoadingDisplay();
            }
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LogUtil.e("#debug#", "LoginWebViewClient.onReceivedError()  @-- url   = " + request.getUrl().toString());
            LogUtil.e("#debug#", "LoginWebViewClient.onReceivedError()  @-- error = (" + error.getErrorCode() + ") " + error.getDescription());
            if (view.equals(mWebViewForLogin)) {
                stopLoadingDisplay();
            }
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.e("#debug#", "LoginWebViewClient.onReceivedSslError()");
            if (view.equals(mWebViewForLogin)) {
                stopLoadingDisplay();
            }
            finishLogin(LoginResult.SSL_AUTHENTICATION_ERROR, null);
        }


        /*
         * Conver requestParam
         */
        private LoginRequestParam getLoginRequestParam(Map<String, String> request) {
            String api = getNativeRequestName(request);
            if (api == null) {
                return null;
            }
            switch (api) {
                case "saveAuID":
                case "sendGAEvent":
                    return new RequestParamSendGAEvent(mGaTrackerID);
                case "requestMDNAuth":
                    String sendSmsType = LoginManager.getSendSMSTypeInSendSMSAuth(getApplicationContext());
                    return new RequestParamRequestMDNAuth(getActivity(), sendSmsType, mUseCachedMdn);
                case "loadURLForOIDCAuthzAuReqAnotherId":
                case "loadURLForOIDCAuthzAuReqRegisterId":
                case "loadURLForOIDCAuthzAuReq":
                    return new RequestParamLoadURLForOIDCAuthzAuReq(getActivity());
                case "getOIDCMetaData":
                    return new RequestParamGetOIDCMetaData(getActivity());
                case "auIDLogin":
                case "fallbackAuIDLogin":
                    return new RequestParamAuIDLogin(mWebViewForLogin, mWebViewForASTCore);
                default:
                    return null;
            }
        }


        /*
         * Request native api
         */
        private void execRequestNativeAPI(final Map<String, String> request) {
            mLoginRequestManager.requestNativeAPI(mLoginRequest, request, getLoginRequestParam(request), new LoginRequestManager.LoginRequestManagerCallback() {
                @Override
                public void onStartRequest(Map<String, String> request) {
                    LogUtil.i("#debug#", "LoginWebViewClient.requestNativeAPI()  ### start " + getNativeRequestName(request) + " ###");
                    mDoingRequest = true;
                }

                @Override
                public void onFinishRequest(Map<String, String> request, NativeAPIRequestResult result) {
                    mDoingRequest = false;

                    String nativeRequest = getNativeRequestName(request);
                    if (nativeRequest == null) {
                        finishLogin(LoginResult.INVALID_VALUE, null);
                        return;
                    }

                    if (!Arrays.asList(mWithoutErrorCheck).contains(nativeRequest)) {
                        // A failing API in the no-argument list ends login with its core result,
                        // or UNKNOWN_ERROR when it has none. Other failing APIs record
                        // UNKNOWN_ERROR, which a core result then replaces.
                        if (LoginHelper.hasError(result.getResult())) {
                            // ERROR CHECK
                            if (Arrays.asList(mWithoutArgumentOfCallbackApi).contains(nativeRequest)) {
                                if (result.getASTCoreResult() != null) {
                                    finishLogin(result.getASTCoreResult(), LoginHelper.createResultInfo(result.getASTCoreResult()));
                                } else {
                                    finishLogin(LoginResult.UNKNOWN_ERROR, null);
                                }
                                return;
                            } else {
                                mError = aSTCoreResult.UNKNOWN_ERROR;
                            }
                        }
                        aSTCoreResult astCoreResult = result.getASTCoreResult();
                        if (astCoreResult != null) {
                            mError = astCoreResult;
                        }
                    }

                    // Call back JavaScript only if the request was handled and finishLogin has not been called.
                    if (didNativeAPIRequest(request, result)
                            && !mLoginState.equals(LoginState.FINISH_LOGIN)
                            && hasNativeRequestCallback(request)) {
                        doCallbackForJavaScript(getNativeRequestName(request), getNativeRequestCallback(request), result.getResult());
                    }

                    LogUtil.i("#debug#", "LoginWebViewClient.requestNativeAPI()  ### finish " + getNativeRequestName(request) + " ###");

                }

                @Override
                public void onError(LoginResult loginResult, Bundle additionalInfo) {
                    LogUtil.e("#debug#", "LoginWebViewClient.requestNativeAPI() onError()  #-- loginResult = " + loginResult);
                    mDoingRequest = false;
                    finishLogin(loginResult, null);
                }

                @Override
                public void onFinishRequest(LoginResult loginResult, Bundle additionalInfo) {
                    LogUtil.d("#debug#", "LoginWebViewClient.requestNativeAPI() onFinishRequest()  #-- loginResult = " + loginResult);
                    mDoingRequest = false;
                    finishLogin(loginResult, null);
                }
            });
        }

        /**
         * Restores "action" after a permission operation and answers the page with the result
         * code. It returns false when the request has no callback, and callers then end login with
         * UNKNOWN_ERROR.
         */
        private boolean finishPermissionRequest(String nativeRequest, Map<String, String> request, NativeAPIRequestJsResultCode resultCode) {
            setNativeAPIRequestInfoParam("action", mLoginRequest);
            if (hasNativeRequestCallback(request)) {
                doCallbackForJavaScript(nativeRequest, getNativeRequestCallback(request), LoginManager.createResult(resultCode, ""));
                return true;
            }
            return false;
        }

        /**
         * Asks for the phone permission under the all-permissions code. On grant the page is
         * answered, then the request either ends with GRANT_PERMISSION or login starts. On denial
         * login starts without answering the page.
         */
        private void requestPermissionForDefault(final Map<String, String> request) {
            String[] defaultPermission = {PermissionUtil.getPhonePermissionName()};

            requestPermissions(defaultPermission, PERMISSIONS_REQUEST_ALL_PERMISSIONS, new RuntimePermissionResult() {
                @Override
                public void onGrantPermission() {
                    finishPermissionRequest("requestPermission", request, NativeAPIRequestJsResultCode.SUCCESS);
                    if (mOnlyRuntimePermission) {
                        finishRequestPermission();
                    } else {
                        doStartLogin();
                    }
                }

                @Override
                public void onDenyPermissions(NativeAPIRequestJsResultCode jsResultCode) {
                    doStartLogin();
                }
            });
        }

        /**
         * Maps "phone" or "sms" to a request code and manifest name, and ends login for any other
         * value. When getRequestFromApplication() returns false, the page gets
         * DENY_DO_NOT_ASK_AGAIN without a dialog.
         */
        private void requestPermission(final Map<String, String> request, String permission) {
            int requestCode;
            String permissionName;
            switch (permission) {
                case PHONE:
                    requestCode = PERMISSIONS_REQUEST_PHONE_PERMISSIONS;
                    permissionName = getManifestPermission(permission);
                    break;
                case SMS:
                    requestCode = PERMISSIONS_REQUEST_SMS_PERMISSIONS;
                    permissionName = getManifestPermission(permission);
                    break;
                default:
                    finishLogin(LoginResult.UNKNOWN_ERROR, null);
                    return;
            }

            if (!LoginManager.getRequestFromApplication(getApplicationContext(), permissionName)) {
                if (!finishPermissionRequest("requestPermission", request, NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY_DO_NOT_ASK_AGAIN)) {
                    finishLogin(LoginResult.UNKNOWN_ERROR, null);
                }
            } else {
                String[] finalPermissionNames = {permissionName};
                requestPermissions(finalPermissionNames, requestCode, new RuntimePermissionResult() {
                    @Override
                    public void onGrantPermission() {
                        if (!finishPermissionRequest("requestPermission", request, NativeAPIRequestJsResultCode.SUCCESS)) {
                            finishLogin(LoginResult.UNKNOWN_ERROR, null);
                        }
                    }

                    @Override
                    public void onDenyPermissions(NativeAPIRequestJsResultCode jsResultCode) {
                        if (!finishPermissionRequest("requestPermission", request, jsResultCode)) {
                            finishLogin(LoginResult.UNKNOWN_ERROR, null);
                        }
                    }
                });
            }
        }

        /**
         * Answers the page without a dialog: SUCCESS if granted, and otherwise DENY or
         * DENY_DO_NOT_ASK_AGAIN depending on whether the rationale would still be shown. An
         * unknown name gives UNKNOWN.
         */
        private void checkPermission(final Map<String, String> request, String permission) {
            String permissionName = getManifestPermission(permission);
            NativeAPIRequestJsResultCode jsResultCode;

            if (permissionName == null) {
                jsResultCode = NativeAPIRequestJsResultCode.UNKNOWN;
            } else if (LoginManager.getInstance().isGrantedRuntimePermission(getApplicationContext(), permissionName)) {
                jsResultCode = NativeAPIRequestJsResultCode.SUCCESS;
            } else {
                if (shouldShowRequestPermissionRationale(permissionName)) {
                    jsResultCode = NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY;
                } else {
                    jsResultCode = NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY_DO_NOT_ASK_AGAIN;
                }
            }

            if (!finishPermissionRequest("checkPermission", request, jsResultCode)) {
                finishLogin(LoginResult.UNKNOWN_ERROR, null);
            }
        }

        /**
         * Denial code for the phone permission: DENY while the rationale can still be shown,
         * otherwise DENY_DO_NOT_ASK_AGAIN.
         */
        private NativeAPIRequestJsResultCode getNativeAPIRequestJsResultCode() {
            return shouldShowRequestPermissionRationale(PermissionUtil.getPhonePermissionName())?
                    NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY :
                    NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY_DO_NOT_ASK_AGAIN;
        }

        /**
         * Returns true when the request should run at once. It returns false when the request was
         * answered with an error, ended login, or was deferred until an asynchronous MDN lookup
         * completes. Only requestMDNAuth is gated, and a missing type ends login.
         */
        private boolean preNativeAPIRequest(final Map<String, String> request) {
            final String nativeRequest = getNativeRequestName(request);
            if (nativeRequest == null) {
                finishLogin(LoginResult.INVALID_VALUE, null);
                return false;
            }

            LogUtil.d("#debug#", "LoginWebViewClient.preNativeAPIRequest()  nativeRequest : " + nativeRequest);
            if (nativeRequest.equals("requestMDNAuth")) {
                final String type = getNativeRequestItem(request, KEY_MDN_AUTH_TYPE, null);
                if (type == null) {
                    finishLogin(LoginResult.INVALID_VALUE, null);
                    return false;
                }

                final String mdn = mLoginRequestManager.getNativeAPIRequestInfo("mdn");
                if(type.equals("IPDBAuth")){
                    LogUtil.d("#debug#", "LoginWebViewClient.preNativeAPIRequest()  mUseCachedMdn : " + mUseCachedMdn);
                    // With no recorded lookup, or a previous success, the IP lookup runs and the
                    // request waits for it. A failure answers the page with a permission code if
                    // phone permission is denied, and otherwise with COULD_NOT_GET_IMSI_MDN.
                    if(TextUtils.isEmpty(mUseCachedMdn) || mUseCachedMdn.equals(String.valueOf(true))) {
                        // IPDB call
                        LoginManager.getInstance().getASTCore().getMdnByIP(new GenericCallback<Void>() {
                            @Override
                            public void onSuccess(Void mdnInfo) {
                                LogUtil.d("#debug#", "aSTCore.getMdnByIP() onSuccess()");
                                mUseCachedMdn = String.valueOf(true);
                                // The request is posted to the main looper because its answer
                                // drives the login WebView, which must
                                // only be used from the UI thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        execRequestNativeAPI(request);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(aSTCoreResult aSTCoreResult) {
                                LogUtil.d("#debug#", "aSTCore.getMdnByIP() onFailure()");

                                mUseCachedMdn = String.valueOf(false);
                                Context context = getApplicationContext();
                                if (context == null) {
                                    LogUtil.e("#debug#", "LoginWebViewClient.preNativeAPIRequest()  context is null.");
                                    return;
                                }

                                if (LoginManager.isDeniedRuntimePermissions(context)) {
                                    LogUtil.e("#debug#", "LoginWebViewClient.preNativeAPIRequest()  Denied Runtime Permissions for Phone.");
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            NativeAPIRequestJsResultCode jsResultCode = getNativeAPIRequestJsResultCode();
                                            finishPreNativeAPIRequestWithError(nativeRequest, getNativeRequestCallback(request), jsResultCode, mdn);
                                        }
                                    });
                                } else {
                                    LogUtil.d("#debug#", "aSTCore.getMdnByIP() onFailure() 3017を返却しSMS受信認証に誘導する");
                                    // return 3017 and redirect to ReceiveSMSAuth
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            NativeAPIRequestJsResultCode jsResultCode = NativeAPIRequestJsResultCode.COULD_NOT_GET_IMSI_MDN;
                                            finishPreNativeAPIRequestWithError(nativeRequest, getNativeRequestCallback(request), jsResultCode);
                                        }
                                    });
                                }
                            }
                        });
                        return false;
                    } else if (mUseCachedMdn.equals(String.valueOf(false))) {
                        if (LoginManager.isDeniedRuntimePermissions(getApplicationContext())) {
                            LogUtil.e("#debug#", "LoginWebViewClient.preNativeAPIRequest()  Denied Runtime Permissions for Phone.");
                            NativeAPIRequestJsResultCode jsResultCode = getNativeAPIRequestJsResultCode();
                            return finishPreNativeAPIRequestWithError(nativeRequest, getNativeRequestCallback(request), jsResultCode, mdn);
                        } else {
                            LogUtil.d("#debug#", "LoginWebViewClient.preNativeAPIRequest() 3017を返却しSMS受信認証に誘導する");
                            // return 3017 and redirect to ReceiveSMSAuth
                            NativeAPIRequestJsResultCode jsResultCode = NativeAPIRequestJsResultCode.COULD_NOT_GET_IMSI_MDN;
                            return finishPreNativeAPIRequestWithError(nativeRequest, getNativeRequestCallback(request), jsResultCode);
                        }
                    }
                } else if ((type.equals("ReceiveSMSAuth")
                        && (LoginHelper.isTokenExpiredRequest(mLoginRequest) || LoginHelper.isPasswordCheckErrorRequest(mLoginRequest)))
                        || LoginHelper.isShowSettingMenuRequestNoSchema(mLoginRequest)) {

                    if(LoginHelper.isShowSettingMenuRequestNoSchema(mLoginRequest)){
                        LogUtil.d("#debug#", "LoginWebViewClient.preNativeAPIRequest() showSettingMenuからのSMS受信認証");
                    }

                    LogUtil.d("#debug#", "LoginWebViewClient.preNativeAPIRequest()  mUseCachedMdn : " + mUseCachedMdn);
                    // Here only an empty marker triggers the lookup, and a recorded success runs
                    // the request directly. On failure with phone permission granted, the request
                    // still runs.
                    if(TextUtils.isEmpty(mUseCachedMdn)) {
                        // IPDB call
                        LoginManager.getInstance().getASTCore().getMdnByIP(new GenericCallback<Void>() {
                            @Override
                            public void onSuccess(Void mdnInfo) {
                                LogUtil.d("#debug#", "aSTCore.getMdnByIP() onSuccess()");
                                // success to get mdn
                                mUseCachedMdn = String.valueOf(true);
                                execRequestNativeAPI(request);
                            }

                            @Override
                            public void onFailure(aSTCoreResult aSTCoreResult) {
                                LogUtil.d("#debug#", "aSTCore.getMdnByIP() onFailure()");
                                // fail to get mdn
                                mUseCachedMdn = String.valueOf(false);
                                Context context = getApplicationContext();
                                if (context == null) {
                                    LogUtil.e("#debug#", "LoginWebViewClient.preNativeAPIRequest()  context is null.");
                                    return;
                                }

                                if (LoginManager.isDeniedRuntimePermissions(context)) {
                                    if(LoginHelper.isShowSettingMenuRequestNoSchema(mLoginRequest)){
                                        mIsContractUQStart = true;
                                    }
                                    LogUtil.e("#debug#", "LoginWebViewClient.preNativeAPIRequest()  Denied Runtime Permissions for Phone.");
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            NativeAPIRequestJsResultCode jsResultCode = getNativeAPIRequestJsResultCode();
                                            finishPreNativeAPIRequestWithError(nativeRequest, getNativeRequestCallback(request), jsResultCode, mdn);
                                        }
                                    });
                                } else {
                                    LogUtil.d("#debug#", "LoginWebViewClient.preNativeAPIRequest()  Granted Runtime Permissions for Phone.");
                                    execRequestNativeAPI(request);
                                }
                            }
                        });
                        return false;
                    } else if (mUseCachedMdn.equals(String.valueOf(false))) {
                        // check for cached value
                        if (LoginManager.isDeniedRuntimePermissions(getApplicationContext())) {
                            LogUtil.e("#debug#", "LoginWebViewClient.preNativeAPIRequest()  Denied Runtime Permissions for Phone.");
                            NativeAPIRequestJsResultCode jsResultCode = getNativeAPIRequestJsResultCode();
                            return finishPreNativeAPIRequestWithError(nativeRequest, getNativeRequestCallback(request), jsResultCode, mdn);
                        }
                    }
                } else if (type.equals("SendSMSAuth")) {
                    String sendSmsType = LoginManager.getSendSMSTypeInSendSMSAuth(getApplicationContext());
                    if (sendSmsType.equals("oneself")) {
                        boolean checkPhonePermission = LoginManager.isDeniedRuntimePermissions(getApplicationContext());
                        if (checkPhonePermission) {
                            LogUtil.e("#debug#", "LoginWebViewClient.preNativeAPIRequest()  Denied Runtime Permissions for Phone.");
                            NativeAPIRequestJsResultCode jsResultCode = getNativeAPIRequestJsResultCode();
                            return finishPreNativeAPIRequestWithError(nativeRequest, getNativeRequestCallback(request), jsResultCode, mdn);
                        }

                        // check sms
                        boolean checkSmsPermission = LoginManager.getRequestFromApplication(getApplicationContext(), Manifest.permission.SEND_SMS);
                        if (!checkSmsPermission) {
                            LogUtil.e("#debug#", "LoginWebViewClient.preNativeAPIRequest()  undefined Runtime Permissions for SMS in Manifest file.");
                            NativeAPIRequestJsResultCode jsResultCode = NativeAPIRequestJsResultCode.RUNTIME_PERMISSION_DENY_DO_NOT_ASK_AGAIN;
                            return finishPreNativeAPIRequestWithError(nativeRequest, getNativeRequestCallback(request), jsResultCode, mdn);
                        }

                        return true;
                    }
                }
            }

            return true;
        }

        /*
         * Checker
         */
        public boolean isRequestFailed() {
            return (mError != null) && (mError.getCode() != 0);
        }

        /*
         * For JavaScript
         */
        private boolean finishPreNativeAPIRequestWithError(String nativeRequest, String callback, NativeAPIRequestJsResultCode resultCode) {
            doCallbackForJavaScript(nativeRequest, callback, LoginManager.createResult(resultCode, null, null));
            return false;
        }

        /**
         * Same as the three-argument form, but it also returns the cached MDN to the page as an
         * "mdn" pair.
         */
        private boolean finishPreNativeAPIRequestWithError(String nativeRequest, String callback, NativeAPIRequestJsResultCode resultCode, String mdn) {
            doCallbackForJavaScript(nativeRequest, callback, LoginManager.createResult(resultCode, null, new String[][] {{"mdn", mdn}}));
            return false;
        }

        /**
         * Handles a page-sent finish. Without "code" it returns false so normal handling
         * continues. A code equal to mError's detail code ends login with mError; for example,
         * code "1234" matching detail 1234. Otherwise a message builds a new result with category
         * 27, and a code without a message returns true without ending login.
         */
        private boolean finishLoginByFinishRequest(Map<String, String> request) {
            if (!request.containsKey("code")) {
                return false;
            }

            String errorCode = request.get("code");
            if ((mError != null) && (mError.getDetailCode() == Integer.parseInt(errorCode))) {
                finishLogin(mError, LoginHelper.createResultInfo(mError));
                return true;
            }

            if (request.containsKey("message")) {
                String message = null;
                try {
                    message = URLDecoder.decode(request.get("message"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printStackTrace(e);
                    return false;
                }

                aSTCoreResult error = new aSTCoreResult(27, Integer.parseInt(errorCode), message);
                finishLogin(error, LoginHelper.createResultInfo(error));
            }

            return true;
        }

        /**
         * Built-in handling before the subclass hook. Permission APIs answer the page themselves
         * and return false. applicationContinue ends login on a recorded failure, as
         * getAstAuOneTokenOIDC does unless the detail code is 3061. Other APIs reach
         * LoginFragment.didNativeAPIRequest().
         */
        private boolean didNativeAPIRequest(Map<String, String> request, NativeAPIRequestResult result) {
            String nativeRequest = getNativeRequestName(request);
            if (nativeRequest == null) {
                finishLogin(LoginResult.INVALID_VALUE, null);
                return false;
            }

            switch (nativeRequest) {
                case "checkPermission": {
                    checkPermission(request, getNativeRequestItem(request, KEY_PERMISSION, ""));
                    return false;
                }
                case "finish": {
                    if (finishLoginByFinishRequest(request)) {
                        return false;
                    }
                    break;
                }
                case "requestPermission": {
                    String permission = getNativeRequestItem(request, KEY_PERMISSION, "");
                    switch (permission) {
                        case SMS:
                        case PHONE:
                            requestPermission(request, permission);
                            break;
                        default:
                            requestPermissionForDefault(request);
                            break;
                    }
                    return false;
                }
                case "applicationContinue": {
                    if (isRequestFailed()) {
                        finishLogin(mError, LoginHelper.createResultInfo(mError));
                        return false;
                    }
                    break;
                }
                case "getAstAuOneTokenOIDC": {
                    if (isRequestFailed() && mError.getDetailCode() != 3061) {
                        finishLogin(mError, LoginHelper.createResultInfo(mError));
                        return false;
                    }
                    break;
                }
                case "requestMDNAuth": {
                    LogUtil.d("#debug#", "LoginWebViewClient.didNativeAPIRequest() clear mUseCachedMdn : " + mUseCachedMdn );
                    break;
                }
                default:
                    break;

            }

            return LoginFragment.this.didNativeAPIRequest(request, result);
        }

        public boolean hasNativeRequestCallback(Map<String, String> request) {
            return request.containsKey(KEY_CALLBACK);
        }

        public String getNativeRequestName(Map<String, String> request) {
            return request.get(KEY_NATIVE_REQUEST);
        }

        public String getNativeRequestCallback(Map<String, String> request) {
            return request.get(KEY_CALLBACK);
        }

        /**
         * Uses containsKey(), so a key present with a null value returns null instead of the
         * default.
         */
        public String getNativeRequestItem(Map<String, String> request, String key, String defaultValue) {
            return request.containsKey(key) ? request.get(key) : defaultValue;
        }

        /**
         * "" maps to the phone permission, unknown names map to null, and null stays null.
         */
        private String getManifestPermission(String permission) {
            if (permission == null) {
                return null;
            }

            Map<String, String> permissionMap = new HashMap<>();
            permissionMap.put(PHONE, PermissionUtil.getPhonePermissionName());
            permissionMap.put(SMS, Manifest.permission.SEND_SMS);

            return permission.equals("")? permissionMap.get(PHONE) : permissionMap.get(permission);
        }

        /**
         * The parser returns null for URLs it cannot read, and login then ends with INVALID_VALUE.
         */
        private void requestNativeAPI(String url) {
            Map<String, String> request = NativeAPIRequestParser.parse(url);
            if (request == null) {
                finishLogin(LoginResult.INVALID_VALUE, null);
                return;
            }

            if (!preNativeAPIRequest(request)) {
                LogUtil.i("#debug#", "LoginWebViewClient.requestNativeAPI()  !preNativeAPIRequest(params) return.");
                return;
            }

            execRequestNativeAPI(request);
        }

        /**
         * Builds "javascript:" plus callback(args); and loads it in the login WebView. For
         * example, callback onDone with result {"code":0} gives javascript:onDone({"code":0});,
         * while APIs in the no-argument list get onDone(). The result is inserted as a raw script
         * expression.
         */
        public void doCallbackForJavaScript(String nativeRequest, String callback, String result) {

            String args;
            if (Arrays.asList(mWithoutArgumentOfCallbackApi).contains(nativeRequest)) {
                args = "";
            } else {
                args = result;
            }

            String script = "javascript:" + callback + "(" + args + ");";
            try {
                if (mWebViewForLogin != null) {
                    mWebViewForLogin.loadUrl(script);
                }
            } catch (RuntimeException e) {
                LogUtil.printStackTrace(e);
                finishLogin(LoginResult.UNKNOWN_ERROR, null);
            }
        }

        /**
         * Debug dump of the client's handler, timeout flag, request manager and last error.
         */
        private void printParams() {
            LogUtil.d("#debug#", "LoginWebViewClient.printMember() ------------------------------------------------");
            LogUtil.d("#debug#", "LoginWebViewClient.printMember()  LoginWebViewClient");
            LogUtil.d("#debug#", "LoginWebViewClient.printMember()     #-- mHandler             = " + mHandler);
            LogUtil.d("#debug#", "LoginWebViewClient.printMember()     #-- mTimeout             = " + mTimeout);
            LogUtil.d("#debug#", "LoginWebViewClient.printMember()     #-- mLoginRequestManager = " + mLoginRequestManager);
            LogUtil.d("#debug#", "LoginWebViewClient.printMember()     #-- mError               = " + mError);
            LogUtil.d("#debug#", "LoginWebViewClient.printMember() ------------------------------------------------");
        }
    }

    /**
     * Runs on the Timer's background thread, so it posts the show step to mHandlerLoading instead
     * of touching the view. stopLoadingDisplay() removing that handler's messages cancels a show
     * that has not run yet.
     */
    public class TimerTaskLoading extends TimerTask {
        @Override
        public void run() {
            if(mHandlerLoading == null) return;

            mHandlerLoading.post(new Runnable() {
                                        @Override
                                        public void run () {
                                            LogUtil.d("#debug#","LoginFragment.TimerTaskLoading.run() インジケータテスト：表示");
                                            if(mWebViewForLoading != null){
                                                mWebViewForLoading.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
            );
        }
    }
}
//@formatter:on
