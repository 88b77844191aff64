package com.lanretix.android.ast.client.login.callback;

import android.os.Handler;
import android.os.Looper;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.client.login.LoginManager;

/**
 * Delivers the result of LoginManager.init to its InitCallback; with async the call is posted to
 * the main thread (the result came from a core callback thread).
 */
public class LoginInitCallback {
    public enum CallbackResult {
        SUCCESS,
        ERROR,
    }

    private final LoginManager.InitCallback mCallback;

    public LoginInitCallback(LoginManager.InitCallback callback) {
        mCallback = callback;
    }

    public void doCallback(final CallbackResult callbackResult, final aSTCoreResult result,
                           final LoginManager.InitResultInfo info, boolean async) {
        if (mCallback == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (callbackResult == CallbackResult.SUCCESS) {
                    mCallback.onResult(result, info);
                } else {
                    mCallback.onError(result);
                }
            }
        };
        if (async) {
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            task.run();
        }
    }
}
