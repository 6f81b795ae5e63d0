// Stand-in for Landi's com.landicorp.aidl.AndComLibAidl (the AIDL interface of the AndComLib
// background service): the called calls, with the Stub/Proxy pair that AIDL generates.
package com.landicorp.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AndComLibAidl extends IInterface {
	void setParam(int cmdId, int value) throws RemoteException;

	boolean openDevice(String deviceId) throws RemoteException;

	boolean setState(boolean state) throws RemoteException;

	void closeDevice(String deviceId) throws RemoteException;

	boolean setFlag(boolean flag) throws RemoteException;

	void initDevice() throws RemoteException;

	boolean checkDevice(String deviceId) throws RemoteException;

	void setMode(boolean mode) throws RemoteException;

	void resetDevice() throws RemoteException;

	void setEnabled(boolean enabled) throws RemoteException;

	void release() throws RemoteException;

	void setAirplaneMode(boolean enable) throws RemoteException;

	abstract class Stub extends Binder implements AndComLibAidl {
		static final String DESCRIPTOR = "com.landicorp.aidl.AndComLibAidl";
		static final int SET_PARAM = 1, OPEN = 2, SET_STATE = 3, CLOSE = 4, SET_FLAG = 5, INIT = 6, CHECK = 7,
				SET_MODE = 8, RESET = 9, SET_ENABLED = 10, RELEASE = 11, AIRPLANE = 12;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static AndComLibAidl asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof AndComLibAidl ? (AndComLibAidl) local : new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			if (code < SET_PARAM || code > AIRPLANE) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			int result = -1;
			switch (code) {
			case SET_PARAM: setParam(data.readInt(), data.readInt()); break;
			case OPEN: result = openDevice(data.readString()) ? 1 : 0; break;
			case SET_STATE: result = setState(data.readInt() != 0) ? 1 : 0; break;
			case CLOSE: closeDevice(data.readString()); break;
			case SET_FLAG: result = setFlag(data.readInt() != 0) ? 1 : 0; break;
			case INIT: initDevice(); break;
			case CHECK: result = checkDevice(data.readString()) ? 1 : 0; break;
			case SET_MODE: setMode(data.readInt() != 0); break;
			case RESET: resetDevice(); break;
			case SET_ENABLED: setEnabled(data.readInt() != 0); break;
			case RELEASE: release(); break;
			default: setAirplaneMode(data.readInt() != 0); break;
			}
			reply.writeNoException();
			if (result >= 0) {
				reply.writeInt(result);
			}
			return true;
		}

		private static class Proxy implements AndComLibAidl {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			/** Sends one call: an int or String argument (or none, or two ints); returns the reply's int or -1. */
			private int call(int code, Object arg, Integer secondArg, boolean hasResult) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (arg instanceof String) {
						data.writeString((String) arg);
					} else if (arg instanceof Boolean) {
						data.writeInt((Boolean) arg ? 1 : 0);
					} else if (arg instanceof Integer) {
						data.writeInt((Integer) arg);
					}
					if (secondArg != null) {
						data.writeInt(secondArg);
					}
					remote.transact(code, data, reply, 0);
					reply.readException();
					return hasResult ? reply.readInt() : -1;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void setParam(int cmdId, int value) throws RemoteException { call(SET_PARAM, cmdId, value, false); }
			public boolean openDevice(String deviceId) throws RemoteException { return call(OPEN, deviceId, null, true) != 0; }
			public boolean setState(boolean state) throws RemoteException { return call(SET_STATE, state, null, true) != 0; }
			public void closeDevice(String deviceId) throws RemoteException { call(CLOSE, deviceId, null, false); }
			public boolean setFlag(boolean flag) throws RemoteException { return call(SET_FLAG, flag, null, true) != 0; }
			public void initDevice() throws RemoteException { call(INIT, null, null, false); }
			public boolean checkDevice(String deviceId) throws RemoteException { return call(CHECK, deviceId, null, true) != 0; }
			public void setMode(boolean mode) throws RemoteException { call(SET_MODE, mode, null, false); }
			public void resetDevice() throws RemoteException { call(RESET, null, null, false); }
			public void setEnabled(boolean enabled) throws RemoteException { call(SET_ENABLED, enabled, null, false); }
			public void release() throws RemoteException { call(RELEASE, null, null, false); }
			public void setAirplaneMode(boolean enable) throws RemoteException { call(AIRPLANE, enable, null, false); }
		}
	}
}
