/*
 * Runs on the main thread, posted there by AuthManager.postAuthResult, and chooses the callback
 * branch from the result's code. Code 0 calls onSuccess with two fields of the session, and any
 * other code calls onFailure with the whole result.
 */
package app.auth4.task;

import app.auth4.LolaLoginHelper;
import lola.LolaClient;

/**
 * Delivers a token request result to its callback.
 */
public final class ResultCallbackTask implements Runnable {
    public final LolaLoginHelper.LoginError result;
    public final LolaLoginHelper.TokenLoginCallback callback;
    public final LolaClient.SessionInfo tokens;


    public ResultCallbackTask(LolaLoginHelper.LoginError pair, LolaLoginHelper.TokenLoginCallback callback, LolaClient.SessionInfo tokenPair) {
        this.result = pair;
        this.callback = callback;
        this.tokens = tokenPair;
    }

    @Override
    public final void run() {
        LolaLoginHelper.LoginError result = this.result;
        int code = result.code;

        LolaLoginHelper.TokenLoginCallback callback = this.callback;
        // On code 0, tokens must be non-null, because its fields are read without a check.
        if (code == 0) {
            LolaClient.SessionInfo tokens = this.tokens;
            String clientId = tokens.clientId;
            callback.onSuccess(tokens.clientSecret, tokens.token);
        } else {
            callback.onFailure(result);
        }
    }
}
