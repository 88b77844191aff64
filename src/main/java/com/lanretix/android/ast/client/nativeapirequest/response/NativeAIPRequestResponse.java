package com.lanretix.android.ast.client.nativeapirequest.response;

/**
 * Work a native API request hands back to the login screen, beside its result.
 */
public abstract class NativeAIPRequestResponse {
}
