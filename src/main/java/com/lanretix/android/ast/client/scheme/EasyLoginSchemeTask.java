/*
 * Runs one of three scheme-triggered login flows (one-click login, ID one-click login, ID token
 * update) on a background thread and reports each run as analytics start and end events through
 * GAManager. Each start method stores its arguments in instance fields, sends the start event, and
 * calls prepare to set up the core and read the login state. When the user counts as logged in, an
 * aSTCore instance call that sends ot or ut together with sk and ts is tried first, and a
 * synchronous non-OK result falls back to the matching static no-auth-header API. Otherwise the
 * static API is called directly. Every path that completes posts exit, which finishes the calling
 * activity on the main thread.
 */
package com.lanretix.android.ast.client.scheme;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.ASTaCore.interfaces.astCoreCallback;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.UserAgent;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.ga.GAManager;
import com.lanretix.android.ast.client.login.LoginManager;

import java.util.Collections;

class EasyLoginSchemeTask {

    /**
     * Labels sent as the method name in the start and end events of the matching flow, chosen
     * through mMethodName.
     */
    private static final String METHOD_NAME_AU_ONE_CLICK_LOGIN = "au One-Click\u30ed\u30b0\u30a4\u30f3";
    private static final String METHOD_NAME_AU_ID_ONE_CLICK_LOGIN = "au ID One-Click\u30ed\u30b0\u30a4\u30f3";
    private static final String METHOD_NAME_AU_ID_TOKEN_UPDATE = "au ID Token\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8";
    /**
     * String flags for the refresh argument of auOneClickLogin; the one-click flow passes "0".
     */
    private static final String TOKEN_REFRESH_FALSE = "0";
    private static final String TOKEN_REFRESH_TRUE = "1";

    /**
     * Activity finished and removed from recents by exit; if the caller passed null, exit does
     * nothing.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Assigned only when prepare succeeds; the with-auth variants dereference it, so they are
     * reached only after prepare returned true. The no-auth variants call static aSTCore methods
     * and do not need it.
     */
    private aSTCore m_aSTCore;
    /**
     * Login state read by prepare; SchemeUtil.isLogin treats 2, 3 and 4 as logged in.
     */
    private int mLoginState;
    /**
     * Assigned on the worker thread before prepare runs, because prepare and every variant report
     * through it.
     */
    private GAManager mGa;
    private String mMethodName;

    /**
     * Scheme values copied by the start methods: ot is set only by the two login flows, ut only by
     * token update. sk and ts go only to the with-auth calls, while ot or ut also go to the static
     * APIs.
     */
    private String mOt;
    private String mSk;
    private String mTs;
    private String mUt;

    /**
     * Holds no state until a start method fills the fields; the worker thread reads them later, so
     * one instance should run one flow at a time or a second start call would overwrite the first
     * run's values.
     */
    public EasyLoginSchemeTask() {}

    /**
     * Initialises the core as parent for this package, then stores the login state in mLoginState.
     * mGa must already be set, because failures are reported through it. On false, the callers
     * still run the no-auth-header variant with isSendEnd false, so one run reports one end
     * event.
     */
    private boolean prepare () {
        aSTLoginInfo astloginInfo = new aSTLoginInfo();
        LoginManager loginManager = LoginManager.getInstance();

        aSTCoreResult result = loginManager.doInitAsParent(
                mContext, mContext.getPackageName(), astloginInfo,false);

        // A non-zero code from init, or a null core below, is reported as UNKNOWN_ERROR rather
        // than its own code; only a getLoginState failure reports the code it returned.
        if (result.getCode() != 0) {
            String errorCode = Util.getErrorForGAEasyLogin(aSTCoreResult.UNKNOWN_ERROR.getCode());
            LogUtil.d("#debugScheme", mMethodName + " doInitAsParent error result=" + errorCode);
            mGa.sendApiEndEvent("", mMethodName, errorCode);
            return false;
        }

        aSTCore ASTCore = loginManager.getASTCore();
        if (ASTCore == null) {
            String errorCode = Util.getErrorForGAEasyLogin(aSTCoreResult.UNKNOWN_ERROR.getCode());
            LogUtil.d("#debugScheme", mMethodName + " init aSTCore error result=" + errorCode);
            mGa.sendApiEndEvent("", mMethodName, errorCode);
            return false;
        }

        m_aSTCore = ASTCore;
        // The user agent is set on the core before any login request, so every later call sends
        // it.
        UserAgent.init(mContext);
        m_aSTCore.setRequestAgent(UserAgent.getUA(""));

        // Only this package's name is passed, and astloginInfo, the object given to
        // doInitAsParent, is filled in with the state read at the next step.
        aSTCoreResult loginState_resultInfo =
                m_aSTCore.getLoginState(Collections.singletonList(mContext.getPackageName()), astloginInfo);

        if (loginState_resultInfo != aSTCoreResult.OK) {
            String errorCode = Util.getErrorForGAEasyLogin(loginState_resultInfo.getCode());
            LogUtil.d("#debugScheme", mMethodName + " getLoginState error result=" + errorCode);
            mGa.sendApiEndEvent("", mMethodName, errorCode);
            return false;
        }

        LogUtil.d("#debugScheme", mMethodName + " loginState=" + astloginInfo.getLoginState());

        mLoginState = astloginInfo.getLoginState();

        return true;
    }

