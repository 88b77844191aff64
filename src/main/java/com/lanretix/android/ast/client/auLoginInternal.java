/*
 * Checks the host app's setup and device support when init runs, then wires the shared login,
 * command, OIDC and analytics singletons and exposes the public login API for one master CP id.
 * Most calls either answer from the stored per-CP login status (mUserLoginStatus) or wrap a
 * RequestCommand with a callback adapter and queue it through execCommand. That method can refuse
 * the request before CommandManager ever sees it. auLoginManager receives this object through
 * setAuLoginInternal and sends back onLogin, onLogout and onReLogin. Those callbacks move the
 * stored state and forward to the single IASTListener, and they defer to mGetTokenExecuting while
 * a token request is running. One of the init overloads must finish successfully first, because
 * nearly every other public method throws IllegalStateException until isInitialized is set.
 */
package com.lanretix.android.ast.client;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.analytics.Tracker;
import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreException;
import com.lanretix.android.ast.ASTaCore.aSTCoreInfo;
import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.auIdLogin.ASTAuthType;
import com.lanretix.android.ast.auIdLogin.ASTLoginState;
import com.lanretix.android.ast.auIdLogin.ASTMode;
import com.lanretix.android.ast.auIdLogin.ASTResult;
import com.lanretix.android.ast.auIdLogin.IASTCallback;
import com.lanretix.android.ast.auIdLogin.IASTCallbackCancelLoginSequence;
import com.lanretix.android.ast.auIdLogin.IASTListener;
import com.lanretix.android.ast.auIdLogin.IASTPermissionCallback;
import com.lanretix.android.ast.auIdLogin.IASTTokenCallback;
import com.lanretix.android.ast.client.auLoginInternalError.ResultCode;
import com.lanretix.android.ast.client.astmode.AstMode;
import com.lanretix.android.ast.client.command.CommandManager;
import com.lanretix.android.ast.client.command.GetTokenOption;
import com.lanretix.android.ast.client.command.RequestCheckASTLoginState;
import com.lanretix.android.ast.client.command.RequestCommand;
import com.lanretix.android.ast.client.command.RequestGetRequiredPermissions;
import com.lanretix.android.ast.client.command.RequestGetToken;
import com.lanretix.android.ast.client.command.RequestLogoutByUserAction;
import com.lanretix.android.ast.client.command.RequestRegisterId;
import com.lanretix.android.ast.client.command.RequestShowSettingMenu;
import com.lanretix.android.ast.client.command.RequestVerifyCustomerId;
import com.lanretix.android.ast.client.command.interfaces.RequestCommandCallback;
import com.lanretix.android.ast.client.command.interfaces.RequestGetRequiredPermissionsCallback;
import com.lanretix.android.ast.client.command.interfaces.RequestGetTokenCallback;
import com.lanretix.android.ast.client.common.BuildInfo;
import com.lanretix.android.ast.client.common.PermissionUtil;
import com.lanretix.android.ast.client.ga.GAManager;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.login.oidc.OidcId;
import com.lanretix.android.ast.client.loginstatus.ALMLAuIdLoginStatus;
import com.lanretix.android.ast.client.loginstatus.ParentStatus;
import com.lanretix.android.ast.client.loginstatus.UserLoginStatus;
import com.lanretix.android.ast.client.loginstatus.auIdAliasName;
import com.lanretix.android.ast.client.resource.ErrorStrings;
import com.lanretix.android.ast.client.resource.ResourceManager;
import com.lanretix.android.ast.client.role.Role;
import com.lanretix.android.ast.client.role.RoleFactory;
import com.lanretix.android.ast.client.scheme.EasyLoginSchemeActivity;
import com.lanretix.android.ast.client.screenorientation.ScreenOrientation;

import java.util.ArrayList;
import java.util.Collections;

public class auLoginInternal implements auLoginInternalListener {
    // MethodName ######################################################################################################
    public class MethodName {
        /**
         * Label strings passed as the method name to GAManager start and end events, so the events
         * for one API share a key. INIT is sent only from init's failure paths. The token
         * overloads pick GET_AUID_TOKEN or GET_AUTH_TOKEN and pass it through commonGetToken, so
         * the asynchronous callbacks report under the same label.
         */
        private static final String INIT = "init";
        private static final String GET_AUID_TOKEN = "getAuidToken";
        private static final String GET_AUTH_TOKEN = "getAuthToken";
        private static final String REGISTER_ID = "registerId";
        private static final String VERIFY_CUSTOMER_ID = "verifyCustomerId";
        private static final String SHOW_AST_SETTING = "showSettingMenu";

        private MethodName() {
        }
    }

    // Constant ########################################################################################################
    public static final String TOKEN_TYPE_AUONE = "auone_token";
    /**
     * Model name compared by checkEnvironmentForAST21; on x86 devices it is the only model that
     * passes.
     */
    private static final String AST21 = "AST21";
    private static final String ASTCORE_BUILD_BIND_IMEI = "IMEI";
    /**
     * ABI name given to BuildInfo.isSupportedABI to detect x86 devices.
     */
    private static final String ABIS_x86 = "x86";

    /**
     * Holds the application context taken in init, so an Activity or other short-lived context
     * passed to init is not kept after the call.
     */
    private Context mContext = null;
    /**
     * Set only by the logPath overload of init, after the value has been forced to https and
     * stripped of one trailing slash. The four-argument overload leaves it as it was, which is
     * null if that overload is the only one ever called. It is passed to CommandManager and
     * RoleFactory whenever a command is queued or a role is rebuilt.
     */
    private String mResourcePath = null;
    /**
     * Key for the stored login status, for auLoginManager registration and for every analytics
     * event. Unless ALML is statically enabled, init accepts it only if it appears in aSTCore's CP
     * id list.
     */
    private String mMasterCpId = null;
    /**
     * Scheme and client ids are only stored here; init_ hands both to OidcId.
     */
    private String mSchemeId = null;
    private String mClientId = null;

