/*
 * Base for records that convert themselves to and from raw byte arrays.
 */
package com.landicorp.mpos.reader;

public abstract class BinaryRecord
{
	public abstract BinaryRecord fromBytes(byte[] data);
	
	public abstract byte[] toBytes();
}
