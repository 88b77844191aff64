/*
 * Wraps an ISetupAccountVisibilityResponse so it can cross processes in a Parcel. writeToParcel
 * writes the binder, and CREATOR rebuilds the wrapper around the local Stub or a Proxy. onSuccess
 * and onError forward to it and catch any exception the call throws.
 */
package com.lanretix.android.ast.client.alml;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanretix.android.ast.ISetupAccountVisibilityResponse;
import com.lanretix.android.ast.client.LogUtil;

/**
 * Parcelable carrier of an ISetupAccountVisibilityResponse binder, put in the
 * "setupAccountVisibilityResponse" extra of ALMLSetupAccountVisibilityService. A dead remote is
 * only logged.
 */
public class SetupAccountVisibilityResponse implements Parcelable {
    private final ISetupAccountVisibilityResponse mResponse;

    public SetupAccountVisibilityResponse(ISetupAccountVisibilityResponse response) {
        mResponse = response;
    }

    public SetupAccountVisibilityResponse(Parcel in) {
        // No binder in the parcel leaves mResponse null, so later calls throw NullPointerException
        // inside the try and are only logged.
        mResponse = ISetupAccountVisibilityResponse.Stub.asInterface(in.readStrongBinder());
    }

    public void onSuccess() {
        try {
            mResponse.onSuccess();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public void onError(int errorCode) {
        try {
            // The error code is passed on unchanged, and the Proxy writes it as a single int.
            mResponse.onError(errorCode);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This writes the binder itself, so the receiving side calls back into the object that
        // built the first wrapper.
        dest.writeStrongBinder(mResponse.asBinder());
    }

    /**
     * Parcel unmarshalling finds this static field by its exact name to rebuild the wrapper.
     */
    public static final Creator<SetupAccountVisibilityResponse> CREATOR = new Creator<SetupAccountVisibilityResponse>() {
        @Override
        public SetupAccountVisibilityResponse createFromParcel(Parcel in) {
            return new SetupAccountVisibilityResponse(in);
        }

        @Override
        public SetupAccountVisibilityResponse[] newArray(int size) {
            return new SetupAccountVisibilityResponse[size];
        }
    };
}
