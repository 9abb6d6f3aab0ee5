/*
 * Defines a Binder interface with one call, getAuth, that returns a string from the process
 * hosting the service. Stub is the receiving side, and asInterface picks the path a caller uses:
 * the local object when the binder lives in the same process, otherwise a Proxy around it. Proxy
 * writes the interface token and sends transaction TRANSACTION_getAuth. Stub's onTransact checks
 * that token, calls getAuth, and writes an exception flag followed by the string, which Proxy
 * reads back in the same order.
 */
package com.dalmevio.skychat.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The bound-service interface of the external auth app, written as the AIDL compiler makes it from
 * IAuthService.aidl: {@code interface IAuthService { String getAuth(); }}.
 */
public interface IAuthService extends IInterface {

    String getAuth() throws RemoteException;

    /** The service side implements this; clients call asInterface on the binder they get. */
    abstract class Stub extends Binder implements IAuthService {
        private static final String DESCRIPTOR = "com.dalmevio.skychat.services.IAuthService";
        /**
         * FIRST_CALL_TRANSACTION is the first code available for user-defined calls, and both
         * sides must use the same value.
         */
        static final int TRANSACTION_getAuth = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder instead of throwing.
         */
        public static IAuthService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAuthService) {
                return (IAuthService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query with the interface name.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_getAuth) {
                // enforceInterface throws a SecurityException if the caller's token names a
                // different interface.
                data.enforceInterface(DESCRIPTOR);
                String result = getAuth();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            // Codes not handled above go to Binder, which returns false for codes it doesn't know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAuthService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getAuth() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAuth, data, reply, 0);
                    // readException rethrows any exception the service wrote in place of
                    // writeNoException, so the string is read only after a successful call.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels come from a shared pool and go back to it even when the
                    // transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
