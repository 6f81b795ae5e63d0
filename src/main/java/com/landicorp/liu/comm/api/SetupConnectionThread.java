/*
 * Opens a Bluetooth RFCOMM socket to one device on its own thread and hands the connected socket
 * to a ConnectedThread. The constructor picks the starting socket method, delay and pairing
 * setting from stored parameters, base-table defaults or one-shot test values, and creates the
 * first socket. run() connects with it, may retry the same method once, then falls back to methods
 * 1, 3 and 2 in that order, skipping any method whose flag shows it was already tried. State is
 * shared through the BluetoothCommManager instance and its static fields: run() checks abort flags
 * between attempts, saves the winning settings, and reports the outcome through
 * setupConnectionSuccess and connectCondition.
 */
package com.landicorp.liu.comm.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Opens the RFCOMM connection to the device, trying the stored socket method
 * first and falling back to the other methods.
 */
class SetupConnectionThread extends Thread {
	private static final String TAG = "BluetoothCommManager";

	/**
	 * Shared state owner: this thread reads its abort flags and writes lastCmd, lastSubCmd,
	 * pairingDisabled, setupConnectionThread and the connection result on it.
	 */
	final BluetoothCommManager manager;
	private final BluetoothDevice device;
	/**
	 * The socket of the latest attempt; run() replaces it on every fallback so that cancel2()
	 * closes the socket currently in use.
	 */
	private BluetoothSocket socket;