    /**
     * Only one listener is kept: addASTListener overwrites it. While it is null, the login
     * callbacks store USER_DID_LOGIN or USER_DID_LOGOUT instead of notifying anyone.
     */
    private IASTListener mAstListener = null;
    /**
     * Created in init_. It holds the login state for mMasterCpId that getASTLoginState and the
     * login callbacks read and write.
     */
    private UserLoginStatus mUserLoginStatus = null;
    /**
     * A plain boolean rather than a count, so when token requests overlap, the first callback to
     * arrive clears it for all of them.
     */
    private boolean mGetTokenExecuting = false;
    /**
     * Cached from auLoginManager.getInstance() in init_; isAppLogin and setAstMode use it to judge
     * app login and to log the app out.
     */
    private auLoginManager m_auLoginManager = null;

    /**
     * Set only as the last step of init_, so a failure at any earlier check or step leaves it
     * unchanged by that call.
     */
    private boolean isInitialized = false;

    /**
     * Validates and normalises logPath into mResourcePath, then runs the full four-argument init.
     * mResourcePath is stored before the other parameters are checked, so it stays set even when
     * the delegated init then returns ERR_PARAM.
     */
    public auIdLogin.ASTResult init(Context context, String masterCpId, String schemeId, String clientId, String logPath) {

        if (!Util.isStringValid(logPath)) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
        }

        // The path goes in a one-element array so that checkResourcePath can both rewrite the
        // string in place and return whether it is usable.
        String[] resourcePath = {logPath};

