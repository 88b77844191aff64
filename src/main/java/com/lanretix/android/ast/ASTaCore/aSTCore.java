/*
 * Exposes a facade over a native-backed library and an internal implementation for login, token,
 * SMS, WebView and encryption operations, reporting outcomes as aSTCoreResult codes instead of
 * throwing. The constructor verifies that the library is available, loaded and initialized, then
 * builds a provider client and the aSTCoreImpl that most instance methods delegate to after
 * null-argument and role checks. Most calls are gated on isParent() and some only on
 * isInitialized(). Both gates just ask impl, and initAsParent and initAsChild are the methods here
 * that initialize impl through initWithParent. Asynchronous results arrive through callbacks, and
 * the two WebView flows share one WebView slot and a lock with cancelWebView so that each flow
 * reports a single outcome.
 */
package com.lanretix.android.ast.ASTaCore;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.ast.ASTaCore.interfaces.BarcodeCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.EmailAuthenticationCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.GenericCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.IDAttributeCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.astCoreCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.astCoreVerificationUrlCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.astLoginStateCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.astWebViewCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.auID2stepLoginCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.authTokenCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.authTokenWebViewCallback;
import com.lanretix.android.ast.ASTaCore.internal.aSTCoreImpl;
import com.lanretix.android.ast.ASTaCore.internal.aSTNative;
import com.lanretix.android.ast.ASTaCore.internal.aSTProviderClient;
import com.lanretix.android.ast.ASTaCore.model.CaptchaAnswer;
import com.lanretix.android.ast.ASTaCore.model.CaptchaInfo;
import com.lanretix.android.ast.ASTaCore.model.InvitationInfo;
import com.lanretix.android.ast.ASTaCore.model.WowIDAttribute;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class aSTCore
{

    // エイリアス変更指定
    public static final int ALIAS_CHANGE = 0;
    public static final int ALIAS_CHANGE_SKIP = 1;

    // テキスト認証で使用する
    public static final int CAPTCHA_KANA = 0;
    public static final int CAPTCHA_NUM = 1;

    // リクエストエージェント
    private String requestAgent = null;

    /**
     * Pending callback of the setWebViewForCPToken flow, guarded by webViewLock. It is cleared by
     * whichever of completion, error or cancelWebView reaches it first, and the client compares it
     * by identity so that a superseded flow's late results are dropped.
     */
    private authTokenWebViewCallback tokenWebViewCallback = null;

    /**
     * ユーザー情報の取得をする
     *
     * @param context コンテキスト
     * @param account auIDアカウントのパッケージ名
     * @param loginInfo 取得したログイン情報の格納先
     * @return 処理結果
     */
    private aSTCoreResult getLoginInfo(Context context, final String account, aSTLoginInfo loginInfo) {

        // Reads the stored login info for one package through the provider client into loginInfo.
        // When the result is either INVALID_STRING code, the account is logged out through impl
        // and loginInfo is reset to logged-out values (state 0, null name, date and root package).
        // The invalid code is still returned, so the caller sees both the error and the cleared
        // data. Any exception becomes INTERNAL_ERROR.
        try {
            aLog.d(account);
            aSTCoreResult res = aSTProviderClient.loadLoginInfo(context, account, loginInfo);
            // AST不正によるログアウト
            if (res.getCode() == aSTCoreResult.INVALID_STRING1.getCode() ||
                    res.getCode() == aSTCoreResult.INVALID_STRING2.getCode()) {
                // Wraps the single account in a one-element list because auIDLogout takes a list
                // of accounts.
                impl.auIDLogout(Collections.singletonList(account), context);
                //認証情報ログアウト済で更新する
                loginInfo.setLoginState(0);
                loginInfo.setName(null);
                loginInfo.setLoginDate(null);
                loginInfo.setRootApplicationPackageName(null);
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }

    /**
     * auIDログイン
     *
     * @param auID      auID
     * @param pwd       パスワード
     * @param svcType   サービス種別
     * @param captchaType 画像認識コード種別
     * @param callback  コールバック
     * @return  処理結果
     */
    public aSTCoreResult auIDLogin(String auID, String pwd, int svcType, int captchaType, auID2stepLoginCallback callback) {

        // Null checks come before the parent check, so a non-parent caller passing a null argument
        // gets INVALID_ARGUMENT rather than ILLEGAL_FUNCTION_CALL. svcType and captchaType pass
        // through unchecked.
        aSTCoreResult result;
        if ((auID == null) || (pwd == null) || (callback == null)) {
            result = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                result = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                result = impl.auIDLogin(auID, pwd, svcType, captchaType, callback);
            }
        }
        return result;
    }

    /**
     * auIDログイン
     *
     * @param auID      auID
     * @param pwd       パスワード
     * @param captcha　 　入力された値
     * @param ticket     チケット
     * @param svcType   サービス種別
     * @param captchaType 画像認識コード種別
     * @param callback  コールバック
     * @return  処理結果
     */
    public aSTCoreResult auIDLogin(String auID, String pwd, String captcha, String ticket, int svcType, int captchaType, auID2stepLoginCallback callback) {

        // Same gates and order as the first auIDLogin overload, except that the entered captcha
        // value and the ticket must also be non-null before impl is reached.
        aSTCoreResult result;
        if ((auID == null) || (pwd == null) || (captcha == null) || (ticket == null) || (callback == null)) {
            result = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                result = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                result = impl.auIDLogin(auID, pwd, captcha, ticket, svcType, captchaType, callback);
            }
        }
        return result;

    }
    /**
     * ライブラリ情報の取得
     *
     * @param account auIDアカウント
     * @return 取得したAST情報。不正な引数の場合はnull
     */
    public aSTLibrary.Info getLibraryInfo(String account) {

        // Maps provider outcomes onto three cases. A null info falls back to Version1, and an
        // IllegalArgumentException yields null, which is the documented invalid-argument case. Any
        // other exception also falls back to Version1, so null reaches the caller only for a
        // rejected argument.
        try {
            aSTLibrary.Info ret = providerClient.getTargetAstInfo(account);
            if( ret == null) {
                return aSTLibrary.Info.Version1;
            }
            return ret;
        } catch (IllegalArgumentException e) {
            return null;
        } catch(Exception e) {
            return aSTLibrary.Info.Version1;
        }
    }

    /**
     * Static and ungated: it needs no instance, library check or initialization, and it forwards
     * the callback without a null check.
     */
    public static aSTCoreResult judgeAuNetwork(Context context, astCoreCallback callback) {
        return aSTCoreImpl.judgeAuNetworkAPI(context, callback);
    }

    /**
     * 親アプリとして指定されている前提でデータの保存を行う
     * @param rootPackage ルートのパッケージ名
     * @return 処理結果
     */
    public aSTCoreResult setParents(String rootPackage) {
        // Defaults isSaveContents to true, so the package name is also saved through
        // saveIntentFilterEnabled before the login info is examined.
        return this.setParents(rootPackage, true);
    }

    /**
     * エンジンのバージョン情報取得
     *
     * @return バージョン情報
     */
    public static String getLibraryInfo() {
        // Overloads the instance getLibraryInfo(String) by arity. This static form returns a fixed
        // string constant and reads no library or provider state.
        return "v14.30.00a-core";
    }

    public static final int PROC_TYPE_SUCCEED = 0;
    public static final int PROC_TYPE_CANCEL = 1;

    public static final int SERVICE_TYPE_AUID = 0;
    public static final int SERVICE_TYPE_WOWID = 1;

    /**
     * ログイン状態取得(非同期)
     *
     * @param mode       サービス種別
     * @param callback   ログイン状態取得完了待受用コールバック
     * @return  処理結果
     */
    public aSTCoreResult getLoginInfo(int mode, astLoginStateCallback callback) {
        // Gated on isInitialized rather than isParent. The callback is passed to impl without a
        // null check, and the OK default is always replaced by one of the two branches.
        aSTCoreResult ret = aSTCoreResult.OK;
        if (!isInitialized() ) {
            ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        } else {
            ret = impl.getLoginInfo(mode, callback);
        }
        return ret;
    }

    /**
     * Library handle obtained from aSTLibrary.getInstance in the constructor. It is used for
     * secure-storage setup in initAsParent and for the CPID list and CPID writes.
     */
    private aSTLibrary library;
    /**
     * Provider client bound to the constructor's context. It reads and writes login info and
     * intent-filter state for getLibraryInfo, setParents and initAsParent.
     */
    private aSTProviderClient providerClient;

    /*
     * コンストラクタ
     */
    public aSTCore(Context context) throws aSTCoreException {
        // The checks run in a fixed order, and each failure throws an aSTCoreException built from
        // an aSTCoreResult code and description. Availability is tested first, before any library
        // instance is fetched. Next come the loaded state and then initialization success, whose
        // failure maps to SECURITY_EXCEPTION2 rather than CANT_LOAD_LIBRARY.
        if (!aSTLibrary.isAvailable()) {
            aSTCoreResult res = aSTCoreResult.CANT_LOAD_LIBRARY;
            throw new aSTCoreException(res.getCode(), res.getDescription());
        }
        library = aSTLibrary.getInstance(context);
        providerClient = new aSTProviderClient(context);
        if (!library.isLoaded()) {
            aSTCoreResult res = aSTCoreResult.CANT_LOAD_LIBRARY;
            throw new aSTCoreException(res.getCode(), res.getDescription());
        }
        if (!library.isInitializeSuccess()) {
            aSTCoreResult res = aSTCoreResult.SECURITY_EXCEPTION2;
            throw new aSTCoreException(res.getCode(), res.getDescription());
        }
        this.context = context;
        getLibraryInfo(context.getPackageName()); // 呼び出しておく
        // impl is created only after every check has passed, so a constructed object always has a
        // non-null impl for the isParent and isInitialized gates.
        impl = new aSTCoreImpl(context);
    }

    /**
     * auIDワンクリックログイン
     *
     * @param auid      auID
     * @param svcType   サービス種別
     * @param callback  コールバック
     * @return  処理結果
     */
    public static aSTCoreResult auIDOneClickLoginAPI(final String auid, final int svcType, astCoreCallback callback){

        // Static entry point that needs no aSTCore instance. It null-checks the arguments, then
        // calls checkLoadLibrary, which asks the library to load on each call, then delegates to
        // the static impl method. It has no parent or initialization check.
        if ((auid == null) || (callback == null)) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        if(!checkLoadLibrary()) {
            return aSTCoreResult.CANT_LOAD_LIBRARY;
        }
        return aSTCoreImpl.auIDOneClickLoginAPI(auid, svcType, callback);
    }

    /**
     * auIDツーステップトークンリゾルバー
     *
     * @param auidToken         auIDトークン
     * @param callback          コールバック
     * @return                  処理結果
     */
    public static aSTCoreResult auIDToken_resolverAPI(final String auidToken, astCoreCallback callback){

        // Same static pattern as auIDOneClickLoginAPI: argument check first, then the library load
        // attempt, then static delegation.
        if( (auidToken == null) || (callback == null) ) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        if(!checkLoadLibrary()) {
            return aSTCoreResult.CANT_LOAD_LIBRARY;
        }
        return aSTCoreImpl.auIDToken_resolverAPI(auidToken, callback);
    }

    /**
     * auワンクリック情報取得
     *
     * @param mobileNetworkToken  MDNトークン
     * @param callback            コールバック
     * @return                    処理結果
     */
    public static aSTCoreResult auOneClickLoginAPI(final String mobileNetworkToken, astCoreCallback callback){

        // Same static pattern again: both arguments must be non-null before the library load is
        // attempted.
        if( (mobileNetworkToken == null) || (callback == null) ) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        if(!checkLoadLibrary()) {
            return aSTCoreResult.CANT_LOAD_LIBRARY;
        }
        return aSTCoreImpl.auOneClickLoginAPI(mobileNetworkToken, callback);
    }

    /**
     * Returns false when the library is reported unavailable, without trying a load. Otherwise the
     * result of aSTLibrary.loadLibrary decides.
     */
    private static boolean checkLoadLibrary() {
        if(!aSTLibrary.isAvailable())
        {
            return false;
        }
        return aSTLibrary.loadLibrary();
    }

    /**
     * ライブラリ生成情報
     *
     * @return ライブラリ生成情報
     */
    public static String getGenerateInfo() {
        return "cr_1";
    }

    /**
     * UTF-8取得
     * @return UTF-8名
     */
    private static String getUTF8Name() {
        String utf8name = StandardCharsets.UTF_8.name();
        return utf8name;
    }

    /**
     * The WebView of the active flow started by setWebView or setWebViewForCPToken. A non-null
     * value means a flow is running, and both start methods then refuse with
     * ILLEGAL_FUNCTION_CALL.
     */
    private WebView webView = null;
    /**
     * Guards webView, webViewCallback and tokenWebViewCallback together, so starting, completing
     * and cancelling a flow see a consistent slot.
     */
    private final Object webViewLock = new Object();
    /**
     * Constructor context used for provider calls, logout, TelephonyManager and the package-name
     * comparison in initAsParent. It is separate from the context parameter that initAsParent
     * receives.
     */
    private final Context context;

    /**
     * Both role gates only ask impl; this class keeps no role flag of its own.
     */
    private boolean isInitialized() {
        return impl.isInit();
    }

    private boolean isParent() {
        return impl.isParent();
    }

    // クライアント連携、非同期系はコールバックで結果を受け取る
    private astWebViewCallback webViewCallback = null;

   /**
    * Parent-only. isConfirm passes to impl unchanged.
    */
   public aSTCoreResult LoginConfirm(boolean isConfirm) {
        aSTCoreResult res = aSTCoreResult.OK;
        if(!isParent()) {
            res = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        } else {
            res = impl.loginConfirm(isConfirm);
        }
        return res;
    }

   /**
    * A null callback is rejected before the parent check, so its result takes precedence over
    * ILLEGAL_FUNCTION_CALL.
    */
   public aSTCoreResult auIDAuth(astCoreCallback callback) {
     aSTCoreResult ret = aSTCoreResult.OK;
        if(callback == null) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                ret = impl.auIDAuth(callback);
            }
        }
        return ret;
    }


   /**
    * The only gate is the null-list check; there is no parent or init check. The constructor
    * context is handed to impl along with the list.
    */
   public aSTCoreResult auIDLogout(List<String> auIDList) {
        aSTCoreResult ret = aSTCoreResult.OK;
        if(auIDList == null) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            ret = impl.auIDLogout(auIDList, context);
        }
        return ret;
    }

   /**
    * Instance counterpart of auIDOneClickLoginAPI that also needs a token and a cpid and is
    * parent-only. It skips checkLoadLibrary because the constructor already required a loaded
    * library.
    */
   public aSTCoreResult auIDOneClickLogin(String auid, String token, String cpid, int svcType, astCoreCallback callback) {
       aSTCoreResult ret = aSTCoreResult.OK;
        if( (auid == null) || (token == null) || (cpid == null) || (callback == null)) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                ret = impl.auIDOneClickLogin(auid, token, cpid, svcType, callback);
            }
        }
        return ret;
    }


   /**
    * All four arguments must be non-null, then the parent check applies, then impl resolves the
    * tokens through the callback.
    */
   public aSTCoreResult auIDToken_resolver(String token, String auidToken, String authTokenSec, astCoreCallback callback) {
       aSTCoreResult ret = aSTCoreResult.OK;
        if( (token == null) || (auidToken == null) || (authTokenSec == null) || (callback == null)) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                ret = impl.auIDToken_resolver(token, auidToken, authTokenSec, callback);
            }
        }
        return ret;
    }

    /**
     * WebViewのキャンセル
     */
    public aSTCoreResult cancelWebView() {
        // Returns OK in every case, including when no flow is running.
        aSTCoreResult result = aSTCoreResult.OK;
        // Everything runs under webViewLock. A WebView client callback racing with this cancel
        // either finishes first and clears the slot, or runs afterwards, finds its callback field
        // changed and returns without notifying.
        synchronized (webViewLock) {
            if(webView != null) {
                try {
                    // Stopping the load and detaching the client keeps the cancelled page from
                    // driving further client callbacks. Any exception is swallowed, and the
                    // finally block still frees the slot so a new flow can start.
                    final WebView wv = webView;
                    wv.stopLoading();
                    wv.setWebViewClient(null);
                } catch (Exception e){
                } finally {
                    webView = null;
                }
            }
            if(webViewCallback != null) {
                try {
                    // The field is cleared under the lock before the thread starts. This makes the
                    // identity check in the client's onSuccess and onError fail for this flow, so
                    // the caller receives CANCEL rather than both CANCEL and a completion result.
                    final astWebViewCallback callback = webViewCallback;
                    webViewCallback = null;
                    // The callback runs on a new thread, not on the caller's thread, and that
                    // thread does not hold webViewLock.
                    Thread th = new Thread() {
                        public void run() {
                            callback.onResult(
                                    aSTCoreResult.CANCEL,
                                    null
                            );
                        }
                    };
                    th.start();
                } catch (Exception e) {
                    // スレッド上のエラーや既に別スレッドで処理が終わってnullの場合は無視する
                }
            }
            if(tokenWebViewCallback != null) {
                try {
                    // Same capture, clear and notify sequence for the CP-token flow, reported
                    // through onFailure with CANCEL.
                    final authTokenWebViewCallback callback = tokenWebViewCallback;
                    tokenWebViewCallback = null;
                    Thread th2 = new Thread() {
                        public void run() {
                            callback.onFailure(aSTCoreResult.CANCEL);
                        }
                    };
                    th2.start();
                } catch (Exception e) {
                    // スレッド上のエラーや既に別スレッドで処理が終わってnullの場合は無視する
                }
            }
        }
        return result;
    }

    /**
     * auワンクリック情報取得
     *
     * @param mobileNetworkToken  MDNトークン
     * @param cpid                CPID
     * @param cpAuthToken         CPトークン
     * @param cpAuthTokenSec      CPトークンシークレット
     * @param callback            コールバック
     * @return                    処理結果
     */
    public aSTCoreResult auOneClickLogin(String mobileNetworkToken, String cpid, String cpAuthToken, String cpAuthTokenSec, astCoreCallback callback){

        // cpAuthTokenSec is the only string left unchecked and passes to impl as given. Null
        // checks come before the parent check.
        if( (mobileNetworkToken == null) || (cpid == null) || (cpAuthToken == null) || (callback == null) ) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        if (!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.auOneClickLogin(mobileNetworkToken, cpid, cpAuthToken, cpAuthTokenSec, callback);
    }

    /**
     * サービスタイプの変更
     *
     * @param type サービスタイプ
     * @param ldi auIDの情報
     * @return AST処理結果
     */
    public aSTCoreResult changeServiceType(int type, aSTLoginInfo ldi) {
        // Init-gated only; neither type nor ldi is validated here.
        aSTCoreResult result;
        if(!isInitialized()) {
            result = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        } else {
            result = impl.changeServiceType(type, ldi);
        }
        return result;
    }

    /**
     * 親アプリとして指定されている前提でデータの保存を行う
     * @param rootPackage   ルートのパッケージ名
     * @param isSaveContents    パッケージ名を保存するかどうか
     * @return 処理結果
     */
    public aSTCoreResult setParents(String rootPackage, boolean isSaveContents) {

        // A null rootPackage is rejected before any role or storage work.
        if(rootPackage == null) return aSTCoreResult.INVALID_ARGUMENT;

        // A not-yet-initialized instance passes this gate; only an initialized non-parent is
        // refused.
        if (this.isInitialized() && !isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        if(isSaveContents) {
            // パッケージ名を保存する
            aSTCoreResult res = providerClient.saveIntentFilterEnabled(rootPackage);
            if (res != aSTCoreResult.OK) {
                return res;
            }
        }
        // null になっていないか確認する
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        // The private getLoginInfo may log out rootPackage and reset loginInfo if the stored data
        // is invalid. Its result code is only logged, so a failed read still falls through to the
        // root-package check below.
        aLog.d("code: " + getLoginInfo(context, rootPackage, loginInfo).getCode());
        aLog.d("state: "+loginInfo.getLoginState()+", pkg: "+loginInfo.getRootApplicationPackageName());
        // A root package already stored is left as it is and OK is returned; only a missing one is
        // written. For example, rootPackage p with nothing stored gets p saved, while a stored q
        // keeps q. After an invalid-data logout the reset root package is null, so p is written.
        if(loginInfo.getRootApplicationPackageName() == null) {
            // 未設定の場合のみ書き込み
            loginInfo.setRootApplicationPackageName(rootPackage);
            return providerClient.saveLoginInfo(rootPackage, loginInfo);
        }
        return aSTCoreResult.OK;
    }

    /**
     * IDチェック(非同期)
     *
     * @param id         ユーザID
     * @param callback   コールバック
     * @return 処理結果
     */
    public aSTCoreResult checkIdExist(@NonNull String id, @NonNull GenericCallback<String> callback){

        // TextUtils.isEmpty rejects both a null and an empty id. There is no parent or init gate,
        // and the callback is not checked at runtime despite @NonNull.
        aSTCoreResult ret = aSTCoreResult.OK;
        if (TextUtils.isEmpty(id)) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            ret = impl.checkIdExist(id, callback);
        }
        return ret;
    }

    /**
     * セキュリティ用パスワード検証
     *
     * @param pwd           セキュリティ用パスワード
     * @param callback      コールバック
     * @return      処理結果
     */
    public aSTCoreResult checkSecurityPassword(String pwd, astCoreCallback callback){
        aSTCoreResult ret = aSTCoreResult.OK;
        // Accepts only all-digit strings of length 4 to 7 together with a non-null callback.
        // "1234" and "1234567" pass, while "123", "12345678" and "12a4" give INVALID_ARGUMENT. The
        // null test comes first, so matches is never called on null.
        if ( !( (pwd != null) &&
                pwd.matches("^[0-9]+$") && (4 <= pwd.length()) &&
                (pwd.length() < 8) && (callback != null) ) ) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                ret = impl.checkSecurityPassword(pwd, callback);
            }
        }
        return ret;
    }

    /**
     * セキュリティ用パスワード検証(ネットワーク)
     *
     * @param pwd           セキュリティ用パスワード
     * @param callback      コールバック
     * @return      処理結果
     */
    public aSTCoreResult checkSecurityPasswordByNetwork(String pwd, GenericCallback<Void> callback){
        // Unlike checkSecurityPassword, there is no digit or length rule here: any non-null pwd
        // goes on to the parent check and impl.
        aSTCoreResult ret = aSTCoreResult.OK;
        if ( ((pwd == null )|| (callback == null)) ) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                ret = impl.checkSecurityPasswordByNetwork(pwd, callback);
            }
        }
        return ret;
    }

    /**
     * メール送信予約(アドレスレス取得)
     *
     * @param url           メール送信先URL
     * @param callback      コールバック
     * @return      処理結果
     */
    public aSTCoreResult customerEmailSendReserve(String url, astCoreCallback callback) {

        // No checks at all: url and callback go to impl as given, without a parent or init gate.
        return impl.custEmailSendReserve(url, callback);
    }

    /**
     * メール送信予約(配信確認)
     *
     * @param url           メール配信確認用URL
     * @param callback      コールバック
     * @return      処理結果
     */
    public aSTCoreResult customerEmailDeliveryConfirmAndChangeAliasId(String url, astCoreCallback callback) {
        // Same ungated pass-through as customerEmailSendReserve.
        return impl.custEmailDeliveryConfirmAndChangeAliasId(url, callback);
    }

    /**
     * 復号
     *
     * @param data  復号するデータ
     * @param mode  種別
     * @return      復号結果
     */
    public aSTDecryptResult decrypt(@NonNull byte[] data, int mode) {
        // Ungated pass-through. @NonNull is only an annotation, and no runtime null check happens
        // here.
        return impl.decrypt(data, mode);
    }

    /**
     * 暗号化
     *
     * @param data  暗号化する文字列
     * @param mode  種別
     * @return      暗号化結果
     */
    public aSTEncryptResult encrypt(@NonNull String data, int mode) {
        // Ungated pass-through, like decrypt.
        return impl.encrypt(data, mode);
    }


    /**
     * バーコード画像取得
     *
     * @param     callback      コールバック
     * @return                  処理結果
     */
    public aSTCoreResult getBarcodeImg(BarcodeCallback callback){

        // Ungated pass-through; the callback is not null-checked.
        return impl.getBarcodeImg(callback);
    }

    /**
     * 2段階認証URL取得
     *
     * @param mdn 正規化されたMDN
     * @param onlyIfAlreadyDownloaded ダウンロード済みの場合のみ取得するかどうか
     * @param callback コールバック
     * @return 処理結果
     */
    public aSTCoreResult get2stepVerificationURL(String mdn, boolean onlyIfAlreadyDownloaded, astCoreVerificationUrlCallback callback) {
        // mdn and callback must be non-null, then the parent check applies.
        // onlyIfAlreadyDownloaded passes through unchanged.
        aSTCoreResult ret = aSTCoreResult.OK;
        if ((mdn == null) || (callback == null)) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                ret = impl.get2stepVerificationURL(mdn, onlyIfAlreadyDownloaded, callback);
            }
        }
        return ret;
    }

    /**
     * SMS認証チケット送信
     * @param phoneNumber SMS送信先の携帯電話番号
     * @param sentIntent 送信結果通知用PendingIntent
     * @param deliveredIntent 配信結果通知用PendingIntent
     * @param callback コールバック
     * @return 実行結果
     */
    public aSTCoreResult sendSmsAuthTicket(String phoneNumber, PendingIntent sentIntent, PendingIntent deliveredIntent, GenericCallback<Void> callback){

        // Either PendingIntent may be null; only phoneNumber and the callback are required.
        aSTCoreResult ret = aSTCoreResult.OK;
        if ((phoneNumber == null) || (callback == null)) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        }
        else{
            if(!isParent()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            }
            else{
                ret = impl.sendSmsAuthTicket(phoneNumber, sentIntent, deliveredIntent, callback);
            }
        }
        return ret;
    }

    /**
     * SMSによるログイン
     * @param mdn 携帯番号
     * @param callback コールバック
     * @return 実行結果
     */
    public aSTCoreResult userLoginBySMS(String mdn, GenericCallback<Integer> callback) {

        // 引数NULLチェック
        if (callback == null) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        // 親チェック
        if (!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }

        // mdn reaches impl without any check, so a null value is forwarded; only the callback is
        // required.
        return impl.userLoginBySMS(mdn, callback);
    }

    /**
     * 新しいauIDからsmsauthtokenからログインを実施する
     * @param smsAuthTicket smsに送付された文字列
     * @param phoneNumber 本人認証された携帯番号
     * @param auto_login 本人認証登録URLを試行するかどうか
     * @param saveId アカウント保存をするかどうか
     * @param callback コールバック
     * @return 実行結果
     */
    public aSTCoreResult userLoginBySMSFromAuthTicket(String smsAuthTicket, String phoneNumber, boolean auto_login, boolean saveId, GenericCallback<Integer> callback) {

        // 引数NULLチェック
        if ((smsAuthTicket == null) || (callback == null)) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        // 親チェック
        if (!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }

        // phoneNumber may be null here. The public name differs from the impl method
        // getAuTokenFromSmsAuthTicket, which receives all five arguments in the same order.
        return impl.getAuTokenFromSmsAuthTicket(smsAuthTicket, phoneNumber, auto_login, saveId, callback);
    }

    /**
     * SMS認証チケット番号取得(番号とEメールアドレス不要)
     *
     * @param callback          コールバック
     * @return                  処理結果
     */
    public aSTCoreResult getSmsAuthTicketNoCMail(GenericCallback<String> callback) {
        // The callback check comes first, then the parent gate.
        if (callback == null) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        if (!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.getSmsAuthTicketNoCMail(callback);
    }

    /**
     * WebView用トークン取得
     *
     * @param refresh  毎回取得指定
     * @param key           CPトークン種別
     * @param clientId    CP_Id
     * @param callback     コールバック
     * @return                  処理結果
     */
    public aSTCoreResult getAuthToken(boolean refresh, String key, String clientId, authTokenCallback callback){
        // Init-gated rather than parent-gated. refresh passes through unchanged, and key and
        // clientId must be non-null.
        aSTCoreResult ret = aSTCoreResult.OK;
        if (key == null || clientId == null || callback == null) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isInitialized()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                ret = impl.getAuthToken(refresh, key, clientId, callback);
            }
        }
        return ret;
    }

    /**
     * ルールファイルの会員署名を取得(非同期)
     *
     * @param   ruleCode            ルールコード
     * @param   isNeedLinkId        会員判定を行うかどうか
     * @param callback              コールバック
     * @return  処理結果
     */
    public aSTCoreResult getRulesAcptStat(@Nullable String ruleCode, boolean isNeedLinkId, GenericCallback<Void> callback) {

        // The parent check is the only gate. ruleCode may be null by contract, and the callback is
        // not null-checked.
        if (!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.getRulesAcptStat(ruleCode, isNeedLinkId, callback);
    }

    /**
     * ID-MDN連携
     *
     * @param isDecline             契約したくない場合はtrue
     * @param callback              コールバック
     * @return      処理結果
     */
    public aSTCoreResult linkIDToContract(boolean isDecline, GenericCallback<Void> callback) {
        // The parent check is the only gate; isDecline and the callback pass through unchanged.
        if (!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.linkIdToCntrct(isDecline, callback);
    }

    /**
     * AST情報の削除
     *
     * @param cpid          CP管理ID
     * @return              処理結果
     */
    public aSTCoreResult delete_aSTAuthTokenInfo(String cpid){

        // Init-gated after the null cpid check.
        if( cpid == null) {
            return aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isInitialized()) {
                return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                return impl.delete_aSTAuthTokenInfo(cpid);
            }
        }
    }

    /**
     *　リモートログイン開始
     *
     * @param deviceGroup  接続先の情報
     * @param callback     コールバック
     **/
    public aSTCoreResult remoteLoginStart(String deviceGroup, astCoreCallback callback) {
        // Both arguments must be non-null before the parent check.
        aSTCoreResult ret = aSTCoreResult.OK;
        if( (deviceGroup == null) || (callback == null) ) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        }
        else if(!isParent()) {
            ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        else{
            ret = impl.remoteLoginStart(deviceGroup, callback);
        }
        return ret;
    }


    /**
     *　リモートログインキャンセル
     **/
    public aSTCoreResult remoteLoginCancel() {
        // Parent-only, with no arguments to validate.
        aSTCoreResult ret = aSTCoreResult.OK;
        if (!isParent()) {
            ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        else {
            ret = impl.remoteLoginCancel();
        }
        return ret;
    }

    /**
     * SMSによるリモートログイン
     **/

    public aSTCoreResult remoteLoginBySMS(final String sms, final String pass, final astCoreCallback callback) {
        // All three arguments must be non-null, then the parent check applies.
        if ((sms == null) || (pass == null) || (callback == null)) {
            return aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if (!isParent()) {
                return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                return impl.remoteLoginBySMS(sms, pass, callback);
            }
        }
    }

    /**
     *　リモートログインチェック
     * @param   callback : コールバック
     **/
    public aSTCoreResult remoteLoginCheck(astCoreCallback callback) {
        // Callback check first, then the parent gate.
        aSTCoreResult ret = aSTCoreResult.OK;
        if (callback == null) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        }
        else if (!isParent()) {
            ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        else{
            ret = impl.remoteLoginCheck(callback);
        }
        return ret;
    }

    /**
     *　リモートログインチェック手動
     **/
    public aSTCoreResult remoteLoginManualCheck() {
        // Parent-only; the result is returned directly from impl.
        aSTCoreResult ret = aSTCoreResult.OK;
        if (!isParent()) {
            ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        else{
            ret = impl.remoteLoginManualCheck();
        }
        return ret;
    }



    /**
     * auトークンからのauID登録
     * 
     * @param id                    ユーザID
     * @param pw                   パスワード
     * @param callback      コールバック
     * @return                  処理結果
     */
    public aSTCoreResult registerAuID(String id, String pw, GenericCallback<Void> callback) {
        // The order differs from most methods here: the parent check comes first. A null id or pw
        // is accepted and forwarded, but empty strings are rejected. For example, id "" gives
        // INVALID_ARGUMENT, while a null id reaches impl.
        if (!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        if ((id != null) && (id.equals(""))) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        if ((pw != null) && (pw.equals(""))) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        if (callback == null) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        return impl.registerAuIDFromAuToken(id, pw, callback);
    }

    /**
     * アプリ間アカウント連携取得
     *
     * @param cpid               CP管理ID
     * @param authTokenInfo      取得結果の格納先
     * @return                                          処理結果
     */
    public aSTCoreResult get_aSTAuthTokenInfo(String cpid, List<aSTAuthTokenInfo> authTokenInfo){

        // authTokenInfo is the caller's result list and must be non-null. The method is
        // init-gated, not parent-gated.
        if(  (cpid  == null) ||
                (authTokenInfo    == null)){
            return aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isInitialized()) {
                return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                return impl.get_aSTAuthTokenInfo(cpid, authTokenInfo);
            }
        }
    }

    public aSTCoreResult wowGetIdAttribute(boolean isNetwork, @NonNull GenericCallback<WowIDAttribute> callback){

        // Parent-gated only; the callback is not checked at runtime.
        if(!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.wowGetIdAttribute(isNetwork, callback);
    }


    /**
     * メール認証
     *
     * @param  mailAddress  メールアドレス
     * @param  captchaType  CAPTCHA_KANA：画像カナ　CAPTCHA_NUM：画像数字指定
     * @param  captchaAnswer  CAPTCHAの回答
     * @param  authKind  	認証種別
     * @param  callback      コールバック
     * @return 処理結果
     */
    public aSTCoreResult wowIdEmailAuthentication(@NonNull String mailAddress, int captchaType, @Nullable CaptchaAnswer captchaAnswer, int authKind , @NonNull EmailAuthenticationCallback callback){

        // The parent check runs before any argument check.
        if(!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }

        //メールアドレス必須
        if(TextUtils.isEmpty(mailAddress)){
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        //captcha はnullOK
        if(captchaAnswer != null && !captchaAnswer.validate()){
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        return impl.wowIdEmailAuthentication(mailAddress, captchaType, captchaAnswer, authKind, callback);
    }

    /**
     * 本人認証
     *
     * @param  invitationInfo  Invitationのレスポンス
     * @param  subscriberInfo  subscriberInfoの情報
     * @param  callback      コールバック
     * @return 処理結果
     */
    public aSTCoreResult wowIdAuthResult(@NonNull InvitationInfo invitationInfo, @NonNull JSONObject subscriberInfo, @NonNull GenericCallback<Void> callback){
        // Parent check first. Only invitationInfo.validate() can reject an argument here;
        // subscriberInfo and the callback are not checked at runtime.
        if(!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }

        if(!invitationInfo.validate()){
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        return impl.wowIdAuthResult(invitationInfo, subscriberInfo, callback);
    }

    /**
     * 属性情報を更新、またはランダムパスコードを生成する
     *
     * @param  id_type  IDタイプ
     * @param  key_type  キータイプ
     * @param  call_back_url  call_back_url
     * @param  csrf_token  csrf_token
     * @param  op_nocheck_flag  ログイン画面表示フラグ
     * @param  loginCallback      コールバック
     * @return 処理結果
     */
    public aSTCoreResult wowSetIdAttribute(int id_type, int key_type, @Nullable String call_back_url, @Nullable String csrf_token, boolean op_nocheck_flag, @NonNull GenericCallback<Void> loginCallback){
        if(!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }

        // The two optional strings follow the same rule as in registerAuID: null is allowed and
        // empty is rejected. id_type, key_type and op_nocheck_flag pass through unchecked.
        if(call_back_url != null && call_back_url.equals("")){
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        if(csrf_token != null && csrf_token.equals("")){
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        return impl.wowSetIdAttribute(id_type, key_type, call_back_url, csrf_token, op_nocheck_flag, loginCallback);
    }

    /**
     * auID秘密情報
     */
    public static class auIDSecretInfo {

        /*
         * パスワード
         */
        private String passWord;

        /*
         * パスワード
         */
        public String getPassWord() {
            return passWord;
        }

        /*
         * パスワード
         */
        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        /*
         * 誕生日情報
         */
        private String birthday;

        /*
         * 誕生日情報
         */
        public String getBirthday() {
            return birthday;
        }

        /*
         * 誕生日情報
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /*
         * 秘密の質問リスト
         */
        private String[] SecretQuestion;

        /*
         * 秘密の質問リスト
         */
        public String[] getSecretQuestion() {
            // Returns the stored array itself, so the caller and this object share one array.
            return SecretQuestion;
        }

        /*
         * 秘密の質問リスト
         */
        public void setSecretQuestion(String[] secretQuestion) {
            SecretQuestion = secretQuestion;
        }

        /*
         * 秘密の質問インデックス
         */
        private int SecretQuestionIndex;

        /*
         * 秘密の質問インデックス
         */
        public int getSecretQuestionIndex() {
            return SecretQuestionIndex;
        }

        /*
         * 秘密の質問の答え
         */
        private String SecretAnswer;

        /*
         * 秘密の質問の答え
         */
        public String getSecretAnswer(){
            return SecretAnswer;
        }

        /*
         * 秘密の質問の答えを設定
         */
        public boolean setSecretAnswer(String secretAnswer, int index) {
            // Sets the answer and its index as a pair, since there is no separate index setter,
            // and returns true in every case. The index is not checked against the question array.
            this.SecretAnswer = secretAnswer;
            this.SecretQuestionIndex = index;
            return true;
        }
    }

    /**
     * auID属性情報
     *
     */
    public static class auIDAttributeInfo {
        /*
         * auID情報リクエスト
         */

        public int cntrctKbn; //契約可否情報
        /**
         * Each entry is an allDisagreeInfo holding a pair of rule codes.
         */
        public allDisagreeInfo[] allDisagreeInfolist;
        public int csPwdSet;  //セキュリティコード設定状況


        /*
         * 自動ログイン時回答結果
         */
        public String auid;  //auID
        public int fidoAuthResult; //fido認証結果

        /*
         * その他
         */
        public String mdnMain;  //代表番号
        public String[] mdnNormal;  //所有番号
        public String[] emailaddr; //メールアドレス
        public String ezmailaddr; //EZWebメールアドレス
        public String loginableaddr; //ログイン可能なメールアドレス
        public String birthdate; //ユーザID生年月日
        public String nickname; //ユーザーID呼び名
    }

    /**
     * Core内部で処理の実現を行っているクラス
     */
    private aSTCoreImpl impl = null;  //core処理実現クラス

    /**
     * 許諾状態取得にて取得した非選択設定情報
     *
     */
    public static class allDisagreeInfo {

        public String rulecode;

        public String ruleNumCode;

    }

    /**
     * ユーザMDN取得
     *
     * @param  callback core非同期処理コールバック
     * @return 処理結果
     */
    public aSTCoreResult getUserMDN(astCoreCallback callback){

        // Callback check first, then the parent gate.
        aSTCoreResult ret = aSTCoreResult.OK;
        if (callback == null) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                ret = impl.getUserMDN(callback);
            }
        }
        return ret;
    }

    /**
     * ID属性情報リクエスト
     * 
     * @param  idAttrInfo  ID属性情報の格納先
     * @param  isAstServer  ASTサーバから取得するかどうか
     * @param  callback  コールバック
     * @return                                  処理結果
     */
    public aSTCoreResult getIDAttribute(auIDAttributeInfo idAttrInfo, boolean isAstServer, IDAttributeCallback callback) {

        // idAttrInfo is the caller's holder for the attributes. The method is init-gated, unlike
        // setIDAttribute, which is parent-gated.
        if ((idAttrInfo == null) || (callback == null)) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        if(!isInitialized()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.getIDAttribute(idAttrInfo, isAstServer, callback);
    }

    /**
     * セキュリティコード設定
     *
     * @param     idAttrInfo               auID秘密情報
     * @param     callback                 コールバック
     * @return                                          処理結果
     */
    public aSTCoreResult setIDAttribute(auIDSecretInfo idAttrInfo, final astCoreCallback callback) {

        // Both arguments must be non-null, then the parent check applies.
        if ((idAttrInfo == null) || (callback == null)) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        if(!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.setIDAttribute(idAttrInfo, callback);
    }

    /**
     * ログイン状態のチェック
     *
     * @param cpIds パッケージ名リスト
     * @param loginInfo 取得したログイン情報の格納先
     * @return     処理結果
     */
    public aSTCoreResult getLoginState(List<String> cpIds, aSTLoginInfo loginInfo) {

        // Tries each package in order against the same loginInfo. It stops at the first OK read
        // that shows a nonzero state or a root package and returns OK with that data. Each read
        // overwrites loginInfo and may trigger the invalid-data logout in getLoginInfo.
        aSTCoreResult ret = null;
        if((cpIds == null) || (loginInfo == null)) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            boolean isLogIn = false;
            for(String aids:cpIds) {
                ret = this.getLoginInfo(context, aids, loginInfo);
                if (ret == aSTCoreResult.OK && (loginInfo.getLoginState() != 0 || loginInfo.getRootApplicationPackageName() != null)) {
                    isLogIn = true;
                    break;
                }
            }
            // If no package qualified, loginInfo is reset to logged-out values and OK is returned,
            // discarding any error from the last read. An empty cpIds list takes this path
            // directly: [] gives OK with state 0.
            if (isLogIn == false) {
                loginInfo.setLoginState(0);
                loginInfo.setName(null);
                loginInfo.setLoginDate(null);
                loginInfo.setRootApplicationPackageName(null);
                ret = aSTCoreResult.OK;
            }
        }
        return ret;
    }

    /**
     * au ネットワーク判定(非同期)
     *
     * @param  callback core非同期処理コールバック
     * @return 処理結果
     */
    public aSTCoreResult judgeAuNetwork(astCoreCallback callback){
        // Same as the static form, but uses the constructor context.
        return judgeAuNetwork(context, callback);
    }

    /**
     * au ネットワーク認証
     *
     * @return 結果
     */
    public aSTCoreResult isNetworkAuthAvailable() {
        aSTCoreResult result;

        // Parent-gated; the remaining work only inspects telephony values and makes no network
        // request.
        if(!isParent()) {
            result = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        } else {
            try {
                // getLine1Number can throw SecurityException without the required telephony
                // permission, which maps to NO_PERMISSION. Any other exception, including a null
                // TelephonyManager, reads as MOBILE_NETWORK_NOT_FOUND.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String carrier = telephonyManager.getNetworkOperatorName();
                String mdn = telephonyManager.getLine1Number();

                if (carrier == null || mdn == null) {
                    result = aSTCoreResult.MOBILE_NETWORK_NOT_FOUND;
                } else {
                    // A case-sensitive substring test on the operator name for either of two
                    // tokens. The MDN value only has to be non-null and is not inspected further.
                    if (carrier.contains("KDDI") || carrier.contains("au")) {
                        result = aSTCoreResult.OK;
                    } else {
                        result = aSTCoreResult.MOBILE_NETWORK_NOT_FOUND;
                    }
                }
            } catch (SecurityException e) {
                result = aSTCoreResult.NO_PERMISSION;
            } catch (Exception e) {
                result = aSTCoreResult.MOBILE_NETWORK_NOT_FOUND;
            }
        }
        return result;
    }

    /**
     * IPによるMDN取得
     *
     * @param     callback              コールバック
     * @return                                          処理結果
     */
    public aSTCoreResult getMdnByIP(GenericCallback<Void> callback) {
        // Only the callback is checked; there is no parent or init gate.
        aSTCoreResult result = aSTCoreResult.OK;

        if(callback == null) {
            result = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            result = impl.getMdnByIP(callback);
        }
        return result;
    }

    public aSTCoreResult getiAstAuOneTokenOIDC(final String client_name, final String client_uri,
                                               final String redirect_uri, final String scope, GenericCallback<Void> callback) {
        // Pure pass-through with no argument or role checks.
        return impl.getiAstAuOneTokenOIDC(client_name, client_uri, redirect_uri, scope, callback);
    }

    public aSTCoreResult userLoginByNetwork(String cpId, boolean isAutoLogin, astCoreCallback coreCallback) {
        // cpId may be null; only coreCallback is required before the parent check.
        aSTCoreResult ret = null;

        if(coreCallback == null) {
            ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                ret = impl.userLoginByNetwork(cpId, isAutoLogin, coreCallback);
            }
        }
        return ret;
    }


    /**
     * 画像認識コード情報取得
     *
     * @param  kbn  画像認識コード種別
     * @param  callback  コールバック
     * @return  処理結果
     */
    public aSTCoreResult getCaptchaInfo(int kbn, @NonNull GenericCallback<CaptchaInfo> callback) {
        // Parent-gated only; kbn and the callback pass through unchecked.
        if(!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.getCaptchaInfo(kbn, callback);
    }

    /**
     * WebViewを使ったログイン画面を表示する
     * およびユーザーからのパスワード入力および
     * セキュリティコード画面などの画面を表示し、フローに
     * 従ってログインを完了する
     *
     * @param callback 画面操作の結果を受け取る
     * @return 要求の処理結果
     */
    public aSTCoreResult setWebView(WebView clientView, WebView coreView, URL url, astWebViewCallback callback) {

        // All four arguments are required before the parent check.
        if( (clientView == null) || (coreView == null) || (url == null) || (callback == null) ) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        if(!isParent()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }

        // Starts as ILLEGAL_FUNCTION_CALL, so a call made while a flow from either setWebView or
        // setWebViewForCPToken holds webView returns that code without touching the running flow.
        aSTCoreResult res = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        synchronized (webViewLock) {
            if(webView == null) {
                // The slot is claimed and the callback stored under the lock before the client is
                // attached, so a concurrent cancelWebView already sees this flow.
                webView = coreView;
                webViewCallback = callback;

                final WebView v = clientView;
                final WebView cv = coreView;

                // cb is this flow's identity token. The client callbacks compare it with
                // webViewCallback to tell whether this flow is still the active one.
                final astWebViewCallback cb = callback;
                TwoStepLoginWebViewClient client = new TwoStepLoginWebViewClient(new TwoStepLoginWebViewClient.UrlParseCallback() {
                    @Override
                    public void onSuccess(TwoStepLoginWebViewClient.ParseResult r) {

                        // Tokens parsed from the page are saved first, and the save result is what
                        // the callback receives. The fields are cleared here under
                        // webViewLock.
                        aSTCoreResult impl_res = impl.saveAuIDTokenFromWebView(r.astID, r.astKey, r.auIDToken, r.auIDTokenSecret);

                        // If the flow was cancelled or replaced meanwhile, this returns silently.
                        // The tokens were still saved above, but no second result is delivered.
                        // cb.onResult runs only after the lock has been released.
                        synchronized (webViewLock) {
                            if (webViewCallback != cb) {
                                return;
                            }
                            webView = null;
                            webViewCallback = null;
                        }
                        cb.onResult(impl_res, null);
                    }

                    @Override
                    public void onError(int err, String str) {
                         // Clears the slot after the same identity check as onSuccess. It then
                         // wraps the client's error number and text into a new aSTCoreResult whose
                         // first code is a fixed 27.
                         synchronized (webViewLock) {
                             if (webViewCallback != cb) {
                                 return;
                             }
                             webView = null;
                             webViewCallback = null;
                         }
                         cb.onResult(
                                 new aSTCoreResult(27, err, str),
                                 null
                         );
                    }

                    @Override
                    public void onOpenUrl(String str) {
                        // Forwarded without the lock or the identity check, so URL-open requests
                        // still reach cb after cancelWebView.
                        cb.onOpenURL(str);
                    }
                }) {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Runs for every finished page, not just the first, and each time hides
                        // the client view and shows the core view.
                        aLog.d(url);
                        // ページが完了したら、クライアントのレイアウトは非表示にして、CoreのWebViewのレイアウトを表示する
                        v.setVisibility(View.GONE);
                        cv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Calls the TwoStepLoginWebViewClient implementation first, then logs the
                        // URL.
                        super.onPageStarted(view, url, favicon);
                        aLog.d(url);
                    }
                };

                // The client is attached and JavaScript enabled before loadUrl, so the first page
                // load already goes through this client.
                coreView.setWebViewClient(client);

                coreView.getSettings().setJavaScriptEnabled(true);
                aLog.d("call loadUrl " + url.toString());
                coreView.loadUrl(url.toString());
                // OK means only that the load has started; the login outcome arrives later through
                // the callback.
                res = aSTCoreResult.OK;
            }
        }

        return res;
    }

    /**
     * WebViewを使ったトークン生成を行う
     * およびユーザーからのパスワード入力および
     * セキュリティコード画面などの画面を表示し、フローに
     * 従ってログインを完了する
     *
     * @param clientView UIのView
     * @param coreView coreのWebView
     * @param url   openIDConnectのurl
     * @param authTokenType : dToken
     * @param CPID   CPID
     * @param callback 画面操作の結果を受け取る
     * @return 要求の処理結果
     */
    public aSTCoreResult setWebViewForCPToken(WebView clientView, WebView coreView, URL url,  String authTokenType, String CPID, authTokenWebViewCallback callback) {

        // Init-gated, not parent-gated like setWebView. It stores its callback in
        // tokenWebViewCallback while sharing the same webView slot, so only one of the two flows
        // can run at a time.
        if( (clientView == null) || (coreView == null) || (authTokenType == null) || (CPID == null) || (url == null) || (callback == null)) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }

        if(!isInitialized()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }

        aSTCoreResult res = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        synchronized (webViewLock) {
            if(webView == null) {
                webView = coreView;
                tokenWebViewCallback = callback;

                final WebView v = clientView;
                final WebView cv = coreView;

                final authTokenWebViewCallback cb = callback;
                ForCPTokenWebViewClient client = new ForCPTokenWebViewClient(new ForCPTokenWebViewClient.UrlParseCallback() {
                    @Override
                    public void onSuccess(ForCPTokenWebViewClient.ParseResult r) {

                        // Saves the CP token with CPID and authTokenType before the identity
                        // check, so a cancelled flow still stores the tokens. While the flow is
                        // active, cb receives the save result together with the parsed access
                        // token and secret, even when the save failed.
                        aSTCoreResult impl_res = impl.saveCPAuthToken(CPID, authTokenType, r.accessToken, r.accessTokenSecret, r.auIDToken, r.auIDTokenSecret);

                        synchronized (webViewLock) {
                            if (tokenWebViewCallback != cb) {
                                return;
                            }
                            webView = null;
                            tokenWebViewCallback = null;
                        }
                        cb.onSuccess(impl_res, r.accessToken, r.accessTokenSecret);
                    }

                    @Override
                    public void onError(int err, String str) {
                        // Same identity check and slot release as onSuccess; the error is wrapped
                        // with the fixed first code 27 and reported through onFailure.
                        synchronized (webViewLock) {
                            if (tokenWebViewCallback != cb) {
                                return;
                            }
                            webView = null;
                            tokenWebViewCallback = null;
                        }
                        cb.onFailure(
                                new aSTCoreResult(27, err, str)
                        );
                    }

                    @Override
                    public void onOpenUrl(String str) {
                        // Forwarded without the lock or the identity check, as in setWebView.
                        cb.onOpenURL(str);
                    }
                }) {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // ページが完了したら、クライアントのレイアウトは非表示にして、CoreのWebViewのレイアウトを表示する
                        v.setVisibility(View.GONE);
                        cv.setVisibility(View.VISIBLE);
                    }
                };

                coreView.setWebViewClient(client);

                coreView.getSettings().setJavaScriptEnabled(true);
                // Unlike setWebView, the URL is loaded without being logged first.
                coreView.loadUrl(url.toString());
                res = aSTCoreResult.OK;
            }
        }
        return res;
    }
    
    /**
     * Non-static inner class, so each instance holds a reference to an enclosing aSTCore and can
     * be created only through one. Both fields are final and set once in the constructor.
     */
    public class IDAttribute {
        public final int service_type;
        @NonNull
        public final String userAttr;
        
        public IDAttribute (@NonNull int service_type, @NonNull String userAttr) {
            this.service_type = service_type;
            this.userAttr = userAttr;
        }
    }

    public aSTCoreResult userLoginByReceiveSMS( String authTicket, String mdn, String userPassword, boolean isAutoLogin, boolean isAuID, astCoreCallback callback ){

        // All four argument objects must be non-null before the parent check; the two flags pass
        // through unchanged.
        aSTCoreResult ret = null;

        if( (authTicket == null) || (mdn == null) || (userPassword == null) || (callback == null) ) {
                ret = aSTCoreResult.INVALID_ARGUMENT;
        } else {
            if(!isParent()) {
                ret = aSTCoreResult.ILLEGAL_FUNCTION_CALL;
            } else {
                ret = impl.userLoginByReceiveSMS(authTicket, mdn, userPassword, isAutoLogin, isAuID, callback);
            }
        }

        return ret;
    }

    public aSTCoreResult changeParent(String pkg, String data, GenericCallback<Void> callback){
        // Ungated pass-through: no argument, parent or init check.
        return impl.changeParent(pkg, data, callback);
    }

    public aSTCoreResult getApplicationInfo(String packageName, final JSONObject jsonObject) {
        // Both arguments are required, then the init gate applies; the JSONObject instance itself
        // is handed to impl.
        if ((packageName == null) || (jsonObject == null)) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        if(!isInitialized()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.getApplicationInfo(packageName, jsonObject);
    }

    public aSTCoreResult setApplicationInfo(String packageName, final JSONObject jsonObject) {
        // Same gates as getApplicationInfo; the JSONObject instance itself is handed to impl.
        if ((packageName == null) || (jsonObject == null)) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        if(!isInitialized()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.setApplicationInfo(packageName, jsonObject);
    }

    /**
     * アカウントログイン同意状態の取得
     *
     * @param packageName パッケージ名
     * @return 同意済みの場合true
     */
    public boolean getAccountLoginAgreement(String packageName) {
        // Evaluates left to right. A null package or an uninitialized instance returns false
        // without calling impl, so false can mean not agreed, not initialized or no package given.
        return (packageName != null) && isInitialized() && impl.getAccountLoginAgreement(packageName);
    }

    /**
     * アカウントログイン同意状態の設定
     *
     * @param packageName パッケージ名
     * @param isAgree 同意状態
     * @return 処理結果
     */
    public aSTCoreResult setAccountLoginAgreement(String packageName, boolean isAgree) {
        // Null package rejected first, then the init gate.
        if (packageName == null) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        if(!isInitialized()) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        return impl.setAccountLoginAgreement(packageName, isAgree);
    }

    /**
     * CPIDリストの取得
     *
     * @param cpIds 取得したCPIDの格納先
     * @return 処理結果
     */
    public aSTCoreResult getCPIDList(List<String> cpIds) {
        if (cpIds == null) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        // Appends to the caller's list without clearing it, so existing entries stay: [a] plus
        // library entries [b, c] becomes [a, b, c]. There is no init gate.
        cpIds.addAll(library.getCPIDList());
        return aSTCoreResult.OK;
    }

    public void setCPID(String packageName, String cpid) {
        // Writes straight to the library with no null, init or parent check.
        library.setCPID(packageName, cpid);
    }

    /**
     * 子アプリとして初期化する
     *
     * @param rootPackage 親アプリのパッケージ名
     * @param loginInfo ログイン情報
     * @return 処理結果
     */
    public aSTCoreResult initAsChild(String rootPackage, aSTLoginInfo loginInfo) {
        // Both arguments are required. impl.initWithParent then receives the parent's package; an
        // IllegalStateException from it maps to ILLEGAL_FUNCTION_CALL and AppNotFoundException
        // maps to APPLICATION_NOT_FOUND.
        if ((rootPackage == null) || (loginInfo == null)) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        try {
            impl.initWithParent(rootPackage, loginInfo);
        } catch (IllegalStateException e) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        } catch (aSTNative.AppNotFoundException e) {
            return aSTCoreResult.APPLICATION_NOT_FOUND;
        }
        // Forwards the agent stored by setRequestAgent, which is still null if it was never set.
        // Together with setRequestAgent, this lets the agent be set either before or after
        // initialization.
        impl.setRequestAgent(requestAgent);
        return aSTCoreResult.OK;
    }

    /**
     * 親アプリとして初期化する
     *
     * @param context コンテキスト
     * @param loginInfo ログイン情報
     * @param isSaveContents パッケージ名を保存するかどうか
     * @return 処理結果
     */
    public aSTCoreResult initAsParent(Context context, aSTLoginInfo loginInfo, boolean isSaveContents) {
        // Both arguments are required before any storage or impl work.
        if ((context == null) || (loginInfo == null)) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        // Secure storage is prepared before impl is initialized. NO_PERMISSION is passed through
        // as it is, and any other failure collapses into SECURITY_EXCEPTION2. In both cases impl
        // is not initialized.
        aSTCoreResult res = library.initSecureStorage(context);
        if (res == aSTCoreResult.NO_PERMISSION) {
            return res;
        }
        if (res != aSTCoreResult.OK) {
            return aSTCoreResult.SECURITY_EXCEPTION2;
        }
        try {
            // Initializes with this app's own package as the root; an IllegalStateException maps
            // to ILLEGAL_FUNCTION_CALL.
            impl.initWithParent(context.getPackageName(), loginInfo);
        } catch (IllegalStateException e) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        // Runs after impl is initialized, so an INTERNAL_ERROR here still leaves impl initialized.
        if (isSaveContents && providerClient.saveIntentFilterEnabled(context.getPackageName()) != aSTCoreResult.OK) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
        // 別の親アプリが登録されている場合はログアウトさせる
        String rootPackage = loginInfo.getRootApplicationPackageName();
        // Compares against the constructor context's package, not the parameter's. A root package
        // recorded for another app is logged out through the provider, and any failure there is
        // ignored so init still returns OK. For example, on app p a recorded root q is logged out,
        // while a root of p or null does nothing.
        if ((rootPackage != null) && !rootPackage.equals(this.context.getPackageName())) {
            try {
                aSTProviderClient.logout(this.context, rootPackage);
            } catch (Exception e) {
            }
        }
        impl.setRequestAgent(requestAgent);
        return aSTCoreResult.OK;
    }

    /**
     * リクエストエージェントの設定
     *
     * @param requestAgent リクエストエージェント
     * @return 処理結果
     */
    public aSTCoreResult setRequestAgent(String requestAgent) {
        // Null is rejected. Otherwise the value is always stored and is pushed to impl at once
        // only when already initialized. If not, the next initAsParent or initAsChild forwards it.
        if (requestAgent == null) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        this.requestAgent = requestAgent;
        if (isInitialized()) {
            impl.setRequestAgent(requestAgent);
        }
        return aSTCoreResult.OK;
    }
}
