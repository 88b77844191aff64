/*
 * Runs the parent-side account login flows on top of the aSTCore: fetching auth tokens,
 * registering or verifying IDs, showing the settings menu, and recording or clearing the app's
 * login agreement. Each entry point reads the core login state and then either finishes at once or
 * starts a login screen through doLogin. That screen reports back to an ILoginResponse stub, which
 * may fetch a token, decrypt a returned result, chain a further login, or pass an error to the
 * callback. The flows share inherited fields, chiefly mAuthTokenRequestParam, mLoginStateManager,
 * mActivitySpy and mRequest, so a later request overwrites the state an earlier one left there.
 */
package com.lanretix.android.ast.client.role;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreException;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTDecryptResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.ILoginResponse;
import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.auLoginInternalError;
import com.lanretix.android.ast.client.auLoginManager;
import com.lanretix.android.ast.client.command.GetTokenOption;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.login.LoginResult;
import com.lanretix.android.ast.client.login.LoginStateManager;
import com.lanretix.android.ast.client.loginstatus.ParentStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parent-side ASTCoreRole whose login screens use RoleFactory.getParentName(mContext) as base URL,
 * except the agreement screens, which use a package name.
 */
class ParentRole extends ASTCoreRole {

    /**
     * Stores the context used for package names and core calls, plus two flags. mSelfParent is set
     * to the inverse of the selfParent argument, and every request here reads the stored value.
     */
    public ParentRole(Context context, boolean selfParent, boolean fullLogoutInLogout) {
        mContext = context;
        mSelfParent = !selfParent;
        mFullLogoutInLogoutByUserAction = fullLogoutInLogout;
    }

    // ---------------------------------------------------------------------------------------------
    // インターフェース定義
    // ---------------------------------------------------------------------------------------------