        // 不正なパス形式の場合、エラー
        if (!(checkResourcePath(resourcePath))) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
        }

        // Only the final character is removed. lastIndexOf finds the trailing slash itself, so a
        // path ending in two slashes keeps one: "res//" becomes "res/".
        if (resourcePath[0].endsWith("/")) {
            // 末尾のスラッシュを除去
            int position = resourcePath[0].lastIndexOf("/");
            resourcePath[0] = resourcePath[0].substring(0, position);
        }

        mResourcePath = resourcePath[0];

        // Delegates to the four-argument init. That overload does not touch mResourcePath, so the
        // normalised value set above survives.
        return this.init(context, masterCpId, schemeId, clientId);
    }

    /**
     * Checks run in a fixed order, and the first failure returns its own result code after sending
     * an INIT end event. The order is: parameters, platform and ABI, CP id, content provider,
     * easy-login activity, SMS setting, registration extra parameter. init_ runs only when every
     * check passes. A successful init sends no analytics event.
     */
    public auIdLogin.ASTResult init(Context context, String masterCpId, String schemeId, String clientId) {

        if (context == null
                || !Util.isStringValid(masterCpId)
                || !Util.isStringValid(schemeId)
                || !Util.isStringValid(clientId)) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
        }

        // Keeps the application context rather than the caller's, so later commands never hold an
        // Activity passed in here.
        mContext = context.getApplicationContext();

        mMasterCpId = masterCpId;
        mSchemeId = schemeId;
        mClientId = clientId;

        ResourceManager.getInstance(context);
        ErrorStrings.getInstance().init(context);

        // Analytics must be set up before the checks below, because every failure branch calls
        // GAManager.getInstance().sendApiEndEvent.
        GAManager.init(mContext);

        auIdLogin.ASTResult ret = auLoginInternalError.createASTResult(ResultCode.NO_ERROR);

        // isUnsupportedAstCore is true only when the SDK is not above ICS and ALML is not
        // statically enabled. checkEnvironmentForAST21 is false only for an x86 device that is not
        // model AST21. Either condition yields ERR_UNSUPPORTED.
        if (isUnsupportedAstCore(context) || !checkEnvironmentForAST21() ) {
            ret = auLoginInternalError.createASTResult(ResultCode.ERR_UNSUPPORTED);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.INIT, Util.getErrorForGA(ret));
            return ret;
        }

        // aSTCoreException can come from building aSTCore or aSTCoreInfo, or from reading the CP
        // id list. It is reported as ERR_OTHER_2, not as an input error.
        try {
            // CPIDチェック
            if (!isValidCpidOnInit(masterCpId)) {
                ret = auLoginInternalError.createASTResult(ResultCode.ERR_INPUT_ERROR);
                GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.INIT, Util.getErrorForGA(ret));
                return ret;
            }
        } catch (aSTCoreException e) {
            ret = auLoginInternalError.createASTResult(ResultCode.ERR_OTHER_2, "File0001-Err0001");
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.INIT, Util.getErrorForGA(ret));
            return ret;
        }

        // Without static ALML, the host app's own package must have a content provider; otherwise
        // ERR_UNSUPPORTED_ASTCORE is returned.
        if (!Util.isALMLStatic(mContext)
                && !Util.isContentProviderExist(mContext, mContext.getPackageName())) {
            ret = auLoginInternalError.createASTResult(ResultCode.ERR_UNSUPPORTED_ASTCORE);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.INIT, Util.getErrorForGA(ret));
            return ret;
        }

        if (!hasEasyLoginSchemeActivity(context)) {
            ret = auLoginInternalError.createASTResult(ResultCode.ERR_EASY_LOGIN_NOT_SETUP);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.INIT, Util.getErrorForGA(ret));
            return ret;
        }

        // Only the configuration in which the app itself sends the SMS can fail here; see
        // validSendSmsSetting.
        if (!validSendSmsSetting(context)) {
            ret = auLoginInternalError.createASTResult(ResultCode.ERR_INVALID_SEND_SMS_SETTING);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.INIT, Util.getErrorForGA(ret));
            return ret;
        }

        if (!isValidRegistrationExtraParam(context)) {
            ret = auLoginInternalError.createASTResult(ResultCode.ERR_REGISTRATION_EXTRA_PARAM);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.INIT, Util.getErrorForGA(ret));
            return ret;
        }

        // The manager wiring runs last, so nothing is registered with auLoginManager or
        // CommandManager unless every check above has passed.
        try {
            init_();
        } catch (aSTCoreException e) {
            LogUtil.printStackTrace(e);
            ret = auLoginInternalError.createASTResult(ResultCode.ERR_OTHER, "File0001-Err0004");
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.INIT, Util.getErrorForGA(ret));
            return ret;
        }

        return ret;
    }

    /**
     * The order here matters. auLoginManager.init must run before getInstance, and this object is
     * registered under mMasterCpId so that the manager's login callbacks reach it. isInitialized
     * is set only after CommandManager and OidcId are configured, so an exception anywhere here
     * leaves the flag unset by this call.
     */
    private void init_() throws aSTCoreException {
        // Runs before any of the managers below are created.
        restoreAuidAliasSharedPreference();

        auLoginManager.init(mContext);

        m_auLoginManager = auLoginManager.getInstance();
        m_auLoginManager.setAuLoginInternal(mMasterCpId, this);

        mUserLoginStatus = new UserLoginStatus(mContext);

        GAManager.init(mContext);
        // LoginManager is created with the parent name chosen by RoleFactory. isActiveId and
        // getAuidAliasForASTaCore later read it through getInstance and treat a null instance as
        // inactive or as no alias.
        LoginManager.newInstance(mContext, RoleFactory.getParentName(mContext));

        // コマンドマネージャ初期化
        CommandManager.getInstance().init(mContext, mResourcePath);

        OidcId.getInstance().setClientId(mContext, mClientId);
        OidcId.getInstance().setSchemeId(mContext, mSchemeId);

        isInitialized = true;
    }

    /**
     * Accepts https as it is. Any other scheme is rewritten in place to https. A string with no
     * "://" at all is rejected and left unchanged. The caller has already checked that path[0] is
     * a valid string, so it is not null here.
     */
    private boolean checkResourcePath(String[] path) {
        if (path[0].startsWith("https://")) {
            return true;
        }

        if (path[0].indexOf("://") >= 0) {
            // http://などに対してhttps:// に置換する
            path[0] = path[0].replaceFirst(".*://", "https://");
        } else {
            return false;
        }

        return true;
    }

    /**
     * The new listener replaces any earlier one. A null argument returns ERR_PARAM and keeps the
     * existing listener.
     */
    public auIdLogin.ASTResult addASTListener(IASTListener astListener) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (astListener == null) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
        }

        mAstListener = astListener;

        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    /**
     * The tracker is registered under mMasterCpId, so removeAllGoogleAnalyticsTracker removes the
     * trackers added for this CP id.
     */
    public auIdLogin.ASTResult addGoogleAnalyticsTracker(Tracker tracker) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (tracker == null) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
        }

        GAManager.getInstance().addTracker(mMasterCpId, tracker);

        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    /**
     * Hands the callback to CommandManager and returns NO_ERROR straight away, without waiting for
     * the cancellation to happen.
     */
    public auIdLogin.ASTResult cancelLoginSequence(IASTCallbackCancelLoginSequence cancelCallback) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (cancelCallback == null) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
        }

        CommandManager.getInstance().cancelLoginSequence(cancelCallback);

        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    /**
     * Unlike most public methods, this returns silently before init instead of throwing. It queues
     * with addRequest directly, skipping execCommand's disabled-parent and capacity checks. Its
     * callbacks are empty, so the outcome is not reported to any caller.
     */
    public void checkASTLoginState() {

        if (!isInitialized) {
            return;
        }

        LogUtil.dTrace("#debugLogin", "auLoginInternal.checkASTLoginState masterCpId=" + mMasterCpId);
        RequestCheckASTLoginState requestCheckASTLoginState = new RequestCheckASTLoginState(mMasterCpId, new RequestCommandCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(auIdLogin.ASTResult result) {

            }
        });

        CommandManager.getInstance().addRequest(requestCheckASTLoginState, mContext, mResourcePath);
    }

    /**
     * Reconciles the stored state with the current app-login judgement. A mismatch is reported
     * once as USER_DID_LOGIN or USER_DID_LOGOUT and then stored as LOGINED or NO_LOGIN.
     */
    public ASTLoginState getASTLoginState() {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        LogUtil.d("#debugLogin", "auLoginInternal.getASTLoginState masterCpId=" + mMasterCpId + " start");

        // ログイン状態取得
        ASTLoginState loginState = this.mUserLoginStatus.getUserInfo(mMasterCpId).getLoginState();

        // 無効な親がいる場合、無条件に現状の状態を返す
        ArrayList<String> firstPriorityDisabledParents = Util.getFirstPriorityDisabledParents(mContext);
        // When a first-priority parent is disabled, the stored state is returned as it is, with no
        // role lookup and no write back.
        if (firstPriorityDisabledParents.size() != 0) {
            return loginState;
        }

        // getRoleAndUpdate may rebuild the role resources, and judgeAndUpdateAppLogin may update
        // the manager's app-login record, so this read has side effects.
        boolean isAppLogin = isAppLogin(getRoleAndUpdate());

        ASTLoginState retUserLoginState;
        // Suppose the stored state is LOGINED but the app is not logged in. The method returns
        // USER_DID_LOGOUT and stores NO_LOGIN, so the next call with the same app state returns
        // NO_LOGIN. The reverse case works the same way: NO_LOGIN with the app logged in becomes
        // USER_DID_LOGIN, then LOGINED.
        switch (loginState) {
            case LOGINED:
            case USER_DID_LOGIN:
                if (!isAppLogin) {
                    retUserLoginState = ASTLoginState.USER_DID_LOGOUT;
                } else {
                    retUserLoginState = loginState;
                }
                break;
            case NO_LOGIN:
            case USER_DID_LOGOUT:
                if (isAppLogin) {
                    retUserLoginState = ASTLoginState.USER_DID_LOGIN;
                } else {
                    retUserLoginState = loginState;
                }
                break;
            default:
                retUserLoginState = loginState;
                break;
        }

        LogUtil.d("#debugLogin", "auLoginInternal.getASTLoginState masterCpId=" + mMasterCpId +
                " appLogin=" + isAppLogin +
                " loginState=" + loginState +
                " retUserLoginState=" + retUserLoginState);

        // Writing the settled state back makes each USER_DID_* result appear only once per
        // transition.
        if (retUserLoginState == ASTLoginState.USER_DID_LOGIN) {
            this.mUserLoginStatus.updateUserInfo(mMasterCpId, ASTLoginState.LOGINED.getInt());
        } else if (retUserLoginState == ASTLoginState.USER_DID_LOGOUT) {
            this.mUserLoginStatus.updateUserInfo(mMasterCpId, ASTLoginState.NO_LOGIN.getInt());
        }

        return retUserLoginState;
    }

    /**
     * Returns null when aSTCoreInfo cannot be created or read, instead of passing the
     * aSTCoreException to the caller.
     */
    public String getASTVersion() {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        String version = null;
        try {
            aSTCoreInfo astCoreInfo = new aSTCoreInfo(mContext);
            version = astCoreInfo.getBuildInfo();
        } catch (aSTCoreException e) {
            version = null;
        }

        return version;
    }

    /**
     * The two paths treat "no alias" differently. On the ALML path an empty string is turned into
     * null. On the core path null comes back when LoginManager has not been created.
     */
    public String getAuidAlias() {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (!Util.isCore(mContext)) {
            // ALML（空文字はnullとして返す）
            String auidAlias = Util.getAuidAliasForALML(mContext);
            if (auidAlias != null && auidAlias.length() == 0) {
                return null;
            }

            return auidAlias;
        } else {
            // ASTCore
            return getAuidAliasForASTaCore();
        }
    }

    /**
     * The returned result only says whether the request was queued; see execCommand. The
     * permission list or error arrives later through permissionCallback.
     */
    public ASTResult getRequiredPermissions(IASTPermissionCallback permissionCallback) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (permissionCallback == null) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
        }

        RequestGetRequiredPermissions requestGetRequiredPermissions = new RequestGetRequiredPermissions(mMasterCpId, new RequestGetRequiredPermissionsCallback() {
            @Override
            public void onSuccess(ArrayList<String> requiredPermissions) {
                permissionCallback.onSuccess(requiredPermissions);
            }

            @Override
            public void onError(ASTResult error) {
                permissionCallback.onError(error);
            }
        });

        return execCommand(requestGetRequiredPermissions);
    }

    public boolean isALMLEnabled() {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        return Util.isALMLStatic(mContext);
    }

    /**
     * On the ALML path the ID counts as active when the stored alias is not empty. On the core
     * path it is false if LoginManager has not been created.
     */
    public boolean isActiveId() {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (!Util.isCore(mContext)) {
            // ALML
            return !Util.getAuidAliasForALML(mContext).equals("");
        } else {
            // ASTCore
            LoginManager loginManager = LoginManager.getInstance();
            return (loginManager != null) && loginManager.isActiveID(mContext);
        }
    }

    public boolean isCore() {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        return Util.isCore(mContext);
    }

    /**
     * Queued directly, without execCommand's checks. Its callbacks are empty, so the caller gets
     * no result from the logout.
     */
    public void logoutByUserAction() {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        LogUtil.dTrace("#debugLogin", "auLoginInternal.logoutByUserAction masterCpId=" + mMasterCpId);
        RequestLogoutByUserAction requestLogoutByUserAction = new RequestLogoutByUserAction(mMasterCpId, new RequestCommandCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(auIdLogin.ASTResult result) {

            }
        });

        CommandManager.getInstance().addRequest(requestLogoutByUserAction, mContext, mResourcePath);
    }

    /**
     * Called back by auLoginManager. It moves the stored state to LOGINED, or to USER_DID_LOGIN
     * when no listener is registered, and notifies the listener only when a login is actually new.
     * A stored LOGINED is left alone, so a repeated login callback does not notify twice.
     */
    @Override
    public void onLogin() {

        if (!isInitialized) {
            return;
        }

        // ログイン状態取得
        ASTLoginState loginState = this.mUserLoginStatus.getUserInfo(mMasterCpId).getLoginState();

        // For example, stored NO_LOGIN with no token request running and no listener becomes
        // USER_DID_LOGIN. getASTLoginState later reports that as USER_DID_LOGIN only if the
        // app-login judgement still agrees.
        switch (loginState) {
            case NO_LOGIN:
            case USER_DID_LOGOUT:
            case USER_DID_LOGIN:

                if (isGetTokenExecuting()) {
                    LogUtil.d("#debugLogin", "auLoginInternal.onLogin masterCpId=" + mMasterCpId +
                            " loginState=" + loginState + "->LOGINED isGetTokenExecuting() == true");
                    this.mUserLoginStatus.updateUserInfo(mMasterCpId, ASTLoginState.LOGINED.getInt());
                    // getToken実行中の場合はログインリスナを呼び出さない
                } else {
                    if (mAstListener != null) {
                        LogUtil.d("#debugLogin", "auLoginInternal.onLogin masterCpId=" + mMasterCpId +
                                " loginState=" + loginState + "->LOGINED call mAstListener.onLogin()");

                        // 状態変更
                        this.mUserLoginStatus.updateUserInfo(mMasterCpId, ASTLoginState.LOGINED.getInt());

                        // 登録がある場合のみ呼び出しを行う
                        mAstListener.onLogin();
                    } else {
                        LogUtil.d("#debugLogin", "auLoginInternal.onLogin masterCpId=" + mMasterCpId +
                                " loginState=" + loginState + "->USER_DID_LOGIN mAstListener == null");

                        // 状態変更
                        ASTLoginState loginState_changed = ASTLoginState.USER_DID_LOGIN;
                        // Skips the write when the state is already USER_DID_LOGIN.
                        if (loginState != loginState_changed) {
                            this.mUserLoginStatus.updateUserInfo(mMasterCpId, loginState_changed.getInt());
                        }
                    }
                }
                break;
            case LOGINED:
                LogUtil.d("#debugLogin", "auLoginInternal.onLogin masterCpId=" + mMasterCpId +
                        " loginState=" + loginState);
                break;
        }
    }

    /**
     * Mirrors onLogin for logout. Any logged-in or pending state moves to NO_LOGIN with a listener
     * call, or to USER_DID_LOGOUT without a listener, and a stored NO_LOGIN is ignored. Unlike
     * onLogin, it does not check mGetTokenExecuting.
     */
    @Override
    public void onLogout() {

        if (!isInitialized) {
            return;
        }

        // ログイン状態取得
        ASTLoginState loginState = this.mUserLoginStatus.getUserInfo(mMasterCpId).getLoginState();

        switch (loginState) {
            case USER_DID_LOGOUT:
            case LOGINED:
            case USER_DID_LOGIN:
                if (mAstListener != null) {
                    LogUtil.d("#debugLogin", "auLoginInternal.onLogout masterCpId=" + mMasterCpId +
                            " loginState=" + loginState + "->NO_LOGIN call mAstListener.onLogout()");

                    // 状態変更
                    this.mUserLoginStatus.updateUserInfo(mMasterCpId, ASTLoginState.NO_LOGIN.getInt());

                    // 登録がある場合のみ呼び出しを行う
                    mAstListener.onLogout();
                } else {
                    LogUtil.d("#debugLogin", "auLoginInternal.onLogout masterCpId=" + mMasterCpId +
                            " loginState=" + loginState + "->USER_DID_LOGOUT mAstListener == null");

                    // 状態変更
                    ASTLoginState loginState_changed = ASTLoginState.USER_DID_LOGOUT;
                    if (loginState != loginState_changed) {
                        this.mUserLoginStatus.updateUserInfo(mMasterCpId, loginState_changed.getInt());
                    }
                }
                break;
            case NO_LOGIN:
                LogUtil.d("#debugLogin", "auLoginInternal.onLogout masterCpId=" + mMasterCpId +
                        " loginState=" + loginState);
                break;
        }
    }

    /**
     * Unlike onLogin, there is no switch on the stored state. A re-login notifies the listener
     * even when LOGINED is already stored. Without a listener it writes USER_DID_LOGIN
     * unconditionally.
     */
    @Override
    public void onReLogin() {

        if (!isInitialized) {
            return;
        }

        LogUtil.d("#debugLogin", "auLoginInternal.onReLogin masterCpId=" + mMasterCpId);

        if (isGetTokenExecuting()) {
            LogUtil.d("#debugLogin", "auLoginInternal.onReLogin masterCpId=" + mMasterCpId +
                    " isGetTokenExecuting() == true");
            this.mUserLoginStatus.updateUserInfo(mMasterCpId, ASTLoginState.LOGINED.getInt());
            // getToken実行中の場合はログインリスナを呼び出さない
        } else {
            if (mAstListener != null) {
                LogUtil.d("#debugLogin", "auLoginInternal.onReLogin masterCpId=" + mMasterCpId +
                        " call mAstListener.onLogin()");

                // 状態変更
                this.mUserLoginStatus.updateUserInfo(mMasterCpId, ASTLoginState.LOGINED.getInt());

                // 登録がある場合のみ呼び出しを行う
                mAstListener.onLogin();
            } else {
                LogUtil.d("#debugLogin", "auLoginInternal.onReLogin masterCpId=" + mMasterCpId +
                        " mAstListener == null");

                // 状態変更
                this.mUserLoginStatus.updateUserInfo(mMasterCpId, ASTLoginState.USER_DID_LOGIN.getInt());
            }
        }
    }

    /**
     * A start event is sent first. Every exit then sends exactly one end event: the parameter and
     * core checks send it here, a refused queue sends it after execCommand, and a queued request
     * sends it from its callback. On success the IASTCallback is not called here; it is called
     * only from onError.
     */
    public auIdLogin.ASTResult registerId(Activity activity, IASTCallback callback) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        GAManager.getInstance().sendApiStartEvent(mMasterCpId, MethodName.REGISTER_ID, mContext);

        if (activity == null || callback == null) {

            auIdLogin.ASTResult ret = auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.REGISTER_ID, Util.getErrorForGA(ret));
            return ret;
        }

        // Registration is only available when running as core; otherwise ERR_UNSUPPORTED_API.
        if (!this.isCore()) {
            auIdLogin.ASTResult ret = auLoginInternalError.createASTResult(ResultCode.ERR_UNSUPPORTED_API);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.REGISTER_ID, Util.getErrorForGA(ret));
            return ret;
        }

        RequestRegisterId requestRegisterId = new RequestRegisterId(mMasterCpId, activity, new RequestCommandCallback() {
            @Override
            public void onSuccess() {
                auIdLogin.ASTResult result = auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
                GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.REGISTER_ID, Util.getErrorForGA(result));
            }

            @Override
            public void onError(auIdLogin.ASTResult result) {
                GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.REGISTER_ID, Util.getErrorForGA(result));
                callback.onError(result);
            }
        });

        auIdLogin.ASTResult result = execCommand(requestRegisterId);
        // A non-zero code means execCommand did not queue the command, so its callbacks will never
        // run. The end event has to be sent here instead.
        if (result.getCode() != 0) {
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.REGISTER_ID, Util.getErrorForGA(result));
        }

        return result;
    }

    /**
     * Removes every tracker registered under mMasterCpId and always returns NO_ERROR.
     */
    public auIdLogin.ASTResult removeAllGoogleAnalyticsTracker() {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        GAManager.getInstance().removeTracker(mMasterCpId);

        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    /**
     * Changing the mode logs the app out of its current role and then rebuilds roles for the new
     * mode. This only happens when the stored mode actually differs from the requested one.
     */
    public auIdLogin.ASTResult setAstMode(ASTMode mode) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (mode == null) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
        }
        // When the manifest configures core inside ALML, the request is accepted but nothing
        // changes.
        if (Util.isCoreInALMLByManifest(mContext)) {
            return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
        }

        if (mode == ASTMode.ALML_MODE && !Util.isALMLStatic(mContext)) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_CANNOT_SET_ALML_MODE);
        }

        AstMode astMode = AstMode.getInstance();
        if (astMode == null) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_OTHER, "File0001-Err0003");
        }

        // Requesting the current mode returns early, which avoids an unneeded app logout and role
        // rebuild.
        if (astMode.getAstMode(mContext).equals(mode)) {
            return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
        }

        astMode.setAstMode(mContext, mode);

        // The role is read after the new mode is stored. A null role skips the logout
        // notification; see getRoleAndUpdate.
        Role role = getRoleAndUpdate();
        if (role != null) {
            m_auLoginManager.setAppLogoutAndNotify(role);
        }
        ParentStatus ps = ParentStatus.getInstance();
        ParentStatus.RoleType roleType = ps.getRoleType(mContext);
        // When switching to ALML and this app is the parent in ALML, that parent is logged out of
        // the ID before the role is fetched again. When switching away from ALML, the role and
        // resources are rebuilt from mResourcePath.
        if (mode == ASTMode.ALML_MODE) {
            RoleFactory roleFactory = RoleFactory.getInstance();
            if (roleType.equals(ParentStatus.RoleType.PARENT_IN_ALML)) {
                ArrayList<String> parentNameList = new ArrayList<>(Collections.singletonList(ps.getParent(mContext)));
                roleFactory.auIDLogout(mContext, parentNameList);
            }

            roleFactory.getRole(mContext);
        } else {
            // リソース更新
            RoleFactory.getInstance().createRoleAndUpdateResource(mContext, mResourcePath, false, null);
        }

        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    /**
     * The flag is set on GAManager through a static call and is not tied to mMasterCpId.
     */
    public auIdLogin.ASTResult setGoogleAnalyticsEnabled(boolean enabled) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        GAManager.setGAEnabled(enabled);

        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    /**
     * The value goes straight to ScreenOrientation; it is not range-checked here.
     */
    public auIdLogin.ASTResult setScreenOrientation(int screenDirection) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        ScreenOrientation screenOrientation = ScreenOrientation.getInstance();
        screenOrientation.setOrientation(mContext, screenDirection);

        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    /**
     * Same event and queueing pattern as registerId, but without the core-only check. On success
     * the IASTCallback is not called.
     */
    public auIdLogin.ASTResult showSettingMenu(Activity activity, IASTCallback callback) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        GAManager.getInstance().sendApiStartEvent(mMasterCpId, MethodName.SHOW_AST_SETTING, mContext);

        if (activity == null || callback == null) {

            auIdLogin.ASTResult ret = auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.SHOW_AST_SETTING, Util.getErrorForGA(ret));
            return ret;
        }

        RequestShowSettingMenu requestshowSettingMenu = new RequestShowSettingMenu(mMasterCpId, activity, new RequestCommandCallback() {
            @Override
            public void onSuccess() {
                auIdLogin.ASTResult result = auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
                GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.SHOW_AST_SETTING, Util.getErrorForGA(result));
            }

            @Override
            public void onError(auIdLogin.ASTResult result) {
                GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.SHOW_AST_SETTING, Util.getErrorForGA(result));
                callback.onError(result);
            }
        });

        auIdLogin.ASTResult result = execCommand(requestshowSettingMenu);
        if (result.getCode() != 0) {
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.SHOW_AST_SETTING, Util.getErrorForGA(result));
        }

        return result;
    }

    /**
     * Needs the app to be logged in by the current role's judgement; otherwise
     * ERR_UNSUPPORTED_API. Unlike registerId and showSettingMenu, success calls listener.onSuccess
     * in addition to sending the end event.
     */
    public auIdLogin.ASTResult verifyCustomerId(Activity activity, boolean isFullScreenMode, auIdLogin.IASTVerifyCustomerIdCallback listener) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        GAManager.getInstance().sendApiStartEvent(mMasterCpId, MethodName.VERIFY_CUSTOMER_ID, mContext);

        if (activity == null || listener == null) {

            auIdLogin.ASTResult ret = auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.VERIFY_CUSTOMER_ID, Util.getErrorForGA(ret));
            return ret;
        }

        {
            // The block limits role and isAppLogin to this check. The check can also rebuild role
            // resources when no role exists yet.
            Role role = getRoleAndUpdate();
            boolean isAppLogin = isAppLogin(role);

            if (!isAppLogin) {
                auIdLogin.ASTResult ret = auLoginInternalError.createASTResult(ResultCode.ERR_UNSUPPORTED_API);
                GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.VERIFY_CUSTOMER_ID, Util.getErrorForGA(ret));
                return ret;
            }
        }

        RequestVerifyCustomerId requestVerifyCustomerId = new RequestVerifyCustomerId(mMasterCpId, activity, isFullScreenMode, new RequestCommandCallback() {
            @Override
            public void onSuccess() {
                auIdLogin.ASTResult result = auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
                GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.VERIFY_CUSTOMER_ID, Util.getErrorForGA(result));
                listener.onSuccess();
            }

            @Override
            public void onError(auIdLogin.ASTResult result) {
                GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.VERIFY_CUSTOMER_ID, Util.getErrorForGA(result));
                listener.onError(result);
            }
        });

        auIdLogin.ASTResult result = execCommand(requestVerifyCustomerId);
        if (result.getCode() != 0) {
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.VERIFY_CUSTOMER_ID, Util.getErrorForGA(result));
        }

        return result;
    }


    /**
     * The token overloads only validate their arguments and choose the label, token type and
     * option. The queueing and flag handling are all in commonGetToken. A parameter error sends an
     * end event without a matching start event.
     */
    public auIdLogin.ASTResult getAuidToken(Activity activity, String requestId, boolean noUI, IASTTokenCallback callback) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (activity == null || !Util.isStringValid(requestId) || callback == null) {
            auIdLogin.ASTResult result = auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.GET_AUID_TOKEN, Util.getErrorForGA(result));
            return result;
        }

        return commonGetToken(MethodName.GET_AUID_TOKEN, activity, requestId, TOKEN_TYPE_AUONE, noUI, null, callback);
    }

    public auIdLogin.ASTResult getAuidToken(Activity activity, String requestId, boolean noUI, ASTAuthType authType, IASTTokenCallback callback) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (activity == null || !Util.isStringValid(requestId) || callback == null) {
            auIdLogin.ASTResult result = auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.GET_AUID_TOKEN, Util.getErrorForGA(result));
            return result;
        }

        return commonGetToken(MethodName.GET_AUID_TOKEN, activity, requestId, TOKEN_TYPE_AUONE, noUI, new GetTokenOption(authType), callback);
    }

    /**
     * Activity-less variant: commonGetToken receives a null activity.
     */
    public auIdLogin.ASTResult getAuidToken(String requestId, boolean noUI, IASTTokenCallback callback) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (!Util.isStringValid(requestId) || callback == null) {
            auIdLogin.ASTResult result = auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.GET_AUID_TOKEN, Util.getErrorForGA(result));
            return result;
        }

        return commonGetToken(MethodName.GET_AUID_TOKEN, null, requestId, TOKEN_TYPE_AUONE, noUI, null, callback);
    }

    /**
     * The caller chooses tokenType. Any type other than TOKEN_TYPE_AUONE has its noUI forced to
     * true in commonGetToken.
     */
    public auIdLogin.ASTResult getAuthToken(Activity activity, String requestId, String tokenType, boolean noUI, IASTTokenCallback callback) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (activity == null || !Util.isStringValid(requestId) || !Util.isStringValid(tokenType) || callback == null) {
            auIdLogin.ASTResult result = auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.GET_AUTH_TOKEN, Util.getErrorForGA(result));
            return result;
        }

        return commonGetToken(MethodName.GET_AUTH_TOKEN, activity, requestId, tokenType, noUI, null, callback);
    }

    public auIdLogin.ASTResult getAuthToken(Activity activity, String requestId, String tokenType, boolean noUI, ASTAuthType authType, IASTTokenCallback callback) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (activity == null || !Util.isStringValid(requestId) || !Util.isStringValid(tokenType) || callback == null) {
            auIdLogin.ASTResult result = auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.GET_AUTH_TOKEN, Util.getErrorForGA(result));
            return result;
        }

        return commonGetToken(MethodName.GET_AUTH_TOKEN, activity, requestId, tokenType, noUI, new GetTokenOption(authType), callback);
    }

    public auIdLogin.ASTResult getAuthToken(String requestId, String tokenType, boolean noUI, IASTTokenCallback callback) {

        if (!isInitialized) {
            throw new IllegalStateException("auIdLogin is not initialized");
        }

        if (!Util.isStringValid(requestId) || !Util.isStringValid(tokenType) || callback == null) {
            auIdLogin.ASTResult result = auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, MethodName.GET_AUTH_TOKEN, Util.getErrorForGA(result));
            return result;
        }

        return commonGetToken(MethodName.GET_AUTH_TOKEN, null, requestId, tokenType, noUI, null, callback);
    }

    /**
     * True only when the SDK is at or below ICS and ALML is not statically enabled; either
     * condition alone makes the platform supported.
     */
    private boolean isUnsupportedAstCore(Context context) {
        if (BuildInfo.isSdkVersionOverICS() || Util.isALMLStatic(context)) {
            return false;
        }
        return true;
    }

    // x86端末の場合はAST21のみ動作対象とする
    private boolean checkEnvironmentForAST21() {
        // For example, an ARM device passes whatever its model is, and an x86 device passes only
        // if BuildInfo reports model AST21.
        return !BuildInfo.isSupportedABI(ABIS_x86) || BuildInfo.isModelName(AST21);
    }

    private void setGetTokenExecuting(boolean value) {

        mGetTokenExecuting = value;
    }

    private boolean isGetTokenExecuting() {

        return mGetTokenExecuting;
    }

    /**
     * Forces non-auone token types into noUI mode, queues a RequestGetToken and translates its
     * callbacks into the caller's IASTTokenCallback and analytics end events.
     */
    private auIdLogin.ASTResult commonGetToken(final String methodName, Activity activity, String requestId, final String tokenType,
                                               boolean noUI, GetTokenOption option, final IASTTokenCallback callback) {
        // The flag is raised before the request is queued and is lowered in the command's own
        // callbacks, or restored when the request is not queued. While it is set, onLogin and
        // onReLogin store LOGINED without calling the IASTListener, because the token caller gets
        // its result through its own callback instead.
        boolean wasGetTokenExecuting = isGetTokenExecuting();
        setGetTokenExecuting(true);

        // auone_token以外は常にnoUIとする
        if (!tokenType.equals(TOKEN_TYPE_AUONE)) {
            noUI = true;
        }

        RequestGetToken requestGetToken = new RequestGetToken(mMasterCpId, activity, requestId, tokenType, noUI, option,
                new RequestGetTokenCallback() {

                    @Override
                    public void onSuccess(String token, String requestId, boolean completed) {
                        // An end event is sent only when completed is false; a result with
                        // completed true is passed on without one.
                        if (!completed) {
                            GAManager.getInstance().sendApiEndEvent(mMasterCpId,
                                    methodName, Util.getErrorForGA(auLoginInternalError.createASTResult(ResultCode.NO_ERROR)));
                        }
                        // The caller's callback runs before the flag is lowered. Any onLogin or
                        // onReLogin triggered inside it still skips the IASTListener.
                        callback.onSuccess(token, requestId);

                        setGetTokenExecuting(false);
                    }

                    @Override
                    public void onError(auIdLogin.ASTResult astResult) {
                        GAManager.getInstance().sendApiEndEvent(mMasterCpId, methodName, Util.getErrorForGA(astResult));

                        callback.onError(astResult);
                        setGetTokenExecuting(false);
                    }
                }
        );

        auIdLogin.ASTResult ret = execCommand(requestGetToken);
        // A non-zero code means the request was never queued, so no callback will lower the flag.
        // It is restored here and the end event is sent here.
        if (ret.getCode() != 0) {
            setGetTokenExecuting(wasGetTokenExecuting);
            GAManager.getInstance().sendApiEndEvent(mMasterCpId, methodName, Util.getErrorForGA(ret));
        }

        return ret;
    }

    /**
     * Shared gate for queued API calls. It refuses when a first-priority parent is disabled or
     * when CommandManager reports the command cannot be added. Otherwise it queues the command and
     * returns NO_ERROR. The real result always comes later through the command's callback.
     */
    private auIdLogin.ASTResult execCommand(RequestCommand command) {

        // 無効な親がいる場合はエラー
        ArrayList<String> firstPriorityDisabledParents = Util.getFirstPriorityDisabledParents(mContext);
        // The list of disabled parents goes into the ERR_PARENT_DISABLE result with an empty
        // detail string.
        if (firstPriorityDisabledParents.size() != 0) {
            return auLoginInternalError.createASTResult(ResultCode.ERR_PARENT_DISABLE, "", firstPriorityDisabledParents);
        }

        CommandManager commandManager = CommandManager.getInstance();

        // canCommandAdd codes are traced as follows: 0 and 4 go on to addRequest, 2 returns
        // ERR_COMMAND_IN_PROGRESS, and any other value, such as 3, returns ERR_OTHER with the
        // queue-full detail.
        int addfailureCause = commandManager.canCommandAdd(command, mContext);
        if (addfailureCause == 2) {
            LogUtil.d("#debugQueue", "auLoginInternal.execCommand masterCpId=" + mMasterCpId +
                    "ERR_COMMAND_IN_PROGRESS:" + command.getClass());
            return auLoginInternalError.createASTResult(ResultCode.ERR_COMMAND_IN_PROGRESS);
        } else if (addfailureCause != 0 &&
                // 4の場合はエラーにせずaddRequestへ進む
                addfailureCause != 4) {
            // キューフル
            LogUtil.d("#debugQueue", "auLoginInternal.execCommand masterCpId=" + mMasterCpId +
                    "queue full:" + command.getClass());
            return auLoginInternalError.createASTResult(ResultCode.ERR_OTHER, "File0001-Err0002");
        }

        commandManager.addRequest(command, mContext, mResourcePath);
        LogUtil.d("#debugQueue", "auLoginInternal.execCommand masterCpId=" + mMasterCpId +
                " addRequest:" + command.getClass());

        return auLoginInternalError.createASTResult(ResultCode.NO_ERROR);
    }

    /**
     * With static ALML every CP id is accepted. Otherwise masterCpId must appear in the list
     * aSTCore fills. For example, a list of ["A", "B"] accepts "B" and rejects "C". Failures to
     * read the list surface as aSTCoreException, and init reports them as ERR_OTHER_2.
     */
    private boolean isValidCpidOnInit(String masterCpId) throws aSTCoreException {

        if (Util.isALMLStatic(mContext)) {
            // ALMLの場合はCPIDを検証しない
            aSTCoreInfo astCoreInfo = new aSTCoreInfo(mContext);
            return true;
        }

        aSTCore astCore = new aSTCore(mContext);
        ArrayList<String> cpids = new ArrayList<String>();
        astCore.getCPIDList(cpids);

        int i = cpids.indexOf(masterCpId);
        if (i == -1) {
            return false;
        }
        return true;
    }

    /**
     * A null role counts as not logged in, without asking m_auLoginManager. judgeAndUpdateAppLogin
     * can update the manager's record, so this is not a pure query.
     */
    private boolean isAppLogin(Role role) {
        boolean ret = false;
        if (role != null) {
            ret = m_auLoginManager.judgeAndUpdateAppLogin(role);
        }
        return ret;
    }

    /**
     * Returns the role fetched before any rebuild. When that role was null, the resources are
     * rebuilt from mResourcePath but null is still returned. This call's callers therefore see "no
     * app login", and setAstMode skips the logout.
     */
    private Role getRoleAndUpdate() {
        RoleFactory roleFactory = RoleFactory.getInstance();
        Role role = roleFactory.getRole(mContext);

        if (role == null) {
            LogUtil.d("#debugLogin", "auLoginInternal.getRoleAndUpdate masterCpId=" + mMasterCpId +
                    " role == null");
            roleFactory.createRoleAndUpdateResource(mContext, mResourcePath, false, null);
        }
        return role;
    }

    /**
     * Returns null when LoginManager has not been created yet, rather than failing.
     */
    private String getAuidAliasForASTaCore() {

        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager == null) {
            return null;
        } else {
            return loginManager.getAuidAlias(mContext);
        }
    }

    /**
     * Any exception counts as "not set up" and is only logged. answer becomes true only when the
     * set call returns normally.
     */
    private boolean hasEasyLoginSchemeActivity(Context context) {

        boolean answer = false;
        String activityName = EasyLoginSchemeActivity.class.getName();
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, activityName);

            // 現在の設定値を再設定し、Activityが登録されていなければ例外となる
            pm.setComponentEnabledSetting(
                    componentName,
                    pm.getComponentEnabledSetting(componentName),
                    PackageManager.DONT_KILL_APP
            );

            answer = true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return answer;
    }

    /**
     * Only the "send_sms_oneself" type needs PermissionUtil to confirm SEND_SMS for the app; every
     * other type passes.
     */
    private boolean validSendSmsSetting(Context context) {
        // 自身でSMSを送信する設定の場合、アプリにSEND_SMS権限があるかをチェックする
        String type = ASTCoreOptionalFeature.getSendSmsType(mContext);
        String TAG = "#debug#";
        LogUtil.d(TAG, "LoginManager.validSendSmsSetting()  #-- sendSmsType = " + type);

        if (type.equals("astacore.login.auth.send_sms_oneself")) {
            return PermissionUtil.isRequestPermissionFromApplication(context, Manifest.permission.SEND_SMS);
        }
        return true;
    }

    /**
     * Fails only when an extra value is configured without a registration URL. Both empty passes,
     * and a URL with no value passes.
     */
    private boolean isValidRegistrationExtraParam(Context context) {
        String installationUrl = ASTCoreOptionalFeature.getOidcExtraParamRegistrationUrl(context);
        String extraParam = ASTCoreOptionalFeature.getOidcExtraParamRegistrationVal(context);

        if (!Util.isStringValid(installationUrl) && Util.isStringValid(extraParam)) {
            return false;
        }
        return true;
    }

    /**
     * Called first in init_. Both the ALML login status and the alias name store run their version
     * 0 to 1 restore before any manager is created.
     */
    private void restoreAuidAliasSharedPreference() {
        ALMLAuIdLoginStatus.getInstance().restoreAuidAliasVersion0to1(mContext);
        auIdAliasName.getInstance().restoreAuidAliasVersion0to1(mContext);
    }
}
