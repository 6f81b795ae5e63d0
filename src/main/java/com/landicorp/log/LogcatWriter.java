/*
 * Records one Android log buffer by having logcat write straight into a dated file through its -f
 * option. startAsync runs LogcatWriterStarter, which calls startLogcat on a new thread, stores the
 * child in process and returns at once; stop destroys that stored child. The file name is fixed
 * when logcat launches, so output goes to that file until stop. A private start path pipes the
 * child's stdout into the file with time prefixes, as LogcatSimpleWriter does.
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
public class LogcatWriter {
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
	
	/**
	 * Set by LogcatWriterStarter on another thread and read by stop. It stays null until that
	 * thread has run startLogcat.
	 */
	Process process = null;
	
	public LogcatWriter(){
		// Copies the static directory at construction time.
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
		LandiLog.log(TAG,"initEnv:" + buildLogFileName());
		return fileUtil.createFile(buildLogFileName());
	}
	
	/**
	 * Sets currentFile and creates the file, then runs e.g. "logcat -b main -f
	 * <dir><date>_logcat.txt", with the command name taken from system property landi.logcat.
	 * Unlike LogcatManager, no -v time is passed. Returns null if exec throws.
	 */
	final Process startLogcat() {
		Process p= null;
		try {
			  currentFile = buildLogFileName();
			   fileUtil.createFile(currentFile);
			String cmd = System.getProperty("landi.logcat", "logcat") + " -b " + buffer + " -f " + currentFile;
			p =  Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		   return p;   
		  
	   }

	/**
	 * Fails when already started. Otherwise it creates the file, clears the stop flag, launches
	 * logcat and blocks in pipeToFile until the flag is set again.
	 */
	private boolean start() {
		
		if (!LogcatWriter.this.isRunning()) {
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
	 * The loop ends only when running turns true, checked between reads. Because readLine blocks,
	 * the check waits for the next line or for end of stream.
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
			  // Reopens when the date-based name changes or the file was removed, creating the new
			  // file before appending to it.
			  if (!currentFile.equals(buildLogFileName()) || !file.exists()) {
					closeWriter( writer);
					fileUtil.createFile(buildLogFileName());
					currentFile = buildLogFileName();
					writer =openWriter(currentFile);
					file = new File(currentFile); 	
			  }
					// Each line is stamped with the current time and ended with CRLF.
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
			// Append mode keeps earlier lines when the same dated file is reopened. Null is
			// returned if the file cannot be opened.
			w = new OutputStreamWriter(new FileOutputStream(fn, true), "utf-8");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return w;
	}
	


	
	private void startThread() {
		LogcatWriterStarter ms = new LogcatWriterStarter(this);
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
		// Destroys the child started by startAsync. If stop runs before the starter thread has
		// stored it, there is nothing to destroy and only a log line is written.
		LandiLog.log(TAG,"stop logcat " + buffer);
		if (process != null) {
			process.destroy();
		} else {
			LandiLog.log(TAG,"----p == null");
		}
		
	}
}
