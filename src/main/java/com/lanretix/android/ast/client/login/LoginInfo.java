/*
 * Pairs one JavaScript native-API request map with its NativeAPIRequestResult and reads fields out
 * of them. Each getter falls back to "" or null when its side is unset, and the setters replace
 * either side.
 */
package com.lanretix.android.ast.client.login;

import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestResult;
import com.lanretix.android.ast.client.nativeapirequest.response.NativeAIPRequestResponse;

import java.util.Map;

class LoginInfo {
    private NativeAPIRequestResult mResult;
    private Map<String, String> mRequest;

    public LoginInfo(Map<String, String> request, NativeAPIRequestResult result) {
        mRequest = request;
        mResult = result;
    }

    public String getCallback() {
        // Returns the "callback" entry, or "" when the map is null or has no such key.
        return (mRequest != null)
                ? LoginHelper.getRequestValue(mRequest, "callback", "") : "";
    }

    public String getJavaScriptResponse() {
        return (mResult != null) ? mResult.getResult() : "";
    }

    public Map<String, String> getRequest() {
        return mRequest;
    }

    public String getRequestName() {
        // Returns the "api" entry, or "" under the same conditions.
        return (mRequest != null) ? LoginHelper.getRequestValue(mRequest, "api", "") : "";
    }

    public NativeAIPRequestResponse getResponse() {
        // Returns null rather than throwing when no result has been set.
        return (mResult != null) ? mResult.getResponse() : null;
    }

    public NativeAPIRequestResult getResult() {
        return mResult;
    }

    public void setRequest(Map<String, String> request) {
        mRequest = request;
    }

    public void setResult(NativeAPIRequestResult result) {
        mResult = result;
    }
}
