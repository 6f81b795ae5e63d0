/*
 * Callbacks for connection state codes 0, 1, 2 and connection errors.
 */
package com.lanlador.framework.pay.devapi.btutil;

public interface ConnectionListener{
	public void onStateChanged(int state);
	public void onError(String message);
}
