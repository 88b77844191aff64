/*
 * Turns WebView navigations to three custom URL schemes into PollingCallback calls.
 * TwoStepLoginWebViewClient sends both shouldOverrideUrlLoading overloads to one parser that
 * splits the URL on colons and slashes. astsuccess reports four values, asterror reports a numeric
 * code and a decoded message, and astopen hands on the rest of the URL. Returning true stops the
 * WebView from loading the URL; any other scheme returns false and loads normally.
 */
package com.lanretix.android.ast.ASTaCore;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

class aSTWebViewClient {

    public aSTWebViewClient() {}

    /**
     * Supplies the charset name for URLDecoder.decode, whose String overload declares
     * UnsupportedEncodingException.
     */
    static private String getUTF8Name() {
        return StandardCharsets.UTF_8.name();
    }

    public WebViewClient getClient() {
        return null;
    }

    public static class TwoStepVerificationResult {
        public final String astID;
        public final String astKey;
        public final String auIDToken;
        public final String auIDTokenSecret;

        public TwoStepVerificationResult(String astID, String astKey, String auIDToken, String auIDTokenSecret) {
            this.astID = astID;
            this.astKey = astKey;
            this.auIDToken = auIDToken;
            this.auIDTokenSecret = auIDTokenSecret;
        }

    }

    public interface PollingCallback {

        void onSuccess(TwoStepVerificationResult result);

        void onError(int errorCode, String errorMessage);

        void onOpenUrl(String url);

    }

    public static class TwoStepLoginWebViewClient extends WebViewClient {

        private final PollingCallback callback;

        public TwoStepLoginWebViewClient(PollingCallback callback) {
            this.callback = callback;
        }

        /**
         * Called from API 21 on; older platforms use the String overload below.
         */
        @Override
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return overrideUrlLoading(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideUrlLoading(url);
        }

        private boolean overrideUrlLoading(String url) {
            // Takes the text before the first colon; the match is case-sensitive.
            String scheme = url.split(":")[0];
            if ("astsuccess".equals(scheme)) {
                String[] parts = url.split(":");
                // Only the text between the first and second colon is read: "astsuccess:i/k/t/s"
                // gives four values. Fewer than four consumes the URL with no callback, and values
                // past the fourth are ignored.
                String[] values = parts.length > 1 ? parts[1].split("/") : new String[0];
                if (values.length < 4) {
                    return true;
                }
                String astID = values[0];
                String astKey = values[1];
                String auIDToken = values[2];
                String auIDTokenSecret = values[3];
                callback.onSuccess(new TwoStepVerificationResult(astID, astKey, auIDToken, auIDTokenSecret));
            } else if("asterror".equals(scheme)) {
                String[] parts = url.split(":");
                String[] values = parts.length > 1 ? parts[1].split("/") : new String[] {""};
                int errorCode;
                try {
                    // A non-numeric code consumes the URL with no callback; "asterror:42/Bad%20id"
                    // yields 42 and "Bad id".
                    errorCode = Integer.parseInt(values[0]);
                } catch (NumberFormatException e) {
                    return true;
                }
                String errorMessage;
                try {
                    errorMessage = values.length > 1 ? URLDecoder.decode(values[1], getUTF8Name()) : "";
                } catch (UnsupportedEncodingException e) {
                    errorMessage = "Not supported UTF8";
                } catch (IllegalArgumentException e) {
                    // A malformed percent escape leaves the message undecoded.
                    errorMessage = values[1];
                }
                callback.onError(errorCode, errorMessage);
            } else if ("astopen".equals(scheme)) {
                // Limit 2 keeps later colons, so "astopen:a:b" passes "a:b".
                url = url.split(":", 2)[1];
                callback.onOpenUrl(url);
            } else {
                return false;
            }
            return true;
        }

    }

}
