/*
 * Runs login requests for an app that acts as a child of a separately installed parent app, whose
 * name comes from RoleFactory or ParentStatus. Each public request checks its arguments,
 * initialises the core library as a child of that parent, and then branches on the login state. It
 * either finishes on the spot (fetching an auth token, for example) or asks the parent to show UI
 * through doLogin. The parent answers through an ILoginResponse binder stub, which either reports
 * to the stored callback or starts a follow-up login. Request state such as
 * mAuthTokenRequestParam, mAstCallback, mLoginStateManager, mActivitySpy and mRequest lives in
 * fields, so the response handler acts on the most recent request.
 */
package com.lanretix.android.ast.client.role;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.lanretix.android.ast.client.auLoginInternalError.ResultCode;
import com.lanretix.android.ast.client.auLoginManager;
import com.lanretix.android.ast.client.command.GetTokenOption;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.login.LoginResult;
import com.lanretix.android.ast.client.login.LoginStateManager;
import com.lanretix.android.ast.client.loginstatus.ParentStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ChildRole extends ASTCoreRole {
    /**
     * Lowest two-digit parent library version that supports registerId; for example "v05" and
     * "v12" qualify but "v04" does not.
     */
    private static final int REGISTER_ID_SUPPORT_VERSION = 5;
    /**
     * Lowest two-digit parent library version that supports verifyCustomerId; "v06" qualifies
     * while "v05" still falls back to ERR_UNSUPPORTED_API.
     */
    private static final int VERIFY_CUSTOMER_ID_SUPPORT_VERSION = 6;

    /**
     * Constructor.
     */
    public ChildRole(Context context, boolean selfParent) {
        mContext = context;
        mSelfParent = !selfParent;
    }

    /**
     * Initialises the core as a child of the parent that ParentStatus reports, with a throwaway
     * login info. The outcome is not checked: an aSTCoreException is swallowed, so callers must
     * check later core results themselves.
     */
    private void doInitAsChild(aSTCore aSTCore) {
        Context context = mContext;
        String parentName = ParentStatus.getInstance().getParent(context);
        try {
            aSTCore.initAsChild(parentName, new aSTLoginInfo());
        } catch (aSTCoreException e) {
            // 初期化の失敗は無視する
        }
    }

    /**
     * Writes the login agreement flag for this package into the core. If the first write does not
     * return OK, it re-initialises the child link once and retries, and the second result is only
     * logged. An IllegalStateException raised inside the block is logged and dropped, so the call
     * never fails outward.
     */
    private void setAppLoginState(boolean isLogin) {
        try {
            aSTCore aSTCore = getASTCore();
            String pkgname = mContext.getPackageName();
            aSTCoreResult result = aSTCore.setAccountLoginAgreement(pkgname, isLogin);
            LogUtil.d("#debugLogin", "ChildRole.setAppLoginStateForChild"
                    + " state=" + isLogin);
            if (result == aSTCoreResult.OK) {
                return;
            }
            // 再度初期化処理を呼んでみる
            doInitAsChild(aSTCore);
            result = aSTCore.setAccountLoginAgreement(pkgname, isLogin);
            LogUtil.d("#debugLogin", "ChildRole.setAppLoginStateForChild setAccountLoginAgreement2"
                    + " state=" + isLogin + " result=" + result);
        } catch (IllegalStateException e) {
            LogUtil.e("#debugLogin", "ChildRole.setAppLoginState IllegalStateException");
            return;
        }
    }

    @Override
    public boolean judgeAndUpdateAppLogin_() {
        boolean isAgreement = false;
        try {
            aSTCore aSTCore = getASTCore();
            doInitAsChild(aSTCore);
            isAgreement = aSTCore.getAccountLoginAgreement(mContext.getPackageName());
        } catch (IllegalStateException e) {
            LogUtil.e("#debugLogin", "ChildRole.judgeAndUpdateAppLogin_ IllegalStateException");
        }
        return isAgreement;
    }

    /* (非 Javadoc)
     * @see com.lanretix.android.ast.client.role.Role#verifyCustomerId(java.lang.String, android.app.Activity, boolean, com.lanretix.android.ast.client.role.Role.ILoginCallback)
     */
    @Override
    public auIdLogin.ASTResult verifyCustomerId(final String masterCpId, final Activity activity,
            final boolean isSelfParent, final ILoginCallback callback) {
        LogUtil.d("#debug#", "ChildRole.verifyCustomerId() start.");
        if (activity == null || callback == null) {
            // Input parameter error
            return finishASTCoreRequest(ResultCode.ERR_PARAM);
        }
        // Parent version check.
        if (isParentSupportedVerifyCustomerId() == false) {
            // Unsupported API. parent version is old.
            return finishASTCoreRequest(ResultCode.ERR_UNSUPPORTED_API);
        }

        final aSTLoginInfo astLoginInfo = new aSTLoginInfo();
        aSTCoreResult result;
        result = getLoginManager().doInitAsChild(RoleFactory.getParentName(mContext), astLoginInfo);
        if (result.getCode() != 0) {
            return finishASTCoreRequest(result);
        }

        return doVerifyCustomerId(
                astLoginInfo, masterCpId, activity, isSelfParent, callback);
    }

    /* (非 Javadoc)
     * @see com.lanretix.android.ast.client.role.Role#showSettingMenu(java.lang.String, android.app.Activity, com.lanretix.android.ast.client.role.Role.ILoginCallback)
     */
    @Override
    public auIdLogin.ASTResult showSettingMenu(final String masterCpId, final Activity activity,
            final ILoginCallback callback) {
        LogUtil.d("#debug#", "ChildRole.showSettingMenu() start.");
        // 必須引数のチェック
        if (activity == null || callback == null) {
            // 引数エラー
            return finishASTCoreRequest(ResultCode.ERR_PARAM);
        }

        // A new RequestParam replaces any previous one, so only the latest showSettingMenu call is
        // tracked.
        mShowSettingMenuRequestParam = new RequestParam();
        mShowSettingMenuRequestParam.request = "showSettingMenu";
        mShowSettingMenuRequestParam.selfParent = mSelfParent;
        mShowSettingMenuRequestParam.masterCpId = masterCpId;
        mShowSettingMenuRequestParam.activity = activity;
        mShowSettingMenuRequestParam.callback = callback;
        mShowSettingMenuRequestParam.requestApiID =
                createRequestID("showSettingMenu", mShowSettingMenuRequestParam);
        setupUserAgent();

        final aSTLoginInfo astLoginInfo = new aSTLoginInfo();
        aSTCoreResult result;
        result = getLoginManager().doInitAsChild(RoleFactory.getParentName(mContext), astLoginInfo);
        if (result.getCode() != 0) {
            return finishASTCoreRequest(result);
        }

        mLoginStateManager =
                new LoginStateManager(LoginStateManager.LoginRequest.SHOW_SETTING_MENU, astLoginInfo);
        mAstCallback = callback;
        // UI表示のリクエストをParentApp側に依頼する
        final HashMap<String, String> extras = new HashMap<String, String>();
        // These extras travel to the parent; the request ID ties the parent's answer to this call.
        extras.put("loginGaTrackerID", masterCpId);
        extras.put("loginParentSelf", mSelfParent ? "TRUE" : "FALSE");
        extras.put("loginRequestApiID", mShowSettingMenuRequestParam.requestApiID);

        LogUtil.d("#debug#", "ChildRole.showSettingMenu()  #-- loginInfo.getLoginState() = "
                + LoginManager.getStringLoginState(astLoginInfo.getLoginState()));

        switch (astLoginInfo.getLoginState()) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            doLogin(activity, RoleFactory.getParentName(mContext), extras, "showSettingMenu");
            break;
        default:
            return finishASTCoreRequest(ResultCode.ERR_OTHER);
        }
        return finishASTCoreRequest(result);
    }

    /* (非 Javadoc)
     * @see com.lanretix.android.ast.client.role.Role#registerId(java.lang.String, android.app.Activity, com.lanretix.android.ast.client.role.Role.ILoginCallback)
     */
    @Override
    public auIdLogin.ASTResult registerId(
            final String masterCpId, final Activity activity, final ILoginCallback callback) {
        LogUtil.d("#debug#", "ChildRole.registerId() start.");
        if (activity == null || callback == null) {
            // 引数エラー
            return finishASTCoreRequest(ResultCode.ERR_PARAM);
        }

        final aSTLoginInfo astLoginInfo;
        aSTCoreResult result;
        if (isParentSupportedRegisterId()) {
            astLoginInfo = new aSTLoginInfo();
            result = getLoginManager().doInitAsChild(
                    RoleFactory.getParentName(mContext), astLoginInfo);
            if (result.getCode() != 0) {
                return finishASTCoreRequest(result);
            }
            return doRegisterId(astLoginInfo, masterCpId, activity, callback);
        }
        else {
            // Parentappがサポートしていない。Webブラウザを起動する。
            mAstCallback = callback;
            // Posting to the main looper makes the browser launch and doCallback run after
            // registerId has returned, on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    doCallback(registerIdForWebsite());
                }
            });
            return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
        }
    }

    /* (非 Javadoc)
     * @see com.lanretix.android.ast.client.role.Role#setAppLogin()
     */
    @Override
    public void setAppLogin() {
        setAppLoginState(true);
    }

    /* (非 Javadoc)
     * @see com.lanretix.android.ast.client.role.Role#setAppLogout()
     */
    @Override
    public void setAppLogout() {
        setAppLoginState(false);
    }

    /**
     * Parent AppがverifyCustomerIdをサポートしているか判定し、結果を返す.
     *
     * @return true:サポート可、false:サポート不可.
     */
    private boolean isParentSupportedVerifyCustomerId() {
        // ASTCoreのバージョンがサポート対象か調べる.
        // (libASTaCoreの先頭文字はv、2文字の数字が続く（例：v01））
        String version = LoginManager.getInstance().getASTCore().
                getLibraryInfo(RoleFactory.getParentName(mContext)).libraryInfo;
        if (version.matches("^v[0-9]{2}.*")) {
            int minorVersion = Integer.parseInt(version.substring(1, 3));
            if (minorVersion >= VERIFY_CUSTOMER_ID_SUPPORT_VERSION) {
                return true;
            }
        }
        return false;
    }

    /* (非 Javadoc)
     * @see com.lanretix.android.ast.client.role.Role#logoutByUserAction(java.lang.String)
     */
    @Override
    public void logoutByUserAction(String masterCpId) {
        LogUtil.dTrace("#debugLogin", "ChildRole.logoutByUserAction");
        // ASTCoreのログアウト実行.
        // ログインステート遷移処理も一緒にやる.
        String callAppPackagename = mContext.getPackageName();
        aSTCore core = getASTCore();
        core.delete_aSTAuthTokenInfo(callAppPackagename);
        setAppLogout();
        auLoginManager.getInstance().setLogoutByUserActionInCore(mContext);
        auLoginManager.getInstance().notifyAppLogout();
        return;
    }

    /**
     * Parent Appが登録カスタマIDをサポートしているか判定し、結果を返す.
     *
     * @return true:サポート可、false:サポート不可.
     */
    private boolean isParentSupportedRegisterId() {
        boolean isSupported = false;
        // ASTCoreのバージョンがサポート対象か調べる.
        // (libASTaCoreの先頭文字はv、2文字の数字が続く（例：v01））
        String version = LoginManager.getInstance().getASTCore().
                getLibraryInfo(RoleFactory.getParentName(mContext)).libraryInfo;
        if (version.matches("^v[0-9]{2}.*")) {
            int minorVersion = Integer.parseInt(version.substring(1, 3));
            if (minorVersion >= REGISTER_ID_SUPPORT_VERSION) {
                isSupported = true;
            }
        }
        return isSupported;
    }

    /**
     * ID登録のためにWebブラウザを起動する.
     *
     * @return 結果コード
     */
    private ResultCode registerIdForWebsite() {
        // Parent Appがサポートしていない。Webブラウザを起動する。

        final HashMap<String, String> urlMap = new HashMap<String, String>();
        urlMap.put("release",
                "https://login.service.example/net/vww/cca_eu_net/cca?ID=ENET0510");
        urlMap.put("test_k1",
                "https://test.login.service.example/net/vww/cca_eu_net/cca?ID=ENET0510");
        urlMap.put("test_k3",
                "https://test.login.service.example/net/vww/k3_cca_eu_net/cca?ID=ENET0510");

        String key = LoginManager.getBuildMode(mContext);
        if (key == null) {
            return ResultCode.ERR_OTHER_2;
        }
        Uri uri = Uri.parse(urlMap.get(key));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // mContext need not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start
        // an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return ResultCode.NO_ERROR;
    }

    @Override
    public auIdLogin.ASTResult doGetAuthToken(
            aSTLoginInfo astLoginInfo, AuthTokenRequestParam authTokenRequestParam, Map<String, String> paramMap) {
        if (authTokenRequestParam == null) {
            return abortRequest(ResultCode.ERR_PARAM);
        }
        // The state manager is built before the null check, so it also exists when astLoginInfo is
        // null.
        mLoginStateManager = new LoginStateManager(LoginStateManager.LoginRequest.GET_AUTH_TOKEN, astLoginInfo);

        // astLoginInfoがnullの場合はParent Appにログインを依頼する
        if (astLoginInfo == null) {
            Activity activity = authTokenRequestParam.activity;
            if (activity == null) {
                return abortRequest(ResultCode.ERR_NEED_ACTIVITY);
            }
            doLogin(activity, RoleFactory.getParentName(mContext), paramMap, "getAuthToken");
            return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
        }

        LoginManager.printASTLoginInfo(astLoginInfo);
        // Parent Appを初期化する.
        aSTCoreResult result = prepareASTCore(new aSTLoginInfo());
        if (result.getCode() != 0) {
            return abortRequest(result);
        }

        switch (astLoginInfo.getLoginState()) {
        case 0:
        case 1:
        {
            Activity activity = authTokenRequestParam.activity;
            if (activity == null) {
                return abortRequest(ResultCode.ERR_NEED_ACTIVITY);
            }
            doLogin(activity, RoleFactory.getParentName(mContext), paramMap, "getAuthToken");
            return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
        }
        case 2:
        case 3:
        {
            clearGetAuthTokenOption(authTokenRequestParam, paramMap);
            if (LoginManager.invalidAlias(astLoginInfo)) {
                if (authTokenRequestParam.activity == null) {
                    return abortRequest(ResultCode.ERR_NEED_ACTIVITY);
                }
            	// The forced manual login is recorded both on the request object and in the extras
            	// sent to the parent.
            	authTokenRequestParam.enforceManualLogin = true;
        		paramMap.put("enforceManualLogin", "TRUE");
                doLogin(authTokenRequestParam.activity, RoleFactory.getParentName(mContext), paramMap, "getAuthToken");
                return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
            }
            if (getLoginManager().needsShowAgreementScreen(mContext, astLoginInfo, mContext.getPackageName())) {
                    // 同意画面の表示が必要な場合の処理
                Activity activity = authTokenRequestParam.activity;
                if (activity == null) {
                    return abortRequest(ResultCode.ERR_NEED_ACTIVITY);
                }
                // The agreement screen is requested with this app's own package name as the target
                // instead of the parent's name.
                doLogin(activity, mContext.getPackageName(), paramMap, "agreement");
                return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
            }
            // AuthTokenを取得する
            result = getAuthToken(mAuthTokenRequestParam);
            LogUtil.d("#debug#", "ChildRole.doGetAuthToken()  #-- getAuthToken() = " + result);
            if (result.getCode() != 0) {
                // Code 5 from getAuthToken leads to a permission-only login; a failure to start
                // it, such as a null activity, aborts the request.
                if (result.getCode() == 5) {
                    // パーミッションのリクエストが必要
                    ResultCode requestPermissionResultCode = requestPermission(
                    		authTokenRequestParam.activity, paramMap, "getAuthToken");
                    if (requestPermissionResultCode.equals(ResultCode.NO_ERROR) == false) {
                        return abortRequest(requestPermissionResultCode);
                    }
                } else {
                    return abortRequest(result);
                }
            }
            break;
        }
        case 4:
        case 5:
        {
            Activity activity = authTokenRequestParam.activity;
            if (activity == null) {
                return abortRequest(ResultCode.ERR_NEED_ACTIVITY);
            }
            doLogin(activity, RoleFactory.getParentName(mContext), paramMap, "getAuthToken");
            return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
        }
        default:
            return abortRequest(ResultCode.ERR_OTHER);
        }

        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    @Override
    public synchronized auIdLogin.ASTResult getAuthToken(String masterCpId, Activity activity, String cpId,
            String authTokenType, boolean enforceManualLogin, GetTokenOption option, ILoginCallback callback) {
        LogUtil.d("#debug#", "ChildRole.getAuthToken() start.");
        if (cpId == null || authTokenType == null || callback == null) {
            // 引数エラー
            return finishASTCoreRequest(ResultCode.ERR_PARAM);
        }
        return getAuthToken(masterCpId, activity, cpId, authTokenType, enforceManualLogin, option, mSelfParent, callback);
    }

    @Override
    public aSTCoreResult prepareASTCore(aSTLoginInfo astLoginInfo) {
        return getLoginManager().doInitAsChild(RoleFactory.getParentName(mContext), astLoginInfo);
    }

    @Override
    public void doLogin(final Activity activity, final String parentName, final Map<String, String> extras, final String request) {
        doLogin(activity, parentName, null, extras, request);
    }

    @Override
    public void doLogin(final Activity activity, final String parentName, final Intent intent, final Map<String, String> extras, final String request) {
		if (activity == null || parentName == null || request == null) {
			throw new IllegalArgumentException();
		}

		doLogin(activity, parentName, intent, extras, request,  new ILoginResponse.Stub() {
            /**
             * onError.
             *
             * @param loginRequest ログインリクエスト種別.
             * @param errorCode エラーコード.
             * @param info 処理結果情報.
             */
            @Override
            public void onError(final String loginRequest, final int errorCode, final Bundle info) {
                LogUtil.e("#debug#", "ChildRole.doLogin() ILoginResponse.onError()  @-- loginRequest = " + loginRequest);
                LogUtil.e("#debug#", "ChildRole.doLogin() ILoginResponse.onError()  @-- errorCode    = " + errorCode);
                LogUtil.e("#debug#", "ChildRole.doLogin() ILoginResponse.onError()  @-- info         = " + info);

                // mActivitySpy is a field, so this stops whichever spy is current when the
                // response arrives.
                if (mActivitySpy != null) {
                    mActivitySpy.stop();
                }

                // The last core result comes from the server error code and message in info when
                // info is present. Otherwise it is derived from errorCode through LoginResult.
                if (info != null) {
                    getLoginManager().setLastASTCoreResult(new aSTCoreResult(
                            info.getInt("resultInfoCocoaServerErrorCode"),
                            info.getString("resultInfoCocoaServerErrorMessage")));
                }
                else {
                    LoginResult result = LoginResult.toLoginResult(errorCode);
                    getLoginManager().setLastASTCoreResult(new aSTCoreResult(result.getCode(), result.getMessage()));
                }

                switch (getRequestAction(loginRequest)) {
                // For action 3, LoginResult.INVALID_VALUE from the parent falls back to the
                // browser registration page, as registerId does for old parents.
                case 3:
                    if (errorCode == LoginResult.INVALID_VALUE.getCode()) {
                        // Parent Appがサポートしていない。Webブラウザを起動する。
                        doCallback(registerIdForWebsite());
                    }
                    else {
                       doCallback(errorCode, info);
                    }
                    break;
                case 2:
                    doCallback(errorCode, info);
                    break;
                case 1:
                    // For action 1, a permission demand restarts as a permission-only login when a
                    // token request is stored; with no stored request it reports ERR_PARAM.
                    if (errorCode == LoginResult.NEEDS_PERMISSION.getCode()) {
                        // パーミッションのリクエストが必要
                        if (mAuthTokenRequestParam == null) {
                            doCallback(ResultCode.ERR_PARAM, "", "", false);
                        } else {
                            mAuthTokenRequestParam.onlyPermission = true;
                            requestPermission(mAuthTokenRequestParam);
                        }
                    } else {
                        doCallback(errorCode, info, null, null, false);
                    }
                    break;
                case 4:
                    doCallback(loginRequest, errorCode, info);
                    break;
                default:
                	break;
                }
            }

            /**
             * onSuccess.
             *
             * @param loginRequest ログインリクエスト種別.
             * @param result 処理結果.
             */
            @Override
            public void onSuccess(final String loginRequest, final Bundle result) {
                LogUtil.d("#debug#", "ChildRole.doLogin() ILoginResponse.onSuccess()  @-- loginRequest = " + loginRequest);
                LogUtil.d("#debug#", "ChildRole.doLogin() ILoginResponse.onSuccess()  @-- result       = " + result);

                if (mActivitySpy != null) {
                    mActivitySpy.stop();
                }

                // A null bundle is reported as ERR_OTHER whatever the request type.
                if (result == null) {
                    doCallback(ResultCode.ERR_OTHER, null, null, false);
                } else {
                    switch (getRequestAction(loginRequest)) {
                    case 1:
                        // After a permission-only round succeeds, the flag is cleared and the
                        // token fetch is retried. Only a failed retry is reported here.
                        if (result.getBoolean("loginRequestOnlyPermission", false) == true) {
                            // 本人パーミッションが取得できたので、getAuthTokenを再び呼び出す
                            mAuthTokenRequestParam.onlyPermission = false;
                            aSTCoreResult authToken = getAuthToken(mAuthTokenRequestParam);
                            if (authToken.getCode() != 0) {
                                doCallback(authToken, null, null, false);
                            }
                            break;
                        }
                        clearGetAuthTokenOption(mAuthTokenRequestParam, null);

                        // The order of checks below matters: a follow-up request from the parent,
                        // then a PPM agreement re-login, then a plain token fetch, then decoding a
                        // finished result. The first one that applies ends the case.
                        String nextRequest = result.getString("loginNextRequest");
                        if (nextRequest != null && !nextRequest.isEmpty()) {
                            // 次処理のリクエスト種別が返された場合は再度ログインシーケンスを開始する
                            doReLogin(nextRequest);
                            // mRequest is set after doReLogin, so it names the follow-up even when
                            // doReLogin starts nothing for an unlisted name.
                            mRequest = nextRequest;
                            break;
                        }

                        if (loginRequest.equals("loginPpmViaAgreement")) {
                            doReLoginAfterPPMAgreement();
                            mRequest = "agreement";
                            break;
                        }

                        mAuIdChangedViaAgreement = result.getBoolean("auIdChangedShowSettingMenuViaAgreement", false);
                        if (result.getBoolean("needsGetAuthToken", false) == true) {
                            // AuthToken取得処理開始

                            aSTCoreResult authToken = getAuthToken(mAuthTokenRequestParam);
                            if (authToken.getCode() != 0) {
                                doCallback(authToken, null, null, false);
                            }
                            break;
                        }

                        // The login state is updated before the result is decrypted, so it changes
                        // even if decryption or parsing fails.
                        updateAppLoginState();
                        // データ復号
                        final aSTCore astCore = LoginManager.getInstance().getASTCore();
                        // The parent returns an encrypted "astCoreResult" byte array. Once
                        // decrypted, it is a JSON object carrying the access token, its secret and
                        // a use-cache flag. A decrypt error or a missing JSON key gives ERR_OTHER
                        // with no token.
                        final aSTDecryptResult decryptResult = astCore.decrypt(
                                result.getByteArray("astCoreResult"), 1);

                        if (decryptResult.getResult().getCode() == 0) {
                            try {
                                final JSONObject json = new JSONObject(decryptResult.getDecrypted());
                                doCallback(ResultCode.NO_ERROR, json.getString("astCoreResultSecAccessToken"),
                                        json.getString("astCoreResultSecAccessTokenSecret"),
                                        json.getBoolean("astCoreResultSecUseCacheData"));
                            } catch (JSONException e) {
                                LogUtil.e("#debug#", "ParentRole.doLogin()  JSONObject.getString failed.");
                                doCallback(ResultCode.ERR_OTHER, null, null, false);
                            }
                        }
                        else {
                            LogUtil.e("#debug#", "ParentRole.doLogin()  decrypt failed. result=" + decryptResult.getResult());
                            doCallback(ResultCode.ERR_OTHER, null, null, false);
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        // For actions 2, 3 and 4, success only refreshes the login state and
                        // reports NO_ERROR.
                        updateAppLoginState();
                        doCallback(ResultCode.NO_ERROR);
                        break;
                    }
                }
            }
        });

        // The spy starts after the request is sent; the response handlers stop it.
        mActivitySpy = new ActivitySpy(activity);
        mActivitySpy.start();
    }

	/**
	 * Login Sequenceを再度開始する.
	 *
	 * @param request ログイン処理種別
	 */
	private void doReLogin(final String request) {
	    LogUtil.d("#debug#", "ChildRole.doReLogin()  @-- request = " + request);

	    switch (request) {
	    case "churnIn":
	    case "churnOut":
	    case "confirmPassword":
	    case "passwordCheckError":
	    case "auidLockedError":
	    case "loginWithAnotherIdViaAgreement":
	    case "loginPpmViaAgreement":
	    case "tokenExpired":
	    case "signatureError":
	    case "cantUseId":
	    case "aliasNotEmail":
	    case "resolveURL":
	        // The extras here carry only the tracker ID and parent flag, unlike the PPM agreement
	        // re-login, which also resends the token type and cpId.
	        final HashMap<String, String> extras = new HashMap<String, String>();
	        if (mAuthTokenRequestParam != null) {
	            extras.put("loginGaTrackerID", mAuthTokenRequestParam.masterCpId);
	            extras.put("loginParentSelf", "FALSE");
	            doLogin(mAuthTokenRequestParam.activity, RoleFactory.getParentName(mContext), extras, request);
	        }
	        break;
	    }
	}


	/**
     * PPM同意後にログインシーケンスを再度開始する.
     */
    private void doReLoginAfterPPMAgreement() {
        final HashMap<String, String> extras = new HashMap<String, String>();
        if (mAuthTokenRequestParam != null) {
            extras.put("aSTCoreArgAuthTokenType", mAuthTokenRequestParam.authTokenType);
            extras.put("loginGaTrackerID", mAuthTokenRequestParam.masterCpId);
            extras.put("aSTCoreArgCpId", mAuthTokenRequestParam.cpId);
            extras.put("loginParentSelf", "FALSE");
            extras.put("ppmViaAgreementRequest", "TRUE");
            doLogin(mAuthTokenRequestParam.activity, mAuthTokenRequestParam.activity.getPackageName(), extras, "agreement");
        }
    }

    /**
     * パーミッションのみを要求するログインを開始する.
     *
     * @param activity アクティビティ
     * @param extras リクエストパラメータ.
     * @param request ログイン処理種別
     * @return エラーコード
     */
    private ResultCode requestPermission(Activity activity, final Map<String, String> extras, final String request) {
        if (activity == null) {
            return ResultCode.ERR_NEED_ACTIVITY;
        }
        extras.put("loginRequestOnlyPermission", "TRUE");
        doLogin(activity, RoleFactory.getParentName(mContext), extras, request);
        return ResultCode.NO_ERROR;
    }

}
