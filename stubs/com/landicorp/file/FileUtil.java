// Stand-in for Landi's com.landicorp.file.FileUtil (file helpers): byte-array comparison.
package com.landicorp.file;

import java.util.Arrays;

public class FileUtil {
	public static boolean bytesEqual(byte[] a, byte[] b) {
		return Arrays.equals(a, b);
	}
}
