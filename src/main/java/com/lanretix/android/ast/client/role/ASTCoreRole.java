/*
 * Runs au ID requests for a role through the aST core and the login screen in the parent app. A
 * request method stores the request name, parameters and ILoginCallback in fields, then either
 * asks the core for a token or starts LoginActivity via doLogin, passing its options as a string
 * map. Answers from the core's authTokenCallback, the login screen, ActivitySpy and
 * cancelLoginSequence all end in the doCallback overloads, which map the code through toResultCode
 * and pass it to deliver. The fields hold one request at a time; starting another overwrites them.
 */
package com.lanretix.android.ast.client.role;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.ASTaCore.interfaces.authTokenCallback;
import com.lanretix.android.ast.ILoginResponse;
import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.auLoginInternalError;
import com.lanretix.android.ast.client.auLoginInternalError.ResultCode;
import com.lanretix.android.ast.client.auLoginManager;
import com.lanretix.android.ast.client.command.GetTokenOption;
import com.lanretix.android.ast.client.login.LoginActivity;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.login.LoginResponse;
import com.lanretix.android.ast.client.login.LoginResult;
import com.lanretix.android.ast.client.login.LoginStateManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the roles that log in through the aST core (ParentRole, ChildRole). A request keeps its
 * parameters and callback here; the login screen (LoginActivity in the parent package) answers
 * through an ILoginResponse, and the outcome reaches the command queue through doCallback, at most
 * once per request.
 */
abstract class ASTCoreRole implements Role {

    /**
     * Parameters of a token request, kept for the retries that follow a login or a permission.
     */
    public static class AuthTokenRequestParam {
        public String masterCpId;
        public Activity activity;
        public String cpId;
        public String authTokenType;
        public boolean refresh;
        /**
         * Set by getAuthToken when the option asks for manual login and cleared by
         * clearGetAuthTokenOption.
         */
        public boolean enforceManualLogin;
        public boolean onlyPermission;
        /**
         * Sent to the login screen as loginParentSelf.
         */
        public boolean selfParent;
        /**
         * Null means no option; only a MANUAL auth type changes the request.
         */
        public GetTokenOption option;
        /**
         * The callback of this request; the same one is kept in mAstCallback while the request
         * runs.
         */
        public ILoginCallback callback;
    }

    /**
     * Parameters of a request that only opens a screen (showSettingMenu).
     */
    public static class RequestParam {
        public String request;
        public boolean selfParent;
        public String masterCpId;
        public Activity activity;
        public ILoginCallback callback;
        /**
         * Not part of the string made by createRequestID, which uses only request and masterCpId
         * from this object.
         */
        public String requestApiID;
    }

    /**
     * Watches the Activity that started the login screen. When it is destroyed before the login
     * screen answered, the request ends with ERR_INTERRUPT_LOGIN.
     */
    public class ActivitySpy implements Application.ActivityLifecycleCallbacks {
        private final Activity mActivity;
        /**
         * Guards against registering twice and lets stop run safely when start did nothing.
         */
        private boolean mStarted;

        public ActivitySpy(Activity activity) {
            mActivity = activity;
        }

        public void start() {
            // With a null Activity nothing is registered, so the spy never reports and stop stays
            // a no-op.
            if (mActivity != null && !mStarted) {
                mActivity.getApplication().registerActivityLifecycleCallbacks(this);
                mStarted = true;
            }
        }

