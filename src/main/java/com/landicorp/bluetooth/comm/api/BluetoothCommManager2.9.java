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
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BluetoothCommManager2 extends CommunicationManagerBase {
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	static Context appContext;
	private static boolean connectReceiverRegistered = false;
	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
	public static final int ERROR_CODE_TWELVE = -12;
	public static final int ERROR_INVALID_MODE = -3;
	private BluetoothAdapter bluetoothAdapter;
	ConnectThread setupThread;
	Lock stateLock = null;
	Lock dataLock = null;
	private boolean connected = false;
	private boolean disconnecting = false;
	static boolean openRequested = false;
	static boolean closing = false;
	boolean setupSuccess = false;
	static BluetoothDevice connectedDevice = null;
	static boolean bondWaitDone = false;
	ConditionVariable connectCondition = null;
	ConditionVariable pairCondition = null;
	CommunicationCallBack callBack = null;
	private HandlerThread pairingThread = null;
	private Handler pairingHandler = null;
	private HandlerThread broadcastThread = null;
	private Handler connectHandler = null;
	boolean connectFailed = false;
	boolean alreadyBonded = false;
	boolean lrcError = false;
	boolean opening = false;
	boolean ackPending = false;
	short bondPolicy = -1;
	short bondResult = -1;
	private CtrlThread ctrlThread = null;
	private UnpackDataThread unpackThread = null;
	ConditionVariable abortWait = null;
	private String macAddress = null;
	private boolean closeRequested = false;

	private int retryCount2 = 0;
	boolean receiverReady = false;

	int communicationMode = -1;
	boolean bondRequested;
	BluetoothDevice remoteDevice;
	int bondCount;
	int scanCount;
	boolean deviceFound;
	private Timer scanTimeoutTimer;
	PacketState packetState;
	ArrayList sendQueue;
	ArrayList receiveQueue;
	DataSink packetBuffer;
	byte frameFlag;
	Object queueLock;
	boolean userBreak;
	boolean pairingInProgress;
	private int bondState;
	boolean pairedOk;
	ConditionVariable blockCondition;
	BluetoothAdapter defaultAdapter;
	private final BroadcastReceiver enableReceiver;
	private BroadcastReceiver pairingRequestReceiver;

	/**
	 * Opens a Bluetooth link to the device at mac and blocks the caller until it is up or has
	 * failed. Returns 0 when connected (also at once if already connected), -1 for a malformed
	 * address, ERROR_INVALID_MODE for an unknown mode or a failed connect that waited past 59 s,
	 * and -2 for every other failure. stateLock is held for the whole call, so every return path
	 * must unlock it first.
	 */
	@Override
	synchronized public int openDevice(String mac, CommunicationCallBack cb,
			CommunicationManagerBase.CommunicationMode mode) {
		stateLock.lock();
		if (connected) {
			stateLock.unlock();
			return 0;
		} else {

			Log.w("BluetoothCommManager_noAck",
					"openDevice(identifiers,cb,mode)");
			Log.w("BluetoothCommManager_noAck", "mac=" + mac);
			if (mode == CommunicationManagerBase.CommunicationMode.MODE_DUPLEX) {
				communicationMode = 1;
				Log.w("BluetoothCommManager_noAck",
						"opening device--CommunicationMode=MODE_DUPLEX");
			} else if (mode == CommunicationManagerBase.CommunicationMode.MODE_MASTERSLAVE) {
				communicationMode = 0;
				Log.w("BluetoothCommManager_noAck",
						"opening device--CommunicationMode=MODE_MASTERSLAVE");
			} else {
				Log.w("BluetoothCommManager_noAck",
						"opening device--CommunicationMode error");
				stateLock.unlock();
				return ERROR_INVALID_MODE;
			}
			opening = true;
			CommunicationManagerBase.stopSearchDevices();
			macAddress = mac;
			callBack = cb;
			closeRequested = false;
			retryCount2 = 0;
			bondState = -1;
			bondRequested = false;
			pairCondition = new ConditionVariable();
			bondCount = 0;
			userBreak = false;
			openRequested = false;
			pairingInProgress = false;
			dataLock = new ReentrantLock();

			closing = false;
			connectFailed = false;
			lrcError = false;
			ackPending = false;
			scanCount = 0;
			bondResult = -1;
			deviceFound = false;
			// A timer left over from an earlier scan is cancelled so it cannot fire into this new
			// open.
			if (scanTimeoutTimer != null) {
				Log.w("BluetoothCommManager_noAck",
						"cancel mScanTimeoutTimer--6");
				scanTimeoutTimer.cancel();
				scanTimeoutTimer = null;
			}
			// Resets the packet parser to its start state and empties both queues under queueLock,
			// so worker threads never see a partly reset state.
			synchronized (queueLock) {
				packetState = PacketState.STX;
				sendQueue.clear();
				receiveQueue.clear();
				packetBuffer = new DataSink();
				frameFlag = 0;
			}
			// Checks the address format before getRemoteDevice, which throws on a malformed
			// address.
			if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
				Log.e("BluetoothCommManager_noAck",
						"bluetooth device is not legal," + mac);
				stateLock.unlock();
				return -1;
			}
			bluetoothAdapter = defaultAdapter;
			BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(mac);
			this.remoteDevice = remoteDevice;
			connectedDevice = remoteDevice;

			if (!bluetoothAdapter.isEnabled()) {// 如果蓝牙有关闭， 打开蓝牙

				Log.e("BluetoothCommManager_noAck",
						"Bluetooth is not open,opening now!");
				final HandlerThread thread4Receive = new HandlerThread("BluetoothOPThread");
				thread4Receive.start();
				Handler mReceiveBluetoothOpenHandler = new Handler(
						thread4Receive.getLooper());

				// Gives the new HandlerThread time to start before the receiver is registered on
				// its looper.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e2doConnect) {
					e2doConnect.printStackTrace();
				}

				// The receiver is registered before enable() is called so that the STATE_CHANGED
				// broadcast cannot be missed.
				try {
					appContext.registerReceiver(enableReceiver,
							new IntentFilter(
									BluetoothAdapter.ACTION_STATE_CHANGED),
							null, mReceiveBluetoothOpenHandler);
				} catch (IllegalStateException e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager_noAck",
							"IllegalStateException--1-5-");
					thread4Receive.quit();
					stateLock.unlock();
					return -2;
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager_noAck",
							"registerReceiver-unknow Exception catched--15--");
					thread4Receive.quit();
					stateLock.unlock();
					return -2;
				}
				if (!bluetoothAdapter.enable()) {
					Log.e("BluetoothCommManager_noAck",
							"Bluetooth is opening failed !");
					try {
						appContext.unregisterReceiver(enableReceiver);
					} catch (IllegalArgumentException e) {
						Log.w("BluetoothCommManager_noAck",
								"IllegalArgumentException");
					} catch (Exception e) {
						Log.w("BluetoothCommManager_noAck",
								"--unknown Exception catched--41--");
					}
					thread4Receive.quit();
					stateLock.unlock();
					return -2;
				}
				// wait until the adapter reports it has been switched on
				blockCondition.block(10000);
				blockCondition.close();
				try {
					appContext.unregisterReceiver(enableReceiver);
				} catch (IllegalArgumentException e) {
					Log.w("BluetoothCommManager_noAck",
							"IllegalArgumentException");
				} catch (Exception e) {
					Log.w("BluetoothCommManager_noAck",
							"--unknown Exception catched--42--");
				}
				thread4Receive.quit();
				if (!pairedOk) {
					stateLock.unlock();
					return -2;
				}
			}
			// An active discovery is cancelled before bonding or connecting.
			if (bluetoothAdapter.isDiscovering()) {
				Log.e("BluetoothCommManager_noAck",
						"is discovering, cancelDisCovery");
				bluetoothAdapter.cancelDiscovery();
			}

			pairingThread = new HandlerThread(
					"landirobertbluetoothmangerbroadcastthread");
			pairingThread.start();
			pairingHandler = new Handler(pairingThread.getLooper());
			IntentFilter bluetoothPairingFilter = new IntentFilter();
			bluetoothPairingFilter
					.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
			bluetoothPairingFilter
					.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
			// The highest priority lets this receiver see pairing broadcasts before other ordered
			// receivers.
			bluetoothPairingFilter
					.setPriority(Integer.MAX_VALUE);

			try {
				appContext.registerReceiver(pairingRequestReceiver,
						bluetoothPairingFilter, null, pairingHandler);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Log.e("BluetoothCommManager_noAck",
						"IllegalStateException--2-5-");
				pairingThread.quit();
				stateLock.unlock();
				return -2;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("BluetoothCommManager_noAck",
						"registerReceiver-unknow Exception catched--16--");
				pairingThread.quit();
				stateLock.unlock();
				return -2;

			}
			receiverReady = false;
			Log.w("BluetoothCommManager_noAck",
					"opendevice()--ConnectStateReceiverRegistered="
							+ connectReceiverRegistered);
			// The connect receiver is static and shared, so it is registered only once across
			// instances. The unregister before it clears any leftover registration; an
			// IllegalArgumentException there only means none existed.
			if (connectReceiverRegistered == false) {
				try {
					appContext.unregisterReceiver(connectStateReceiver);

					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e) {
					Log.w("BluetoothCommManager_noAck",
							"Receiver not registered--8--");
				} catch (Exception e) {
					Log.w("BluetoothCommManager_noAck",
							"--unknown Exception catched--43--");
				}

				broadcastThread = new HandlerThread(
						"landibluetoothmangerbroadcastthreadconnect");
				broadcastThread.start();
				connectHandler = new Handler(broadcastThread.getLooper());
				IntentFilter bluetoothConnectFilter = new IntentFilter();
				bluetoothConnectFilter
						.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
				bluetoothConnectFilter
						.setPriority(Integer.MAX_VALUE);

				try {
					appContext.registerReceiver(connectStateReceiver,
							bluetoothConnectFilter, null, connectHandler);
				} catch (IllegalStateException e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager_noAck",
							"IllegalStateException--3-5-");
					pairingThread.quit();
					try {
						appContext.unregisterReceiver(pairingRequestReceiver);
					} catch (IllegalArgumentException ex) {
						Log.e("BluetoothCommManager_noAck",
								"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
					} catch (Exception eupr) {
						Log.w("BluetoothCommManager_noAck",
								"--unknown Exception catched--44--");
					}
					broadcastThread.quit();
					stateLock.unlock();
					return -2;
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager_noAck",
							"registerReceiver-unknow Exception catched--17--");
					pairingThread.quit();// stop pairingRequestReceiver
											// callBack
					try {
						appContext.unregisterReceiver(pairingRequestReceiver);
					} catch (IllegalArgumentException ex) {
						Log.e("BluetoothCommManager_noAck",
								"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
					} catch (Exception eupr) {
						Log.w("BluetoothCommManager_noAck",
								"--unknown Exception catched--44--");
					}
					broadcastThread.quit();
					stateLock.unlock();
					return -2;
				}

				connectReceiverRegistered = true;
			}
			setupSuccess = false;
			setupThread = new ConnectThread(this, remoteDevice);
			Log.w("BluetoothCommManager_noAck", "opendevice()--cancelDiscovery");
			bluetoothAdapter.cancelDiscovery();
			Log.w("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);
			// bondPolicy 0 skips pairing and connects directly. Any other value pairs first when
			// the device has no bond.
			if (bondPolicy == 0) {
				Log.w("BluetoothCommManager_noAck",
						"par file indicate this phone can not pair here.");
				setupThread.setDaemon(true);
				setupThread.start();
				setConnectionState(1);
			} else if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
				alreadyBonded = false;
				try {
					if (!ClsUtils
							.createBond(
									remoteDevice.getClass(), remoteDevice)) {
						Log.e("BluetoothCommManager_noAck",
								"ClsUtils.createBond fail.");
						setupThread.setDaemon(true);
						setupThread.start();
						setConnectionState(1);
					} else {
						Log.w("BluetoothCommManager_noAck",
								"opendevice()--wait pair");
						// Waits up to 40 s for the bond to complete. The result is false on
						// timeout, and that value feeds the decision below.
						boolean pairBlockRet = pairCondition.block(40000);

						pairCondition.close();
						pairCondition = null;
						if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
							setupThread.setDaemon(true);
							setupThread.start();
							setConnectionState(1);

						} else {

							Log.d("BluetoothCommManager_noAck", "pairing="
									+ pairingInProgress + ",block ret="
									+ pairBlockRet + ",creabBondCount="
									+ bondCount);
							// The wait timed out and no pairing dialog was ever seen, so
							// bondResult is set to 0 and the connect is tried anyway without a
							// bond.
							if (pairingInProgress == false && pairBlockRet == false) {

								bondResult = 0;
								setupThread.setDaemon(true);
								setupThread.start();
								setConnectionState(1);
							} else {

								// A pairing dialog was seen, or fewer than 6 bond attempts were
								// counted, so the open is treated as failed. Everything registered
								// so far is torn down in reverse order: the pairing receiver, the
								// connect receiver and its thread, then the setup thread, which
								// was created but never started.
								if (pairingInProgress || bondCount < 6) {
									pairingThread.quit();
									try {
										appContext
												.unregisterReceiver(pairingRequestReceiver);
									} catch (IllegalArgumentException ex) {
										Log.e("BluetoothCommManager_noAck",
												"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
									} catch (Exception eupr) {
										Log.w("BluetoothCommManager_noAck",
												"--unknown Exception catched--45--");
									}
									if (broadcastThread != null) {
										broadcastThread.quit();
										broadcastThread = null;
									} else {
										Log.w("BluetoothCommManager_noAck",
												"broadcastThreadConnect=null");
									}
									try {
										appContext
												.unregisterReceiver(connectStateReceiver);
										connectReceiverRegistered = false;
									} catch (IllegalArgumentException e) {
										Log.w("BluetoothCommManager_noAck",
												"Receiver not registered--133--");
									} catch (Exception e) {
										Log.w("BluetoothCommManager_noAck",
												"--unknown Exception catched--46--");
									}
									setConnectionState(0);
									if (setupThread != null) {
										setupThread.cancel3();

										ConnectThread thread_temp = setupThread;
										try {
											thread_temp.interrupt();
										} catch (Exception e) {
											Log.w(
													"BluetoothCommManager_noAck",
													"Exception-1-thread_temp.interrupt Exception:"
															+ e);
										}
										setupThread = null;
									}
									try {
										Thread.sleep(100);
									} catch (InterruptedException e1) {
										e1.printStackTrace();
									}
									Log.e("BluetoothCommManager_noAck",
											"opendevice--pair timeout or pinCode wrong");

									stateLock.unlock();
									return -2;

								} else {

									bondResult = 0;
									setupThread.setDaemon(true);
									setupThread.start();
									setConnectionState(1);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager_noAck",
							"Exception e--ClsUtils.createBond fail.");

					if (setupThread != null) {
						setupThread.setDaemon(true);
						setupThread.start();
						setConnectionState(1);
					} else {
						Log.e("BluetoothCommManager_noAck",
								"mSetupConnectionThread=null--5--");
						pairingThread.quit();
						try {
							appContext
									.unregisterReceiver(pairingRequestReceiver);
						} catch (IllegalArgumentException ex) {
							Log.e("BluetoothCommManager_noAck",
									"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
						} catch (Exception eupr) {
							Log.w("BluetoothCommManager_noAck",
									"--unknown Exception catched--45--");
						}
						if (broadcastThread != null) {
							broadcastThread.quit();
							broadcastThread = null;
						} else {
							Log.w("BluetoothCommManager_noAck",
									"broadcastThreadConnect=null");
						}
						try {
							appContext.unregisterReceiver(connectStateReceiver);
							connectReceiverRegistered = false;
						} catch (IllegalArgumentException e1) {
							Log.w("BluetoothCommManager_noAck",
									"Receiver not registered--133--");
						} catch (Exception e1) {
							Log.w("BluetoothCommManager_noAck",
									"--unknown Exception catched--46--");
						}
						setConnectionState(0);
						if (setupThread != null) {
							setupThread.cancel3();

							ConnectThread thread_temp = setupThread;
							try {
								thread_temp.interrupt();
							} catch (Exception e1) {
								Log.w(
										"BluetoothCommManager_noAck",
										"Exception-1-thread_temp.interrupt Exception:"
												+ e1);
							}
							setupThread = null;
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						Log.e("BluetoothCommManager_noAck",
								"opendevice--mSetupConnectionThread=null,return -2");
						stateLock.unlock();
						return -2;
					}

				}

			} else {

				alreadyBonded = true;
				Log.w("BluetoothCommManager_noAck",
						"bonded last time, connect directly");
				setupThread.setDaemon(true);
				setupThread.start();
				setConnectionState(1);
			}
			long begin = System.currentTimeMillis();
			// Waits up to 60 s for the setup thread to report its result. The block ends early
			// only if connectCondition is opened by code elsewhere, and setupSuccess is read
			// straight after the wait.
			connectCondition.block(60000);
			connectCondition.close();
			long burnTime = System.currentTimeMillis() - begin;
			bondWaitDone = false;
			// Pairing broadcasts are only needed while connecting, so that receiver is removed
			// whatever the outcome. The connect-state receiver stays registered on success to
			// catch ACL_DISCONNECTED.
			pairingThread.quit();// stop pairingRequestReceiver callBack
			try {
				appContext.unregisterReceiver(pairingRequestReceiver);
			} catch (IllegalArgumentException ex) {
				Log.e("BluetoothCommManager_noAck",
						"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--15");
			} catch (Exception eupr) {
				Log.w("BluetoothCommManager_noAck",
						"--unknown Exception catched--47--");
			}

			int ErrorCode = -1;
			if (setupSuccess) {
				// The link came up, but a user break during the open wins, so the connection is
				// released and -2 is returned.
				if (userBreak) {
					Log.e("BluetoothCommManager_noAck",
							"connecting bluetooth failed,beacuse user BreakOpenProcess--5");
					releaseConnection();
					stateLock.unlock();
					return -2;
				}
				Log.e("BluetoothCommManager_noAck", "creat CtrlThread");
				ctrlThread = new CtrlThread(this);
				ctrlThread.start();
				Log.e("BluetoothCommManager_noAck", "creat UnpackDataThread");
				unpackThread = new UnpackDataThread(this);
				unpackThread.start();
				// Gives the control and unpack threads a moment to start before the state is
				// reported as connected.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				connected = true;
				disconnecting = false;
				setConnectionState(2);
				Log.e("BluetoothCommManager_noAck", "connecting bluetooth success");
				stateLock.unlock();
				return 0;
			} else {
				Log.e("BluetoothCommManager_noAck",
						"mSetupConnectionSuccess=" + setupSuccess);
				if (broadcastThread != null) {
					broadcastThread.quit();
					broadcastThread = null;
				} else {
					Log.w("BluetoothCommManager_noAck",
							"broadcastThreadConnect=null");
				}
				try {
					appContext.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e) {
					Log.w("BluetoothCommManager_noAck",
							"Receiver not registered--133--");
				} catch (Exception e) {
					Log.w("BluetoothCommManager_noAck",
							"--unknown Exception catched--48--");
				}

				connectFailed = true;
				setConnectionState(0);
				if (setupThread != null) {

					// The setup thread is cancelled from a separate thread, with a wait of up to
					// 10 s on abortWait, so a blocking cancel cannot hang the caller indefinitely.
					CancelSetupThread _task = new CancelSetupThread(
							this);
					_task.start();

					abortWait.block(10000);
					abortWait.close();

					ConnectThread thread_temp = setupThread;
					try {
						thread_temp.interrupt();
					} catch (Exception e) {
						Log.w("BluetoothCommManager_noAck",
								"Exception-1-thread_temp.interrupt Exception:"
										+ e);
					}
					setupThread = null;

				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Log.e("BluetoothCommManager_noAck", "connecting bluetooth failed");
				stateLock.unlock();
				// The connect wait is 60000 ms, so a failure after more than 59000 ms counts as
				// the wait running out and is reported as ERROR_INVALID_MODE (-3). An earlier
				// failure gives -2.
				if (burnTime > 59000)
					ErrorCode = ERROR_INVALID_MODE;
				else
					ErrorCode = -2;

				return ErrorCode;
			}

		}

	}
	

}