	/**
	 * Settles the method (lastCmd), delay (lastSubCmd) and pairing value (pairingDisabled) on the
	 * manager, then builds the socket for that method. No connection is made here; run() does
	 * that.
	 */
	public SetupConnectionThread(BluetoothCommManager bluetoothCommManager, BluetoothDevice device) {
		manager = bluetoothCommManager;
		this.device = device;

		// Each flag becomes 1 once its method is chosen, and run() skips fallbacks whose flag is
		// already 1, so a method is not retried by the fallback chain.
		method1Flag = 0;
		method2Flag = 0;
		method3Flag = 0;

		// A null result means nothing usable was stored, so the manager's commParam base values
		// are used instead.
		BluetoothCommParam xparam = BluetoothCommManager.loadParams(manager, BluetoothCommManager.context);
		BluetoothSocket mmSocket = null;
		if (xparam == null) {
			BluetoothLog.warn(TAG, "load par from FileSystem failed, "
					+ "load it from base table");
			manager.lastCmd = manager.commParam.XCP_getRfCommMethod();
			manager.lastSubCmd = manager.commParam.XCP_getSleepTime();
			manager.pairingDisabled = manager.commParam.XCP_getNeedPair();
			BluetoothLog.warn(TAG, "phone model=" + android.os.Build.MODEL
					+ ",RfCommMethod=" + manager.lastCmd + ",sleepTime="
					+ manager.lastSubCmd + ",needPair=" + manager.pairingDisabled);
		} else {

			BluetoothLog.warn(TAG, "load par from FileSystem successful");
			manager.lastCmd = xparam.XCP_getRfCommMethod();
			manager.lastSubCmd = xparam.XCP_getSleepTime();
			manager.pairingDisabled = xparam.XCP_getNeedPair();

			BluetoothLog.warn(TAG, "phone model=" + android.os.Build.MODEL
					+ ",RfCommMethod=" + manager.lastCmd + ",sleepTime="
					+ manager.lastSubCmd + ",needPair=" + manager.pairingDisabled);
		}

		// When the static enabled flag is set, the static defaultParamA/B/C values replace
		// whatever was loaded.
		if (BluetoothCommManager.enabled) {
			BluetoothLog.warn(TAG,
					"isTestMode-user parameter:needPair="
							+ BluetoothCommManager.defaultParamB + ",rfCommMethod="
							+ BluetoothCommManager.defaultParamA + ",sleepTime="
							+ BluetoothCommManager.defaultParamC);

			manager.pairingDisabled = BluetoothCommManager.defaultParamB;
			manager.lastCmd = BluetoothCommManager.defaultParamA;
			manager.lastSubCmd = BluetoothCommManager.defaultParamC;

		} else {
			BluetoothLog.warn(TAG, "is not in TestMode");
		}

		// Clearing enabled makes the test override one-shot: the next constructor call goes back
		// to stored or base values.
		BluetoothCommManager.enabled = false;

		// The static defaults are overwritten with the settings in effect, so they mirror the
		// current choice; defaultParamA is updated again in run() with the method that actually
		// connected.
		BluetoothCommManager.defaultParamB = manager.pairingDisabled;
		BluetoothCommManager.defaultParamC = manager.lastSubCmd;
		BluetoothCommManager.defaultParamA = manager.lastCmd;
		BluetoothLog.warn(TAG, "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
		// API levels below 10 always start with method 3, whatever was loaded; the value is
		// written to lastCmd so it is also what gets saved.
		if (Build.VERSION.SDK_INT < 10) {
			BluetoothLog
					.warn(TAG, "Build.VERSION.SDK_INT<10,use RfCommMethod 3");
			manager.lastCmd = 3;
		}
		// If socket creation throws, the exception is logged and mmSocket stays null; run() then
		// skips the first attempt and goes straight to the fallbacks.
		try {

			if (manager.lastCmd == 1) {
				BluetoothLog.warn(TAG, "RfCommMethod=1,phone model="
						+ android.os.Build.MODEL);
				method1Flag = 1;
				mmSocket = ClsUtils.createSocket(device.getClass(), device,
						BluetoothCommManager.serviceUuid);
			} else if (manager.lastCmd == 2) {
				BluetoothLog.warn(TAG, "RfCommMethod=2,phone model="
						+ android.os.Build.MODEL);
				method2Flag = 1;
				mmSocket = ClsUtils.createSocket(device.getClass(), device, 6);
			} else if (manager.lastCmd == 3) {
				BluetoothLog.warn(TAG, "RfCommMethod=3,phone model="
						+ android.os.Build.MODEL);

				method3Flag = 1;
				mmSocket = device
						.createRfcommSocketToServiceRecord(BluetoothCommManager.serviceUuid);
			} else {

				// Any lastCmd other than 1, 2 or 3 is treated as 3, and lastCmd is rewritten to 3
				// so later saves record the method really used.
				BluetoothLog.warn(TAG, "RfCommMethod is default,phone model="
						+ android.os.Build.MODEL);

				method3Flag = 1;
				manager.lastCmd = 3;
				mmSocket = device
						.createRfcommSocketToServiceRecord(BluetoothCommManager.serviceUuid);
			}

		} catch (IOException e) {
			BluetoothLog.errorWithThrowable(TAG, "create() failed", e);
		} catch (IllegalArgumentException e) {
			BluetoothLog.errorWithThrowable(TAG, "IllegalArgumentException-", e);
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			BluetoothLog.errorWithThrowable(TAG, "NoSuchMethodException-", e);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			BluetoothLog.errorWithThrowable(TAG, "IllegalAccessException-", e);
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			BluetoothLog.errorWithThrowable(TAG, "InvocationTargetException-", e);
			e.printStackTrace();
		}

		// Published only after the try block, so the field stays null when creation failed.
		this.socket = mmSocket;
	}

	/**
	 * Method-tried markers shared between the constructor and run(); run() tests them both to
	 * decide which defaultParamA value to record and which fallbacks remain.
	 */
	private int method1Flag;// 1
	private int method2Flag;// 2
	private int method3Flag;// 3

	/**
	 * Closes the socket; takes the data lock first unless a read is blocking.
	 */
	public void cancel2() {
		// Only IOException from close() is caught here; the socket is set to null after closing so
		// a second call does nothing.
		try {
			BluetoothLog.warn(TAG, "SetupConnectionThread--cancel()");

			// When connectionOpened is set the socket is closed without taking dataLock.
			if (BluetoothCommManager.connectionOpened) {
				BluetoothLog.warn(TAG,
						"SetupConnectionThread--cancel()--readBlockFlag="
								+ BluetoothCommManager.connectionOpened);
				if (socket != null) {
					socket.close();
					socket = null;
				}

			} else {
				// Otherwise it waits up to 1 s for dataLock. The socket is closed even if the lock
				// was not obtained or the wait was interrupted; in both cases dataLockAcquired
				// stays false.
				boolean dataLockAcquired = false;
				try {
					dataLockAcquired = manager.dataLock.tryLock(1,
							TimeUnit.SECONDS);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				BluetoothLog.warn(TAG,
						"SetupConnectionThread--cancel()--get socketObjectLock");
				if (socket != null) {
					socket.close();
					socket = null;
				}

				// Unlock only what was locked; calling unlock() without holding a
				// ReentrantLock-style lock throws IllegalMonitorStateException.
				if (dataLockAcquired) {
					manager.dataLock.unlock();
				}

			}

		} catch (IOException e2) {
			BluetoothLog.errorWithThrowable(TAG,
					"unable to close socket,socket during connection failure",
					e2);
		}

	}

	/**
	 * Runs the connection attempts in order: the configured method, an optional 3 s retry of that
	 * method, then fallbacks to methods 1, 3 and 2. Every failure return opens connectCondition
	 * with setupConnectionSuccess false, except the setupAborted returns, which increment passkey
	 * and return without opening it. After a success the chosen settings are saved and sent to the
	 * device.
	 */
	@Override
	public void run() {

		BluetoothLog.warn(TAG, "BEGIN ConnectThread ");
		boolean success = false;
		// Abort requested before any attempt: report failure without touching the socket.
		if (manager.userAborted) {
			BluetoothLog.error(TAG, "user BreakOpenProcess--1");
			if (manager.setupConnectionThread != null) {
				manager.setupConnectionThread = null;
			}
			manager.setupConnectionSuccess = false;
			// Opening connectCondition releases whoever waits for the setup result, so it comes
			// after setupConnectionSuccess is written.
			manager.connectCondition.open();
			return;
		}

		// Make a connection to the BluetoothSocket
		BluetoothSocket mmSocket = this.socket;
		if (mmSocket != null) {

			// A stored delay of exactly 1000 takes the short-delay path with a possible retry; any
			// other value takes the single 3 s attempt in the else branch.
			if (manager.lastSubCmd == 1000) {
				try {

					BluetoothLog
							.warn(TAG,
									"BEGIN mmSocket.connect()--0--sleep 1s--par file indicate sleep 1s");
					// Delay before connect(): none if connectTimedOut is set; with pairingDisabled
					// == 1 it is 1 s when bondedLastTime is true, otherwise 3 s; in every other
					// case 1 s. Example: pairingDisabled 1 and bondedLastTime false gives a 3000
					// ms sleep.
					if (BluetoothCommManager.connectTimedOut) {
						BluetoothLog
								.warn(TAG, "user set no delay,so no delay--1");
					} else if (manager.pairingDisabled == 1) {
						if (manager.bondedLastTime) {
							BluetoothLog.warn(TAG,
									"par file indicate need pair,"
											+ "bonded Last Time,so sleep 1s");
							Thread.sleep(1000);
						} else {
							BluetoothLog.warn(TAG,
									"par file indicate need pair,"
											+ "not bonded Last Time,so sleep 3s");
							Thread.sleep(3000);
						}
					} else {
						BluetoothLog.warn(TAG,
								"par file indicate need not pair,so sleep 1s");
						Thread.sleep(1000);
					}

					BluetoothLog.warn(TAG, "BEGIN mmSocket.connect()");
					mmSocket.connect();
					// record which socket method connected
					if (this.method1Flag == 1) {
						BluetoothCommManager.defaultParamA = 1;

					} else if (this.method2Flag == 1) {
						BluetoothCommManager.defaultParamA = 2;

					} else if (this.method3Flag == 1) {
						BluetoothCommManager.defaultParamA = 3;

					}
					// The 1000 ms delay is what worked, so it is what gets saved.
					manager.lastSubCmd = 1000;
					// A pairResult of 0 replaces the saved pairing value; any other pairResult
					// leaves pairingDisabled as loaded.
					if (manager.pairResult == 0) {
						manager.pairingDisabled = manager.pairResult;
					}

					BluetoothCommParam xparam = new BluetoothCommParam(
							manager.lastCmd, manager.lastSubCmd,
							manager.pairingDisabled);
					// A failed save is only logged; the connection still counts as a success.
					boolean ret2 = BluetoothCommManager.saveParams(manager, BluetoothCommManager.context, xparam);
					if (!ret2) {
						BluetoothLog.error(TAG,
								"saveBluetoothCommParameterToFileSystem() failed");
					}
					success = true;

				} catch (IOException e) {
					BluetoothLog.error(TAG,
							"connect failed--1--IOException--message="
									+ e.getMessage());

					// Closes the socket held by the thread registered in
					// manager.setupConnectionThread before any retry builds a new one.
					if (manager.setupConnectionThread != null) {
						manager.setupConnectionThread.cancel2();
					}

					// Any other IOException message, or none, falls through to the 3 s retry
					// below.
					if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
						manager.setupConnectionThread = null;
						manager.setupConnectionSuccess = false;
						manager.connectCondition.open();
						return;
					}
					// try others

				} catch (InterruptedException e) {
					e.printStackTrace();
					BluetoothLog.error(TAG,
							"connect failed--1--InterruptedException");

					if (manager.setupConnectionThread != null) {
						manager.setupConnectionThread.cancel2();
					}

					// try others
				} catch (NullPointerException e) {
					e.printStackTrace();
					BluetoothLog.error(TAG,
							"connect failed--1--NullPointerException");

					if (manager.setupConnectionThread != null) {
						manager.setupConnectionThread.cancel2();
					}

					// try others
				}

				// Setup aborted, return.
				if (manager.setupAborted) {
					BluetoothLog
							.error(TAG,
									"openFailedReturned,setup thread now return--1");
					BluetoothCommManager.passkey++;
					return;
				}

				// Retry stage: runs only when the 1 s attempt failed and the delay is not
				// disabled; with connectTimedOut set the retry is skipped and control goes to the
				// fallbacks.
				if (!success) {

					if (BluetoothCommManager.connectTimedOut) {
						BluetoothLog
								.warn(TAG,
										"user set no delay,so no try delay 3s--1");
					} else {
						try {

							Thread.sleep(1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						// Abort check after the 1 s pause: a user break, calibration, busy state
						// or pairing in progress ends the setup as a failure.
						if (manager.userAborted || manager.calibrating
								|| manager.busy || manager.pairingInProgress) {
							BluetoothLog.error(TAG, "user BreakOpenProcess--2");
							BluetoothLog
									.error(TAG, "isBreakOpenProcess="
											+ manager.userAborted
											+ ",isCalibrating="
											+ manager.calibrating
											+ ",isOpenWithPara="
											+ manager.busy + ",pairing="
											+ manager.pairingInProgress);
							if (manager.setupConnectionThread != null) {
								manager.setupConnectionThread = null;
							}
							manager.setupConnectionSuccess = false;
							manager.connectCondition.open();
							return;
						}
						// Retry the same method with a 3s delay
						try {
							// A new socket is built because the failed one was closed by
							// cancel2(). Methods 1 to 3 are rebuilt as chosen; any other value
							// builds a method-1 socket and marks method 1 as tried.
							if (manager.lastCmd == 1) {
								BluetoothLog.warn(TAG,
										"sleep 1s failed,try sleep 3s--RfCommMethod=1");
								method1Flag = 1;
								mmSocket = ClsUtils.createSocket(device
										.getClass(), device, BluetoothCommManager.serviceUuid);
							} else if (manager.lastCmd == 2) {
								BluetoothLog.warn(TAG,
										"sleep 1s failed,try sleep 3s--RfCommMethod=2");
								method2Flag = 1;
								mmSocket = ClsUtils.createSocket(device
										.getClass(), device, 6);
							} else if (manager.lastCmd == 3) {
								BluetoothLog.warn(TAG,
										"sleep 1s failed,try sleep 3s--RfCommMethod=3");
								method3Flag = 1;
								mmSocket = device
										.createRfcommSocketToServiceRecord(BluetoothCommManager.serviceUuid);
							} else {

								BluetoothLog.warn(TAG,
										"sleep 1s failed,try sleep 3s--RfCommMethod is default");
								method1Flag = 1;
								mmSocket = ClsUtils.createSocket(device
										.getClass(), device, BluetoothCommManager.serviceUuid);
							}
							// Stored before connecting so cancel2() closes this new socket if the
							// attempt fails.
							this.socket = mmSocket;

							if (mmSocket == null) {
								BluetoothLog.error(TAG, "mmSocket == null--1--");
							} else {
								// The retry always waits 3 s before connect(), and on success
								// saves 3000 as the delay.
								Thread.sleep(3000);
								BluetoothLog
										.warn(TAG,
												"BEGIN mmSocket.connect()--0--sleep 1s failed,try sleep 3s-- ");

								mmSocket.connect();
								// record which socket method connected
								if (this.method1Flag == 1) {
									BluetoothCommManager.defaultParamA = 1;

								} else if (this.method2Flag == 1) {
									BluetoothCommManager.defaultParamA = 2;

								} else if (this.method3Flag == 1) {
									BluetoothCommManager.defaultParamA = 3;

								}
								manager.lastSubCmd = 3000;
								if (manager.pairResult == 0) {
									manager.pairingDisabled = manager.pairResult;
								}

								BluetoothCommParam xparam = new BluetoothCommParam(
										manager.lastCmd, manager.lastSubCmd,
										manager.pairingDisabled);
								boolean ret2 = BluetoothCommManager.saveParams(manager, BluetoothCommManager.context, xparam);
								if (!ret2) {
									BluetoothLog
											.error(TAG,
													"saveBluetoothCommParameterToFileSystem() failed");
								}
								success = true;
							}

						} catch (IOException e) {
							BluetoothLog
									.error(TAG,
											"connect failed--1--IOException--message="
													+ e.getMessage());
							if (manager.setupConnectionThread != null) {
								manager.setupConnectionThread.cancel2();
							}

							if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
								manager.setupConnectionThread = null;
								manager.setupConnectionSuccess = false;
								manager.connectCondition.open();
								return;
							}
							// try others

						} catch (InterruptedException e) {
							e.printStackTrace();
							BluetoothLog.error(TAG,
									"connect failed--1--InterruptedException");
							if (manager.setupConnectionThread != null) {
								manager.setupConnectionThread.cancel2();
							}

							// try others
						} catch (IllegalArgumentException e) {
							// Exceptions from building the socket are only printed; success stays
							// false and the fallbacks follow.
							e.printStackTrace();

						} catch (NoSuchMethodException e) {
							e.printStackTrace();

						} catch (IllegalAccessException e) {
							e.printStackTrace();

						} catch (InvocationTargetException e) {
							e.printStackTrace();

						} catch (NullPointerException e) {
							e.printStackTrace();
							BluetoothLog
									.error(TAG,
											"connect failed--2--NullPointerException");
							if (manager.setupConnectionThread != null) {
								manager.setupConnectionThread.cancel2();
							}

							// try others
						}
					}

				}

			} else {
				// Single-attempt path for any stored delay other than 1000: a 3 s pause unless
				// connectTimedOut is set, then connect() once, saving 3000 on success.
				try {
					if (BluetoothCommManager.connectTimedOut) {
						BluetoothLog.warn(TAG,
								"user set no delay,so no delay--2");
					} else {
						Thread.sleep(3000);
					}
					BluetoothLog
							.warn(TAG,
									"BEGIN mmSocket.connect()--0--sleep 3s--par file indicate sleep 3s");

					mmSocket.connect();
					// record which socket method connected
					if (this.method1Flag == 1) {
						BluetoothCommManager.defaultParamA = 1;

					} else if (this.method2Flag == 1) {
						BluetoothCommManager.defaultParamA = 2;

					} else if (this.method3Flag == 1) {
						BluetoothCommManager.defaultParamA = 3;

					}
					manager.lastSubCmd = 3000;
					if (manager.pairResult == 0) {
						manager.pairingDisabled = manager.pairResult;
					}

					BluetoothCommParam xparam = new BluetoothCommParam(
							manager.lastCmd, manager.lastSubCmd,
							manager.pairingDisabled);
					boolean ret2 = BluetoothCommManager.saveParams(manager, BluetoothCommManager.context, xparam);
					if (!ret2) {
						BluetoothLog.error(TAG,
								"saveBluetoothCommParameterToFileSystem() failed");
					}
					success = true;

				} catch (IOException e) {
					BluetoothLog.error(TAG,
							"connect failed--1--IOException--message="
									+ e.getMessage());

					if (manager.setupConnectionThread != null) {
						manager.setupConnectionThread.cancel2();
					}

					// "Host is down" means the device is not reachable, so the remaining fallback
					// methods are skipped and failure is reported at once. An exception without a
					// message is not treated as "Host is down".
					if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
						manager.setupConnectionThread = null;
						manager.setupConnectionSuccess = false;
						manager.connectCondition.open();
						return;
					}
					// try others

				} catch (InterruptedException e) {
					e.printStackTrace();
					BluetoothLog.error(TAG,
							"connect failed--1--InterruptedException");
					if (manager.setupConnectionThread != null) {
						manager.setupConnectionThread.cancel2();
					}

					// try others
				} catch (NullPointerException e) {
					e.printStackTrace();
					BluetoothLog
							.error(TAG,
									"connect failed--3--NullPointerException");
					if (manager.setupConnectionThread != null) {
						manager.setupConnectionThread.cancel2();
					}
					// try others
				}
			}
		} else {
			// No socket was created in the constructor; all fallbacks below still run.
			BluetoothLog.warn(TAG, "mmSocket=null--0--");
		}

		if (manager.setupAborted) {
			BluetoothLog
					.error(TAG,
							"openFailedReturned,setup thread now return--2");
			BluetoothCommManager.passkey++;
			return;
		}

		BluetoothLog.warn(TAG, "phone model=" + android.os.Build.MODEL);

		// Fallback to method 1: needs no success so far, bondCancelled false, API level 10 or
		// higher, and method 1 not yet tried.
		if (!success) {
			if (!manager.bondCancelled) {
				if (Build.VERSION.SDK_INT >= 10) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					// Besides the user abort flags, one specific device model stops here when
					// connectTimedOut is set.
					if (manager.userAborted || manager.calibrating
							|| manager.busy || manager.pairingInProgress
							|| (android.os.Build.MODEL.equals("MX4") && BluetoothCommManager.connectTimedOut)) {
						BluetoothLog.error(TAG, "user BreakOpenProcess--4");
						BluetoothLog
								.error(TAG, "isBreakOpenProcess="
										+ manager.userAborted
										+ ",isCalibrating="
										+ manager.calibrating
										+ ",isOpenWithPara="
										+ manager.busy + ",pairing="
										+ manager.pairingInProgress);
						if (manager.setupConnectionThread != null) {
							manager.setupConnectionThread = null;
						}
						manager.setupConnectionSuccess = false;
						manager.connectCondition.open();
						return;
					}
					if (this.method1Flag == 0) {

						BluetoothLog.warn(TAG,
								"try connect--RfCommMethod=1--sleep 3s ");
						try {
							// The socket and flag are stored before connecting, so if connect()
							// throws, method 1 still counts as tried and cancel2() closes this
							// socket.
							mmSocket = ClsUtils.createSocket(device.getClass(),
									device, BluetoothCommManager.serviceUuid);
							this.socket = mmSocket;
							this.method1Flag = 1;
							try {
								if (mmSocket == null) {
									BluetoothLog.error(TAG,
											"mmSocket == null--2--");
								} else {
									if (BluetoothCommManager.connectTimedOut) {
										BluetoothLog
												.warn(TAG,
														"user set no delay,so no delay--3");
									} else {
										Thread.sleep(3000);
									}
									BluetoothLog.warn(TAG,
											"BEGIN mmSocket.connect()---1 ");

									mmSocket.connect();
									if (this.method1Flag == 1) {
										BluetoothCommManager.defaultParamA = 1;

									}
									// The saved delay comes from the base table, not from the
									// attempt: a base sleep time of 3000 saves 3000, any other
									// value saves 1000, even though the pause just taken was 3 s
									// or none.
									manager.lastCmd = 1;
									if (manager.commParam.XCP_getSleepTime() == 3000) {
										BluetoothLog
												.warn(TAG,
														"para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---1 ");
										manager.lastSubCmd = 3000;
									} else {
										manager.lastSubCmd = 1000;
									}

									if (manager.pairResult == 0) {
										manager.pairingDisabled = manager.pairResult;
									}

									BluetoothCommParam xparam = new BluetoothCommParam(
											manager.lastCmd, manager.lastSubCmd,
											manager.pairingDisabled);
									boolean ret2 = BluetoothCommManager.saveParams(manager, BluetoothCommManager.context,
											xparam);
									if (!ret2) {
										BluetoothLog
												.error(TAG,
														"saveBluetoothCommParameterToFileSystem() failed");
									}

									success = true;

								}
							} catch (IOException e) {
								BluetoothLog
										.error(TAG,
												"connect failed--2--IOException--message="
														+ e.getMessage());
								if (manager.setupConnectionThread != null) {
									manager.setupConnectionThread.cancel2();
								}

								if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
									manager.setupConnectionThread = null;
									manager.setupConnectionSuccess = false;
									manager.connectCondition.open();
									return;
								}
								// try others

							} catch (InterruptedException e) {
								e.printStackTrace();
								BluetoothLog.error(TAG,
										"connect failed--2--InterruptedException");
								if (manager.setupConnectionThread != null) {
									manager.setupConnectionThread.cancel2();
								}

								// try others
							} catch (NullPointerException e) {
								e.printStackTrace();
								BluetoothLog
										.error(TAG,
												"connect failed--4--NullPointerException");
								if (manager.setupConnectionThread != null) {
									manager.setupConnectionThread.cancel2();
								}

								// try others
							}
						} catch (IllegalArgumentException e) {
							BluetoothLog.errorWithThrowable(TAG,
									"IllegalArgumentException-", e);
							e.printStackTrace();
						} catch (NoSuchMethodException e) {
							BluetoothLog.errorWithThrowable(TAG,
									"NoSuchMethodException-", e);
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							BluetoothLog.errorWithThrowable(TAG,
									"IllegalAccessException-", e);
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							BluetoothLog.errorWithThrowable(TAG,
									"InvocationTargetException-", e);
							e.printStackTrace();
						}
					}
				}

			}
		}

