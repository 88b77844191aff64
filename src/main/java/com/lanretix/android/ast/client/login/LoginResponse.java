/*
 * Carries an ILoginResponse binder across processes inside an Intent extra, so the login screen of
 * another app can answer the request. writeToParcel writes only the binder, and the Parcel
 * constructor turns it back into an interface on the receiving side. onSuccess and onError forward
 * to the remote, catching any Exception so a failed remote call never reaches the caller.
 */
package com.lanretix.android.ast.client.login;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanretix.android.ast.ILoginResponse;
import com.lanretix.android.ast.client.LogUtil;

/**
 * Parcelable carrier of an ILoginResponse binder, put in the "loginResponse" extra so that
 * LoginActivity can report the result to the requesting app. A dead remote is only logged.
 */
public class LoginResponse implements Parcelable {
    private final ILoginResponse mResponse;

    public LoginResponse(ILoginResponse response) {
        mResponse = response;
    }

    public LoginResponse(Parcel in) {
        // On the receiving side the binder read from the Parcel is wrapped by Stub.asInterface,
        // which gives a proxy when the binder lives in another process.
        mResponse = ILoginResponse.Stub.asInterface(in.readStrongBinder());
    }

    public void onSuccess(String loginRequest, Bundle result) {
        // Any Exception, including RemoteException from a gone process, is logged and swallowed,
        // so the caller gets no sign that the answer was lost.
        try {
            mResponse.onSuccess(loginRequest, result);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public void onError(String loginRequest, int errorCode, Bundle info) {
        try {
            mResponse.onError(loginRequest, errorCode, info);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the binder is written; everything else reaches the remote through the calls.
        dest.writeStrongBinder(mResponse.asBinder());
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };
}
