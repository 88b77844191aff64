package com.lanretix.android.ast.client.nativeapirequest.loginrequestparam;

import android.app.Activity;

/**
 * getOIDCMetaData: the Activity that opens the authorization page in Custom Tabs.
 */
public class RequestParamGetOIDCMetaData extends LoginRequestParam {
    public final Activity mActivity;

    public RequestParamGetOIDCMetaData(Activity activity) {
        mActivity = activity;
    }
}
