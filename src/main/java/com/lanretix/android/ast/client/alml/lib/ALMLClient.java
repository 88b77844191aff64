/*
 * Gives an app access to an authorization service in another app, both over a bound AIDL interface
 * and, for token requests, through account-manager helper classes. Service operations go through
 * executeAsync. It posts to the handler of the thread that built the client, stores the caller's
 * listener in a static field, and then runs the call at once, parks it until onServiceConnected,
 * or fails with -99. The service answers through the single libraryCallback stub, which forwards
 * each result to whichever static listener of that kind is set at that moment. Token requests
 * validate their inputs, post early errors through the post* helpers, and otherwise hand off to
 * AccountManagerAccessor or AccountManagerAccessorSilent. bind must come before service calls, and
 * unbind drops the connection; because listeners are static, a newer request of the same kind from
 * any instance takes over the results.
 */
package com.lanretix.android.ast.client.alml.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lanretix.android.ast.client.alml.service.IAppAuthorizeService;
import com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements bind and unbind from ALMLClientBase. All listener fields and the lock are static, so
 * every instance in the process reads and replaces the same registrations.
 */
public class ALMLClient extends ALMLClientBase {

    /**
     * @brief コネクション状態
     */
    public static enum CONNECTION_STATUS {
        DISCONNECT, // 未接続状態
        CONNECTING, // 接続処理中状態
        CONNECTED   // 接続中状態
    };

    /**
     * @brief ライセンス認証のコールバック
     */
    private static IALMLClientCallback licenceCallback;

    /**
     * @brief 月額払いの課金サービスのコールバック
     */
    private static IMonthlyAccountCallback monthlyCallback;

    /**
     * @brief 従量課金の課金サービスのコールバック
     */
    private static IItemReceiptCallback receiptCallback;

    /**
     * @brief EZ番号取得のコールバック
     */
    private static IEZNumberCallback ezNumberCallback;

    /**
     * Static, so every ALMLClient in the process shares one monitor. It makes the
     * null-and-CONNECTING check in executeAsync atomic with onServiceConnected, so a command
     * cannot be parked just after the connection finished and then never run.
     */
    private static final Object lock = new Object();

    /**
     * Binder proxy for the service. It is null until onServiceConnected succeeds, and unbind and
     * onServiceDisconnected set it back to null. It is package-private so
     * AuOneTokenExecuteCallback can call it directly.
     */
    IAppAuthorizeService mAuthService;

    /**
     * Holds the context from the most recent bind call; unbind uses it, so unbind only works after
     * a bind on the same object.
     */
    private Context context;

    /**
     * Always the AuthServiceConnection created in the constructor; executeAsync and unbind cast it
     * back to reach setConnectionCallback.
     */
    private ServiceConnection mServiceConnection;

    /**
     * Goes from DISCONNECT to CONNECTING in bind and to CONNECTED in onServiceConnected. It
     * returns to DISCONNECT on a failed bind, a DeadObjectException, a disconnection or unbind.
     * executeAsync reads it only when mAuthService is null.
     */
    CONNECTION_STATUS mConnectionStatus = CONNECTION_STATUS.DISCONNECT; // 接続状態

    /**
     * Read by AuOneTokenExecuteCallback, which unbinds after its call when this is true and the
     * status is CONNECTED.
     */
    boolean isAutoServiceBind = false; // サービスの自動バインドフラグ

    /**
     * Package-private, unlike the other listener fields, because AuOneTokenExecuteCallback assigns
     * it. unbind clears neither this field nor the token listeners below.
     */
    static ITokenCallback tokenCallback;
    private static IAuTokenCallback auTokenCallback;
    private static IOpenIDTokenCallback openIdTokenCallback;
    private static IAuOtherTokenCallback auOtherTokenCallback;
    private static IEZNOTokenCallback eznoTokenCallback;
    private static IAuOneOtherTokenCallback auOneOtherTokenCallback;

    /**
     * Set as soon as bindService has been tried, whatever it returned; unbind does nothing while
     * it is false.
     */
    private boolean isBind = false;
    /**
     * Bound to the constructing thread's Looper. Every executeAsync command and every post* result
     * runs on that thread, in posting order.
     */
    private Handler handler;

    /**
     * Must run on a thread that has a Looper, such as the main thread, because the handler takes
     * that thread's Looper. All queued commands and posted results then run there.
     */
    public ALMLClient() {
        mServiceConnection = new AuthServiceConnection();
        handler = new Handler(Looper.myLooper());
    }

    public interface ServiceConnectionCallback {

        /**
         * @brief 認証サービスとの接続が完了した際に呼ばれる
         */
        void onConnect();

        /**
         * @brief 認証サービスとの接続エラー時に呼ばれる
         * @param resultCode 結果コード
         */
        void onError(int resultCode);
    }

    /**
     * @brief サービス処理の実行に対するコールバック
     */
    public interface ExecuteCallback {

        /**
         * @brief サービス接続後に実行されます
         */
        void onExecute();

        /**
         * @brief 処理実行エラーの際に呼ばれる
         * @param resultCode 結果コード
         */
        void onError(int resultCode);

        /**
         * @brief サービスに登録するコールバックを設定する
         * 処理の実行前に呼ばれる
         */
        void onSetCpCallback();
    }

    /**
     * @brief ライセンス認証のコールバック
     */
    public interface IALMLClientCallback {
        /**
         * @brief ライセンス認証の結果取得コールバック処理を行う
         * @param resultCode 結果コード
         * @param token トークン
         * @param tokenSecret トークンシークレット
         * @param resultInfo 結果情報
         */
        void onAuthorizeLicenseResult(int resultCode, String token,
                String tokenSecret, Map<String, Object> resultInfo);
    }

