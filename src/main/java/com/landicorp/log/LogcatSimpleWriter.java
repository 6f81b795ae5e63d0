/*
 * Records one Android log buffer by running logcat without a file option and copying its standard
 * output, line by line, into a dated UTF-8 file. Each line gets the current time as a prefix.
 * start, run directly or on a new thread via startAsync, creates the file and marks the writer
 * started, then blocks in pipeToFile until stop sets the flag. pipeToFile then closes the writer
 * and reader and destroys the child.
 */
package com.landicorp.log;

import com.landicorp.file.FileUtil;
import com.landicorp.util.ThreadUtil;
import com.landicorp.system.DeviceInfo2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * 将Android logcat屏幕输出记录到文件
 *
 */
public class LogcatSimpleWriter {
	private static final String TAG = "landi_tag_andcomlib_Logcat";
	/**
	 * main日志缓冲区
	 */
	public static final String BUFFER_MAIN = "main";
	/**
	 * radio日志缓冲区
	 */
	public static final String BUFFER_RADIO = "radio";
	/**
	 * event日志缓冲区
	 */
	public static final String BUFFER_EVENTS = "events";
	
	/**
	 * 当前使用的日志缓冲区
	 */
	private String buffer = BUFFER_MAIN;
	// 为true表示日志记录处于停止状态
	volatile boolean running = true;
	
	/**
	 * 存储日志文件的目录
	 */
	private String logDir;
	FileUtil fileUtil = new FileUtil();
	String currentFile;
	
	public LogcatSimpleWriter(){
		logDir =TestLogger.logDirectory;
	}
	

	/**
	 * 设定当前使用的日志缓冲区
	 *@param buffer 日志缓冲区名，有LogcatManager.BUFFER_MAIN /LogcatManager.BUFFER_RADIO/LogcatManager.BUFFER_EVENTS
	 */
	public void setBuffer(String buffer) {
		this.buffer = buffer;
	}

	/**
	 * 获取当前使用的日志缓冲区名  
	 *@return 日志缓冲区名，有LogcatManager.BUFFER_MAIN /LogcatManager.BUFFER_RADIO/LogcatManager.BUFFER_EVENTS
	 */
	public String getBuffer() {
		return this.buffer;
	}

	/**
	 * 获取当前日志存储的目录
	 * @return 日志存储的目录
	 */

	public String getLogDir() {
		return logDir;
	}

	/**
	 * 设定日志存储的目录
	 * @param logDir  日志存储的目录
	 */
	public void setLogDir(String logDir) {
		if (!logDir.endsWith(File.separator)) {
			this.logDir = logDir + File.separator;
		} else {
			this.logDir = logDir;
		}
	}
	



	/*
	 * 根据设定的缓冲区、日志目录、根据当前日期，生成日志文件名
	 */
	private String buildLogFileName() {
		String additional = "";
		if (buffer.equals(BUFFER_RADIO)) {
			additional = "_radio";
		}
		if (buffer.equals(BUFFER_EVENTS)) {
			additional = "_event";
		}
		String dir =logDir;
		if(!logDir.endsWith(File.separator)){
			dir= logDir+File.separator;
		}
		return  dir  +DeviceInfo2.getDateString()+ additional
				+ "_logcat.txt";
	}

	/*
	 * 准备工作，创建日志文件
	 */
	private boolean prepareEnv() {
		// Creates today's file up front; start returns false if FileUtil reports failure.
		LandiLog.log(TAG,"initEnv:" + buildLogFileName());
		return fileUtil.createFile(buildLogFileName());
	}
	
	private Process startLogcat() {
		Process p= null;
		try {
		
			// The command name comes from system property landi.logcat (default logcat), giving
			// e.g. "logcat -b events", and output is read from the child's stdout. Returns null if
			// exec throws, in which case start returns true without recording.
			String cmd = System.getProperty("landi.logcat", "logcat") + " -b " + buffer;
			p =  Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		   return p;   
		  
	   }

	final boolean start() {
		
		if (!LogcatSimpleWriter.this.isRunning()) {
			LandiLog.log(TAG,"a app have start logcat.please stop it first");
			return false;
			
		}
		if(!prepareEnv()){
			return false;
		}
		setRunning(false);
		LandiLog.log(TAG,"start logcat " + buffer + ":"+buildLogFileName());
		currentFile =buildLogFileName();
		Process p2 = startLogcat();
		if(p2 != null ){
			pipeToFile(p2);
		}
		return true;
	}

	private synchronized boolean isRunning() {
		return running;
	}



	/**
	 * stop is noticed only between reads, because readLine blocks until the child prints or its
	 * stream ends. After end of stream, readLine keeps returning null and the loop sleeps 1 ms per
	 * pass until stopped.
	 */
	private void pipeToFile(Process process) {
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		OutputStreamWriter writer = openWriter(currentFile);
		File file = new File(currentFile);
		while(true){
			if(isRunning()){
				break;
			}
			line = readLine(reader);
			if( null != line ){
			  // Checked on every line. When the date string changes, the built name differs, so
			  // the old writer is closed and the new dated file is created and opened. A deleted
			  // file is recreated under the same name.
			  if (!currentFile.equals(buildLogFileName()) || !file.exists()) {
					closeWriter( writer);
					fileUtil.createFile(buildLogFileName());
					currentFile = buildLogFileName();
					writer =openWriter(currentFile);
					file = new File(currentFile); 	
			  }
					// A line "I/Tag( 12): hi" is written as "[" + time string + "] I/Tag( 12): hi"
					// followed by CRLF.
					writeLine("[" + DeviceInfo2.getTimeString() + "] " + line+"\r\n",writer);
				}	
			else{
			   	    	ThreadUtil.sleep(1);
			       } 	
		}
		closeWriter(writer);
		closeReader(reader);
		process.destroy();
		
	}
	
	private String readLine(BufferedReader reader) {
		String s = null;
		try {
			s = reader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * A null writer, left by a failed openWriter, drops the line silently. Each write is flushed
	 * so the file holds every line already handled.
	 */
	private void writeLine(String s,OutputStreamWriter writer ) {
		if(writer != null  ){
			try {
				writer.write(s);
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}


	
	private synchronized void setRunning(boolean r) {
		this.running = r;
	}

	

	
	private void closeReader( BufferedReader reader) {
		if(reader != null){
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
	}
	
	private void closeWriter(OutputStreamWriter writer) {
		if(writer != null){
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
	}

	private OutputStreamWriter openWriter(String fn) {
		OutputStreamWriter w = null;
		try {
			// Opens in append mode, so restarting on the same day adds to the existing file.
			// Returns null if the file cannot be opened.
			w = new OutputStreamWriter(new FileOutputStream(fn, true), "utf-8");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return w;
	}
	


	
	private void startThread() {
		LogcatSimpleWriterStarter ms = new LogcatSimpleWriterStarter(this);
		Thread t = new Thread(ms);
		t.start();
	}

	/**
	 * 创建子线程，进入日志截取状态，但不会阻塞当前执行任务
	 */
	public void startAsync() {
		startThread();
	}

	/**
	 * 停止日志记录功能，关闭已创建的进程，释放资源
	 */
	public void stop() {
		LandiLog.log(TAG,"stop logcat " + buffer);
		// Only raises the flag; pipeToFile does the cleanup the next time its loop checks it.
		setRunning(true);
		
	}
}
