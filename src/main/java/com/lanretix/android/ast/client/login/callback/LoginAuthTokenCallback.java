package com.lanretix.android.ast.client.login.callback;

import android.os.Bundle;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.login.LoginResult;

/**
 * Delivers one outcome of a token request to its AuthTokenCallback: the token, an error of the
 * login screen, or the secondary action the screen must run.
 */
public class LoginAuthTokenCallback {
    private final LoginManager.AuthTokenCallback mCallback;

    public LoginAuthTokenCallback(LoginManager.AuthTokenCallback callback) {
        mCallback = callback;
    }

    public void doCallback(aSTCoreResult result, String accessToken, String accessTokenSecret, boolean useCacheData) {
        if (mCallback != null) {
            mCallback.onResult(result, accessToken, accessTokenSecret, useCacheData);
        }
    }

    public void doCallback(LoginResult error, Bundle errorInfo) {
        if (mCallback != null) {
            mCallback.onError(error, errorInfo);
        }
    }

    public void doCallback(String action, Bundle extras) {
        if (mCallback != null) {
            mCallback.onNeedsSecondaryAction(action, extras);
        }
    }
}
