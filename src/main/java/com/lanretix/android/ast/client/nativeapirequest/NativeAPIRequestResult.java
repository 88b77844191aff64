package com.lanretix.android.ast.client.nativeapirequest;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.client.nativeapirequest.response.NativeAIPRequestResponse;

/**
 * Outcome of a native API request: the result string handed back to the page's JavaScript, the
 * core result behind it (may be null) and, for requests that hand over work to the client, the
 * response object.
 */
public class NativeAPIRequestResult {
    private String mResult;
    private final NativeAIPRequestResponse mResponse;
    private final aSTCoreResult mASTCoreResult;

    public NativeAPIRequestResult(String result, aSTCoreResult astCoreResult) {
        this(result, null, astCoreResult);
    }

    public NativeAPIRequestResult(String result, NativeAIPRequestResponse response, aSTCoreResult astCoreResult) {
        mResult = result;
        mResponse = response;
        mASTCoreResult = astCoreResult;
    }

    public String getResult() {
        return mResult;
    }

    /**
     * The login screen replaces the result string before handing it to the page.
     */
    public void setResult(String result) {
        mResult = result;
    }

    public NativeAIPRequestResponse getResponse() {
        return mResponse;
    }

    public aSTCoreResult getASTCoreResult() {
        return mASTCoreResult;
    }
}
