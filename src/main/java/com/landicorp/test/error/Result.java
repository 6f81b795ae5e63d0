/*
 * Holds an integer status and a message; the no-argument constructor leaves status 0 and message
 * null.
 */
package com.landicorp.test.error;

public class Result {

	public Result() {
		super();
	}

	public Result(int newStatus, String newMessage) {
		this.status = newStatus;
		this.message = newMessage;
	}

	public int status;
	public String message;
}
