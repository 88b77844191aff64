/*
 * Gives callers one object for account, token and login operations. Many public methods wrap a
 * single aSTWebAPI request in an ApiProcessor, which runs it on a static fixed thread pool and
 * blocks the caller for up to three seconds waiting for the request's check code. That code is
 * returned at once, while the final result reaches the caller's callback later from a worker
 * thread. Native methods cover local token storage, encryption and login state, and are called
 * synchronously. Remote-login polling (guarded by remoteLock) and SMS-ticket polling (guarded by
 * smsLock) each own a HandlerThread, torn down by their stop methods and by clear(). Requests that
 * must go over the mobile network first prepare a MobileConnectionEnvLollipop under a 2-second
 * timer and use its client.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.ast.ASTaCore.aSTAuthTokenInfo;
import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTDecryptResult;
import com.lanretix.android.ast.ASTaCore.aSTEncryptResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.ASTaCore.interfaces.BarcodeCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.EmailAuthenticationCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.GenericCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.IDAttributeCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.astCoreCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.astCoreVerificationUrlCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.astLoginStateCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.auID2stepLoginCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.authTokenCallback;
import com.lanretix.android.ast.ASTaCore.model.CaptchaAnswer;
import com.lanretix.android.ast.ASTaCore.model.CaptchaInfo;
import com.lanretix.android.ast.ASTaCore.model.InvitationInfo;
import com.lanretix.android.ast.ASTaCore.model.WowIDAttribute;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class aSTCoreImpl {
    /**
     * Server error code on which checkRemote returns true, so the remote-login poll is posted
     * again instead of ending.
     */
    private static final int ERROR_CODE_RETRY = 3205;
    /**
     * Error code for which the IDAttributeCallback form of getIDAttribute reads the "emailaddr"
     * array from the error response and reports it through onEmailList instead of onFailure.
     */
    private static final int ERROR_CODE_ALIAS_NOT_EMAILADDR = 3061;
    /**
     * Error code on which auIDLogin and wowIdEmailAuthentication fetch a fresh captcha and report
     * onNeedCaptcha rather than a failure.
     */
    private static final int ERROR_CODE_NEED_CAPTCHA_AUTH = 3052;
    /**
     * Error code on which the SMS poll posts checkRunForSMS again at once; any other error ends
     * the SMS poll.
     */
    private static final int ERROR_CODE_RETRY_SMS_AUTH = 3201;
    /**
     * Key looked up in a failed getAuthToken error response; when present, its value is handed to
     * the caller as a URL.
     */
    private static final String KEY_RESOLVE_URL = "resolve_url";
    static final int DEFAULT_THREAD_POOL_SIZE = 4;
    /**
     * Shared by every instance. The first constructor that finds it null creates a pool of
     * DEFAULT_THREAD_POOL_SIZE threads, and all ApiProcessor calls and getLoginInfo run their work
     * on it.
     */
    static ExecutorService executorService;
    private aSTWebNativeAPI webApi;
    /**
     * User agent given to each client built by getaSTHttpsClient. It stays null until
     * setRequestAgent is called, and a change only reaches clients built afterward.
     */
    private String userAgent = null;
    /**
     * Handler of the remote-login polling thread. It is non-null while a remote check is running,
     * which is how remoteLoginCheck, remoteLoginManualCheck and remoteLoginCancel tell whether one
     * is active.
     */
    private Handler handler = null;
    private HandlerThread handlerThread = null;
    /**
     * checkRun reposts itself every 4 seconds while checkRemote asks for a retry; checkManualRun
     * runs checkRemote once on request. stopHandler drops both.
     */
    private Runnable checkRun = null;
    private Runnable checkManualRun = null;
    /**
     * Set only by remoteLoginCancel under remoteLock, so the next checkRemote takes its cancel
     * branch; that method's finally block resets it.
     */
    private boolean remoteCanceled = false;
    /**
     * Guards the remote-polling fields. It is also the monitor that remoteLoginCancel waits on and
     * that every checkRemote path notifies.
     */
    private final Object remoteLock = new Object();
    private Context context;
    /**
     * Busy flags for getMdnByIP and userLoginByNetwork. Each is set when a request starts and
     * cleared on each path that ends it, so a second call in the meantime gets BUSY.
     */
    private boolean isOnGetMdnByIp;
    private boolean isOnUserLoginByNetwork;
    /**
     * SMS-polling counterparts of the remote-login fields, guarded by smsLock; handlerForSMS is
     * non-null while a poll started by userLoginBySMS is active.
     */
    private Handler handlerForSMS = null;
    private HandlerThread handlerThreadForSMS = null;
    private Runnable checkRunForSMS = null;
    /**
     * Set by the 30-second timer in startSMSPolling so the next poll run reports NETWORK_TIMEOUT;
     * cleared again by stopHandlerForSMS.
     */
    private boolean smsCanceled = false;
    private final Object smsLock = new Object();
    /**
     * Seconds since the epoch of the last remoteLoginBySMS request. 0 means none yet, which
     * disables the throttle for the first call.
     */
    private long lastSMSSentTimeSec = 0;

    /**
     * Each instance gets its own aSTWebNativeAPI but reuses the static executor. The context is
     * kept for system services and provider calls.
     */
    public aSTCoreImpl(Context context) {
        this.context = context;
        this.webApi = new aSTWebNativeAPI();
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE);
        }
    }

    private static native String getUserNwLoginHostNameNative();

    private static native String getJudgeAuNetworkHostNameNative();

    /**
     * The wrappers below call these natives synchronously on the caller's thread, except
     * getServiceLoginInfoNative, which getLoginInfo runs on the executor.
     */
    private native void changeServiceTypeNative(aSTHttpsClient aSTHttpsClient, int serviceType, aSTLoginInfo loginInfo);

    private native void initWithParentNative(String packagename, aSTLoginInfo login);

    private native boolean isInitNative();

    private native boolean isParentNative();

    private native void clearNative();

    private native void saveAuIDTokenFromWebViewNative(String auTokenRand, String auIDToken, String encKey, String sig);

    private native void saveCPAuthTokenNative(String clientID, String auToken, String auTokenEncKey, String jws, String sig, String encKey);

    private native void getServiceLoginInfoNative(aSTHttpsClient aSTHttpsClient, int serviceType, aSTLoginInfo loginInfo);

    private native void loginConfirmNative(boolean isOk);

    private native byte[] encryptNative(String input, int keyType);

    private native String decryptNative(byte[] output, int keyType);

    /**
     * Builds a new client for every request, so each request uses the userAgent that is current
     * when it starts.
     */
    private aSTHttpsClient getaSTHttpsClient() {
        return new aSTHttpsClient(userAgent);
    }

    /**
     * Starts remote login by requesting a setting ticket; the returned value is the check result,
     * and the ticket string reaches callback.onResult with OK. Waiting for the login to complete
     * is a separate step started by remoteLoginCheck.
     */
    public aSTCoreResult remoteLoginStart(final String userAgent, final astCoreCallback callback) {
        aLog.d("remoteLoginStart", "1");
        return new StringResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> nativeCallback) {
                webApi.getRemoteSettingTicket(getaSTHttpsClient(), userAgent, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * Runs one poll of the remote ticket on the polling thread under remoteLock. It returns true
     * only when the server answers ERROR_CODE_RETRY, telling checkRun to post itself again. Every
     * other outcome stops the handler and reports to callback once. Each path calls notify, so a
     * remoteLoginCancel blocked in wait() wakes up.
     */
    private boolean checkRemote(astCoreCallback callback) {
        aLog.d("check", "1");
        synchronized (remoteLock) {
            aLog.d("check", "1.1");
            if (!remoteCanceled) {
                try {
                    aLog.d("check", "3 ");
                    // Synchronous call with no callback. Reaching the next line means the request
                    // succeeded; the result is used only for the log line.
                    aSTWebAPI.Result result = webApi.getAstAuIdTokenFromRemoteSettingTicket(getaSTHttpsClient(), null);
                    // The handler is cleared before the callback runs, so a callback that starts a
                    // new remoteLoginCheck is not answered with BUSY.
                    stopHandler();
                    callback.onResult(aSTCoreResult.OK, null);
                    aLog.d("check", "4 " + result.ver);
                    remoteLock.notify();
                    return false;
                } catch (aSTWebAPI.ErrorResponseException e) {
                    aLog.d("check", "5");
                    remoteLock.notify();
                    if (e.getErrorCode() == ERROR_CODE_RETRY) {
                        return true;
                    } else {
                        stopHandler();
                        callback.onResult(aSTNative.convertForCallback(e), null);
                        return false;
                    }
                } catch (Exception e) {
                    remoteLock.notify();
                    stopHandler();
                    callback.onResult(aSTNative.convertForCallback(e), null);
                    return false;
                }
            } else {
                // A cancel was requested: stop polling and wake the waiting remoteLoginCancel,
                // then report CANCEL.
                aLog.d("check", "2");
                stopHandler();
                remoteLock.notify();
                callback.onResult(aSTCoreResult.CANCEL, null);
            }
        }
        return false;
    }

    /**
     * Looper quit() ends the polling thread and discards messages still queued, including the
     * one-hour timeout runnable, so nothing fires after polling stops. When handler is already
     * null, this does nothing.
     */
    private void stopHandler() {
        aLog.d("stopHandler", "1");
        synchronized (remoteLock) {
            aLog.d("stopHandler", "2");
            if (handler != null) {
                aLog.d("stopHandler", "3");
                handlerThread.quit();
                handler = null;
                handlerThread = null;
                checkRun = null;
                checkManualRun = null;
            }
        }
    }

    /**
     * Starts polling on a dedicated HandlerThread. The first check runs after 10 seconds, then
     * another every 4 seconds while checkRemote asks to retry. A one-hour timer ends the poll with
     * NETWORK_TIMEOUT, or with CANCEL if a cancel is pending. Returns BUSY if a poll is already
     * running; the outcome reaches callback from the polling thread.
     */
    public aSTCoreResult remoteLoginCheck(final astCoreCallback callback) {
        if (handler != null) {
            aLog.d("remoteLoginCheck", "0.2");
            return aSTCoreResult.BUSY;
        }
        aLog.d("remoteLoginCheck", "1");
        synchronized (remoteLock) {
            handlerThread = new HandlerThread("aSTCoreRemoteCheck");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            checkRun = new Runnable() {
                @Override
                public void run() {
                    aLog.d("remoteLoginCheck", "2 polling");
                    // handler is read again here because checkRemote may have stopped it; once it
                    // is null, the poll is not posted again.
                    if (checkRemote(callback) && handler != null)
                        handler.postDelayed(this, 4 * 1000);
                }
            };
            checkManualRun = new Runnable() {
                @Override
                public void run() {
                    aLog.d("remoteLoginCheck", "2 manual");
                    checkRemote(callback);
                }
            };
            aLog.d("remoteLoginCheck", "3");
            handler.postDelayed(checkRun, 10 * 1000);
            // Runs only if polling is still alive after an hour, since stopHandler's quit drops it
            // otherwise. A server that keeps answering ERROR_CODE_RETRY gets at most 898 polls (at
            // 10 s, 14 s, …, 3598 s), fewer since each request takes time, before this reports
            // NETWORK_TIMEOUT.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (remoteLock) {
                        stopHandler();
                        if (remoteCanceled) {
                            remoteLock.notify();
                            callback.onResult(aSTCoreResult.CANCEL, null);
                        } else {
                            callback.onResult(aSTCoreResult.NETWORK_TIMEOUT, null);
                        }
                    }
                }
            }, 60 * 60 * 1000);
        }
        return aSTCoreResult.OK;
    }

    /**
     * Queues one immediate checkRemote on the polling thread, ahead of the next delayed poll.
     * Returns ILLEGAL_FUNCTION_CALL when no poll is running.
     */
    public aSTCoreResult remoteLoginManualCheck() {
        aLog.d("remoteLoginManualCheck", "1");
        synchronized (remoteLock) {
            if (handler != null) {
                aLog.d("remoteLoginManualCheck", "2");
                handler.post(checkManualRun);
                return aSTCoreResult.OK;
            } else {
                return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            }
        }
    }

    /**
     * Blocks the caller until the polling thread has handled the cancel. The flag is set under
     * remoteLock, a manual check is queued, and wait() releases the lock. The queued check then
     * runs checkRemote's cancel branch: it stops the handler, notifies, and reports CANCEL to the
     * callback given to remoteLoginCheck.
     */
    public aSTCoreResult remoteLoginCancel() {
        aLog.d("remoteLoginCancel", "1");
        synchronized (remoteLock) {
            if (handler == null)
                return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            try {
                aLog.d("remoteLoginCancel", "2");
                remoteCanceled = true;
                remoteLoginManualCheck();
                aLog.d("remoteLoginCancel", "3");
                // wait() must come after the post: it is what releases remoteLock so the polling
                // thread can run checkRemote.
                remoteLock.wait();
                aLog.d("remoteLoginCancel", "4");
            } catch (InterruptedException e) {
                e.printStackTrace();
                aLog.d("remoteLoginCancel", "5");
            } finally {
                // Reset even after an interrupt, so the next remoteLoginCheck starts uncancelled.
                remoteCanceled = false;
            }
            aLog.d("remoteLoginCancel", "6");
        }
        return aSTCoreResult.OK;
    }

    /**
     * Runs the native lookup on the executor and returns OK at once; the filled aSTLoginInfo or an
     * error arrives through callback. An IllegalStateException from native is reported as
     * NO_LOGIN_INFO; any other exception goes through convertForCallback.
     */
    public aSTCoreResult getLoginInfo(final int serviceType, final astLoginStateCallback callback) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    aSTLoginInfo loginInfo = new aSTLoginInfo();
                    getServiceLoginInfoNative(getaSTHttpsClient(), serviceType, loginInfo);
                    callback.onSuccess(loginInfo);
                } catch (IllegalStateException e) {
                    callback.onFailure(aSTCoreResult.NO_LOGIN_INFO);
                } catch (Exception e) {
                    callback.onFailure(aSTNative.convertForCallback(e));
                }
            }
        });

        return aSTCoreResult.OK;
    }

    /**
     * A success here carries no data, so onSuccess gets null; failures use the conversion that
     * GenericApiProcessor supplies. Many methods below follow the same shape.
     */
    public aSTCoreResult linkIdToCntrct(boolean isAuto, final GenericCallback<Void> callback) {
        return new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.linkIdToCntrct(getaSTHttpsClient(), isAuto, nativeCallback);
            }

            @Override
            public void onApiSuccess(aSTWebAPI.Result s) {
                callback.onSuccess(null);
            }
        }.call(executorService);
    }

    /**
     * Goes through aSTProviderClient rather than webApi, but keeps the same check-then-callback
     * flow and result codes.
     */
    public aSTCoreResult changeParent(String package_name_fr, String package_name_to, GenericCallback<Void> callback) {
        return new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                aLog.d("changeParent call");
                aSTProviderClient.changeParent(package_name_fr, package_name_to, nativeCallback);
            }

            @Override
            public void onApiSuccess(aSTWebAPI.Result s) {
                callback.onSuccess(null);
            }
        }.call(executorService);
    }

    /**
     * Synchronous: the native call runs on the caller's thread with a fresh client, and its
     * exceptions become the return value, NotAuthorizedException as NO_LOGIN_INFO.
     */
    public aSTCoreResult changeServiceType(int serviceType, aSTLoginInfo loginInfo) {
        try {
            changeServiceTypeNative(getaSTHttpsClient(), serviceType, loginInfo);
            return aSTCoreResult.OK;
        } catch (aSTNative.NotAuthorizedException e) {
            return aSTCoreResult.NO_LOGIN_INFO;
        } catch (Exception e) {
            return aSTNative.convert(e);
        }
    }

    /**
     * Logs out each token separately, so a failure on one does not stop the rest. Afterwards
     * clear() stops both pollers and clears native state. OK is returned whatever the logouts did,
     * and an empty list goes straight to clear().
     */
    public aSTCoreResult auIDLogout(List<String> accessTokens, Context context) {
        for (String accessToken : accessTokens) {
            try {
                aSTProviderClient.logout(context, accessToken);
            } catch (Exception e) {
            }
        }
        clear();
        return aSTCoreResult.OK;
    }

    private void clear() {
        // Ends any remote or SMS poll first, so no polling thread keeps running after the native
        // state is cleared.
        stopHandler();
        stopHandlerForSMS();
        clearNative();
    }

    public void initWithParent(String packageName, aSTLoginInfo loginInfo) {
        initWithParentNative(packageName, loginInfo);
    }


    public boolean isInit() {
        return isInitNative();
    }

    /**
     * Returns the check result. On success, onSuccess gets the token, the secret and the cache
     * flag. On failure, an error response that carries resolve_url is reported together with that
     * URL, and a malformed URL is reported as INTERNAL_ERROR.
     */
    public aSTCoreResult getAuthToken(boolean isMnp, String authTokenType, String
            caller_id, final authTokenCallback callback) {
        return new ApiProcessor<aSTWebAPI.CpAuthTokenResult>() {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.CpAuthTokenResult> nativeCallback) {
                webApi.getCPAuOneToken(getaSTHttpsClient(), isMnp, authTokenType, caller_id, nativeCallback);
            }

            @Override
            public void onApiSuccess(aSTWebAPI.CpAuthTokenResult result) {
                callback.onSuccess(aSTCoreResult.OK, result.token, result.secret, result.useCacheData);
            }

            @Override
            public void onApiFailed(Throwable e) {
                if (e instanceof aSTWebAPI.ErrorResponseException) {
                    // optString with a null fallback yields null when the key is absent, which
                    // selects the plain onFailure below.
                    String resolveUrl = ((aSTWebAPI.ErrorResponseException) e).response.optString(KEY_RESOLVE_URL, null);
                    if (resolveUrl == null) {
                        callback.onFailure(aSTNative.convertForCallback(e));
                    } else {
                        try {
                            callback.onFailure(aSTNative.convertForCallback(e), new URL(resolveUrl));
                        } catch (MalformedURLException malformedURLException) {
                            callback.onFailure(aSTCoreResult.INTERNAL_ERROR);
                        }
                    }
                } else {
                    callback.onFailure(aSTNative.convertForCallback(e));
                }
            }
        }.call(executorService);
    }

    public aSTCoreResult saveCPAuthToken(String clientID, String auToken, String auTokenEncKey, String jws, String sig, String encKey) {
        try {
            saveCPAuthTokenNative(clientID, auToken, auTokenEncKey, jws, sig, encKey);
            return aSTCoreResult.OK;
        } catch (aSTNative.PermissionException e) {
            return aSTCoreResult.NO_PERMISSION;
        } catch (aSTNative.AppNotFoundException e) {
            return aSTCoreResult.APPLICATION_NOT_FOUND;
        } catch (aSTNative.ServiceMismatchException e) {
            return aSTCoreResult.SERVICE_MISMATCH;
        } catch (Exception e) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    /**
     * convertCode turns a check code of 2 into 4 before it is stored, so the returned result and
     * the callback gate both see 4. For example, a check of 2 makes call return
     * aSTUtil.getAstCoreResult(4, INTERNAL_ERROR) and suppresses the callback.
     */
    public aSTCoreResult auIDOneClickLogin(final String OneTimeTicket, final String sk, final String ts, final int procType, final astCoreCallback callback) {
        return new ResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.auIDTokenOneTimeAuth(getaSTHttpsClient(), OneTimeTicket, sk, ts, procType, nativeCallback);
            }

            // Same 2-to-4 check-code mapping as described for auIDOneClickLogin; every other code
            // passes through.
            @Override
            public int convertCode(int error) {
                if (error == 2)
                    return 4;
                else
                    return super.convertCode(error);
            }
        }.call(executorService);
    }

    /**
     * Plain ResultApiProcessor: OK with null data on success, the converted error on failure.
     */
    public aSTCoreResult auIDToken_resolver(final String TokenUpdateTicket, final String sk, final String ts, final astCoreCallback callback) {
        return new ResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.auIDTokenReissue(getaSTHttpsClient(), TokenUpdateTicket, sk, ts, nativeCallback);
            }
        }.call(executorService);
    }

    public aSTCoreResult auOneClickLogin(final String OneTimeTicket, final String sk, final String ts, String refreshParam, final astCoreCallback callback) {
        // A null refreshParam is sent as "0"; any other value is sent as given.
        final String refreshFlag = refreshParam == null ? "0" : refreshParam;
        return new ResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.auTokenOneTimeAuth(getaSTHttpsClient(), OneTimeTicket, sk, ts, refreshFlag, nativeCallback);
            }

            @Override
            public int convertCode(int error) {
                // Same 2-to-4 check-code mapping as auIDOneClickLogin.
                if (error == 2)
                    return 4;
                else
                    return super.convertCode(error);
            }
        }.call(executorService);

    }

    /**
     * Static and independent of any instance. It uses a client with no user agent, returns OK at
     * once, and forwards the listener's result with null data.
     */
    public static aSTCoreResult auIDToken_resolverAPI(final String tokenUpdateTicket, final astCoreCallback callback) {
        aSTWebAPI.auIDToken_resolverAPI(new aSTHttpsClient(null), tokenUpdateTicket, new aSTWebAPI.AuIDTokenReissueListenerAPI() {
            @Override
            public void done(aSTCoreResult result) {
                callback.onResult(result, null);
            }
        });
        return aSTCoreResult.OK;
    }

    /**
     * Static like auIDToken_resolverAPI: no user agent, immediate OK, and the listener's result
     * forwarded with null data.
     */
    public static aSTCoreResult auIDOneClickLoginAPI(String oneTimeTicket, int procType, final astCoreCallback callback) {
        aSTWebAPI.auIDOneClickLoginAPI(new aSTHttpsClient(null), oneTimeTicket, procType, new aSTWebAPI.AuIDTokenOneTimeAuthListenerAPI() {
            @Override
            public void done(aSTCoreResult result) {
                callback.onResult(result, null);
            }
        });
        return aSTCoreResult.OK;
    }


    /**
     * Static like the two methods above; only the request differs.
     */
    public static aSTCoreResult auOneClickLoginAPI(String oneTimeTicket, final astCoreCallback callback) {
        aSTWebAPI.auTokenOneTimeAuthAPI(new aSTHttpsClient(null), oneTimeTicket, new aSTWebAPI.AuTokenOneTimeAuthListenerAPI() {
            @Override
            public void done(aSTCoreResult result) {
                callback.onResult(result, null);
            }
        });
        return aSTCoreResult.OK;
    }

    /**
     * Synchronous. Known native exceptions map to their result codes, and anything else becomes
     * INTERNAL_ERROR.
     */
    public aSTCoreResult saveAuIDTokenFromWebView(String auTokenRand, String auIDToken, String encKey, String sig) {
        try {
            saveAuIDTokenFromWebViewNative(auTokenRand, auIDToken, encKey, sig);
            return aSTCoreResult.OK;
        } catch (aSTNative.PermissionException e) {
            return aSTCoreResult.NO_PERMISSION;
        } catch (aSTNative.AppNotFoundException e) {
            return aSTCoreResult.APPLICATION_NOT_FOUND;
        } catch (Exception e) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    /**
     * Only SecurityException2 is mapped, to INTERNAL_ERROR. The key type is passed straight to
     * native.
     */
    public aSTEncryptResult encrypt(String input, int type) {
        try {
            byte[] output = encryptNative(input, type);
            return new aSTEncryptResult(aSTCoreResult.OK, output);
        } catch (aSTNative.SecurityException2 e) {
            return new aSTEncryptResult(aSTCoreResult.INTERNAL_ERROR);
        }
    }

    /**
     * An IllegalArgumentException from native is reported as INVALID_ARGUMENT, and
     * SecurityException2 as INTERNAL_ERROR.
     */
    public aSTDecryptResult decrypt(byte[] output, int type) {
        try {
            String input = decryptNative(output, type);
            return new aSTDecryptResult(aSTCoreResult.OK, input);
        } catch (aSTNative.SecurityException2 e) {
            return new aSTDecryptResult(aSTCoreResult.INTERNAL_ERROR);
        } catch (IllegalArgumentException ile) {
            return new aSTDecryptResult(aSTCoreResult.INVALID_ARGUMENT);
        }
    }

    /**
     * Fills the caller's list through aSTProviderClient and returns the provider's result code.
     */
    public aSTCoreResult get_aSTAuthTokenInfo(String auid, List<aSTAuthTokenInfo> tokenInfoList) {
        return aSTProviderClient.loadAuthTokenInfo(auid, tokenInfoList);
    }

    public aSTCoreResult delete_aSTAuthTokenInfo(String auid) {
        return aSTProviderClient.delAuthToken(auid);
    }

    /**
     * MD5 of the UTF-8 bytes. Any exception yields null, which bytesToHexString passes on
     * unchanged.
     */
    private static byte[] md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(getBytes(s));
            return result;
        } catch (Exception e) {

        }

        return null;
    }

    private static byte[] getBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Writes two lowercase hex digits per byte, with %02x treating a byte as unsigned. For
     * example, {0x0f, (byte) 0xa0} becomes "0fa0", and a 16-byte MD5 digest becomes 32 characters.
     */
    private static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    public aSTCoreResult auIDAuth(final astCoreCallback callback) {
        return new StringResultApiProcessor(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.StringResult result) {
                // Only an output of exactly "ON" counts as OK. Anything else, including null, is
                // PASSWORD_UNSETTING, and the raw output is passed in both cases.
                aSTCoreResult authResult = ("ON".equals(result.output)) ? aSTCoreResult.OK : aSTCoreResult.PASSWORD_UNSETTING;
                callback.onResult(authResult, result.output);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> nativeCallback) {
                webApi.getAuIDTokenFromAuToken(getaSTHttpsClient(), nativeCallback);
            }

            @Override
            public int convertCode(int error) {
                // Same 2-to-4 check-code mapping as auIDOneClickLogin.
                if (error == 2)
                    return 4;
                else
                    return super.convertCode(error);
            }
        }.call(executorService);
    }

    /**
     * The auth code and user name are passed to the request as given; success reports null.
     */
    public aSTCoreResult registerAuIDFromAuToken(String authCode, String userName, GenericCallback<Void> callback) {
        return new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.Result response) {
                callback.onSuccess(null);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.registerAuIDFromAuToken(getaSTHttpsClient(), authCode, userName, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * Uses authCsPw with a null MDN, whereas remoteLoginBySMS passes one.
     */
    public aSTCoreResult checkSecurityPassword(String accessToken, final astCoreCallback callback) {
        return new ResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.authCsPw(getaSTHttpsClient(), null, accessToken, nativeCallback);
            }
        }.call(executorService);
    }

    public aSTCoreResult checkSecurityPasswordByNetwork(String token, GenericCallback<Void> callback) {
        return new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.Result response) {
                callback.onSuccess(null);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.authCsPwByNetwork(getaSTHttpsClient(), token, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * acceptedRulecodes and the cache flag are passed through unchanged; the request's data is not
     * surfaced, only success or failure.
     */
    public aSTCoreResult getRulesAcptStat(String acceptedRulecodes, boolean cache, GenericCallback<Void> callback) {
        return new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.Result response) {
                callback.onSuccess(null);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.getRulesAcptStat(getaSTHttpsClient(), acceptedRulecodes, cache, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * Sends the secret info object as given; success reports OK with null data.
     */
    public aSTCoreResult setIDAttribute(aSTCore.auIDSecretInfo secretInfo, astCoreCallback callback) {
        return new ResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.registerAuIDAttrib(getaSTHttpsClient(), secretInfo, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * codeChallenge is the one argument not marked NonNull and is passed through as is.
     */
    public aSTCoreResult getiAstAuOneTokenOIDC(@NonNull String userId,
                                               @NonNull String clientId,
                                               @NonNull String nonce,
                                               String codeChallenge,
                                               @NonNull GenericCallback<Void> callback) {
        return new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.Result response) {
                callback.onSuccess(null);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.getiAstAuOneTokenOIDC(getaSTHttpsClient(), userId, clientId, nonce, codeChallenge, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * The alias is URL-encoded here, before any request; for example "a b@c" becomes "a+b%40c". If
     * encoding fails, INTERNAL_ERROR is returned without running anything.
     */
    public aSTCoreResult custEmailSendReserve(String aliasID, astCoreCallback callback) {
        String aliasIDEnc;
        try {
            aliasIDEnc = URLEncoder.encode(aliasID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return aSTCoreResult.INTERNAL_ERROR;
        }
        aLog.d("custEmailSendReserve", aliasIDEnc);
        return new ResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.custEmailSendReserve(getaSTHttpsClient(), aliasIDEnc, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * The one-time password goes to the request unencoded; success reports OK with null data.
     */
    public aSTCoreResult custEmailDeliveryConfirmAndChangeAliasId(String onetimePassword, astCoreCallback callback) {
        return new ResultApiProcessor(callback) {

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.custEmailDeliveryConfirmAndChangeAliasId(getaSTHttpsClient(), onetimePassword, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * Throttles repeat calls within 3 seconds. For example, with lastSMSSentTimeSec = 100, a call
     * at 103 gets BUSY (103 - 100 = 3), while a call at 104 proceeds.
     */
    public aSTCoreResult remoteLoginBySMS(final String MDN, String PIN, final astCoreCallback callback) {
        long nowSec = System.currentTimeMillis() / 1000;
        if (lastSMSSentTimeSec > 0 && nowSec - lastSMSSentTimeSec <= 3) {
            return aSTCoreResult.BUSY;
        }
        // Recorded before the request, so a request that later fails still counts against the next
        // call's window.
        lastSMSSentTimeSec = nowSec;
        return new ResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.authCsPw(getaSTHttpsClient(), MDN, PIN, nativeCallback);
            }

            @Override
            public void onApiSuccess(aSTWebAPI.Result response) {
                // sendSms runs synchronously on the thread delivering the authCsPw success, and
                // only its outcome reaches callback.
                try {
                    webApi.sendSms(getaSTHttpsClient(), MDN, null);
                    callback.onResult(aSTCoreResult.OK, null);
                } catch (Exception e) {
                    callback.onResult(aSTNative.convertForCallback(e), null);
                }
            }
        }.call(executorService);
    }

    /**
     * Quitting the looper discards any queued checkRunForSMS. smsCanceled is reset so the next
     * poll starts clean, and nothing happens if no poll is running.
     */
    private void stopHandlerForSMS() {
        synchronized (smsLock) {
            if (handlerForSMS != null) {
                handlerThreadForSMS.quit();
                handlerForSMS = null;
                handlerThreadForSMS = null;
                checkRunForSMS = null;
                smsCanceled = false;
            }
        }
    }

    /**
     * Returns BUSY while an SMS poll is running. Polling starts only after the ticket request
     * succeeds, and its result arrives through startSMSPolling.
     */
    public aSTCoreResult userLoginBySMS(String MDN, final GenericCallback<Integer> callback) {
        if (handlerForSMS != null) {
            return aSTCoreResult.BUSY;
        }
        return new ApiProcessor<aSTWebAPI.Result>() {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.getSmsAuthTicketNoCMail(getaSTHttpsClient(), MDN, nativeCallback);
            }

            @Override
            public void onApiSuccess(aSTWebAPI.Result result) {
                startSMSPolling(callback);
            }

            @Override
            public void onApiFailed(Throwable e) {
                callback.onFailure(aSTNative.convertForCallback(e));
            }
        }.call(executorService);
    }

    /**
     * Runs the first poll 500 ms after start on its own HandlerThread. A daemon Timer ends the
     * attempt after 30 seconds unless a terminal answer cancels it first.
     */
    private void startSMSPolling(final GenericCallback<Integer> callback) {
        handlerThreadForSMS = new HandlerThread("aSTCoreSMSAuth");
        handlerThreadForSMS.start();
        handlerForSMS = new Handler(handlerThreadForSMS.getLooper());
        final Handler smsHandler = handlerForSMS;
        final Timer smsAuthCancelTimer = new Timer(true);
        smsAuthCancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (smsLock) {
                    // Only this polling, if still running: a stopped one leaves no flag behind.
                    if (handlerForSMS == smsHandler) {
                        smsCanceled = true;
                        smsHandler.post(checkRunForSMS);
                    }
                }
            }
        }, 30000);

        // Each run takes one of four outcomes. It reports the timeout, reports success with the
        // output parsed as an int, or polls again on ERROR_CODE_RETRY_SMS_AUTH. Any other error is
        // reported, and every terminal outcome stops the handler. Runs that end with a server
        // answer or exception also cancel the timer.
        checkRunForSMS = new Runnable() {
            @Override
            public void run() {
                if (smsCanceled) {
                    callback.onFailure(aSTCoreResult.NETWORK_TIMEOUT);
                    stopHandlerForSMS();
                    return;
                }
                try {
                    // Synchronous poll on the polling thread. Non-numeric output makes parseInt
                    // throw before onSuccess, and the generic catch then reports it as a failure.
                    aSTWebAPI.StringResult result = webApi.getAuTokenFromSmsAuthTicket(getaSTHttpsClient(), null, null, true, false, null);
                    callback.onSuccess(Integer.parseInt(result.output));
                    stopHandlerForSMS();
                    smsAuthCancelTimer.cancel();
                } catch (aSTWebAPI.ErrorResponseException errorResponseException) {
                    if (errorResponseException.getErrorCode() == ERROR_CODE_RETRY_SMS_AUTH) {
                        synchronized (smsLock) {
                            // Reposted with no delay, so retries run back to back until another
                            // answer arrives or the 30-second timer sets smsCanceled. The null
                            // check skips the repost if the poll was already stopped.
                            if (handlerForSMS != null) {
                                handlerForSMS.post(checkRunForSMS);
                            }
                        }

                    } else {
                        callback.onFailure(aSTNative.convertForCallback(errorResponseException));
                        stopHandlerForSMS();
                        smsAuthCancelTimer.cancel();
                    }
                } catch (Exception e) {
                    callback.onFailure(aSTNative.convertForCallback(e));
                    stopHandlerForSMS();
                    smsAuthCancelTimer.cancel();
                }
            }
        };
        handlerForSMS.postDelayed(checkRunForSMS, 500);
    }

    public aSTCoreResult auIDLogin(String auID, String password, int aliasChgSkip, final int captchaMode, final auID2stepLoginCallback callback) {
        // Same as the full overload, with no captcha id or code.
        return auIDLogin(auID, password, null, null, aliasChgSkip, captchaMode, callback);
    }

    /**
     * On success, fills info.allDisagreeInfolist from the "alldisagreeInfos" array, then passes
     * the raw output to onSuccess.
     */
    public aSTCoreResult getIDAttribute(aSTCore.auIDAttributeInfo info, boolean refresh, IDAttributeCallback callback) {
        return new ApiProcessor<aSTWebAPI.StringResult>() {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> callback) {
                // This callback parameter shadows the outer IDAttributeCallback; here it is the
                // native ProcessCallback.
                webApi.getiAliasAuID(getaSTHttpsClient(), info, refresh, callback);
            }

            @Override
            public void onApiSuccess(aSTWebAPI.StringResult result) {
                JSONArray json_array;
                try {
                    JSONObject json = new JSONObject(result.output);
                    json_array = json.getJSONArray("alldisagreeInfos");
                    // The array is sized first. If a later entry fails to parse, earlier slots
                    // stay filled and the rest stay null. If the key is missing, the list is left
                    // unchanged. Either way onSuccess still runs, because the JSONException is
                    // only printed.
                    info.allDisagreeInfolist = new aSTCore.allDisagreeInfo[json_array.length()];
                    for (int i = 0; i < json_array.length(); i++) {
                        aSTCore.allDisagreeInfo allDisagreeInfo = new aSTCore.allDisagreeInfo();
                        JSONObject object = json_array.getJSONObject(i);

                        allDisagreeInfo.rulecode = object.getString("ruleCode");
                        allDisagreeInfo.ruleNumCode = object.getString("ruleNumCode");
                        info.allDisagreeInfolist[i] = allDisagreeInfo;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onSuccess(result.output);
            }

            @Override
            public void onApiFailed(Throwable e) {
                aLog.d("onApiFailed");
                if (e instanceof aSTWebAPI.ErrorResponseException) {
                    if (((aSTWebAPI.ErrorResponseException) e).getErrorCode() == ERROR_CODE_ALIAS_NOT_EMAILADDR) {
                        try {
                            // Copies the "emailaddr" strings in order; a malformed array becomes
                            // INTERNAL_ERROR instead of a list.
                            JSONArray jsonArray = ((aSTWebAPI.ErrorResponseException) e).response.getJSONArray("emailaddr");
                            String emailAddrList[] = new String[jsonArray.length()];

                            for (int i = 0; i < jsonArray.length(); i++) {
                                emailAddrList[i] = jsonArray.getString(i);
                            }
                            aLog.d("onEmailList");
                            callback.onEmailList(emailAddrList);

                        } catch (JSONException jsonException) {
                            callback.onFailure(aSTCoreResult.INTERNAL_ERROR);
                        }
                    } else {
                        callback.onFailure(aSTNative.convertForCallback(e));
                    }
                } else {
                    callback.onFailure(aSTNative.convertForCallback(e));
                }
            }
        }.call(executorService);
    }

    /**
     * Overload for astCoreCallback that skips the parsing and hands back the raw output with OK.
     */
    public aSTCoreResult getIDAttribute(aSTCore.auIDAttributeInfo info, boolean refresh, astCoreCallback callback) {
        return new StringResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> nativeCallback) {
                webApi.getiAliasAuID(getaSTHttpsClient(), info, refresh, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * Synchronous captcha fetch with a null callback, used inside failure handlers, so it runs on
     * the thread delivering the failure. Its exceptions are caught by the callers.
     */
    private CaptchaInfo getCaptchaInfo(final int captchaMode) {
        aSTWebAPI.CaptchaResult result = webApi.getiCaptchaIDImgUrl(getaSTHttpsClient(), captchaMode, null);
        return new CaptchaInfo(result.id, result.url, result.width, result.height);
    }

    /**
     * Asynchronous form: the captcha's id, URL and size arrive through callback as a CaptchaInfo.
     */
    public aSTCoreResult getCaptchaInfo(final int captchaMode, final GenericCallback<CaptchaInfo> callback) {
        return new ApiProcessor<aSTWebAPI.CaptchaResult>() {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.CaptchaResult> nativeCallback) {
                webApi.getiCaptchaIDImgUrl(getaSTHttpsClient(), captchaMode, nativeCallback);
            }

            @Override
            public void onApiSuccess(aSTWebAPI.CaptchaResult result) {
                callback.onSuccess(new CaptchaInfo(result.id, result.url, result.width, result.height));
            }

            @Override
            public void onApiFailed(Throwable e) {
                callback.onFailure(aSTNative.convertForCallback(e));
            }
        }.call(executorService);
    }

    /**
     * The password is sent as the lowercase hex MD5 of its UTF-8 bytes, computed on the executor
     * thread.
     */
    public aSTCoreResult auIDLogin(String auID, String password, String captchaId, String captchaCode, int aliasChgSkip, final int captchaMode, final auID2stepLoginCallback callback) {
        return new ApiProcessor<aSTWebAPI.StringResult>() {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> nativeCallback) {
                webApi.auIDLogin(getaSTHttpsClient(), auID, bytesToHexString(md5(password)), captchaId, captchaCode, aliasChgSkip, nativeCallback);
            }

            @Override
            public void onApiSuccess(aSTWebAPI.StringResult result) {
                try {
                    // The login output must be a URL; a malformed one is reported as
                    // INTERNAL_ERROR.
                    callback.onSuccess(new URL(result.output));
                } catch (MalformedURLException e) {
                    callback.onFailure(aSTCoreResult.INTERNAL_ERROR);
                }
            }

            @Override
            public void onApiFailed(Throwable e) {
                if (e instanceof aSTWebAPI.ErrorResponseException) {
                    // Instead of failing, this fetches a new captcha and hands its id, URL and
                    // size to the caller, who can retry through this overload with the answer.
                    if (((aSTWebAPI.ErrorResponseException) e).getErrorCode() == ERROR_CODE_NEED_CAPTCHA_AUTH) {
                        try {
                            CaptchaInfo captchaInfo = getCaptchaInfo(captchaMode);
                            callback.onNeedCaptcha(captchaInfo.captchaID, captchaInfo.captchaUrl, captchaInfo.width, captchaInfo.height);
                        } catch (Exception captchaException) {
                            callback.onFailure(aSTNative.convertForCallback(captchaException));
                        }
                    } else {
                        callback.onFailure(aSTNative.convertForCallback(e));
                    }
                } else {
                    callback.onFailure(aSTNative.convertForCallback(e));
                }
            }
        }.call(executorService);
    }


    /**
     * On success the output is parsed as a JSON object; output that is not JSON becomes
     * INTERNAL_ERROR.
     */
    public aSTCoreResult get2stepVerificationURL(final String callerID, boolean cache, final astCoreVerificationUrlCallback callback) {
        return new ApiProcessor<aSTWebAPI.StringResult>() {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> nativeCallback) {
                webApi.getTFAAuthUrl(getaSTHttpsClient(), callerID, cache, nativeCallback);
            }

            @Override
            public void onApiSuccess(aSTWebAPI.StringResult result) {
                try {
                    callback.onResult(aSTCoreResult.OK, new JSONObject(result.output));
                } catch (JSONException e) {
                    callback.onFailure(aSTCoreResult.INTERNAL_ERROR);
                }
            }

            @Override
            public void onApiFailed(Throwable e) {
                callback.onFailure(aSTNative.convertForCallback(e));
            }

            @Override
            public int convertCode(int error) {
                // Same 2-to-4 check-code mapping as auIDOneClickLogin.
                if (error == 2)
                    return 4;
                else
                    return super.convertCode(error);
            }
        }.call(executorService);
    }


    public aSTCoreResult getBarcodeImg(final BarcodeCallback callback) {
        return new ApiProcessor<aSTWebAPI.BarcodeResult>() {

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.BarcodeResult> nativeCallback) {
                webApi.getBarcodeImg(getaSTHttpsClient(), nativeCallback);
            }

            @Override
            public void onApiSuccess(aSTWebAPI.BarcodeResult result) {
                // Width and height arrive as strings and are parsed to ints here, next to the
                // Base64 image.
                callback.onSuccess(aSTCoreResult.OK, Integer.parseInt(result.width), Integer.parseInt(result.height), result.base64Img);
            }

            @Override
            public void onApiFailed(Throwable e) {
                callback.onFailure(aSTNative.convertForCallback(e));
            }
        }.call(executorService);

    }

    /**
     * The new password and cache flag are passed to the request unchanged; success reports null.
     */
    public aSTCoreResult updateCsPWd(@NonNull String csPwd, boolean cache, final @NonNull GenericCallback<Void> callback) {
        return new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.Result response) {
                callback.onSuccess(null);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.updateCsPwd(getaSTHttpsClient(), csPwd, cache, nativeCallback);
            }
        }.call(executorService);
    }

    public aSTCoreResult getUserMDN(astCoreCallback callback) {
        return new StringResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> nativeCallback) {
                webApi.getUserMDN(getaSTHttpsClient(), nativeCallback);
            }

            @Override
            public int convertCode(int error) {
                // Same 2-to-4 check-code mapping as auIDOneClickLogin.
                if (error == 2)
                    return 4;
                else
                    return super.convertCode(error);
            }

        }.call(executorService);
    }

    /**
     * Sends the login over the mobile network, one call at a time: BUSY while a previous call is
     * in flight. The busy flag is cleared on every ending path: the 2-second timeout, the API's
     * success or failure, a failed check, and a SecurityException.
     */
    public aSTCoreResult userLoginByNetwork(String mdn, boolean lowerType, final astCoreCallback callback) {
        if (isOnUserLoginByNetwork) {
            return aSTCoreResult.BUSY;
        }
        isOnUserLoginByNetwork = true;
        final Timer mTimer = new Timer(true);
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The request must use this environment's client, so the API call waits for onReady
            // instead of using getaSTHttpsClient.
            final URLConnectionEnv connectionEnv = new MobileConnectionEnvLollipop(connectivityManager, userAgent, 10000, 10000);
            final String finalMdn = mdn;
            // If the mobile environment is not ready within 2 seconds, this releases it, clears
            // the busy flag and reports MOBILE_NETWORK_NOT_FOUND.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimer.cancel();
                    connectionEnv.releaseEnv();
                    isOnUserLoginByNetwork = false;
                    callback.onResult(aSTCoreResult.MOBILE_NETWORK_NOT_FOUND, null);
                }
            }, 2000);
            connectionEnv.prepare(new URLConnectionEnv.PrepareCallback() {
                @Override
                public void onReady(URLConnectionEnv env) {
                    // Stops the pending 2-second timeout now that the environment is ready.
                    mTimer.cancel();
                    aSTCoreResult r1 = new ResultApiProcessor(callback) {
                        @Override
                        public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                            aLog.d("input mdn " + finalMdn);
                            webApi.userLoginByNetwork(env.getHttpsClient(), finalMdn, lowerType, nativeCallback);
                        }

                        @Override
                        public void onApiSuccess(aSTWebAPI.Result result) {
                            // The release and flag reset come before the callback, so a callback
                            // that starts a new login is not refused as BUSY.
                            connectionEnv.releaseEnv();
                            isOnUserLoginByNetwork = false;
                            super.onApiSuccess(result);
                        }

                        @Override
                        public void onApiFailed(Throwable e) {
                            connectionEnv.releaseEnv();
                            isOnUserLoginByNetwork = false;
                            super.onApiFailed(e);
                        }
                    }.call(executorService);
                    // A failed check suppresses onApiSuccess and onApiFailed. This block is
                    // therefore the only place that releases the environment and reports that
                    // result.
                    if (r1.getCode() != 0) {
                        connectionEnv.releaseEnv();
                        isOnUserLoginByNetwork = false;
                        callback.onResult(r1, null);
                    }
                }
            });
        } catch (SecurityException secEx) {
            // A SecurityException raised before this method returns undoes the timer and the busy
            // flag, and NO_PERMISSION is returned directly.
            secEx.printStackTrace();
            mTimer.cancel();
            isOnUserLoginByNetwork = false;
            return aSTCoreResult.NO_PERMISSION;
        }
        return aSTCoreResult.OK;
    }

    /**
     * All arguments are passed to the request unchanged; success reports OK with null data.
     */
    public aSTCoreResult userLoginByReceiveSMS(String authTicket, String mdn, String accountId, boolean lowerType, boolean accountIdMatchSkip, astCoreCallback callback) {
        return new ResultApiProcessor(callback) {
            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.getSmsAuthTicket(getaSTHttpsClient(), authTicket, mdn, accountId, lowerType, accountIdMatchSkip, nativeCallback);
            }
        }.call(executorService);
    }

    public aSTCoreResult getSmsAuthTicketNoCMail(final GenericCallback<String> callback) {
        return new GenericApiProcessor<String, aSTWebAPI.StringResult>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.StringResult response) {
                // The ticket string from the server goes to onSuccess as is.
                callback.onSuccess(response.output);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> nativeCallback) {
                webApi.getSmsAuthTicketNoCMailNoSMS(getaSTHttpsClient(), nativeCallback);
            }
        }.call(executorService);
    }

    public boolean isParent() {
        return isParentNative();
    }

    /**
     * Maps SecurityException2 to SECURITY_EXCEPTION2 and IllegalStateException to
     * ILLEGAL_FUNCTION_CALL; any other exception becomes INTERNAL_ERROR.
     */
    public aSTCoreResult loginConfirm(boolean isOk) {
        try {
            loginConfirmNative(isOk);
            return aSTCoreResult.OK;
        } catch (aSTNative.SecurityException2 e) {
            return aSTCoreResult.SECURITY_EXCEPTION2;
        } catch (IllegalStateException e) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        } catch (Exception e) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    /**
     * Passes the two PendingIntents through to webApi; this request takes no https client.
     */
    public aSTCoreResult sendSmsAuthTicket(final String phoneNumber, PendingIntent sentPI, PendingIntent deliveryPI, GenericCallback<Void> callback) {
        return new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.Result response) {
                callback.onSuccess(null);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.sendSmsAuthTicket(phoneNumber, sentPI, deliveryPI, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * The id is URL-encoded before the request, as in custEmailSendReserve, and the server's
     * string answer goes to onSuccess.
     */
    public aSTCoreResult checkIdExist(@NonNull String id, @NonNull GenericCallback<String> callback) {
        String encodedId;
        try {
            encodedId = URLEncoder.encode(id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return aSTCoreResult.INTERNAL_ERROR;
        }
        return new GenericApiProcessor<String, aSTWebAPI.StringResult>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.StringResult response) {
                callback.onSuccess(response.output);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> nativeCallback) {
                webApi.checkIdExist(getaSTHttpsClient(), encodedId, nativeCallback);
            }
        }.call(executorService);
    }

    public void setRequestAgent(String userAgent) {
        // Only clients built afterward by getaSTHttpsClient and by the mobile-network flows pick
        // up the new value.
        this.userAgent = userAgent;
    }

    public boolean getAccountLoginAgreement(String accountId) {
        return aSTProviderClient.loadAgree(context, accountId);
    }

    public aSTCoreResult setAccountLoginAgreement(String accountId, boolean agree) {
        return aSTProviderClient.saveAgree(context, accountId, agree);
    }

    /**
     * Fills the caller's JSONObject through aSTProviderClient and returns the provider's code.
     */
    public aSTCoreResult getApplicationInfo(String pkg, JSONObject appinfo) {
        return aSTProviderClient.loadAppinfo(pkg, appinfo);
    }

    public aSTCoreResult setApplicationInfo(String pkg, JSONObject appinfoJsonObj) {
        // The JSON is stored as its string form.
        return aSTProviderClient.saveAppinfo(context, pkg, appinfoJsonObj.toString());
    }

    public aSTCoreResult getAuTokenFromSmsAuthTicket(String SmsAuthTicket, String MDN, boolean setAuTokenFlag, boolean CheckMDN, GenericCallback<Integer> callback) {
        return new GenericApiProcessor<Integer, aSTWebAPI.StringResult>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.StringResult response) {
                // The output must be numeric; parseInt converts it before onSuccess.
                callback.onSuccess(Integer.parseInt(response.output));
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> nativeCallback) {
                webApi.getAuTokenFromSmsAuthTicket(getaSTHttpsClient(), SmsAuthTicket, MDN, setAuTokenFlag, CheckMDN, nativeCallback);
            }
        }.call(executorService);
    }

    public aSTCoreResult wowGetIdAttribute(boolean refresh, @NonNull GenericCallback<WowIDAttribute> callback) {
        return new GenericApiProcessor<WowIDAttribute, aSTWebAPI.StringResult>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.StringResult response) {
                try {
                    // Takes the "userattr" string; bad JSON or a missing key goes to onFailure
                    // instead of being thrown.
                    JSONObject json = new JSONObject(response.output);
                    String aliasMDN = json.getString("userattr");
                    callback.onSuccess(new WowIDAttribute(aliasMDN));
                } catch (JSONException je) {
                    callback.onFailure(aSTNative.convertForCallback(je));
                }
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> nativeCallback) {
                webApi.wowGetIdAttribute(getaSTHttpsClient(), refresh, nativeCallback);
            }
        }.call(executorService);
    }

    public aSTCoreResult wowSetIdAttribute(final int tokenType, final int
            procType, final @Nullable String newSecureCode, final @Nullable String
                                                   primaryAttrib, final boolean attribServerCachedValueUsed, @NonNull GenericCallback<Void> callback) {
        return new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.Result response) {
                callback.onSuccess(null);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                webApi.wowSetIdAttribute(getaSTHttpsClient(), tokenType, procType, newSecureCode, primaryAttrib, attribServerCachedValueUsed, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * A null captchaAnswer sends no captcha id or code. The email is URL-encoded before the
     * request, and an encoding failure returns INTERNAL_ERROR at once.
     */
    public aSTCoreResult wowIdEmailAuthentication(final @NonNull String emailAlias, final int procType, @Nullable CaptchaAnswer captchaAnswer, final int captchaMode, final @NonNull EmailAuthenticationCallback callback) {
        final String captchaInfo;
        final String captchaCode;
        if (captchaAnswer == null){
            captchaInfo = null;
            captchaCode = null;
        } else {
            captchaInfo = captchaAnswer.id;
            captchaCode = captchaAnswer.answer;
        }
        final String emailEncoded;
        try {
            emailEncoded = URLEncoder.encode(emailAlias, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return aSTCoreResult.INTERNAL_ERROR;
        }
        // Uses ApiProcessor directly because this callback has onNeedCaptcha besides success and
        // failure.
        return new ApiProcessor<aSTWebAPI.InvitationResult>(){
            @Override
            public void onApiSuccess(aSTWebAPI.InvitationResult response) {
                callback.onSuccess(new InvitationInfo(response.type, response.hash));
            }

            @Override
            public void onApiFailed(Throwable e) {
                if (e instanceof aSTWebAPI.ErrorResponseException) {
                    // Same captcha handling as auIDLogin: fetch a new captcha and report it
                    // instead of the failure.
                    if (((aSTWebAPI.ErrorResponseException) e).getErrorCode() == ERROR_CODE_NEED_CAPTCHA_AUTH) {
                        try {
                            CaptchaInfo captchaInfo = getCaptchaInfo(captchaMode);
                            callback.onNeedCaptcha(captchaInfo.captchaID, captchaInfo.captchaUrl, captchaInfo.width, captchaInfo.height);
                        } catch (Exception e2) {
                            callback.onFailure(aSTNative.convertForCallback(e2));
                        }
                    } else {
                        callback.onFailure(aSTNative.convertForCallback(e));
                    }
                } else {
                    callback.onFailure(aSTNative.convertForCallback(e));
                }
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.InvitationResult> nativeCallback) {
                webApi.wowIdEmailAuthentication(getaSTHttpsClient(), procType, emailEncoded, captchaInfo, captchaCode, nativeCallback);
            }
        }.call(executorService);
    }

    public aSTCoreResult wowIdAuthResult(@NonNull final InvitationInfo invitationInfo, @NonNull JSONObject iAliasParam, @NonNull GenericCallback<Void> callback) {
        // Joins the JSON pairs into key=value separated by "&" in keys() order; for example
        // {"a":"1","b":"x"} gives "a=1&b=x". No encoding is applied in this method. A
        // JSONException returns INVALID_ARGUMENT before any request.
        StringBuilder strb = new StringBuilder();
        try {
            Iterator<String> iter = iAliasParam.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object obj = iAliasParam.getString(key);
                if (strb.length() > 0) {
                    strb.append("&");
                }
                strb.append(key + "=" + obj);
            }
        } catch (JSONException je) {
            je.printStackTrace();
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        final String iAliasParam_String = strb.toString();
        return new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
            @Override
            public void onApiSuccess(aSTWebAPI.Result response) {
                callback.onSuccess(null);
            }

            @Override
            public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                // The type and hash from an earlier wowIdEmailAuthentication identify the
                // invitation being confirmed.
                webApi.wowIdAuthResult(getaSTHttpsClient(), invitationInfo.type, invitationInfo.hash, iAliasParam_String, nativeCallback);
            }
        }.call(executorService);
    }

    /**
     * Static form of the mobile-network pattern without a busy flag, so overlapping calls each get
     * their own timer and environment. The result is OK once preparation starts; the outcome goes
     * to callback.
     */
    public static aSTCoreResult judgeAuNetworkAPI(Context context, final astCoreCallback callback) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final Timer t = new Timer(true);
        try {
            final URLConnectionEnv connectionEnv = new MobileConnectionEnvLollipop(connectivityManager, null, 10000, 10000);
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The 2-second timeout releases the environment and reports
                    // MOBILE_NETWORK_NOT_FOUND.
                    t.cancel();
                    connectionEnv.releaseEnv();
                    callback.onResult(aSTCoreResult.MOBILE_NETWORK_NOT_FOUND, null);
                }
            }, 2000);

            connectionEnv.prepare(new URLConnectionEnv.PrepareCallback() {
                @Override
                public void onReady(URLConnectionEnv env) {
                    t.cancel();
                    aSTWebAPI.judgeAuNetwork(env.getHttpsClient(), new aSTWebAPI.JudgeAuNetworkCallback() {
                        @Override
                        public void onResult(aSTCoreResult code, String output) {
                            // The environment is released before the code and output are
                            // forwarded.
                            connectionEnv.releaseEnv();
                            callback.onResult(code, output);
                        }
                    });
                }
            });

        } catch (SecurityException securityException) {
            securityException.printStackTrace();
            t.cancel();
            return aSTCoreResult.NO_PERMISSION;
        }
        return aSTCoreResult.OK;
    }

    /**
     * Follows the same mobile-network pattern as userLoginByNetwork, with its own busy flag.
     */
    public aSTCoreResult getMdnByIP(@NonNull final GenericCallback<Void> callback) {
        if (isOnGetMdnByIp) {
            return aSTCoreResult.BUSY;
        }
        isOnGetMdnByIp = true;
        final Timer mTimer = new Timer(true);
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final URLConnectionEnv connectionEnv = new MobileConnectionEnvLollipop(connectivityManager, userAgent, 10000, 10000);
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimer.cancel();
                    connectionEnv.releaseEnv();
                    isOnGetMdnByIp = false;
                    callback.onFailure(aSTCoreResult.MOBILE_NETWORK_NOT_FOUND);
                }
            }, 2000);
            connectionEnv.prepare(new URLConnectionEnv.PrepareCallback() {
                @Override
                public void onReady(URLConnectionEnv env) {
                    mTimer.cancel();
                    aSTCoreResult result = new GenericApiProcessor<Void, aSTWebAPI.Result>(callback) {
                        @Override
                        public void onApiSuccess(aSTWebAPI.Result response) {
                            connectionEnv.releaseEnv();
                            callback.onSuccess(null);
                            // Here the flag is cleared after onSuccess, so a getMdnByIP started
                            // from inside the callback still gets BUSY; the failure path below
                            // does the same.
                            isOnGetMdnByIp = false;
                        }

                        @Override
                        public void onApiFailed(Throwable e) {
                            connectionEnv.releaseEnv();
                            super.onApiFailed(e);
                            isOnGetMdnByIp = false;
                        }

                        @Override
                        public void runApi(aSTWebAPI.ProcessCallback<aSTWebAPI.Result> nativeCallback) {
                            webApi.getMdnByIP(env.getHttpsClient(), nativeCallback);
                        }
                    }.call(executorService);

                    // As in userLoginByNetwork, a failed check suppresses both callbacks, so the
                    // release and report happen here.
                    if (result.getCode() != 0) {
                        connectionEnv.releaseEnv();
                        isOnGetMdnByIp = false;
                        callback.onFailure(result);
                    }
                }
            });
        } catch (SecurityException secEx) {
            secEx.printStackTrace();
            mTimer.cancel();
            isOnGetMdnByIp = false;
            return aSTCoreResult.NO_PERMISSION;
        }
        return aSTCoreResult.OK;
    }


    /**
     * Serves as the ProcessCallback handed to the request. onChecked records the first-stage code
     * and opens the latch that call waits on; the final onSuccess or onFailed comes later.
     */
    public abstract static class ApiCallable<T> implements aSTWebAPI.ProcessCallback<T> {
        private ApiRunnable<T> runnable;
        private long checkWaitMs;
        private CountDownLatch latch;
        private int code;

        public ApiCallable(ApiRunnable<T> runnable, long checkWaitMs) {
            this.runnable = runnable;
            this.checkWaitMs = checkWaitMs;
            this.latch = new CountDownLatch(1);
        }

        // Runs the API on the executor and waits up to checkWaitMs for its check code.
        public aSTCoreResult call(ExecutorService executorService) {
            try {
                // Any Throwable from the request, thrown before or after the check, goes to
                // onFailed instead of ending the pool thread.
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runnable.run(ApiCallable.this);
                        } catch (Throwable e) {
                            onFailed(e);
                        }
                    }
                });
                // If no check arrives within checkWaitMs, code still holds its default 0 and OK is
                // returned. The outcome is then left to the callbacks.
                latch.await(checkWaitMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ie) {
                aLog.d("latch interrupted");
            } catch (Exception e) {
                aLog.d(e.getMessage());
            }
            // A non-zero code is mapped through aSTUtil, with INTERNAL_ERROR as the fallback
            // argument.
            if (getCode() == 0)
                return aSTCoreResult.OK;
            else
                return aSTUtil.getAstCoreResult(getCode(), aSTCoreResult.INTERNAL_ERROR);
        }

        /**
         * Synchronized with the write in onChecked, because the code is set on a pool thread and
         * read on the caller's thread.
         */
        public synchronized int getCode() {
            return code;
        }

        public synchronized boolean isCheckPassed() {
            return code == 0;
        }

        /**
         * The code is stored before countDown, so call reads it once the latch opens. The return
         * value tells the request whether the check passed (code 0).
         */
        @Override
        public boolean onChecked(int code) {
            aLog.d("code: " + code);
            synchronized (this) {
                this.code = code;
            }
            latch.countDown();
            return isCheckPassed();
        }

        abstract public void onFailed(Throwable e);
    }


    /**
     * nativeCallback holds the callback only while run() executes.
     */
    public abstract static class ApiRunnable<T> implements Runnable {
        aSTWebAPI.ProcessCallback<T> nativeCallback;

        public void run(aSTWebAPI.ProcessCallback<T> cb) {
            nativeCallback = cb;
            run();
            nativeCallback = null;
        }
    }

    /**
     * Subclasses supply runApi and the result handlers. onApiSuccess and onApiFailed are reached
     * only when the stored check code is 0, so a failed check is reported solely by call's return
     * value.
     */
    public abstract static class ApiProcessor<T> {
        ApiCallable<T> callable;

        public ApiProcessor() {
            // Default wait of 3000 ms for the check code; every processor in this class uses it.
            this(3000);
        }

        public ApiProcessor(long checkWait) {
            // The runnable reads callable only when it runs, which is after this constructor has
            // assigned it.
            ApiRunnable<T> runnable = new ApiRunnable<T>() {
                @Override
                public void run() {
                    runApi(callable);
                }
            };
            callable = new ApiCallable<T>(runnable, checkWait) {
                @Override
                public void onSuccess(T t) {
                    // Called by the request with the final result, and dropped when the stored
                    // check code is non-zero.
                    if (isCheckPassed()) {
                        onApiSuccess(t);
                    } else {
                        aLog.d("check code is invalid");
                    }
                }

                @Override
                public boolean onChecked(int error) {
                    // The code is translated by convertCode before it is stored, so overrides
                    // change both the return of call and the gating of the callbacks.
                    return super.onChecked(convertCode(error));
                }

                @Override
                public void onFailed(Throwable e) {
                    // Also reached for exceptions thrown before any check; code is still 0 then,
                    // so they are forwarded to onApiFailed.
                    if (isCheckPassed()) {
                        onApiFailed(e);
                    } else {
                        aLog.d("check code is invalid");
                    }
                }
            };
        }

        abstract public void runApi(aSTWebAPI.ProcessCallback<T> nativeCallback);

        /**
         * Identity by default; overrides above turn 2 into 4.
         */
        public int convertCode(int error) {
            return error;
        }

        abstract public void onApiSuccess(T t);

        abstract public void onApiFailed(Throwable e);

        public aSTCoreResult call(ExecutorService executorService) {
            return callable.call(executorService);
        }
    }

    /**
     * Reports to an astCoreCallback: the output string with OK on success, and the converted error
     * with null data on failure.
     */
    public abstract static class StringResultApiProcessor extends ApiProcessor<aSTWebAPI.StringResult> {
        astCoreCallback callback;

        public StringResultApiProcessor(astCoreCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onApiFailed(Throwable e) {
            callback.onResult(aSTNative.convertForCallback(e), null);
        }

        @Override
        public void onApiSuccess(aSTWebAPI.StringResult result) {
            callback.onResult(aSTCoreResult.OK, result.output);
        }
    }

    /**
     * Like StringResultApiProcessor, but a success carries no data.
     */
    public abstract static class ResultApiProcessor extends ApiProcessor<aSTWebAPI.Result> {
        astCoreCallback callback;

        public ResultApiProcessor(astCoreCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onApiFailed(Throwable e) {
            callback.onResult(aSTNative.convertForCallback(e), null);
        }

        @Override
        public void onApiSuccess(aSTWebAPI.Result result) {
            callback.onResult(aSTCoreResult.OK, null);
        }
    }

    /**
     * Supplies only the failure path, so each subclass decides what to pass to onSuccess.
     */
    public abstract static class GenericApiProcessor<T, E> extends ApiProcessor<E> {
        GenericCallback<T> callback;

        public GenericApiProcessor(GenericCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onApiFailed(Throwable e) {
            callback.onFailure(aSTNative.convertForCallback(e));
        }
    }
}
