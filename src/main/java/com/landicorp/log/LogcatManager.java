/*
 * Records one Android log buffer to dated files by running a logcat child that writes each file
 * itself, and restarts the child when the date-based name changes or the file disappears. start
 * runs directly or on a new thread through startAsync. It kills other logcat processes found by
 * ps, creates the directory and marks the recorder started, then blocks in monitorLoop until stop
 * sets the flag and destroys the child. The child is kept in process under the object lock, so
 * stop and the monitor thread act on the same one.
 */
package com.landicorp.log;

import com.landicorp.file.FileUtil;
import com.landicorp.util.ThreadUtil;
import com.landicorp.system.DeviceInfo2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 将Android logcat屏幕输出记录到文件
 *
 */
public class LogcatManager {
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
	
	Process process = null;
	int pid =0;
	// 多次尝试仍未能结束的logcat进程号，之后不再尝试
	List killedPids = new ArrayList();
	
	public LogcatManager(){
		// The static directory is copied once here, so a later LogDirectory.setLogDir does not
		// reach this instance; call setLogDir on the instance instead.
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
		// Appends a separator when one is missing, so "/data/log" becomes "/data/log/". A null
		// argument throws NullPointerException.
		if (!logDir.endsWith(File.separator)) {
			this.logDir = logDir + File.separator;
		} else {
			this.logDir = logDir;
		}
	}
	
	/*
	 * 结束指定的logcat进程，最多尝试5次
	 */
	private void killStaleProcess(int staleProcess) {
		int round = 0;
		int maxRounds = 5;
		boolean setSuccess = true;
		while (round < maxRounds) {
			round++;
			LandiLog.log(TAG,"====> logcat pid:" + staleProcess);
			
			android.os.Process.killProcess(staleProcess);

			// After each kill, ps is read again. setSuccess ends false only if the pid is still
			// listed, and it stays true when no logcat line is listed at all.
			List pids = findPids("logcat");
			for (String p : (List<String>)pids) {
				int pInt = Integer.parseInt(p);
				if (staleProcess == pInt) {
					setSuccess = false;
					break;
				}
				setSuccess = true;
			}
			if (setSuccess) {
				break;
			}

		}
		// The process is still alive after the last round, so it is remembered and later starts
		// skip it.
		if (!setSuccess) {
			killedPids.add("" + staleProcess);
		}
	}
	
	/**
	 * If stop has already run, the new child is destroyed at once but still stored, so a process
	 * launched during shutdown does not outlive stop.
	 */
	private void setProcess(Process p) {
		synchronized (this) {
			synchronized (this) {
				if (running) {
					destroyProcess(p);
				}
				this.process = p;
			}
		}
	}
	
	private synchronized void setRunning(boolean r) {
		this.running = r;
	}

