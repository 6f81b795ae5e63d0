package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.CommunicationManagerBase.CommunicationMode;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * 蓝牙连接、收发、断开、搜索、等管理类
 * </p>
 */
public class BluetoothCommManager2 extends CommunicationManagerBase {

	/**
	 * 连接状态，连接成功
	 */
	public static final int STATE_CONNECTED = 2;

	/**
	 * 错误码：错误的通讯模式
	 */
	public static final int ERROR_INVALID_MODE = -3;

	public static final int ERROR_CODE_TWELVE = -12;

	/**
	 * 连接状态，连接中
	 */
	public static final int STATE_CONNECTING = 1;

	static Context appContext;

	private static boolean connectReceiverRegistered = false; // 蓝牙ACL断开监听是否注册

	static boolean openFlag = false;

	static boolean closing = false;

	static BluetoothDevice connectedDevice = null;

	/**
	 * 蓝牙ACL断开广播接收
	 */
	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();

	ConnectThread mSetupConnectionThread; // 蓝牙连接的ConnectThread实例

	private BluetoothAdapter bluetoothAdapter;

	/**
	 * 状态锁
	 */
	Lock stateLock = null;

	/**
	 * 数据锁
	 */
	Lock dataLock = null;

	/**
	 * 是否连接标志
	 */
	private boolean connected = false;

	/**
	 * 断开标志
	 */
	private boolean disconnecting = false;

	/**
	 * 连接是否建立成功
	 */
	boolean setupSuccess = false;

	/**
	 * 连接等待实例
	 */
	ConditionVariable connectCondition = null;

	/**
	 * 配对等待实例
	 */
	ConditionVariable pairCondition = null;

	/**
	 * 回调接口
	 */
	CommunicationCallBack callBack = null;

	/**
	 * 接收配对广播的线程
	 */
	private HandlerThread pairingThread = null;

	/**
	 * 接收配对广播的Handler
	 */
	private Handler pairingHandler = null;

	/**
	 * 接收连接是否断开的广播线程
	 */
	private HandlerThread broadcastThread = null;

	/**
	 * 接收连接是否断开的广播Handler
	 */
	private Handler connectHandler = null;

	/**
	 * 是否连接失败
	 */
	boolean connectFailed = false;

	/**
	 * 是否已经绑定过
	 */
	boolean alreadyBonded = false;

	boolean lrcError = false;

	/**
	 * 是否正在打开设备
	 */
	boolean opening = false;

	boolean ackPending = false;

	/**
	 * 配对策略
	 */
	short bondPolicy = -1;

	/**
	 * 配对结果
	 */
	short bondResult = -1;

	/**
	 * 控制线程
	 */
	private CtrlThread ctrlThread = null;

	/**
	 * 数据解包线程
	 */
	private UnpackDataThread unpackThread = null;

	/**
	 * 中止连接线程等待
	 */
	ConditionVariable abortWait = null;

	private String macAddress = null;

	private boolean closeRequested = false;

	private int retryCount2 = 0;

	boolean receiverReady = false;

	int communicationMode = -1; // 通信模式：1双工，0主从

	boolean bondRequested;

	BluetoothDevice mBluetoothDevice;

	int bondCount;

	int scanCount;

	boolean deviceFound;

	private Timer scanTimeoutTimer;

	PacketState packetState;

	ArrayList sendQueue;

	ArrayList receiveQueue;

	CommandPacket packetBuffer;

	byte frameFlag;

	Object queueLock;

	boolean userBreak; // 连接等待是否被用户停止

	boolean pairingInProgress; // 是否在配对中

	private int bondState;

	boolean pairedOk; // 蓝牙开启是否成功

	ConditionVariable blockCondition;

	/**
	 * 默认蓝牙适配器实例
	 */
	BluetoothAdapter defaultAdapter;

	/**
	 * 蓝牙开关状态广播接收
	 */
	private final BroadcastReceiver enableReceiver;

	/**
	 * 配对请求及绑定状态广播接收
	 */
	private BroadcastReceiver pairingRequestReceiver;

