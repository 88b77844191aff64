/*
 * Defines a binder callback with two argument-less methods, grant and deny, plus its Stub and
 * Proxy. The Proxy sends only the interface token under the method's transaction code. The Stub
 * checks that token and calls onGrant or onDeny. asInterface returns the Stub itself when the
 * binder lives in the same process, and otherwise returns a Proxy.
 */
package com.lanretix.android.ast;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which ALMLRuntimePermissionActivity reports whether the runtime
 * permissions were granted (it travels inside the RuntimePermissionResponse extra).
 */
public interface IRuntimePermissionResponse extends IInterface {
    String DESCRIPTOR = "com.lanretix.android.ast.IRuntimePermissionResponse";

    void onGrant() throws RemoteException;

    void onDeny() throws RemoteException;

    public static abstract class Stub extends Binder implements IRuntimePermissionResponse {
        /**
         * These codes must match between Proxy.call and onTransact.
         */
        static final int TRANSACTION_onGrant = 1;
        static final int TRANSACTION_onDeny = 2;

        public Stub() {
            // This lets asInterface in this process return this object instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRuntimePermissionResponse asInterface(IBinder obj) {
            // A null binder gives null, not a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRuntimePermissionResponse ? (IRuntimePermissionResponse) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onGrant:
                    // No arguments follow the token, so nothing else is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.onGrant();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDeny:
                    data.enforceInterface(DESCRIPTOR);
                    this.onDeny();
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

        private static class Proxy implements IRuntimePermissionResponse {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Both methods share this helper because they differ only in the code. Flag 0 blocks
             * until the remote method returns, and the parcels are recycled even if transact
             * throws.
             */
            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, reply, 0);
                    // An exception the remote side wrote into the reply surfaces here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onGrant() throws RemoteException {
                call(TRANSACTION_onGrant);
            }

            @Override
            public void onDeny() throws RemoteException {
                call(TRANSACTION_onDeny);
            }
        }
    }
}
