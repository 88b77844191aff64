/*
 * Builds form-encoded POST requests for a set of server APIs and turns their JSON replies into
 * aSTCoreResult values delivered to listeners. Each of the four static API methods fills an
 * insertion-ordered map with version "9.0", response type "json" and its call-specific fields. It
 * then hands the map to post, which URL-encodes the pairs, converts them to UTF-8 bytes and calls
 * aSTHttpsClient.post with a null scheme and SSL bypass off. Each completion listener checks the
 * transport result first and reads the reply fields only on OK, mapping JSON failures to an error
 * result. The abstract methods and nested Result types declare the request-and-callback shape that
 * subclasses implement.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract holder of shared static request helpers; subclasses supply the instance calls, each
 * taking a ProcessCallback whose type parameter matches the declared return type.
 */
abstract class aSTWebAPI {
    //定数 JSONのキー文字列
    private static final String KEY_VER = "ver";                    //バージョン
    private static final String KEY_TYPE = "type";                  //応答の種別
    private static final String KEY_CODE = "code";                  //結果コード
    private static final String KEY_MESSAGE = "message";            //結果メッセージ
    private static final String KEY_PROC_TYPE = "proc_type";        //処理種別
    private static final String KEY_ONE_TIME_TICKET = "ot";         //ワンタイムチケット
    private static final String KEY_TOKEN_UPDATE_TICKET = "ticket"; //トークン更新チケット
    private static final String KEY_NETWORK = "network";            //au通信かどうかの判定結果

    //定数 リクエスト文字列
    private static final String VER_9_0 = "9.0";    //バージョン

    //定数 レスポンス文字列
    private static final String TYPE_JSON = "json"; //JSON

    //定数 API URL文字列
    private native static String getAPIauTokenOneTimeAuth();
    /**
     * Like getAPIauTokenOneTimeAuth above, these URLs are resolved in native code at request time,
     * once per post call; getJudgeAuNetworkUrl serves judgeAuNetwork, and the other two serve the
     * auID one-time auth and reissue calls.
     */
    private native static String getAPI_auIDTokenOneTimeAuth();
    private native static String getAPI_auIDTokenReissue();
    private native static String getJudgeAuNetworkUrl();

    public aSTWebAPI() {}

    /**
     * サーバー処理結果保持クラス
     */
    public static class Result {
        /**
         * Package-private and final, so it is read only inside this package and is set once; every
         * subclass forwards its ver through super.
         */
        final String ver;
        public Result(String ver) {
            this.ver = ver;
        }
    }

    /**
     * サーバー処理結果保持クラス
     */
    public static class BarcodeResult extends Result {
        /**
         * Width and height stay strings exactly as given, and base64Img keeps the image as Base64
         * text; nothing here decodes or validates them.
         */
        final String width;
        final String height;
        final String base64Img;

        public BarcodeResult(String ver, String width, String height, String base64Img) {
            super(ver);
            this.width = width;
            this.height = height;
            this.base64Img = base64Img;
        }
    }

    /**
     * サーバー処理結果 CAPTCHA保持クラス
     */
    public static class CaptchaResult extends Result {
        /**
         * The fields mirror the parameters of GetiCaptchaIDImgUrlListener.done (id, url, width,
         * height) in the same order, so a result can be passed on field by field.
         */
        final String id;
        final String url;
        final String width;
        final String height;

