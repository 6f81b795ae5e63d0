/*
 * Runs a repeated mobile-data field test. Each of callCount rounds reads SIM and cell info and
 * turns mobile data on, waiting for data state 2. It then makes five TCP sessions to
 * serverHost:serverPort, each sending five one-byte packets and expecting a one-byte reply. Last,
 * it turns data off and waits for state 0. Each step updates success and failure counters, and the
 * data-on, data-off and TCP-connect steps also track total, max and min durations. initTest must
 * run before runTest, because it creates the MobileManager and TcpSocketHelper and zeroes the
 * counters. getResult turns the counters into nested maps of counts, percentages and timings.
 */
package com.landicorp.communication.test;

import com.landicorp.communication.TcpSocketHelper;
import com.landicorp.communication.MobileManager;
import com.landicorp.testframe.LandiTestView;
import com.landicorp.util.ThreadUtil;
import com.landicorp.file.FileUtil;

import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class OutFiledTestActivity extends LandiTestView {

	final int TEST_FLAG = 1;
	/**
	 * 手机型号及序列号
	 */
	String deviceModel = "P990";
	/**
	 * 测试项名称
	 */
	String testName = "OutFieldTest";
	/**
	 * SIM卡CCID
	 */
	String simCcid;
	/**
	 * 执行次数
	 */
	int callCount = 5;

	// 基站信息
	int areaCode;
	int cellId;
	String rawCode;
	/**
	 * Socket服务器端IP及端口
	 */
	int serverPort = Integer.getInteger("landi.outfield.port", 5000);
	/**
	 * Read from a system property when set, otherwise the default, like the port above.
	 */
	String serverHost = System.getProperty("landi.outfield.host", "203.0.113.10");
	/**
	 * 测试地点
	 */
	String testLocation = "TestSite";
	/**
	 * 计数
	 */
	int callSuccess = 0;
	int callFail = 0;
	int offSuccess = 0;
	int offFail = 0;
	// 呼叫时间
	long callTimeTotal = 0, callTimeMax = 0, callTimeMin = 0, callTimeSpare = 0;
	// 挂断时间
	long offTimeTotal = 0, offTimeMax = 0, offTimeMin = 0, offTimeSpare = 0;
	/**
	 * Tcp连接计数
	 */
	int connSuccess = 0;
	int connFail = 0;
	/**
	 * A min of 0 counts as no sample yet, in the same way as the call and off minimums.
	 */
	long connTimeTotal = 0, connTimeMax = 0, connTimeMin = 0, connTimeSpare = 0;
	/**
	 * 发送
	 */
	int sendSuccess = 0;
	int sendFail = 0;
	/**
	 * 接收
	 */
	int rcvSuccess = 0;
	int rcvFail = 0;
	/**
	 * CloseTcp
	 * 计数
	 */
	int closeSuccess = 0;
	int closeFail = 0;
	/**
	 * 开始、结束时间
	 */
	long startTime = 0, endTime = 0;
	/**
	 * Formats epoch milliseconds in the default time zone with millisecond precision, as
	 * yyyy-MM-dd HH:mm:ss.SSS.
	 */
	public static String formatTime(long PTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return sdf.format(new Date(PTime));
	}
	private void runTests(int count) {
		for (int i = 0; i < count; i++) {
			// Shows the total and the 1-based round number; the third of 5 rounds logs "执行次数5#3".
			showLog("执行次数" + count + "#" + (i + 1), true);
			runOneRound();
		}
	}

	MobileManager netController;

	/**
	 * Polls getDataState every 100 ms and returns true as soon as it matches. Once timeout_ms has
	 * passed, it logs a timeout and returns false.
	 */
	private boolean waitForNetworkState(int state, int timeout_ms) {
		boolean isOk = true;
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() - start < timeout_ms) {
			if (netController.getDataState() == state)
				return isOk;
			ThreadUtil.sleep(100);
		}
		showLog("等待连接||断开超时", true);
		isOk = false;
		return isOk;
	}
	/**
	 * Up to five packets in sequence, stopping at the first failure. Because the result is the
	 * last packet's outcome, true means all five succeeded.
	 */
	private boolean sendPackets(Socket socket){
		boolean sendOk = false;
		for(int i=0;i<5;i++){
			sendOk = sendPacket(socket);
			if(!sendOk){
				break;
			}
		}
		return sendOk;
	}

	private boolean sendPacket(Socket socket) {
		boolean isOk = true;
		byte[] r = new byte[1];
		byte[] b = FileUtil.createFilledBytes(1, 1);
		// Receive counters change only after a successful send. The read then waits up to 20 s for
		// exactly one byte, and any other count is a receive failure.
		boolean sendOk = socketHelper.sendMsg(socket, b);
		if (sendOk) {
			sendSuccess++;
			int read = socketHelper.receiveMsg(socket, r, 1, 20 * 1000);
			if (read == 1)
				rcvSuccess++;
			else
				rcvFail++;
			isOk = read == 1;
		} else {
			sendFail++;
			isOk = sendOk;
		}
		return isOk;
	}

	private void resetCounters() {
		callSuccess = 0;
		callFail = 0;
		offSuccess = 0;
		offFail = 0;
		callTimeMax = 0;
		callTimeMin = 0;
		callTimeSpare = 0;
		offTimeMax = 0;
		offTimeMin = 0;
		offTimeSpare = 0;
		connSuccess = 0;
		connFail = 0;
		connTimeTotal = 0;
		connTimeMax = 0;
		connTimeMin = 0;
		sendSuccess = 0;
		sendFail = 0;
		rcvSuccess = 0;
		rcvFail = 0;
		callTimeTotal =0;
		offTimeTotal =0;
		connTimeSpare =0;
		closeSuccess = 0;
		closeFail = 0;
	}

	// Socket 辅助类
	TcpSocketHelper socketHelper;

	/**
	 * Stores the SIM serial, area code, cell id and operator code in fields. simCcid later appears
	 * in getResult.
	 */
	private void readStationInfo() {
		simCcid = netController.getSimSerialNumber();
		areaCode= netController.getLac();
		cellId = netController.getCid2();
		rawCode = netController.getNetworkOperator();
		// When rawCode has at least 5 characters, characters 0-2 and 3-4 are shown as separate
		// fields, for example "46000" shows as "460, 00". Otherwise it is shown as it is.
		if (rawCode != null && rawCode.length() >= 5)
			showLog(rawCode.substring(0,3)+", "+rawCode.substring(3,5)+", "+areaCode+", "+cellId, true);
		else
			showLog(rawCode+", "+areaCode+", "+cellId, true);
	}

	private void runOneRound() {
		readStationInfo();
		// The data test runs only if data came up, but closeMobileData runs in every round.
		if(openMobileData())
			dataConnectTest();	
		closeMobileData();
	}
	private boolean openMobileData() {
		showLog("openMobileData...", true);
		long start = System.currentTimeMillis();
		boolean ok = netController.setMobileDataEnabled(true);
		if (ok) {
			// 2：已连接
			ok = waitForNetworkState(2, 30 * 1000);

		}
		// Timed from before setMobileDataEnabled, so the cost includes the wait for state 2. It
		// enters the statistics only on success.
		long timeCost = System.currentTimeMillis() - start;
		if (ok) {
			callSuccess++;
			callTimeTotal += timeCost;
			if (timeCost > callTimeMax) {
				callTimeMax = timeCost;
			}
			// The first success sets the minimum. Successes of 800 ms then 600 ms give min 600 and
			// max 800.
			if (timeCost < callTimeMin || callTimeMin == 0) {
				callTimeMin = timeCost;
			}
		} else {
			callFail++;
		}
		showLog("openMobileData:" + ok + ".cost time:" + timeCost, true);
		return ok;
	}

	private boolean closeMobileData() {
		showLog("closeMobileData...", true);
		long start = System.currentTimeMillis();
		boolean ok = netController.setMobileDataEnabled(false);
		if (ok) {
			// 0：已断开
			ok = waitForNetworkState(0, 30 * 1000);
		}
		long timeCost = System.currentTimeMillis() - start;
		if (ok) {
			offSuccess++;
			offTimeTotal += timeCost;
			if (timeCost > offTimeMax) {
				offTimeMax = timeCost;
			}
			if (timeCost < offTimeMin || offTimeMin == 0) {
				offTimeMin = timeCost;
			}
		} else {
			offFail++;
		}
		showLog("closeMobileData:" + ok + "; cost time:" + timeCost, true);
		return ok;
	}

	private boolean dataConnectTest() {
		// Always five sessions, whatever their results. A failure re-reads station info so the log
		// shows the cell at that moment. The method always returns true.
		for (int i = 0; i < 5; i++) {
			showLog("第 " + (i + 1) + " 数据连接通讯...", true);
			boolean ok = testSocketConnect();
			if (!ok) {
				readStationInfo();	
			}
			showLog("数据连接通讯 " + (ok ? "成功" : "失败"), true);
		}
		return true;
	}

	private boolean testSocketConnect() {
		boolean ok = false;
		long start = System.currentTimeMillis();
		Socket socket = socketHelper.connect(serverHost, serverPort,
				20 * 1000);
		// Measured whether or not connect succeeded, but added to the totals only when a socket
		// was returned.
		long connectCost = System.currentTimeMillis() - start;
		if (socket != null) {
			ok = true;
			connSuccess++;

			connTimeTotal += connectCost;
			if (connectCost > connTimeMax) {
				connTimeMax = connectCost;
			}
			if (connectCost < connTimeMin || connTimeMin == 0) {
				connTimeMin = connectCost;
			}
			// ok is replaced by the packet result, so a connection counts as a successful session
			// only if all packets go through.
			ok = sendPackets(socket);
			
		} else {
			connFail++;
		}
		// closeSocket is called even when connect returned null. A failed close also makes the
		// session fail.
		boolean closeOK = socketHelper.closeSocket(socket);
		if (closeOK) {
			closeSuccess++;
		} else {
			closeFail++;
			ok = false;
		}
		return ok;
	}
	@Override
	public String getTestName() {
		return testName;
	}

	@Override
	public void initTest() {
		netController = new MobileManager(this);
		// Passes this activity as the context for MobileManager.
		socketHelper = new TcpSocketHelper();
		 resetCounters();
	}

	@Override
	public void runTest() {
		 // startTime and endTime bracket all rounds and feed the time fields in getResult.
		 startTime = System.currentTimeMillis();
		runTests(callCount);
		endTime = System.currentTimeMillis();
	}

	@Override
	public LinkedHashMap getResult() {
		// LinkedHashMap keeps insertion order, so the report lists Information, Result and the
		// three timing maps in this order.
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		LinkedHashMap<String, Object> map1 = new LinkedHashMap<String, Object>();
		map1.put("测试地点", testLocation);
		map1.put("SIM卡CCID", simCcid);
		map1.put("测试机型", "P990");
		map1.put("机器序列号", "P990");
		
		map1.put("测试开始时间", formatTime(startTime) + "");
		map1.put("测试完成时间", formatTime(endTime) + "");
		// Whole minutes plus leftover seconds: 125000 ms gives "2min5s".
		map1.put("测试总用时", (endTime - startTime) / 1000 / 60 + "min"
				+ (endTime - startTime) / 1000 % 60 + "s");
		map.put("Information", map1);
		
		LinkedHashMap<String, Object> map2 = new LinkedHashMap<String, Object>();
		// The two int counters are added before concatenation, so both sides equal the data-on
		// attempts; 5 rounds give "5/5". The rate that follows is the constant 100%.
		map2.put("基站信息", callSuccess+callFail+"/"+(callSuccess+callFail));
		
		map2.put("成功率", 100 + "%");
		
		map2.put("呼叫", callSuccess + "/" + (callFail + callSuccess));
		// Float percentage, so 4 of 5 gives "80.0%". Zero attempts give the int 0, so "0%".
		map2.put("call成功率", ((callFail + callSuccess)==0?0:(float)(100) * callSuccess / (callFail + callSuccess)) + "%");
		
		map2.put("TCP连接", connSuccess + "/" + (connFail + connSuccess));
		map2.put("conn成功率", ((connFail + connSuccess)==0?0:(float)(100) * connSuccess / (connFail + connSuccess)) + "%");
		
		map2.put("发送", sendSuccess + "/" + (sendFail + sendSuccess));
		map2.put("send成功率", ((sendFail + sendSuccess) == 0 ? 0:(float)(100) * sendSuccess / (sendFail + sendSuccess)) + "%");
		
		map2.put("接收", rcvSuccess + "/" + (rcvSuccess + rcvFail));
		map2.put("rcv成功率", ((rcvSuccess + rcvFail)==0?0:(float)(100) * rcvSuccess / (rcvSuccess + rcvFail)) + "%");
		
		map2.put("CloseTcp", closeSuccess + "/"+ (closeFail + closeSuccess));
		map2.put("CloseTcp成功率",
				 ((closeFail + closeSuccess)==0?0:(float)(100) * closeSuccess / (closeFail + closeSuccess)) + "%");
		map2.put("挂断", offSuccess + "/" + (offSuccess+ offFail));
		map2.put("off成功率",
				 ((offSuccess + offFail)==0?0:(float)(100) * offSuccess / (offSuccess + offFail)) + "%");
		map.put("Result", map2);
		
		LinkedHashMap<String, Object> map3 = new LinkedHashMap<String, Object>();
		map3.put("MAX", callTimeMax+"");
		map3.put("MIN", callTimeMin+"");
		// Integer division over successes only. A total of 2500 ms over 3 successes gives 833.
		map3.put("AVE", (callSuccess == 0 ? 0:callTimeTotal / callSuccess)+"");
		map.put("呼叫时间(ms)", map3);
		
		LinkedHashMap<String, Object> map4 = new LinkedHashMap<String, Object>();
		map4.put("MAX", offTimeMax+"");
		map4.put("MIN", offTimeMin+"");
		map4.put("AVE", (offSuccess == 0 ? 0 : offTimeTotal / offSuccess)+"");
		map.put("挂断时间(ms)", map4);
		
		LinkedHashMap<String, Object> map5 = new LinkedHashMap<String, Object>();
		map5.put("MAX", connTimeMax+"");
		map5.put("MIN", connTimeMin+"");
		map5.put("AVE", (connSuccess == 0?0:connTimeTotal / connSuccess)+"");
		map.put("连接时间(ms)", map5);
		return map;
	}

	@Override
	public void finishTest() {
	}

}
