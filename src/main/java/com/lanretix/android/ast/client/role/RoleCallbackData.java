package com.lanretix.android.ast.client.role;

import com.lanretix.android.ast.auIdLogin;

/**
 * Outcome of a role request: the result, and for token requests the token, its secret and
 * whether the request is complete. A cancelled outcome leaves the running command unfinished.
 */
public class RoleCallbackData {
    private final auIdLogin.ASTResult mResult;
    private final String mToken;
    private final String mTokenSecret;
    private final boolean mCompleted;
    private final boolean mCancel;

    public RoleCallbackData(auIdLogin.ASTResult result) {
        this(result, null, null, false, false);
    }

    public RoleCallbackData(auIdLogin.ASTResult result, boolean cancel) {
        this(result, null, null, false, cancel);
    }

    public RoleCallbackData(auIdLogin.ASTResult result, String token, String tokenSecret, boolean completed) {
        this(result, token, tokenSecret, completed, false);
    }

    private RoleCallbackData(auIdLogin.ASTResult result, String token, String tokenSecret, boolean completed, boolean cancel) {
        mResult = result;
        mToken = token;
        mTokenSecret = tokenSecret;
        mCompleted = completed;
        mCancel = cancel;
    }

    public auIdLogin.ASTResult getResult() {
        return mResult;
    }

    public String getToken() {
        return mToken;
    }

    public String getTokenSecret() {
        return mTokenSecret;
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public boolean isCancel() {
        return mCancel;
    }
}
