/*
 * Public holder for a one-byte type and an untyped list of items.
 */
package com.landicorp.test.error;

import java.util.List;

public class CommandData {
	public byte type;
	public List items;
}