		if (manager.setupAborted) {
			BluetoothLog
					.error(TAG,
							"openFailedReturned,setup thread now return--3");
			BluetoothCommManager.passkey++;
			return;
		}

		// Fallback to method 3: no API level check here, only success, bondCancelled and
		// method3Flag, plus the same abort conditions after a 1 s pause.
		if (!success) {
			if (!manager.bondCancelled) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if (manager.userAborted || manager.calibrating
						|| manager.busy
						|| manager.pairingInProgress
						|| (android.os.Build.MODEL.equals("MX4") && BluetoothCommManager.connectTimedOut)) {
					BluetoothLog
							.error(TAG, "isBreakOpenProcess="
									+ manager.userAborted
									+ ",isCalibrating="
									+ manager.calibrating
									+ ",isOpenWithPara="
									+ manager.busy + ",pairing="
									+ manager.pairingInProgress);
					BluetoothLog.error(TAG, "user BreakOpenProcess--5");
					if (manager.setupConnectionThread != null) {
						manager.setupConnectionThread = null;
					}
					manager.setupConnectionSuccess = false;
					manager.connectCondition.open();
					return;
				}

				if (this.method3Flag == 0) {
					BluetoothLog.warn(TAG,
							"try connect--RfCommMethod=3--sleep 3s ");
					android.bluetooth.BluetoothDevice localBluetoothDevice = device;
					try {

						BluetoothLog.warn(TAG, "RfCommMethod=3 ");
						// createRfcommSocketToServiceRecord is the public platform call, so only
						// IOException and IllegalArgumentException are caught around it.
						mmSocket = localBluetoothDevice
								.createRfcommSocketToServiceRecord(BluetoothCommManager.serviceUuid);
						this.socket = mmSocket;
						this.method3Flag = 1;
						try {
							if (mmSocket == null) {
								BluetoothLog.error(TAG,
										"mmSocket == null--3--");
							} else {
								if (BluetoothCommManager.connectTimedOut) {
									BluetoothLog
											.warn(TAG,
													"user set no delay,so no delay--4");
								} else {
									Thread.sleep(3000);
								}
								BluetoothLog.warn(TAG,
										"BEGIN mmSocket.connect()---3 ");

								mmSocket.connect();
								if (this.method3Flag == 1) {
									BluetoothCommManager.defaultParamA = 3;

								}
								// Method 3 connected: lastCmd is saved as 3 with the delay picked
								// from the base table as in the method-1 fallback.
								manager.lastCmd = 3;
								if (manager.commParam.XCP_getSleepTime() == 3000) {
									BluetoothLog
											.warn(TAG,
													"para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---2 ");
									manager.lastSubCmd = 3000;
								} else {
									manager.lastSubCmd = 1000;
								}

								if (manager.pairResult == 0) {
									manager.pairingDisabled = manager.pairResult;
								}

								BluetoothCommParam xparam = new BluetoothCommParam(
										manager.lastCmd, manager.lastSubCmd,
										manager.pairingDisabled);
								boolean ret2 = BluetoothCommManager.saveParams(manager, BluetoothCommManager.context,
										xparam);
								if (!ret2) {
									BluetoothLog
											.error(TAG,
													"saveBluetoothCommParameterToFileSystem() failed");
								}

								success = true;
							}
						}

						catch (IOException e) {
							BluetoothLog
									.error(TAG,
											"connect failed--4--IOException--message="
													+ e.getMessage());
							if (manager.setupConnectionThread != null) {
								manager.setupConnectionThread.cancel2();
							}

							if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
								manager.setupConnectionThread = null;
								manager.setupConnectionSuccess = false;
								manager.connectCondition.open();
								return;
							}
							// try others

						} catch (InterruptedException e) {
							e.printStackTrace();
							BluetoothLog.error(TAG,
									"connect failed--1--InterruptedException");
							if (manager.setupConnectionThread != null) {
								manager.setupConnectionThread.cancel2();
							}

							// try others
						} catch (NullPointerException e) {
							e.printStackTrace();
							BluetoothLog
									.error(TAG,
											"connect failed--6--NullPointerException");
							if (manager.setupConnectionThread != null) {
								manager.setupConnectionThread.cancel2();
							}

							// try others
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						BluetoothLog.errorWithThrowable(TAG,
								"IllegalArgumentException-",e);
						e.printStackTrace();
					}
				}
			}
		}

		if (manager.setupAborted) {
			BluetoothLog
					.error(TAG,
							"openFailedReturned,setup thread now return--4");
			BluetoothCommManager.passkey++;
			return;
		}

		// Last fallback, method 2, under the same conditions as the method-3 fallback.
		if (!success) {

			if (!manager.bondCancelled) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if (manager.userAborted
						|| manager.calibrating
						|| manager.busy
						|| manager.pairingInProgress
						|| (android.os.Build.MODEL.equals("MX4") && BluetoothCommManager.connectTimedOut)) {
					BluetoothLog.error(TAG, "user BreakOpenProcess--6");
					BluetoothLog
							.error(TAG, "isBreakOpenProcess="
									+ manager.userAborted
									+ ",isCalibrating="
									+ manager.calibrating
									+ ",isOpenWithPara="
									+ manager.busy + ",pairing="
									+ manager.pairingInProgress);
					if (manager.setupConnectionThread != null) {
						manager.setupConnectionThread = null;
					}
					manager.setupConnectionSuccess = false;
					manager.connectCondition.open();
					return;
				}
				if (this.method2Flag == 0) {

					BluetoothLog.warn(TAG,
							"try connect--RfCommMethod=2--sleep 3s ");
					android.bluetooth.BluetoothDevice localBluetoothDevice = device;
					try {

						BluetoothLog.warn(TAG, "RfCommMethod=2 ");
						// Same call as the constructor's method-2 branch, including the constant
						// argument 6.
						mmSocket = ClsUtils.createSocket(
								localBluetoothDevice.getClass(),
								localBluetoothDevice, 6);
						this.socket = mmSocket;
						this.method2Flag = 1;
						try {
							if (mmSocket == null) {
								BluetoothLog.error(TAG,
										"mmSocket == null--4--");
							} else {
								if (BluetoothCommManager.connectTimedOut) {
									BluetoothLog.warn(TAG,
											"user set no delay,so no delay--5");
								} else {
									Thread.sleep(3000);
								}
								BluetoothLog
										.warn(TAG,
												"BEGIN mmSocket.connect()---2 ");

								mmSocket.connect();

								if (this.method2Flag == 1) {
									BluetoothCommManager.defaultParamA = 2;

								}

								// On this fallback pairingDisabled is only overwritten when
								// pairResult is 0; the saved method is 2, the method that
								// connected.
								if (manager.pairResult == 0) {
									manager.pairingDisabled = manager.pairResult;
								}

									// Saved as method 2 with the delay picked from the base table:
									// 3000 if the base sleep time is 3000, otherwise 1000.
									manager.lastCmd = 2;
									if (manager.commParam.XCP_getSleepTime() == 3000) {
										BluetoothLog
												.warn(TAG,
														"para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---3 ");
										manager.lastSubCmd = 3000;
									} else {
										manager.lastSubCmd = 1000;
									}

									BluetoothCommParam xparam = new BluetoothCommParam(
											manager.lastCmd,
											manager.lastSubCmd,
											manager.pairingDisabled);
									boolean ret2 = BluetoothCommManager.saveParams(manager, BluetoothCommManager.context,
											xparam);
									if (!ret2) {
										BluetoothLog
												.error(TAG,
														"saveBluetoothCommParameterToFileSystem() failed");
									}

								success = true;
							}
						}

						catch (IOException e) {
							BluetoothLog
									.error(TAG,
											"connect failed--3--IOException--message="
													+ e.getMessage());
							if (manager.setupConnectionThread != null) {
								manager.setupConnectionThread.cancel2();
							}

							if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
								manager.setupConnectionThread = null;
								manager.setupConnectionSuccess = false;
								manager.connectCondition.open();
								return;
							}
							// try others

						} catch (InterruptedException e) {
							e.printStackTrace();
							BluetoothLog
									.error(TAG,
											"connect failed--3--InterruptedException");
							if (manager.setupConnectionThread != null) {
								manager.setupConnectionThread.cancel2();
							}

							// try others
						} catch (NullPointerException e) {
							e.printStackTrace();
							BluetoothLog
									.error(TAG,
											"connect failed--7--NullPointerException");
							if (manager.setupConnectionThread != null) {
								manager.setupConnectionThread.cancel2();
							}

							// try others
						}
					}

					catch (IllegalArgumentException e) {
						e.printStackTrace();

					} catch (NoSuchMethodException e) {
						e.printStackTrace();

					} catch (IllegalAccessException e) {
						e.printStackTrace();

					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}

		}

		// Reset the SetupConnectionThread because we're done
		if (!success) {
			BluetoothLog.error(TAG, "connect failed");
			manager.setupConnectionThread = null;
			manager.setupConnectionSuccess = false;
			manager.connectCondition.open();

		} else {
			BluetoothLog.warn(TAG, "connect ok");

			// Cleared first so the manager no longer sees a setup in progress once the connected
			// thread exists.
			manager.setupConnectionThread = null;

			// A previous ConnectedThread is cancelled before the new one takes over, so only one
			// reads the link.
			if (manager.connectThread != null) {
				manager.connectThread.cancel();
				manager.connectThread = null;
			}

			// Start the thread to manage the connection and perform
			// transmissions
			manager.connectThread = new ConnectedThread(manager, mmSocket);
			manager.connectThread.start();

			try {
				// Short pause so the new ConnectedThread is running before the parameter frame is
				// sent.
				Thread.sleep(100);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}

			// Send the socket method, sleep time and phone model over the link
			if (!manager.bondCancelled) {
				BluetoothLog.warn(TAG, "send PARAMATER");

				// Payload: byte 0 is the method, bytes 1 and 2 the delay as big-endian high and
				// low bytes, then the model name. Example: lastSubCmd 3000 is 0x0BB8, giving hi 11
				// and low 184; 1000 is 0x03E8, giving 3 and 232.
				List<Byte> list = new ArrayList<Byte>();
				byte rfCommMethod = (byte) manager.lastCmd;
				byte sleepTemeHi = (byte) ((manager.lastSubCmd >> 8) & 0xff);
				byte sleepTemeLow = (byte) (manager.lastSubCmd & 0xff);
				String phoneModel = android.os.Build.MODEL;

				BluetoothLog.warn(TAG, "phoneModel =" + phoneModel
						+ ",rfCommMethod = " + rfCommMethod + ",sleepTemeHi="
						+ (int) (sleepTemeHi & 0xff) + ",sleepTemeLow="
						+ (int) (sleepTemeLow & 0xff));
				list.add(rfCommMethod);
				list.add(sleepTemeHi);
				list.add(sleepTemeLow);
				// getBytes() uses the platform default charset and is called again on every pass
				// of the loop.
				for (int i = 0; i < phoneModel.getBytes().length; i++) {
					list.add(phoneModel.getBytes()[i]);
				}

				ResponseFrame responseFrame = new ResponseFrame(
						(byte) 80,
						list);

				// The frame goes out over the new connection before setupConnectionSuccess is set
				// below.
				BluetoothCommManager.exchangeData2(manager, responseFrame);

			}

			// Success is published only after the parameter frame has been sent, then waiters on
			// connectCondition are released.
			manager.setupConnectionSuccess = true;
			manager.connectCondition.open();

		}

	}
}
