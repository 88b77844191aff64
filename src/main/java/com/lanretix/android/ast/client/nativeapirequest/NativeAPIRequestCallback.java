package com.lanretix.android.ast.client.nativeapirequest;

import java.util.Map;

/**
 * Receives the outcome of a native API request made from the login page, with the request's
 * parameters.
 */
public interface NativeAPIRequestCallback {
    public void onResult(Map<String, String> clientInfo, NativeAPIRequestResult result);
}
