package com.lanretix.android.ast.client.nativeapirequest.response;

/**
 * loadURLForExternal: the page to open for the user (and the page after it) with the login ID and
 * password entered so far.
 */
public class NativeAIPRequestResponseLoadURLForExternal extends NativeAIPRequestResponse {
    private final String mURL;
    private final String mNextURL;
    private final String mLoginID;
    private final String mLoginPassword;

    public NativeAIPRequestResponseLoadURLForExternal(String url, String nextURL, String loginID, String loginPassword) {
        mURL = url;
        mNextURL = nextURL;
        mLoginID = loginID;
        mLoginPassword = loginPassword;
    }

    public String getURL() {
        return mURL;
    }

    public String getNextURL() {
        return mNextURL;
    }

    public String getLoginID() {
        return mLoginID;
    }

    public String getLoginPassword() {
        return mLoginPassword;
    }
}
