/*
 * Wraps an IRuntimePermissionResponse so it can travel in a Parcel. writeToParcel writes its
 * binder, and the Parcel constructor, reached through CREATOR, turns the binder back into the
 * local Stub or a Proxy. onGrant and onDeny forward to it and catch any exception, not only
 * RemoteException.
 */
package com.lanretix.android.ast.client.alml;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanretix.android.ast.IRuntimePermissionResponse;
import com.lanretix.android.ast.client.LogUtil;

/**
 * Parcelable carrier of an IRuntimePermissionResponse binder, put in the
 * "runtimePermissionResponse" extra of ALMLRuntimePermissionActivity. A dead remote is only logged.
 */
public class RuntimePermissionResponse implements Parcelable {
    private final IRuntimePermissionResponse mResponse;

    public RuntimePermissionResponse(IRuntimePermissionResponse response) {
        mResponse = response;
    }

    public RuntimePermissionResponse(Parcel in) {
        // A parcel holding no binder leaves mResponse null, after which each forwarded call throws
        // NullPointerException, which the catch only logs.
        mResponse = IRuntimePermissionResponse.Stub.asInterface(in.readStrongBinder());
    }

    public void onGrant() {
        try {
            mResponse.onGrant();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public void onDeny() {
        try {
            mResponse.onDeny();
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
        // This writes the binder itself, so the receiver calls back into the object that built the
        // original wrapper.
        dest.writeStrongBinder(mResponse.asBinder());
    }

    /**
     * Parcel unmarshalling looks up a static field with exactly this name to rebuild the wrapper
     * through the Parcel constructor.
     */
    public static final Creator<RuntimePermissionResponse> CREATOR = new Creator<RuntimePermissionResponse>() {
        @Override
        public RuntimePermissionResponse createFromParcel(Parcel in) {
            return new RuntimePermissionResponse(in);
        }

        @Override
        public RuntimePermissionResponse[] newArray(int size) {
            return new RuntimePermissionResponse[size];
        }
    };
}
