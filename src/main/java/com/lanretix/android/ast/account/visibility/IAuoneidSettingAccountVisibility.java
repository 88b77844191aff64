/*
 * Defines a Binder IPC contract with one call, setVisibility, which sends an account name and a
 * package name and gets back an int. A caller passes a service's IBinder to Stub.asInterface. That
 * yields the local object when the binder lives in the same process and a Proxy otherwise. Proxy
 * marshals the two strings into a Parcel, and the service-side Stub.onTransact reads them back in
 * the same order and calls the concrete setVisibility. DESCRIPTOR ties the two sides together:
 * Proxy writes it as the interface token and Stub checks it.
 */
package com.lanretix.android.ast.account.visibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IPC interface for setting account visibility.
 */
public interface IAuoneidSettingAccountVisibility extends IInterface {
    /**
     * Both sides must use this exact string; on a mismatch, enforceInterface in onTransact throws
     * instead of dispatching the call.
     */
    String DESCRIPTOR = "com.lanretix.android.ast.account.visibility.IAuoneidSettingAccountVisibility";

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IAuoneidSettingAccountVisibility {
        /**
         * Proxy sends this code and Stub switches on it, so both must keep the same value; it is
         * the first code in the app-defined transaction range.
         */
        static final int TRANSACTION_setVisibility = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it, so same-process callers skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lanretix.android.ast.account.visibility.IAuoneidSettingAccountVisibility interface,
         * generating a proxy if needed.
         */
        public static IAuoneidSettingAccountVisibility asInterface(IBinder obj) {
            // A null binder maps to null rather than to a Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAuoneidSettingAccountVisibility))) {
                return ((IAuoneidSettingAccountVisibility)iin);
            }
            // No local implementation was found, so calls cross the binder through a Proxy.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the call range carry an interface token; system codes such as
            // INTERFACE_TRANSACTION fall outside it and are answered without the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Reads the two strings in the order Proxy wrote them, account name then package
                // name; writeNoException must come before the int so that Proxy's readException
                // sees a clean status before readInt.
                case TRANSACTION_setVisibility: {
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int result = this.setVisibility(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Unknown codes go to Binder, which handles its own system codes and returns false for
            // the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Proxy object class
         */
        public static class Proxy implements IAuoneidSettingAccountVisibility {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int setVisibility(String accountName, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(accountName);
                    data.writeString(packageName);
                    // Flags 0 make this a blocking two-way call, so reply is filled when transact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_setVisibility, data, reply, 0);
                    // Rethrows any exception the service wrote into reply, before the int is read.
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    // Both parcels come from the Parcel.obtain pool and are returned in finally,
                    // even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Set the accessibility to the AuoneId account.
     */
    int setVisibility(String accountName, String packageName) throws RemoteException;

    /**
     * Default object class without any action implementation.
     */
    class Default implements IAuoneidSettingAccountVisibility {
        @Override
        public int setVisibility(String accountName, String packageName) {
            // Callers get 0 here without any IPC taking place.
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
