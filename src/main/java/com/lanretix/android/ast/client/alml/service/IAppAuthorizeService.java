/*
 * Carries the authorization service calls across a Binder boundary. A client gets an
 * IAppAuthorizeService from Stub.asInterface and calls a method on it. Proxy packs the interface
 * token and the arguments into a Parcel and sends it with the method's transaction code. On the
 * service side, Stub.onTransact checks the token, reads the arguments back in the same order and
 * calls the service's own implementation. Client and service share only DESCRIPTOR, the
 * TRANSACTION_ codes and each method's argument order and types, so all three must stay identical
 * on both sides. Each proxied call waits for a reply that carries only an exception status.
 */
package com.lanretix.android.ast.client.alml.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the market app's authorization service (licence, monthly account, item
 * receipts, EZ number, au ID token). Every call is answered later through the
 * IAppAuthorizeServiceCallback it carries. Transaction codes follow the order of the methods below.
 */
public interface IAppAuthorizeService extends IInterface {
    /**
     * Written first into every request Parcel and checked by enforceInterface on receipt. It is
     * also the name attachInterface registers, so queryLocalInterface finds the local Stub by it.
     * Changing it on one side only makes every call fail the token check.
     */
    String DESCRIPTOR = "com.lanretix.android.ast.client.alml.service.IAppAuthorizeService";

    void authorizeLicense(String packageName, IAppAuthorizeServiceCallback callback, long cacheTime, String seed) throws RemoteException;

    void authorizeLicenseNoCache(String packageName, IAppAuthorizeServiceCallback callback, String seed) throws RemoteException;

    /**
     * The only call without a callback: the proxy sends just the package name, so the caller
     * learns nothing back except an exception carried in the reply.
     */
    void clearCache(String packageName) throws RemoteException;

    void confirmReceipt(String packageName, IAppAuthorizeServiceCallback callback, String itemId, String payInfoId, String commodityId, int validity) throws RemoteException;

    void getEZNumber(String packageName, IAppAuthorizeServiceCallback callback) throws RemoteException;

    void joinMonthlyAccount(String packageName, IAppAuthorizeServiceCallback callback) throws RemoteException;

    void resignMonthlyAccount(String packageName, IAppAuthorizeServiceCallback callback) throws RemoteException;

    void setItemValidity(String packageName, IAppAuthorizeServiceCallback callback, String itemId, String payInfoId, String commodityId, int validity) throws RemoteException;

    void issueReceipt(String packageName, IAppAuthorizeServiceCallback callback, String itemId, String commodityId, String summary, int count) throws RemoteException;

    /**
     * Unlike issueReceipt, count travels here as a string (writeString and readString), so proxy
     * and stub must both keep it a String.
     */
    void updateItemReceipt(String packageName, IAppAuthorizeServiceCallback callback, String itemId, String payInfoId, String commodityId, String summary, String count) throws RemoteException;

    /**
     * Takes a CP id and key first instead of a package name, so the callback binder sits third in
     * the Parcel. The boolean refresh crosses the Binder as an int.
     */
    void getAuOneToken(String cpId, String cpKey, IAppAuthorizeServiceCallback callback, boolean refresh) throws RemoteException;

