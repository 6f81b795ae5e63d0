/*
 * Throwable subclass whose getMessage returns its own message field instead of the superclass one.
 */
package com.lanlador.framework.http;

public class MessageException extends Throwable {

	private static final long serialVersionUID = 3631692294019244014L;
	private String message;

	@Override
	public String getMessage() {
		return this.message;
	}

}
