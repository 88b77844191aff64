package com.lanretix.android.ast.client.command.interfaces;

import com.lanretix.android.ast.auIdLogin;

/**
 * Outcome of a token command: the token with the request id it was asked for, or the error.
 */
public interface RequestGetTokenCallback {
    public void onSuccess(String token, String requestId, boolean completed);

    public void onError(auIdLogin.ASTResult result);
}
