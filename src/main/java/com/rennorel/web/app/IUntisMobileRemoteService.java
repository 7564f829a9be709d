/*
 * Defines a one-call binder IPC contract through which a client asks another component for a list
 * of strings. On the serving side, a subclass of Stub implements getEntries, and onTransact
 * unpacks incoming transactions and routes them to it. On the client side, asInterface hands back
 * either the local object or a Proxy that packs each call into a Parcel and sends it through
 * transact. Both sides must agree on DESCRIPTOR and on the transaction code. Default is a fallback
 * whose methods return null.
 */
package com.rennorel.web.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IUntisMobileRemoteService extends IInterface
{
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements IUntisMobileRemoteService
	{
		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IUntisMobileRemoteService interface, generating a proxy if needed.
		 */
		public static IUntisMobileRemoteService asInterface(IBinder obj)
		{
			// A null binder yields null instead of a proxy, so callers must check the result.
			if ((obj == null)) {
				return null;
			}
			// A non-null answer means the binder lives in this process, so calls go straight to
			// the object without any parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IUntisMobileRemoteService))) {
				return ((IUntisMobileRemoteService) iin);
			}
			return new IUntisMobileRemoteService.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			String descriptor = DESCRIPTOR;
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
				// Checks the interface token that Proxy writes first, and rejects a parcel that
				// was built for a different interface.
				data.enforceInterface(descriptor);
			}
			// Answers the framework's descriptor query without running any method.
			if (code == IBinder.INTERFACE_TRANSACTION) {
				reply.writeString(descriptor);
				return true;
			}
			switch (code) {

				case TRANSACTION_getEntries:
					List<String> _result = getEntries();
					// The exception header must come before the result because Proxy calls
					// readException before it reads the list.
					reply.writeNoException();
					reply.writeStringList(_result);
					return true;
				default:
					// Unknown codes fall through to Binder, which handles its own system
					// transactions.
					return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * Proxy implementation of IUntisMobileRemoteService
		 */
		private static class Proxy implements IUntisMobileRemoteService
		{
			private IBinder remote;

			Proxy(android.os.IBinder remote)
			{
				this.remote = remote;
			}

			@Override
			public List<String> getEntries() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<String> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getEntries, _data, _reply, 0);
					// Rethrows any exception the remote side wrote into the reply, before the list
					// is read.
					_reply.readException();
					_result = _reply.createStringArrayList();
				} finally {
					// The finally block recycles both parcels even when transact or readException
					// throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public android.os.IBinder asBinder()
			{
				return this.remote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
		}

		/**
		 * Equals IBinder.FIRST_CALL_TRANSACTION, and it has to match on both ends of the call.
		 */
		static final int TRANSACTION_getEntries = (0x00000001);
	}

	java.util.List<String> getEntries() throws RemoteException;

	static final String DESCRIPTOR = "com.rennorel.web.app.IUntisMobileRemoteService";

	static class Default implements IUntisMobileRemoteService
	{
		@Override
		public java.util.List<String> getEntries() throws android.os.RemoteException
		{
			return null;
		}

		@Override
		public android.os.IBinder asBinder()
		{
			return null;
		}
	}
}
