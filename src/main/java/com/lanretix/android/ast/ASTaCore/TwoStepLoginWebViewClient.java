/*
 * Intercepts WebView navigations with the custom schemes astsuccess, asterror and astopen and
 * reports them to the UrlParseCallback given to the constructor. Both shouldOverrideUrlLoading
 * overloads funnel into overrideUrlLoading. It hands the URL to aLog.d, chooses a branch by the
 * text before the first colon, and returns true for these schemes so the WebView does not load
 * them. A success URL must carry four slash-separated tokens, and all of them go into a
 * ParseResult.
 */
package com.lanretix.android.ast.ASTaCore;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * WebView クライアントクラス
 */
class TwoStepLoginWebViewClient extends WebViewClient {
    private final UrlParseCallback callback;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request == null) {
            return false;
        }
        return overrideUrlLoading(request.getUrl().toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrlLoading(url);
    }


    /**
     * コンストラクタ
     * @param cb 処理結果を通知するコールバック。インスタンス生成時に必ず設定する。
     */
    public TwoStepLoginWebViewClient(@NonNull UrlParseCallback cb) {
        callback = cb;
    }

    private static String getUTF8Name() {
        return StandardCharsets.UTF_8.name();
    }

    private boolean overrideUrlLoading(String url) {
        if (url == null) {
            return false;
        }

        // aLog.d returns 0 without using its argument, so this call has no effect on the parsing
        // that follows.
        aLog.d(url);
        String scheme = url.split(":")[0];

        if("astsuccess".equals(scheme)) {
            String[] parts = url.split(":");
            String[] tokens = parts.length > 1 ? parts[1].split("/") : new String[0];
            // "astsuccess:i/k/t" has only three tokens, so it is consumed with no callback. split
            // drops trailing empty pieces, so "astsuccess:i/k/t/" fails the same way.
            if (tokens.length < 4) {
                return true;
            }

            String astID = tokens[0];
            String astKey = tokens[1];
            String auIDToken = tokens[2];
            String auIDSecret = tokens[3];
            callback.onSuccess(new ParseResult(astID, astKey, auIDToken, auIDSecret));
            return true;
        }
        else if ("asterror".equals(scheme)) {
            String[] parts = url.split(":");
            String[] tokens = parts.length > 1 ? parts[1].split("/") : new String[] {""};
            int code;
            try {
                // A missing or non-numeric code ends here with true and no onError call.
                code = Integer.parseInt(tokens[0]);
            }
            catch (NumberFormatException e) {
                return true;
            }
            String message = "Not supported UTF8";

            try {
                // "asterror:500/a%20b" reports 500 with "a b", and a bare code gives an empty
                // message. If decode rejects a bad escape, the raw token is sent instead.
                message = tokens.length > 1 ? URLDecoder.decode(tokens[1], getUTF8Name()) : "";
            }
            catch (UnsupportedEncodingException ignore) {
                // 無視
            }
            catch (IllegalArgumentException e) {
                message = tokens[1];
            }
            callback.onError(code, message);
            return true;
        }
        else if ("astopen".equals(scheme)) {
            // Limit 2 keeps any later colons, so "astopen:x:y" passes "x:y".
            callback.onOpenUrl(url.split(":", 2)[1]);
            return true;
        }
        return false;
    }

    public interface UrlParseCallback {

        /**
         * ID と鍵の取得に成功した場合に呼ばれるコールバック
         * @param result ID と鍵
         */
        void onSuccess(@NonNull ParseResult result);

        /**
         * 認証処理結果に異常があった場合に呼ばれるコールバック
         * @param errorCode エラーコード
         * @param errorInfo エラーに関する詳細情報
         */
        void onError(int errorCode, @NonNull String errorInfo);

        /**
         * 別の URL を開くリクエストを受け取った場合に呼ばれる
         * @param uri "astopen:" に続く文字列
         */
        void onOpenUrl(@NonNull String uri);
    }

    /**
     * overrideUrlLoading fills all four fields from the tokens, so none of them is null when built
     * there.
     */
    public static class ParseResult {
        public final String astID;
        public final String astKey;
        public final String auIDToken;
        public final String auIDTokenSecret;

        public ParseResult(@NonNull String ID, @NonNull String key, @NonNull String auToken, @NonNull String auSecret) {
            astID = ID;
            astKey = key;
            auIDToken = auToken;
            auIDTokenSecret = auSecret;
        }
    }
}
