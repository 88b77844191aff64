/*
 * Defines a binder callback with two methods, one for a login result and one for a login error,
 * along with its Stub and Proxy pair. A caller wraps its own Stub, and the binder travels to
 * another process. There, asInterface returns a Proxy that packs each call into a Parcel and sends
 * it under a transaction code. The Stub's onTransact unpacks the same fields in the same order and
 * calls the abstract method. Inside a single process, asInterface returns the Stub itself, so
 * calls become plain Java calls and no parcel is built.
 */
package com.lanretix.android.ast;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which LoginActivity reports the outcome of a login request to the app
 * that asked for it (it travels inside the LoginResponse extra).
 */
public interface ILoginResponse extends IInterface {
    /**
     * Every Proxy call writes this string as the interface token and onTransact checks it, so both
     * ends must use the same value; the Stub also registers itself under it.
     */
    String DESCRIPTOR = "com.lanretix.android.ast.ILoginResponse";

    void onSuccess(String loginRequest, Bundle result) throws RemoteException;

    void onError(String loginRequest, int errorCode, Bundle info) throws RemoteException;

    /**
     * Receiving end; incoming transactions are dispatched to the abstract methods.
     */
    public static abstract class Stub extends Binder implements ILoginResponse {
        /**
         * The Proxy and onTransact dispatch on these codes, so changing one side without the other
         * sends a call to the wrong method.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            // Registering here lets queryLocalInterface find this object in its own process, so
            // asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder of this process gives the local object, any other a Proxy.
         */
        public static ILoginResponse asInterface(IBinder obj) {
            // A null binder, such as one read from a parcel that held none, gives null rather than
            // a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ILoginResponse ? (ILoginResponse) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onSuccess:
                    // This throws SecurityException when the token differs from DESCRIPTOR; the
                    // reads below must follow the Proxy's write order of string, then bundle.
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess(data.readString(), data.readBundle(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // The read order is string, int, bundle, mirroring the writes in
                    // Proxy.onError.
                    this.onError(data.readString(), data.readInt(), data.readBundle(getClass().getClassLoader()));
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

        /**
         * Sending end for a binder of another process.
         */
        private static class Proxy implements ILoginResponse {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(String loginRequest, Bundle result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(loginRequest);
                    data.writeBundle(result);
                    // Flag 0 makes the call synchronous, so this thread waits until the remote
                    // onSuccess has returned.
                    mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    // An exception the remote side wrote into the reply is rethrown here on the
                    // calling side.
                    reply.readException();
                } finally {
                    // The parcels are recycled in finally so they return to the pool even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(String loginRequest, int errorCode, Bundle info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(loginRequest);
                    data.writeInt(errorCode);
                    data.writeBundle(info);
                    mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