    /**
     * Receives results both from postAuOneTokenResult on the handler thread and from the service
     * through libraryCallback.onGetAuOneTokenResult. The early errors pass null token and secret,
     * and a null resultInfo except for -93.
     */
    public interface ITokenCallback {

        void onGetAuOneTokenResult(int resultCode, String token, String tokenSecret,
                Map<String, Object> resultInfo);

    }

    public interface IAuTokenCallback {

        void onGetAuTokenResult(int resultCode, String authToken,
                String authTokenSecret, Map<String, Object> resultInfo);

    }

    public interface IAuOtherTokenCallback {

        void onGetAuOtherResult(int resultCode, String auOtherToken,
                Map<String, Object> resultInfo);
    }

    public interface IOpenIDTokenCallback {

        void onGetOpenIDResult(int resultCode, String openID, Map<String, Object> resultInfo);
    }

    public interface IEZNOTokenCallback {

        void onGetEZNOResult(int resultCode, String EZNO, Map<String, Object> resultInfo);
    }

    public interface IAuOneOtherTokenCallback {

        /**
         * other tokenの取得結果を返すコールバック
         *
         * @param resultCode 結果コード
         * @param auOneOtherToken 取得したトークン
         * @param resultInfo 結果情報
         */
        void onGetAuOneOtherResult(int resultCode, String auOneOtherToken,
                Map<String, Object> resultInfo);

    }

    /**
     * @brief 定期課金用コールバック
     */
    public interface IMonthlyAccountCallback {
        /**
         * @brief 月額登録結果のコールバック
         * @param resultCode コールバック結果
         * @param resultInfo 結果情報
         */
        void onJoinMonthlyAccountResult(int resultCode, Map<String, Object> resultInfo);

        /**
         * @brief 月額解約結果のコールバック処理を行う
         * @param resultCode コールバック結果
         * @param resultInfo 結果情報
         */
        void onResignMonthlyAccountResult(int resultCode, Map<String, Object> resultInfo);
    }

    /**
     * @brief 従量ライセンスのコールバック
     */
    public interface IItemReceiptCallback {
        /**
         * @brief アイテム購入のコールバック
         */
        void onIssueReceiptResult(int resultCode, String token, String tokenSecret,
                Map<String, Object> resultInfo);

        /**
         * @brief 従量ライセンス更新のコールバック
         */
        void onUpdateReceiptResult(int resultCode, String token, String tokenSecret,
                Map<String, Object> resultInfo);

        /**
         * @brief 従量ライセンス確認のコールバック
         */
        void onConfirmReceiptResult(int resultCode, String token, String tokenSecret,
                Map<String, Object> resultInfo);

        /**
         * @brief 従量ライセンス無効のコールバック
         */
        void onInvalidateItemResult(int resultCode, Map<String, Object> resultInfo);
    }

    /**
     * @brief EZ番号取得のコールバック
     */
    public interface IEZNumberCallback {
        /**
         * @brief EZ番号のコールバック
         */
        void onGetEZNumberResult(int resultCode, String ezNumber, Map<String, Object> resultInfo);
    }