    /**
     * Posts to the main looper so the activity is finished on the UI thread, since callers run on
     * the worker thread or inside core callbacks.
     */
    private void exit () {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (mActivity != null) {
                    LogUtil.d("#debugScheme", "EasyLoginSchemeTask.exit " + "mActivity.finishAndRemoveTask()");
                    mActivity.finishAndRemoveTask();
                }
            }
        });
    }

    /**
     * The callback reports the end event with its own result code and exits. With isSendEnd true
     * and a synchronous non-OK result, that code is reported first and the no-auth-header call is
     * retried with false, so the retry adds no further end event.
     */
    private void loginWithAuOneClick(boolean isSendEnd) {

        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n1" +
                " ts="+ mTs +
                " refresh="+ TOKEN_REFRESH_FALSE);

        aSTCoreResult astcoreresult = m_aSTCore.auOneClickLogin(mOt, mSk, mTs,
                TOKEN_REFRESH_FALSE, new astCoreCallback() {

                    @Override
                    public void onResult(aSTCoreResult klabResult, String jsonResult) {
                        String errorCode = Util.getErrorForGAEasyLogin(klabResult.getCode());
                        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n1 onResult result=" + errorCode + " output=" + jsonResult);
                        mGa.sendApiEndEvent("", mMethodName, errorCode);
                        exit();
                    }
                });

        // Example: a synchronous error result with isSendEnd true sends one end event carrying
        // that error's mapped code, then the retry runs.
        if(isSendEnd && astcoreresult != aSTCoreResult.OK) {
            String errorCode = Util.getErrorForGAEasyLogin(astcoreresult.getCode());
            LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n1 fallback result=" + errorCode + " klabResult=" + astcoreresult.getCode());
            mGa.sendApiEndEvent("", mMethodName, errorCode);
            loginWithAuOneClickNoAuthHeader(false);
        }
    }

    /**
     * Sends only ot through the static API, so it works even when prepare failed. isSendEnd
     * controls whether the callback or a synchronous failure sends the end event. A synchronous
     * failure exits at once, whatever isSendEnd is.
     */
    private void loginWithAuOneClickNoAuthHeader(boolean isSendEnd) {

        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n1NoAuthHeader");

        aSTCoreResult astcoreresult = aSTCore.auOneClickLoginAPI(mOt, new astCoreCallback() {

                    @Override
                    public void onResult(aSTCoreResult klabResult, String jsonResult) {
                        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n1NoAuthHeader onResult result=" + klabResult + " output=" + jsonResult);
                        if(isSendEnd) {
                            String errorCode = Util.getErrorForGAEasyLogin(klabResult.getCode());
                            mGa.sendApiEndEvent("", mMethodName, errorCode);
                        }
                        exit();
                    }
                });

        if(astcoreresult != aSTCoreResult.OK) {
            if(isSendEnd) {
                String errorCode = Util.getErrorForGAEasyLogin(astcoreresult.getCode());
                LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n1NoAuthHeader result=" + errorCode);
                mGa.sendApiEndEvent("", METHOD_NAME_AU_ONE_CLICK_LOGIN, errorCode);
            }
            exit();
        }

    }

    /**
     * Same fallback pattern as loginWithAuOneClick, but it passes procType to the core call; the
     * start method always passes 0.
     */
    private void loginWithAuIdOneClick(int procType, boolean isSendEnd) {

        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n2" +
                " ts="+ mTs +
                " procType="+ procType);

        aSTCoreResult astcoreresult = m_aSTCore.auIDOneClickLogin(mOt, mSk, mTs, procType,
                new astCoreCallback() {

                    @Override
                    public void onResult(aSTCoreResult klabResult, String jsonResult) {
                        String errorCode = Util.getErrorForGAEasyLogin(klabResult.getCode());
                        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n2 onResult result=" + errorCode + " output=" + jsonResult);
                        mGa.sendApiEndEvent("", mMethodName, errorCode);
                        exit();
                    }
                });

        if(isSendEnd && astcoreresult != aSTCoreResult.OK) {
            String errorCode = Util.getErrorForGAEasyLogin(astcoreresult.getCode());
            LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n2 fallback result=" + errorCode + " klabResult=" + astcoreresult.getCode());
            mGa.sendApiEndEvent("", mMethodName, errorCode);
            loginWithAuIdOneClickNoAuthHeader(false);
        }

    }

    /**
     * procType is fixed at 0 both in the static call and in the log line.
     */
    private void loginWithAuIdOneClickNoAuthHeader(boolean isSendEnd) {

        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n2NoAuthHeader" +
                " procType="+ 0);

        aSTCoreResult astcoreresult = aSTCore.auIDOneClickLoginAPI(mOt, 0, new astCoreCallback() {

            @Override
            public void onResult(aSTCoreResult klabResult, String jsonResult) {
                LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n2NoAuthHeader onResult result=" + klabResult.getCode() + " output=" + jsonResult);
                if(isSendEnd) {
                    String errorCode = Util.getErrorForGAEasyLogin(klabResult.getCode());
                    mGa.sendApiEndEvent("", mMethodName, errorCode);
                }
                exit();
            }
        });

        if(astcoreresult != aSTCoreResult.OK) {
            LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n2NoAuthHeader result=" + astcoreresult.getCode());
            if (isSendEnd) {
                String errorCode = Util.getErrorForGAEasyLogin(astcoreresult.getCode());
                mGa.sendApiEndEvent("", mMethodName, errorCode);
            }
            exit();
        }

    }

    /**
     * Same fallback pattern as the login variants, but it sends ut in place of ot; procType
     * appears only in the log line.
     */
    private void resolveAuIdToken(int procType, boolean isSendEnd) {

        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n3" +
                " ts="+ mTs +
                " procType="+ procType);

        aSTCoreResult astcoreresult = m_aSTCore.auIDToken_resolver(mUt, mSk, mTs,
                new astCoreCallback() {

                    @Override
                    public void onResult(aSTCoreResult klabResult, String jsonResult) {
                        String errorCode = Util.getErrorForGAEasyLogin(klabResult.getCode());
                        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n3 onResult result=" + errorCode + " output=" + jsonResult);
                        mGa.sendApiEndEvent("", mMethodName, errorCode);
                        exit();
                    }
                });

        if(isSendEnd && astcoreresult != aSTCoreResult.OK) {
            String errorCode = Util.getErrorForGAEasyLogin(astcoreresult.getCode());
            LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n3 fallback result=" + errorCode + " klabResult=" + astcoreresult.getCode());
            mGa.sendApiEndEvent("", mMethodName, errorCode);
            resolveAuIdTokenNoAuthHeader(false);
        }

    }

    /**
     * Sends only ut through the static API, so it can run without m_aSTCore after prepare failed.
     */
    private void resolveAuIdTokenNoAuthHeader(boolean isSendEnd) {

        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n3NoAuthHeader");

        aSTCoreResult astcoreresult = aSTCore.auIDToken_resolverAPI(mUt, new astCoreCallback() {

            @Override
            public void onResult(aSTCoreResult klabResult, String jsonResult) {
                LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n3NoAuthHeader onResult result=" + klabResult.getCode() + " output=" + jsonResult);
                if(isSendEnd) {
                    String errorCode = Util.getErrorForGAEasyLogin(klabResult.getCode());
                    mGa.sendApiEndEvent("", mMethodName, errorCode);
                }
                exit();
            }
        });

        if(astcoreresult != aSTCoreResult.OK) {
            LogUtil.d("#debugScheme", "EasyLoginSchemeTask.do5n3NoAuthHeader result=" + astcoreresult.getCode());
            if (isSendEnd) {
                String errorCode = Util.getErrorForGAEasyLogin(astcoreresult.getCode());
                mGa.sendApiEndEvent("", mMethodName, errorCode);
            }
            exit();
        }

    }

    /**
     * Stores the arguments, then does all core work and reporting on a new thread; the caller
     * returns at once.
     */
    public void startAuOneClickLogin(Activity activity, Context context,
                                              String ot, String sk, String ts) {
        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.startAuOneClickLogin");

        mMethodName = METHOD_NAME_AU_ONE_CLICK_LOGIN;
        mActivity = activity;
        mContext = context;
        mOt = ot;
        mSk = sk;
        mTs = ts;

        // 新しくスレッドで処理
        new Thread(new Runnable() {
            @Override
            public void run() {

                // GAManager is set up here, before prepare, because prepare reports its failures
                // through mGa.
                GAManager.init(mContext);
                mGa = GAManager.getInstance();
                mGa.sendApiStartEvent("", mMethodName, context);

                // prepare has already sent the end event, so the fallback runs with isSendEnd
                // false, which still exits the activity when done.
                if(!prepare()) {
                    loginWithAuOneClickNoAuthHeader(false);
                    return;
                }

                // Example: a login state of 0 goes straight to the static API with reporting on,
                // while a state of 3 tries the header-authenticated call first.
                if(!SchemeUtil.isLogin(mLoginState)){
                    loginWithAuOneClickNoAuthHeader(true);
                } else {
                    loginWithAuOneClick(true);
                }

            }
        }).start();

    }

    /**
     * Same sequence as startAuOneClickLogin; fromSender is only logged and the login call passes
     * procType 0.
     */
    public void startAuIdOneClickLogin(Activity activity, Context context,
                            String fromSender, String procType, String ot, String sk, String ts) {
        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.startAuIdOneClickLogin");

        mMethodName = METHOD_NAME_AU_ID_ONE_CLICK_LOGIN;
        mActivity = activity;
        mContext = context;
        mOt = ot;
        mSk = sk;
        mTs = ts;

        // 新しくスレッドで処理
        new Thread(new Runnable() {
            @Override
            public void run() {

                GAManager.init(mContext);
                mGa = GAManager.getInstance();
                mGa.sendApiStartEvent("", mMethodName, mContext);

                if(!prepare()) {
                    loginWithAuIdOneClickNoAuthHeader(false);
                    return;
                }

                LogUtil.d("#debugScheme", "EasyLoginSchemeTask.startAuIdOneClickLogin Scheme=" + fromSender);

                if(!SchemeUtil.isLogin(mLoginState)){
                    loginWithAuIdOneClickNoAuthHeader(true);
                } else {
                    loginWithAuIdOneClick(0, true);
                }

            }
        }).start();

    }

    /**
     * Same sequence as the login flows, but it stores ut in place of ot and ends with a token
     * resolve call.
     */
    public void startAuIdTokenUpdate(Activity activity, Context context,
                               String fromSender, String procType, String sk, String ts, String ut) {
        LogUtil.d("#debugScheme", "EasyLoginSchemeTask.startAuIdTokenUpdate");

        mMethodName = METHOD_NAME_AU_ID_TOKEN_UPDATE;
        mActivity = activity;
        mContext = context;
        mSk = sk;
        mTs = ts;
        mUt = ut;

        // 新しくスレッドで処理
        new Thread(new Runnable() {
            @Override
            public void run() {

                GAManager.init(mContext);
                mGa = GAManager.getInstance();
                mGa.sendApiStartEvent("", mMethodName, mContext);

                if(!prepare()) {
                    resolveAuIdTokenNoAuthHeader(false);
                    return;
                }

                LogUtil.d("#debugScheme", "EasyLoginSchemeTask.startAuIdTokenUpdate Scheme=" + fromSender);

                if(!SchemeUtil.isLogin(mLoginState)){
                    resolveAuIdTokenNoAuthHeader(true);
                } else {
                    resolveAuIdToken(0, true);
                }

            }
        }).start();

    }
}
