// Stand-in for Landi's com.landicorp.file.FileUtil (file helpers): byte-array comparison, file and
// directory creation, text append, existence check, delete, filled byte arrays.
package com.landicorp.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;

public class FileUtil {
	public static boolean bytesEqual(byte[] a, byte[] b) {
		return Arrays.equals(a, b);
	}

	/** A byte array of the given length, every byte set to value. */
	public static byte[] createFilledBytes(int length, int value) {
		byte[] bytes = new byte[length];
		Arrays.fill(bytes, (byte) value);
		return bytes;
	}

	/** Creates the file (and its missing parent folders) unless it exists; true when it exists afterwards. */
	public boolean createFile(String path) {
		File file = new File(path);
		if (file.isFile()) {
			return true;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			return false;
		}
		try {
			return file.createNewFile() || file.isFile();
		} catch (IOException e) {
			return false;
		}
	}

	/** Creates the folder and its missing parents; true when it exists afterwards. */
	public boolean createDirectory(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	public boolean deleteFileByPath(String path) {
		return new File(path).delete();
	}

	/** Writes text in UTF-8, appending or replacing the content. */
	public boolean writeText(String path, String text, boolean append) {
		try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(path, append), "utf-8")) {
			out.write(text);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
