/*
 * Carries out native requests, each given as a string map whose "api" entry names the operation,
 * by running them against the aSTCore login library and answering through a
 * NativeAPIRequestCallback on the main thread. handleNativeRequest dispatches each request to one
 * handler. Most handlers call startRequest, which records the pending request, checks the
 * parameters and may re-initialise aSTCore. They then start an asynchronous aSTCore call and pass
 * its immediate return code to finishRequest, so a synchronous failure is reported at once while
 * an accepted call waits for the library callback. Results are kept in the shared
 * NativeAPIRequestInfo, and flow state lives in fields that persist across requests until
 * initParams or cleanUp resets it. The SMS flows add timers, broadcast receivers and an activity
 * watcher, which the cancel helpers and cleanUp tear down.
 */
package com.lanretix.android.ast.client.nativeapirequest;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreException;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.ASTaCore.interfaces.BarcodeCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.EmailAuthenticationCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.GenericCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.IDAttributeCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.astCoreCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.astWebViewCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.auID2stepLoginCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.authTokenCallback;
import com.lanretix.android.ast.ASTaCore.model.CaptchaAnswer;
import com.lanretix.android.ast.ASTaCore.model.InvitationInfo;
import com.lanretix.android.ast.ASTaCore.model.WowIDAttribute;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.common.MobileNetworkOperatorSimInfo;
import com.lanretix.android.ast.client.ga.GAManager;
import com.lanretix.android.ast.client.login.LoginActivity;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.login.aSTCoreResult2;
import com.lanretix.android.ast.client.login.oidc.OidcCustomTabsHelper;
import com.lanretix.android.ast.client.login.oidc.OidcParam;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.LoginRequestParam;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.RequestParamAuIDLogin;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.RequestParamGetOIDCMetaData;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.RequestParamLoadURLForOIDCAuthzAuReq;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.RequestParamRequestMDNAuth;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.RequestParamSendGAEvent;
import com.lanretix.android.ast.client.nativeapirequest.response.NativeAIPRequestResponse;
import com.lanretix.android.ast.client.nativeapirequest.response.NativeAIPRequestResponseLoadURLForExternal;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAPIRequestWorker {

    /**
     * Key of the params entry that names the operation. checkParams requires it and compares it
     * with the handler's own name; printParams logs it.
     */
    private static final String NATIVE_REQUEST_API = "api";

    /**
     * requestMDNAuth treats an mdn parameter equal to this value the same as a missing or empty
     * one, and passes null on as the number.
     */
    private static final String DUMMY_PHONE_NUMBER = "00000000000";
    /**
     * Query suffix placed between an easy-login URL from getAuthToken and the URL-encoded
     * destination, in doOpenURLWithLogin and doGetChangeIDInfo.
     */
    private static final String EASY_LOGIn_URL_QUERY = "&ccalg=true&done=";

    /**
     * Delay in milliseconds before each single retry that doSMSPolling schedules. Retries keep
     * being rescheduled until the overall ticket-login timeout fires or a final answer arrives.
     */
    private static final long SEND_SMS_AUTHENTICATION_POLLING_INTERVAL_TIME = 500;
    /**
     * Overall ticket-login timeouts in milliseconds for the send-SMS flow: 10 000 when the user
     * sends the SMS through a messaging app, 30 000 when the app sends it itself.
     */
    private static final long SEND_SMS_AUTHENTICATION_BY_USER_TIMEOUT = 10 * 1000;
    private static final long SEND_SMS_AUTHENTICATION_ONESELF_TIMEOUT = 30 * 1000;

    /**
     * Ticket-login timeout used by requestMDNAuthCheck: 30 000 ms normally, 1 000 ms in test_k1
     * and test_k3 builds (see getReceiveSmsAuthenticationTimeout).
     */
    private static final long RECEIVE_SMS_AUTHENTICATION_TIMEOUT = 30 * 1000;
    private static final long RECEIVE_SMS_AUTHENTICATION_TIMEOUT_FOR_TEST = 1 * 1000;
    /**
     * Time to wait for the SMS Retriever broadcast after aSTCore accepts the receive request. When
     * it passes with no SMS captured, SMS_RECEIVING_TIMEOUT_ERROR is reported.
     */
    private static final long RECEIVE_SMS_AUTHENTICATION_WAIT_BROADCAST_RECEIVER_TIMEOUT = 5 * 1000;

    /**
     * JSON keys of each object that createAgreementInfoSets builds from one disagreed term.
     */
    private static final String DISAGREE_INFO_RULE_CODE = "ruleCode";
    private static final String DISAGREE_INFO_RULE_NUM_CODE = "ruleNumCode";

    /**
     * Message format kept only when URL-decoding formatPayload throws UnsupportedEncodingException
     * in getUserLoginByReceiveSMSFormat; otherwise the decoded payload replaces it.
     */
    private static final String USER_LOGIN_BY_RECEIVE_SMS_FORMAT_FALLBACK = "%d 【操作不要】au IDログインに伴う自動送信　EXAMPLECORP";

    private Context mContext = null;
    /**
     * The request that most finishRequest overloads deliver to. Set by the startRequest variants
     * that take a callback; cleared after its callback has run on the main thread, or by cleanUp.
     * While it is null those overloads drop their result.
     */
    private NativeAPIRequest mNativeAPIRequest = null;
    /**
     * Watches activity resumes during the send-by-user SMS flow; cancelActivitySpy stops it and
     * initParams and cleanUp also drop the reference.
     */
    private NativeAPIRequestActivitySpy mActivitySpy;
    /**
     * Receiver for the sent-SMS broadcast of the send-it-oneself flow. It is non-null only while
     * registered; cancelSendSmsSendingCheck unregisters and clears it.
     */
    private BroadcastReceiver mSendSmsAuthTicketReceive;
    /**
     * Set by doClearID after a successful logout so the next initASTCore re-initialises aSTCore as
     * parent. Reset only once that re-initialisation succeeds.
     */
    private boolean mLogout = false;
    /**
     * Selects whether the next login is a plain two-step call or a captcha retry. onNeedCaptcha
     * switches it to CAPTCHA; each retry attempt switches it back to TWO_STEP_LOGIN.
     */
    private AuIDLoginState mAuIDLoginState = AuIDLoginState.TWO_STEP_LOGIN;
    /**
     * Operation chosen by startOperation and mirrored into OidcParam. It changes the reply after a
     * web-view login or an alias change to LINK_ID_TO_CONTRACT; clearRequestOperation resets both
     * copies.
     */
    private RequestOperation mRequestOperation = RequestOperation.NONE;
    /**
     * Captcha ID from the last login onNeedCaptcha, sent back with the user's answer in the
     * captcha retry. The retry fails with FAILED when it is null.
     */
    private String mCaptchaID = "";
    /**
     * Security PIN given to checkSecurityPassword, kept for sendSMS, which fails while it is null
     * or empty. It is stored before verification, so a rejected PIN is kept too.
     */
    private String mPin;
    /**
     * Overall timeout timer of the SMS ticket login. A null value means no ticket login is
     * waiting, so the login callback ignores a late failure.
     */
    private Timer mUserLoginBySMSFromAuthTicketTimer = null;
    /**
     * One-shot retry timer created by doSMSPolling; replaced on every retry and cancelled by
     * cancelSMSPolling.
     */
    private Timer mSMSPollingTimer = null;
    /**
     * Code stored by saveConfirmCode and required, non-empty, by confirmCodeAndChangeAliasId.
     */
    private String mConfirmCode;
    /**
     * E-mail given to customerEmailSendReserve; after a successful alias change it is written as
     * "id".
     */
    private String mCustomerEmail;
    /**
     * Decoded password of the last auIDLogin, reused by fallbackAuIDLogin and handed out by
     * loadURLForExternal; initParams clears it.
     */
    private String mLoginPassword;
    /**
     * Captcha ID and size received during e-mail authentication. The next emailAuthentication
     * sends the captcha answer with this ID; success and failure both drop it.
     */
    private NativeAPIRequestCaptchaInfo mCaptchaInfo;
    /**
     * Current e-mail authentication state. Set by emailAuthentication and by a successful manual
     * login, read by setWowIDAttribute and idAuthResult, cleared by saveAuID and initParams.
     */
    private EmailAuthentication mEmailAuthentication;
    /**
     * Label recorded by setAuthTypeForGoogleAnalytics for the last authentication method and sent
     * with the setting-type event in saveAuID.
     */
    private String mAuthenticationType;
    /**
     * Alias from getUserMDN when requestIDAuth finds that an ID must be registered;
     * requestIDRegist fails with FAILED while it is null.
     */
    private String mRegistrationAlias;
    /**
     * Tracker ID given through setGaTrackerID; saveAuID sends its event only when this is
     * non-null.
     */
    private String mGaTrackerID;
    /**
     * Barcode image kept from loadBarcode for later displayBarcode calls, until clearBarcode or
     * initParams clears it.
     */
    private String mBarcodeImageBase64;
    private int mImageWidth;
    private int mImageHeight;
    /**
     * The registered SMS Retriever receiver; non-null only between registration in
     * startSmsRetriever and cancelReceiveSMSAuthentication.
     */
    private SmsRetrieverClientBroadcastReceiver mSmsRetrieverClientBroadcastReceiver = null;
    /**
     * MDN and cached-MDN flag saved by the ReceiveSMSAuth branch of requestMDNAuth, so the later
     * requestMDNAuthCheck can log in with the same values.
     */
    private String mReceiveSMSAuthenticationMDN;
    private boolean mReceiveSMSAuthenticationUseCachedMDN;
    /**
     * Timer that reports a receive timeout when no retriever broadcast has been handled in time.
     */
    private Timer mReceiveSMSAuthenticationTimer = null;
    /**
     * Ticket and notified flag of the running receive-SMS flow. requestMDNAuthCheck takes the
     * ticket from it and clears it so the ticket is used once.
     */
    private ReceiveSMSAuthentication mReceiveSMSAuthentication = null;

    /**
     * Shared key/value store holding the values returned to the requester; initParams empties it
     * except for seven keys it writes back.
     */
    private final NativeAPIRequestInfo mNativeAPIRequestInfo;

    /**
     * The "type" of the running requestMDNAuth. The ticket-login timeout uses it to choose between
     * SENDING_SMS_ERROR, SMS_RECEIVING_ERROR and UNKNOWN.
     */
    private String mNetworkAuthenticationType;

    /**
     * loginRequest of the latest handleNativeRequest call, sent with the setting-type event in
     * saveAuID.
     */
    private String mLoginRequest;

    /**
     * Disagreed terms, set through setPpmAllDisagreeInfoArray or finishRequestForPPMAgreement.
     * doRequestAgreeToTerm fails with UNKNOWN_ERROR when this is null or empty.
     */
    private aSTCore.allDisagreeInfo[] mAllDisagreeInfoArray;

    /**
     * Callback that doSMSPolling passes to every retry, so retries go through the same success,
     * retry and failure handling as the first call.
     */
    private GenericCallback<Integer> mUserLoginBySMSFromAuthTicketCallback = null;

    public NativeAPIRequestWorker(Context context, NativeAPIRequestInfo nativeAPIRequestInfo) {
        // mContext is used to register receivers, start activities and build intents, so it must
        // stay usable while any SMS flow is running.
        mContext = context;
        mNativeAPIRequestInfo = nativeAPIRequestInfo;
    }

    /**
     * Dispatches one request by its "api" entry. A null argument throws IllegalArgumentException
     * before anything is stored. A missing or unknown api, and any RuntimeException a handler
     * throws synchronously (a failed LoginRequestParam cast or a failed parameter check among
     * them), end in abortRequest. Exceptions thrown later inside asynchronous library callbacks do
     * not pass through this catch.
     */
    public void handleNativeRequest(String loginRequest, aSTCore aSTCore, Map<String, String> params, LoginRequestParam loginRequestParam, NativeAPIRequestCallback callback) {
        if (loginRequest == null || aSTCore == null || params == null || callback == null) {
            throw new IllegalArgumentException();
        }
        // Stored before dispatch, so it reflects this call even when the request is aborted.
        mLoginRequest = loginRequest;
        // Read raw and with null as default, so a missing key reaches abortRequest instead of a
        // handler.
        String api = getRequestParam(params, "api", false, null);
        if (api == null) {
            abortRequest(params, callback);
            return;
        }
        try {
            switch (api) {
                case "applicationContinue":
                    applicationContinue(params, callback);
                    break;
                case "refresh":
                    refresh(aSTCore, params, callback);
                    break;
                case "cancel":
                    cancel(params, callback);
                    break;
                case "getIDAttribute":
                    getIDAttribute(aSTCore, params, callback);
                    break;
                case "getWowIDAttribute":
                    getWowIDAttribute(aSTCore, params, callback);
                    break;
                case "setWowIDAttribute":
                    setWowIDAttribute(aSTCore, params, callback);
                    break;
                case "linkIDToContract":
                    linkIDToContract(aSTCore, params, callback);
                    break;
                case "setIDAttribute":
                    setIDAttribute(aSTCore, params, callback);
                    break;
                case "isExistID":
                    isExistID(aSTCore, params, callback);
                    break;
                case "requestResolveURL":
                    requestResolveURL(params, callback);
                    break;
                case "openURL":
                    openURL(params, callback);
                    break;
                case "sendGAEvent":
                    // Handlers that take a LoginRequestParam cast it here; a wrong subclass throws
                    // ClassCastException, which the catch below turns into an abort.
                    sendGAEvent(params, (RequestParamSendGAEvent)loginRequestParam, callback);
                    break;
                case "setQuery":
                    setQuery(params, callback);
                    break;
                case "requestRemoteLogin":
                    requestRemoteLogin(aSTCore, params, callback);
                    break;
                case "requestRemoteLoginCheck":
                    requestRemoteLoginCheck(aSTCore, params, callback);
                    break;
                case "requestRemoteLoginCancel":
                    requestRemoteLoginCancel(aSTCore, params, callback);
                    break;
                case "requestRemoteLoginManualCheck":
                    requestRemoteLoginManualCheck(aSTCore, params, callback);
                    break;
                case "requestPermission":
                    requestPermission(params, callback);
                    break;
                case "checkPermission":
                    checkPermission(params, callback);
                    break;
                case "sendCommand":
                    sendCommand(params, callback);
                    break;
                case "finish":
                    finish(params, callback);
                    break;
                case "auIDLogin":
                    auIDLogin(aSTCore, params,  (RequestParamAuIDLogin) loginRequestParam, callback);
                    break;
                case "fallbackAuIDLogin":
                    fallbackAuIDLogin(aSTCore, params,  (RequestParamAuIDLogin) loginRequestParam, callback);
                    break;
                case "getAstAuOneTokenOIDC":
                    getAstAuOneTokenOIDC(aSTCore, params, callback);
                    break;
                case "getOIDCMetaData":
                    getOIDCMetaData(aSTCore, params, (RequestParamGetOIDCMetaData) loginRequestParam, callback);
                    break;
                case "loadURLForOIDCAuthzAuReqAnotherId":
                    // The three OIDC authorization cases share one handler. The case name is
                    // passed so checkParams can match it against the api entry, and the URL type
                    // selects which OidcParam builder makes the URL.
                    loadURLForOIDCAuthzAuReq(aSTCore, params, "loadURLForOIDCAuthzAuReqAnotherId",
                                             (RequestParamLoadURLForOIDCAuthzAuReq)loginRequestParam,
                                             OIDCAuthzAuReqUrlType.ANOTHER_ID_URL_TYPE, callback);
                    break;
                case "loadURLForOIDCAuthzAuReqRegisterId":
                    loadURLForOIDCAuthzAuReq(aSTCore, params, "loadURLForOIDCAuthzAuReqRegisterId",
                                             (RequestParamLoadURLForOIDCAuthzAuReq)loginRequestParam,
                                             OIDCAuthzAuReqUrlType.REGISTER_ID_URL_TYPE, callback);
                    break;
                case "loadURLForOIDCAuthzAuReq":
                    loadURLForOIDCAuthzAuReq(aSTCore, params, "loadURLForOIDCAuthzAuReq",
                                             (RequestParamLoadURLForOIDCAuthzAuReq)loginRequestParam,
                                             OIDCAuthzAuReqUrlType.DEFAULT_URL_TYPE, callback);
                    break;
                case "requestAgreeToTermForShareLogin":
                    agreeToTermForShareLogin(aSTCore, params, callback);
                    break;
                case "retAgreeToTermForShareLogin":
                    retAgreeToTermForShareLogin(aSTCore, params, callback);
                    break;
                case "requestAgreeToTerm":
                    requestAgreeToTerm(aSTCore, params, callback);
                    break;
                case "returnToOldLibApp":
                    returnToOldLibApp(params, callback);
                    break;
                case "getSecretQuestions":
                    getSecretQuestions(params, callback);
                    break;
                case "requestMDNAuth":
                    requestMDNAuth(aSTCore, params, (RequestParamRequestMDNAuth) loginRequestParam, callback);
                    break;
                case "requestMDNAuthCheck":
                    requestMDNAuthCheck(aSTCore, params, callback);
                    break;
                case "sendSMS":
                    sendSMS(aSTCore, params, callback);
                    break;
                case "checkWifiStatus":
                    checkWifiStatus(params, callback);
                    break;
                case "requestIDAuth":
                    requestIDAuth(aSTCore, params, callback);
                    break;
                case "checkSecurityPassword":
                    checkSecurityPassword(aSTCore, params, callback);
                    break;
                case "openURLWithLogin":
                    openURLWithLogin(aSTCore, params, callback);
                    break;
                case "getSendSmsType":
                    getSendSmsType(params, callback);
                    break;
                case "loadURLForExternal":
                    loadURLForExternal(params, callback);
                    break;
                case "saveAuID":
                    saveAuID(aSTCore, params, callback);
                    break;
                case "emailAuthentication":
                    emailAuthentication(aSTCore, params, callback);
                    break;
                case "loadBarcode":
                    loadBarcode(aSTCore, params, callback);
                    break;
                case "requestIDRegist":
                    requestIDRegist(aSTCore, params, callback);
                    break;
                case "clearBarcode":
                    clearBarcode(params, callback);
                    break;
                case "confirmCodeAndChangeAliasId":
                    confirmCodeAndChangeAliasId(aSTCore, params, callback);
                    break;
                case "verifyCustomerIDByPassword":
                    verifyCustomerIDByPassword(aSTCore, params, callback);
                    break;
                case "clearID":
                    clearID(aSTCore, params, callback);
                    break;
                case "idAuthResult":
                    idAuthResult(aSTCore, params, callback);
                    break;
                case "getChangeAuInfo":
                    getChangeAuInfo(aSTCore, params, callback);
                    break;
                case "customerEmailSendReserve":
                    customerEmailSendReserve(aSTCore, params, callback);
                    break;
                case "displayBarcode":
                    displayBarcode(params, callback);
                    break;
                case "startOperation":
                    startOperation(params, callback);
                    break;
                case "setIDLoginState":
                    setIDLoginState(aSTCore, params, callback);
                    break;
                case "saveConfirmCode":
                    saveConfirmCode(params, callback);
                    break;
                case "verifyCustomerIDByPin":
                    verifyCustomerIDByPin(aSTCore, params, callback);
                    break;
                default:
                    abortRequest(params, callback);
                    break;
            }
        } catch (RuntimeException e) {
            // Any runtime failure is logged and answered like an unknown api, so the requester
            // always gets a reply to a call that failed synchronously.
            LogUtil.printStackTrace(e);
            abortRequest(params, callback);
        }
    }

    /**
     * Drops the pending request first, so results that arrive later find no request and are
     * discarded. Then it unregisters the send-SMS receiver, stops the ticket-login timers,
     * unregisters the retriever receiver with its timer and stops the activity watcher. Stored
     * fields and NativeAPIRequestInfo keep their values.
     */
    public void cleanUp() {
        mNativeAPIRequest = null;
        cancelSendSmsSendingCheck();
        initSendSMSAuthentication();
        cancelReceiveSMSAuthentication();
        cancelActivitySpy();
        mActivitySpy = null;
    }

    /**
     * Array value of key from the shared NativeAPIRequestInfo.
     */
    public String[] getParamForArray(String key) {
        return mNativeAPIRequestInfo.getInfoArray(key);
    }

    /**
     * Single value of key from the shared NativeAPIRequestInfo.
     */
    public String getInfo(String key) {
        return mNativeAPIRequestInfo.getInfo(key);
    }

    /**
     * Verifies the security PIN over the network and keeps it in mPin for a later sendSMS. The
     * reply is OK or the library's failure once the network check completes.
     */
    private void checkSecurityPassword(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult astCoreResult = startRequest("checkSecurityPassword", aSTCore, params, callback);
        // A non-zero code from initASTCore is reported at once and the handler stops; every
        // aSTCore handler begins this way.
        if (astCoreResult.getCode() != 0) {
            finishRequest(astCoreResult, true);
            return;
        }

        // Missing keys give "", so only a failed URL-decoding leads to the null check below.
        mPin = getRequestParam(params, "securityPW", true);
        if (mPin == null) {
            finishRequest(InternalResult.FAILED);
            return;
        }

        astCoreResult = aSTCore.checkSecurityPasswordByNetwork(mPin, new GenericCallback<Void>() {
            @Override
            public void onSuccess(Void output) {
                finishRequest(aSTCoreResult.OK);
            }

            @Override
            public void onFailure(aSTCoreResult astCoreResult) {
                finishRequest(astCoreResult);
            }
        });

        // With saveResult false only a non-zero synchronous code is reported; an accepted call
        // (code 0) is answered later by the callback above.
        finishRequest(astCoreResult, false);
    }

    private void showRequest(String api) {
        if (!api.equals("sendGAEvent")) {
            Toast.makeText(mContext, api, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs every parameter except api and callback. For sendGAEvent requests and for the URL key
     * the value is also shown URL-decoded; pw, securityPW and password values are masked.
     */
    private void printParams(Map<String, String> params) {
        LogUtil.d("#debug#", "----------------------------------------");
        LogUtil.d("#debug#", "  Native API : " + params.get(NATIVE_REQUEST_API));
        LogUtil.d("#debug#", "  callback   : " + params.get("callback"));
        LogUtil.d("#debug#", "  parameter  : ");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey().equals("api") || entry.getKey().equals("callback")) {
                continue;
            }
            if (params.get("api").equals("sendGAEvent") || entry.getKey().equals("URL")) {
                try {
                    LogUtil.d("#debug#", "     #-- " + entry.getKey() + " : " + entry.getValue() + " (" + URLDecoder.decode(entry.getValue(), "UTF-8") + ")");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (entry.getKey().equals("pw") || entry.getKey().equals("securityPW") || entry.getKey().equals("password")) {
                LogUtil.d("#debug#", "     #-- " + entry.getKey() + " : ********");
            } else {
                LogUtil.d("#debug#", "     #-- " + entry.getKey() + " : " + entry.getValue());
            }
        }
        LogUtil.d("#debug#", "----------------------------------------");
    }

    /**
     * Posts onResult with a null result to the main thread. The null result is what sets an abort
     * apart from a normal answer, which carries a NativeAPIRequestResult. The pending
     * mNativeAPIRequest is not touched.
     */
    private void abortRequest(final Map<String, String> params, final NativeAPIRequestCallback callback) {
        if (callback == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(params, null);
            }
        });
    }

    private void startRequest(String api, Map<String, String> params, LoginRequestParam loginRequestParam, NativeAPIRequestCallback callback) {
        // Replacing the pending request means any asynchronous result that arrives from now on
        // goes to this request's callback, whichever call produced it.
        mNativeAPIRequest = new NativeAPIRequest(params, callback);
        checkParams(api, params, loginRequestParam);
    }

    /**
     * Variant for handlers that reply through the callback handed to finishRequest directly; it
     * leaves mNativeAPIRequest unchanged.
     */
    private void startRequest(String api, Map<String, String> params, LoginRequestParam loginRequestParam) {
        checkParams(api, params, loginRequestParam);
    }

    /**
     * Throws IllegalArgumentException, which handleNativeRequest catches, when the api entry is
     * missing or differs from the handler's name, when requestMDNAuth, sendGAEvent, auIDLogin or
     * fallbackAuIDLogin gets no LoginRequestParam, or when any other api gets one.
     */
    private void checkParams(String api, Map<String, String> params, LoginRequestParam loginRequestParam) {
        if (!params.containsKey(NATIVE_REQUEST_API)) {
            throw new IllegalArgumentException("invalid parameter");
        }
        String callApi = params.get(NATIVE_REQUEST_API);
        if (!callApi.equals(api)) {
            throw new IllegalArgumentException("invalid parameter");
        }

        switch (api) {
            case "requestMDNAuth":
            case "sendGAEvent":
            case "auIDLogin":
            case "fallbackAuIDLogin":
                if (loginRequestParam == null) {
                    throw new IllegalArgumentException("invalid parameter");
                }
                break;
            default:
                if (loginRequestParam != null) {
                    throw new IllegalArgumentException("invalid parameter");
                }
                break;
        }

        // Parameters are logged only after they have passed the checks.
        printParams(params);
    }

    /**
     * Runs startRequest and then initASTCore and returns its result; a non-zero code tells the
     * handler to report it and stop.
     */
    private aSTCoreResult startRequest(String api, aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest(api, params, null, callback);
        return initASTCore(aSTCore);
    }

    private aSTCoreResult startRequest(String api, aSTCore aSTCore, Map<String, String> params, LoginRequestParam loginRequestParam, NativeAPIRequestCallback callback) {
        startRequest(api, params, loginRequestParam, callback);
        return initASTCore(aSTCore);
    }

    private aSTCoreResult startRequest(String api, aSTCore aSTCore, Map<String, String> params) {
        startRequest(api, params, null);
        return initASTCore(aSTCore);
    }

    /**
     * Reads the login state through LoginManager and returns a failure as it is. When a logout is
     * pending or the state is 0 or 5, aSTCore is initialised again as parent with an empty
     * aSTLoginInfo. mLogout is cleared only when that succeeds, so a failed attempt is repeated on
     * the next request.
     */
    private aSTCoreResult initASTCore(aSTCore aSTCore) {
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        aSTCoreResult retVal = LoginManager.getInstance().getLoginState(mContext, loginInfo);
        if (retVal.getCode() != 0) {
            return retVal;
        }
        LogUtil.d("#debug#", "NativeAPIRequestWorker.initASTCore()  #-- loginInfo.getLoginState() = " + LoginManager.getStringLoginState(loginInfo.getLoginState()));
        if (mLogout || loginInfo.getLoginState() == 0 || loginInfo.getLoginState() == 5) {
            retVal = doInitAsParent(aSTCore, new aSTLoginInfo());
            if (retVal.getCode() != 0) {
                return retVal;
            }
            mLogout = false;
        }
        return aSTCoreResult.OK;
    }

    /**
     * Passes LoginManager's receive-scheme flag on. An aSTCoreException becomes UNKNOWN_ERROR, so
     * callers only handle result codes.
     */
    private aSTCoreResult doInitAsParent(aSTCore aSTCore, aSTLoginInfo aSTLoginInfo) {
        aSTCoreResult retVal = null;
        try {
            retVal = aSTCore.initAsParent(mContext, aSTLoginInfo, LoginManager.getInstance().isReceiveScheme());
        } catch (aSTCoreException e) {
            retVal = aSTCoreResult.UNKNOWN_ERROR;
        }
        return retVal;
    }

    /**
     * Does no native work: it checks the parameters and answers SUCCESS, with the request's own
     * params, through the passed callback. finish, openURL, cancel, requestPermission,
     * checkPermission, sendCommand and the others that follow this form behave the same.
     */
    private void applicationContinue(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("applicationContinue", params, null);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * Clears stored flow state, then reloads ID attributes only when an ID is set. A login state
     * outside the known values gives UNKNOWN_ERROR. A non-fatal reload failure is still reported
     * as OK, so the reply only carries fatal errors.
     */
    private void refresh(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("refresh", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        // initParams runs only after initASTCore succeeded; when it fails, nothing is cleared.
        initParams();

        aSTLoginInfo loginInfo = new aSTLoginInfo();
        retVal = aSTCore.getLoginState(LoginManager.getInstance().getParentCandidates(mContext), loginInfo);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }

        try {
            // No ID set means there are no attributes to reload, so SUCCESS is answered straight
            // away.
            if (!isIDSetting(loginInfo)) {
                finishRequest(InternalResult.SUCCESS);
                return;
            }
        } catch (IllegalStateException e) {
            finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
            return;
        }

        // useCachedToken is false here, so the attributes are fetched fresh.
        aSTCoreResult result = updateNativeAPIRequestInfo(aSTCore, false, new aSTCoreRequestCallback() {
            @Override
            public void onComplete(aSTCoreResult completeResult) {
                printMember();
                if (completeResult.getCode() != 0 && !NativeAPIRequestResultHelper.isAstCoreFatalError(completeResult)) {
                    finishRequest(aSTCoreResult.OK, true);
                } else {
                    finishRequest(completeResult, true);
                }
            }
        });

        finishRequest(result, false);
    }

    /**
     * Finishes the OIDC flow from the scheme parameters OidcParam holds, once initASTCore
     * succeeded.
     */
    private void getAstAuOneTokenOIDC(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("getAstAuOneTokenOIDC", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        doGetAstAuOneTokenOIDC(aSTCore);
    }

    /**
     * Checks that Chrome is enabled and can host Custom Tabs for the given activity before
     * fetching the metadata; each failed check has its own client error code.
     */
    private void getOIDCMetaData(aSTCore aSTCore, Map<String, String> params,
                                 RequestParamGetOIDCMetaData requestParamGetOIDCMetaData, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("getOIDCMetaData", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }

        OidcCustomTabsHelper instance = OidcCustomTabsHelper.getInstance();
        if (!instance.isChromeEnabled(mContext)) {
            finishRequest(aSTCoreResult2.CLIENT_ERROR_CUSTOM_TABS_INVALID, true);
            return;
        }

        if (!instance.canChromeUseForCustomTabs(requestParamGetOIDCMetaData.mActivity)) {
            finishRequest(aSTCoreResult2.CLIENT_ERROR_CUSTOM_TABS_OLD_VERSION, true);
            return;
        }

        doGetOIDCMetaData();
    }

    /**
     * Fetches the metadata JSON from OidcParam's metadata URL and stores its
     * authorization_endpoint in OidcParam. Cancellation reports CLIENT_ERROR_NOT_REACHABLE. Empty
     * content, a missing key (getString throws JSONException), unparsable JSON or an empty
     * endpoint report UNKNOWN.
     */
    private void doGetOIDCMetaData() {
        NativeAPIRequestHttpConnection connection = new NativeAPIRequestHttpConnection(new NativeAPIRequestHttpConnection.AsyncCallback() {
            @Override
            public void onCancelled() {
                LogUtil.d("#debug#", " HttpConnection Cancelled");
                finishRequest(aSTCoreResult2.CLIENT_ERROR_NOT_REACHABLE, true);
            }

            @Override
            public void onPostExecute(String content) {
                try {
                    if (Util.isStringValid(content)) {
                        JSONObject jObject = new JSONObject(content);
                        String endpoint = jObject.getString("authorization_endpoint");
                        if (Util.isStringValid(endpoint)) {
                            OidcParam.getInstance().setAuthorizationEndpoint(endpoint);
                            // SUCCESS carries no data; the endpoint is only kept in OidcParam.
                            finishRequest(NativeAPIRequestJsResultCode.SUCCESS, null);
                        } else {
                            finishRequest(NativeAPIRequestJsResultCode.UNKNOWN, null);
                        }

                        LogUtil.d("#debug#", " HttpConnection endpoint:" + endpoint);
                    } else {
                        finishRequest(NativeAPIRequestJsResultCode.UNKNOWN, null);
                    }
                } catch (JSONException e) {
                    LogUtil.printStackTrace(e);
                    finishRequest(NativeAPIRequestJsResultCode.UNKNOWN, null);
                }
            }
        });
        connection.execute(OidcParam.getOidcOpMetadataAuReqUrl(mContext));
    }

    /**
     * Order matters: an error description wins over any code, then the code, the state and
     * OidcParam's acceptance of that state must all pass before the token exchange. The
     * scheme-origin flag is reset first, whatever the outcome.
     */
    private void doGetAstAuOneTokenOIDC(aSTCore aSTCore) {
        final OidcParam oidcParam = OidcParam.getInstance();
        oidcParam.setIsSchemaFromOidc(false);
        String errorDescription = oidcParam.getSchemeParamFor13i().errorDescription;
        if (Util.isStringValid(errorDescription)) {
            // This one description is answered as CANCEL_ERROR with empty text; any other
            // non-empty description as UNKNOWN.
            if (errorDescription.equals("HNY31004")) {
                finishRequest(NativeAPIRequestJsResultCode.CANCEL_ERROR, "");
            } else {
                finishRequest(NativeAPIRequestJsResultCode.UNKNOWN, null);
            }
            return;
        }

        final String codeFromScheme = oidcParam.getSchemeParamFor13i().authzResCode;
        if (!Util.isStringValid(codeFromScheme)) {
            LogUtil.d("#debug-oidc#", " doGetAuOneTokenOidc codeFromScheme is invalid");
            finishRequest(NativeAPIRequestJsResultCode.UNKNOWN, null);
        } else {
            String stateFromScheme = oidcParam.getSchemeParamFor13i().authzResStat;
            if (!Util.isStringValid(stateFromScheme)) {
                LogUtil.d("#debug-oidc#", " doGetAuOneTokenOidc codeFromScheme is stateFromScheme");
                finishRequest(NativeAPIRequestJsResultCode.UNKNOWN, null);
                return;
            }

            if (!oidcParam.isValidState(stateFromScheme)) {
                LogUtil.d("#debug-oidc#", " doGetAuOneTokenOidc state different stateFromScheme:" + stateFromScheme);
                finishRequest(NativeAPIRequestJsResultCode.UNKNOWN, null);
                return;
            }

            // Exchanges the code using the redirect URI, client ID and code verifier from
            // OidcParam's request parameters. On success the ID attributes are read through
            // LoginManager's aSTCore instance with true as the cached-token flag.
            aSTCoreResult result = aSTCore.getiAstAuOneTokenOIDC(codeFromScheme, oidcParam.getParamFor13i().redirectUri,
                    oidcParam.getParamFor13i().clientId, oidcParam.getParamFor13i().codeVerifier,
                    new GenericCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            final aSTCore.auIDAttributeInfo info = new aSTCore.auIDAttributeInfo();
                            aSTCoreResult retVal = LoginManager.getInstance().getASTCore().getIDAttribute(info, true, new IDAttributeCallback() {
                                @Override
                                public void onSuccess(String newMDN) {
                                    // PPM同意取得
                                    if (info.allDisagreeInfolist != null && info.allDisagreeInfolist.length > 0 && !oidcParam.isRequestOperationLinkIdToContract()) {
                                        finishRequestForPPMAgreement(info);
                                        return;
                                    }
                                    setInfo("id", info.auid);
                                    setInfo("mdn", info.mdnMain);
                                    setInfo("cntrctKbn", toStringForCntrctKbn(info.cntrctKbn));
                                    setInfo("loginableaddr", info.loginableaddr);
                                    setInfo("birthday", info.birthdate);
                                    setInfo("nickname", info.nickname);
                                    setInfo("mdnMain", info.mdnMain);
                                    setInfo("mdnNormal", info.mdnNormal);
                                    setInfo("ezmailaddr", info.ezmailaddr);
                                    setInfo("emailaddr", info.emailaddr);
                                    if (oidcParam.isRequestOperationLinkIdToContract()) {
                                        // The operation is cleared after the reply is queued;
                                        // replies are only posted, so the order does not change
                                        // what is sent.
                                        finishRequest(NativeAPIRequestJsResultCode.LINK_ID_TO_CONTRACT, "");
                                        clearRequestOperation();
                                    } else {
                                        // auIDAlias is read back from the "mdn" value just stored,
                                        // that is the main MDN.
                                        finishRequest(aSTCoreResult.OK, new String[][]{{"auIDAlias", mNativeAPIRequestInfo.getInfo("mdn")}}, true);
                                    }
                                }

                                @Override
                                public void onEmailList(String[] emailList) {
                                    LogUtil.d("#debug#", "NativeAPIRequestWorker.requestIDAuth() getIDAttribute().onEmailList()");
                                    // An e-mail list is answered with the fixed result (27, 3061),
                                    // the same one the other attribute handlers build.
                                    aSTCoreResult emailListResult = new aSTCoreResult(27, 3061, "");
                                    finishRequest(emailListResult);
                                }

                                @Override
                                public void onFailure(aSTCoreResult failureResult) {
                                    // Fatal errors pass through; every other attribute failure is
                                    // reported as UNKNOWN_ERROR.
                                    if (NativeAPIRequestResultHelper.isAstCoreFatalError(failureResult)) {
                                        finishRequest(failureResult, true);
                                    } else {
                                        finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                                    }
                                }
                            });

                            // Reports a synchronous failure of the attribute call; an accepted
                            // call answers through the callback above.
                            if (retVal.getCode() != 0) {
                                finishRequest(retVal, true);
                            }
                            LogUtil.d("#debug-oidc#", "getiAstAuOneTokenOIDC() onSuccess");
                        }

                        @Override
                        public void onFailure(aSTCoreResult failureResult) {
                            // Detail codes 3005 and 3051 of the token exchange are reported as
                            // UNKNOWN_ERROR instead of themselves.
                            if (failureResult.getDetailCode() == 3005 || failureResult.getDetailCode() == 3051) {
                                failureResult = aSTCoreResult.UNKNOWN_ERROR;
                            }
                            finishRequest(failureResult, true);
                            LogUtil.d("#debug-oidc#", "getiAstAuOneTokenOIDC() onFailure reason" + failureResult.getDescription());
                        }
                    });

            // Recorded before the reply, so a following saveAuID sends ManualAuth as the
            // authentication type.
            setAuthTypeForGoogleAnalytics("ManualAuth");
            finishRequest(result, false);
        }
    }

    /**
     * Stores only the ID, the MDNs and the contract label, keeps the disagreed terms for a later
     * requestAgreeToTerm or requestAgreeToTermForShareLogin, and answers NOT_PPM_AGREEMENT with
     * empty text.
     */
    private void finishRequestForPPMAgreement(aSTCore.auIDAttributeInfo info) {
        setInfo("id", info.auid);
        setInfo("mdn", info.mdnMain);
        setInfo("cntrctKbn", toStringForCntrctKbn(info.cntrctKbn));
        setInfo("mdnMain", info.mdnMain);
        setInfo("mdnNormal", info.mdnNormal);
        setPpmAllDisagreeInfoArray(info.allDisagreeInfolist);
        finishRequest(NativeAPIRequestJsResultCode.NOT_PPM_AGREEMENT, "");
    }

    private void cancel(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("cancel", params, null);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * Resets every per-flow field, stops the activity watcher and the send-SMS receiver, and
     * empties NativeAPIRequestInfo except for seven keys that are saved first and written back.
     * SMS ticket-login timers and the retriever receiver are left to cleanUp and the cancel
     * helpers.
     */
    private void initParams() {
        mAuIDLoginState = AuIDLoginState.TWO_STEP_LOGIN;
        mCaptchaID = null;
        mPin = null;
        mConfirmCode = null;
        mLoginPassword = null;
        mCustomerEmail = null;
        mCaptchaInfo = null;
        mEmailAuthentication = null;
        mAuthenticationType = null;
        mRequestOperation = RequestOperation.NONE;
        mRegistrationAlias = null;
        mBarcodeImageBase64 = null;
        mNetworkAuthenticationType = null;
        cancelActivitySpy();
        mActivitySpy = null;
        cancelSendSmsSendingCheck();
        mSendSmsAuthTicketReceive = null;
        mReceiveSMSAuthentication = null;
        // These keys survive the reset; each is written back with whatever getInfo returned before
        // clearAll, absent ones included.
        String[] holdParameters = new String[]{
                "action",
                "isDualSim",
                "isFromChild",
                "packageName",
                "hasSMSPermission",
                "sendSmsType",
                "isRegistrationID"
        };
        Map<String, String> rememberParameters = new HashMap<>();
        for (String parameter : holdParameters) {
            rememberParameters.put(parameter, getInfo(parameter));
        }
        mNativeAPIRequestInfo.clearAll();
        removeNativeAPIRequestInfoBySetQueryForError();
        for (String holdParameter : holdParameters) {
            mNativeAPIRequestInfo.setInfo(holdParameter, rememberParameters.get(holdParameter));
        }
    }

    private void finish(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("finish", params, null);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    private void openURL(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("openURL", params, null);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * An empty URL parameter means the e-mail registration page for the build mode; a mode without
     * one fails with OPEN_URL_WITH_LOGIN_ERROR. The reply comes from doOpenURLWithLogin's
     * callback.
     */
    private void openURLWithLogin(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("openURLWithLogin", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }

        String openURL = getRequestParam(params, "URL", true);
        if (openURL.equals("")) {
            openURL = getEmailRegistrationURL();
            if (openURL == null) {
                finishRequest(NativeAPIRequestJsResultCode.OPEN_URL_WITH_LOGIN_ERROR, "");
                return;
            }
        }

        aSTCoreResult result = doOpenURLWithLogin(aSTCore, openURL);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.openURLWithLogin() doOpenURLWithLogin() = " + result);
        finishRequest(result, false);
    }

    /**
     * Maps the build mode to the registration page; returns null for a null or unlisted mode.
     */
    private String getEmailRegistrationURL() {
        HashMap<String, String> map = new HashMap<>();
        map.put("release", "https://id.service.example/id/userinfo/mcontact.html?state=confirm");
        map.put("test_k1", "https://test.id.service.example/id/userinfo/mcontact.html?state=confirm");
        map.put("test_k3", "https://test.id.service.example/id/userinfo/mcontact.html?state=confirm");

        String host = null;
        String mode = LoginManager.getBuildMode(mContext);
        if (mode != null) {
            host = map.get(mode);
        }
        return host;
    }

    /**
     * Requests an auone_url token for the service ID of the build mode. A null mode returns
     * UNKNOWN_ERROR without calling aSTCore.
     */
    private aSTCoreResult getEasyLoginURL(aSTCore aSTCore, authTokenCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("release", "RELEASE_SERVICE_ID");
        map.put("test_k1", "TEST_K1_SERVICE_ID");
        map.put("test_k3", "TEST_K3_SERVICE_ID");
        String mode = LoginManager.getBuildMode(mContext);
        if (mode == null) {
            return aSTCoreResult.UNKNOWN_ERROR;
        }
        return aSTCore.getAuthToken(true, "auone_url", map.get(mode), callback);
    }

    /**
     * Returns, as changeWowInfoURL, an easy-login URL that continues to the user-info page listed
     * for the build mode. The reply comes from doGetChangeIDInfo's callback.
     */
    private void getChangeAuInfo(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("getChangeAuInfo", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        HashMap<String, String> urls = new HashMap<>();
        urls.put("release", "https://id.service.example/id/userinfo/index.html?state=login");
        urls.put("test_k1", "https://test.id.service.example/id/userinfo/index.html?state=login");
        urls.put("test_k3", "https://test.id.service.example/id/userinfo/index.html?state=login");
        aSTCoreResult result = doGetChangeIDInfo(aSTCore, urls);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.changeAuInfo()  doGetChangeIDInfo() = " + result);
        finishRequest(result, false);
    }

    /**
     * On success the value is the token URL, then EASY_LOGIn_URL_QUERY, then the page URL-encoded;
     * a token URL T gives T&ccalg=true&done= followed by the encoded page. Failures are reported
     * under GET_CHANGE_WOW_INFO_ERROR.
     */
    private aSTCoreResult doGetChangeIDInfo(final aSTCore aSTCore, final Map<String, String> urls) {
        return getEasyLoginURL(aSTCore, new authTokenCallback() {
            @Override
            public void onSuccess(aSTCoreResult retVal, String url, String userAgent, boolean isForceLogout) {
                if (retVal.getCode() == 0) {
                    String mode = LoginManager.getBuildMode(mContext);
                    // The mode is read again because the callback may run long after the request
                    // started.
                    if (mode == null) {
                        finishRequest(aSTCoreResult.UNKNOWN_ERROR);
                        return;
                    }
                    try {
                        finishRequest(retVal, new String[][]{{"changeWowInfoURL", url + EASY_LOGIn_URL_QUERY + URLEncoder.encode(urls.get(mode), "UTF-8")}}, true);
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.printStackTrace(e);
                        finishRequest(aSTCoreResult.UNKNOWN_ERROR);
                    }
                } else {
                    finishRequest(retVal, true);
                }
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                // Server error 3061 triggers a fresh attribute check through
                // handleRecommendedEmailAddr, which chooses between the original result and the
                // page error code.
                if (isServerResponseError(result, 3061)) {
                    handleRecommendedEmailAddr(aSTCore, result, NativeAPIRequestJsResultCode.GET_CHANGE_WOW_INFO_ERROR);
                } else {
                    finishRequest(result, NativeAPIRequestJsResultCode.GET_CHANGE_WOW_INFO_ERROR, "");
                }
            }

            @Override
            public void onFailure(aSTCoreResult retVal, URL webViewURL) {
                if (isServerResponseError(retVal, 3061)) {
                    handleRecommendedEmailAddr(aSTCore, retVal, NativeAPIRequestJsResultCode.GET_CHANGE_WOW_INFO_ERROR);
                } else {
                    finishRequest(retVal, NativeAPIRequestJsResultCode.GET_CHANGE_WOW_INFO_ERROR, "");
                }
            }
        });
    }

    /**
     * Opens the easy-login URL chained to openURL in an external ACTION_VIEW activity;
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The reply is the token
     * result once the activity has started.
     */
    private aSTCoreResult doOpenURLWithLogin(final aSTCore aSTCore, final String openURL) {
        return getEasyLoginURL(aSTCore, new authTokenCallback() {
            @Override
            public void onSuccess(aSTCoreResult retVal, String url, String userAgent, boolean isForceLogout) {
                if (retVal.getCode() != 0) {
                    finishRequest(retVal);
                    return;
                }
                try {
                    Uri uri = Uri.parse(url + EASY_LOGIn_URL_QUERY + URLEncoder.encode(openURL, "UTF-8"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    finishRequest(retVal);
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printStackTrace(e);
                    finishRequest(aSTCoreResult.UNKNOWN_ERROR);
                } catch (RuntimeException e) {
                    LogUtil.printStackTrace(e);
                    finishRequest(InternalResult.FAILED);
                }
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                if (isServerResponseError(result, 3061)) {
                    handleRecommendedEmailAddr(aSTCore, result, NativeAPIRequestJsResultCode.OPEN_URL_WITH_LOGIN_ERROR);
                } else {
                    finishRequest(result, NativeAPIRequestJsResultCode.OPEN_URL_WITH_LOGIN_ERROR, "");
                }
            }

            @Override
            public void onFailure(aSTCoreResult retVal, URL webViewURL) {
                if (isServerResponseError(retVal, 3061)) {
                    handleRecommendedEmailAddr(aSTCore, retVal, NativeAPIRequestJsResultCode.OPEN_URL_WITH_LOGIN_ERROR);
                } else {
                    finishRequest(retVal, NativeAPIRequestJsResultCode.OPEN_URL_WITH_LOGIN_ERROR, "");
                }
            }
        });
    }

    /**
     * Returns the library's string answer unchanged as existID; a null answer becomes
     * UNKNOWN_ERROR. The id parameter is URL-decoded.
     */
    private void isExistID(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("isExistID", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        retVal = aSTCore.checkIdExist(getRequestParam(params, "id", true), new GenericCallback<String>() {
            @Override
            public void onSuccess(String output) {
                LogUtil.d("#debug#", "NativeAPIRequestWorker.isIdExist() onSuccess()  @-- output = " + output);
                if (output == null) {
                    finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                    return;
                }
                finishRequest(aSTCoreResult.OK, new String[][]{{"existID", output}}, true);
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                finishRequest(result, true);
            }
        });
        finishRequest(retVal, false);
    }

    private boolean isServerResponseError(aSTCoreResult result, int errorCode) {
        return LoginManager.isServerResponseError(result, errorCode);
    }

    /**
     * Forwards every parameter to GAManager with the tracker ID from the LoginRequestParam, then
     * answers SUCCESS through the passed callback.
     */
    private void sendGAEvent(Map<String, String> params, RequestParamSendGAEvent requestParamSendGAEvent, NativeAPIRequestCallback callback) {
        startRequest("sendGAEvent", params, requestParamSendGAEvent);
        GAManager.getInstance().sendWebOperationEvent(requestParamSendGAEvent.gaTrackerID, params);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * Copies every entry except api and callback into NativeAPIRequestInfo with addInfo, values as
     * received without decoding, then answers SUCCESS.
     */
    private void setQuery(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("setQuery", params, null, callback);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (key.equals("api") || key.equals("callback")) {
                continue;
            }
            addInfo(key, entry.getValue());
        }
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * Starts remote login with the decoded userAgent. The URL from the library and the requested
     * mdn are stored for the requester; a null URL fails with FAILED whatever the result code.
     */
    private void requestRemoteLogin(final aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("requestRemoteLogin", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        String userAgent = getRequestParam(params, "userAgent", true);
        final String mdn = getRequestParam(params, "mdn", true);
        if (mdn == null) {
            finishRequest(InternalResult.FAILED);
            return;
        }
        retVal = aSTCore.remoteLoginStart(userAgent, new astCoreCallback() {
            @Override
            public void onResult(aSTCoreResult result, String url) {
                if (url != null) {
                    setInfo("URL", url);
                    setInfo("mdn", mdn);
                    finishRequest(result, true);
                } else {
                    finishRequest(InternalResult.FAILED);
                }
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * When the check succeeds, attributes are reloaded with the cached token; a non-fatal reload
     * failure becomes UNKNOWN_ERROR, fatal ones pass through.
     */
    private void requestRemoteLoginCheck(final aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("requestRemoteLoginCheck", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        retVal = aSTCore.remoteLoginCheck(new astCoreCallback() {
            @Override
            public void onResult(aSTCoreResult result, String data) {
                if (result.getCode() == 0) {
                    aSTCoreResult retVal = updateNativeAPIRequestInfo(aSTCore, true, new aSTCoreRequestCallback() {
                        @Override
                        public void onComplete(aSTCoreResult completeResult) {
                            if (completeResult.getCode() != 0 && !NativeAPIRequestResultHelper.isAstCoreFatalError(completeResult)) {
                                finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                            } else {
                                finishRequest(completeResult, true);
                            }
                        }
                    });
                    // The reload's own synchronous failure is reported here; an accepted reload
                    // answers through onComplete.
                    if (retVal.getCode() != 0) {
                        finishRequest(retVal, true);
                    }
                } else {
                    finishRequest(result, true);
                }
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Cancel and manual check are synchronous: the result goes straight to the passed callback and
     * is recorded as the last aSTCore result.
     */
    private void requestRemoteLoginCancel(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("requestRemoteLoginCancel", aSTCore, params);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, params, callback);
            return;
        }
        retVal = aSTCore.remoteLoginCancel();
        finishRequest(retVal, params, callback);
    }

    private void requestRemoteLoginManualCheck(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("requestRemoteLoginManualCheck", aSTCore, params);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, params, callback);
            return;
        }
        retVal = aSTCore.remoteLoginManualCheck();
        finishRequest(retVal, params, callback);
    }

    private void requestPermission(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("requestPermission", params, null);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    private void checkPermission(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("checkPermission", params, null);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    private void sendCommand(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("sendCommand", params, null);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * Returns one URL in place of a JSON result: errorURL when successURL is empty, otherwise
     * successURL. With successURL "" and errorURL "e" the reply is "e". Both default to "", so
     * null only follows a decoding failure.
     */
    private void requestResolveURL(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("requestResolveURL", params, null, callback);
        String successURL = getRequestParam(params, "successURL", true);
        String errorURL = getRequestParam(params, "errorURL", true);
        if (successURL == null || errorURL == null) {
            finishRequest(InternalResult.FAILED);
        } else if (successURL.isEmpty()) {
            finishRequest(errorURL);
        } else {
            finishRequest(successURL);
        }
    }

    /**
     * Uses the cached token only when no ID is set. Success stores the attributes and active-ID
     * info; every outcome returns the same seven attribute values, with OK, the fixed (27, 3061)
     * result for an e-mail list, or the failure.
     */
    private void getIDAttribute(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("getIDAttribute", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        final aSTLoginInfo loginInfo = new aSTLoginInfo();
        retVal = aSTCore.getLoginState(LoginManager.getInstance().getParentCandidates(mContext), loginInfo);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }

        boolean isIdSetting;
        try {
            isIdSetting = isIDSetting(loginInfo);
        } catch (IllegalStateException e) {
            finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
            return;
        }
        final aSTCore.auIDAttributeInfo info = new aSTCore.auIDAttributeInfo();
        // The cached-token flag is the negation of isIdSetting: true when no ID is set.
        retVal = aSTCore.getIDAttribute(info, !isIdSetting, new IDAttributeCallback() {
            @Override
            public void onSuccess(String newMDN) {
                setInfo("id", info.auid);
                setInfo("mdn", info.mdnMain);
                setInfo("birthday", info.birthdate);
                setInfo("nickname", info.nickname);
                setInfo("mdnMain", info.mdnMain);
                setInfo("mdnNormal", info.mdnNormal);
                setInfo("ezmailaddr", info.ezmailaddr);
                setInfo("emailaddr", info.emailaddr);
                setInfo("cntrctKbn", toStringForCntrctKbn(info.cntrctKbn));
                setInfo("loginableaddr", info.loginableaddr);
                try {
                    setNativeAPIRequestInfoForActiveIdInfo(loginInfo, info);
                } catch (IllegalStateException e) {
                    finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                    return;
                }

                HashMap<String, Object> data = new HashMap<>();
                data.put("auIDAlias", info.auid);
                data.put("birthday", info.birthdate);
                data.put("nickname", info.nickname);
                data.put("mdnMain", info.mdnMain);
                data.put("mdnNormal", info.mdnNormal);
                data.put("emailaddr", info.emailaddr);
                data.put("ezmailaddr", info.ezmailaddr);
                // This overload hands the map to the callback without converting it to JSON.
                finishRequest(aSTCoreResult.OK, data);
            }

            @Override
            public void onEmailList(String[] emailList) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("auIDAlias", info.auid);
                data.put("birthday", info.birthdate);
                data.put("nickname", info.nickname);
                data.put("mdnMain", info.mdnMain);
                data.put("mdnNormal", info.mdnNormal);
                data.put("emailaddr", info.emailaddr);
                data.put("ezmailaddr", info.ezmailaddr);
                aSTCoreResult result = new aSTCoreResult(27, 3061, "");
                finishRequest(result, data);
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("auIDAlias", info.auid);
                data.put("birthday", info.birthdate);
                data.put("nickname", info.nickname);
                data.put("mdnMain", info.mdnMain);
                data.put("mdnNormal", info.mdnNormal);
                data.put("emailaddr", info.emailaddr);
                data.put("ezmailaddr", info.ezmailaddr);
                finishRequest(result, data);
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Returns the attribute text as userAttribute; a null output becomes UNKNOWN_ERROR.
     */
    private void getWowIDAttribute(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("getWowIDAttribute", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        retVal = aSTCore.wowGetIdAttribute(false, new GenericCallback<WowIDAttribute>() {
            @Override
            public void onSuccess(WowIDAttribute output) {
                if (output != null) {
                    finishRequest(aSTCoreResult.OK, new String[][]{{"userAttribute", output.userAttr}}, true);
                } else {
                    finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                }
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                finishRequest(result, true);
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Without an earlier e-mail authentication, a default one with empty ID, UPDATE use and AU_ID
     * token is created and kept. Its token type, use type and cached-token flag, with the decoded
     * pw and userAttribute, go to the library.
     */
    private void setWowIDAttribute(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("setWowIDAttribute", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }

        String password = getRequestParam(params, "pw", true);
        String userAttribute = getRequestParam(params, "userAttribute", true);
        if (mEmailAuthentication == null) {
            mEmailAuthentication = new EmailAuthentication("", EmailAuthenticationUseType.UPDATE, EmailAuthenticationTokenType.AU_ID);
        }
        mEmailAuthentication.printMember();
        retVal = aSTCore.wowSetIdAttribute(
                mEmailAuthentication.getTokenType().getType(),
                mEmailAuthentication.getUseType().getType(),
                password,
                userAttribute,
                mEmailAuthentication.isUseCachedToken(),
                new GenericCallback<Void>() {
                    @Override
                    public void onSuccess(Void output) {
                        finishRequest(aSTCoreResult.OK);
                    }

                    @Override
                    public void onFailure(aSTCoreResult result) {
                        finishRequest(result);
                    }
                });
        finishRequest(retVal, false);
    }

    /**
     * The requested operation is cleared whether linking succeeds or fails.
     */
    private void linkIDToContract(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("linkIDToContract", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        retVal = aSTCore.linkIDToContract(true, new GenericCallback<Void>() {
            @Override
            public void onSuccess(Void output) {
                clearRequestOperation();
                finishRequest(aSTCoreResult.OK);
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                clearRequestOperation();
                finishRequest(result);
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Resets the local copy and the OidcParam copy together, as the OIDC token path reads
     * OidcParam's.
     */
    private void clearRequestOperation() {
        mRequestOperation = RequestOperation.NONE;
        OidcParam.getInstance().setRequestOperation(mRequestOperation);
    }

    /**
     * Sends only the password; secret answer, question and birthday are set to null, the answer
     * with 0. A missing password stays null because this call's default is null.
     */
    private void setIDAttribute(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("setIDAttribute", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }

        String password = getRequestParam(params, "password", true, null);
        aSTCore.auIDSecretInfo info = new aSTCore.auIDSecretInfo();
        info.setPassWord(password);
        info.setSecretAnswer(null, 0);
        info.setSecretQuestion(null);
        info.setBirthday(null);
        retVal = aSTCore.setIDAttribute(info, new astCoreCallback() {
            @Override
            public void onResult(aSTCoreResult result, String data) {
                finishRequest(result, true);
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Keeps the decoded password in mLoginPassword before logging in, so fallbackAuIDLogin and
     * loadURLForExternal can reuse it.
     */
    private void auIDLogin(aSTCore aSTCore, Map<String, String> params, RequestParamAuIDLogin loginRequestParam, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("auIDLogin", aSTCore, params, loginRequestParam, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        mLoginPassword = getRequestParam(params, "pw", true);
        String id = getRequestParam(params, "id", true);
        String captchaPW = getRequestParam(params, "captchaPW", true);
        doManualLogin(aSTCore, id, mLoginPassword, captchaPW, loginRequestParam.webViewFoClient, loginRequestParam.webViewFoASTCore);
    }

    /**
     * Logs in again with a new id, the saved password and an empty captcha answer, after clearing
     * any requested operation; with no saved password doManualLogin fails with FAILED.
     */
    private void fallbackAuIDLogin(aSTCore aSTCore, Map<String, String> params, RequestParamAuIDLogin loginRequestParam, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("fallbackAuIDLogin", aSTCore, params, loginRequestParam, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        String id = getRequestParam(params, "id", true);
        clearRequestOperation();
        doManualLogin(aSTCore, id, mLoginPassword, "", loginRequestParam.webViewFoClient, loginRequestParam.webViewFoASTCore);
    }

    private void loadURLForOIDCAuthzAuReq(aSTCore aSTCore, Map<String, String> params, final String requestKind,
                                          final RequestParamLoadURLForOIDCAuthzAuReq requestParamLoadURLForOIDCAuthzAuReq,
                                          final OIDCAuthzAuReqUrlType urlType, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest(requestKind, aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }

        doloadURLForOIDCAuthzAuReq(requestParamLoadURLForOIDCAuthzAuReq.mActivity, urlType);
    }

    /**
     * Builds the authorization URL for the chosen type, opens it in a Custom Tab on the activity
     * and answers SUCCESS straight away. An empty or invalid URL fails with FAILED and nothing is
     * opened.
     */
    private void doloadURLForOIDCAuthzAuReq(Activity activity, OIDCAuthzAuReqUrlType urlType) {
        String reqUrl = null;
        switch (urlType) {
            case DEFAULT_URL_TYPE :
                reqUrl =  OidcParam.getInstance().getOidcAuthzAuReqUrlDefault(activity);
                break;
            case ANOTHER_ID_URL_TYPE:
                reqUrl =  OidcParam.getInstance().getOidcAuthzAuReqUrlForAnotherId(activity);
                break;
            case REGISTER_ID_URL_TYPE:
                reqUrl =  OidcParam.getInstance().getOidcAuthzAuReqUrlForRegisterId(activity);
                break;
        }

        if (!Util.isStringValid(reqUrl)) {
            finishRequest(InternalResult.FAILED);
            return;
        }

        LogUtil.d("#debug-oidc#", " doloadURLForOIDCAuthzAuReq urlType:" + urlType + " reqUrl:" + reqUrl);
        OidcCustomTabsHelper.getInstance().lunchCustomTabs(reqUrl, activity);
        finishRequest(NativeAPIRequestJsResultCode.SUCCESS, null);
    }

    /**
     * Runs the two-step login or the captcha retry, as mAuIDLoginState selects. A null id,
     * password or captcha answer fails at once. A returned web-view URL hands the next step to
     * setWebView; no URL answers SUCCESS. A captcha request stores the captcha ID, answers
     * AU_ID_AUTHENTICATION_LOCKED with captchaURL and switches to CAPTCHA so the next call sends
     * the answer. Fatal failures also clear the requested operation.
     */
    private void doManualLogin(final aSTCore aSTCore, final String id, final String password, final String captchaPW, WebView webViewForClient, WebView webViewForASTCore) {
        LogUtil.d("#debug#", "NativeAPIRequestWorker.doManualLogin()  @-- id              = " + id);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.doManualLogin()  @-- password        = " + (password != null ? "********" : null));
        LogUtil.d("#debug#", "NativeAPIRequestWorker.doManualLogin()  @-- captchaPassword = " + captchaPW);
        if (id == null || password == null || captchaPW == null) {
            finishRequest(InternalResult.FAILED);
            return;
        }
        aSTCoreResult retVal;
        final WebView finalWebViewForASTCore = webViewForASTCore;
        final WebView finalWebViewForClient = webViewForClient;
        auID2stepLoginCallback authLoginCallback = new auID2stepLoginCallback() {
            @Override
            public void onSuccess(URL webViewURL) {
                LogUtil.d("#debug#", "NativeAPIRequestWorker.doManualLogin() auIDLogin.onSuccess()  @-- url = " + webViewURL);
                if (webViewURL != null) {
                    setWebView(aSTCore, finalWebViewForClient, finalWebViewForASTCore, webViewURL);
                } else {
                    finishRequest(NativeAPIRequestJsResultCode.SUCCESS, null);
                }
                // Records the login ID as an UPDATE authentication with an AU_ID token, which
                // setWowIDAttribute uses later.
                mEmailAuthentication = new EmailAuthentication(id, EmailAuthenticationUseType.UPDATE, EmailAuthenticationTokenType.AU_ID);
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                LogUtil.e("#debug#", "NativeAPIRequestWorker.doManualLogin() auIDLogin.onFailure()  @-- result = " + result);
                if (NativeAPIRequestResultHelper.isAstCoreFatalError(result)) {
                    clearRequestOperation();
                }
                finishRequest(result, true);
            }

            @Override
            public void onNeedCaptcha(String captchaID, String captchaURL, String width, String height) {
                LogUtil.e("#debug#", "NativeAPIRequestWorker.doManualLogin() auIDLogin.onNeedCaptcha()  @-- captchaUrl = " + captchaURL);
                if (captchaID == null || captchaURL == null) {
                    finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                    return;
                }
                mCaptchaID = captchaID;
                setInfo("captchaURL", captchaURL);
                finishRequest(NativeAPIRequestJsResultCode.AU_ID_AUTHENTICATION_LOCKED, null, new String[][]{{"captchaURL", captchaURL}});

                // Set after the reply is queued; the next login request then takes the captcha
                // branch below.
                mAuIDLoginState = AuIDLoginState.CAPTCHA;
            }
        };
        if (mAuIDLoginState.equals(AuIDLoginState.TWO_STEP_LOGIN)) {
            retVal = aSTCore.auIDLogin(id, password, 0, 0, authLoginCallback);
        } else {
            // The CAPTCHA state without a stored ID fails and goes back to two-step, so the
            // following attempt starts over.
            if (mCaptchaID == null) {
                finishRequest(InternalResult.FAILED);
                mAuIDLoginState = AuIDLoginState.TWO_STEP_LOGIN;
                return;
            }
            retVal = aSTCore.auIDLogin(id, password, mCaptchaID, captchaPW, 0, 0, authLoginCallback);
            // Back to two-step right after the retry call, accepted or not; a further captcha
            // request sets CAPTCHA again.
            mAuIDLoginState = AuIDLoginState.TWO_STEP_LOGIN;
        }
        // Recorded before the reply, so a following saveAuID sends ManualAuth as the
        // authentication type.
        setAuthTypeForGoogleAnalytics("ManualAuth");
        finishRequest(retVal, false);
    }

    /**
     * WebViews must be used on the main thread, so a call from another thread is posted there; the
     * synchronous result then goes through finishRequest(result, false).
     */
    private void setWebView(final aSTCore aSTCore, final WebView webViewForClient, final WebView webViewForASTCore, final URL url) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finishRequest(doSetWebView(aSTCore, webViewForClient, webViewForASTCore, url), false);
                }
            });
        } else {
            finishRequest(doSetWebView(aSTCore, webViewForClient, webViewForASTCore, url), false);
        }
    }

    /**
     * When the web view asks to open a URL outside, it starts it in a new task; a null or empty
     * URL or a failed start reports FAILED, a started URL sends no reply. A successful web login
     * reloads attributes with the cached token, then reports LINK_ID_TO_CONTRACT when that
     * operation is requested, otherwise the reload result with non-fatal failures as
     * UNKNOWN_ERROR. Each completion path clears the operation.
     */
    private aSTCoreResult doSetWebView(final aSTCore aSTCore, WebView webViewForClient, WebView webViewForASTCore, URL url) {
        return aSTCore.setWebView(webViewForClient, webViewForASTCore, url, new astWebViewCallback() {
            @Override
            public void onOpenURL(String openURL) {
                if (openURL != null && !openURL.isEmpty()) {
                    Uri uri = Uri.parse(openURL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        mContext.startActivity(intent);
                    } catch (RuntimeException e) {
                        finishRequest(InternalResult.FAILED);
                    }
                    return;
                }
                finishRequest(InternalResult.FAILED);
            }

            @Override
            public void onResult(aSTCoreResult result, String data) {
                if (result.getCode() == 0) {
                    aSTCoreResult retVal = updateNativeAPIRequestInfo(aSTCore, true, new aSTCoreRequestCallback() {
                        @Override
                        public void onComplete(aSTCoreResult completeResult) {
                            if (completeResult.getCode() != 0 && !NativeAPIRequestResultHelper.isAstCoreFatalError(completeResult)) {
                                finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                            } else {
                                if (completeResult.getCode() == 0 && mRequestOperation.equals(RequestOperation.LINK_ID_TO_CONTRACT)) {
                                    finishRequest(NativeAPIRequestJsResultCode.LINK_ID_TO_CONTRACT, "");
                                    clearRequestOperation();
                                    return;
                                }
                                finishRequest(completeResult, true);
                            }
                            clearRequestOperation();
                        }
                    });
                    // The reload's synchronous failure is reported here; an accepted reload
                    // answers through onComplete.
                    if (retVal.getCode() != 0) {
                        finishRequest(retVal, true);
                    }
                } else {
                    finishRequest(result, true);
                }
            }
        });
    }

    /**
     * Answers SUCCESS with a response carrying URL, nextURL, id and the saved login password. URL
     * and nextURL are null when missing; id is "" when missing.
     */
    private void loadURLForExternal(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("loadURLForExternal", params, null);
        String URL = getRequestParam(params, "URL", true, null);
        String nextURL = getRequestParam(params, "nextURL", true, null);
        String id = getRequestParam(params, "id", true);
        NativeAIPRequestResponse response = new NativeAIPRequestResponseLoadURLForExternal(URL, nextURL, id, mLoginPassword);
        finishRequest(InternalResult.SUCCESS, params, response, callback);
    }

    private void returnToOldLibApp(final Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("returnToOldLibApp", params, null);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    private void getSecretQuestions(final Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("getSecretQuestions", params, null);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * Starts a network MDN authentication of the requested type: IPDBAuth logs in by network,
     * SendSMSAuth sends a ticket by SMS, ReceiveSMSAuth waits for an incoming SMS. Without a
     * cached MDN the SIM number is used when network authentication is available. Any other type
     * fails with FAILED.
     */
    private void requestMDNAuth(final aSTCore aSTCore, final Map<String, String> params, final RequestParamRequestMDNAuth requestParamRequestMDNAuth, final NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("requestMDNAuth", aSTCore, params, requestParamRequestMDNAuth, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }

        String mdn = getRequestParam(params, "mdn", false);
        String authMdn = "";
        if (mdn == null) {
            mdn = "";
        }
        // A dummy or empty number becomes null, so only the SIM number can supply one below.
        if (mdn.equals(DUMMY_PHONE_NUMBER) || mdn.isEmpty()) {
            mdn = null;
        }
        boolean checkOnly = getRequestParam(params, "checkOnly", false).equals("true");
        final String mdnMain = mNativeAPIRequestInfo.getInfo("mdn");
        boolean useCachedMdn = requestParamRequestMDNAuth.useCachedMdn;
        // When network authentication is not available, its failure code stays in retVal and skips
        // the type switch, reaching the final mapping below.
        if (!useCachedMdn) {
            retVal = aSTCore.isNetworkAuthAvailable();
            if (retVal.getCode() == 0) {
                MobileNetworkOperatorSimInfo simInfo = new MobileNetworkOperatorSimInfo();
                String phoneNumber = simInfo.getPhoneNumber(mContext);
                // An empty or invalid SIM number fails with the fixed result (27, 3004).
                if(!Util.isStringValid(phoneNumber) || !Util.isMdnValid(phoneNumber)) {
                    retVal = new aSTCoreResult(27, 3004, "");
                    finishRequest(retVal, true);
                    return;
                }
                LogUtil.d("#debug#", "NativeAPIRequestWorker.requestMDNAuth() simInfo.getPhoneNumber mdn : " + phoneNumber);
                mdn = phoneNumber;
            }
            // authMdn is only used by the switch below, which runs only when retVal is 0; with a
            // cached MDN it stays "".
            authMdn = mdn;
        }

        LogUtil.d("#debug#", "NativeAPIRequestWorker.requestMDNAuth()  #-- aSTCore.isNetworkAuthAvailable() = " + retVal);
        if (retVal.getCode() == 0) {
            // A missing type becomes "unknown", which the default branch answers with FAILED.
            mNetworkAuthenticationType = getRequestParam(params, "type", false, "unknown");
            switch (mNetworkAuthenticationType) {
                case "IPDBAuth":
                    retVal = aSTCore.userLoginByNetwork(authMdn, useCachedMdn, new astCoreCallback() {
                        @Override
                        public void onResult(aSTCoreResult result, String data) {
                            // Code 17 is answered as MOBILE_NETWORK_NOT_FOUND with the library's
                            // description; everything else with the stored mdn.
                            if (isMobileNetworkNotFound(result)) {
                                finishRequest(NativeAPIRequestJsResultCode.MOBILE_NETWORK_NOT_FOUND, result.getDescription(), new String[][]{{"mdn", mdnMain}});
                            } else {
                                finishRequest(result, new String[][]{{"mdn", mdnMain}}, true);
                            }
                        }
                    });
                    setAuthTypeForGoogleAnalytics("IPDBAuth");
                    break;
                case "SendSMSAuth":
                    retVal = doSendSMSAuthentication(aSTCore, requestParamRequestMDNAuth.activity, requestParamRequestMDNAuth.sendSMSType);
                    setAuthTypeForGoogleAnalytics("SendSMSAuth");
                    break;
                case "ReceiveSMSAuth":
                    // Saved so requestMDNAuthCheck can log in with the same number and flag.
                    mReceiveSMSAuthenticationMDN = authMdn;
                    mReceiveSMSAuthenticationUseCachedMDN = useCachedMdn;
                    doReceiveSMSAuthentication(aSTCore, params, authMdn, useCachedMdn);
                    setAuthTypeForGoogleAnalytics("ReceiveSMSAuth");
                    break;
                default:
                    finishRequest(InternalResult.FAILED);
                    return;
            }
        }
        // Final mapping of the synchronous result: code 17 and code 5 get their own result codes
        // with the stored mdn, anything else is reported only when non-zero. ReceiveSMSAuth leaves
        // retVal at 0, so it sends nothing here and replies from the retriever path.
        if (isMobileNetworkNotFound(retVal)) {
            finishRequest(NativeAPIRequestJsResultCode.MOBILE_NETWORK_NOT_FOUND, null, new String[][]{{"mdn", mdnMain}});
        } else if (retVal.getCode() == 5) {
            finishRequest(NativeAPIRequestJsResultCode.COULD_NOT_GET_IMSI_MDN, null, new String[][]{{"mdn", mdnMain}});
        } else {
            finishRequest(retVal, false);
        }
    }

    /**
     * Finishes a receive-SMS authentication by logging in with a ticket. It needs either the
     * cached-MDN flag or a valid MDN saved by requestMDNAuth.
     */
    private void requestMDNAuthCheck(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("requestMDNAuthCheck", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        if (!mReceiveSMSAuthenticationUseCachedMDN && !Util.isStringValid(mReceiveSMSAuthenticationMDN)) {
            finishRequest(InternalResult.FAILED);
            return;
        }
        // The requester's ticket is replaced by one captured by the SMS Retriever; the captured
        // state is consumed so it is used once.
        String receivedSMSTicket = getRequestParam(params, "receivedSMSTicket", true);
        if (mReceiveSMSAuthentication != null && mReceiveSMSAuthentication.hasSmsAuthTicket()) {
            receivedSMSTicket = mReceiveSMSAuthentication.getSmsAuthTicket();
            mReceiveSMSAuthentication = null;
        }
        long timeout = getReceiveSmsAuthenticationTimeout();
        // Unlike the send flows, this passes the saved MDN and true as tkt_type, with the receive
        // timeout.
        userLoginBySMSFromAuthTicketResult(aSTCore, receivedSMSTicket, mReceiveSMSAuthenticationMDN, mReceiveSMSAuthenticationUseCachedMDN, true, timeout);
    }

    /**
     * Requests an SMS to the decoded mdn with the PIN saved by checkSecurityPassword; a decoding
     * failure or a missing PIN fails with FAILED.
     */
    private void sendSMS(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("sendSMS", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        String mdn = getRequestParam(params, "mdn", true);
        if (mdn == null || mPin == null || mPin.isEmpty()) {
            finishRequest(InternalResult.FAILED);
            return;
        }

        retVal = aSTCore.remoteLoginBySMS(mdn, mPin, new astCoreCallback() {
            @Override
            public void onResult(aSTCoreResult result, String input) {
                finishRequest(result, true);
            }
        });
        finishRequest(retVal, false);
    }

    private void checkWifiStatus(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("checkWifiStatus", params, null);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * Handles three outcomes of auIDAuth. Code 14 with setIDIfPasswordIsSet reloads attributes and
     * answers with that code-14 result and auIDAlias. Code 0 fetches attributes, diverting to the
     * agreement path when terms are disagreed. Any other result is reported, unless it is server
     * error 3316; then the user's MDN is fetched and REQUEST_AU_ID_REGISTRATION is answered with
     * that MDN as alias.
     */
    private void requestIDAuth(final aSTCore astCore, final Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("requestIDAuth", astCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }

        final boolean setIDIfPasswordIsSet = getRequestParam(params, "setIDIfPasswordIsSet", false).equals("true");
        retVal = astCore.auIDAuth(new astCoreCallback() {
            @Override
            public void onResult(final aSTCoreResult astCoreResult, String errCode) {
                LogUtil.e("#debug#", "NativeAPIRequestWorker.updateNativeAPIRequestInfo() auIDAuth.onResult()  @-- result = " + LoginManager.getResult(astCoreResult));
                aSTCoreResult nextRetVal;
                if (astCoreResult.getCode() == 14 && setIDIfPasswordIsSet) {
                    nextRetVal = updateNativeAPIRequestInfo(astCore, true, new aSTCoreRequestCallback() {
                        @Override
                        public void onComplete(aSTCoreResult completeResult) {
                            if (completeResult.getCode() == 0) {
                                setInfo("settingType", "changePassword");
                                // The reply carries the original code-14 result, not the reload's
                                // result.
                                finishRequest(astCoreResult, new String[][]{{"auIDAlias", mNativeAPIRequestInfo.getInfo("mdn")}}, true);
                            } else if (NativeAPIRequestResultHelper.isAstCoreFatalError(completeResult)) {
                                finishRequest(completeResult, true);
                            } else {
                                finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                            }
                        }
                    });
                } else if (astCoreResult.getCode() == 0) {
                    setInfo("settingType", "changePassword");
                    final aSTCore.auIDAttributeInfo info = new aSTCore.auIDAttributeInfo();
                    nextRetVal = LoginManager.getInstance().getASTCore().getIDAttribute(info, true, new IDAttributeCallback() {
                        @Override
                        public void onSuccess(String newMDN) {
                            // PPM同意取得
                            if (info.allDisagreeInfolist != null && info.allDisagreeInfolist.length > 0) {
                                finishRequestForPPMAgreement(info);
                                return;
                            }
                            setInfo("id", info.auid);
                            setInfo("mdn", info.mdnMain);
                            setInfo("cntrctKbn", toStringForCntrctKbn(info.cntrctKbn));
                            setInfo("loginableaddr", info.loginableaddr);
                            setInfo("birthday", info.birthdate);
                            setInfo("nickname", info.nickname);
                            setInfo("mdnMain", info.mdnMain);
                            setInfo("mdnNormal", info.mdnNormal);
                            setInfo("ezmailaddr", info.ezmailaddr);
                            setInfo("emailaddr", info.emailaddr);

                            finishRequest(aSTCoreResult.OK, new String[][]{{"auIDAlias", mNativeAPIRequestInfo.getInfo("mdn")}}, true);
                        }

                        @Override
                        public void onEmailList(String[] emailList) {
                            LogUtil.d("#debug#", "NativeAPIRequestWorker.requestIDAuth() getIDAttribute().onEmailList()");
                            aSTCoreResult emailListResult = new aSTCoreResult(27, 3061, "");
                            finishRequest(emailListResult);
                        }

                        @Override
                        public void onFailure(aSTCoreResult result) {
                            if (NativeAPIRequestResultHelper.isAstCoreFatalError(result)) {
                                finishRequest(result, true);
                            } else {
                                finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                            }
                        }
                    });
                } else {
                    if (!isServerResponseError(astCoreResult, 3316)) {
                        finishRequest(astCoreResult, true);
                        return;
                    }
                    nextRetVal = astCore.getUserMDN(new astCoreCallback() {
                        @Override
                        public void onResult(aSTCoreResult result, String mdn) {
                            LogUtil.e("#debug#", "NativeAPIRequestWorker.updateNativeAPIRequestInfo() getUserMDN.onResult()  @-- result = " + LoginManager.getResult(result));
                            if (result.getCode() == 0) {
                                if (mdn == null) {
                                    finishRequest(InternalResult.FAILED);
                                    return;
                                }
                                // Stored for requestIDRegist; id is emptied and settingType marks
                                // registration.
                                mRegistrationAlias = mdn;
                                setInfo("mdn", mRegistrationAlias);
                                setInfo("settingType", "registerID");
                                setInfo("id", "");
                                finishRequest(NativeAPIRequestJsResultCode.REQUEST_AU_ID_REGISTRATION, null, new String[][]{{"auIDAlias", mNativeAPIRequestInfo.getInfo("mdn")}});
                            } else if (NativeAPIRequestResultHelper.isAstCoreFatalError(result)) {
                                finishRequest(result, true);
                            } else {
                                finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                            }
                        }
                    });
                }
                // Reports a synchronous failure of whichever follow-up call was made; accepted
                // calls answer through their callbacks.
                if (nextRetVal.getCode() != 0) {
                    finishRequest(nextRetVal, true);
                }
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Registers the alias found by requestIDAuth with the decoded pw; the requested operation is
     * cleared in both outcomes.
     */
    private void requestIDRegist(final aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("requestIDRegist", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        if (mRegistrationAlias == null) {
            finishRequest(InternalResult.FAILED);
            return;
        }
        String securityPW = getRequestParam(params, "pw", true);
        retVal = aSTCore.registerAuID(mRegistrationAlias, securityPW, new GenericCallback<Void>() {
            @Override
            public void onSuccess(Void output) {
                clearRequestOperation();
                finishRequest(aSTCoreResult.OK);
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                clearRequestOperation();
                finishRequest(result);
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Starts e-mail authentication for the decoded customerEmail, stored as id and customerEmail.
     * Success switches the token type to ONE_TIME, keeps the invitation for idAuthResult and
     * returns invitationType. A captcha request stores the captcha data and answers
     * AU_ID_AUTHENTICATION_LOCKED; success and failure drop it.
     */
    private void emailAuthentication(final aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("emailAuthentication", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        String customerEmail = getRequestParam(params, "customerEmail", true);
        String captchaPW = getRequestParam(params, "captchaPW", true);
        setInfo("id", customerEmail);
        setInfo("customerEmail", customerEmail);
        mEmailAuthentication = new EmailAuthentication(customerEmail);
        // Created when absent so onNeedCaptcha has an object to fill.
        if (mCaptchaInfo == null) {
            mCaptchaInfo = new NativeAPIRequestCaptchaInfo();
        }
        mEmailAuthentication.setExistID(true);
        mEmailAuthentication.setUseType(EmailAuthenticationUseType.UPDATE);
        CaptchaAnswer captchaAnswer = null;
        // After a captcha request stored ID c1, captchaPW "ab" sends CaptchaAnswer(c1, "ab"); an
        // empty captchaPW or no stored ID sends none.
        if (!captchaPW.equals("") && mCaptchaInfo != null && mCaptchaInfo.id != null) {
            captchaAnswer = new CaptchaAnswer(mCaptchaInfo.id, captchaPW);
        }
        retVal = aSTCore.wowIdEmailAuthentication(mEmailAuthentication.getID(), mEmailAuthentication.getUseType().getType(), captchaAnswer, 0, new EmailAuthenticationCallback() {
            @Override
            public void onSuccess(InvitationInfo invitationInfo) {
                mEmailAuthentication.setTokenType(EmailAuthenticationTokenType.ONE_TIME);
                mEmailAuthentication.setInvitationInfo(invitationInfo);
                finishRequest(aSTCoreResult.OK, new String[][]{{"invitationType", invitationInfo.type}}, true);
                mCaptchaInfo = null;
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                finishRequest(result, true);
                mCaptchaInfo = null;
            }

            @Override
            public void onNeedCaptcha(String captchaID, String captchaURL, String width, String height) {
                LogUtil.e("#debug#", "NativeAPIRequestWorker.emailAuthentication() astCoreResultEmailAuth.onNeedCaptcha()  @-- captchaUrl = " + captchaURL);
                mCaptchaInfo.id = captchaID;
                mCaptchaInfo.width = width;
                mCaptchaInfo.height = height;
                setInfo("captchaURL", captchaURL);
                finishRequest(NativeAPIRequestJsResultCode.AU_ID_AUTHENTICATION_LOCKED, null, new String[][]{{"captchaURL", captchaURL}});
            }
        });
        // Recorded before the reply, so a following saveAuID sends EmailAuth as the authentication
        // type.
        setAuthTypeForGoogleAnalytics("EmailAuth");
        finishRequest(retVal, false);
    }

    /**
     * Sends the invitation kept by emailAuthentication with a JSON body holding pin when
     * confirmCode is given, otherwise an empty object. Success returns existID as the text true or
     * false. mEmailAuthentication must have been set by an earlier call.
     */
    private void idAuthResult(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("idAuthResult", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        // Read as received, without URL-decoding, with "" when missing.
        String confirmCode = getRequestParam(params, "confirmCode", false);
        JSONObject jsonObject = new JSONObject();
        if (!confirmCode.equals("")) {
            try {
                jsonObject.put("pin", confirmCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        retVal = aSTCore.wowIdAuthResult(mEmailAuthentication.getInvitationInfo(), jsonObject, new GenericCallback<Void>() {
            @Override
            public void onSuccess(Void output) {
                finishRequest(aSTCoreResult.OK, new String[][]{{"existID", String.valueOf(mEmailAuthentication.isExistID())}}, true);
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                finishRequest(result, true);
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Reserves a delivery to the decoded customerEmail and keeps it for
     * confirmCodeAndChangeAliasId; a decoding failure fails with FAILED.
     */
    private void customerEmailSendReserve(aSTCore astCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("customerEmailSendReserve", astCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }

        mCustomerEmail = getRequestParam(params, "customerEmail", true);
        if (mCustomerEmail == null) {
            finishRequest(InternalResult.FAILED);
            return;
        }
        setInfo("customerEmail", mCustomerEmail);
        retVal = astCore.customerEmailSendReserve(mCustomerEmail, new astCoreCallback() {
            @Override
            public void onResult(aSTCoreResult astCoreResult, String s) {
                finishRequest(astCoreResult, true);
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Confirms the code saved by saveConfirmCode and changes the alias. On success attributes are
     * reloaded, the reserved e-mail is written as id, and LINK_ID_TO_CONTRACT is reported when
     * that operation is requested. Each completion path clears the operation; non-fatal reload
     * failures become UNKNOWN_ERROR.
     */
    private void confirmCodeAndChangeAliasId(final aSTCore astCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("confirmCodeAndChangeAliasId", astCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        if (mConfirmCode == null || mConfirmCode.equals("")) {
            finishRequest(InternalResult.FAILED);
            return;
        }
        retVal = astCore.customerEmailDeliveryConfirmAndChangeAliasId(mConfirmCode, new astCoreCallback() {
            @Override
            public void onResult(aSTCoreResult returnData, String s) {
                if (returnData.getCode() != 0) {
                    finishRequest(returnData, true);
                    return;
                }
                aSTCoreResult retVal;

                retVal = updateNativeAPIRequestInfo(astCore, true, new aSTCoreRequestCallback() {
                    @Override
                    public void onComplete(aSTCoreResult completeResult) {
                        if (completeResult.getCode() != 0 && !NativeAPIRequestResultHelper.isAstCoreFatalError(completeResult)) {
                            finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                        } else {
                            if (completeResult.getCode() == 0) {
                                setInfo("id", mCustomerEmail);
                                if (mRequestOperation.equals(RequestOperation.LINK_ID_TO_CONTRACT)) {
                                    finishRequest(NativeAPIRequestJsResultCode.LINK_ID_TO_CONTRACT, "");
                                    clearRequestOperation();
                                    return;
                                }
                            }
                            finishRequest(completeResult, true);
                        }
                        clearRequestOperation();
                    }
                });
                if (retVal.getCode() != 0) {
                    finishRequest(retVal, true);
                }
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Handles the requestAgreeToTermForShareLogin api and shares doRequestAgreeToTerm with
     * requestAgreeToTerm.
     */
    private void agreeToTermForShareLogin(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("requestAgreeToTermForShareLogin", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        doRequestAgreeToTerm(aSTCore);
    }

    /**
     * Only runs startRequest, so its effect is the possible re-initialisation in initASTCore; the
     * reply is that result, sent even when it is OK.
     */
    private void setIDLoginState(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("setIDLoginState", aSTCore, params, callback);
        finishRequest(retVal, true);
    }

    /**
     * Clears the e-mail authentication, sends the setting-type event when a tracker ID is set,
     * confirms the login, then reloads attributes without the cached token. Failures of these
     * steps use finishRequest(result), which reports whenever a request is pending.
     */
    private void saveAuID(final aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("saveAuID", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal);
            return;
        }
        mEmailAuthentication = null;
        if (mGaTrackerID != null) {
            GAManager.getInstance().sendAuIdSettingType(mGaTrackerID, mLoginRequest, mAuthenticationType);
        }
        retVal = aSTCore.LoginConfirm(true);
        if (retVal.getCode() != 0) {
            finishRequest(retVal);
            return;
        }
        retVal = updateNativeAPIRequestInfo(aSTCore, false, new aSTCoreRequestCallback() {
            @Override
            public void onComplete(aSTCoreResult astCoreResult) {
                if (astCoreResult.getCode() == 0) {
                    finishRequest(astCoreResult, true);
                } else if (NativeAPIRequestResultHelper.isAstCoreFatalError(astCoreResult)) {
                    finishRequest(astCoreResult, true);
                } else {
                    finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                }
            }
        });
        if (retVal.getCode() != 0) {
            finishRequest(retVal);
        }
    }

    /**
     * Logs out and resets state through doClearID, then reports the logout result even when it is
     * OK.
     */
    private void clearID(final aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("clearID", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        retVal = doClearID(aSTCore);
        finishRequest(retVal, true);
    }

    private void requestAgreeToTerm(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("requestAgreeToTerm", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        doRequestAgreeToTerm(aSTCore);
    }

    /**
     * Like setIDLoginState, only initialisation runs and its result is the reply.
     */
    private void retAgreeToTermForShareLogin(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("retAgreeToTermForShareLogin", aSTCore, params, callback);
        finishRequest(retVal, true);
    }

    /**
     * Sends the stored disagreed terms as a JSON array for acceptance. The cached token is used
     * only when no ID is set, and the same choice is used for the attribute reload after success.
     * A failure that LoginManager marks as needing a secondary action is answered with the code
     * string LoginManager derives, not a JSON result.
     */
    private void doRequestAgreeToTerm(final aSTCore aSTCore) {
        if (mAllDisagreeInfoArray == null || mAllDisagreeInfoArray.length == 0) {
            finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
            return;
        }
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        aSTCoreResult retVal = aSTCore.getLoginState(LoginManager.getInstance().getParentCandidates(mContext), loginInfo);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        boolean isIdSetting;
        try {
            isIdSetting = isIDSetting(loginInfo);
        } catch (IllegalStateException e) {
            finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
            return;
        }

        final boolean useCachedToken = !isIdSetting;
        retVal = aSTCore.getRulesAcptStat(createAgreementInfoSets(), useCachedToken, new GenericCallback<Void>() {

            @Override
            public void onSuccess(Void output) {
                LogUtil.d("#debug#", "getRulesAcptStat() onSuccess");
                aSTCoreResult retVal = updateNativeAPIRequestInfo(aSTCore, useCachedToken, new aSTCoreRequestCallback() {
                    @Override
                    public void onComplete(aSTCoreResult completeResult) {
                        if (completeResult.getCode() == 0) {
                            finishRequest(completeResult, new String[][]{{"auIDAlias", mNativeAPIRequestInfo.getInfo("mdn")}}, true);
                        } else if (NativeAPIRequestResultHelper.isAstCoreFatalError(completeResult)) {
                            finishRequest(completeResult, true);
                        } else {
                            finishRequest(aSTCoreResult.UNKNOWN_ERROR, true);
                        }
                    }
                });
                if (retVal.getCode() != 0) {
                    finishRequest(retVal, true);
                }
            }

            @Override
            public void onFailure(aSTCoreResult returnData) {
                LogUtil.d("#debug#", "getRulesAcptStat() onFailure reason:" + returnData.getDescription());
                if (LoginManager.needsGetRulesAcptStatSecondaryAction(returnData)) {
                    String errorCode = LoginManager.getRulesAcptStatSecondaryAction(returnData);
                    finishRequest(errorCode);
                } else {
                    finishRequest(returnData, true);
                }
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Gets an SMS ticket, then sends it directly when sendSMSType is "oneself", otherwise through
     * the user's messaging app. A null ticket fails with FAILED; failures carry the mdn stored
     * when the flow began.
     */
    private aSTCoreResult doSendSMSAuthentication(final aSTCore aSTCore, final Activity activity, final String sendSMSType) {
        LogUtil.d("#debug#", "NativeAPIRequestWorker.doSendSMSAuthentication()  Start SMS Authentication.");
        final String mdnMain = mNativeAPIRequestInfo.getInfo("mdn");
        return aSTCore.getSmsAuthTicketNoCMail(new GenericCallback<String>() {
            @Override
            public void onSuccess(String smsAuthTicket) {
                if (smsAuthTicket == null) {
                    finishRequest(InternalResult.FAILED);
                    return;
                }
                printSmsAuthTicket(smsAuthTicket);
                if (sendSMSType.equals("oneself")) {
                    sendSmsAuthTicketOneself(aSTCore, smsAuthTicket);
                } else {
                    sendSmsAuthTicketByUser(aSTCore, smsAuthTicket, activity);
                }
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                finishRequest(result, new String[][]{{"mdn", mdnMain}}, true);
            }
        });
    }

    private void printSmsAuthTicket(String smsAuthTicket) {
    }

    /**
     * Registers a receiver for the sent broadcast, whose action is the package name plus
     * "_SENT_SMS", before sending, so a send failure can abort the flow. When the send is
     * accepted, ticket-login polling starts at once with an empty MDN and the 30 000 ms timeout.
     * The success callback does nothing because the polling produces the reply.
     */
    private void sendSmsAuthTicketOneself(final aSTCore aSTCore, String smsAuthTicket) {
        LogUtil.d("#debug#", "NativeAPIRequestWorker.sendSmsAuthTicketOneself()  Sending SMS ...");
        // Drops a receiver left from an earlier attempt so only one is registered.
        cancelSendSmsSendingCheck();
        final String mdnMain = mNativeAPIRequestInfo.getInfo("mdn");
        String SENT = mContext.getPackageName() + "_SENT_SMS";
        PendingIntent sentPI = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, new Intent(SENT), 0);
        mSendSmsAuthTicketReceive = new SendSmsAuthTicketReceiver();
        mContext.registerReceiver(mSendSmsAuthTicketReceive, new IntentFilter(SENT));
        aSTCoreResult retVal = aSTCore.sendSmsAuthTicket(smsAuthTicket, sentPI, null, new GenericCallback<Void>() {
            @Override
            public void onSuccess(Void astCoreResult) {
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                finishRequest(result, new String[][]{{"mdn", mdnMain}}, true);
            }
        });
        if (retVal.getCode() == 0) {
            userLoginBySMSFromAuthTicketResult(aSTCore, smsAuthTicket, "", false, false, SEND_SMS_AUTHENTICATION_ONESELF_TIMEOUT);
        } else {
            finishRequest(retVal, new String[][]{{"mdn", mdnMain}}, true);
        }
    }

    /**
     * Opens the messaging app with the ticket, then waits until an activity of class LoginActivity
     * resumes before starting ticket-login polling with the 10 000 ms timeout.
     */
    private void sendSmsAuthTicketByUser(final aSTCore aSTCore, final String smsAuthTicket, final Activity activity) {
        try {
            launchTextMessagingApp(smsAuthTicket);
        } catch (ActivityNotFoundException e) {
            finishRequest(NativeAPIRequestJsResultCode.SENDING_SMS_ERROR, null);
            return;
        } catch (RuntimeException e) {
            finishRequest(InternalResult.FAILED);
            return;
        }
        // An existing watcher is reused and started with the new callback.
        if (mActivitySpy == null) {
            mActivitySpy = new NativeAPIRequestActivitySpy(activity);
        }
        mActivitySpy.start(new NativeAPIRequestActivitySpy.NativeAPIRequestActivitySpyCallback() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Compares class names, so only LoginActivity itself triggers, not a subclass; the
                // watcher is stopped first so this runs once.
                if (activity.getClass().getName().equals(LoginActivity.class.getName())) {
                    cancelActivitySpy();
                    userLoginBySMSFromAuthTicketResult(aSTCore, smsAuthTicket, "", false, false, SEND_SMS_AUTHENTICATION_BY_USER_TIMEOUT);
                }
            }
        });
    }

    /**
     * Builds an smsto: intent to the number listed for the build mode, with the ticket in brackets
     * at the start of a fixed body; ticket T1 gives a body starting "[T1]" and two newlines. A
     * null build mode throws IllegalStateException.
     */
    private void launchTextMessagingApp(final String smsAuthTicket) {
        HashMap<String, String> map = new HashMap<>();
        map.put("release", "00000002");
        map.put("test_k1", "00000001");
        map.put("test_k3", "00000001");
        String host;
        String mode = LoginManager.getBuildMode(mContext);
        if (mode == null) {
            throw new IllegalStateException();
        } else {
            host = map.get(mode);
        }
        String smsText = "[" + smsAuthTicket + "]\n\nそのまま送信してください(無料)。送信後、バックキーを押下して終了してください";
        Uri uri = Uri.parse("smsto:" + host);
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO, uri);
        shareIntent.putExtra("sms_body", smsText);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checked before starting, so a device with no app for "smsto:" throws here and the
        // caller reports SENDING_SMS_ERROR.
        if (shareIntent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(shareIntent);
        } else {
            throw new ActivityNotFoundException();
        }
    }

    /**
     * Schedules one retry of the ticket login 500 ms later on a new Timer thread, cancelling any
     * earlier retry timer. The retry reuses the stored login callback, so another 3201 failure
     * schedules the next retry; the chain stops on success, on another failure, or when the
     * overall timeout cancels it.
     */
    private void doSMSPolling(final aSTCore aSTCore, final String smsAuthTicket, final String mdn, final boolean useCachedMdn, final boolean tkt_type) {
        LogUtil.d("#debug#", "Start SMS polling.");
        cancelSMSPolling();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                aSTCoreResult retVal = aSTCore.userLoginBySMSFromAuthTicket(smsAuthTicket, mdn, useCachedMdn, tkt_type, mUserLoginBySMSFromAuthTicketCallback);
                // A synchronous failure of a retry is reported with the currently stored mdn.
                if (retVal.getCode() != 0) {
                    finishRequest(retVal, new String[][]{{"mdn", mNativeAPIRequestInfo.getInfo("mdn")}}, true);
                }
            }
        };
        mSMSPollingTimer = new Timer();
        mSMSPollingTimer.schedule(timerTask, SEND_SMS_AUTHENTICATION_POLLING_INTERVAL_TIME);
    }

    /**
     * Starts the SMS ticket login and its overall timeout. Success reports OK with mdn and the
     * contract label. Server error 3201 records the result and retries through doSMSPolling from
     * the main thread. Any other failure stops everything and is reported. When the timeout fires
     * first, polling stops and an error chosen by mNetworkAuthenticationType is reported.
     */
    private void userLoginBySMSFromAuthTicketResult(final aSTCore aSTCore, final String smsAuthTicket, final String mdn, final boolean useCachedMdn, final boolean tkt_type, final long timeout) {
        final String mdnMain = mNativeAPIRequestInfo.getInfo("mdn");
        // Clears earlier timers and callback so only one ticket login is tracked at a time.
        initSendSMSAuthentication();

        GenericCallback<Integer> astCoreResult = new GenericCallback<Integer>() {
            @Override
            public void onSuccess(Integer output) {
                LogUtil.d("#debug#", "NativeAPIRequestWorker.userLoginBySMSFromAuthTicketResult()  Finish SMS Authentication.");
                cancelSendSmsSendingCheck();
                cancelUserLoginBySMSFromAuthTicketResult();
                finishRequest(aSTCoreResult.OK, new String[][]{{"mdn", mdnMain}, {"cntrctKbn", toStringForCntrctKbn(output)}}, true);
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                LogUtil.e("#debug#", "Result of userLoginBySMSFromAuthTicket() = " + result);
                // A null timer means the timeout or a cancel already ran, so a late failure is
                // dropped.
                if (mUserLoginBySMSFromAuthTicketTimer == null) {
                    return;
                }
                if (isServerResponseError(result, 3201)) {
                    setLastASTCoreResult(result);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            doSMSPolling(aSTCore, smsAuthTicket, mdn, useCachedMdn, tkt_type);
                        }
                    });
                    return;
                }
                cancelSendSmsSendingCheck();
                cancelUserLoginBySMSFromAuthTicketResult();
                finishRequest(result, new String[][]{{"mdn", mdnMain}}, true);
            }
        };
        // Stored so every retry from doSMSPolling reports through this same callback.
        mUserLoginBySMSFromAuthTicketCallback = astCoreResult;
        aSTCoreResult retVal = aSTCore.userLoginBySMSFromAuthTicket(smsAuthTicket, mdn, useCachedMdn, tkt_type, astCoreResult);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, new String[][]{{"mdn", mdnMain}}, true);
            return;
        }

        // Runs on the Timer thread; finishRequest posts the reply to the main thread. SendSMSAuth
        // maps to SENDING_SMS_ERROR, ReceiveSMSAuth to SMS_RECEIVING_ERROR, any other type to
        // UNKNOWN.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.e("#debug#", "NativeAPIRequestWorker.userLoginBySMSFromAuthTicketResult()  ### timeout ###");
                cancelUserLoginBySMSFromAuthTicketResult();
                NativeAPIRequestJsResultCode errorCode = NativeAPIRequestJsResultCode.UNKNOWN;
                switch (mNetworkAuthenticationType) {
                    case "SendSMSAuth":
                        errorCode = NativeAPIRequestJsResultCode.SENDING_SMS_ERROR;
                        break;
                    case "ReceiveSMSAuth":
                        errorCode = NativeAPIRequestJsResultCode.SMS_RECEIVING_ERROR;
                        break;
                }
                finishRequest(errorCode, null);
            }
        };
        mUserLoginBySMSFromAuthTicketTimer = new Timer();
        mUserLoginBySMSFromAuthTicketTimer.schedule(timerTask, timeout);
    }

    /**
     * Stops polling and the overall timer and drops the stored callback.
     */
    private void initSendSMSAuthentication() {
        cancelSMSPolling();
        cancelUserLoginBySMSFromAuthTicketResult();
        mUserLoginBySMSFromAuthTicketCallback = null;
    }

    /**
     * Synchronized because timers are created and cancelled from Timer threads and the main
     * thread.
     */
    private synchronized void cancelSMSPolling() {
        if (mSMSPollingTimer != null) {
            mSMSPollingTimer.cancel();
            mSMSPollingTimer = null;
        }
    }

    private synchronized void cancelUserLoginBySMSFromAuthTicketResult() {
        cancelSMSPolling();
        if (mUserLoginBySMSFromAuthTicketTimer != null) {
            mUserLoginBySMSFromAuthTicketTimer.cancel();
            mUserLoginBySMSFromAuthTicketTimer = null;
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * only logged here.
     */
    private synchronized void cancelSendSmsSendingCheck() {
        try {
            if (mSendSmsAuthTicketReceive != null) {
                mContext.unregisterReceiver(mSendSmsAuthTicketReceive);
                mSendSmsAuthTicketReceive = null;
            }
        } catch (IllegalArgumentException exception) {
            LogUtil.printStackTrace(exception);
        }
    }

    /**
     * Used by setQuery; setInfo is used for values the worker itself produces.
     */
    private void addInfo(String key, String value) {
        mNativeAPIRequestInfo.addInfo(key, value);
    }

    private void setInfo(String key, String value) {
        mNativeAPIRequestInfo.setInfo(key, value);
    }

    private void setInfo(String key, boolean value) {
        mNativeAPIRequestInfo.setInfo(key, value);
    }

    private void setInfo(String key, String[] values) {
        mNativeAPIRequestInfo.setInfo(key, values);
    }

    private void removeInfo(String key) {
        mNativeAPIRequestInfo.removeInfo(key);
    }

    /**
     * Removes the code, message and referer keys; updateASTCoreRequestResult calls this on every
     * successful aSTCore result, and initParams on reset.
     */
    private void removeNativeAPIRequestInfoBySetQueryForError() {
        removeInfo("code");
        removeInfo("message");
        removeInfo("referer");
    }

    /**
     * Null arguments write empty id and mdn, isSetAuID false and the "none" contract label.
     * Otherwise null id and mdn become "". An unknown login state makes isIDSetting throw; it is
     * logged here, so cntrctKbn and loginableaddr stay unwritten and the exception does not reach
     * the caller.
     */
    public void setNativeAPIRequestInfoForActiveIdInfo(aSTLoginInfo aSTLoginInfo, aSTCore.auIDAttributeInfo auIDAttributeInfo) {
        if (aSTLoginInfo == null || auIDAttributeInfo == null) {
            setInfo("id", "");
            setInfo("mdn", "");
            setInfo("isSetAuID", false);
            setInfo("cntrctKbn", "none");
            setInfo("loginableaddr", "");
        } else {
            try {
                setInfo("id", auIDAttributeInfo.auid != null ? auIDAttributeInfo.auid : "");
                setInfo("mdn", auIDAttributeInfo.mdnMain != null ? auIDAttributeInfo.mdnMain : "");
                setInfo("isSetAuID", isIDSetting(aSTLoginInfo));
                setInfo("cntrctKbn", toStringForCntrctKbn(auIDAttributeInfo.cntrctKbn));
                setInfo("loginableaddr", auIDAttributeInfo.loginableaddr);
            } catch (IllegalStateException e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * 1 and 2 map to their two contract labels; any other value gives "none".
     */
    private String toStringForCntrctKbn(Integer cntrctKbn) {
        switch(cntrctKbn){
            case 1:
                return "au";
            case 2:
                return "UQ";
        }
        return "none";
    }

    /**
     * Fetches ID attributes and stores them, then also stores the active-ID info when reading the
     * login state succeeds. The callback gets OK, the fixed (27, 3061) result for an e-mail list,
     * or the failure. The return value is only getIDAttribute's synchronous result, which callers
     * report when non-zero.
     */
    private aSTCoreResult updateNativeAPIRequestInfo(final aSTCore astCore, final boolean useCachedToken, final aSTCoreRequestCallback callback) {
        final aSTCore.auIDAttributeInfo auIDAttributeInfo = new aSTCore.auIDAttributeInfo();
        return astCore.getIDAttribute(auIDAttributeInfo, useCachedToken, new IDAttributeCallback() {
            @Override
            public void onSuccess(String newMDN) {
                LogUtil.d("#debug#", "NativeAPIRequestWorker.updateNativeAPIRequestInfo() getIDAttribute().onSuccess()");
                // The full attribute dump is logged only for fresh, non-cached fetches.
                if (!useCachedToken) {
                    LoginManager.printAuIDAttributeInfo(auIDAttributeInfo);
                }

                setInfo("id", auIDAttributeInfo.auid);
                setInfo("mdn", auIDAttributeInfo.mdnMain);
                setInfo("cntrctKbn", toStringForCntrctKbn(auIDAttributeInfo.cntrctKbn));
                setInfo("loginableaddr", auIDAttributeInfo.loginableaddr);
                setInfo("birthday", auIDAttributeInfo.birthdate);
                setInfo("nickname", auIDAttributeInfo.nickname);
                setInfo("mdnMain", auIDAttributeInfo.mdnMain);
                setInfo("mdnNormal", auIDAttributeInfo.mdnNormal);
                setInfo("ezmailaddr", auIDAttributeInfo.ezmailaddr);
                setInfo("emailaddr", auIDAttributeInfo.emailaddr);

                aSTLoginInfo loginInfo = new aSTLoginInfo();
                aSTCoreResult getLoginStateRetVal = astCore.getLoginState(LoginManager.getInstance().getParentCandidates(mContext), loginInfo);
                if (getLoginStateRetVal.getCode() == 0) {
                    try {
                        setNativeAPIRequestInfoForActiveIdInfo(loginInfo, auIDAttributeInfo);
                    } catch (IllegalStateException e) {
                        callback.onComplete(aSTCoreResult.UNKNOWN_ERROR);
                        return;
                    }
                }
                callback.onComplete(aSTCoreResult.OK);
            }

            @Override
            public void onEmailList(String[] emailList) {
                LogUtil.d("#debug#", "NativeAPIRequestWorker.updateNativeAPIRequestInfo() getIDAttribute().onEmailList()");
                aSTCoreResult retVal = new aSTCoreResult(27, 3061, "");
                callback.onComplete(retVal);
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                LogUtil.d("#debug#", "NativeAPIRequestWorker.updateNativeAPIRequestInfo() getIDAttribute().onFailure()  @-- result = " + LoginManager.getResult(result));
                callback.onComplete(result);
            }
        });
    }

    /**
     * Logs out for the parent package. On success it clears stored state, re-registers the parent
     * when a scheme is being received, and sets mLogout so the next request re-initialises
     * aSTCore.
     */
    private aSTCoreResult doClearID(aSTCore aSTCore) {
        aSTCoreResult retVal = aSTCore.auIDLogout(Collections.singletonList(LoginManager.getInstance().getParentPackageName(mContext)));
        if (retVal.getCode() == 0) {
            initParams();
            if (LoginManager.getInstance().isReceiveScheme()) {
                aSTCore.setParents(LoginManager.getInstance().getParentPackageName(mContext));
            }
            mLogout = true;
        }
        return retVal;
    }

    /**
     * Login states 2 and 3 mean an ID is set; 0, 1, 4 and 5 mean none. Any other value throws
     * IllegalStateException, which callers turn into UNKNOWN_ERROR.
     */
    private boolean isIDSetting(aSTLoginInfo loginInfo) {
        int state = loginInfo.getLoginState();
        switch (state) {
            case 0:
            case 1:
                return false;
            case 2:
            case 3:
                return true;
            case 4:
            case 5:
                return false;
        }
        throw new IllegalStateException();
    }

    /**
     * Checks the attributes again without the cached token. Only an e-mail list passes the
     * original result on; success, failure and a synchronous error all report UNKNOWN_ERROR under
     * the given page code.
     */
    private void handleRecommendedEmailAddr(aSTCore aSTCore, final aSTCoreResult astCoreResult, final NativeAPIRequestJsResultCode nativeJsCode) {
        aSTCore.auIDAttributeInfo info = new aSTCore.auIDAttributeInfo();
        aSTCoreResult retVal = aSTCore.getIDAttribute(info, false, new IDAttributeCallback() {
            @Override
            public void onSuccess(String newMDN) {
                finishRequest(aSTCoreResult.UNKNOWN_ERROR, nativeJsCode, "");
            }

            @Override
            public void onEmailList(String[] emailList) {
                finishRequest(astCoreResult);
            }

            @Override
            public void onFailure(aSTCoreResult result) {
                finishRequest(aSTCoreResult.UNKNOWN_ERROR, nativeJsCode, "");
            }
        });
        if (retVal.getCode() != 0) {
            finishRequest(aSTCoreResult.UNKNOWN_ERROR, nativeJsCode, "");
        }
    }

    /**
     * Builds one object per disagreed term; two terms give a JSON array of two objects, each with
     * ruleCode and ruleNumCode. mAllDisagreeInfoArray must be non-null, which doRequestAgreeToTerm
     * checks first.
     */
    private String createAgreementInfoSets() {
        JSONArray jsonArray = new JSONArray();
        for (aSTCore.allDisagreeInfo info : mAllDisagreeInfoArray) {
            HashMap<String, String> hash = new HashMap<>();
            hash.put(DISAGREE_INFO_RULE_CODE, info.rulecode);
            hash.put(DISAGREE_INFO_RULE_NUM_CODE, info.ruleNumCode);
            jsonArray.put(new JSONObject(hash));
        }
        return jsonArray.toString();
    }

    /**
     * Dumps the flow fields for debugging, with the PIN masked.
     */
    private void printMember() {
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember()  Member variable");
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember()     #-- mLoginRequest       = " + mLoginRequest);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember()     #-- mAuthenticationType = " + mAuthenticationType);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember()     #-- mGaTrackerID        = " + mGaTrackerID);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember()     #-- mCaptchaID          = " + mCaptchaID);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember()     #-- mNativeAPIRequest   = " + mNativeAPIRequest);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember()     #-- mLogout             = " + mLogout);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember()     #-- mPin                = " + (mPin != null ? "********" : null));
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember()     #-- mRequestOperation   = " + mRequestOperation);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember()     #-- mRegistrationAlias  = " + mRegistrationAlias);
        LogUtil.d("#debug#", "NativeAPIRequestWorker.printMember() ------------------------------------------------");
    }

    public void setGaTrackerID(String gaTrackerID) {
        this.mGaTrackerID = gaTrackerID;
    }

    /**
     * Code 17 is the only result treated as mobile network not found.
     */
    private boolean isMobileNetworkNotFound(aSTCoreResult astCoreResult) {
        return  astCoreResult.getCode() == 17;
    }

    private void setAuthTypeForGoogleAnalytics(String authType) {
        mAuthenticationType = authType;
    }

    public void setPpmAllDisagreeInfoArray(aSTCore.allDisagreeInfo[] allDisagreeInfoArray) {
        this.mAllDisagreeInfoArray = allDisagreeInfoArray;
    }

    private void setLastASTCoreResult(aSTCoreResult result) {
        LoginManager.getInstance().setLastASTCoreResult(result);
    }

    /**
     * Every aSTCore result given to finishRequest is recorded in LoginManager; a success also
     * removes code, message and referer.
     */
    private void updateASTCoreRequestResult(aSTCoreResult astCoreResult) {
        setLastASTCoreResult(astCoreResult);
        if (astCoreResult.getCode() == 0) {
            removeNativeAPIRequestInfoBySetQueryForError();
        }
    }

    /**
     * Stores the image, width and height for displayBarcode. A failure records the result and
     * reports LOAD_BARCODE_ERROR; success reports the library's result.
     */
    private void loadBarcode(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("loadBarcode", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal, true);
            return;
        }
        retVal = aSTCore.getBarcodeImg(new BarcodeCallback() {
            @Override
            public void onFailure(aSTCoreResult result) {
                setLastASTCoreResult(result);
                finishRequest(NativeAPIRequestJsResultCode.LOAD_BARCODE_ERROR, null);
            }

            @Override
            public void onSuccess(aSTCoreResult result, int width, int height, String barcodeImage) {
                mBarcodeImageBase64 = barcodeImage;
                mImageWidth = width;
                mImageHeight = height;
                finishRequest(result, true);
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Drops the stored barcode so displayBarcode reports LOAD_BARCODE_ERROR until the next
     * loadBarcode.
     */
    private void clearBarcode(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("clearBarcode", params, null, callback);
        mBarcodeImageBase64 = null;
        mImageWidth = 0;
        mImageHeight = 0;
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * Returns the stored barcode with its width and height as strings, or LOAD_BARCODE_ERROR when
     * none is stored.
     */
    private void displayBarcode(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("displayBarcode", params, null, callback);
        if (mBarcodeImageBase64 == null) {
            finishRequest(NativeAPIRequestJsResultCode.LOAD_BARCODE_ERROR, null);
        } else {
            finishRequest(aSTCoreResult.OK, new String[][]{{"barcode", mBarcodeImageBase64}, {"width", String.valueOf(mImageWidth)}, {"height", String.valueOf(mImageHeight)}}, true);
        }
    }

    /**
     * Runs the same login and captcha steps as doManualLogin, but success answers OK whatever URL
     * is returned and no web-view step or authentication type follows.
     */
    private void verifyCustomerIDByPassword(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("verifyCustomerIDByPassword", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal);
            return;
        }
        auID2stepLoginCallback authLoginCallback = new auID2stepLoginCallback() {
            @Override
            public void onFailure(aSTCoreResult result) {
                LogUtil.e("#debug#", "NativeAPIRequestWorker.verifyCustomerIDByPassword() auIDLogin.onFailure()  @-- result = " + result);
                finishRequest(result);
            }

            @Override
            public void onNeedCaptcha(String captchaID, String captchaURL, String width, String height) {
                LogUtil.e("#debug#", "NativeAPIRequestWorker.verifyCustomerIDByPassword() auIDLogin.onNeedCaptcha()  @-- captchaUrl = " + captchaURL);
                if (captchaID != null && captchaURL != null) {
                    mCaptchaID = captchaID;
                    setInfo("captchaURL", captchaURL);
                    finishRequest(NativeAPIRequestJsResultCode.AU_ID_AUTHENTICATION_LOCKED, null, new String[][]{{"captchaURL", captchaURL}});
                    mAuIDLoginState = AuIDLoginState.CAPTCHA;
                    return;
                }
                finishRequest(aSTCoreResult.UNKNOWN_ERROR);
            }

            @Override
            public void onSuccess(URL webViewURL) {
                LogUtil.d("#debug#", "NativeAPIRequestWorker.verifyCustomerIDByPassword() auIDLogin.onSuccess()");
                finishRequest(aSTCoreResult.OK);
            }
        };
        String id = getRequestParam(params, "id", true);
        String password = getRequestParam(params, "pw", true);
        String captchaPW = getRequestParam(params, "captchaPW", true);
        if (mAuIDLoginState.equals(AuIDLoginState.TWO_STEP_LOGIN)) {
            retVal = aSTCore.auIDLogin(id, password, 0, 0, authLoginCallback);
        } else {
            if (mCaptchaID == null) {
                finishRequest(InternalResult.FAILED);
                mAuIDLoginState = AuIDLoginState.TWO_STEP_LOGIN;
                return;
            }
            retVal = aSTCore.auIDLogin(id, password, mCaptchaID, captchaPW, 0, 0, authLoginCallback);
            mAuIDLoginState = AuIDLoginState.TWO_STEP_LOGIN;
        }
        finishRequest(retVal, false);
    }

    /**
     * Checks securityPW as received, without URL-decoding, and reports the library's result.
     */
    private void verifyCustomerIDByPin(aSTCore aSTCore, Map<String, String> params, NativeAPIRequestCallback callback) {
        aSTCoreResult retVal = startRequest("verifyCustomerIDByPin", aSTCore, params, callback);
        if (retVal.getCode() != 0) {
            finishRequest(retVal);
            return;
        }
        retVal = aSTCore.checkSecurityPassword(getRequestParam(params, "securityPW", false), new astCoreCallback() {
            @Override
            public void onResult(aSTCoreResult result, String data) {
                finishRequest(result);
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Sets the operation from its name: linkIDToContract or registrationID, anything else NONE; a
     * missing key gives "" and so NONE. OidcParam gets the same value.
     */
    private void startOperation(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("startOperation", params, null);
        mRequestOperation = toRequestOperation(getRequestParam(params, "operation", false));
        OidcParam.getInstance().setRequestOperation(mRequestOperation);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    private RequestOperation toRequestOperation(String operation) {
        switch (operation) {
            case "linkIDToContract":
                return RequestOperation.LINK_ID_TO_CONTRACT;
            case "registrationID":
                return RequestOperation.REGISTRATION_ID;
        }
        return RequestOperation.NONE;
    }

    /**
     * Stores confirmCode as received, or "" when the key is absent.
     */
    private void saveConfirmCode(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("saveConfirmCode", params, null);
        mConfirmCode = params.containsKey("confirmCode") ? params.get("confirmCode") : "";
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * Cancels any earlier receive flow, then uses the SMS Retriever when Google Play services is
     * available; otherwise SMS_RECEIVING_ERROR is reported.
     */
    private void doReceiveSMSAuthentication(aSTCore aSTCore, Map<String, String> params, String mdn, boolean useCachedMdn) {
        LogUtil.d("#debug#", "NativeAPIRequestWorker.doReceiveSMSAuthentication()  Start Receive SMS Authentication.");
        cancelReceiveSMSAuthentication();
        if (supportedPlayServices()) {
            startSmsRetriever(aSTCore, params, mdn, useCachedMdn);
        } else {
            LogUtil.e("#debug#", "NativeAPIRequestWorker.doReceiveSMSAuthentication()  Unsupported Google Play Services.");
            finishRequest(NativeAPIRequestJsResultCode.SMS_RECEIVING_ERROR, null);
        }
    }

    private void startReceiveSMSAuthentication(aSTCore aSTCore, Map<String, String> params, String mdn) {
        String smsFormat = getRequestParam(params, "smsFormat", false);
        String formatPayload = getRequestParam(params, "formatPayload", false);
        aSTCoreResult retVal = aSTCore.userLoginByReceiveSMS(smsFormat, mdn, getUserLoginByReceiveSMSFormat(formatPayload, false), true, true, new astCoreCallback() {
            @Override
            public void onResult(aSTCoreResult result, String data) {
                finishRequest(result, new String[][]{{"mdn", mNativeAPIRequestInfo.getInfo("mdn")}}, true);
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Starting the retriever is asynchronous. On success a fresh state object and receiver are
     * made and the receiver is registered with SmsRetriever.SEND_PERMISSION, so only a sender
     * holding that permission can deliver to it; then aSTCore is asked for the SMS. A synchronous
     * failure or runtime exception aborts and unregisters. If the retriever cannot start,
     * recoveryForSmsRetriever asks for the SMS without the app signature.
     */
    private void startSmsRetriever(final aSTCore aSTCore, final Map<String, String> params, final String mdn, final boolean useCachedMdn) {
        LogUtil.d("#debug#", "NativeAPIRequestWorker.doReceiveSMSAuthentication()  Start Receive SMS Authentication by SMS Retriever API.");
        SmsRetrieverClient client = SmsRetriever.getClient(mContext);
        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mReceiveSMSAuthentication = new ReceiveSMSAuthentication();
                mSmsRetrieverClientBroadcastReceiver = new SmsRetrieverClientBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
                // Registered before the library call so an SMS that arrives quickly is not missed.
                mContext.registerReceiver(mSmsRetrieverClientBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
                try {
                    aSTCoreResult retVal = userLoginByReceiveSMSForSMSRetrieverAPI(aSTCore, params, mdn, useCachedMdn);
                    if (retVal.getCode() != 0) {
                        abortReceiveSMSAuthentication(retVal);
                    }
                } catch (RuntimeException e) {
                    abortReceiveSMSAuthentication();
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                LogUtil.e("#debug#", "NativeAPIRequestWorker.doReceiveSMSAuthentication()  failed to SMS Authentication by SMS Retriever API.");
                recoveryForSmsRetriever(aSTCore, params, mdn, useCachedMdn);
            }
        });
    }

    /**
     * True only when Google Play services reports ConnectionResult.SUCCESS.
     */
    private boolean supportedPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int status = apiAvailability.isGooglePlayServicesAvailable(mContext);
        return status == ConnectionResult.SUCCESS;
    }

    /**
     * Both the receiver and the state must exist; otherwise throw null raises a
     * NullPointerException, which startSmsRetriever catches and aborts. An accepted request starts
     * a 5 000 ms timer unless an SMS was already handled; when it fires with still no SMS,
     * SMS_RECEIVING_TIMEOUT_ERROR is reported. A rejected request aborts.
     */
    private aSTCoreResult userLoginByReceiveSMSForSMSRetrieverAPI(aSTCore aSTCore, Map<String, String> params, String mdn, boolean useCachedMdn) {
        if (mSmsRetrieverClientBroadcastReceiver == null || mReceiveSMSAuthentication == null) {
            throw null;
        }
        String smsFormat = getRequestParam(params, "smsFormat", false);
        String formatPayload = getRequestParam(params, "formatPayload", false);
        return aSTCore.userLoginByReceiveSMS(smsFormat, mdn, getUserLoginByReceiveSMSFormat(formatPayload, true), useCachedMdn, true, new astCoreCallback() {
            @Override
            public void onResult(aSTCoreResult result, String data) {
                if (result.getCode() == 0) {
                    if (!isAlreadyNotifyForUserLoginByReceiveSMS()) {
                        TimerTask timeoutTask = new TimerTask() {
                            @Override
                            public void run() {
                                // The timer runs on its own thread; the check and reply are posted
                                // to the main thread, where the retriever receiver also runs, so
                                // both see the same state.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.e("#debug#", "NativeAPIRequestWorker.userLoginByReceiveSMS()  ### timeout ###");
                                        // The broadcast may have arrived between scheduling and
                                        // firing, in which case nothing more is sent.
                                        if (isAlreadyNotifyForUserLoginByReceiveSMS()) {
                                            return;
                                        }
                                        cancelReceiveSMSAuthentication();
                                        finishRequest(NativeAPIRequestJsResultCode.SMS_RECEIVING_TIMEOUT_ERROR, null);
                                        // Cleared after the reply, so requestMDNAuthCheck then
                                        // uses the requester's ticket.
                                        mReceiveSMSAuthentication = null;
                                    }
                                });
                            }
                        };
                        mReceiveSMSAuthenticationTimer = new Timer();
                        mReceiveSMSAuthenticationTimer.schedule(timeoutTask, RECEIVE_SMS_AUTHENTICATION_WAIT_BROADCAST_RECEIVER_TIMEOUT);
                    }
                } else {
                    abortReceiveSMSAuthentication(result);
                }
            }
        });
    }

    /**
     * Stops the timeout timer and unregisters the retriever receiver, clearing the field;
     * afterwards isAlreadyNotifyForUserLoginByReceiveSMS returns true.
     */
    synchronized private void cancelReceiveSMSAuthentication() {
        cancelReceiveSMSTimer();
        try {
            if (mSmsRetrieverClientBroadcastReceiver != null) {
                mContext.unregisterReceiver(mSmsRetrieverClientBroadcastReceiver);
                mSmsRetrieverClientBroadcastReceiver = null;
            }
        } catch (IllegalArgumentException exception) {
            LogUtil.printStackTrace(exception);
        }
    }

    synchronized private void cancelReceiveSMSTimer() {
        if (mReceiveSMSAuthenticationTimer != null) {
            mReceiveSMSAuthenticationTimer.cancel();
            mReceiveSMSAuthenticationTimer = null;
        }
    }

    /**
     * Test builds test_k1 and test_k3 use 1 000 ms instead of 30 000 ms.
     */
    private long getReceiveSmsAuthenticationTimeout() {
        long timeout = RECEIVE_SMS_AUTHENTICATION_TIMEOUT;
        String mode = LoginManager.getBuildMode(mContext);
        if (Util.isStringValid(mode) && (mode.equals("test_k1") || mode.equals("test_k3"))) {
            timeout = RECEIVE_SMS_AUTHENTICATION_TIMEOUT_FOR_TEST;
        }
        return timeout;
    }

    /**
     * URL-decodes formatPayload after turning each % not followed by two hex digits into %25, so
     * "100%25 ok%41" gives "100% okA" and "50% off" stays "50% off". The result is prefixed with
     * "<#> ", optionally followed on a new line by the first app signature, and Base64-encoded.
     */
    private String getUserLoginByReceiveSMSFormat(String formatPayload, boolean onlyAuTicket) {
        String format = NativeAPIRequestWorker.USER_LOGIN_BY_RECEIVE_SMS_FORMAT_FALLBACK;
        try {
            format = URLDecoder.decode(formatPayload.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.printStackTrace(e);
        }
        String message = "<#> " + format;
        if (onlyAuTicket) {
            ArrayList<String> list = NativeAPIRequestHashCoedGenerator.getAppSignatures(mContext);
            // The SMS Retriever API only passes on messages that contain the app's hash string, so
            // the retriever path needs it and the recovery path leaves it out.
            message = message + "\n" + list.get(0);
        }
        // URL-safe Base64 without line breaks or padding; these flags are separate bits, so adding
        // them equals combining them.
        return Base64.encodeToString(message.getBytes(), Base64.NO_WRAP + Base64.NO_PADDING + Base64.URL_SAFE);
    }

    private void getSendSmsType(Map<String, String> params, NativeAPIRequestCallback callback) {
        startRequest("getSendSmsType", params, null, callback);
        finishRequest(InternalResult.SUCCESS, params, callback);
    }

    /**
     * Sends the string itself in the result slot, not a JSON result.
     */
    private void finishRequest(String errorCode) {
        if (mNativeAPIRequest != null) {
            mNativeAPIRequest.doCallback(errorCode);
        }
    }

    /**
     * Sends the JSON form of SUCCESS or FAILED; no aSTCore result is recorded.
     */
    private void finishRequest(InternalResult internalResult) {
        if (mNativeAPIRequest != null) {
            mNativeAPIRequest.doCallback(NativeAPIRequestResultHelper.toJson(NativeAPIRequestResultHelper.createResult(internalResult)));
        }
    }

    /**
     * Reports whenever a request is pending, even on success.
     */
    private void finishRequest(aSTCoreResult astCoreResult) {
        finishRequest(astCoreResult, true);
    }

    private void finishRequest(aSTCoreResult astCoreResult, boolean saveResult) {
        finishRequest(astCoreResult, null, saveResult);
    }

    /**
     * Records the aSTCore result but sends the page code and text, used where a library failure is
     * shown under a page-specific code.
     */
    private void finishRequest(aSTCoreResult astCoreResult, NativeAPIRequestJsResultCode errorCode, String text) {
        updateASTCoreRequestResult(astCoreResult);
        if (mNativeAPIRequest != null) {
            mNativeAPIRequest.doCallback(NativeAPIRequestResultHelper.toJson(NativeAPIRequestResultHelper.createResult(errorCode, text, null)), astCoreResult);
        }
    }

    /**
     * Central rule of the asynchronous handlers: with saveResult false a result with code 0 is
     * recorded but not sent, because the library callback answers later; a non-zero code, or any
     * code with saveResult true, is sent with its data.
     */
    private void finishRequest(aSTCoreResult astCoreResult, String[][] data, boolean saveResult) {
        updateASTCoreRequestResult(astCoreResult);
        if (mNativeAPIRequest != null && (saveResult || astCoreResult.getCode() != 0)) {
            mNativeAPIRequest.doCallback(NativeAPIRequestResultHelper.toJson(NativeAPIRequestResultHelper.createResult(astCoreResult, data)), astCoreResult);
        }
    }

    private void finishRequest(NativeAPIRequestJsResultCode errorCode, String text, String[][] data, boolean saveResult) {
        if (mNativeAPIRequest != null && (saveResult || errorCode.getCode() != 0)) {
            mNativeAPIRequest.doCallback(NativeAPIRequestResultHelper.toJson(NativeAPIRequestResultHelper.createResult(errorCode, text, data)));
        }
    }

    private void finishRequest(NativeAPIRequestJsResultCode errorCode, String text) {
        finishRequest(errorCode, text, null);
    }

    /**
     * Always sends the page code when a request is pending; no aSTCore result is recorded.
     */
    private void finishRequest(NativeAPIRequestJsResultCode errorCode, String text, String[][] data) {
        if (mNativeAPIRequest != null) {
            mNativeAPIRequest.doCallback(NativeAPIRequestResultHelper.toJson(NativeAPIRequestResultHelper.createResult(errorCode, text, data)));
        }
    }

    /**
     * Sends the map itself, not JSON, together with the recorded aSTCore result.
     */
    private void finishRequest(aSTCoreResult astCoreResult, Map<String, Object> objectData) {
        updateASTCoreRequestResult(astCoreResult);
        if (mNativeAPIRequest != null) {
            mNativeAPIRequest.doCallback(NativeAPIRequestResultHelper.createResult(astCoreResult, objectData), astCoreResult);
        }
    }

    /**
     * These overloads answer through the passed callback instead of mNativeAPIRequest, for the
     * handlers that finish in one step.
     */
    private void finishRequest(InternalResult internalResult, Map<String, String> params, NativeAPIRequestCallback callback) {
        doCallback(NativeAPIRequestResultHelper.toJson(NativeAPIRequestResultHelper.createResult(internalResult)), null, params, callback);
    }

    private void finishRequest(aSTCoreResult astCoreResult, Map<String, String> params, NativeAPIRequestCallback callback) {
        updateASTCoreRequestResult(astCoreResult);
        doCallback(NativeAPIRequestResultHelper.toJson(NativeAPIRequestResultHelper.createResult(astCoreResult)), astCoreResult, params, callback);
    }

    private void finishRequest(InternalResult internalResult, Map<String, String> params, NativeAIPRequestResponse response, NativeAPIRequestCallback callback) {
        doCallback(NativeAPIRequestResultHelper.toJson(NativeAPIRequestResultHelper.createResult(internalResult)), null, params, response, callback);
    }

    /**
     * A null callback sends nothing; otherwise the result is posted to the main thread.
     */
    private void doCallback(final String errorCode, final aSTCoreResult astCoreResult, final Map<String, String> params, final NativeAPIRequestCallback callback) {
        if (callback == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(params, new NativeAPIRequestResult(errorCode, astCoreResult));
            }
        });
    }

    private void doCallback(final String errorCode, final aSTCoreResult astCoreResult, final Map<String, String> params, final NativeAIPRequestResponse response, final NativeAPIRequestCallback callback) {
        if (callback == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(params, new NativeAPIRequestResult(errorCode, response, astCoreResult));
            }
        });
    }

    /**
     * Missing keys give "".
     */
    private String getRequestParam(Map<String,String> params, String key, boolean isDecode) {
        return getRequestParam(params, key, isDecode, "");
    }

    private String getRequestParam(Map<String, String> params, String key, boolean isDecode, String defaultParam) {
        String param = params.containsKey(key) ? params.get(key) : defaultParam;
        return isDecode ? decoderUrl(param) : param;
    }

    /**
     * Null passes through and UnsupportedEncodingException gives null; a malformed escape makes
     * URLDecoder throw IllegalArgumentException, which is not caught here.
     */
    private String decoderUrl(String text) {
        if (text == null) {
            return null;
        }
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.printStackTrace(e);
            text = null;
        }
        return text;
    }

    /**
     * Pairs one request's params with its callback; finishRequest replies through the instance
     * held in mNativeAPIRequest.
     */
    public class NativeAPIRequest {
        Map<String, String> mParams;
        NativeAPIRequestCallback mCallback;

        public NativeAPIRequest(Map<String, String> params, NativeAPIRequestCallback callback) {
            this.mParams = params;
            this.mCallback = callback;
        }

        /**
         * Reply without an aSTCore result.
         */
        public void doCallback(String errorCode) {
            doCallback(errorCode, null);
        }

        /**
         * All results are posted to the main thread. The pending request is cleared only after its
         * callback has run there, unless a newer request has replaced it, so a result posted after
         * that point finds no request and is dropped.
         */
        public void doCallback(final String errorCode, final aSTCoreResult astCoreResult) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onResult(mParams, new NativeAPIRequestResult(errorCode, astCoreResult));
                    if (mNativeAPIRequest == NativeAPIRequest.this) {
                        mNativeAPIRequest = null;
                    }
                }
            });
        }
    }

    /**
     * Handles the sent-SMS broadcast of the send-it-oneself flow. RESULT_OK only logs, since the
     * ticket-login polling gives the reply; every other result code, listed here or not, aborts
     * with SENDING_SMS_ERROR.
     */
    public class SendSmsAuthTicketReceiver extends BroadcastReceiver {
        private SendSmsAuthTicketReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    LogUtil.d("#debug#", "NativeAPIRequestWorker.SendSmsAuthTicketReceiver  ### Success : Sending SMS ###");
                    return;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    LogUtil.e("#debug#", "NativeAPIRequestWorker.SendSmsAuthTicketReceiver  ### Error : Generic failure ###");
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    LogUtil.e("#debug#", "NativeAPIRequestWorker.SendSmsAuthTicketReceiver  ### Error : No service ###");
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    LogUtil.e("#debug#", "NativeAPIRequestWorker.SendSmsAuthTicketReceiver  ### Error : Null PDU ###");
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    LogUtil.e("#debug#", "NativeAPIRequestWorker.SendSmsAuthTicketReceiver  ### Error : Radio off ###");
                    break;
            }
            abortSendSMSAuthentication();
        }
    }

    /**
     * Handles the SMS Retriever broadcast: reads the message, cuts out the ticket and answers
     * SUCCESS with the stored mdn, or SMS_RECEIVING_ERROR when the status is not a success.
     */
    public class SmsRetrieverClientBroadcastReceiver extends BroadcastReceiver {
        /**
         * Ticket prefixes: after "<#> Pass:" the ticket runs to the first newline; after "<#> " it
         * runs to the next space.
         */
        private static final String START_KEYWORD = "<#> Pass:";
        private static final String START_KEYWORD_2 = "<#> ";

        private SmsRetrieverClientBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("#debug#", "SmsRetrieverClientBroadcastReceiver Broadcast Receive SMS Retriever Client.");
            // Acts only on the retriever action while a flow is waiting and not yet answered, so a
            // duplicate broadcast is ignored.
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) && canNotification(mReceiveSMSAuthentication)) {
                // Unregisters and stops the timer first, so neither a second broadcast nor the
                // timeout can answer again.
                cancelReceiveSMSAuthentication();
                if (isSuccessStatus(intent)) {
                    String message = getMessage(intent);
                    // The parsed ticket may be null; the reply is still SUCCESS, and
                    // requestMDNAuthCheck then keeps the requester's ticket.
                    mReceiveSMSAuthentication.setSmsAuthTicket(getSmsAuthTicket(message));
                    mReceiveSMSAuthentication.setNotification(true);
                    finishRequest(NativeAPIRequestJsResultCode.SUCCESS, null, new String[][]{{"mdn", mNativeAPIRequestInfo.getInfo("mdn")}});
                } else {
                    finishRequest(NativeAPIRequestJsResultCode.SMS_RECEIVING_ERROR, null);
                }
            }
        }

        /**
         * Reads the Status extra; a missing extra counts as failure, otherwise success means
         * CommonStatusCodes.SUCCESS.
         */
        public boolean isSuccessStatus(Intent intent) {
            Object status = intent.getExtras() != null ? intent.getExtras().get(SmsRetriever.EXTRA_STATUS) : null;
            boolean isSuccess = false;
            if (status != null) {
                LogUtil.d("#debug#", "SmsRetrieverClientBroadcastReceiver.onReceive()  #-- status = " + ((Status)status).getStatus());
                isSuccess = ((Status)status).getStatusCode() == CommonStatusCodes.SUCCESS;
            }
            return isSuccess;
        }

        /**
         * "" when the intent has no extras or no message.
         */
        public String getMessage(Intent intent) {
            String message = "";
            if (intent.getExtras() != null) {
                message = intent.getExtras().getString(SmsRetriever.EXTRA_SMS_MESSAGE, "");
            }
            return message;
        }

        /**
         * "<#> Pass:AB12\nrest" gives prefix 9 and newline at 13, so "AB12"; "<#> 1234 rest" gives
         * prefix 4 and space at 8, so "1234". No delimiter, or an empty ticket, gives null.
         */
        private String getSmsAuthTicket(String message) {
            int prefix;
            int suffix;
            if (message.startsWith(START_KEYWORD)) {
                prefix = START_KEYWORD.length();
                suffix = message.indexOf("\n");
            } else {
                prefix = START_KEYWORD_2.length();
                suffix = message.indexOf(" ", prefix);
            }
            String smsAuthTicket = null;
            if (suffix != -1 && prefix < suffix) {
                smsAuthTicket = message.substring(prefix, suffix);
            }
            return smsAuthTicket;
        }

        /**
         * True only for an existing flow that has not been answered yet.
         */
        public boolean canNotification(ReceiveSMSAuthentication receiveSMSAuthentication) {
            boolean result = false;
            if (receiveSMSAuthentication != null) {
                if (!receiveSMSAuthentication.isNotification()) {
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Ticket and answered flag of one receive flow, set by the retriever receiver.
     * hasSmsAuthTicket stays false until a non-null ticket is parsed.
     */
    public class ReceiveSMSAuthentication {
        private String mSmsAuthTicket = null;
        private boolean mNotification = false;

        public synchronized void setSmsAuthTicket(String smsAuthTicket) {
            mSmsAuthTicket = smsAuthTicket;
        }

        public String getSmsAuthTicket() {
            return mSmsAuthTicket;
        }

        public boolean hasSmsAuthTicket() {
            return mSmsAuthTicket != null;
        }

        public synchronized void setNotification(boolean use) {
            mNotification = use;
        }

        public boolean isNotification() {
            return mNotification;
        }
    }

    /**
     * True when no flow is active, receiver or state missing, so the timeout path treats a
     * torn-down flow as already answered.
     */
    private boolean isAlreadyNotifyForUserLoginByReceiveSMS() {
        boolean result = true;
        if (mSmsRetrieverClientBroadcastReceiver != null && mReceiveSMSAuthentication != null) {
            result = mReceiveSMSAuthentication.isNotification();
        }
        return result;
    }

    /**
     * Used when the retriever cannot start: asks aSTCore for the SMS with the plain format,
     * without the app signature. Since no receiver is registered on this path, an accepted request
     * is answered with SMS_RECEIVING_TIMEOUT_ERROR and the mdn; a rejected one with its result.
     */
    private void recoveryForSmsRetriever(final aSTCore aSTCore, final Map<String, String> params, String mdn, boolean useCachedMdn) {
        LogUtil.d("#debug#", "NativeAPIRequestWorker.recoveryForSmsRetriever()  Start Receive SMS Authentication.");
        String smsFormat = getRequestParam(params, "smsFormat", false);
        String formatPayload = getRequestParam(params, "formatPayload", false);
        aSTCoreResult retVal = aSTCore.userLoginByReceiveSMS(smsFormat, mdn, getUserLoginByReceiveSMSFormat(formatPayload, false), useCachedMdn, true, new astCoreCallback() {
            @Override
            public void onResult(aSTCoreResult result, String data) {
                if (result.getCode() == 0) {
                    finishRequest(NativeAPIRequestJsResultCode.SMS_RECEIVING_TIMEOUT_ERROR, null, new String[][]{{"mdn", mNativeAPIRequestInfo.getInfo("mdn")}});
                } else {
                    finishRequest(result, new String[][]{{"mdn", mNativeAPIRequestInfo.getInfo("mdn")}}, true);
                }
            }
        });
        finishRequest(retVal, false);
    }

    /**
     * Called by the sent-SMS receiver: removes the receiver, stops polling and the overall timer,
     * and reports SENDING_SMS_ERROR.
     */
    private void abortSendSMSAuthentication() {
        LogUtil.e("#debug#", "NativeAPIRequestWorker  ### abort Send SMS Authentication. ###");
        cancelSendSmsSendingCheck();
        cancelUserLoginBySMSFromAuthTicketResult();
        finishRequest(NativeAPIRequestJsResultCode.SENDING_SMS_ERROR, null);
    }

    /**
     * Drops the receive state and receiver, then reports FAILED.
     */
    private synchronized void abortReceiveSMSAuthentication() {
        LogUtil.e("#debug#", "NativeAPIRequestWorker  ### abort ReceiveS SMS Authentication. ###");
        mReceiveSMSAuthentication = null;
        cancelReceiveSMSAuthentication();
        finishRequest(InternalResult.FAILED);
    }

    /**
     * Same teardown as the no-argument form, but reports the given result.
     */
    private synchronized void abortReceiveSMSAuthentication(aSTCoreResult result) {
        LogUtil.e("#debug#", "NativeAPIRequestWorker  ### abort ReceiveS SMS Authentication. ###");
        mReceiveSMSAuthentication = null;
        cancelReceiveSMSAuthentication();
        finishRequest(result);
    }

    /**
     * Stops the watcher but keeps the object, so sendSmsAuthTicketByUser can start it again;
     * initParams and cleanUp also drop the reference.
     */
    private synchronized void cancelActivitySpy() {
        if (mActivitySpy != null) {
            mActivitySpy.stop();
        }
    }

    /**
     * Receives the final result of updateNativeAPIRequestInfo.
     */
    public interface aSTCoreRequestCallback {
        void onComplete(aSTCoreResult result);
    }

    /**
     * Outcome of handlers that do no library call, converted to JSON by
     * NativeAPIRequestResultHelper.
     */
    public enum InternalResult {
        SUCCESS,
        FAILED
    }

    /**
     * Holds the token type, use type and cached-token flag sent by setWowIDAttribute, the existID
     * reported by idAuthResult and the invitation from emailAuthentication. The one-argument
     * constructor starts with NONE types and existID false; the three-argument one sets existID
     * true exactly when the use type is UPDATE.
     */
    public class EmailAuthentication {
        private final String mID;
        private EmailAuthenticationUseType mUseType;
        private EmailAuthenticationTokenType mTokenType;
        private boolean mUseCachedToken;
        private boolean mExistID;
        private InvitationInfo mInvitationInfo = null;

        public EmailAuthentication(String ID) {
            mID = ID;
            mUseType = EmailAuthenticationUseType.NONE;
            mTokenType = EmailAuthenticationTokenType.NONE;
            mUseCachedToken = true;
        }

        public EmailAuthentication(String ID, EmailAuthenticationUseType useType, EmailAuthenticationTokenType tokenType) {
            mID = ID;
            mUseType = useType;
            mTokenType = tokenType;
            mUseCachedToken = true;
            mExistID = mUseType.equals(EmailAuthenticationUseType.UPDATE);
        }

        public String getID() {
            return mID;
        }

        public void setUseType(EmailAuthenticationUseType useType) {
            mUseType = useType;
        }

        public EmailAuthenticationUseType getUseType() {
            return mUseType;
        }

        public void setTokenType(EmailAuthenticationTokenType tokenType) {
            mTokenType = tokenType;
        }

        public EmailAuthenticationTokenType getTokenType() {
            return mTokenType;
        }

        public void setUseCachedToken(boolean useCachedToken) {
            mUseCachedToken = useCachedToken;
        }

        public boolean isUseCachedToken() {
            return mUseCachedToken;
        }

        public void setExistID(boolean existID) {
            mExistID = existID;
        }

        public boolean isExistID() {
            return mExistID;
        }

        /**
         * False for a null ID, otherwise an exact match with the stored ID.
         */
        public boolean isSameID(String ID) {
            boolean result = false;
            if (ID != null) {
                result = ID.equals(mID);
            }
            return result;
        }

        public void setInvitationInfo(InvitationInfo invitationInfo) {
            mInvitationInfo = invitationInfo;
        }

        public InvitationInfo getInvitationInfo() {
            return mInvitationInfo;
        }

        public void printMember() {
            LogUtil.d("#debug#", "EmailAuthentication.printMember()  Member variable");
            LogUtil.d("#debug#", "EmailAuthentication.printMember()     #-- mID             = " + mID);
            LogUtil.d("#debug#", "EmailAuthentication.printMember()     #-- mExistID        = " + mExistID);
            LogUtil.d("#debug#", "EmailAuthentication.printMember()     #-- mUseType        = " + mUseType);
            LogUtil.d("#debug#", "EmailAuthentication.printMember()     #-- mTokenType      = " + mTokenType);
            LogUtil.d("#debug#", "EmailAuthentication.printMember()     #-- mInvitationInfo = " + mInvitationInfo);
            LogUtil.d("#debug#", "EmailAuthentication.printMember() ------------------------------------------------");
        }

    }

    /**
     * getType gives the integer sent to aSTCore for the use type: -1, 0 or 1.
     */
    public enum EmailAuthenticationUseType {
        NONE(-1),
        NEW_REGISTRATION(0),
        UPDATE(1);

        private int mType;

        EmailAuthenticationUseType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * getType gives the integer sent to aSTCore for the token type: -1, 0 or 1.
     */
    public enum EmailAuthenticationTokenType {
        NONE(-1),
        ONE_TIME(0),
        AU_ID(1);

        private int mType;

        EmailAuthenticationTokenType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * Operation selected by startOperation; NONE when no known operation was named.
     */
    public enum RequestOperation {
        NONE(-1),
        LINK_ID_TO_CONTRACT(0),
        REGISTRATION_ID(1);

        private int mType;

        RequestOperation(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * Which login call doManualLogin and verifyCustomerIDByPassword make next.
     */
    public enum AuIDLoginState {
        TWO_STEP_LOGIN,
        CAPTCHA
    }

    /**
     * Captcha data of the e-mail flow; id is what the next captcha answer is sent with.
     */
    public class NativeAPIRequestCaptchaInfo {
        String id;
        String width;
        String height;

        private NativeAPIRequestCaptchaInfo() {
        }
    }

    /**
     * Selects which OidcParam builder doloadURLForOIDCAuthzAuReq uses for the authorization URL.
     */
    public enum OIDCAuthzAuReqUrlType {
        DEFAULT_URL_TYPE,
        ANOTHER_ID_URL_TYPE,
        REGISTER_ID_URL_TYPE
    }

}
