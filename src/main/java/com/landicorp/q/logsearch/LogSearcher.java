/*
 * Reads a UTF-8 log line by line and picks out lines whose text after the first "landi_tag" splits
 * into two parts on '/', containing a ':'. It prints each such line and stops at the first where
 * the number after the slash, minus the number after the last colon before it, equals targetDelta,
 * then prints the running line count. lineNumber is static and keeps counting across searchLog
 * calls. main runs one search with the static defaults. writeFile is a separate helper that writes
 * text to a file as UTF-8.
 */
package com.landicorp.q.logsearch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class LogSearcher {

	static long lineNumber = 0;
	static String logPath = ("D:\\log\\2014-08-10_logcat.txt");
	static String indexParam = "";
	static int targetDelta = 4;
	
	public static void searchLog(String logFileName,String indexParam,int targetDelta)
	{
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(logFileName), "UTF-8"));
			String line = null;  
            while ((line = reader.readLine()) != null) {  
            	// Every line read is counted, tagged or not, so on a first search the printed
            	// value is the 1-based position of the matching line in the file.
            	lineNumber++;
            	if(isIndexLine(line,indexParam))
            	{
            		System.out.println("line:"+line);
            		
            		if(matchesIndex(line,indexParam,targetDelta))
            		{
            			System.out.println("#########line no:"+lineNumber+"###########");
            			break;
            		}
            	}
            }
            System.out.println("#########no find the index param###########");
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		searchLog(logPath,indexParam,targetDelta);
		
		System.out.println("Hello World!");

	}
	
	
	/**
	 * Returns true only if the write and flush succeed and closing raises no IOException. append
	 * chooses between adding to the file and replacing it. Closing the writer also closes the
	 * stream beneath it, so the second close acts on an already closed stream.
	 */
	public static boolean writeFile(File file, String content, boolean append) {
		OutputStreamWriter out = null;
		FileOutputStream os = null;
		boolean ret = false;
		try {
			os = new FileOutputStream(file, append);
			out = new OutputStreamWriter(os, "utf-8");
			out.write(content);
			out.flush();
			ret = true;
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
		} finally {
			try {
				if(out!=null)out.close();
				if(os!=null)os.close();
			} catch (IOException e) {
				ret = false;
				e.printStackTrace();
			}
		}
		return ret;
	}

	private static boolean isIndexLine(String line,String index)
	{
		boolean ret = false;
		if(line.contains("landi_tag"))
		{
			String temp = line.split("landi_tag")[1];
			if(temp.contains("/")&&temp.contains(":"))
			{
				// For the text "_X:12/ 16 ok" after the tag, the split gives "_X:12" and " 16 ok",
				// which is two parts, so the line is accepted.
				if(temp.split("/").length==2)
				{
					ret = true;
				}
			}
		}else{
			ret = false;
		}
		
		return ret;
	}
	
	private static boolean matchesIndex(String line,String index,int targetDelta)
	{
		boolean ret = false;
		int targetInt = 0;
		String temp = line.split("landi_tag")[1];
		String temp2 = temp.split("/")[0];
		String temp3 = temp.split("/")[1];
		String cString = "";
		// targetInt is the number after the last colon in the part before '/'. In the example,
		// "_X:12" gives "12", so targetInt is 12.
		targetInt = Integer.parseInt(temp2.substring(temp2.lastIndexOf(":")+1));
		
		// collect the leading digits after '/'
		for(int index2=0;index2<temp3.length();index2++)
		{
			char c = temp3.charAt(index2);
			// Skips spaces that come before the first digit.
			if(c==' '&&cString.isEmpty()){
				continue;
			}
			else if(Character.isDigit(c))
			{
				cString+=c;
			}else {
				break;
			}
		}
		// In the example, 16 - 12 = 4, which equals the default targetDelta of 4, so the line
		// matches.
		int delta = Integer.parseInt(cString)-targetInt;
		if(delta==targetDelta)
		{
			ret = true;
		}
		return ret;
	}
}