        public CaptchaResult(String ver, String id, String url, String width, String height) {
            super(ver);
            this.id = id;
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * CP取得トークン処理結果保持クラス
     */
    public static class CpAuthTokenResult extends Result {
        /**
         * Token, secret and the cache flag are stored as given by the producer of the result.
         */
        final String token;
        final String secret;
        final boolean useCacheData;

        public CpAuthTokenResult(String ver, String token, String secret, boolean useCacheData) {
            super(ver);
            this.token = token;
            this.secret = secret;
            this.useCacheData = useCacheData;
        }
    }

    /**
     * The only Result subclass with public fields, so its type and hash can be read outside this
     * package; wowIdEmailAuthentication declares it as its result.
     */
    public static class InvitationResult extends Result {
        public final String type;
        public final String hash;

        public InvitationResult(String ver, String type, String hash) {
            super(ver);
            this.type = type;
            this.hash = hash;
        }
    }

    /**
     * Single-string result shared by many calls, for example getTFAAuthUrl, checkIdExist,
     * getUserMDN and the instance judgeAuNetwork.
     */
    public static class StringResult extends Result {
        final String output;

        public StringResult(String ver, String output) {
            super(ver);
            this.output = output;
        }
    }

    /**
     * Pairs an integer serviceType with a userAttr string.
     */
    public static class IDAttributeResult extends Result {
        final int serviceType;
        final String userAttr;

        public IDAttributeResult(String ver, int serviceType, String userAttr) {
            super(ver);
            this.serviceType = serviceType;
            this.userAttr = userAttr;
        }
    }

    /**
     * Unchecked exception wrapping a server error body; the body is parsed to JSON when the
     * exception is built.
     */
    public static class ErrorResponseException extends RuntimeException {
        private static final String KEY_CODE = "code";
        private static final String KEY_MESSAGE = "message";

        final JSONObject response;

        /**
         * Throws JSONException when the text is not a JSON object, so no exception instance exists
         * for such bodies; no message goes to super because getMessage is overridden.
         */
        public ErrorResponseException(String response) throws JSONException {
            this.response = new JSONObject(response);
        }

        /**
         * optInt gives -1 when "code" is absent or not numeric, e.g. {"message":"x"} yields -1
         * while {"code":"12"} yields 12.
         */
        public int getErrorCode() {
            return response.optInt(KEY_CODE, -1);
        }

        /**
         * Falls back to "Unknown" when the body has no "message" key.
         */
        public String getErrorMessage() {
            return response.optString(KEY_MESSAGE, "Unknown");
        }

        @Override
        public String getMessage() {
            // Returns the whole JSON text, so a logged exception shows code and message together.
            return response.toString();
        }
    }

    /**
     * onSuccess receives the typed result; onChecked receives an int and returns a boolean whose
     * meaning is left to implementations.
     */
    public interface ProcessCallback<T> {
        void onSuccess(T result);
        boolean onChecked(int correctValue);
    }

    /**
     * Each listener below reports an aSTCoreResult, some together with extra values such as a
     * success flag, an output string or CAPTCHA details.
     */
    public interface GetAstAuIdTokenFromRemoteSettingTicketListener {
        void done(aSTCoreResult result, boolean success);
    }

    public interface GetiCaptchaIDImgUrlListener {
        void done(aSTCoreResult result, String id, String url, String width, String height);
    }

    public interface GetiAstAuOneTokenTFAListener {
        void done(aSTCoreResult result, String output, boolean success);
    }

    public interface GetSmsAuthTicketNoCMailListener {
        void done(aSTCoreResult result);
    }

    public interface GetAuTokenFromSmsAuthTicketListener {
        void done(aSTCoreResult result, boolean success);
    }

    public interface GetAuTokenListener {
        void done(aSTCoreResult result);
    }

    /**
     * リクエストを送信する。送信に失敗した場合は別スレッドでUNKNOWN_ERRORを通知する
     *
     * @param client
     *            URLコンテキスト
     * @param serviceUrl
     *            リクエストURL
     * @param params
     *            リクエストパラメータ
     * @param listener
     *            処理結果取得リスナー
     */
    private static void post(aSTHttpsClient client, String serviceUrl, Map<String, String> params,
                             String scheme, boolean isSSLBypass,
                             aSTHttpsClient.OnCompletionListener listener) {
        // Encoding and the client call share one try, so a null map, a null key or value, a null
        // byte array or a synchronous throw from client.post all end in UNKNOWN_ERROR.
        try {
            // encParams returns null when any key or value is null; getBytes then throws
            // NullPointerException on value.getBytes, and the catch below reports it.
            String paramStr = encParams(params);
            byte[] data = getBytes(paramStr);

            client.post(serviceUrl, data, scheme, isSSLBypass, listener);
        } catch (final Exception e) {
            // The failure is reported from a new thread, so the listener never runs inside the
            // caller's stack even when the request fails at once; the response text is null.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(aSTCoreResult.UNKNOWN_ERROR,
                            null);
                }
            }).start();
        }
    }

    /**
     * 渡された情報をリクエストパラメータの形式にエンコードする
     *
     * @param params
     *            転送データ（Map型)
     * @return 指定したデータを設定したリクエストパラメータ文字列(URLエンコード済み)
     */
    private static String encParams(Map<String, String> params) {
        // Capacity matches the map size; pairs follow the map's iteration order, which for the
        // LinkedHashMap callers is insertion order.
        List<String> tmp = new ArrayList<>(params.size());

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = enc(entry.getKey());
            // A single null key or value aborts the whole encoding with null instead of skipping
            // that pair.
            if (key == null) return null;

            String value = enc(entry.getValue());
            if (value == null) return null;

            tmp.add(key + "=" + value);
        }
        // Example: {ver=9.0, type=json} becomes "ver=9.0&type=json"; an empty map gives an empty
        // string.
        return TextUtils.join("&", tmp);
    }

    private static String enc(String value) {
        if (value == null) return null;

        try {
            // Form encoding turns spaces into '+' and reserved characters into %XX escapes, e.g.
            // "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, getUTF8Name());
        } catch (UnsupportedEncodingException ignored) {
            // 後続でNPEとして処理するのでここでは無視する
            return null;
        }
    }

    /**
     * 渡された文字列をUTF-8のbyte配列に変換する
     *
     * @param value
     *        対象のString
     * @return 渡された文字列をUTF-8のbyte配列にした結果
     */
    private static byte[] getBytes(String value) {
        try {
            // The input is already URL-encoded text, so its UTF-8 bytes are plain ASCII; a null
            // value throws NullPointerException here, which is not caught and reaches the catch in
            // post.
            return value.getBytes(getUTF8Name());
        } catch (UnsupportedEncodingException e) {
            // 後続でNPEとして処理するのでここでは無視する
            return null;
        }
    }

    private static String getUTF8Name() {
        // Every Java platform must support UTF-8, so the UnsupportedEncodingException required by
        // the name-based APIs in enc and getBytes is only a formality.
        return StandardCharsets.UTF_8.name();
    }

    /**
     * auIDトークンワンタイム認証リスナ
     * auIDトークンワンタイム認証を実行し、その結果をコールバックします。
     */
    public interface AuIDTokenOneTimeAuthListenerAPI {
        void done(aSTCoreResult result);
    }

    /**
     * Posts ver, type, ot and proc_type, in that order, to the auID one-time auth URL; procType is
     * sent in decimal, e.g. 3 becomes "proc_type=3", and a null ot ends in UNKNOWN_ERROR through
     * post.
     */
    public static void auIDOneClickLoginAPI(
            aSTHttpsClient client,
            String ot,
            int procType,
            final AuIDTokenOneTimeAuthListenerAPI listener)
    {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(KEY_VER, VER_9_0);
        map.put(KEY_TYPE, TYPE_JSON);
        map.put(KEY_ONE_TIME_TICKET, ot);
        map.put(KEY_PROC_TYPE, Integer.toString(procType));

        post(client,
                getAPI_auIDTokenOneTimeAuth(),
                map,null, false, new aSTHttpsClient.OnCompletionListener() {
                    @Override
                    public void onCompleted(aSTCoreResult errorResult, String result) {
                        // The transport result is compared by reference with the OK constant, so
                        // only that exact instance counts as success; any other result is passed
                        // straight to the listener.
                        if ( errorResult ==aSTCoreResult.OK ) {
                            try {
                                //レスポンスをJSONデータに変換
                                JSONObject response = new JSONObject(result);

                                // The server's code and message become a new aSTCoreResult, so a
                                // server-side error code still arrives through done as a normal
                                // result rather than as a transport error.
                                aSTCoreResult tokenOneTimeAuthResult = new aSTCoreResult(
                                        response.getInt(KEY_CODE),
                                        response.getString(KEY_MESSAGE));
                                listener.done(tokenOneTimeAuthResult);
                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks "code" or "message", is
                                // reported as UNKNOWN_ERROR.
                                listener.done(aSTCoreResult.UNKNOWN_ERROR);
                            }
                        } else {
                            listener.done(errorResult);
                        }
                    }
                });
    }

    /**
     * auIDトークン再発行リスナ
     */
    public interface AuIDTokenReissueListenerAPI {
        void done(aSTCoreResult result);
    }

    /**
     * Same flow as auIDOneClickLoginAPI, but it sends the update ticket under the "ticket" key to
     * the reissue URL and sends no proc_type.
     */
    public static void auIDToken_resolverAPI(
            aSTHttpsClient client,
            String ticket,
            final AuIDTokenReissueListenerAPI listener) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(KEY_VER, VER_9_0);
        map.put(KEY_TYPE, TYPE_JSON);
        map.put(KEY_TOKEN_UPDATE_TICKET, ticket);

        post(client,
                getAPI_auIDTokenReissue(),
                map,null, false, new aSTHttpsClient.OnCompletionListener() {
                    @Override
                    public void onCompleted(aSTCoreResult errorResult, String result) {
                        if (errorResult ==aSTCoreResult.OK) {
                            try {
                                //レスポンスをJSONデータに変換
                                JSONObject response = new JSONObject(result);

                                // The reply is mapped the same way: its integer code and message
                                // string form the result.
                                aSTCoreResult credentialUpdateResult = new aSTCoreResult(
                                        response.getInt(KEY_CODE),
                                        response.getString(KEY_MESSAGE));
                                listener.done(credentialUpdateResult);
                            } catch (JSONException e) {
                                listener.done(aSTCoreResult.UNKNOWN_ERROR);
                            }
                        } else {
                            listener.done(errorResult);
                        }
                    }
                });
    }

    /**
     * auトークンワンタイム認証リスナ
     * auトークンワンタイム認証を実行し、その結果をコールバックします。
     */
    public interface AuTokenOneTimeAuthListenerAPI {
        void done(aSTCoreResult result);
    }

    /**
     * Sends only ver, type and ot; apart from its URL, it differs from auIDOneClickLoginAPI only
     * in having no proc_type.
     */
    public static void auTokenOneTimeAuthAPI(
            aSTHttpsClient client, String ot, final AuTokenOneTimeAuthListenerAPI listener) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(KEY_VER, VER_9_0);
        map.put(KEY_TYPE, TYPE_JSON);
        map.put(KEY_ONE_TIME_TICKET, ot);

        post(client,
                getAPIauTokenOneTimeAuth(),
                map,null, false, new aSTHttpsClient.OnCompletionListener() {
                    @Override
                    public void onCompleted(aSTCoreResult errorResult, String result) {
                        if (errorResult ==aSTCoreResult.OK) {
                            try {
                                //レスポンスをJSONデータに変換
                                JSONObject response = new JSONObject(result);

                                aSTCoreResult tokenOneTimeAuthResult = new aSTCoreResult(
                                        response.getInt(KEY_CODE),
                                        response.getString(KEY_MESSAGE));
                                listener.done(tokenOneTimeAuthResult);
                            } catch (JSONException e) {
                                listener.done(aSTCoreResult.UNKNOWN_ERROR);
                            }
                        } else {
                            listener.done(errorResult);
                        }
                    }
                });
    }

    /**
     * 通信キャリア判定リスナ
     */
    public interface JudgeAuNetworkCallback {
        void onResult(aSTCoreResult insusRosResult, String result);
    }

    /**
     * Sends only ver and type and passes the reply's "network" string to the callback unchanged.
     */
    public static void judgeAuNetwork(aSTHttpsClient client, final JudgeAuNetworkCallback behavior) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(KEY_VER, VER_9_0);
        map.put(KEY_TYPE, TYPE_JSON);

        post(client, getJudgeAuNetworkUrl(), map, null, false,
                new aSTHttpsClient.OnCompletionListener() {
                    @Override
                    public void onCompleted(aSTCoreResult masterResult,
                                            String masterResponse) {
                        // The raw response is logged before the result check, so failed requests
                        // are logged as well.
                        aLog.d(masterResponse);
                        if (masterResult ==aSTCoreResult.OK) {
                            try {
                                //レスポンスをJSONデータに変換
                                JSONObject response = new JSONObject(masterResponse);
                                // Only the "network" field is read and code/message are ignored; a
                                // missing field reports INTERNAL_ERROR, unlike the UNKNOWN_ERROR
                                // used by the three auth calls.
                                String status = response.getString(KEY_NETWORK);
                                behavior.onResult(masterResult, status);
                            } catch (JSONException e) {
                                behavior.onResult(aSTCoreResult.INTERNAL_ERROR, null);
                            }
                        } else {
                            // Transport failures pass through unchanged with a null status string.
                            behavior.onResult(masterResult, null);
                        }
                    }
                });
    }

    /**
     * Apart from sendSmsAuthTicket, every abstract call takes the HTTPS client first and the typed
     * callback last, with request fields in between.
     */
    public abstract StringResult getTFAAuthUrl(aSTHttpsClient client, String appId, boolean autoMailSendFlg, ProcessCallback<StringResult> callback);

    /**
     * The one call without an HTTPS client; it takes a recipient address and two Android
     * PendingIntents for the sent and delivered notifications.
     */
    public abstract Result sendSmsAuthTicket(
            String recipientAddress, PendingIntent sentIntent, PendingIntent deliveryIntent, ProcessCallback<Result> callback);

    public abstract Result getSmsAuthTicket(aSTHttpsClient client, String tel, String appId, String authTicket, boolean useAuthTicket, boolean autoSendSMS, ProcessCallback<Result> callback);

    public abstract Result getAstAuIdTokenFromRemoteSettingTicket(
            aSTHttpsClient client, ProcessCallback<Result> callback);

    public abstract BarcodeResult getBarcodeImg(aSTHttpsClient client, ProcessCallback<BarcodeResult> callback);

    public abstract Result registerAuIDFromAuToken(aSTHttpsClient client, String appId, String oneTimeTicket, ProcessCallback<Result> callback);

    public abstract StringResult getRemoteSettingTicket(
            aSTHttpsClient client, String tel, ProcessCallback<StringResult> callback);

    /**
     * The image width is passed as an int, while CaptchaResult returns width and height as
     * strings.
     */
    public abstract CaptchaResult getiCaptchaIDImgUrl(
            aSTHttpsClient client, int widthImg, ProcessCallback<CaptchaResult> callback);

    public abstract StringResult getSmsAuthTicketNoCMailNoSMS(aSTHttpsClient client, ProcessCallback<StringResult> callback);

    public abstract StringResult checkIdExist(aSTHttpsClient client, String aliasKey, ProcessCallback<StringResult> callback);

    public abstract Result registerAuIDAttrib(
            aSTHttpsClient client, aSTCore.auIDSecretInfo authInfo, 
            ProcessCallback<Result> callback);

    public abstract Result getSmsAuthTicketNoCMail(aSTHttpsClient client, String tel, ProcessCallback<Result> callback);

    /**
     * Declares CpAuthTokenResult, so the outcome carries a token, a secret and the useCacheData
     * flag.
     */
    public abstract CpAuthTokenResult getCPAuOneToken(
            aSTHttpsClient client, boolean isNeedMdn,
            String targetCorp, String targetApp, ProcessCallback<CpAuthTokenResult> callback);

    public abstract Result getiAstAuOneTokenOIDC(
            aSTHttpsClient client, String authCode, String nonce,
            String appId, String authTicket, ProcessCallback<Result> callback);

    public abstract StringResult getAuTokenFromSmsAuthTicket(
            aSTHttpsClient client, String secret, String authCode,
            boolean isNeedMdn, boolean useMdnOnly, ProcessCallback<StringResult> callback);

    public abstract Result sendSms(aSTHttpsClient client, String tel, ProcessCallback<Result> callback);

    public abstract Result custEmailDeliveryConfirmAndChangeAliasId(
            aSTHttpsClient client, String mailAddr, ProcessCallback<Result> callback);

    public abstract Result custEmailSendReserve(
            aSTHttpsClient client, String mailAddr, ProcessCallback<Result> callback);

    public abstract StringResult getiAliasAuID(
            aSTHttpsClient client, aSTCore.auIDAttributeInfo keyInfo,
            boolean isIDPw, ProcessCallback<StringResult> callback);

    public abstract Result updateCsPwd(aSTHttpsClient client, 
            String newCsPw, boolean autoMailSendFlg, ProcessCallback<Result> callback);

    public abstract Result auTokenOneTimeAuth(aSTHttpsClient client, String tel, String authTicket, String appId, String authNonce, ProcessCallback<Result> callback);

    public abstract Result auIDTokenOneTimeAuth(aSTHttpsClient client, String appId, String imei, String tel, int retryCount, ProcessCallback<Result> callback);

    public abstract Result auIDTokenReissue(aSTHttpsClient client, String appId, String imei, String ticket, ProcessCallback<Result> callback);

    public abstract Result authCsPw(
            aSTHttpsClient client, 
            String csPw, 
            String appId,
            ProcessCallback<Result> callback);

    /**
     * Overloads the static judgeAuNetwork by parameter type: this one takes a ProcessCallback and
     * returns a StringResult, while the static one uses JudgeAuNetworkCallback.
     */
    public abstract StringResult judgeAuNetwork(aSTHttpsClient client, ProcessCallback<StringResult> callback);

    public abstract Result wowIdAuthResult(
            aSTHttpsClient client, String idNo, String token, String resultCd, ProcessCallback<Result> callback);

    public abstract StringResult getUserMDN(aSTHttpsClient client, ProcessCallback<StringResult> callback);

    public abstract Result wowSetIdAttribute(aSTHttpsClient client, int eoTp, int crtTp, String crdNo, String limDt, boolean einfoFlag, ProcessCallback<Result> callback);

    /**
     * Declares InvitationResult, whose public type and hash fields carry the outcome.
     */
    public abstract InvitationResult wowIdEmailAuthentication(
            aSTHttpsClient client, int codeType, String token,
            String eMailPriId, String eMailSecId, ProcessCallback<InvitationResult> callback);

    public abstract StringResult getAuIDTokenFromAuToken(aSTHttpsClient client, ProcessCallback<StringResult> callback);

    public abstract StringResult wowGetIdAttribute(
            aSTHttpsClient client, boolean einfoFlag, ProcessCallback<StringResult> callback);

    public abstract Result getRulesAcptStat(aSTHttpsClient client, String loginid, boolean rulesAcptFla, ProcessCallback<Result> callback);

    public abstract Result getMdnByIP(aSTHttpsClient client, ProcessCallback<Result> callback);

    /**
     * Takes login credentials together with an imei and a retryCount, like auIDTokenOneTimeAuth,
     * and declares a single-string result.
     */
    public abstract StringResult auIDLogin(
            aSTHttpsClient client, String password, String appId, String loginId,
            String imei, int retryCount, ProcessCallback<StringResult> callback);

    public abstract Result userLoginByNetwork(aSTHttpsClient client, String loginId, boolean autoLogin, ProcessCallback<Result> callback);

    public abstract Result authCsPwByNetwork(aSTHttpsClient client, String imei, ProcessCallback<Result> callback);

    public abstract Result linkIdToCntrct(
            aSTHttpsClient client, boolean rulesAcptFla, ProcessCallback<Result> callback);

}
