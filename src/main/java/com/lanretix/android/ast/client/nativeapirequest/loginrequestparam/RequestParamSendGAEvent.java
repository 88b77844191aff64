package com.lanretix.android.ast.client.nativeapirequest.loginrequestparam;

/**
 * sendGAEvent: the tracker id of the requesting app.
 */
public class RequestParamSendGAEvent extends LoginRequestParam {
    public final String gaTrackerID;

    public RequestParamSendGAEvent(String gaTrackerID) {
        this.gaTrackerID = gaTrackerID;
    }
}
