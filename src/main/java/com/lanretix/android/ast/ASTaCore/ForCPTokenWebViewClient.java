/*
 * Maps WebView navigations to callback events for the custom schemes astsuccess, asterror and
 * astopen. Both shouldOverrideUrlLoading overloads funnel into overrideUrlLoading, which chooses a
 * branch by the text before the first colon. For these three schemes it returns true, so the
 * WebView does not load the URL; any other URL returns false and loads normally. Results reach the
 * UrlParseCallback given to the constructor.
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
class ForCPTokenWebViewClient extends WebViewClient {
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
    public ForCPTokenWebViewClient(@NonNull UrlParseCallback cb) {
        callback = cb;
    }

    private static String getUTF8Name() {
        return StandardCharsets.UTF_8.name();
    }

    private boolean overrideUrlLoading(String url) {
        if (url == null) {
            return false;
        }

        // Only the text before the first colon picks the branch, and the match is case-sensitive,
        // so "ASTSUCCESS:a/b" falls through to false; an empty URL gives an empty scheme and also
        // returns false.
        String scheme = url.split(":")[0];

        if("astsuccess".equals(scheme)) {
            String[] parts = url.split(":");
            // Only the text between the first and second colon is tokenised, so
            // "astsuccess:t/s/a/b" gives four tokens. split drops trailing empty pieces, so
            // "astsuccess:t/s//" gives two.
            String[] tokens = parts.length > 1 ? parts[1].split("/") : new String[0];
            // A URL with fewer than two tokens is still consumed, but no callback is made.
            if (tokens.length < 2) {
                return true;
            }

            String accessToken = tokens[0];
            String accessTokenSecret = tokens[1];
            String auIDToken = null;
            String auIDTokenSecret = null;

            // With two or three tokens the au ID fields stay null; "astsuccess:t/s/x" ignores x.
            if(tokens.length >= 4) {
                auIDToken = tokens[2];
                auIDTokenSecret = tokens[3];
            }

            callback.onSuccess(new ParseResult(accessToken, accessTokenSecret,
                    auIDToken, auIDTokenSecret));
            return true;
        }
        else if ("asterror".equals(scheme)) {
            String[] parts = url.split(":");
            String[] tokens = parts.length > 1 ? parts[1].split("/") : new String[] {""};
            int code;
            try {
                code = Integer.parseInt(tokens[0]);
            }
            catch (NumberFormatException e) {
                // A missing or non-numeric code, as in "asterror:abc/x" or "asterror:", consumes
                // the URL without calling onError.
                return true;
            }
            String message = "Not supported UTF8";

            try {
                // "asterror:401/Bad%20Token" reports 401 with "Bad Token", and a bare code reports
                // an empty message.
                message = tokens.length > 1 ? URLDecoder.decode(tokens[1], getUTF8Name()) : "";
            }
            catch (UnsupportedEncodingException ignore) {
                // 無視
            }
            catch (IllegalArgumentException e) {
                // decode rejects a malformed escape such as "%zz", so the raw undecoded token is
                // passed on instead.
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
         * 認証情報トークンの取得に成功した場合に呼ばれるコールバック
         * @param result 認証情報トークン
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

    public static class ParseResult {
        public final String accessToken;
        public final String accessTokenSecret;
        public final String auIDToken;
        public final String auIDTokenSecret;

        public ParseResult(@NonNull String token, @NonNull String secret, String auToken, String auSecret) {
            accessToken = token;
            accessTokenSecret = secret;
            auIDToken = auToken;
            auIDTokenSecret = auSecret;
        }
    }
}