    @Override
    public auIdLogin.ASTResult doGetAuthToken(aSTLoginInfo loginInfo, ASTCoreRole.AuthTokenRequestParam param, Map<String, String> extraParams) {
        // リクエストパラメータのチェック
        if (param == null) {
            // Both a null param and a missing activity end through abortRequest, so callers get an
            // error result rather than an exception.
            return abortRequest(auLoginInternalError.ResultCode.ERR_PARAM);
        }
        // A fresh LoginStateManager is made for every call, even when login has to start below, so
        // it always reflects the latest loginInfo.
        mLoginStateManager = new LoginStateManager(LoginStateManager.LoginRequest.GET_AUTH_TOKEN, loginInfo);
        // 未ログインの場合はログインを開始
        if (loginInfo == null) {
            if (param.activity == null) {
                return abortRequest(auLoginInternalError.ResultCode.ERR_NEED_ACTIVITY);
            }
            // With no login info, the only way forward is the login screen; the call returns
            // NO_ERROR at once and the real outcome arrives later through the doLogin response
            // stub.
            doLogin(param.activity, RoleFactory.getParentName(mContext), extraParams, "getAuthToken");
            return auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.NO_ERROR);
        }
        LoginManager.printASTLoginInfo(loginInfo);
        // The state codes come from the core. Codes 2 and 3 try to get a token without a screen,
        // codes 0, 1, 4 and 5 break out to the login screen at the end of the method, and any
        // other code aborts with ERR_OTHER.
        switch (loginInfo.getLoginState()) {
            case 2:
            case 3:
                // Options recorded for an earlier token request are cleared before this one, so
                // stale flags do not carry over.
                clearGetAuthTokenOption(param, extraParams);
                // This path writes into extraParams, creating a map when none is given, so a given
                // map must be mutable. Starting login needs a non-null param.activity.
                if (LoginManager.invalidAlias(loginInfo)) {
                    if (param.activity == null) {
                        return abortRequest(auLoginInternalError.ResultCode.ERR_NEED_ACTIVITY);
                    }
                    if (extraParams == null) {
                        extraParams = new HashMap<String, String>();
                    }
                    // The flag is set both on param and in extraParams, so the retried login sees
                    // it whichever one it reads.
                    param.enforceManualLogin = true; // trueを指定した上でリトライ
                    extraParams.put("enforceManualLogin", "TRUE");
                    doLogin(param.activity, RoleFactory.getParentName(mContext), extraParams, "getAuthToken");
                    return auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.NO_ERROR);
                }
                // API使用承諾画面の表示が必要か判定
                if (getLoginManager().needsShowAgreementScreen(mContext, loginInfo, mContext.getPackageName())) {
                    if (param.activity == null) {
                        return abortRequest(auLoginInternalError.ResultCode.ERR_NEED_ACTIVITY);
                    }
                    // The agreement screen is keyed to this app's package name rather than the
                    // parent name, unlike the other doLogin calls in this method.
                    doLogin(param.activity, mContext.getPackageName(), extraParams, "agreement");
                    return auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.NO_ERROR);
                }
                // Initializes the core as parent with an empty aSTLoginInfo. Any nonzero code
                // stops the request before a token is asked for.
                aSTCoreResult authTokenResult = prepareASTCore(new aSTLoginInfo());
                if (authTokenResult.getCode() != 0) {
                    return abortRequest(authTokenResult);
                }
                // 認証トークンを取得
                authTokenResult = getAuthToken(mAuthTokenRequestParam);
                // This token call reads the stored mAuthTokenRequestParam field, not the param
                // argument, so the field must already hold this request's values.
                if (authTokenResult.getCode() != 0) {
                    return abortRequest(authTokenResult);
                }
                return auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.NO_ERROR);
            // These states fall through to the shared login start below the switch.
            case 0:
            case 1:
            case 4:
            case 5:
                break;
            default:
                return abortRequest(auLoginInternalError.ResultCode.ERR_OTHER);
        }
        // ログインを開始
        if (param.activity == null) {
            return abortRequest(auLoginInternalError.ResultCode.ERR_NEED_ACTIVITY);
        }
        doLogin(param.activity, RoleFactory.getParentName(mContext), extraParams, "getAuthToken");
        return auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.NO_ERROR);
    }

    /**
     * Checks that activity and callback are present, reads the parent login state, then hands that
     * state to doRegisterId. A failing state query ends the request with the core's result.
     */
    @Override
    public auIdLogin.ASTResult registerId(String masterCpId, Activity activity, Role.ILoginCallback callback) {
        LogUtil.d("#debug#", "ParentRole.registerId() start.");
        if (activity == null || callback == null) {
            return finishASTCoreRequest(auLoginInternalError.ResultCode.ERR_PARAM);
        }
        // astcore状態チェック
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        // The query is limited to a single name, the parent name, and fills loginInfo in place; a
        // nonzero code means loginInfo cannot be used.
        aSTCoreResult result = getASTCore().getLoginState(Collections.singletonList(RoleFactory.getParentName(mContext)), loginInfo);
        if (result.getCode() != 0) {
            return finishASTCoreRequest(result);
        }
        // IDのサインイン・サインアップ
        return doRegisterId(loginInfo, masterCpId, activity, callback);
    }

    /**
     * Has the same shape as registerId, but passes the decrypt flag on to doVerifyCustomerId.
     */
    @Override
    public auIdLogin.ASTResult verifyCustomerId(String masterCpId, Activity activity, boolean decrypt, Role.ILoginCallback callback) {
        LogUtil.d("#debug#", "ParentRole.verifyCustomerId() start.");
        if (activity == null || callback == null) {
            return finishASTCoreRequest(auLoginInternalError.ResultCode.ERR_PARAM);
        }
        // astcore状態チェック
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        aSTCoreResult result = getASTCore().getLoginState(Collections.singletonList(RoleFactory.getParentName(mContext)), loginInfo);
        if (result.getCode() != 0) {
            return finishASTCoreRequest(result);
        }
        return doVerifyCustomerId(loginInfo, masterCpId, activity, decrypt, callback);
    }

    /**
     * Returns the app's login agreement as the core reports it after a parent init. If getting the
     * core throws IllegalStateException, false is returned.
     */
    @Override
    public boolean judgeAndUpdateAppLogin_() {
        boolean ret = false;
        try {
            aSTCore core = getASTCore();
            // Parent init runs before the agreement is read, so the read does not depend on a core
            // set up elsewhere.
            doInitAsParent(core);
            ret = core.getAccountLoginAgreement(mContext.getPackageName());
        } catch (IllegalStateException e) {
        	LogUtil.e("#debugLogin", "ChildRole.judgeAndUpdateAppLogin_ IllegalStateException");
        }
        return ret;
    }

    /**
     * Synchronized, because it overwrites shared request fields (mMasterCpId,
     * mShowSettingMenuRequestParam, mAstCallback) that the login response later reads.
     */
    @Override
    public synchronized auIdLogin.ASTResult showSettingMenu(String masterCpId, Activity hostActivity, Role.ILoginCallback callback) {
        LogUtil.d("#debug#", "ParentRole.showSettingMenu() start.");
        if (hostActivity == null || callback == null) {
            return finishASTCoreRequest(auLoginInternalError.ResultCode.ERR_PARAM);
        }
        mMasterCpId = masterCpId;
        mShowSettingMenuRequestParam = new ASTCoreRole.RequestParam();
        mShowSettingMenuRequestParam.request = "showSettingMenu";
        mShowSettingMenuRequestParam.selfParent = mSelfParent;
        mShowSettingMenuRequestParam.masterCpId = masterCpId;
        mShowSettingMenuRequestParam.activity = hostActivity;
        mShowSettingMenuRequestParam.callback = callback;
        // The request ID is made from the filled param and passed to the login screen as
        // loginRequestApiID, tying the screen to this request.
        mShowSettingMenuRequestParam.requestApiID = createRequestID("showSettingMenu", mShowSettingMenuRequestParam);
        // User-Agentの設定
        setupUserAgent();
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        aSTCoreResult result = getASTCore().getLoginState(Collections.singletonList(RoleFactory.getParentName(mContext)), loginInfo);
        if (result.getCode() != 0) {
            return finishASTCoreRequest(result);
        }
        // The state manager is only replaced after the core query succeeds, so a failed query
        // leaves the previous one in place.
        mLoginStateManager = new LoginStateManager(LoginStateManager.LoginRequest.SHOW_SETTING_MENU, loginInfo);
        mAstCallback = callback;
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("loginGaTrackerID", masterCpId);
        extraParams.put("loginParentSelf", mSelfParent ? "TRUE" : "FALSE");
        extraParams.put("loginRequestApiID", mShowSettingMenuRequestParam.requestApiID);
        LogUtil.d("#debug#", "ParentRole.showSettingMenu()  #-- loginInfo.getLoginState() = " + LoginManager.getStringLoginState(loginInfo.getLoginState()));
        // Every known state, 0 through 5, opens the settings screen through doLogin. Only an
        // unknown code returns ERR_OTHER, and in that case no screen is started.
        switch (loginInfo.getLoginState()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                doLogin(hostActivity, RoleFactory.getParentName(mContext), extraParams, "showSettingMenu");
                return finishASTCoreRequest(auLoginInternalError.ResultCode.NO_ERROR);
            default:
                return finishASTCoreRequest(auLoginInternalError.ResultCode.ERR_OTHER);
        }
    }

    /**
     * Rejects a request that has no cpId, authTokenType or callback with ERR_PARAM. Otherwise it
     * forwards to the longer overload and adds mSelfParent as the self-parent flag.
     */
    @Override
    public synchronized auIdLogin.ASTResult getAuthToken(String masterCpId, Activity hostActivity, String cpId, String authTokenType, boolean retry,
    		GetTokenOption option, Role.ILoginCallback callback) {
        LogUtil.d("#debug#", "ParentRole.getAuthToken() start.");
        if (cpId != null && authTokenType != null && callback != null) {
            return getAuthToken(masterCpId, hostActivity, cpId, authTokenType, retry, option, mSelfParent, callback);
        } else {
            return finishASTCoreRequest(auLoginInternalError.ResultCode.ERR_PARAM);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // ログイン状態管理
    // ---------------------------------------------------------------------------------------------

    @Override
    public void setAppLogin() {
        // Records the agreement as logged in, re-initializing the core once if the first write
        // fails.
        setAppLoginState(true);
    }

    @Override
    public void setAppLogout() {
        setAppLoginState(false);
    }

    /**
     * Signs out in one of two ways, chosen by the flag given at construction. Both ways then tell
     * auLoginManager about the user logout and notify listeners that the app has logged out.
     */
    @Override
    public void logoutByUserAction(String message) {
		LogUtil.dTrace("#debugLogin", "ParentRole.logoutByUserAction");
		final String packageName = mContext.getPackageName();
		// The full logout signs this package out of the core and resets ParentStatus to role INIT
		// with an empty parent string.
		if (mFullLogoutInLogoutByUserAction) {
			LogUtil.d("#debugLogin", "ParentRole.logoutByUserAction selfParent");
			getASTCore().auIDLogout(Collections.singletonList(packageName));
			ParentStatus info = ParentStatus.getInstance();
			info.setRoleType(mContext, ParentStatus.RoleType.INIT);
			info.setParent(mContext, "");
		} else {
			LogUtil.d("#debugLogin", "ParentRole.logoutByUserAction normalParent");
			// The partial logout keeps the core's account, drops only this package's token info,
			// and sets the agreement to false.
			getASTCore().delete_aSTAuthTokenInfo(packageName);
			setAppLogout();
		}
		auLoginManager.getInstance().setLogoutByUserActionInCore(mContext);
		auLoginManager.getInstance().notifyAppLogout();
    }

    /**
     * Delegates to LoginManager.doInitAsParent with the parent name and mSelfParent; loginInfo is
     * filled by that call.
     */
    @Override
    public aSTCoreResult prepareASTCore(aSTLoginInfo loginInfo) {
        return getLoginManager().doInitAsParent(mContext, RoleFactory.getParentName(mContext), loginInfo, mSelfParent);
    }

    // ---------------------------------------------------------------------------------------------
    // 認可・承諾
    // ---------------------------------------------------------------------------------------------

    @Override
    public void doLogin(Activity activity, String baseUrl, Map<String, String> extraParams, String request) {
        // Convenience overload that passes no Intent.
        doLogin(activity, baseUrl, null, extraParams, request);
    }

    /**
     * Starts a login screen and registers a response stub for its result. Then an ActivitySpy is
     * started on the host activity; both handlers stop it first, so only the screen in progress is
     * watched.
     */
    @Override
    public void doLogin(Activity activity, String baseUrl, Intent intent, Map<String, String> extraParams, final String request) {
        // A null activity, base URL or request name throws IllegalArgumentException instead of
        // returning an error result.
        if (activity == null || baseUrl == null || request == null) {
            throw new IllegalArgumentException();
        }
        doLogin(activity, baseUrl, intent, extraParams, request, new ILoginResponse.Stub() {

            @Override
            public void onSuccess(String loginRequest, Bundle bundle) {
                LogUtil.d("#debug#", "ParentRole.doLogin() ILoginResponse.onSuccess()  @-- loginRequest = " + loginRequest);
                LogUtil.d("#debug#", "ParentRole.doLogin() ILoginResponse.onSuccess()  @-- result       = " + bundle);
                if (mActivitySpy != null) {
                    mActivitySpy.stop();
                }
                // A success without a result bundle is reported as ERR_OTHER with no token data.
                if (bundle == null) {
                    doCallback(auLoginInternalError.ResultCode.ERR_OTHER, null, null, false);
                    return;
                }
                // getRequestAction maps the request name to an action code. Codes 2, 3 and 4 only
                // refresh the app login state and report NO_ERROR, code 1 is the token flow, and
                // any other code is ignored.
                switch (getRequestAction(loginRequest)) {
                    case 2:
                    case 3:
                    case 4:
                        updateAppLoginState();
                        doCallback(auLoginInternalError.ResultCode.NO_ERROR);
                        break;
                    case 1:
                        // This is the second half of the permission flow. onError sets
                        // onlyPermission to true and asks for permission; when that succeeds the
                        // flag is reset and the token fetch is posted to the main looper, so it
                        // runs after this callback returns.
                        if (bundle.getBoolean("loginRequestOnlyPermission", false)) {
                            mAuthTokenRequestParam.onlyPermission = false;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    aSTCoreResult authResult = getAuthToken(mAuthTokenRequestParam);
                                    LogUtil.e("#debug#", "ParentRole.doLogin() getAuthToken = " + authResult);
                                    // Only a failure is reported here; a successful token fetch is
                                    // left to report its own result.
                                    if (authResult.getCode() != 0) {
                                        doCallback(authResult, null, null, false);
                                    }
                                }
                            });
                            break;
                        }
                        // 記録したオプションを消す
                        clearGetAuthTokenOption(mAuthTokenRequestParam, null);
                        // 次のアクションを判定して次の実行アクションのリクエストを行う
                        String nextReq = bundle.getString("loginNextRequest");
                        if (nextReq != null && !nextReq.isEmpty()) {
                            doReLogin(nextReq, bundle);
                            mRequest = nextReq;
                            break;
                        } else if (loginRequest.equals("loginPpmViaAgreement")) {
                            doReLoginAfterPPMAgreement();
                            mRequest = "agreement";
                            break;
                        }
                        // The flag is kept only when no further screen is chained, meaning it
                        // holds the outcome of the last screen in the chain.
                        mAuIdChangedViaAgreement = bundle.getBoolean("auIdChangedShowSettingMenuViaAgreement", false);
                        // 認証トークンを取得
                        if (bundle.getBoolean("needsGetAuthToken", false)) {
                            // The bundle asks for a token fetch instead of carrying one; as in the
                            // posted path, only a failure is reported here.
                            aSTCoreResult authResult = getAuthToken(mAuthTokenRequestParam);
                            if (authResult.getCode() != 0) {
                                doCallback(authResult, null, null, false);
                            }
                        } else {
                            // Otherwise the bundle carries the encrypted core result. The app
                            // login state is refreshed before the result is decrypted, so it is
                            // updated even when decryption fails.
                            updateAppLoginState();
                            // 認証トークンを復号
                            aSTDecryptResult result = LoginManager.getInstance().getASTCore().
                                    decrypt(bundle.getByteArray("astCoreResult"), 1);
                            // The decrypted text must be JSON with the token, its secret and the
                            // cache flag. A missing key throws JSONException, and both that and a
                            // failed decrypt report ERR_OTHER.
                            if (result.getResult().getCode() == 0) {
                                try {
                                    JSONObject object = new JSONObject(result.getDecrypted());
                                    doCallback(auLoginInternalError.ResultCode.NO_ERROR, object.getString("astCoreResultSecAccessToken"),
                                            object.getString("astCoreResultSecAccessTokenSecret"), object.getBoolean("astCoreResultSecUseCacheData"));
                                } catch (JSONException e) {
                                    LogUtil.e("#debug#", "ParentRole.doLogin()  JSONObject.getString failed.");
                                    doCallback(auLoginInternalError.ResultCode.ERR_OTHER, null, null, false);
                                }
                            } else {
                                // decryptに失敗
                                LogUtil.e("#debug#", "ParentRole.doLogin()  decrypt failed. result=" + result.getResult());
                                doCallback(auLoginInternalError.ResultCode.ERR_OTHER, null, null, false);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String loginRequest, int errorCode, Bundle info) {
                LogUtil.e("#debug#", "ParentRole.doLogin() ILoginResponse.onError()  @-- loginRequest = " + loginRequest);
                LogUtil.e("#debug#", "ParentRole.doLogin() ILoginResponse.onError()  @-- errorCode    = " + errorCode);
                LogUtil.e("#debug#", "ParentRole.doLogin() ILoginResponse.onError()  @-- info         = " + info);
                if (mActivitySpy != null) {
                    mActivitySpy.stop();
                }
                // The error branch uses the same action codes as onSuccess. Code 1 reports the
                // error with empty token data, 2 and 3 pass code and info, and 4 also passes the
                // request name.
                switch (getRequestAction(loginRequest)) {
                    case 1:
                        // NEEDS_PERMISSION is not reported as an error. Instead it starts the
                        // permission request, whose success is handled by the
                        // loginRequestOnlyPermission branch in onSuccess.
                        if (errorCode == LoginResult.NEEDS_PERMISSION.getCode()) {
                            // Without a stored token request there is nothing to retry, so
                            // ERR_PARAM is reported with empty strings.
                            if (mAuthTokenRequestParam == null) {
                                doCallback(auLoginInternalError.ResultCode.ERR_PARAM, "", "", false);
                                return;
                            }
                            mAuthTokenRequestParam.onlyPermission = true;
                            requestPermission(mAuthTokenRequestParam);
                            break;
                        }
                        doCallback(errorCode, info, null, null, false);
                        break;
                    case 2:
                    case 3:
                        doCallback(errorCode, info);
                        break;
                    case 4:
                        doCallback(loginRequest, errorCode, info);
                        break;
                    default:
                        break;
                }
            }

        });
        // A new spy replaces the old one on each doLogin, so only the newest screen is watched.
        mActivitySpy = new ASTCoreRole.ActivitySpy(activity);
        mActivitySpy.start();
    }

    /**
     * Initializes the core as parent with a throwaway aSTLoginInfo, passing !mSelfParent. An
     * aSTCoreException is logged and swallowed, so callers go on even if init failed.
     */
    private void doInitAsParent(aSTCore core) {
        try {
            aSTLoginInfo loginInfo = new aSTLoginInfo();
            core.initAsParent(mContext, loginInfo, !mSelfParent);
        } catch (aSTCoreException e) {
        	LogUtil.e("#debugLogin", "ParentRole.doInitAsParent IllegalStateException");
        }
    }

    /**
     * Starts the screen named by the server's next-request value. Each listed name reuses the
     * stored token request's masterCpId, cpId, type and refresh flag, and every other name is
     * ignored.
     */
    private void doReLogin(String nextReq, Bundle bundle) {
        LogUtil.d("#debug#", "ParentRole.doReLogin()  @-- request = " + nextReq);
        final Map<String, String> extraParams = new HashMap<String, String>();
        // The chained login always sends loginParentSelf as FALSE, whatever mSelfParent holds.
        switch (nextReq) {
            case "confirmPassword":
            case "auidLockedError":
            case "passwordCheckError":
            case "signatureError":
            case "churnIn":
            case "loginWithAnotherIdViaAgreement":
            case "cantUseId":
            case "aliasNotEmail":
            case "loginPpmViaAgreement":
            case "tokenExpired":
            case "churnOut":
                // ログイン情報を引き継いで再試行
                if (mAuthTokenRequestParam != null) {
                    // When no token request is stored, no screen starts and the chain ends with no
                    // callback from here.
                    extraParams.put("loginGaTrackerID", mAuthTokenRequestParam.masterCpId);
                    extraParams.put("loginParentSelf", "FALSE");
                    extraParams.put("aSTCoreArgCpId", mAuthTokenRequestParam.cpId);
                    extraParams.put("aSTCoreArgAuthTokenType", mAuthTokenRequestParam.authTokenType);
                    extraParams.put("aSTCoreArgRefresh", mAuthTokenRequestParam.refresh ? "TRUE" : "FALSE");
                    doLogin(mAuthTokenRequestParam.activity, RoleFactory.getParentName(mContext), extraParams, nextReq);
                }
                break;
            case "resolveURL":
                // resolveURL also forwards the URL from the bundle. It is put into the map before
                // the null check, but it is only used if a login actually starts.
                extraParams.put("requestResolveURL", bundle.getString("requestResolveURL"));
                if (mAuthTokenRequestParam != null) {
                    extraParams.put("loginGaTrackerID", mAuthTokenRequestParam.masterCpId);
                    extraParams.put("loginParentSelf", "FALSE");
                    extraParams.put("aSTCoreArgCpId", mAuthTokenRequestParam.cpId);
                    extraParams.put("aSTCoreArgAuthTokenType", mAuthTokenRequestParam.authTokenType);
                    extraParams.put("aSTCoreArgRefresh", mAuthTokenRequestParam.refresh ? "TRUE" : "FALSE");
                    doLogin(mAuthTokenRequestParam.activity, RoleFactory.getParentName(mContext), extraParams, nextReq);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the agreement screen for the stored token request, keyed to the activity's package
     * name. ppmViaAgreementRequest is set to TRUE, and unlike doReLogin no refresh flag is sent.
     */
    private void doReLoginAfterPPMAgreement() {
        final Map<String, String> extraParams = new HashMap<String, String>();
        if (mAuthTokenRequestParam != null) {
            extraParams.put("aSTCoreArgAuthTokenType", mAuthTokenRequestParam.authTokenType);
            extraParams.put("loginGaTrackerID", mAuthTokenRequestParam.masterCpId);
            extraParams.put("aSTCoreArgCpId", mAuthTokenRequestParam.cpId);
            extraParams.put("loginParentSelf", "FALSE");
            extraParams.put("ppmViaAgreementRequest", "TRUE");
            doLogin(mAuthTokenRequestParam.activity, mAuthTokenRequestParam.activity.getPackageName(), extraParams, "agreement");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // ログイン状態
    // ---------------------------------------------------------------------------------------------

    private void setAppLoginState(boolean login) {
        // Writes the login agreement for this package. If the result is not aSTCoreResult.OK, the
        // core is re-initialized as parent and the write is tried once more; the second result is
        // only logged.
        try {
            aSTCore core = getASTCore();
            String packageName = mContext.getPackageName();
            aSTCoreResult result = core.setAccountLoginAgreement(packageName, login);
            LogUtil.d("#debugLogin", "ParentRole.setAppLoginState setAccountLoginAgreement state=" + login + " result=" + result);
            // This compares by reference against the OK constant, so a different result object
            // carrying a success code still triggers the retry.
            if (result != aSTCoreResult.OK) {
                doInitAsParent(core);
                result = core.setAccountLoginAgreement(packageName, login);
                LogUtil.d("#debugLogin", "ParentRole.setAppLoginState setAccountLoginAgreement2 state=" + login + " result=" + result);
            }
        } catch (IllegalStateException e) {
        	LogUtil.e("#debugLogin", "ParentRole.setAppLoginState IllegalStateException");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // 設定
    // ---------------------------------------------------------------------------------------------
    private boolean mFullLogoutInLogoutByUserAction;
}
