/*
 * Runs native API requests for the login flow through a NativeAPIRequestWorker and reports their
 * progress to a LoginRequestManagerCallback. requestNativeAPI checks its arguments, then
 * handleRequest stores the callback. handleRequest either fails at once, or calls onStartRequest
 * and passes the request to the worker along with the aSTCore from LoginManager. The worker's
 * result returns through finishRequest, which turns it into onError or onFinishRequest. The worker
 * is built with the same NativeAPIRequestInfo instance that the info getters and setters here read
 * and write.
 */
package com.lanretix.android.ast.client.login;

import android.content.Context;
import android.os.Bundle;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestCallback;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestInfo;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestResult;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestWorker;
import com.lanretix.android.ast.client.nativeapirequest.loginrequestparam.LoginRequestParam;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequestManager {

    /**
     * Replaced on every handleRequest. Both finishRequest overloads read it when they run, so a
     * result goes to whichever callback was set most recently.
     */
    private LoginRequestManagerCallback mCallback;
    private final NativeAPIRequestInfo mNativeAPIRequestInfo;
    private final NativeAPIRequestWorker mNativeAPIRequestWorker;

    public LoginRequestManager(Context context) {
        mNativeAPIRequestInfo = new NativeAPIRequestInfo(context);
        mNativeAPIRequestWorker = new NativeAPIRequestWorker(context, mNativeAPIRequestInfo);
    }

    /**
     * A null worker result is reported as UNKNOWN_ERROR with no extras; any non-null result is
     * passed unchanged to onFinishRequest.
     */
    private void finishRequest(Map<String, String> clientInfo, NativeAPIRequestResult result) {

        if (mCallback != null) {
            if (result == null) {
                mCallback.onError(LoginResult.UNKNOWN_ERROR, null);
            } else {
                mCallback.onFinishRequest(clientInfo, result);
            }
        }
    }

    private void finishRequest(LoginResult ret, Bundle extras) {
        if (mCallback != null) {
            // Only AST_CORE_OK and SUCCESS count as success; every other LoginResult, such as
            // INVALID_VALUE, becomes onError.
            if (ret.equals(LoginResult.AST_CORE_OK) || ret.equals(LoginResult.SUCCESS)) {
                mCallback.onFinishRequest(ret, extras);
            } else {
                mCallback.onError(ret, extras);
            }
        }
    }

    private void handleRequest(String type, Map<String, String> clientInfo, LoginRequestParam requestParam, LoginRequestManagerCallback callback) {

        mCallback = callback;

        // Without an "api" key the request fails with INVALID_VALUE before onStartRequest, so the
        // callback gets onError with no matching start call. requestNativeAPI has already rejected
        // a null map before this point.
        if (clientInfo == null || !clientInfo.containsKey("api")) {
            finishRequest(LoginResult.INVALID_VALUE, null);
        } else {
            startRequest(clientInfo);
            aSTCore astCore = LoginManager.getInstance().getASTCore();
            mNativeAPIRequestWorker.handleNativeRequest(type, astCore, clientInfo, requestParam,
                new NativeAPIRequestCallback() {

                    @Override
                    public void onResult(Map<String, String> clientInfo, NativeAPIRequestResult result) {
                        if (result != null) {
                            // jsの結果をログに出力する
                            printJsResult(result.getResult());
                        }
                        finishRequest(clientInfo, result);
                    }
                }
            );
        }
    }

    private void printJsResult(String jsResult) {

        // An empty result is not logged. Text that is not a JSON object makes JSONObject throw;
        // the exception is only logged, so finishRequest still runs afterwards.
        if (jsResult.isEmpty()) {
            // 値がない場合は結果は出力しない
            return;
        }
        try {
            JSONObject json = new JSONObject(jsResult);
            // インデント付きのJSONに変換
            String jsonStr = json.toString(4);
            LogUtil.d("#debug#", " json = " + jsonStr);
        } catch (JSONException e) {
            LogUtil.printStackTrace(e);
        }
    }

    private void startRequest(Map<String, String> clientInfo) {

        if (mCallback != null) {
            mCallback.onStartRequest(clientInfo);
        }
    }

    public void cleanUp() {
        mNativeAPIRequestWorker.cleanUp();
    }

    public String[] getKeyAll() {
        return mNativeAPIRequestInfo.getKeyAll();
    }

    public String getNativeAPIRequestInfo(String key) {
        return mNativeAPIRequestInfo.getInfo(key);
    }

    public String[] getNativeAPIRequestInfoArray(String key) {
        return mNativeAPIRequestInfo.getInfoArray(key);
    }

    public void requestNativeAPI(String type, Map<String, String> clientInfo, LoginRequestParam requestParam, LoginRequestManagerCallback callback) {

        // A null clientInfo or callback throws IllegalArgumentException before any callback is
        // stored or request started.
        if (clientInfo == null || callback == null) {
            throw new IllegalArgumentException();
        }
        handleRequest(type, clientInfo, requestParam, callback);
    }

    public void setGaTrackerID(String gaTrackerID) {
        mNativeAPIRequestWorker.setGaTrackerID(gaTrackerID);
    }

    public void setNativeAPIRequestInfo(String key, String value) {
        mNativeAPIRequestInfo.setInfo(key, value);
    }

    public void setNativeAPIRequestInfo(String key, boolean value) {
        mNativeAPIRequestInfo.setInfo(key, value);
    }

    /**
     * アクティブID情報をセットする
     */
    public void setNativeAPIRequestInfoForActiveIdInfo(aSTLoginInfo info, aSTCore.auIDAttributeInfo auIDAttributeInfo) {

        mNativeAPIRequestWorker.setNativeAPIRequestInfoForActiveIdInfo(info, auIDAttributeInfo);
    }

    /**
     * PPM全ポリシー不同意情報をセットする
     */
    public void setPpmAllDisagreeInfoArray(aSTCore.allDisagreeInfo[] allDisagreeInfoArray) {
        mNativeAPIRequestWorker.setPpmAllDisagreeInfoArray(allDisagreeInfoArray);
    }

    /**
     * onError and the LoginResult form of onFinishRequest come from finishRequest(LoginResult,
     * Bundle), and a null worker result also produces onError. The map form of onFinishRequest
     * carries the worker's non-null result.
     */
    public interface LoginRequestManagerCallback {

        void onError(LoginResult ret, Bundle extras);
        void onFinishRequest(Map<String, String> clientInfo, NativeAPIRequestResult result);
        void onFinishRequest(LoginResult ret, Bundle extras);
        void onStartRequest(Map<String, String> clientInfo);
    }
}
