package com.lanretix.android.ast.client.nativeapirequest.loginrequestparam;

import android.app.Activity;

/**
 * requestMDNAuth: the Activity, how the SMS is sent and whether the cached MDN may be used (the
 * login screen passes "TRUE" or "FALSE").
 */
public class RequestParamRequestMDNAuth extends LoginRequestParam {
    public final Activity activity;
    public final String sendSMSType;
    public final boolean useCachedMdn;

    public RequestParamRequestMDNAuth(Activity activity, String sendSMSType, String useCachedMdn) {
        this.activity = activity;
        this.sendSMSType = sendSMSType;
        this.useCachedMdn = "TRUE".equalsIgnoreCase(useCachedMdn);
    }
}
