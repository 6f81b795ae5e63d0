// Stand-in for Landi's com.landicorp.frame.Downloader (download framework): sends a file over the
// open Bluetooth socket in blocks, reporting progress to the DownloadCallback.
package com.landicorp.frame;

import android.bluetooth.BluetoothSocket;

import com.landicorp.bluetooth.comm.api.DownloadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Downloader {
	public static final int ERR_FILE_PATH = -3;
	public static final int ERR_FILE = -4;
	public static final int ERR_TRANSMIT = -5;
	public static final int ERR_BUSY = -7;
	private static final int BLOCK = 1024;

	private final BluetoothSocket socket;
	private final String path;
	private volatile boolean running;
	private volatile boolean closed;

	public Downloader(BluetoothSocket socket, String path) {
		this.socket = socket;
		this.path = path;
	}

	public int download(String filePath, DownloadCallback callback) {
		return download(filePath, callback, null);
	}

	public int download(String filePath, DownloadCallback callback, String extra) {
		if (running) {
			return ERR_BUSY;
		}
		File file = new File(filePath == null ? path : filePath);
		if (!file.isFile()) {
			report(callback, ERR_FILE_PATH, "file path error");
			return ERR_FILE_PATH;
		}
		running = true;
		try (InputStream in = new FileInputStream(file)) {
			OutputStream out = socket.getOutputStream();
			int total = (int) file.length();
			int sent = 0;
			byte[] buf = new byte[BLOCK];
			for (int n; !closed && (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				sent += n;
				if (callback != null) {
					callback.onDownloadProgress(sent, total);
				}
			}
			out.flush();
			if (closed) {
				report(callback, ERR_TRANSMIT, "file transmit error");
				return ERR_TRANSMIT;
			}
			if (callback != null) {
				callback.onDownloadComplete();
			}
			return 0;
		} catch (java.io.IOException e) {
			report(callback, ERR_TRANSMIT, "file transmit error");
			return ERR_TRANSMIT;
		} finally {
			running = false;
		}
	}

	public void close() {
		closed = true;
	}

	private static void report(DownloadCallback callback, int code, String message) {
		if (callback != null) {
			callback.onDownloadError(code, message);
		}
	}
}