    /**
     * @brief ライセンス認証処理（キャッシュ有効期限指定）
     * @param packageName コンテンツのアプリパッケージ名
     * @param callback    結果の通知先
     * @param cacheTime   キャッシュ有効期限
     * @param seed        認証に用いるシード値
     */
    public void authorizeLicense(final String packageName, final IALMLClientCallback callback,
            final long cacheTime,
            final String seed) {

        // throw null raises a NullPointerException at once on the caller's thread, before anything
        // is queued; every public request here checks its listener the same way.
        if (callback == null) {
            throw null;
        }
        // onError calls the listener directly. Service answers instead reach it through the static
        // licenceCallback, which onSetCpCallback fills before the call runs.
        executeAsync(new ExecuteCallback() {

            @Override public void onError(int resultCode) {
                callback.onAuthorizeLicenseResult(resultCode, null, null, null);
            }

            @Override
            public void onExecute() {
                try {
                    // The shared libraryCallback stub is what the service answers through; it
                    // forwards to licenceCallback as that field stands when the answer arrives.
                    mAuthService.authorizeLicense(packageName, libraryCallback, cacheTime, seed);
                } catch (DeadObjectException e) {
                    // DeadObjectException is a RemoteException, so it must be caught first. Both
                    // report -99, but this one also marks the status DISCONNECT so the next bind
                    // moves to CONNECTING again; mAuthService itself is left as it is.
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            @Override
            public void onSetCpCallback() {
                // Runs before the service check in executeAsync, so even a command that then fails
                // with -99 replaces licenceCallback. A license request still in flight then
                // reports to this listener.
                licenceCallback = callback;
            }
        });
    }

    /**
     * @brief ライセンス認証処理（キャッシュを使用しない）
     * @param packageName コンテンツのパッケージ名
     * @param callback    結果の通知先
     * @param seed        認証に用いるシード値
     */
    public void authorizeLicense(String packageName, IALMLClientCallback callback,
            String seed) {
        if (callback == null) {
            throw null;
        }

        executeAsync(new ExecuteCallback() {

            @Override
            public void onError(int resultCode) {
                callback.onAuthorizeLicenseResult(resultCode, null, null, null);

            }

            @Override
            public void onExecute() {
                try {
                    // Same flow as the overload above, but without a cache time, through
                    // authorizeLicenseNoCache.
                    mAuthService.authorizeLicenseNoCache(packageName, libraryCallback, seed);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            @Override
            public void onSetCpCallback() {
                licenceCallback = callback;
            }
        });

    }

    /**
     * A bind variant with extra checks. Besides isMarketApp, which gives -60, it returns -6 when
     * getMarketAppVersionCode is below 14. It binds with an intent that names no package, and it
     * skips bindService when already bound and CONNECTED.
     */
    private int bindForGetAuOneToken(Context context) {
        int ret = 0;
        this.context = context;

        CONNECTION_STATUS statusBak = CONNECTION_STATUS.DISCONNECT;
        boolean result = false;
        try {
            if (!isMarketApp(context)) {
                return -60;
            }

            if (14 > getMarketAppVersionCode(context)) {
                return -6;
            }

            context.startService(new Intent(IAppAuthorizeService.class.getName()));

            // Only DISCONNECT moves to CONNECTING. statusBak can only ever hold DISCONNECT, so a
            // failed bind always leaves the status DISCONNECT.
            if (CONNECTION_STATUS.DISCONNECT == mConnectionStatus) {
                statusBak = mConnectionStatus;
                mConnectionStatus = CONNECTION_STATUS.CONNECTING;
            }
            if (!(isBind && CONNECTION_STATUS.CONNECTED == mConnectionStatus)) {
                result = context.bindService(new Intent(IAppAuthorizeService.class.getName()),
                        mServiceConnection, Context.BIND_AUTO_CREATE);
                isBind = true;
            }

        } catch (SecurityException e) {
            // A SecurityException from startService or bindService returns -2 with the status
            // DISCONNECT, and isBind stays as it was.
            mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
            return -2;
        }

        if (!result) {
            mConnectionStatus = statusBak;
            ret = -99;
        }
        return ret;
    }

    /**
     * @brief サービス非同期処理実行
     * @param command 実行コールバック
     */
    private void executeAsync(final ExecuteCallback command) {
        // Posting makes every service call asynchronous and runs commands one by one on the
        // handler thread, so even a caller on that thread gets its result only after returning.
        handler.post(new Runnable() {

            public void run() {
                synchronized (lock) {
                    // The listener is stored before the service check, so both the service's later
                    // answer and any error below find the right static field.
                    command.onSetCpCallback();
                    // Has three outcomes. With a service, the command runs now on the handler
                    // thread. While CONNECTING, it is parked on the connection and runs inside
                    // onServiceConnected. Otherwise, for example before bind or after unbind, it
                    // fails with -99 and the status is forced to DISCONNECT. Only one command can
                    // be parked, so a second one queued during CONNECTING replaces the first,
                    // which then neither runs nor reports.
                    if (mAuthService != null) {
                        command.onExecute();
                    } else if (mAuthService == null
                            && CONNECTION_STATUS.CONNECTING == mConnectionStatus) {
                        ((AuthServiceConnection) mServiceConnection).setConnectionCallback(command);
                    } else {
                        command.onError(-99);
                        mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                    }
                }
            }
        });
    }

    public void clearCache(Context context) {
        // Runs synchronously, unlike the other service calls. It does nothing when no service is
        // connected, and a RemoteException is swallowed, so the caller gets no sign of either. The
        // cache is cleared for the given context's package name.
        try {
            if (null != mAuthService) {
                mAuthService.clearCache(context.getPackageName());
            }

        } catch (RemoteException e) {
            // 何もしない
        }

    }

    /**
     * @brief 従量ライセンスの確認
     * @param packageName アプリパッケージ名
     * @param callback    結果の通知先
     * @param itemId      アイテムID
     * @param payInfoId   課金情報ID
     * @param commodityId 商品ID
     * @param validity    有効性
     */
    public void confirmReceipt(final String packageName,
            final IItemReceiptCallback callback,
            final String itemId,
            final String payInfoId,
            final String commodityId,
            final int validity) {

        if (callback == null) {
            throw null;
        }

        // Follows the same executeAsync flow as authorizeLicense. The answer comes back through
        // libraryCallback.onConfirmReceiptResult.
        executeAsync(new ExecuteCallback() {

            @Override
            public void onError(int resultCode) {
                callback.onConfirmReceiptResult(resultCode, null, null, null);

            }

            @Override
            public void onExecute() {
                try {
                    mAuthService.confirmReceipt(packageName, libraryCallback, itemId, payInfoId,
                            commodityId, validity);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }

            }

            @Override
            public void onSetCpCallback() {
                // receiptCallback is shared by issueReceipt, updateReceipt, confirmReceipt and
                // invalidateItem, so starting any of them replaces the listener of one still
                // running.
                receiptCallback = callback;

            }
        });
    }

    /**
     * @brief auOne other トークンを取得する
     * @param activity    アクティビティ
     * @param cpId        CP ID
     * @param cpKey       CP キー
     * @param callback    結果の通知先
     * @param callerKey
     * @param forceUpdate
     */
    public void getAuOneOther(final Activity activity, final String cpId,
            final String cpKey,
            final IAuOneOtherTokenCallback
                    callback,
            final String callerKey,
            final boolean forceUpdate) {

        if (callback == null) {
            throw null;
        }

        // Stored before validation so the early errors below reach this listener through
        // postAuOneOtherResult. Because those errors are posted, the caller always gets them after
        // this method returns.
        auOneOtherTokenCallback = callback;

        // TextUtils.isEmpty treats null and an empty string alike, so either missing value gives
        // -8 before any other check.
        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)) {
            postAuOneOtherResult(-8, null, null);
            return;
        }

        // AuID設定無効の場合はエラーを返す
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            // For -93, resultInfo carries the settings Intent from ApiUtil under the key "intent",
            // so the app can start it; the -8 and -56 errors pass null instead.
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            Intent astSettingIntent = ApiUtil.createAstSettingIntent();
            resultInfo.put("intent", astSettingIntent);
            postAuOneOtherResult(-93, null, resultInfo);
            return;
        }

        AccountManagerAccessor accountManagerAccessor
                = new AccountManagerAccessor(activity, cpId, cpKey);

        // 権限チェック
        if (!ApiUtil.havePermissions(activity)) {
            postAuOneOtherResult(-56, null, null);
            return;
        }

        // Reached only when all three checks pass. The accessor gets the listener itself rather
        // than going through postAuOneOtherResult.
        accountManagerAccessor.getAuOneOther(callback, callerKey, forceUpdate);
    }

    /**
     * @brief auOne トークンを取得する
     * @param activity    アクティビティクラス
     * @param cpId        CP ID
     * @param cpKey       CP キー
     * @param callback    結果の通知先
     * @param forceUpdate
     */
    public void getAuOneToken(final Activity activity, final String cpId,
            final String cpKey,
            final ITokenCallback
                    callback,
            final boolean forceUpdate) {

        if (callback == null) {
            throw null;
        }

        tokenCallback = callback;

        // Same order of checks as getAuOneOther: an empty cpId or cpKey gives -8, the disabled
        // setting gives -93 and missing permissions give -56. Each is posted to tokenCallback.
        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)) {
            postAuOneTokenResult(-8, null, null, null);
            return;
        }

