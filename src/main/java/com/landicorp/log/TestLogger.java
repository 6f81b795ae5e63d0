/*
 * Echoes test messages to the console log and appends them, timestamped, to one text file per
 * device under the SD card path. The directory is built once, when the class loads, from the
 * device brand and model. Each log call then rebuilds the file path and calls createFile before
 * writing. Both write methods are static synchronized, so concurrent callers write one line at a
 * time.
 */
package com.landicorp.log;

import android.os.Build;

import com.landicorp.file.FileUtil;
import com.landicorp.sdcard.SdCardUtil;
import com.landicorp.system.DeviceInfo2;

import java.io.File;

public class TestLogger {

	private static final String tag = "vendor_tag_andcomlib_TestLogger";

	/** 基础路径(带TestLog前缀+品牌+机型) */
	static String logDirectory = buildLogDirectory();

	/** 完整log文件路径(logDirectory+logFile) */
	static String logFilePath;

	/** log文件写入器 */
	static FileUtil writer = new FileUtil();

	/**
	 * 调用系统的api，构造从属该log的文件夹名字<br>
	 * the folder name built will be "TestLog_{brand}_{model}" under the sd card path
	 */
	static String buildLogDirectory() {
		String pathNameReplace = null;
		String deviceModel = Build.MODEL;//设备型号
		String tempName = Build.BRAND; //设备品牌
		
		// Slashes in the brand or model become underscores so each stays one path segment; brand
		// "A/B" with model "X 1" gives the SD card path followed by "TestLog_A_B_X_1" once spaces
		// are replaced.
		if(tempName.contains("/")){
			LandiLog.log(tag, "--->brand contain '/'");
			tempName = tempName.replace("/", "_");
		}
		if(deviceModel.contains("/")){
			LandiLog.log(tag, "--->model contain '/'");
			deviceModel = deviceModel.replace("/", "_");
		}
		
		String finalString = tempName + "_" + deviceModel;
		
		String sdCardPath = new SdCardUtil().getSdCardPath();
		
		String pathName = sdCardPath + "TestLog_" + finalString ;

		pathNameReplace = replaceSpaces(pathName);
		return pathNameReplace;
	}
	
	/** 把空格" "替换成下划线"_" */
	private static String replaceSpaces(String pathName) {
		LandiLog.log(tag, "----->pathNameReplace:" + pathName);
		if(pathName.contains(" ")) {
			// The replace call already swaps every space, so the recursive call finds none and
			// returns; spaces in the SD card part of the path are replaced too.
			return replaceSpaces(pathName.replace(" ", "_"));		//递归调用，直到无空格存在
		}else {
			return pathName;
		}
	}

	/** 输出并记录日志 */
	public static synchronized boolean log(String testClassName, String text) {
		LandiLog.log(testClassName, text);
		return writeLog(testClassName, text);
	}

	/**
	 * 创建日志文件
	 * 
	 * @return 创建文件是否成功
	 */
	private static boolean createLogFile() {
		logFilePath = logDirectory + File.separator
				+ DeviceInfo2.getLogFilePrefix() + "_log.txt";
		return writer.createFile(logFilePath);
	}

	/** 记录日志 */
	private static synchronized boolean writeLog(String testClassName, String text) {
		boolean result = true;
		if (createLogFile()) {
			result = writer.writeText(logFilePath, "[" + DeviceInfo2.getLogTime() + "]" + testClassName + ":"
					+ text + "\r\n", true);
		} else {
			LandiLog.log(tag, "createLogFile error.fileName:" + logFilePath);
			result = false;
		}
		return result;
	}
}
