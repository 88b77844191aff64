package com.lanretix.android.ast.client.nativeapirequest.loginrequestparam;

import android.app.Activity;

/**
 * loadURLForOIDCAuthzAuReq: the Activity that opens the authorization request.
 */
public class RequestParamLoadURLForOIDCAuthzAuReq extends LoginRequestParam {
    public final Activity mActivity;

    public RequestParamLoadURLForOIDCAuthzAuReq(Activity activity) {
        mActivity = activity;
    }
}