        // AuID設定無効の場合はエラーを返す
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            Intent astSettingIntent = ApiUtil.createAstSettingIntent();
            resultInfo.put("intent", astSettingIntent);
            postAuOneTokenResult(-93, null, null, resultInfo);
            return;
        }

        AccountManagerAccessor accountManagerAccessor
                = new AccountManagerAccessor(activity, cpId, cpKey);

        // 権限チェック
        if (!ApiUtil.havePermissions(activity)) {
            postAuOneTokenResult(-56, null, null, null);
            return;
        }

        accountManagerAccessor.getAuOneToken(callback, forceUpdate);
    }

    /**
     * Has the same checks as getAuOneToken, but takes a Context instead of an Activity and checks
     * permissions before building an accessor. It then uses AccountManagerAccessorSilent.
     */
    public void getAuOneTokenSilent(Context context,
                                    String cpId,
                                    String cpKey,
            final ITokenCallback callback,
                             boolean forceUpdate) {

        // 共通チェック
        if (callback == null) {
            throw null;
        }

        tokenCallback = callback;

        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)) {
            postAuOneTokenResult(-8, null, null, null);
            return;
        }

        // AuID設定無効の場合はエラーを返す
        if (!ApiUtil.isAuOneIdSettingEnabled(context)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            Intent astSettingIntent = ApiUtil.createAstSettingIntent();
            resultInfo.put("intent", astSettingIntent);
            postAuOneTokenResult(-93, null, null, resultInfo);
            return;
        }

        // 権限チェック
        if (!ApiUtil.havePermissions(context)) {
            postAuOneTokenResult(-56, null, null, null);
            return;
        }

        AccountManagerAccessorSilent accountManagerAccessor = new AccountManagerAccessorSilent(context, cpId, cpKey);
        // The silent accessor's answer is posted again through postAuOneTokenResult. It therefore
        // arrives on the handler thread and goes to tokenCallback as set at delivery, which may be
        // a newer listener than callback.
        accountManagerAccessor.getAuOneToken(new AccountManagerAccessorSilent.Callback() {
            @Override
            public void onGetToken(int resultCode, String token, String tokenSecret, Map<String, Object> resultInfo) {
                postAuOneTokenResult(resultCode, token, tokenSecret, resultInfo);
            }
        }, forceUpdate);
    }

    /**
     * @brief au トークンを取得する
     * @param activity    アクティビティクラス
     * @param cpId        CP ID
     * @param cpKey       CP キー
     * @param callback    結果の通知先
     * @param forceUpdate
     */
    public void getAuToken(final Activity activity, final String cpId, final String cpKey,
            final IAuTokenCallback callback,
            final boolean forceUpdate) {

        if (callback == null) {
            throw null;
        }

        auTokenCallback = callback;

        // Same -8, -93, -56 checks as the other token requests, reported through postAuTokenResult
        // to auTokenCallback.
        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)) {
            postAuTokenResult(-8, null, null, null);
            return;
        }

        // AuID設定無効の場合はエラーを返す
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            Intent astSettingIntent = ApiUtil.createAstSettingIntent();
            resultInfo.put("intent", astSettingIntent);
            postAuTokenResult(-93, null, null, resultInfo);
            return;
        }

        AccountManagerAccessor accountManagerAccessor
                = new AccountManagerAccessor(activity, cpId, cpKey);

        // 権限チェック
        if (!ApiUtil.havePermissions(activity)) {
            postAuTokenResult(-56, null, null, null);
            return;
        }

        // The accessor gets callback directly; only the early errors above go through
        // postAuTokenResult.
        accountManagerAccessor.getAuToken(callback, forceUpdate);
    }

    /**
     * Context-based form of getAuToken. Like getAuOneTokenSilent, it routes the accessor's answer
     * back through postAuTokenResult on the handler thread.
     */
    public void getAuTokenSilent(Context context,
                                    String cpId,
                                    String cpKey,
            final IAuTokenCallback callback,
                                    boolean forceUpdate) {

        // 共通チェック
        if (callback == null) {
            throw null;
        }

        auTokenCallback = callback;

        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)) {
            postAuTokenResult(-8, null, null, null);
            return;
        }

        // AuID設定無効の場合はエラーを返す
        if (!ApiUtil.isAuOneIdSettingEnabled(context)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            Intent astSettingIntent = ApiUtil.createAstSettingIntent();
            resultInfo.put("intent", astSettingIntent);
            postAuTokenResult(-93, null, null, resultInfo);
            return;
        }

        // 権限チェック
        if (!ApiUtil.havePermissions(context)) {
            postAuTokenResult(-56, null, null, null);
            return;
        }

        AccountManagerAccessorSilent accountManagerAccessor = new AccountManagerAccessorSilent(context, cpId, cpKey);
        accountManagerAccessor.getAuToken(new AccountManagerAccessorSilent.Callback() {
            @Override
            public void onGetToken(int resultCode, String token, String tokenSecret, Map<String, Object> resultInfo) {
                postAuTokenResult(resultCode, token, tokenSecret, resultInfo);
            }
        }, forceUpdate);
    }

    /**
     * @brief OpenID を取得する
     * @param activity    アクティビティクラス
     * @param cpId        CP ID
     * @param cpKey       CP キー
     * @param callback    この関数を起動する時はonGetOpenIDResult(int, String, Map)の
     *            メソッドコールバックを必ず実装すること
     * @param forceUpdate
     */
    public void getOpenID(final Activity activity, final String cpId,
            final String cpKey,
            final IOpenIDTokenCallback
                    callback,
            final boolean forceUpdate) {

        if (callback == null) {
            throw null;
        }
        // Stored before the checks so the posted -8, -93 and -56 errors reach this listener.
        openIdTokenCallback = callback;

        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)) {
            postOpenIdResult(-8, null, null);
            return;
        }

        // AuID設定無効の場合はエラーを返す
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            Intent astSettingIntent = ApiUtil.createAstSettingIntent();
            resultInfo.put("intent", astSettingIntent);
            postOpenIdResult(-93, null, resultInfo);
            return;
        }

        AccountManagerAccessor accountManagerAccessor
                = new AccountManagerAccessor(activity, cpId, cpKey);

        // 権限チェック
        if (!ApiUtil.havePermissions(activity)) {
            postOpenIdResult(-56, null, null);
            return;
        }

        accountManagerAccessor.getOpenID(callback, forceUpdate);

    }

    /**
     * @brief EZ番号を取得する
     * @param activity    アクティビティクラス
     * @param cpId        CP ID
     * @param cpKey       CP キー
     * @param callback    結果の通知先
     * @param forceUpdate
     */
    public void getEZNO(final Activity activity, final String cpId, final String cpKey,
            final IEZNOTokenCallback callback,
            final boolean forceUpdate) {

        if (callback == null) {
            throw null;
        }

        // Stored first, like the other token listeners; the early errors go through
        // postEzNoResult.
        eznoTokenCallback = callback;

        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)) {
            postEzNoResult(-8, null, null);
            return;
        }

        // AuID設定無効の場合はエラーを返す
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            Intent astSettingIntent = ApiUtil.createAstSettingIntent();
            resultInfo.put("intent", astSettingIntent);
            postEzNoResult(-93, null, resultInfo);
            return;
        }

        AccountManagerAccessor accountManagerAccessor = new AccountManagerAccessor(activity, cpId,
                cpKey);

        // 権限チェック
        if (!ApiUtil.havePermissions(activity)) {
            postEzNoResult(-56, null, null);
            return;
        }

        accountManagerAccessor.getEZNO(callback, forceUpdate);
    }

    /**
     * @brief 認証サービスからEZ番号を取得する
     * @param packageName アプリパッケージ名
     * @param callback
     */
    public void getEZNumber(String packageName, IEZNumberCallback callback) {
        if (callback == null) {
            throw null;
        }
        // Unlike getEZNO, which uses the account accessor, this asks the bound service. The number
        // arrives through libraryCallback.onGetEZNumberResult.
        executeAsync(new ExecuteCallback() {

            @Override
            public void onError(int resultCode) {
                callback.onGetEZNumberResult(resultCode, null, null);
            }

            @Override
            public void onExecute() {
                try {
                    // Only RemoteException is caught here. That also covers DeadObjectException,
                    // and the connection status is left unchanged.
                    mAuthService.getEZNumber(packageName, libraryCallback);
                } catch (RemoteException e) {
                    onError(-99);
                }

            }

            @Override
            public void onSetCpCallback() {
                ezNumberCallback = callback;

            }
        });
    }

    /**
     * @brief 月額アカウントへの加入
     * @param packageName
     * @param callback
     */
    public void joinMonthlyAccount(final String packageName, IMonthlyAccountCallback callback) {

        if (callback == null) {
            throw null;
        }

        executeAsync(new ExecuteCallback() {

            @Override
            public void onError(int resultCode) {
                callback.onJoinMonthlyAccountResult(resultCode, null);
            }

            @Override
            public void onExecute() {
                try {
                    // The answer comes back through libraryCallback.onJoinMonthlyAccountResult.
                    mAuthService.joinMonthlyAccount(packageName, libraryCallback);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }

            }

            @Override
            public void onSetCpCallback() {
                // monthlyCallback is shared with resignMonthlyAccount, so a join and a resign in
                // flight together both report to whichever listener was set last.
                monthlyCallback = callback;

            }
        });

    }

    /*----------------------------- コールバック用 post --------------------------------------*/

    private void postAuOneOtherResult(final int resultCode, final String authToken,
            final Map resultInfo) {
        // Reads the static listener when the runnable runs, not when it is posted. A listener set
        // in between receives the result, and a null one drops it; the other post helpers follow
        // the same rule.
        handler.post(new Runnable() {

            public void run() {
                if (auOneOtherTokenCallback != null) {
                    auOneOtherTokenCallback
                            .onGetAuOneOtherResult(resultCode, authToken, resultInfo);
                }
            }
        });
    }

    /**
     * @brief auOne トークンの取得結果をハンドラ経由でコールバックに通知する
     */
    final void postAuOneTokenResult(final int resultCode, final String token,
            final String tokenSecret, final Map resultInfo) {
        // Package-private and final so AuOneTokenExecuteCallback can report errors through it.
        handler.post(new Runnable() {

            public void run() {
                if (tokenCallback != null) {
                    tokenCallback.onGetAuOneTokenResult(resultCode, token, tokenSecret, resultInfo);
                }
            }
        });
    }

    /**
     * @brief au トークンの取得結果をハンドラ経由でコールバックに通知する
     */
    private void postAuTokenResult(final int resultCode, final String authToken,
            final String tokenSecret, final Map resultInfo) {
        handler.post(new Runnable() {

            public void run() {
                if (auTokenCallback != null) {
                    auTokenCallback.onGetAuTokenResult(resultCode, authToken, tokenSecret,
                            resultInfo);
                }
            }
        });
    }

    /**
     * @brief OpenID の取得結果をハンドラ経由でコールバックに通知する
     */
    private void postOpenIdResult(final int resultCode, final String openId, final Map resultInfo) {
        handler.post(new Runnable() {

            public void run() {
                if (openIdTokenCallback != null) {
                    openIdTokenCallback.onGetOpenIDResult(resultCode, openId, resultInfo);
                }
            }
        });
    }

    /**
     * @brief au other トークンの取得結果をハンドラ経由でコールバックに通知する
     */
    private void postAuOtherResult(final int resultCode, final String authToken,
            final Map resultInfo) {
        // Delivers the early errors of getAuOther; unbind never clears auOtherTokenCallback.
        handler.post(new Runnable() {

            public void run() {
                if (auOtherTokenCallback != null) {
                    auOtherTokenCallback.onGetAuOtherResult(resultCode, authToken, resultInfo);
                }
            }
        });
    }

    private void postEzNoResult(final int resultCode, final String eZNO, final Map<String, Object> resultInfo) {
        handler.post(new Runnable() {

            public void run() {
                if (eznoTokenCallback != null) {
                    eznoTokenCallback.onGetEZNOResult(resultCode, eZNO, resultInfo);
                }
            }
        });
    }

    /**
     * @brief au Market アプリのバージョンアップを促すダイアログを表示する
     * いずれの操作でも結果コード -6 を通知する
     */
    private void showMarketNeedUpdateDialog(final Activity activity, final ITokenCallback callback) {
        // When the activity is finishing, no dialog is shown and no result is posted, so the
        // listener then never hears back.
        if (activity.isFinishing()) {
            return;
        }
        // Both buttons share this listener and are told apart by which. The positive one opens the
        // update page with ACTION_VIEW before reporting, and both report through
        // postAuOneTokenResult to tokenCallback.
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    postAuOneTokenResult(-6, null, null, null);
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    Uri uri = Uri.parse("http://market.example/update_info/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                    postAuOneTokenResult(-6, null, null, null);
                }
            }
        };
        // Cancelling also reports, for example with the back key, since the dialog is cancelable;
        // touches outside it are ignored because of setCanceledOnTouchOutside(false).
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                postAuOneTokenResult(-6, null, null, null);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("バージョンアップ確認");
        builder.setMessage("この機能を利用するためには、au Marketアプリのバージョンアップが必要です。\nダウンロードページを表示します。");
        builder.setPositiveButton("OK", clickListener);
        builder.setNegativeButton("キャンセル", clickListener);
        builder.setOnCancelListener(cancelListener);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        // Ties the dialog to the same activity that was checked for finishing above.
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * @brief au Market アプリ未インストールを通知するダイアログを表示する
     * いずれの操作でも結果コード -54 を通知する
     */
    private void showMarketNotInstalleDialog(final Activity activity, final ITokenCallback callback) {
        // Built like showMarketNeedUpdateDialog; it differs only in its texts and in reporting
        // -54.
        if (activity.isFinishing()) {
            return;
        }
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    postAuOneTokenResult(-54, null, null, null);
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    Uri uri = Uri.parse("http://market.example/update_info/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                    postAuOneTokenResult(-54, null, null, null);
                }
            }
        };
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                postAuOneTokenResult(-54, null, null, null);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("au Market未インストール");
        builder.setMessage("この機能を利用するためには、au Marketアプリが必要です。\nダウンロードページを表示します。");
        builder.setPositiveButton("OK", clickListener);
        builder.setNegativeButton("キャンセル", clickListener);
        builder.setOnCancelListener(cancelListener);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * @brief 月額アカウントの解約
     * @param packageName
     * @param callback
     */
    public void resignMonthlyAccount(final String packageName, final IMonthlyAccountCallback
            callback) {
        if (callback == null) {
            throw null;
        }
        executeAsync(new ExecuteCallback() {

            @Override
            public void onError(int resultCode) {
                callback.onResignMonthlyAccountResult(resultCode, null);
            }

            @Override
            public void onExecute() {
                try {
                    // The answer comes back through libraryCallback.onResignMonthlyAccountResult
                    // to the shared monthlyCallback.
                    mAuthService.resignMonthlyAccount(packageName, libraryCallback);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            @Override
            public void onSetCpCallback() {
                monthlyCallback = callback;
            }
        });
    }

    /**
     * @brief アイテムを無効化する（有効性に 9 を設定する）
     */
    public void invalidateItem(final String packageName,
            final IItemReceiptCallback callback,
            final String itemId,
            final String payInfoId,
            final String commodityId) {

        if (callback == null) {
            throw null;
        }

        executeAsync(new ExecuteCallback() {

            @Override
            public void onError(int resultCode) {
                callback.onInvalidateItemResult(resultCode, null);

            }

            @Override
            public void onExecute() {
                try {
                    // The service answers through onSetItemValidityResult, which libraryCallback
                    // maps to onInvalidateItemResult. Only RemoteException is caught, so a dead
                    // service leaves the status unchanged here.
                    mAuthService.setItemValidity(packageName, libraryCallback, itemId, payInfoId,
                            commodityId, 9);
                } catch (RemoteException e) {
                    onError(-99);
                }

            }

            @Override
            public void onSetCpCallback() {
                receiptCallback = callback;

            }
        });

    }

    /**
     * @brief 従量ライセンスの購入機能。
     * @param packageName
     * @param callback    結果の通知先
     * @param itemId      アイテムID
     * @param commodityId 商品ID
     * @param summary     概要
     */

    public void issueReceipt(final String packageName, final IItemReceiptCallback callback, final
    String itemId, final String commodityId, final String summary) {

        if (callback == null) {
            throw null;
        }

        executeAsync(new ExecuteCallback() {

            @Override
            public void onError(int resultCode) {
                callback.onIssueReceiptResult(resultCode, null, null, null);

            }

            @Override
            public void onExecute() {
                try {
                    // The answer comes back through libraryCallback.onIssueReceiptResult to the
                    // shared receiptCallback.
                    mAuthService.issueReceipt(packageName, libraryCallback, itemId, commodityId,
                            summary, 1);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            @Override
            public void onSetCpCallback() {
                receiptCallback = callback;

            }
        });

    }

    /**
     * @brief 認証サービスにバインドする
     * @return 結果コード（成功時 0）
     * @see #getStartServiceIntent()
     */
    @Override
    public int bind(Context context) {
        int ret = 0;
        this.context = context;

        CONNECTION_STATUS statusBak = CONNECTION_STATUS.DISCONNECT;
        boolean result = false;
        try {
            // -60 is returned before any service is started when isMarketApp rejects the context.
            if (!isMarketApp(context)) {
                return -60;
            }

            // Starting the service before binding keeps it running on its own, so it is not
            // stopped when unbind drops the last binding.
            context.startService(getStartServiceIntent());

            // Only DISCONNECT moves to CONNECTING, so executeAsync parks commands from here on;
            // CONNECTING and CONNECTED stay as they are.
            if (CONNECTION_STATUS.DISCONNECT == mConnectionStatus) {
                statusBak = mConnectionStatus;
                mConnectionStatus = CONNECTION_STATUS.CONNECTING;
            }

            // bindService returns at once; the binder arrives later in onServiceConnected on the
            // main thread.
            result = context.bindService(getStartServiceIntent(),
                    mServiceConnection, Context.BIND_AUTO_CREATE);
            // Set even when bindService returned false, so a later unbind still calls
            // unbindService.
            isBind = true;

        } catch (SecurityException e) {
            mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
            return -2;
        }

        // Example: starting from DISCONNECT with bindService returning false, the status goes to
        // CONNECTING and then back to DISCONNECT, and -99 is returned. Starting from CONNECTED,
        // the same failure also ends in DISCONNECT, because statusBak holds DISCONNECT.
        if (!result) {
            mConnectionStatus = statusBak;
            ret = -99;
        }
        return ret;
    }

    /**
     * @brief 認証サービスとのバインドを解除する
     */
    @Override
    public void unbind() {
        if (isBind) {
            // unbindService does not trigger onServiceDisconnected, so the proxy and status are
            // reset by hand below.
            context.unbindService(mServiceConnection);
            mAuthService = null;

            // Only the four service-result listeners are cleared; tokenCallback and the other
            // token listeners stay set.
            licenceCallback = null;
            monthlyCallback = null;
            receiptCallback = null;
            ezNumberCallback = null;
            ((AuthServiceConnection) mServiceConnection).setConnectionCallback(null);
            isBind = false;
            mConnectionStatus = CONNECTION_STATUS.DISCONNECT;

        }
    }

    /**
     * @brief 従量ライセンスの更新を行う
     * @param packageName
     * @param callback    当メソッド実行時のコールバック
     * @param itemId      更新を行う従量ライセンスのitemId
     * @param payInfoId   更新を行う従量ライセンスのpayInfoId
     * @param commodityId 更新を行う従量ライセンスのcommodityId
     * @param summary     概要
     * @param count       数量
     */
    public void updateReceipt(final String packageName,
            final IItemReceiptCallback callback,
            final String itemId,
            final String payInfoId,
            final String commodityId,
            final String summary,
            final String count) {

        if (callback == null) {
            throw null;
        }

        executeAsync(new ExecuteCallback() {

            @Override
            public void onError(int resultCode) {
                callback.onUpdateReceiptResult(resultCode, null, null, null);
            }

            @Override
            public void onExecute() {
                try {
                    // count is passed to the service as a String, exactly as given.
                    mAuthService.updateItemReceipt(packageName, libraryCallback, itemId, payInfoId,
                            commodityId, summary, count);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            @Override
            public void onSetCpCallback() {
                receiptCallback = callback;
            }
        });
    }

    /**
     * @brief 認証サービスとの接続を管理する
     * 接続完了時に待機中の処理を実行する
     */
    public class AuthServiceConnection implements ServiceConnection {

        /**
         * The single command parked by executeAsync while CONNECTING. It stays set after it runs,
         * until it is replaced or unbind clears it, so it is also the one onServiceDisconnected
         * reports -98 to.
         */
        private ExecuteCallback mConnectionCallback;

        /**
         * Runs on the main thread under the shared lock, so no executeAsync command can slip in
         * between setting mAuthService and running the parked command.
         */
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (lock) {
                mConnectionStatus = CONNECTION_STATUS.CONNECTING;
                // asInterface returns null only for a null binder, which takes the else branch:
                // the parked command gets -99 and the status returns to DISCONNECT.
                mAuthService = IAppAuthorizeService.Stub.asInterface(service);
                if (mAuthService != null) {
                    mConnectionStatus = CONNECTION_STATUS.CONNECTED;
                    if (mConnectionCallback != null) {
                        mConnectionCallback.onExecute();
                    }
                } else {
                    if (mConnectionCallback != null) {
                        mConnectionCallback.onError(-99);
                    }
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                }

            }
        }

        /**
         * Called when the service process goes away unexpectedly, not on unbind. The parked
         * command, if any, gets -98, and later commands fail with -99 until a new
         * onServiceConnected.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mConnectionCallback != null) {
                mConnectionCallback.onError(-98);
            }
            mAuthService = null;
            mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
        }

        public void setConnectionCallback(ExecuteCallback connectionCallback) {
            this.mConnectionCallback = connectionCallback;
        }
    }

    /**
     * @brief 認証サービスからの結果を各コールバックに振り分ける
     */
    IAppAuthorizeServiceCallback.Stub libraryCallback = new
            IAppAuthorizeServiceCallback.Stub() {

                // Each method here runs on a Binder thread when the service answers, not on the
                // handler thread. Each forwards to the static listener of its kind as it stands at
                // that moment, and a null listener drops the result.
                @Override
                public void onAuthorizeLicenseResult(int resultCode, String token,
                        String tokenSecret, Map resultInfo) {
                    if (licenceCallback != null) {
                        licenceCallback
                                .onAuthorizeLicenseResult(resultCode, token, tokenSecret,
                                        resultInfo);
                    }

                }

                @Override
                public void onGetEZNumberResult(int resultCode, String eZNumber, Map resultInfo) {
                    if (ezNumberCallback != null) {
                        ezNumberCallback
                                .onGetEZNumberResult(resultCode, eZNumber, resultInfo);
                    }
                }

                @Override
                public void onIssueReceiptResult(int resultCode, String token,
                        String tokenSecret, Map resultInfo) {

                    if (receiptCallback != null) {
                        receiptCallback
                                .onIssueReceiptResult(resultCode, token, tokenSecret, resultInfo);
                    }
                }

                @Override
                public void onUpdateReceiptResult(int resultCode, String token,
                        String tokenSecret, Map resultInfo) {

                    if (receiptCallback != null) {
                        receiptCallback
                                .onUpdateReceiptResult(resultCode, token, tokenSecret, resultInfo);
                    }
                }

                @Override
                public void onSetItemValidityResult(int resultCode, Map resultInfo) {
                    if (receiptCallback != null) {
                        receiptCallback
                                .onInvalidateItemResult(resultCode, resultInfo);
                    }
                }

                @Override
                public void onJoinMonthlyAccountResult(int resultCode, Map resultInfo) {
                    if (monthlyCallback != null) {
                        monthlyCallback.onJoinMonthlyAccountResult(resultCode, resultInfo);
                    }
                }

                @Override
                public void onConfirmReceiptResult(int resultCode, String token, String tokenSecret, Map resultInfo) {
                    if (receiptCallback != null) {
                        receiptCallback
                                .onConfirmReceiptResult(resultCode, token, tokenSecret, resultInfo);
                    }
                }

                @Override
                public void onResignMonthlyAccountResult(int resultCode, Map resultInfo) {
                    if (monthlyCallback != null) {
                        monthlyCallback.onResignMonthlyAccountResult(resultCode, resultInfo);
                    }
                }

                @Override
                public void onGetAuOneTokenResult(int resultCode, String authToken,
                        String tokenSecret, Map resultInfo) {
                    if (tokenCallback != null) {
                        tokenCallback.onGetAuOneTokenResult(resultCode, authToken, tokenSecret,
                                resultInfo);
                    }
                }
            };

    /**
     * @brief au other トークンを取得する
     */

    public void getAuOther(final Activity activity, final String cpId,
                                 final String cpKey,
                                 final IAuOtherTokenCallback
                                         callback,
                                 final String callerKey,
                                 final boolean forceUpdate) {

        if (callback == null) {
            throw null;
        }

        // Stored first so the posted -8, -93 and -56 errors from the checks below reach this
        // listener.
        auOtherTokenCallback = callback;

        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)) {
            postAuOtherResult(-8, null, null);
            return;
        }

        // AuID設定無効の場合はエラーを返す
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            Intent astSettingIntent = ApiUtil.createAstSettingIntent();
            resultInfo.put("intent", astSettingIntent);
            postAuOtherResult(-93, null, resultInfo);
            return;
        }

        AccountManagerAccessor accountManagerAccessor
                = new AccountManagerAccessor(activity, cpId, cpKey);

        // 権限チェック
        if (!ApiUtil.havePermissions(activity)) {
            postAuOtherResult(-56, null, null);
            return;
        }

        // callerKey and forceUpdate go to the accessor unchanged.
        accountManagerAccessor.getAuOther(callback, callerKey, forceUpdate);
    }

    /**
     * Names the target package explicitly, so the startService and bindService calls in bind reach
     * only that app's service. The action string is the AIDL interface's class name.
     */
    private Intent getStartServiceIntent() {
        Intent intent = new Intent(IAppAuthorizeService.class.getName());
        intent.setPackage("com.lanretix.market");
        return intent;
    }

}
