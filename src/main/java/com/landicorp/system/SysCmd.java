/*
 * Runs a command through Runtime.exec and collects its standard output, either as a string or
 * appended to a file. Both run methods store the started Process in one static field, which stop
 * destroys; only standard output is read, and I/O errors are printed rather than thrown.
 */
package com.landicorp.system;

import android.content.Context;

import com.landicorp.log.LandiLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class SysCmd {
	private static final String TAG = "landi_tag_andcomlib_SysCmd"; 

	Context context;
	public SysCmd(Context context){
		this.context = context;
	}
	
	/**
	 * Shared by every call on every thread, so it holds the most recently started process.
	 */
	static Process process = null;
	public static String runCommand(String cmd) {
		BufferedReader reader;
		StringBuilder sb = new StringBuilder();
		LandiLog.verbose(TAG, "cmd :" + cmd);
		try {
			process = Runtime.getRuntime().exec(cmd);
			reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String str;
			while ((str = reader.readLine()) != null) {
				// Each line gets a trailing newline, so output lines a and b return "a\nb\n"; if
				// exec fails, whatever was read so far is returned, often empty.
				sb.append(str).append("\n");
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static void stop() {
		LandiLog.info(TAG, "stop");
		process.destroy();
	}
	
	public static boolean runCommandToFile(String cmd,File file){
		boolean result = false;
		BufferedReader br;
		FileWriter fw;
		LandiLog.verbose(TAG, "cmd :" + cmd);
		// A missing file is created, along with any missing parent directories, before writing.
		if (!file.exists()) {
			File dir = new File(file.getParent());
			try {
				if (!dir.exists() && !dir.mkdirs()) {
					LandiLog.info(TAG, "mkdir " + dir.getAbsolutePath() +" fail!!!");
					return false;
				}
				if (!file.createNewFile()) {
					LandiLog.info(TAG, "createNewFile " + file.getAbsolutePath() +" fail!!!");
					return false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				LandiLog.debug(TAG, "Fail to create " + file.getName());
				return false;
			}
		}
		if (!file.canWrite()) {
			LandiLog.debug(TAG, "Fail to write " + file.getName());
			return false;
		}
		try {
			// Append mode keeps earlier content; each call adds its output after it.
			fw = new FileWriter(file, true);
			process = Runtime.getRuntime().exec(cmd);
			br = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String str;
			while ((str = br.readLine()) != null) {
				LandiLog.info(TAG, "" + str);
				fw.write(str + "\n");
			}
			br.close();
			fw.flush();
			fw.close();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			LandiLog.debug(TAG, "Error in writing " + file.getName());
			// Any I/O failure returns false, even after some lines were already written.
			return false;
		}
		return result;
	}
	
	
}