        public void stop() {
            if (mStarted) {
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                mStarted = false;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // A destroy during a configuration change such as rotation is ignored, because the
            // Activity is rebuilt and the request goes on.
            if (activity == mActivity && !activity.isChangingConfigurations()) {
                // The spy unregisters before reporting, so it reports at most once; deliver drops
                // the report if the request was already answered.
                stop();
                doCallback(ResultCode.ERR_INTERRUPT_LOGIN);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process see
     * it.
     */
    private static final String ACTION_CANCEL_COMMAND = "intent.action.CANCEL_COMMAND";

    protected Context mContext;
    /**
     * Stored inverted by the subclasses' constructors (see ParentRole).
     */
    protected boolean mSelfParent;
    protected String mMasterCpId;
    protected LoginStateManager mLoginStateManager;
    protected AuthTokenRequestParam mAuthTokenRequestParam;
    protected RequestParam mShowSettingMenuRequestParam;
    protected ILoginCallback mAstCallback;
    protected ActivitySpy mActivitySpy;
    /**
     * The login flow now running ("getAuthToken", "agreement", or the next request the login
     * screen asked for).
     */
    protected String mRequest;
    /**
     * Picks notifyAppReLogin over notifyAppLogin in updateAppLoginState.
     */
    protected boolean mAuIdChangedViaAgreement;

    /**
     * Grows with every createRequestID call and is never reset, so IDs made in the same
     * millisecond still differ.
     */
    private int mRequestCount = 0;

    // ---------------------------------------------------------------------------------------------
    // Implemented by ParentRole and ChildRole
    // ---------------------------------------------------------------------------------------------

    public abstract auIdLogin.ASTResult doGetAuthToken(aSTLoginInfo loginInfo, AuthTokenRequestParam param, Map<String, String> extraParams);

    public abstract aSTCoreResult prepareASTCore(aSTLoginInfo loginInfo);

    public abstract void doLogin(Activity activity, String baseUrl, Map<String, String> extraParams, String request);

    public abstract void doLogin(Activity activity, String baseUrl, Intent intent, Map<String, String> extraParams, String request);

    public abstract boolean judgeAndUpdateAppLogin_();

    public abstract void setAppLogin();

    // ---------------------------------------------------------------------------------------------
    // Role
    // ---------------------------------------------------------------------------------------------

    /**
     * The core asks for its permissions itself: the login screen answers NEEDS_PERMISSION.
     */
    @Override
    public ArrayList<String> getRequiredPermissions(String masterCpId) {
        // A new empty list on every call, whatever masterCpId is.
        return new ArrayList<String>();
    }

    @Override
    public boolean isALML() {
        return false;
    }

    @Override
    public boolean judgeAndUpdateAppLogin() {
        boolean login = judgeAndUpdateAppLogin_();
        LogUtil.d("#debugLogin", "ASTCoreRole.judgeAndUpdateAppLogin login=" + login);
        return login;
    }

    @Override
    public void checkASTLoginState(String masterCpId) {
        // Listeners hear either login or logout on every call, even when the state has not
        // changed.
        boolean appLogin = judgeAndUpdateAppLogin();
        if (appLogin) {
            auLoginManager.getInstance().notifyAppLogin();
        } else {
            auLoginManager.getInstance().notifyAppLogout();
        }
    }

    /**
     * Closes the login screen and ends the running request with CANCEL_COMMAND.
     */
    @Override
    public void cancelLoginSequence() {
        // The broadcast is sent first to close the screen, then the spy is unregistered so a
        // destroy of the watched Activity triggers no further doCallback, and last the request
        // ends; an answer that comes from the screen afterwards finds no callback.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_CANCEL_COMMAND));
        if (mActivitySpy != null) {
            mActivitySpy.stop();
        }
        doCallback(ResultCode.CANCEL_COMMAND);
    }

    // ---------------------------------------------------------------------------------------------
    // Requests
    // ---------------------------------------------------------------------------------------------

    /**
     * Keeps the request and asks the subclass to fetch the token. The core is initialized first;
     * a core without login information (NO_LOGIN_INFO) hands null, so the login screen is shown.
     */
    protected auIdLogin.ASTResult getAuthToken(String masterCpId, Activity activity, String cpId, String authTokenType,
                                               boolean refresh, GetTokenOption option, boolean selfParent, ILoginCallback callback) {
        // These fields overwrite those of any earlier request.
        mMasterCpId = masterCpId;
        mAstCallback = callback;
        mRequest = "getAuthToken";
        AuthTokenRequestParam param = new AuthTokenRequestParam();
        param.masterCpId = masterCpId;
        param.activity = activity;
        param.cpId = cpId;
        param.authTokenType = authTokenType;
        param.refresh = refresh;
        param.option = option;
        param.selfParent = selfParent;
        param.callback = callback;
        // The same object is kept and later changed (enforceManualLogin below), so retries see the
        // final values.
        mAuthTokenRequestParam = param;
        // Set up before the core is prepared, so the core's requests carry the user agent.
        setupUserAgent();

        aSTLoginInfo loginInfo = new aSTLoginInfo();
        aSTCoreResult result = prepareASTCore(loginInfo);
        // NO_LOGIN_INFO is not a failure here: the subclass gets null login information and the
        // login screen is shown instead.
        if (result.getCode() == aSTCoreResult.NO_LOGIN_INFO.getCode()) {
            loginInfo = null;
        } else if (result.getCode() != 0) {
            // Any other non-zero code ends the request at once: callback and parameters are
            // cleared and the command reports the returned result itself.
            return abortRequest(result);
        }

        Map<String, String> extraParams = new HashMap<String, String>();
        // Booleans travel as "TRUE"/"FALSE" strings; doLogin turns the keys it knows back into
        // boolean extras.
        extraParams.put("loginGaTrackerID", masterCpId);
        extraParams.put("loginParentSelf", selfParent ? "TRUE" : "FALSE");
        extraParams.put("aSTCoreArgCpId", cpId);
        extraParams.put("aSTCoreArgAuthTokenType", authTokenType);
        extraParams.put("aSTCoreArgRefresh", refresh ? "TRUE" : "FALSE");
        // A null option or any auth type other than MANUAL leaves manual login off.
        if (option != null && option.getAuthType() == auIdLogin.ASTAuthType.MANUAL) {
            param.enforceManualLogin = true;
            extraParams.put("enforceManualLogin", "TRUE");
        }
        return doGetAuthToken(loginInfo, param, extraParams);
    }

    /**
     * Asks the core for the CP token. The result arrives through doCallback; a non-zero return
     * means the core refused at once (5: a permission is needed).
     */
    protected aSTCoreResult getAuthToken(final AuthTokenRequestParam param) {
        if (param == null) {
            // toResultCode maps this code to ERR_PARAM.
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        aSTCoreResult result;
        try {
            result = getASTCore().getAuthToken(param.refresh, param.authTokenType, param.cpId, new authTokenCallback() {
                @Override
                public void onSuccess(aSTCoreResult result, String accessToken, String accessTokenSecret, boolean useCacheData) {
                    // The login state is stored and announced before the callback, so the caller
                    // already sees the app logged in.
                    updateAppLoginState();
                    doCallback(result, accessToken, accessTokenSecret, useCacheData);
                }

                @Override
                public void onFailure(aSTCoreResult result) {
                    doCallback(result, null, null, false);
                }

                @Override
                public void onFailure(aSTCoreResult result, URL resolveUrl) {
                    // The login screen resolves the failure on the given page.
                    if (resolveUrl != null && param.activity != null) {
                        Map<String, String> extraParams = new HashMap<String, String>();
                        extraParams.put("requestResolveURL", resolveUrl.toString());
                        extraParams.put("loginGaTrackerID", param.masterCpId);
                        extraParams.put("loginParentSelf", param.selfParent ? "TRUE" : "FALSE");
                        extraParams.put("aSTCoreArgCpId", param.cpId);
                        extraParams.put("aSTCoreArgAuthTokenType", param.authTokenType);
                        extraParams.put("aSTCoreArgRefresh", param.refresh ? "TRUE" : "FALSE");
                        mRequest = "resolveURL";
                        doLogin(param.activity, RoleFactory.getParentName(mContext), extraParams, "resolveURL");
                    } else {
                        doCallback(result, null, null, false);
                    }
                }
            });
        } catch (IllegalStateException e) {
            // An IllegalStateException thrown by the core is turned into a result instead of
            // reaching the caller.
            result = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        // Recorded whatever the code, including 0, unlike the doCallback overloads, which record
        // only failures.
        getLoginManager().setLastASTCoreResult(result);
        return result;
    }

    /**
     * Opens the login screen for ID registration.
     */
    protected auIdLogin.ASTResult doRegisterId(aSTLoginInfo loginInfo, String masterCpId, Activity activity, ILoginCallback callback) {
        mMasterCpId = masterCpId;
        mAstCallback = callback;
        // Request name and login state are set before the screen opens, so its answer finds them.
        mRequest = "registerId";
        mLoginStateManager = new LoginStateManager(LoginStateManager.LoginRequest.REGISTER_ID, loginInfo);
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("loginGaTrackerID", masterCpId);
        extraParams.put("loginParentSelf", mSelfParent ? "TRUE" : "FALSE");
        doLogin(activity, RoleFactory.getParentName(mContext), extraParams, "registerId");
        // NO_ERROR is returned without waiting; the real outcome arrives later through the
        // callback.
        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    /**
     * Opens the login screen for customer ID verification; decrypt asks for the full-screen form.
     */
    protected auIdLogin.ASTResult doVerifyCustomerId(aSTLoginInfo loginInfo, String masterCpId, Activity activity, boolean decrypt, ILoginCallback callback) {
        mMasterCpId = masterCpId;
        mAstCallback = callback;
        mRequest = "verifyCustomerId";
        mLoginStateManager = new LoginStateManager(LoginStateManager.LoginRequest.VERIFY_CUSTOMER_ID, loginInfo);
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("loginGaTrackerID", masterCpId);
        extraParams.put("loginParentSelf", mSelfParent ? "TRUE" : "FALSE");
        // Not among the keys the six-argument doLogin turns into booleans, so there it stays a
        // string extra.
        extraParams.put("verifyCustomerIdFullScreen", decrypt ? "TRUE" : "FALSE");
        doLogin(activity, RoleFactory.getParentName(mContext), extraParams, "verifyCustomerId");
        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    /**
     * Asks the login screen for the permissions only; its success re-runs the token request.
     */
    protected void requestPermission(AuthTokenRequestParam param) {
        if (param.activity == null) {
            // Nothing is started; the missing Activity is reported through the callback.
            doCallback(ResultCode.ERR_NEED_ACTIVITY);
            return;
        }
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("loginGaTrackerID", param.masterCpId);
        extraParams.put("loginParentSelf", mSelfParent ? "TRUE" : "FALSE");
        // The request name stays "getAuthToken", so getRequestAction treats the answer as part of
        // the token flow.
        extraParams.put("loginRequestOnlyPermission", "TRUE");
        doLogin(param.activity, RoleFactory.getParentName(mContext), extraParams, "getAuthToken");
    }

    /**
     * The option applies to one login only: manual login is not forced again on the retries.
     */
    protected void clearGetAuthTokenOption(AuthTokenRequestParam param, Map<String, String> extraParams) {
        // Both arguments may be null; each is cleared only when present.
        if (param != null) {
            param.option = null;
            param.enforceManualLogin = false;
        }
        if (extraParams != null) {
            extraParams.remove("enforceManualLogin");
        }
    }

    /**
     * Starts LoginActivity of the package baseUrl names. The string extras "TRUE"/"FALSE" of the
     * boolean keys are passed as booleans.
     */
    protected void doLogin(Activity activity, String baseUrl, Intent intent, Map<String, String> extraParams, String request,
                           ILoginResponse.Stub response) {
        // A caller's Intent is reused so its own extras reach the screen; baseUrl is used as the
        // package name of the target.
        Intent loginIntent = intent != null ? intent : new Intent();
        loginIntent.setClassName(baseUrl, LoginActivity.class.getName());
        // Wrapped in the Parcelable so the screen in the other app can answer through the binder.
        loginIntent.putExtra("loginResponse", new LoginResponse(response));
        loginIntent.putExtra("loginRequest", request);
        loginIntent.putExtra("loginClientPackageName", mContext.getPackageName());
        loginIntent.putExtra("loginParentPackageName", RoleFactory.getParentName(mContext));
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                switch (entry.getKey()) {
                    case "loginParentSelf":
                    case "enforceManualLogin":
                    case "loginRequestOnlyPermission":
                    case "aSTCoreArgRefresh":
                    case "ppmViaAgreementRequest":
                        // Only a value equal to "TRUE" gives true; "FALSE", any other text or null
                        // gives false.
                        loginIntent.putExtra(entry.getKey(), "TRUE".equals(entry.getValue()));
                        break;
                    default:
                        loginIntent.putExtra(entry.getKey(), entry.getValue());
                        break;
                }
            }
        }
        try {
            // A missing LoginActivity in that package, or a refusal to start it, throws a
            // RuntimeException and ends the request with ERR_UNSUPPORTED_ASTCORE.
            activity.startActivity(loginIntent);
        } catch (RuntimeException e) {
            LogUtil.printStackTrace(e);
            doCallback(ResultCode.ERR_UNSUPPORTED_ASTCORE);
        }
    }

    /**
     * 1: token flows (getAuthToken and the logins it asks for), 2: showSettingMenu,
     * 3: registerId, 4: verifyCustomerId, 0: no request of this role.
     */
    protected int getRequestAction(String loginRequest) {
        if (loginRequest == null) {
            // A null request name means the answer belongs to no request of this role.
            return 0;
        }
        switch (loginRequest) {
            case "showSettingMenu":
                return 2;
            case "registerId":
                return 3;
            case "verifyCustomerId":
                return 4;
            default:
                // Any other name, such as "getAuthToken", "resolveURL" or "agreement", counts as
                // the token flow only while a token request is kept; after abortRequest cleared
                // it, the result is 0.
                return mAuthTokenRequestParam != null ? 1 : 0;
        }
    }

    /**
     * Marks the app logged in after the login screen succeeded and tells the listeners; a changed
     * au ID counts as a re-login.
     */
    protected void updateAppLoginState() {
        // The state is stored before listeners are told, so they read the new state.
        setAppLogin();
        if (mAuIdChangedViaAgreement) {
            auLoginManager.getInstance().notifyAppReLogin();
        } else {
            auLoginManager.getInstance().notifyAppLogin();
        }
    }

    protected String createRequestID(String request, RequestParam param) {
        mRequestCount++;
        // For request "showSettingMenu", masterCpId "abc", current millis t and a count of 3 after
        // incrementing, the ID is "showSettingMenu-abc-t-3".
        return request + "-" + param.masterCpId + "-" + System.currentTimeMillis() + "-" + mRequestCount;
    }

    protected void setupUserAgent() {
        getLoginManager().setupUserAgent();
    }

    protected aSTCore getASTCore() {
        // Fetched from the LoginManager singleton on every call, never cached here.
        return getLoginManager().getASTCore();
    }

    protected LoginManager getLoginManager() {
        return LoginManager.getInstance();
    }

    // ---------------------------------------------------------------------------------------------
    // Ending a request
    // ---------------------------------------------------------------------------------------------

    /**
     * Ends a token request at once; the command reports the returned result, no callback follows.
     */
    protected auIdLogin.ASTResult abortRequest(ResultCode resultCode) {
        // Clearing the callback makes any later answer for this request a no-op; clearing the
        // parameters makes getRequestAction return 0 for token flow names.
        mAstCallback = null;
        mAuthTokenRequestParam = null;
        return auLoginInternalError.createASTResult(resultCode);
    }

    protected auIdLogin.ASTResult abortRequest(aSTCoreResult result) {
        // The core result is recorded before its code is mapped.
        getLoginManager().setLastASTCoreResult(result);
        return abortRequest(toResultCode(result.getCode()));
    }

    /**
     * Ends a screen request with its result. NO_ERROR leaves the callback in place for the screen's
     * answer.
     */
    protected auIdLogin.ASTResult finishASTCoreRequest(ResultCode resultCode) {
        if (resultCode != ResultCode.NO_ERROR) {
            // Only a failure ends the request here; NO_ERROR means an answer is still to come.
            mAstCallback = null;
        }
        return auLoginInternalError.createASTResult(resultCode);
    }

    protected auIdLogin.ASTResult finishASTCoreRequest(aSTCoreResult result) {
        // Only failures are recorded, so the last recorded failure survives a success.
        if (result.getCode() != 0) {
            getLoginManager().setLastASTCoreResult(result);
        }
        return finishASTCoreRequest(toResultCode(result.getCode()));
    }

    protected void doCallback(ResultCode resultCode) {
        deliver(new RoleCallbackData(auLoginInternalError.createASTResult(resultCode)));
    }

    protected void doCallback(ResultCode resultCode, String accessToken, String accessTokenSecret, boolean useCacheData) {
        deliver(new RoleCallbackData(auLoginInternalError.createASTResult(resultCode), accessToken, accessTokenSecret, useCacheData));
    }

    protected void doCallback(aSTCoreResult result, String accessToken, String accessTokenSecret, boolean useCacheData) {
        if (result.getCode() != 0) {
            getLoginManager().setLastASTCoreResult(result);
        }
        doCallback(toResultCode(result.getCode()), accessToken, accessTokenSecret, useCacheData);
    }

    /**
     * An error code of the login screen (LoginResult) for a screen request.
     */
    protected void doCallback(int errorCode, Bundle info) {
        // The info Bundle is not used; only the code is mapped.
        doCallback(toResultCode(errorCode));
    }

    protected void doCallback(int errorCode, Bundle info, String accessToken, String accessTokenSecret, boolean useCacheData) {
        doCallback(toResultCode(errorCode), accessToken, accessTokenSecret, useCacheData);
    }

    protected void doCallback(String loginRequest, int errorCode, Bundle info) {
        LogUtil.d("#debug#", "ASTCoreRole.doCallback() loginRequest=" + loginRequest + " errorCode=" + errorCode);
        // The request name is only logged; the code alone decides the result.
        doCallback(toResultCode(errorCode));
    }

    /**
     * Each request is answered once: the callback is cleared before it is called.
     */
    private void deliver(RoleCallbackData data) {
        // Read and cleared before the call, so a second answer, such as the spy after the screen
        // already answered, finds null and is dropped.
        ILoginCallback callback = mAstCallback;
        mAstCallback = null;
        if (callback != null) {
            callback.onFinish(data);
        }
    }

    /**
     * Maps a core result code (below 100) or a login screen code (LoginResult) to the SDK's result.
     */
    private static ResultCode toResultCode(int code) {
        // Each code is checked against core and login screen constants in this order, and the
        // first match wins; a code matching none, for example one the core returns beyond those
        // listed, becomes ERR_OTHER.
        if (code == aSTCoreResult.OK.getCode() || code == LoginResult.SUCCESS.getCode()) {
            return ResultCode.NO_ERROR;
        }
        if (code == aSTCoreResult.CANCEL.getCode() || code == LoginResult.USER_CANCEL.getCode()
                || code == LoginResult.USER_CANCEL_BY_AST_CORE.getCode() || code == LoginResult.CANCEL_REQUEST.getCode()) {
            return ResultCode.USER_CANCEL;
        }
        if (code == aSTCoreResult.NETWORK_TIMEOUT.getCode() || code == LoginResult.NETWORK_TIMEOUT.getCode()) {
            return ResultCode.ERR_CONNECTION;
        }
        if (code == aSTCoreResult.NOT_REACHABLE.getCode() || code == LoginResult.NOT_REACHABLE.getCode()
                || code == LoginResult.CLIENT_ERROR_NOT_REACHABLE.getCode()) {
            return ResultCode.ERR_NOT_REACHABLE;
        }
        if (code == aSTCoreResult.BUSY.getCode() || code == LoginResult.OPERATION_IN_PROGRESS.getCode()) {
            return ResultCode.ERR_BUSY;
        }
        if (code == aSTCoreResult.INVALID_ARGUMENT.getCode() || code == LoginResult.INVALID_VALUE.getCode()) {
            return ResultCode.ERR_PARAM;
        }
        if (code == LoginResult.INTERRUPT_LOGIN.getCode()) {
            return ResultCode.ERR_INTERRUPT_LOGIN;
        }
        if (code == LoginResult.CLIENT_ERROR_CUSTOM_TABS_INVALID.getCode()) {
            return ResultCode.ERR_CUSTOM_TABS_INVALID;
        }
        if (code == LoginResult.CLIENT_ERROR_CUSTOM_TABS_OLD_VERSION.getCode()) {
            return ResultCode.ERR_CUSTOM_TABS_OLD_VERSION;
        }
        if (code == LoginResult.APPLICATION_NOT_FOUND.getCode() || code == aSTCoreResult.APPLICATION_NOT_FOUND.getCode()) {
            return ResultCode.ERR_UNSUPPORTED_ASTCORE;
        }
        return ResultCode.ERR_OTHER;
    }
}
