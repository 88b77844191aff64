/*
 * Asks AccountManager for an au or auone token on behalf of a CP id and key, without an Activity.
 * Each public request picks an account type and a token type; getAuthToken then checks the
 * authenticator and accounts, sends the options built by ApiUtil, and reports once through
 * Callback. A success gives 0 with the token and secret, and a failure gives a negative code from
 * ApiUtil's mappings. After the request is sent, the result arrives asynchronously from the
 * AccountManager callback.
 */
package com.lanretix.android.ast.client.alml.lib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Token requests of AccountManagerAccessor without an Activity: no dialog and no screen of the
 * authenticator is shown, so a missing authenticator or account ends the request with the
 * "not set up" code of its type.
 */
class AccountManagerAccessorSilent {

    /**
     * resultCode 0 carries the token and its secret; any other code carries the error in
     * resultInfo (may be null).
     */
    interface Callback {
        void onGetToken(int resultCode, String token, String tokenSecret, Map<String, Object> resultInfo);
    }

    private final Context mContext;
    private final String mCpId;
    private final String mCpKey;

    AccountManagerAccessorSilent(Context context, String cpId, String cpKey) {
        mContext = context;
        mCpId = cpId;
        mCpKey = cpKey;
    }

    void getAuOneToken(Callback callback, boolean force) {
        // This prefers the com.lanretix.ast.auoneid authenticator and falls back to the market
        // type. If that one is also missing, getAuthToken reports -40.
        String accountType = ApiUtil.existsAuthenticator(mContext, "com.lanretix.ast.auoneid")
                ? "com.lanretix.ast.auoneid" : "com.lanretix.market.auoneid";
        getAuthToken(ApiUtil.TokenApiType.GET_AUONE_TOKEN, accountType, "auone_token", callback, force);
    }

    void getAuToken(Callback callback, boolean force) {
        getAuthToken(ApiUtil.TokenApiType.GET_AU_TOKEN, "com.lanretix.ast.au", "au_token", callback, force);
    }

    private void getAuthToken(final ApiUtil.TokenApiType apiType, String accountType, String authTokenType,
                              final Callback callback, boolean force) {
        // With no authenticator, the callback runs at once on the calling thread with -48 for au
        // or -40 for auone, and resultInfo is null.
        if (!ApiUtil.existsAuthenticator(mContext, accountType)) {
            callback.onGetToken(ApiUtil.getCannotGetError(apiType), null, null, null);
            return;
        }
        Account[] accounts = AccountManager.get(mContext).getAccountsByType(accountType);
        // An authenticator with no account of its type gives the same code as a missing
        // authenticator.
        if (accounts == null || accounts.length == 0) {
            callback.onGetToken(ApiUtil.getCannotGetError(apiType), null, null, null);
            return;
        }
        Bundle options = ApiUtil.createLoginOption(mCpId, mCpKey, force);
        // Only the first account of the type is used. notifyAuthFailure is false, so no
        // notification is posted when the authenticator needs user input, and the null handler
        // makes the callback run on the main thread.
        AccountManager.get(mContext).getAuthToken(accounts[0], authTokenType, options, false,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bundle = future.getResult();
                            String token = bundle.getString("accesstoken");
                            String secret = bundle.getString("accesstoken_secret");
                            // Success needs both values to be non-empty; a token without a secret
                            // falls through to the errorCode check.
                            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(secret)) {
                                callback.onGetToken(0, token, secret, null);
                            } else if (bundle.containsKey("errorCode")) {
                                // The sign is dropped before mapping, so -3 and 3 both match
                                // AccountManager.ERROR_CODE_NETWORK_ERROR and give -1. An
                                // authenticator code such as 2813 becomes -49 for an au token or
                                // -41 for auone.
                                int errorCode = Math.abs(bundle.getInt("errorCode"));
                                // This is the only path that passes a non-null resultInfo; it
                                // keeps the positive code and the authenticator's message for the
                                // caller.
                                Map<String, Object> resultInfo = new HashMap<String, Object>();
                                resultInfo.put("error_code", Integer.valueOf(errorCode));
                                resultInfo.put("error_message", bundle.getString("errorMessage"));
                                callback.onGetToken(ApiUtil.getAlmlErrorCode(apiType, errorCode), null, null, resultInfo);
                            } else {
                                // A bundle with neither a usable token pair nor an errorCode is
                                // reported as not set up.
                                callback.onGetToken(ApiUtil.getCannotGetError(apiType), null, null, null);
                            }
                        } catch (OperationCanceledException e) {
                            // A cancel gives -4, the same code that a reported ERROR_CODE_CANCELED
                            // maps to.
                            callback.onGetToken(-4, null, null, null);
                        } catch (Exception e) {
                            // Any other failure, including AuthenticatorException, IOException or
                            // a null bundle, is reported with the not-set-up code of the request
                            // type.
                            callback.onGetToken(ApiUtil.getCannotGetError(apiType), null, null, null);
                        }
                    }
                }, null);
    }
}