    /**
     * Service-side base class: a service extends it, implements the interface methods and hands
     * the Stub out as its binder. Incoming transactions are unpacked in onTransact, and the same
     * class offers asInterface to clients.
     */
    public static abstract class Stub extends Binder implements IAppAuthorizeService {
        /**
         * Codes start at 1, the first value Binder leaves for user calls, and rise by one in
         * method order. These numbers are the wire contract: reordering or inserting one makes a
         * peer built with the old numbering run the wrong method.
         */
        static final int TRANSACTION_authorizeLicense = 1;
        static final int TRANSACTION_authorizeLicenseNoCache = 2;
        static final int TRANSACTION_clearCache = 3;
        static final int TRANSACTION_confirmReceipt = 4;
        static final int TRANSACTION_getEZNumber = 5;
        static final int TRANSACTION_joinMonthlyAccount = 6;
        static final int TRANSACTION_resignMonthlyAccount = 7;
        static final int TRANSACTION_setItemValidity = 8;
        static final int TRANSACTION_issueReceipt = 9;
        static final int TRANSACTION_updateItemReceipt = 10;
        static final int TRANSACTION_getAuOneToken = 11;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface returns the Stub
         * itself, which lets callers in the same process skip parceling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null rather than a Proxy, so callers must check the result before
         * calling through it.
         */
        public static IAppAuthorizeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Inside the service's own process the local Stub comes back directly and calls are
            // plain method calls. Across processes, or when the local object has another type, a
            // Proxy wraps the binder and parcels every call.
            return local instanceof IAppAuthorizeService ? (IAppAuthorizeService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; it is answered with
            // DESCRIPTOR before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_authorizeLicense:
                    // Each case checks the interface token first, so a Parcel meant for another
                    // interface raises a SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in exactly the order Proxy.authorizeLicense writes them:
                    // package name, callback binder, cache time as a long, then seed. The strong
                    // binder becomes a callback interface through the callback's own asInterface.
                    this.authorizeLicense(data.readString(), IAppAuthorizeServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong(), data.readString());
                    // The reply holds only the no-exception marker that Proxy's readException
                    // reads; no return value is written, because answers go through the callback.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_authorizeLicenseNoCache:
                    data.enforceInterface(DESCRIPTOR);
                    this.authorizeLicenseNoCache(data.readString(), IAppAuthorizeServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_clearCache:
                    data.enforceInterface(DESCRIPTOR);
                    this.clearCache(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_confirmReceipt:
                    data.enforceInterface(DESCRIPTOR);
                    this.confirmReceipt(data.readString(), IAppAuthorizeServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getEZNumber:
                    data.enforceInterface(DESCRIPTOR);
                    this.getEZNumber(data.readString(), IAppAuthorizeServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_joinMonthlyAccount:
                    data.enforceInterface(DESCRIPTOR);
                    this.joinMonthlyAccount(data.readString(), IAppAuthorizeServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resignMonthlyAccount:
                    data.enforceInterface(DESCRIPTOR);
                    this.resignMonthlyAccount(data.readString(), IAppAuthorizeServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setItemValidity:
                    data.enforceInterface(DESCRIPTOR);
                    this.setItemValidity(data.readString(), IAppAuthorizeServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_issueReceipt:
                    data.enforceInterface(DESCRIPTOR);
                    this.issueReceipt(data.readString(), IAppAuthorizeServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateItemReceipt:
                    data.enforceInterface(DESCRIPTOR);
                    // Seven values are read here: package name, callback, then five strings. A
                    // mismatch in count or type with Proxy.updateItemReceipt would shift every
                    // later read.
                    this.updateItemReceipt(data.readString(), IAppAuthorizeServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getAuOneToken:
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int is taken as true, matching the 1 or 0 that
                    // Proxy.getAuOneToken writes.
                    this.getAuOneToken(data.readString(), data.readString(), IAppAuthorizeServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes outside 1 to 11 go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of a cross-process service. Every method marshals its arguments into a
         * Parcel and sends it through mRemote with that method's transaction code.
         */
        private static class Proxy implements IAppAuthorizeService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so the Proxy can be passed on or
                // compared by its underlying binder.
                return mRemote;
            }

            @Override
            public void authorizeLicense(String packageName, IAppAuthorizeServiceCallback callback, long cacheTime, String seed) throws RemoteException {
                // Both Parcels come from the framework pool and go back in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is written first because onTransact calls enforceInterface before
                    // it reads anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // A null callback is sent as a null binder instead of failing here. The
                    // service then gets whatever the callback's asInterface makes of null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeLong(cacheTime);
                    data.writeString(seed);
                    // Flag 0 makes the call synchronous: the thread blocks until the service's
                    // onTransact returns, even though the real answer arrives later through the
                    // callback. If the service process has died, transact throws a
                    // RemoteException.
                    mRemote.transact(TRANSACTION_authorizeLicense, data, reply, 0);
                    // Rethrows here any exception the service recorded in the reply. After
                    // writeNoException it only consumes the marker.
                    reply.readException();
                } finally {
                    // Neither Parcel may be touched after it is recycled; each is released exactly
                    // once here.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void authorizeLicenseNoCache(String packageName, IAppAuthorizeServiceCallback callback, String seed) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(seed);
                    mRemote.transact(TRANSACTION_authorizeLicenseNoCache, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearCache(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No callback binder is written, matching the single readString in the
                    // clearCache case.
                    data.writeString(packageName);
                    mRemote.transact(TRANSACTION_clearCache, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void confirmReceipt(String packageName, IAppAuthorizeServiceCallback callback, String itemId, String payInfoId, String commodityId, int validity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(itemId);
                    data.writeString(payInfoId);
                    data.writeString(commodityId);
                    data.writeInt(validity);
                    mRemote.transact(TRANSACTION_confirmReceipt, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getEZNumber(String packageName, IAppAuthorizeServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getEZNumber, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void joinMonthlyAccount(String packageName, IAppAuthorizeServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_joinMonthlyAccount, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resignMonthlyAccount(String packageName, IAppAuthorizeServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_resignMonthlyAccount, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setItemValidity(String packageName, IAppAuthorizeServiceCallback callback, String itemId, String payInfoId, String commodityId, int validity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(itemId);
                    data.writeString(payInfoId);
                    data.writeString(commodityId);
                    data.writeInt(validity);
                    mRemote.transact(TRANSACTION_setItemValidity, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void issueReceipt(String packageName, IAppAuthorizeServiceCallback callback, String itemId, String commodityId, String summary, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(itemId);
                    data.writeString(commodityId);
                    data.writeString(summary);
                    // count goes over as an int, read back by readInt in the issueReceipt case.
                    data.writeInt(count);
                    mRemote.transact(TRANSACTION_issueReceipt, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateItemReceipt(String packageName, IAppAuthorizeServiceCallback callback, String itemId, String payInfoId, String commodityId, String summary, String count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(itemId);
                    data.writeString(payInfoId);
                    data.writeString(commodityId);
                    data.writeString(summary);
                    data.writeString(count);
                    mRemote.transact(TRANSACTION_updateItemReceipt, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getAuOneToken(String cpId, String cpKey, IAppAuthorizeServiceCallback callback, boolean refresh) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cpId);
                    data.writeString(cpKey);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeInt(refresh ? 1 : 0);
                    mRemote.transact(TRANSACTION_getAuOneToken, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
