/*
 * Writes per-case results as text lines into a file named after the case under the log directory.
 * Each top-level key of the map becomes one line: the key wrapped in dollar signs, followed by
 * key:value pairs, each ended by the separator.
 */
package com.landicorp.log;

import com.landicorp.file.FileUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CaseResultLogger {

	private static final String tag = "vendor_tag_andcomlib_OutputRet";

	/** 各键值项之间的分隔符 */
	public static final String separator = " ^!^ ";

	/** log文件写入器 */
	static FileUtil writer = new FileUtil();

	/** 获取log文件路径 */
	private static String getLogFilePath(String caseName) {
		return LogDirectory.getLogDir() + File.separator + "case_"
				+ caseName+"_result_log.txt";
	}

	/**
	 * 将测试caseInfoMap信息写入文本文件
	 * 
	 * @param isClear
	 *            true：在原文件后续写；false：删除已存在的文件后重新创建
	 * */
	public static boolean writeCaseResults(String caseName,
			LinkedHashMap caseInfoMap, boolean isClear) {
		// Only the outcome of the last line written is returned, and the result stays false when
		// the map is null or empty.
		boolean result = false;
		if (caseInfoMap != null) {
			String textFilePath = getLogFilePath(caseName);
			// 新建文件
			prepareLogFile(textFilePath, !isClear);// isClear为false且文件已存在时，将其删除后创建新的文件

			// ListMap遍历输出
			Set<Map.Entry<String, LinkedHashMap<String, String>>> set = caseInfoMap.entrySet();
			for (Map.Entry<String, LinkedHashMap<String, String>> entry : set) {
				String name = "" + entry.getKey();
				LandiLog.log(tag, "name:" + name);
				// Example: name "c1" with entries a=1 and b=2 gives "$c1$a:1 ^!^ b:2 ^!^ "
				// followed by CRLF.
				String caseInfo = "$" + name + "$";
				Set<Map.Entry<String, String>> caseSet = entry.getValue().entrySet();
				
				for(Map.Entry<String, String> caseEntry: caseSet) {
					caseInfo += caseEntry.getKey() + ":" + caseEntry.getValue() + separator;
					LandiLog.log(tag, "key:" + caseEntry.getKey() + ";value:" + caseEntry.getValue());
				}
				caseInfo += "\r\n";
				LandiLog.log(tag, "caseInfo:" + caseInfo);
				result = writer.writeText(textFilePath, caseInfo, true);
			}
		}
		return result;
	}

	/** 准备log文件 */
	private static boolean prepareLogFile(String fileName,
			boolean isRemoveOldFile) {
		// The old file is deleted only when it exists and removal was requested; createFile is
		// then called either way, and its result is returned.
		if (writer.fileExists(fileName) && isRemoveOldFile) {
			writer.deleteFileByPath(fileName);
		}
		return writer.createFile(fileName);
	}

}
