/*
 * Defines a Binder callback contract that delivers the results of nine license, receipt, account
 * and token operations across processes, each as an error code plus optional strings and an extras
 * map. Stub is the receiving side: its onTransact checks the interface token, reads the arguments
 * from the Parcel in a fixed order and calls the matching abstract method. Proxy is the sending
 * side: each method writes the same arguments in the same order and makes a synchronous transact
 * with a numeric code. A code and its argument order must stay identical in Proxy and in Stub's
 * switch, or the receiver misreads the Parcel. Default is a no-op implementation.
 */
package com.lanretix.android.ast.client.alml.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Every callback carries errCode first and a raw Map of extras last, and each is declared to throw
 * RemoteException because a Proxy may be behind it.
 */
public interface IAppAuthorizeServiceCallback extends IInterface {
    /**
     * Proxy writes this string as the interface token and Stub enforces it, so both ends must be
     * built with the same value; Proxy repeats it as a literal, so a change here must be made
     * there too.
     */
    String DESCRIPTOR = "com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback";

    void onAuthorizeLicenseResult(int errCode, String data, String signature, Map extras) throws RemoteException;

    void onConfirmReceiptResult(int errCode, String data, String signature, Map extras) throws RemoteException;

    void onGetAuOneTokenResult(int errCode, String data, String signature, Map extras) throws RemoteException;

    void onGetEZNumberResult(int errCode, String ezNumber, Map extras) throws RemoteException;

    void onIssueReceiptResult(int errCode, String data, String signature, Map extras) throws RemoteException;

    void onJoinMonthlyAccountResult(int errCode, Map extras) throws RemoteException;

    void onResignMonthlyAccountResult(int errCode, Map extras) throws RemoteException;

    void onSetItemValidityResult(int errCode, Map extras) throws RemoteException;

    void onUpdateReceiptResult(int errCode, String data, String signature, Map extras) throws RemoteException;

    /**
     * Binder base class for the process that receives these callbacks. A subclass implements the
     * nine methods, and onTransact turns each incoming transaction into one direct call on it.
     */
    public static abstract class Stub extends Binder implements IAppAuthorizeServiceCallback {
        /**
         * Codes 1 to 9, one per method; onTransact and Proxy use the same numbers as literals, for
         * example 8 for onGetEZNumberResult, so these constants and those literals must change
         * together.
         */
        static final int TRANSACTION_onAuthorizeLicenseResult = 1;
        static final int TRANSACTION_onConfirmReceiptResult = 6;
        static final int TRANSACTION_onGetAuOneTokenResult = 9;
        static final int TRANSACTION_onGetEZNumberResult = 8;
        static final int TRANSACTION_onIssueReceiptResult = 4;
        static final int TRANSACTION_onJoinMonthlyAccountResult = 2;
        static final int TRANSACTION_onResignMonthlyAccountResult = 3;
        static final int TRANSACTION_onSetItemValidityResult = 7;
        static final int TRANSACTION_onUpdateReceiptResult = 5;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
         * asInterface avoids parceling when caller and callback share a process.
         */
        public Stub() {
            super();
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process
         * and implements the interface, and otherwise a Proxy that marshals each call through
         * transact.
         */
        public static IAppAuthorizeServiceCallback asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            }

            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            return localInterface != null && localInterface instanceof IAppAuthorizeServiceCallback ? ((IAppAuthorizeServiceCallback)localInterface) : new Proxy(obj);
        }

        /**
         * A Stub is its own Binder, so this returns this rather than a wrapped remote.
         */
        @Override  // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true once a known code has been handled; unknown codes go to Binder's default
         * handling.
         */
        @Override  // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user range from FIRST_CALL_TRANSACTION (1) to
            // LAST_CALL_TRANSACTION (16777215) must carry the interface token; system codes such
            // as the descriptor query below skip this check. enforceInterface throws
            // SecurityException when the token is not DESCRIPTOR.
            if(code >= 1 && code <= 16777215) {
                data.enforceInterface(Stub.DESCRIPTOR);
            }

