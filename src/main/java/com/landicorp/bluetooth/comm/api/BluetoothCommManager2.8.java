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
	// Constants
	public static final int STATE_CONNECTED = 2;
	/**
	 * Returned by openDevice when the failed connect wait lasted longer than 59 s.
	 */
	public static final int ERROR_INVALID_MODE = -3;
	public static final int ERROR_CODE_TWELVE = -12;
	/**
	 * openDevice always uses this mode.
	 */
	public static final int COMM_MODE_DUPLEX = 1;

	// Static fields
	static Context appContext;
	private static boolean connectReceiverRegistered = false;
	static boolean setupCancelled = false;
	static boolean closing = false;
	static BluetoothDevice connectedDevice = null;
	static boolean bondWaitDone = false;
	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();

	ConnectThread setupThread;
	private BluetoothAdapter bluetoothAdapter;
	Lock stateLock = null;
	Lock dataLock = null;
	private boolean connected = false;
	private boolean disconnecting = false;
	boolean setupSuccess = false;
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
	CommandPacket packetBuffer;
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

	@Override
	public synchronized int openDevice(String mac, CommunicationCallBack cb) {
		int ret = 0;

		// stateLock is held for the whole open. Every return below unlocks it first, so each new
		// early exit must do the same or later opens will block.
		this.stateLock.lock();
		// Opening an already connected manager is a no-op returning 0, not an error.
		if (this.connected) {
			this.stateLock.unlock();
			return ret;
		}

		BluetoothLog.warn("BluetoothCommManager_noAck", "openDevice(identifiers,cb)");
		BluetoothLog.warn("BluetoothCommManager_noAck", "mac=" + mac);
		BluetoothLog.warn("BluetoothCommManager_noAck", "commMode = MODE_DUPLEX");
		this.opening = true;
		// Any device search is stopped before connecting; discovery on the adapter is also
		// cancelled below.
		CommunicationManagerBase.stopSearchDevices();

		this.macAddress = mac;
		this.callBack = cb;
		this.closeRequested = false;
		this.retryCount2 = 0;
		this.communicationMode = COMM_MODE_DUPLEX;	// = 1

		this.bondState = -1;
		this.bondRequested = false;
		this.pairCondition = new ConditionVariable();
		this.bondCount = 0;
		this.userBreak = false;
		setupCancelled = false;
		this.pairingInProgress = false;
		this.dataLock = new ReentrantLock();
		closing = false;
		this.connectFailed = false;
		this.lrcError = false;
		this.ackPending = false;
		this.scanCount = 0;
		this.bondResult = -1;
		this.deviceFound = false;
		// A leftover scan timer from a previous open is cancelled so it cannot fire into this
		// session.
		if (this.scanTimeoutTimer != null) {
			BluetoothLog.warn("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--3");
			this.scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}

		// Framing state and both queues are reset under queueLock so the unpack side never sees a
		// half-reset packet buffer.
		synchronized (this.queueLock) {
			this.packetState = PacketState.STX;		// enum
			this.sendQueue.clear();
			this.receiveQueue.clear();
			this.packetBuffer = new CommandPacket();
			this.frameFlag = 0;
		}

		// An address BluetoothAdapter rejects gives -1. This is the only path that returns -1, and
		// the lock is released first.
		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			BluetoothLog.error("BluetoothCommManager_noAck", "bluetooth device is not legal," + mac);
			this.stateLock.unlock();
			ret = -1;
		} else {

			this.bluetoothAdapter = this.defaultAdapter;
			BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(mac);
			this.remoteDevice = device;
			connectedDevice = device;
			if (!this.bluetoothAdapter.isEnabled()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is not open,opening now!");

				HandlerThread thread = new HandlerThread("BluetoothOPThread");
				thread.start();
				Handler handler = new Handler(thread.getLooper());

				try {
					// A short pause after starting the HandlerThread, before its looper's handler
					// receives the STATE_CHANGED registration.
					Thread.sleep(200L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				try {
					appContext.registerReceiver(this.enableReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"),
							null, handler);
				} catch (IllegalStateException e2) {
					e2.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--1-2-");
					thread.quit();
					this.stateLock.unlock();
					return -2;
				} catch (Exception e2) {
					e2.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--6--");
					thread.quit();
					this.stateLock.unlock();
					return -2;
				}

				// If enable() is refused, the enable receiver and its thread are released before
				// returning -2, so a later open starts from a clean registration.
				if (!this.bluetoothAdapter.enable()) {
					BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is opening failed !");
					try {
						appContext.unregisterReceiver(this.enableReceiver);
					} catch (IllegalArgumentException e) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "IllegalArgumentException");
					} catch (Exception e) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--17--");
					}

					thread.quit();
					this.stateLock.unlock();
					return -2;
				}

				// Wait until APP really enables bluetooth !!!
				this.blockCondition.block(10000L);
				this.blockCondition.close();
				try {
					appContext.unregisterReceiver(this.enableReceiver);
				} catch (IllegalArgumentException e) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "IllegalArgumentException");
				} catch (Exception e) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--18--");
				}

				thread.quit();
				if (!this.pairedOk) {
					this.stateLock.unlock();
					return -2;
				}
			}

			if (this.bluetoothAdapter.isDiscovering()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "is discovering, cancelDisCovery");
				this.bluetoothAdapter.cancelDiscovery();

			}

			// Pairing broadcasts are delivered on a dedicated looper because this thread blocks on
			// pairCondition and cannot receive them itself.
			this.pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
			this.pairingThread.start();
			this.pairingHandler = new Handler(this.pairingThread.getLooper());
			IntentFilter ft1 = new IntentFilter();
			ft1.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
			ft1.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			// 2147483647 is Integer.MAX_VALUE, the highest priority, so these receivers see
			// pairing and bond broadcasts before lower-priority ones.
			ft1.setPriority(2147483647);
			try {
				appContext.registerReceiver(this.pairingRequestReceiver, ft1, null, this.pairingHandler);
			} catch (IllegalStateException e3) {
				e3.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--2-2-");
				this.pairingThread.quit();
				this.stateLock.unlock();
				return -2;
			} catch (Exception e3) {
				e3.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--7--");
				this.pairingThread.quit();
				this.stateLock.unlock();
				return -2;
			}

			this.receiverReady = false;
			BluetoothLog.warn("BluetoothCommManager_noAck", "opendevice()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);

			// The static flag is shared across instances, so the ACL-disconnect receiver is
			// registered once per process. The unregister first clears any stale registration;
			// IllegalArgumentException is expected when none exists.
			if (!connectReceiverRegistered) {
				try {
					appContext.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e4) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "Receiver not registered--8--");
				} catch (Exception e4) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--19--");
				}

				this.broadcastThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
				this.broadcastThread.start();
				this.connectHandler = new Handler(this.broadcastThread.getLooper());
				IntentFilter ft2 = new IntentFilter();
				ft2.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

				ft2.setPriority(2147483647);
				try {
					appContext.registerReceiver(connectStateReceiver, ft2, null, this.connectHandler);
				} catch (IllegalStateException e4) {
					e4.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--3-2-");
					this.pairingThread.quit();
					try {
						appContext.unregisterReceiver(this.pairingRequestReceiver);
					} catch (IllegalArgumentException e) {
						BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-2");
					} catch (Exception e) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--20--");
					}

					this.broadcastThread.quit();
					this.stateLock.unlock();
					return -2;
				} catch (Exception e4) {
					e4.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--8--");
					this.pairingThread.quit();

					try {
						appContext.unregisterReceiver(this.pairingRequestReceiver);
					} catch (IllegalArgumentException e) {
						BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-2");
					} catch (Exception e) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--20--");
					}

					this.broadcastThread.quit();
					this.stateLock.unlock();
					return -2;
				}

				connectReceiverRegistered = true;

			}

			this.setupSuccess = false;
			this.setupThread = new ConnectThread(this, device);
			BluetoothLog.warn("BluetoothCommManager_noAck", "opendevice()--cancelDiscovery");
			this.bluetoothAdapter.cancelDiscovery();
			BluetoothLog.warn("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);

			// A bondPolicy of 0 skips pairing entirely and starts the connect thread at once.
			if (this.bondPolicy == 0) {
				BluetoothLog.warn("BluetoothCommManager_noAck", "par file indicate this phone can not pair here.");
				this.setupThread.setDaemon(true);
				this.setupThread.start();
				this.setState(1);
			} else if (device.getBondState() == 10) {
				this.alreadyBonded = false;

				try {
					if (!BondUtils.createBond(device.getClass(), device)) {
						BluetoothLog.error("BluetoothCommManager_noAck", "ClsUtils.createBond fail.");
						this.setupThread.setDaemon(true);
						this.setupThread.start();
						this.setState(1);
					} else {
						BluetoothLog.warn("BluetoothCommManager_noAck", "opendevice()--wait pair");
						// Blocks this caller for up to 40 s while the pairing receiver runs on its
						// own handler thread. pairCondition is then cleared so a late broadcast
						// has nothing to open.
						boolean pairSignaled = this.pairCondition.block(40000L);
						this.pairCondition.close();
						this.pairCondition = null;
						if (device.getBondState() == 12) {
							this.setupThread.setDaemon(true);
							this.setupThread.start();
							this.setState(1);
						} else {
							BluetoothLog.debug("BluetoothCommManager_noAck",
									"pairing=" + this.pairingInProgress + ",block ret=" + pairSignaled + ",creabBondCount=" + this.bondCount);
							// No pairing activity and a 40 s timeout on pairCondition: the bond
							// was never answered, so a direct connect is attempted anyway with
							// bondResult 0.
							if (!this.pairingInProgress && !pairSignaled) {
								this.bondResult = 0;
								this.setupThread.setDaemon(true);
								this.setupThread.start();
								this.setState(1);
							} else {
								// Pairing is treated as failed, and open returns -2 without
								// starting the connect thread, when the pairing dialog was in
								// progress or fewer than 6 bond attempts were counted. Otherwise
								// the connect thread is still tried with bondResult 0.
								if (this.pairingInProgress || this.bondCount < 6) {
									this.pairingThread.quit();

									try {
										appContext.unregisterReceiver(this.pairingRequestReceiver);
									} catch (IllegalArgumentException e) {
										BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--4");
									} catch (Exception e) {
										BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--21--");
									}

									if (this.broadcastThread != null) {
										this.broadcastThread.quit();
										this.broadcastThread = null;
									} else {
										BluetoothLog.warn("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
									}

									try {
										appContext.unregisterReceiver(connectStateReceiver);
										connectReceiverRegistered = false;
									} catch (IllegalArgumentException e) {
										BluetoothLog.warn("BluetoothCommManager_noAck", "Receiver not registered--133--");
									} catch (Exception e) {
										BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--22--");
									}

									// State 0 is set before the setup thread is cancelled and
									// interrupted. It is only cleared here, so the failure path
									// leaves no reference to a half-started thread.
									this.setState(0);
									if (this.setupThread != null) {
										this.setupThread.cancel3();
										ConnectThread threadTemp = this.setupThread;

										try {
											threadTemp.interrupt();
										} catch (Exception e) {
											BluetoothLog.warn("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
										}

										this.setupThread = null;
									}

									try {
										Thread.sleep(100L);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}

									BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--pair timeout or pinCode wrong");
									this.stateLock.unlock();
									return -2;
								}

								this.bondResult = 0;
								this.setupThread.setDaemon(true);
								this.setupThread.start();
								this.setState(1);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "Exception e--ClsUtils.createBond fail.");
					// After an exception from createBond, the connect is still attempted when
					// setupThread exists. Only a null thread takes the full teardown and returns
					// -2.
					if (this.setupThread != null) {
						this.setupThread.setDaemon(true);
						this.setupThread.start();
						this.setState(1);
					} else {
						BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionThread=null--2--");

						this.pairingThread.quit();
						try {
							appContext.unregisterReceiver(this.pairingRequestReceiver);
						} catch (IllegalArgumentException ex) {
							BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--4");
						} catch (Exception ex) {
							BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--21--");
						}

						if (this.broadcastThread != null) {
							this.broadcastThread.quit();
							this.broadcastThread = null;
						} else {
							BluetoothLog.warn("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
						}

						try {
							appContext.unregisterReceiver(connectStateReceiver);
							connectReceiverRegistered = false;
						} catch (IllegalArgumentException ex) {
							BluetoothLog.warn("BluetoothCommManager_noAck", "Receiver not registered--133--");
						} catch (Exception ex) {
							BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--22--");
						}

						this.setState(0);
						if (this.setupThread != null) {
							this.setupThread.cancel3();
							ConnectThread threadTemp = this.setupThread;
							try {
								threadTemp.interrupt();
							} catch (Exception ex) {
								BluetoothLog.warn("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + ex);
							}

							this.setupThread = null;
						}

						try {
							Thread.sleep(100L);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}

						BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--mSetupConnectionThread=null,return -2");
						this.stateLock.unlock();
						return -2;
					}
				}
			} else {
				this.alreadyBonded = true;
				BluetoothLog.warn("BluetoothCommManager_noAck", "bonded last time, connect directly");
				this.setupThread.setDaemon(true);
				this.setupThread.start();
				this.setState(1);
			}

			long goodNow = System.currentTimeMillis();

			// Every path that starts setupThread ends here. The thread is expected to set
			// setupSuccess and open connectCondition within 60 s; the elapsed time is kept for the
			// -3 check below.
			this.connectCondition.block(60000L);
			this.connectCondition.close();
			goodNow = System.currentTimeMillis() - goodNow;
			bondWaitDone = false;
			// The pairing receiver is dropped on every outcome once the connect wait ends. The
			// connect-state receiver stays registered only on success.
			this.pairingThread.quit();

			try {
				appContext.unregisterReceiver(this.pairingRequestReceiver);
			} catch (IllegalArgumentException ex) {
				BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--6");
			} catch (Exception ex) {
				BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--23--");
			}

			// userBreak is checked even after a successful setup, so a break requested during the
			// wait still tears the link down and returns -2.
			if (this.setupSuccess) {
				if (this.userBreak) {
					BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed,beacuse user BreakOpenProcess--2");
					this.abortSetup();
					this.stateLock.unlock();
					return -2;
				}

				BluetoothLog.error("BluetoothCommManager_noAck", "creat CtrlThread");
				// The control and unpack threads are started before connected is set. The 100 ms
				// sleep gives them time to run before callers see STATE_CONNECTED.
				this.ctrlThread = new CtrlThread(this);
				this.ctrlThread.start();
				BluetoothLog.error("BluetoothCommManager_noAck", "creat UnpackDataThread");
				this.unpackThread = new UnpackDataThread(this);
				this.unpackThread.start();

				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				this.connected = true;
				this.disconnecting = false;
				this.setState(STATE_CONNECTED);
				BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth success");
				this.stateLock.unlock();
				return ret;
			}

			BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionSuccess=" + this.setupSuccess);
			if (this.broadcastThread != null) {
				this.broadcastThread.quit();
				this.broadcastThread = null;
			} else {
				BluetoothLog.warn("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
			}

			try {
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				BluetoothLog.warn("BluetoothCommManager_noAck", "Receiver not registered--133--");
			} catch (Exception e) {
				BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--24--");
			}

			// connectFailed is raised before state 0 so that threads watching the state can tell a
			// failed open from a normal close.
			this.connectFailed = true;
			this.setState(0);
			// CloseWaitThread is expected to open abortWait; the 10 s cap keeps open from hanging
			// if it never does. The setup thread is interrupted afterwards either way.
			if (this.setupThread != null) {
				(new CloseWaitThread(this)).start();
				this.abortWait.block(10000L);
				this.abortWait.close();
				ConnectThread threadTemp = this.setupThread;
				try {
					threadTemp.interrupt();
				} catch (Exception e) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
				}

				this.setupThread = null;
			}

			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed");
			this.stateLock.unlock();
			ret = -2;
			// waited for the full connect timeout
			if (goodNow > 59000L) {
				ret = -3;
			}
		}

		return ret;
	}

}
