/*
 * Adapts the completion listener to OidcManager.completeAuth, forwarding the result together with
 * the arrays, helper and latch this handler was built with.
 */
package com.lanretix.android.lola.client.oidc;

import java.util.concurrent.CountDownLatch;

import app.lola.error.LolaErrorCode;
import history.CategoryHistoryDaoImpl;
import history.CategoryHistoryRequest;

/**
 * OIDC認証処理完了時のコールバック
 *
 */
public final class AuthCallbackHandler implements CategoryHistoryDaoImpl.CompletionListener {
    public final boolean[] successFlags;
    public final LolaErrorCode[] requests;
    public final CategoryHistoryDaoImpl authHelper;
    public final CountDownLatch latch;

    public AuthCallbackHandler(final boolean[] _successFlags, final LolaErrorCode[] _requests, final CategoryHistoryRequest _authHelper, final CountDownLatch _latch) {
        successFlags = _successFlags;
        requests = _requests;
        authHelper = _authHelper;
        latch = _latch;
    }

    @Override
    public final void onCompleted(final boolean result) {
        // The arrays and latch are the caller's own objects, so whatever completeAuth writes into
        // them or counts down is seen by the code that created this handler.
        OidcManager.completeAuth(successFlags, requests, authHelper, latch, result);
    }
}