	/**
	 * 根据蓝牙地址尝试打开设备
	 * 
	 * @param identifiers
	 *            - 蓝牙mac地址
	 * @param bluetoothParam
	 *            － 蓝牙通讯参数 {@link BluetoothCommParam}
	 * @param cb
	 *            - 打开过程中状态返回回调接口
	 * @param mode
	 *            -通讯模式{{@link CommunicationMode#MODE_DUPLEX}，{@link CommunicationMode#MODE_MASTERSLAVE}
	 * @return 0成功；-1蓝牙地址非法；-2打开失败；-3通讯模式错误或连接超时
	 */
	public synchronized int tryOpenDevice3(final String identifiers,
			BluetoothCommParam bluetoothParam, CommunicationCallBack cb,
			CommunicationMode mode) {
		int ret = 0;
		// stateLock is held for the whole open, including the waits of up to 10, 40 and 60
		// seconds. Every return path must unlock it, and the method is also synchronized. This
		// assumes stateLock was created before the call. Here only dataLock is created.
		stateLock.lock();

		// If a connection is already up, 0 is returned at once and every parameter, including
		// mode, is ignored.
		if (connected) {
			ret = 0;
			stateLock.unlock();

			return ret;
		}

		BluetoothLog.warn("BluetoothCommManager_noAck",
				"tryOpenDevice(identifiers,bluetoothParam,cb,mode)");
		BluetoothLog.warn("BluetoothCommManager_noAck", "mac=" + identifiers);

		// Only duplex (stored as 1) and master-slave (stored as 0) are accepted. Any other mode,
		// null included, returns -3 before any state is touched.
		if (mode == CommunicationMode.MODE_DUPLEX) {
			communicationMode = 1; // Duplex
			BluetoothLog.warn("BluetoothCommManager_noAck",
					"tryOpenDevice with callback--CommunicationMode=MODE_DUPLEX");
		} else if (mode == CommunicationMode.MODE_MASTERSLAVE) {
			communicationMode = 0; // MasterSlave
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--CommunicationMode=MODE_MASTERSLAVE");
		} else {
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--CommunicationMode error");

			ret = -3;
			stateLock.unlock();

			return ret;
		}

		opening = true;

		// Discovery is stopped before connecting. The adapter's own discovery is cancelled again
		// below, because an ongoing discovery competes with the RFCOMM connection.
		CommunicationManagerBase.stopSearchDevices();

		this.macAddress = identifiers;

		this.callBack = cb;

		this.closeRequested = false;
		this.retryCount2 = 0;
		this.bondState = -1;
		this.bondRequested = false;
		this.pairCondition = new ConditionVariable();
		this.bondCount = 0;
		this.userBreak = false;

		openFlag = false;
		this.pairingInProgress = false;
		this.dataLock = new ReentrantLock();
		closing = false;
		connectFailed = false;
		lrcError = false;
		ackPending = false;
		scanCount = 0;
		bondResult = -1;
		deviceFound = true;
		// Any scan timeout timer still pending from an earlier open is cancelled, so it cannot
		// fire during this connection attempt.
		if (scanTimeoutTimer != null) {
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--cancel mScanTimeoutTimer--6");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}

		// The packet parser and both queues are reset under queueLock, the lock shared with the
		// worker threads. The parser restarts at STX, so bytes left from an earlier session cannot
		// run into the new one.
		synchronized (queueLock) {
			packetState = PacketState.STX;
			sendQueue.clear();
			receiveQueue.clear();
			packetBuffer = new CommandPacket();
			frameFlag = 0;
		}

		// The MAC address is checked only after the session state has been reset. An invalid
		// address therefore still clears the queues and flags, then returns -1.
		if (!BluetoothAdapter.checkBluetoothAddress(identifiers)) {
			ret = -1;
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--bluetooth device is not legal,"
									+ identifiers);
			stateLock.unlock();

			return ret;
		}

		bluetoothAdapter = this.defaultAdapter;

		this.mBluetoothDevice = bluetoothAdapter
				.getRemoteDevice(identifiers);

		// The static connectedDevice is set before the connection exists, so it names the device
		// being attempted even if the open later fails.
		connectedDevice = this.mBluetoothDevice;

		BluetoothDevice bluetoothDevice = this.mBluetoothDevice;
		if (!bluetoothAdapter.isEnabled()) {
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--Bluetooth is not open,opening now!");
			// The enable receiver runs on its own looper thread, so the STATE_CHANGED broadcast
			// can still be delivered while this thread is parked in blockCondition.block. The same
			// applies to the pairing and ACL receivers below. Every early return quits the looper
			// thread it created, so no looper threads are left behind.
			HandlerThread thread_temp = new HandlerThread(
					"BluetoothOPThread");
			thread_temp.start();
			Handler handler_temp = new Handler(thread_temp.getLooper());
			try {
				Thread.sleep(200L);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}

			try {
				appContext.registerReceiver(enableReceiver,
						new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), null,
						handler_temp);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--IllegalStateException--1-5-");
				ret = -2;
				thread_temp.quit();
				stateLock.unlock();

				return ret;
			} catch (Exception ex) {
				ex.printStackTrace();

				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--registerReceiver-unknow Exception catched--15--");

				ret = -2;
				thread_temp.quit();
				stateLock.unlock();

				return ret;
			}

			if (!bluetoothAdapter.enable()) {
				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--Bluetooth is opening failed !");

				try {
					appContext.unregisterReceiver(enableReceiver);
				} catch (IllegalArgumentException iae) {
					BluetoothLog
							.warn("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--IllegalArgumentException");
				} catch (Exception e) {
					BluetoothLog
							.warn("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--unknown Exception catched--41--");
				}

				thread_temp.quit();
				ret = -2;
				stateLock.unlock();

				return ret;
			}

			// This waits up to 10,000 ms for the adapter to report that it is on. The enable
			// receiver is expected to set pairedOk and open blockCondition. If the wait runs out
			// with pairedOk still false, the open fails with -2.
			this.blockCondition.block(10000L);
			this.blockCondition.close();
			try {
				appContext.unregisterReceiver(enableReceiver);
			} catch (IllegalArgumentException iae) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--IllegalArgumentException");
			} catch (Exception e) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--unknown Exception catched--42--");
			}
			thread_temp.quit();
			if (!this.pairedOk) {
				ret = -2;
				stateLock.unlock();

				return ret;
			}
		}

		boolean dis_temp = bluetoothAdapter.isDiscovering();
		if (dis_temp) {
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--is discovering, cancelDisCovery");
			bluetoothAdapter.cancelDiscovery();
		}

		HandlerThread thread_temp = new HandlerThread(
				"landirobertbluetoothmangerbroadcastthread");
		thread_temp.start();
		pairingThread = thread_temp;
		Handler handler_temp = new Handler(thread_temp.getLooper());
		pairingHandler = handler_temp;

		IntentFilter intentFilter_temp = new IntentFilter();
		intentFilter_temp
				.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
		intentFilter_temp
				.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
		// 2147483647 is Integer.MAX_VALUE, the highest priority an IntentFilter can take. It puts
		// this receiver first among the ordered receivers for pairing and bond-state broadcasts.
		intentFilter_temp.setPriority(2147483647);
		try {
			appContext.registerReceiver(pairingRequestReceiver,
					intentFilter_temp, null, handler_temp);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--IllegalStateException--2-5-");
			ret = -2;
			thread_temp.quit();
			stateLock.unlock();

			return ret;
		} catch (Exception ex) {
			ex.printStackTrace();

			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--registerReceiver-unknow Exception catched--16--");

			ret = -2;
			thread_temp.quit();
			stateLock.unlock();

			return ret;
		}

		this.receiverReady = false;
		BluetoothLog.warn("BluetoothCommManager_noAck",
				"tryOpenDevice with callback--ConnectStateReceiverRegistered="
						+ connectReceiverRegistered);
		// The ACL_DISCONNECTED receiver is static and shared by all instances, so it is registered
		// only when the static flag says it is absent. The unregister call first clears any
		// registration left behind with the flag out of step. A missing registration is logged,
		// not treated as an error.
		if (!connectReceiverRegistered) {
			try {
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException iae) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--Receiver not registered--8--");
			} catch (Exception e) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--unknown Exception catched--43--");
			}

			HandlerThread thread_temp_2 = new HandlerThread(
					"landibluetoothmangerbroadcastthreadconnect");
			thread_temp_2.start();
			this.broadcastThread = thread_temp_2;
			Handler handler_temp_2 = new Handler(thread_temp_2.getLooper());
			this.connectHandler = handler_temp_2;

			IntentFilter intentFilter_temp_2 = new IntentFilter();
			intentFilter_temp_2
					.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
			intentFilter_temp_2.setPriority(2147483647);
			try {
				appContext.registerReceiver(connectStateReceiver,
						intentFilter_temp_2, null, handler_temp_2);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--IllegalStateException--3-5-");
				ret = -2;
				pairingThread.quit();
				try {
					appContext.unregisterReceiver(pairingRequestReceiver);
				} catch (IllegalArgumentException iae) {
					BluetoothLog
							.error("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
				} catch (Exception e2) {
					BluetoothLog
							.warn("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--unknown Exception catched--44--");
				}
				thread_temp_2.quit();
				stateLock.unlock();

				return ret;
			} catch (Exception ex) {
				ex.printStackTrace();

				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--registerReceiver-unknow Exception catched--17--");

				ret = -2;
				pairingThread.quit();
				try {
					appContext.unregisterReceiver(pairingRequestReceiver);
				} catch (IllegalArgumentException iae) {
					BluetoothLog
							.error("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
				} catch (Exception e) {
					BluetoothLog
							.warn("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--unknown Exception catched--44--");
				}
				thread_temp_2.quit();
				stateLock.unlock();

				return ret;
			}
			connectReceiverRegistered = true;
		}

		BluetoothLog
				.warn("BluetoothCommManager_noAck",
						"user indicate para:RfCommMethod="
								+ (int) bluetoothParam.XCP_getRfCommMethod()
								+ ",SleepTime="
								+ (int) bluetoothParam.XCP_getSleepTime()
								+ ",NeedPair="
								+ (int) bluetoothParam.XCP_getNeedPair());

		// A copy of the caller's parameters is built, and its derived bluetoothParamNumber is
		// applied before the connect thread is created.
		BluetoothCommParam temp_param_tmp = new BluetoothCommParam(
				bluetoothParam.XCP_getRfCommMethod(),
				bluetoothParam.XCP_getSleepTime(),
				bluetoothParam.XCP_getNeedPair());
		// This applies the copied parameters before the connect thread is built, so the thread
		// starts with the values the caller passed.
		applyBluetoothParam(true, temp_param_tmp.bluetoothParamNumber);
		this.setupSuccess = false;
		this.mSetupConnectionThread = new ConnectThread(this,
				bluetoothDevice);

		BluetoothLog
				.warn("BluetoothCommManager_noAck",
						"tryOpenDevice with callback----cancelDiscovery");

		bluetoothAdapter.cancelDiscovery();

		BluetoothLog.warn("BluetoothCommManager_noAck", "phone model="
				+ Build.MODEL);

		// When bondPolicy is 0, pairing is never requested here and the connect thread starts
		// straight away.
		if (bondPolicy == 0) {
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--par file indicate this phone can not pair here.");

			mSetupConnectionThread.setDaemon(true);
			mSetupConnectionThread.start();

			setConnectState(1);
		} else if (bluetoothDevice.getBondState() != 10) {
			this.alreadyBonded = true;
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--bonded last time, connect directly");
			this.mSetupConnectionThread.setDaemon(true);
			this.mSetupConnectionThread.start();
			setConnectState(1);
		} else {
			this.alreadyBonded = false;
			try {
				boolean createResult = BondUtils.createBond(
						bluetoothDevice.getClass(), bluetoothDevice);
				if (!createResult) {
					BluetoothLog
							.error("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--ClsUtils.createBond fail.");
					this.mSetupConnectionThread.setDaemon(true);
					this.mSetupConnectionThread.start();
					setConnectState(1);
				} else {
					BluetoothLog
							.warn("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--wait pair");
					// This blocks for up to 40,000 ms until the pairing receiver opens
					// pairCondition. The field is set to null afterwards, so code that signals it
					// later has to allow for null.
					boolean ret_pair = this.pairCondition.block(40000L);
					this.pairCondition.close();
					this.pairCondition = null;
					if (bluetoothDevice.getBondState() == 12) {
						this.mSetupConnectionThread.setDaemon(true);
						this.mSetupConnectionThread.start();
						setConnectState(1);
					} else {
						BluetoothLog.debug("BluetoothCommManager_noAck",
								"pairing=" + pairingInProgress
										+ ",block ret=" + ret_pair
										+ ",creabBondCount=" + bondCount);
						// A bond still not reached after the 40-second pairing wait is handled in
						// three ways. If no pairing was ever in progress and the wait timed out,
						// bondResult is set to 0 and the connection is tried anyway. If pairing
						// was in progress or bondCount is below 6, everything is torn down and -2
						// is returned. Otherwise the connection is tried anyway.
						if (!this.pairingInProgress && !ret_pair) {
							bondResult = 0;
							this.mSetupConnectionThread.setDaemon(true);
							this.mSetupConnectionThread.start();
							setConnectState(1);
						} else if (this.pairingInProgress
								|| this.bondCount < 6) {
							pairingThread.quit();
							try {
								appContext
										.unregisterReceiver(pairingRequestReceiver);
							} catch (IllegalArgumentException iae) {
								BluetoothLog
										.error("BluetoothCommManager_noAck",
												"tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
							} catch (Exception e) {
								BluetoothLog
										.warn("BluetoothCommManager_noAck",
												"tryOpenDevice with callback--unknown Exception catched--45--");
							}
							if (broadcastThread != null) {
								broadcastThread.quit();
								broadcastThread = null;
							} else {
								BluetoothLog
										.warn("BluetoothCommManager_noAck",
												"tryOpenDevice with callback--broadcastThreadConnect=null");
							}

							try {
								appContext
										.unregisterReceiver(connectStateReceiver);
								connectReceiverRegistered = false;
							} catch (IllegalArgumentException iae) {
								BluetoothLog
										.warn("BluetoothCommManager_noAck",
												"tryOpenDevice with callback--Receiver not registered--133--");
							} catch (Exception e) {
								BluetoothLog
										.warn("BluetoothCommManager_noAck",
												"tryOpenDevice with callback--unknown Exception catched--46--");
							}

							setConnectState(0);
							if (this.mSetupConnectionThread != null) {
								this.mSetupConnectionThread.cancel3();
								ConnectThread thread_temp_temp = this.mSetupConnectionThread;
								try {
									thread_temp_temp.interrupt();
								} catch (Exception e) {
									BluetoothLog
											.warn("BluetoothCommManager_noAck",
													"Exception-1-thread_temp.interrupt Exception:"
															+ e);
								}
								this.mSetupConnectionThread = null;
							}
							try {
								Thread.sleep(100L);
							} catch (InterruptedException ie) {
								ie.printStackTrace();
							}

							BluetoothLog
									.error("BluetoothCommManager_noAck",
											"tryOpenDevice with callback--pair timeout or pinCode wrong");
							ret = -2;

							stateLock.unlock();

							return ret;
						} else {
							bondResult = 0;
							this.mSetupConnectionThread.setDaemon(true);
							this.mSetupConnectionThread.start();
							setConnectState(1);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--Exception e--ClsUtils.createBond fail.");

				// mSetupConnectionThread was assigned before this try, so this branch can only be
				// taken if another thread cleared the field in the meantime. It gives the same
				// full teardown and -2 result as a failed pairing.
				if (this.mSetupConnectionThread == null) {
					BluetoothLog
							.error("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--mSetupConnectionThread=null--5--");
					pairingThread.quit();
					try {
						appContext
								.unregisterReceiver(pairingRequestReceiver);
					} catch (IllegalArgumentException iae) {
						BluetoothLog
								.error("BluetoothCommManager_noAck",
										"tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
					} catch (Exception e2) {
						BluetoothLog
								.warn("BluetoothCommManager_noAck",
										"tryOpenDevice with callback--unknown Exception catched--45--");
					}
					if (broadcastThread != null) {
						broadcastThread.quit();
						broadcastThread = null;
					} else {
						BluetoothLog
								.warn("BluetoothCommManager_noAck",
										"tryOpenDevice with callback--broadcastThreadConnect=null");
					}
					try {
						appContext
								.unregisterReceiver(connectStateReceiver);
						connectReceiverRegistered = false;
					} catch (IllegalArgumentException iae) {
						BluetoothLog
								.warn("BluetoothCommManager_noAck",
										"tryOpenDevice with callback--Receiver not registered--133--");
					} catch (Exception e2) {
						BluetoothLog
								.warn("BluetoothCommManager_noAck",
										"tryOpenDevice with callback--unknown Exception catched--46--");
					}
					setConnectState(0);
					if (this.mSetupConnectionThread != null) {
						this.mSetupConnectionThread.cancel3();
						ConnectThread thread_temp_temp = this.mSetupConnectionThread;
						try {
							thread_temp_temp.interrupt();
						} catch (Exception e2) {
							BluetoothLog
									.warn("BluetoothCommManager_noAck",
											"Exception-1-thread_temp.interrupt Exception:"
													+ e2);
						}
						this.mSetupConnectionThread = null;
					}
					try {
						Thread.sleep(100L);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}

					BluetoothLog
							.error("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--mSetupConnectionThread=null,return -2");
					ret = -2;

					stateLock.unlock();

					return ret;
				}

				this.mSetupConnectionThread.setDaemon(true);
				this.mSetupConnectionThread.start();
				setConnectState(1);
			}
		}

		// The connect wait is capped at 60,000 ms, and the elapsed time is measured around it so
		// the failure branch can tell a timeout from an early failure. close() re-arms the
		// condition so the next open blocks again instead of passing through a condition that is
		// still open.
		long start_time = System.currentTimeMillis();
		this.connectCondition.block(60000L);
		this.connectCondition.close();
		long end_time = System.currentTimeMillis();
		long time_elapsed = end_time - start_time;
		pairingThread.quit();
		try {
			appContext.unregisterReceiver(pairingRequestReceiver);
		} catch (IllegalArgumentException iae) {
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--15");
		} catch (Exception e) {
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--unknown Exception catched--47--");
		}
		// setupSuccess alone is not enough. If the user broke off the open during the wait, the
		// established link is aborted and -2 is returned.
		if (this.setupSuccess) {
			if (this.userBreak == true) {
				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--connecting bluetooth failed,beacuse user BreakOpenProcess--5");
				abortConnection();
				ret = -2;

				stateLock.unlock();

				return ret;
			}
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--creat CtrlThread");
			// The control and unpack threads start before connected is set. The 100 ms sleep gives
			// them time to start running before state 2 (connected) is reported.
			this.ctrlThread = new CtrlThread(this);
			this.ctrlThread.start();

			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--creat UnpackDataThread");
			this.unpackThread = new UnpackDataThread(this);
			this.unpackThread.start();

			try {
				Thread.sleep(100L);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}

			this.connected = true;
			this.disconnecting = false;
			setConnectState(2);

			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--connecting bluetooth success");
			stateLock.unlock();
		} else {
			BluetoothLog.error("BluetoothCommManager_noAck",
					"tryOpenDevice with callback--mSetupConnectionSuccess="
							+ setupSuccess);
			if (broadcastThread != null) {
				broadcastThread.quit();
				broadcastThread = null;
			} else {
				BluetoothLog.warn("BluetoothCommManager_noAck",
						"tryOpenDevice with callback--broadcastThreadConnect=null");
			}
			try {
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException iae) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--Receiver not registered--133--");
			} catch (Exception e) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--unknown Exception catched--48--");
			}
			// On failure, AbortWaitThread is started and abortWait is awaited for up to 10,000 ms
			// before the connect thread is interrupted and dropped. This lets the connect thread
			// wind down before its reference is cleared.
			this.connectFailed = true;
			setConnectState(0);
			if (this.mSetupConnectionThread != null) {
				new AbortWaitThread(this).start();
				this.abortWait.block(10000L);
				this.abortWait.close();

				ConnectThread thread_temp_3 = this.mSetupConnectionThread;
				try {
					thread_temp_3.interrupt();
				} catch (Exception e) {
					BluetoothLog.warn("BluetoothCommManager_noAck",
							"Exception-1-thread_temp.interrupt Exception:"
									+ e);
				}
				this.mSetupConnectionThread = null;
			}
			try {
				Thread.sleep(100L);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			BluetoothLog.error("BluetoothCommManager_noAck",
					"tryOpenDevice with callback--connecting bluetooth failed");

			ret = -2;

			// 等待接近60秒超时视为连接超时
			if (time_elapsed > 59000L) {
				ret = -3;
			}
			stateLock.unlock();
		}
		return ret;
	}

}
