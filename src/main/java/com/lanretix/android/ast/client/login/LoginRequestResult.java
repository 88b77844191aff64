/*
 * Holds the outcome of one login request: the client, request ID, request name, LoginResult, an
 * enforce flag and an info Bundle. All six are set in the constructor, and no setters exist.
 * printParams writes each field on its own line to the debug log under the "#debug#" tag, between
 * two separator lines.
 */
package com.lanretix.android.ast.client.login;

import android.os.Bundle;

import com.lanretix.android.ast.client.LogUtil;

class LoginRequestResult {

    private Bundle mInfo;
    private String mClient;
    private int mRequestID;
    private String mLoginRequest;
    private LoginResult mLoginResult;
    private boolean mEnforce;

    public LoginRequestResult(String client, int requestID, String loginRequest,
                                     LoginResult loginResult, boolean enforce, Bundle info) {
        mClient = client;
        mRequestID = requestID;
        mLoginRequest = loginRequest;
        mLoginResult = loginResult;
        // Keeps the Bundle reference it is given, so later changes to that Bundle show through
        // getInfo; null is accepted.
        mInfo = info;
        mEnforce = enforce;
    }

    public String getClient() {
        return mClient;
    }

    public Bundle getInfo() {
        return mInfo;
    }

    public String getLoginRequest() {
        return mLoginRequest;
    }

    public LoginResult getLoginResult() {
        return mLoginResult;
    }

    public int getRequestID() {
        return mRequestID;
    }

    public boolean isEnforce() {
        return mEnforce;
    }

    public void printParams() {
        LogUtil.d("#debug#", " ------------------------------------------------");
        LogUtil.d("#debug#", "  LoginRequestResult");
        LogUtil.d("#debug#", "     #-- mClient       = " + mClient);
        LogUtil.d("#debug#", "     #-- mRequestID    = " + mRequestID);
        LogUtil.d("#debug#", "     #-- mLoginRequest = " + mLoginRequest);
        LogUtil.d("#debug#", "     #-- mLoginResult  = " + mLoginResult);
        LogUtil.d("#debug#", "     #-- mEnforce      = " + mEnforce);
        LogUtil.d("#debug#", "     #-- mInfo         = " + mInfo);
        LogUtil.d("#debug#", " ------------------------------------------------");
    }
}