	private synchronized void destroyProcess(Process p) {
		if (p != null) {
			LandiLog.log(TAG,"destory logcat process");
			p.destroy();
		}
	}
	
	
	/**
	 * Returns pid strings for ps lines that contain pname and mention neither shell nor root. Any
	 * failure, including a line shorter than 16 bytes for the fixed slice, is printed and ends the
	 * scan with the pids gathered so far.
	 */
	private List findPids(String pname) {
		BufferedReader bf =null;
		Process p =null;
		List pids = new ArrayList();
		try {
			p = Runtime.getRuntime().exec("ps");
			 bf = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String b = "";
			pids.clear();
			while ((b = bf.readLine()) != null) {
				if (b.contains(pname)) {
					LandiLog.log(TAG,"PS:" + b);
					// 跳过shell和root用户的进程，进程号取ps输出第10列起的6个字符
					if(b.contains("shell")||b.contains("root")){
						continue;
					}
					byte[] ps = new byte[6];
					System.arraycopy(b.getBytes(), 10, ps, 0, 6);
					String p2 = new String(ps).trim();
					pids.add(p2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pids;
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
		// With logDir "/data/log" and buffer "radio", the name is "/data/log/" + date string +
		// "_radio_logcat.txt". Buffers other than radio and events get no suffix, and a new date
		// string gives a new name.
		return  dir  +DeviceInfo2.getDateString()+ additional
				+ "_logcat.txt";
	}

	/*
	 * 准备工作，创建必要的目录
	 */
	private boolean prepareEnv() {
		LandiLog.log(TAG,"initEnv:" + logDir);
		return fileUtil.createDirectory(logDir);
	}

	private Process getProcess() {
		synchronized (this) {
			synchronized (this) {
				return process;
			}
		}
	}

	
	/**
	 * Polls until stop is requested. On the first pass the file does not exist yet, so logcat is
	 * launched. After that, a changed date name or a deleted file destroys the old child and
	 * launches a new one. A null child is retried on every pass, with no 50 ms sleep.
	 */
	private void monitorLoop() {
		Process current = null;
		boolean preOpen = false;
		while (true) {
			if(isRunning())
				break;
			String currentFileName = buildLogFileName();
			if (!currentFile.equals(currentFileName)) {
				LandiLog.log(TAG,"====> lastFileName != currentFileName");
				preOpen = true;
				currentFile = currentFileName;
			}
			if (preOpen || !fileUtil.fileExists(currentFile)) {
				if (preOpen) {
					LandiLog.log(TAG,"++++++++++++date change++++++++++++++++++++++++++");
				} else {
					LandiLog.log(TAG,"++++++++++++file no exits++++++++++++++++++++++++++");
				}
				
				destroyProcess(getProcess());
				current = startLogcatProcess();
				setProcess(current);
				preOpen = false;
			}

			if (current == null) {
				LandiLog.log(TAG,"#######logcat process == null##################");
				current = startLogcatProcess();
				setProcess(current);
			} else {
				ThreadUtil.sleep(50);
			}
		}
	}
	


	/**
	 * Rebuilds currentFile and ensures the directory exists, then runs the command named by system
	 * property landi.logcat (default logcat), e.g. "logcat -b main -v time -f
	 * <dir><date>_logcat.txt". Returns null on a directory or exec failure, and waits one second
	 * after a successful exec.
	 */
	private Process startLogcatProcess() {
		Process p = null;
		LandiLog.log(TAG,"-------------excuseLogcatCmd start------------------------");
		try {

			currentFile = buildLogFileName();

			if (!prepareEnv()) {
				LandiLog.log(TAG,"===> excuseLogcatCmd initEnv error");
				return null;
			}

			String cmd = System.getProperty("landi.logcat", "logcat") + " -b " + buffer + " -v time -f " + currentFile;
			
			LandiLog.log(TAG,"logcat cmd:" + cmd);
			p = Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		ThreadUtil.sleep(1000);
		
		LandiLog.log(TAG,"===========excuseLogcatCmd end=============================");

		return p;
	}
	
	

	
	
	/**
	 * Returns false if the recorder is already started. Otherwise it blocks the caller until stop
	 * and then returns true, which is why startAsync runs it on its own thread.
	 */
	final boolean start() {
		
		if (!LogcatManager.this.isRunning()) {
			LandiLog.log(TAG,"a app have start logcat.please stop it first");
			return false;
			
		}
		// Leftover logcat processes are killed before launching, except pids that already failed
		// five kill rounds.
		killStaleLogcat();
		if(!prepareEnv()){
			LandiLog.log(TAG,"init file env error");
			return false;
		}
		setRunning(false);
		currentFile =buildLogFileName();
		LandiLog.log(TAG,"start logcat " + buffer + ":"+currentFile);
		monitorLoop();
		
		return true;
	}
	
	private void killStaleLogcat() {
		List pids =findPids("logcat");
		for(String p:(List<String>)pids){
			if(!killedPids.contains(p)){
				int pInt =Integer.parseInt(p);
				killStaleProcess(pInt);
			}
		}
	}

	private synchronized boolean isRunning() {
		return running;
	}
	

	private void startThread() {
		LogcatManagerStarter ms = new LogcatManagerStarter(this);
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
		// The flag is set first so the monitor loop exits and setProcess destroys any child it
		// publishes afterwards; only then is the current child destroyed.
		setRunning(true);
		destroyProcess(getProcess());
		LandiLog.log(TAG,"stop logcat " + buffer);	
	}
}
