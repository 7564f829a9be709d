/*
 * Defines a Binder IPC contract through which a caller asks another process for string values
 * keyed by a flavour string, a server URL, or both, plus one call without arguments. On the
 * calling side, Stub.asInterface returns a StubProxy that packs the interface token and arguments
 * into a Parcel, sends them under a fixed transaction code, rethrows any remote exception and
 * reads one string back. On the service side, a subclass of Stub receives the call in onTransact,
 * which checks the token, reads the arguments in the same order, dispatches to the abstract
 * methods and writes the result. Default answers null everywhere.
 */
package de.jalvirio.zennolin.stashcatloginstorer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@SuppressWarnings("unused")
public interface IZennolinLoginData extends IInterface {

    /**
     * Interface token written before every call's arguments and checked by onTransact, so proxy
     * and stub must use the identical string or the call is rejected.
     */
    String DESCRIPTOR = "de.jalvirio.zennolin.stashcatloginstorer.IZennolinLoginData";

    String getLoginKey(String flavour) throws RemoteException;

    String getLoginData(String flavour) throws RemoteException;

    String getServerToken(String serverUrl) throws RemoteException;

    String getLoginDataForServer(String serverUrl, String flavour) throws RemoteException;
    String getStoredCredentials() throws RemoteException;

    abstract class Stub extends Binder implements IZennolinLoginData {

        /**
         * Codes shared by proxy and stub; changing one on only one side routes calls to the wrong
         * method. They start at 1, which equals Binder's FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_getStoredCredentials = 5;
        static final int TRANSACTION_getLoginDataForServer = 4;
        static final int TRANSACTION_getServerToken = 3;
        static final int TRANSACTION_getLoginData = 2;
        static final int TRANSACTION_getLoginKey = 1;

        @SuppressWarnings("unused")
        public static IZennolinLoginData asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // If the binder lives in this process and registered under DESCRIPTOR, the object
            // itself is returned and calls skip parceling; otherwise a proxy wraps the remote
            // binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IZennolinLoginData))) {
                return ((IZennolinLoginData) iin);
            }
            return new StubProxy(obj);
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds
            // it for in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String result;
            // Only user call codes carry the interface token; system codes such as
            // INTERFACE_TRANSACTION arrive without one and must not be checked.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers a descriptor query with no exception header before the string.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getLoginKey:
                    result = this.getLoginKey(data.readString());
                    break;
                case TRANSACTION_getLoginData:
                    result = this.getLoginData(data.readString());
                    break;
                case TRANSACTION_getServerToken:
                    result = this.getServerToken(data.readString());
                    break;
                case TRANSACTION_getLoginDataForServer:
                    // Arguments are read in the order the proxy writes them: server URL first,
                    // then flavour.
                    result = this.getLoginDataForServer(data.readString(), data.readString());
                    break;
                case TRANSACTION_getStoredCredentials:
                    result = this.getStoredCredentials();
                    break;
                default:
                    // Codes not handled here fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // The no-exception header must come first because the proxy calls readException before
            // readString.
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        private static class StubProxy implements IZennolinLoginData {

            /**
             * Remote binder that every call is sent through; asBinder returns it unchanged.
             */
            private IBinder remote;

            StubProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getLoginKey(String flavour) throws RemoteException {
                // Each proxy method obtains two pooled Parcels, writes token and arguments,
                // transacts, rethrows any exception the service wrote, reads one string, and
                // recycles both Parcels in finally even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(flavour);
                    // Flags 0 makes this a two-way call that blocks until the reply arrives.
                    remote.transact(TRANSACTION_getLoginKey, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getLoginData(String flavour) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(flavour);
                    remote.transact(TRANSACTION_getLoginData, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getServerToken(String serverUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serverUrl);
                    remote.transact(TRANSACTION_getServerToken, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getLoginDataForServer(String serverUrl, String flavour) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serverUrl);
                    // Written after the server URL to match the read order in onTransact.
                    _data.writeString(flavour);
                    remote.transact(TRANSACTION_getLoginDataForServer, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getStoredCredentials() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; this call has no arguments.
                    remote.transact(TRANSACTION_getStoredCredentials, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }
    }

    /**
     * Stand-alone implementation whose methods all return null, including asBinder, so it has no
     * backing binder.
     */
    class Default implements IZennolinLoginData {

        @Override
        public String getLoginKey(String flavour) throws RemoteException {
            return null;
        }

        @Override
        public String getLoginData(String flavour) throws RemoteException {
            return null;
        }

        @Override
        public String getServerToken(String serverUrl) throws RemoteException {
            return null;
        }

        @Override
        public String getLoginDataForServer(String serverUrl, String flavour) throws RemoteException {
            return null;
        }

        @Override
        public String getStoredCredentials() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