            // Each case reads the arguments in the exact order Proxy wrote them: int, then any
            // strings, then the map. Reading out of order would shift every later value.
            switch(code) {
                case 1: {
                    // readHashMap needs a ClassLoader to rebuild any Parcelable or Serializable
                    // values in extras; this uses the loader of the concrete subclass. A map
                    // written as null by Proxy comes back as null here.
                    this.onAuthorizeLicenseResult(data.readInt(), data.readString(), data.readString(), data.readHashMap(this.getClass().getClassLoader()));
                    // Marks the reply as having no exception, so Proxy's readException on the
                    // calling side returns normally.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    this.onJoinMonthlyAccountResult(data.readInt(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    this.onResignMonthlyAccountResult(data.readInt(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    this.onIssueReceiptResult(data.readInt(), data.readString(), data.readString(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    this.onUpdateReceiptResult(data.readInt(), data.readString(), data.readString(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    this.onConfirmReceiptResult(data.readInt(), data.readString(), data.readString(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    this.onSetItemValidityResult(data.readInt(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    // This callback carries a single string, so the read order is int, string,
                    // map, matching the three writes in Proxy.onGetEZNumberResult.
                    this.onGetEZNumberResult(data.readInt(), data.readString(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    this.onGetAuOneTokenResult(data.readInt(), data.readString(), data.readString(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                // The Binder INTERFACE_TRANSACTION code; it answers with the descriptor so a
                // remote caller can ask which interface this binder implements.
                case 1598968902: {
                    reply.writeString(Stub.DESCRIPTOR);
                    return true;
                }
                // Binder's base handling covers the remaining system transactions and returns
                // false for codes it does not know.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IAppAuthorizeServiceCallback {
            /**
             * Binder of the remote Stub; every method transacts on it and asBinder returns it.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                super();
                this.mRemote = remote;
            }

            @Override  // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
            public void onAuthorizeLicenseResult(int errCode, String data, String signature, Map extras) throws RemoteException {
                // Parcels come from a shared pool and must be recycled, which the finally block
                // does even when transact or readException throws.
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Must be written first, because Stub's enforceInterface reads it before any
                    // argument.
                    request.writeInterfaceToken("com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback");
                    request.writeInt(errCode);
                    request.writeString(data);
                    request.writeString(signature);
                    // writeMap accepts null, which the receiving readHashMap turns back into null,
                    // so extras is optional. Non-null values must be types Parcel can write, or
                    // writeMap throws.
                    request.writeMap(extras);
                    // Flags 0 make a two-way call: the thread blocks until the remote onTransact
                    // returns and fills reply.
                    this.mRemote.transact(1, request, reply, 0);
                    // Rethrows on this side any exception the remote wrote into the reply; after a
                    // writeNoException it returns without effect.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
            public void onConfirmReceiptResult(int errCode, String data, String signature, Map extras) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback");
                    request.writeInt(errCode);
                    request.writeString(data);
                    request.writeString(signature);
                    request.writeMap(extras);
                    this.mRemote.transact(6, request, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void onGetAuOneTokenResult(int errCode, String data, String signature, Map extras) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback");
                    request.writeInt(errCode);
                    request.writeString(data);
                    request.writeString(signature);
                    request.writeMap(extras);
                    this.mRemote.transact(9, request, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            /**
             * Gives the same descriptor that is written as the token, for code that needs to
             * identify the interface from the Proxy.
             */
            public String getInterfaceDescriptor() {
                return "com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback";
            }

            /**
             * Unlike the data and signature callbacks, this writes a single string between errCode
             * and extras, matching the three reads in Stub case 8.
             */
            @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
            public void onGetEZNumberResult(int errCode, String ezNumber, Map extras) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback");
                    request.writeInt(errCode);
                    request.writeString(ezNumber);
                    request.writeMap(extras);
                    this.mRemote.transact(8, request, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
            public void onIssueReceiptResult(int errCode, String data, String signature, Map extras) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback");
                    request.writeInt(errCode);
                    request.writeString(data);
                    request.writeString(signature);
                    request.writeMap(extras);
                    this.mRemote.transact(4, request, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
            public void onJoinMonthlyAccountResult(int errCode, Map extras) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback");
                    request.writeInt(errCode);
                    request.writeMap(extras);
                    this.mRemote.transact(2, request, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
            public void onResignMonthlyAccountResult(int errCode, Map extras) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback");
                    request.writeInt(errCode);
                    request.writeMap(extras);
                    this.mRemote.transact(3, request, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
            public void onSetItemValidityResult(int errCode, Map extras) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback");
                    request.writeInt(errCode);
                    request.writeMap(extras);
                    this.mRemote.transact(7, request, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
            public void onUpdateReceiptResult(int errCode, String data, String signature, Map extras) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback");
                    request.writeInt(errCode);
                    request.writeString(data);
                    request.writeString(signature);
                    request.writeMap(extras);
                    this.mRemote.transact(5, request, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }

    }

    /**
     * No-op implementation for callers that need a non-null callback but ignore the results; none
     * of its methods throws.
     */
    public static class Default implements IAppAuthorizeServiceCallback {
        @Override  // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
        public void onAuthorizeLicenseResult(int errCode, String data, String signature, Map extras) {
        }

        @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
        public void onConfirmReceiptResult(int errCode, String data, String signature, Map extras) {
        }

        @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
        public void onGetAuOneTokenResult(int errCode, String data, String signature, Map extras) {
        }

        @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
        public void onGetEZNumberResult(int errCode, String ezNumber, Map extras) {
        }

        @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
        public void onIssueReceiptResult(int errCode, String data, String signature, Map extras) {
        }

        @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
        public void onJoinMonthlyAccountResult(int errCode, Map extras) {
        }

        @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
        public void onResignMonthlyAccountResult(int errCode, Map extras) {
        }

        @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
        public void onSetItemValidityResult(int errCode, Map extras) {
        }

        @Override  // com.lanretix.android.ast.client.alml.service.IAppAuthorizeServiceCallback
        public void onUpdateReceiptResult(int errCode, String data, String signature, Map extras) {
        }
    }

}
