/*
 * Static switches for shared logging state: enable and disable set LandiLog.enabled, and
 * setLogDir/getLogDir write and read TestLogger.logDirectory, which the logcat recorders copy when
 * they are constructed.
 */
package com.landicorp.log;

/**
 * 日志功能开关及日志目录配置
 */
public class LogDirectory {
	
	static String currentBuffer = "main" ;


	/**
	 * 启用日志
	 */
	public static synchronized void enable() {
		LandiLog.enabled = true;
	}
	public static void setLogDir(String logDir){
		TestLogger.logDirectory = logDir;
	}
	

	/**
	 * 停止日志功能
	 */
	public static synchronized void disable() {
		LandiLog.enabled = false;
	}

	/**
	 * 获得日志目录
	 */
	public static String getLogDir() {
		return TestLogger.logDirectory;
	}


	/**
	 * 日志功能开启/关闭状态
	 */
	synchronized boolean isEnabled() {
		return LandiLog.enabled;
	}


}
