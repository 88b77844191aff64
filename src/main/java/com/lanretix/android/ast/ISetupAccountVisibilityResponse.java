/*
 * Defines a binder callback that reports either success or an int error code, with its Stub and
 * Proxy. onSuccess carries only the interface token, while onError carries one int after it.
 * asInterface gives the local Stub in the same process, and otherwise a Proxy that turns each call
 * into a synchronous transaction.
 */
package com.lanretix.android.ast;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which ALMLSetupAccountVisibilityService reports the outcome of the
 * account visibility setup (it travels inside the SetupAccountVisibilityResponse extra).
 */
public interface ISetupAccountVisibilityResponse extends IInterface {
    String DESCRIPTOR = "com.lanretix.android.ast.ISetupAccountVisibilityResponse";

    void onSuccess() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    public static abstract class Stub extends Binder implements ISetupAccountVisibilityResponse {
        /**
         * The Proxy and onTransact must agree on these codes, or a success arrives as an error and
         * the reverse.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            // Registering here is what lets asInterface return this object, not a Proxy, inside
            // its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISetupAccountVisibilityResponse asInterface(IBinder obj) {
            if (obj == null) {
                // A null binder gives null, not a Proxy.
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISetupAccountVisibilityResponse ? (ISetupAccountVisibilityResponse) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onSuccess:
                    // This throws SecurityException when the caller wrote a different token; no
                    // arguments follow it.
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // This reads the single int that the Proxy writes after the token.
                    this.onError(data.readInt());
                    reply.writeNoException();
                    return true;
                // This answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISetupAccountVisibilityResponse {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 means the caller blocks until the remote onSuccess finishes.
                    mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    // An exception the remote side reported in the reply is rethrown here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The code is written after the token, and onTransact reads it back with
                    // readInt in the same position.
                    data.writeInt(errorCode);
                    mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    // The parcels are recycled in finally so they return to the pool even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
