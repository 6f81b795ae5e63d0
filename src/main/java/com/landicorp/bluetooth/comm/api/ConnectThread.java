/*
 * Opens an RFCOMM link to one Bluetooth device on its own thread and reports the result through
 * fields of the shared BluetoothCommManager2. The constructor picks three settings: the
 * socket-creation method, the pre-connect delay and the pairing flag. They come from the saved
 * parameter file, or from the manager's commParam when nothing is saved, and test-mode user values
 * override both; it then creates the first socket. run() tries that socket first. If it fails,
 * run() may retry the same method once, then falls back to methods 1, 3 and 2 in that order,
 * skipping any already tried. On success it saves the working settings, hands the socket to the
 * manager, starts an AckThread and signals connectCondition with setupSuccess true.
 */
package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

class ConnectThread extends Thread {
    /**
     * Replaced by each fallback attempt in run(). cancel() closes it and sets it to null; on
     * success it becomes manager.socket and is passed to the new AckThread.
     */
    private BluetoothSocket socket;
    private final BluetoothDevice device;

    /**
     * The three tried-method flags are each 0 or 1, and a flag of 1 makes run() skip that method's
     * fallback stage. Example: with rfCommMethod 2 the constructor sets triedMethod2, so run()
     * falls back to 1 and then 3, and never recreates a method-2 socket.
     */
    private int triedMethod1;
    private int triedMethod2;
    private int triedMethod3;
    /**
     * Shared with the rest of the package. This thread reads its settings and break flags and
     * writes rfCommMethod, sleepTime, needPair, socket, setupThread, setupSuccess and ackThread.
     */
    final BluetoothCommManager2 manager;

    /**
     * Resolves the settings in this order: file first, then commParam, then test-mode values, then
     * a forced method 3 below API level 10. It then creates one socket. Creation failures are
     * logged and leave socket null, which run() treats as a failed first stage rather than an
     * error.
     */
    public ConnectThread(BluetoothCommManager2 manager, BluetoothDevice device) {
        this.manager = manager;
        BluetoothSocket newSocket = null;
        this.device = device;
        triedMethod1 = 0;
        triedMethod2 = 0;
        triedMethod3 = 0;
        // A null result means no saved parameters could be read, so the manager's commParam
        // supplies all three values instead.
        BluetoothCommParam savedParam = manager.loadParam(BluetoothCommManager2.appContext);
        if (savedParam == null) {
            BluetoothLog.warn("BluetoothCommManager_noAck", "load par from FileSystem failed, load it from base table");
            manager.rfCommMethod = manager.commParam.XCP_getRfCommMethod();
            manager.sleepTime = manager.commParam.XCP_getSleepTime();
            manager.needPair = manager.commParam.XCP_getNeedPair();
            BluetoothLog.warn("BluetoothCommManager_noAck", "phone model=" + Build.MODEL + ",RfCommMethod=" + manager.rfCommMethod + ",sleepTime=" + manager.sleepTime + ",needPair=" + manager.needPair);
        } else {
            BluetoothLog.warn("BluetoothCommManager_noAck", "load par from FileSystem successful");
            manager.rfCommMethod = savedParam.XCP_getRfCommMethod();
            manager.sleepTime = savedParam.XCP_getSleepTime();
            manager.needPair = savedParam.XCP_getNeedPair();
            BluetoothLog.warn("BluetoothCommManager_noAck", "phone model=" + Build.MODEL + ",RfCommMethod=" + manager.rfCommMethod + ",sleepTime=" + manager.sleepTime + ",needPair=" + manager.needPair);
        }
        // Test-mode values replace whatever was loaded, whether it came from the file or from
        // commParam.
        if (BluetoothCommManager2.testMode) {
            BluetoothLog.warn("BluetoothCommManager_noAck", "isTestMode-user parameter:needPair=" + BluetoothCommManager2.userNeedPair + ",rfCommMethod=" + BluetoothCommManager2.userRfCommMethod + ",sleepTime=" + BluetoothCommManager2.userSleepTime);
            manager.needPair = BluetoothCommManager2.userNeedPair;
            manager.rfCommMethod = BluetoothCommManager2.userRfCommMethod;
            manager.sleepTime = BluetoothCommManager2.userSleepTime;
        } else {
            BluetoothLog.warn("BluetoothCommManager_noAck", "is not in TestMode");
        }
        // Test mode lasts for one construction only, because the flag is cleared here. The user*
        // fields are set to the effective values, so the next construction made without test mode
        // starts from these same values.
        BluetoothCommManager2.testMode = false;
        BluetoothCommManager2.userNeedPair = manager.needPair;
        BluetoothCommManager2.userSleepTime = manager.sleepTime;
        BluetoothCommManager2.userRfCommMethod = manager.rfCommMethod;
        BluetoothLog.warn("BluetoothCommManager_noAck", "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        // This check runs after the test-mode override, so below API 10 even a user-chosen method
        // becomes 3. run() also skips the method-1 fallback below API 10.
        if (Build.VERSION.SDK_INT < 10) {
            BluetoothLog.warn("BluetoothCommManager_noAck", "Build.VERSION.SDK_INT<10,use RfCommMethod 3");
            manager.rfCommMethod = 3;
        }
        try {
            // Method 1 builds the socket through ClsUtils with the SPP UUID, method 2 through
            // ClsUtils with the integer 6, and method 3 through the public
            // createRfcommSocketToServiceRecord. Any other value (e.g. 0) is rewritten to 3 and
            // handled like method 3.
            if (manager.rfCommMethod == 1) {
                BluetoothLog.warn("BluetoothCommManager_noAck", "RfCommMethod=1,phone model=" + Build.MODEL);
                // The flag is set before creation, so a method 1 that throws here still counts as
                // tried and its fallback stage in run() is skipped.
                triedMethod1 = 1;
                newSocket = ClsUtils.createSocket(device.getClass(), device, BluetoothCommManager2.SPP_UUID);
            } else {
                if (manager.rfCommMethod == 2) {
                    BluetoothLog.warn("BluetoothCommManager_noAck", "RfCommMethod=2,phone model=" + Build.MODEL);
                    triedMethod2 = 1;
                    newSocket = ClsUtils.createSocket(device.getClass(), device, 6);
                } else {
                    if (manager.rfCommMethod == 3) {
                        BluetoothLog.warn("BluetoothCommManager_noAck", "RfCommMethod=3,phone model=" + Build.MODEL);
                        triedMethod3 = 1;
                        newSocket = device.createRfcommSocketToServiceRecord(BluetoothCommManager2.SPP_UUID);
                    } else {
                        BluetoothLog.warn("BluetoothCommManager_noAck", "RfCommMethod is default,phone model=" + Build.MODEL);
                        triedMethod3 = 1;
                        manager.rfCommMethod = 3;
                        newSocket = device.createRfcommSocketToServiceRecord(BluetoothCommManager2.SPP_UUID);
                    }
                }
            }
        } catch (IOException e) {
            // Each catch below only logs. newSocket stays null, so run() goes straight to the
            // fallbacks with i at 0.
            BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "create() failed", e);
        } catch (IllegalArgumentException e) {
            BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "IllegalArgumentException-", e);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "NoSuchMethodException-", e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "IllegalAccessException-", e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "InvocationTargetException-", e);
            e.printStackTrace();
        }
        // The field is written once, at the end, so it holds either a created socket or null and
        // never a partly built value.
        socket = newSocket;
    }

    // Closes the socket; takes the socket lock (waiting at most 1s) unless a read is blocking.
    public void cancel() {
        try {
            BluetoothLog.warn("BluetoothCommManager_noAck", "SetupConnectionThread--cancel()");
            // While a read is flagged as blocking, the socket is closed without touching dataLock.
            if (BluetoothCommManager2.readBlockFlag) {
                BluetoothLog.warn("BluetoothCommManager_noAck", "SetupConnectionThread--cancel()--readBlockFlag=" + BluetoothCommManager2.readBlockFlag);
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } else {
                boolean bool = false;
                try {
                    // Waits up to one second for dataLock. If it times out or is interrupted, bool
                    // stays false and the socket is closed anyway. The unlock runs only when the
                    // lock was actually acquired.
                    bool = this.manager.dataLock.tryLock(1L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                BluetoothLog.warn("BluetoothCommManager_noAck", "SetupConnectionThread--cancel()--get socketObjectLock");
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
                if (bool)
                    this.manager.dataLock.unlock();
            }
            // If close() throws, the assignment to null is skipped, so socket keeps the old
            // reference after the error is logged.
            return;
        } catch (IOException e) {
            BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "unable to close socket,socket during connection failure", e);
        }
    }

    @Override
    public void run() {
        // Success flag for the whole attempt. It is 1 once a connect() has returned and the save
        // step has run, and 0 otherwise. Each later stage runs only while it is 0, and the final
        // check turns 0 into a reported failure.
        int i = 0;
        BluetoothLog.warn("BluetoothCommManager_noAck", "BEGIN ConnectThread ");
        // A break requested before this thread started ends it at once, with no connect attempt.
        // setupSuccess is set false before connectCondition is opened, so whatever runs after the
        // signal sees the failure.
        if (this.manager.userBreak) {
            BluetoothLog.error("BluetoothCommManager_noAck", "user BreakOpenProcess--1");
            if (this.manager.setupThread != null) {
                this.manager.setupThread = null;
            }
            this.manager.setupSuccess = false;
            this.manager.connectCondition.open();
            return;
        }
        // A null socket means creation failed in the constructor, so this whole first stage is
        // skipped with i at 0.
        if (socket != null) {
            // Only the exact value 1000 takes the short-delay path with a same-method retry. Any
            // other sleepTime, e.g. 3000 or 0, takes the else branch: a 3s delay and a single
            // attempt.
            if (this.manager.sleepTime == 1000) {
                try {
                    BluetoothLog.warn("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()--0--sleep 1s--par file indicate sleep 1s");
                    // With bondWaitDone set, connect() is called with no delay. Otherwise the
                    // delay is 3s only when pairing is needed and the device was not bonded last
                    // time, and 1s in every other case.
                    if (BluetoothCommManager2.bondWaitDone) {
                        BluetoothLog.warn("BluetoothCommManager_noAck", "user set no delay,so no delay--1");
                    } else if (this.manager.needPair == 1) {
                        if (this.manager.alreadyBonded) {
                            BluetoothLog.warn("BluetoothCommManager_noAck", "par file indicate need pair,bonded Last Time,so sleep 1s");
                            Thread.sleep(1000L);
                        } else {
                            BluetoothLog.warn("BluetoothCommManager_noAck", "par file indicate need pair,not bonded Last Time,so sleep 3s");
                            Thread.sleep(3000L);
                        }
                    } else {
                        BluetoothLog.warn("BluetoothCommManager_noAck", "par file indicate need not pair,so sleep 1s");
                        Thread.sleep(1000L);
                    }
                    BluetoothLog.warn("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()");
                    this.socket.connect();
                    // The first tried-method flag that is set decides the value recorded in
                    // userRfCommMethod. The check order is 1, then 2, then 3. If more than one
                    // flag is set, the lower method number wins, not the method that actually
                    // connected last.
                    if (this.triedMethod1 == 1) {
                        BluetoothCommManager2.userRfCommMethod = 1;
                    } else if (this.triedMethod2 == 1) {
                        BluetoothCommManager2.userRfCommMethod = 2;
                    } else if (this.triedMethod3 == 1) {
                        BluetoothCommManager2.userRfCommMethod = 3;
                    }
                    // The 1s path worked, so 1000 is saved for next time. needPair is replaced
                    // only when bondResult is 0, which means a saved needPair of 1 becomes 0 only
                    // after a bond result of 0.
                    this.manager.sleepTime = 1000;
                    if (this.manager.bondResult == 0) {
                        this.manager.needPair = this.manager.bondResult;
                    }
                    BluetoothCommParam commParam = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);
                    // The outcome of the save does not decide success. Both branches set i to 1,
                    // and a failed save is only logged.
                    boolean saved = this.manager.saveParam(BluetoothCommManager2.appContext, commParam);
                    if (!saved) {
                        BluetoothLog.error("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                        i = 1;
                    } else {
                        i = 1;
                    }
                } catch (IOException e) {
                    BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--1--IOException--message=" + e.getMessage());
                    // Whatever thread is registered as manager.setupThread is cancelled on every
                    // connect failure, before deciding whether to continue.
                    if (this.manager.setupThread != null)
                        this.manager.setupThread.cancel();
                    // A "Host is down" message ends the whole attempt immediately and skips every
                    // remaining fallback. Any other IOException falls through to the next stage.
                    // An IOException with no message is treated like any other non-"Host is down"
                    // failure.
                    if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
                        this.manager.setupThread = null;
                        this.manager.setupSuccess = false;
                        this.manager.connectCondition.open();
                        return;
                    }
                    // Any IOException other than "Host is down" leaves i at 0, so the
                    // connectFailed check and the retry below run next.
                    i = 0;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--1--InterruptedException");
                    if (this.manager.setupThread != null)
                        this.manager.setupThread.cancel();
                    i = 0;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--1--NullPointerException");
                    if (this.manager.setupThread != null)
                        this.manager.setupThread.cancel();
                    i = 0;
                }
                // This connectFailed exit increments openFailedCount and returns. Unlike the break
                // and failure exits, it does not set setupSuccess, clear setupThread or open
                // connectCondition. The same check follows every later stage.
                if (this.manager.connectFailed) {
                    BluetoothLog.error("BluetoothCommManager_noAck", "openFailedReturned,setup thread now return--1");
                    BluetoothCommManager2.openFailedCount = 1 + BluetoothCommManager2.openFailedCount;
                    return;
                }
                // The same-method retry exists only on the 1s path and only when bondWaitDone is
                // false. With bondWaitDone set, control goes straight to the method-1 fallback.
                if (i == 0) {
                    if (BluetoothCommManager2.bondWaitDone) {
                        BluetoothLog.warn("BluetoothCommManager_noAck", "user set no delay,so no try delay 3s--1");
                    } else {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The break conditions are rechecked after the 1s pause. Any of userBreak,
                        // calibrating, deviceFound or pairingInProgress abandons the attempt with
                        // setupSuccess false.
                        if ((this.manager.userBreak) || (this.manager.calibrating) || (this.manager.deviceFound) || (this.manager.pairingInProgress)) {
                            BluetoothLog.error("BluetoothCommManager_noAck", "user BreakOpenProcess--2");
                            BluetoothLog.error("BluetoothCommManager_noAck", "isBreakOpenProcess=" + this.manager.userBreak + ",isCalibrating=" + this.manager.calibrating + ",isOpenWithPara=" + this.manager.deviceFound + ",pairing=" + this.manager.pairingInProgress);
                            if (this.manager.setupThread != null)
                                this.manager.setupThread = null;
                            this.manager.setupSuccess = false;
                            this.manager.connectCondition.open();
                            return;
                        }
                        // retry once with a fresh socket and a 3s delay
                        try {
                            // The socket is rebuilt with the same method as the first try. An
                            // rfCommMethod outside 1 to 3 uses method 1 here, while the
                            // constructor maps such a value to method 3.
                            if (this.manager.rfCommMethod == 1) {
                                BluetoothLog.warn("BluetoothCommManager_noAck", "sleep 1s failed,try sleep 3s--RfCommMethod=1");
                                this.triedMethod1 = 1;
                                this.socket = ClsUtils.createSocket(this.device.getClass(), this.device, BluetoothCommManager2.SPP_UUID);
                            } else if (this.manager.rfCommMethod == 2) {
                                BluetoothLog.warn("BluetoothCommManager_noAck", "sleep 1s failed,try sleep 3s--RfCommMethod=2");
                                this.triedMethod2 = 1;
                                this.socket = ClsUtils.createSocket(this.device.getClass(), this.device, 6);
                            } else {
                                if (this.manager.rfCommMethod == 3) {
                                    BluetoothLog.warn("BluetoothCommManager_noAck", "sleep 1s failed,try sleep 3s--RfCommMethod=3");
                                    this.triedMethod3 = 1;
                                    this.socket = this.device.createRfcommSocketToServiceRecord(BluetoothCommManager2.SPP_UUID);
                                } else {
                                    BluetoothLog.warn("BluetoothCommManager_noAck", "sleep 1s failed,try sleep 3s--RfCommMethod is default");
                                    this.triedMethod1 = 1;
                                    this.socket = ClsUtils.createSocket(this.device.getClass(), this.device, BluetoothCommManager2.SPP_UUID);
                                }
                            }
                            // A null socket skips the connect and leaves i at 0 from the first
                            // failure.
                            if (this.socket == null) {
                                BluetoothLog.error("BluetoothCommManager_noAck", "mmSocket == null--1--");
                            } else {
                                Thread.sleep(3000L);
                                BluetoothLog.warn("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()--0--sleep 1s failed,try sleep 3s-- ");
                                this.socket.connect();
                                if (this.triedMethod1 == 1) {
                                    BluetoothCommManager2.userRfCommMethod = 1;
                                } else if (this.triedMethod2 == 1) {
                                    BluetoothCommManager2.userRfCommMethod = 2;
                                } else if (this.triedMethod3 == 1) {
                                    BluetoothCommManager2.userRfCommMethod = 3;
                                }
                                // The retry succeeded only after the 3s delay, so 3000 is saved.
                                // The next construction therefore takes the 3s branch directly.
                                this.manager.sleepTime = 3000;
                                if (this.manager.bondResult == 0) {
                                    this.manager.needPair = this.manager.bondResult;
                                }
                                BluetoothCommParam commParam = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);
                                boolean saved = this.manager.saveParam(BluetoothCommManager2.appContext, commParam);
                                if (!saved) {
                                    BluetoothLog.error("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                                    i = 1;
                                } else {
                                    i = 1;
                                }
                            }
                        } catch (IOException e) {
                            BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--1--IOException--message=" + e.getMessage());
                            if (this.manager.setupThread != null)
                                this.manager.setupThread.cancel();
                            if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
                                this.manager.setupThread = null;
                                this.manager.setupSuccess = false;
                                this.manager.connectCondition.open();
                                return;
                            }
                            i = 0;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--1--InterruptedException");
                            if (this.manager.setupThread != null)
                                this.manager.setupThread.cancel();
                            i = 0;
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            i = 0;
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                            i = 0;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            i = 0;
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                            i = 0;
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--2--NullPointerException");
                            if (this.manager.setupThread != null)
                                this.manager.setupThread.cancel();
                            i = 0;
                        }
                    }
                }
            } else {
                // The 3s path: one connect after a 3s delay, or after no delay when bondWaitDone
                // is set. A failure here goes straight to the fallbacks with no same-method retry.
                try {
                    if (BluetoothCommManager2.bondWaitDone) {
                        BluetoothLog.warn("BluetoothCommManager_noAck", "user set no delay,so no delay--2");
                    } else {
                        Thread.sleep(3000L);
                    }
                    BluetoothLog.warn("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()--0--sleep 3s--par file indicate sleep 3s");
                    this.socket.connect();
                    if (this.triedMethod1 == 1) {
                        BluetoothCommManager2.userRfCommMethod = 1;
                    } else if (this.triedMethod2 == 1) {
                        BluetoothCommManager2.userRfCommMethod = 2;
                    } else if (this.triedMethod3 == 1) {
                        BluetoothCommManager2.userRfCommMethod = 3;
                    }
                    // The 3000 saved here matches the delay used, even when bondWaitDone skipped
                    // that delay.
                    this.manager.sleepTime = 3000;
                    if (this.manager.bondResult == 0) {
                        this.manager.needPair = this.manager.bondResult;
                    }
                    BluetoothCommParam commParam = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);
                    boolean saved = this.manager.saveParam(BluetoothCommManager2.appContext, commParam);
                    if (!saved) {
                        BluetoothLog.error("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                        i = 1;
                    } else {
                        i = 1;
                    }
                } catch (IOException e) {
                    BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--1--IOException--message=" + e.getMessage());
                    if (this.manager.setupThread != null)
                        this.manager.setupThread.cancel();
                    if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
                        this.manager.setupThread = null;
                        this.manager.setupSuccess = false;
                        this.manager.connectCondition.open();
                        return;
                    }
                    i = 0;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--1--InterruptedException");
                    if (this.manager.setupThread != null)
                        this.manager.setupThread.cancel();
                    i = 0;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--3--NullPointerException");
                    if (this.manager.setupThread != null)
                        this.manager.setupThread.cancel();
                    i = 0;
                }
            }
        } else {
            // The constructor could not create a socket, so the first stage counts as failed and
            // the fallbacks decide the result.
            BluetoothLog.warn("BluetoothCommManager_noAck", "mmSocket=null--0--");
            i = 0;
        }
        if (this.manager.connectFailed) {
            BluetoothLog.error("BluetoothCommManager_noAck", "openFailedReturned,setup thread now return--2");
            BluetoothCommManager2.openFailedCount = 1 + BluetoothCommManager2.openFailedCount;
            return;
        }
        BluetoothLog.warn("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);
        // fallback: RfComm method 1
        if ((i == 0) && (!this.manager.bondRequested) && (Build.VERSION.SDK_INT >= 10)) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Besides the four break flags, the model string "MX4" combined with bondWaitDone also
            // ends the attempt here, and at the start of the two later fallbacks.
            if ((this.manager.userBreak) || (this.manager.calibrating) || (this.manager.deviceFound) || (this.manager.pairingInProgress) || ((Build.MODEL.equals("MX4")) && (BluetoothCommManager2.bondWaitDone))) {
                BluetoothLog.error("BluetoothCommManager_noAck", "user BreakOpenProcess--4");
                BluetoothLog.error("BluetoothCommManager_noAck", "isBreakOpenProcess=" + this.manager.userBreak + ",isCalibrating=" + this.manager.calibrating + ",isOpenWithPara=" + this.manager.deviceFound + ",pairing=" + this.manager.pairingInProgress);
                if (this.manager.setupThread != null)
                    this.manager.setupThread = null;
                this.manager.setupSuccess = false;
                this.manager.connectCondition.open();
                return;
            }
            // Skipped when method 1 was already tried, either by the constructor or by the
            // same-method retry.
            if (this.triedMethod1 == 0) {
                BluetoothLog.warn("BluetoothCommManager_noAck", "try connect--RfCommMethod=1--sleep 3s ");
                try {
                    this.socket = ClsUtils.createSocket(this.device.getClass(), this.device, BluetoothCommManager2.SPP_UUID);
                    // Here the flag is set only after creation succeeds, unlike in the
                    // constructor. A reflection exception therefore leaves triedMethod1 at 0, but
                    // no later stage reads it again.
                    this.triedMethod1 = 1;
                    try {
                        if (this.socket == null) {
                            BluetoothLog.error("BluetoothCommManager_noAck", "mmSocket == null--2--");
                        } else {
                            if (BluetoothCommManager2.bondWaitDone)
                                BluetoothLog.warn("BluetoothCommManager_noAck", "user set no delay,so no delay--3");
                            else
                                Thread.sleep(3000L);
                            BluetoothLog.warn("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()---1 ");
                            this.socket.connect();
                            if (this.triedMethod1 == 1) {
                                BluetoothCommManager2.userRfCommMethod = 1;
                            }
                            // The method that connected is saved. The saved sleepTime is copied
                            // from commParam's value, 3000 if it is exactly 3000 and 1000
                            // otherwise, and does not depend on the delay used here. Example:
                            // commParam sleepTime 3000 with bondWaitDone set saves 3000 although
                            // no delay ran.
                            this.manager.rfCommMethod = 1;
                            if (this.manager.commParam.XCP_getSleepTime() == 3000) {
                                BluetoothLog.warn("BluetoothCommManager_noAck", "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---1 ");
                                this.manager.sleepTime = 3000;
                            } else {
                                this.manager.sleepTime = 1000;
                            }
                            if (this.manager.bondResult == 0) {
                                this.manager.needPair = this.manager.bondResult;
                            }
                            BluetoothCommParam commParam = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);

                            boolean saved = this.manager.saveParam(BluetoothCommManager2.appContext, commParam);
                            if (!saved) {
                                BluetoothLog.error("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                                i = 1;
                            } else {
                                i = 1;
                            }
                        }
                    } catch (IOException e) {
                        // As in the first stage, "Host is down" ends everything with setupSuccess
                        // false, and any other IOException moves on to the method-3 fallback.
                        BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--2--IOException--message=" + e.getMessage());
                        if (this.manager.setupThread != null)
                            this.manager.setupThread.cancel();
                        if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
                            this.manager.setupThread = null;
                            this.manager.setupSuccess = false;
                            this.manager.connectCondition.open();
                            return;
                        }
                        i = 0;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--2--InterruptedException");
                        if (this.manager.setupThread != null)
                            this.manager.setupThread.cancel();
                        i = 0;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--4--NullPointerException");
                        if (this.manager.setupThread != null)
                            this.manager.setupThread.cancel();
                        i = 0;
                    }
                } catch (IllegalArgumentException e) {
                    BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "IllegalArgumentException-", e);
                    e.printStackTrace();
                    i = 0;
                } catch (NoSuchMethodException e) {
                    BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "NoSuchMethodException-", e);
                    e.printStackTrace();
                    i = 0;
                } catch (IllegalAccessException e) {
                    BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "IllegalAccessException-", e);
                    e.printStackTrace();
                    i = 0;
                } catch (InvocationTargetException e) {
                    BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "InvocationTargetException-", e);
                    e.printStackTrace();
                    i = 0;
                }
            }
        }

        if (this.manager.connectFailed) {
            BluetoothLog.error("BluetoothCommManager_noAck", "openFailedReturned,setup thread now return--3");
            BluetoothCommManager2.openFailedCount = 1 + BluetoothCommManager2.openFailedCount;
            return;
        }
        // fallback: RfComm method 3
        if ((i == 0) && (!this.manager.bondRequested)) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if ((this.manager.userBreak) || (this.manager.calibrating) || (this.manager.deviceFound) || (this.manager.pairingInProgress) || ((Build.MODEL.equals("MX4")) && (BluetoothCommManager2.bondWaitDone))) {
                BluetoothLog.error("BluetoothCommManager_noAck", "isBreakOpenProcess=" + this.manager.userBreak + ",isCalibrating=" + this.manager.calibrating + ",isOpenWithPara=" + this.manager.deviceFound + ",pairing=" + this.manager.pairingInProgress);
                BluetoothLog.error("BluetoothCommManager_noAck", "user BreakOpenProcess--5");
                if (this.manager.setupThread != null)
                    this.manager.setupThread = null;
                this.manager.setupSuccess = false;
                this.manager.connectCondition.open();
                return;
            }
            // Skipped when the constructor already used method 3, including the default case that
            // mapped an unknown method value to 3.
            if (this.triedMethod3 == 0) {
                BluetoothLog.warn("BluetoothCommManager_noAck", "try connect--RfCommMethod=3--sleep 3s ");
                try {
                    BluetoothLog.warn("BluetoothCommManager_noAck", "RfCommMethod=3 ");
                    this.socket = this.device.createRfcommSocketToServiceRecord(BluetoothCommManager2.SPP_UUID);
                    this.triedMethod3 = 1;
                    try {
                        if (this.socket == null) {
                            BluetoothLog.error("BluetoothCommManager_noAck", "mmSocket == null--3--");
                        } else {
                            if (BluetoothCommManager2.bondWaitDone) {
                                BluetoothLog.warn("BluetoothCommManager_noAck", "user set no delay,so no delay--4");
                            } else {
                                Thread.sleep(3000L);
                            }
                            BluetoothLog.warn("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()---3 ");
                            this.socket.connect();
                            if (this.triedMethod3 == 1)
                                BluetoothCommManager2.userRfCommMethod = 3;
                            // Like the method-1 fallback: rfCommMethod 3 is saved, and the saved
                            // sleepTime follows commParam (3000 or 1000), not the delay just used.
                            this.manager.rfCommMethod = 3;
                            if (this.manager.commParam.XCP_getSleepTime() == 3000) {
                                BluetoothLog.warn("BluetoothCommManager_noAck", "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---2 ");
                                this.manager.sleepTime = 3000;
                            } else {
                                this.manager.sleepTime = 1000;
                            }
                            if (this.manager.bondResult == 0) {
                                this.manager.needPair = this.manager.bondResult;
                            }
                            BluetoothCommParam commParam = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);

                            boolean saved = this.manager.saveParam(BluetoothCommManager2.appContext, commParam);
                            if (!saved) {
                                BluetoothLog.error("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                                i = 1;
                            } else {
                                i = 1;
                            }
                        }
                    } catch (IOException e) {
                        BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--4--IOException--message=" + e.getMessage());
                        if (this.manager.setupThread != null)
                            this.manager.setupThread.cancel();
                        if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
                            this.manager.setupThread = null;
                            this.manager.setupSuccess = false;
                            this.manager.connectCondition.open();
                            return;
                        }
                        i = 0;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--1--InterruptedException");
                        if (this.manager.setupThread != null)
                            this.manager.setupThread.cancel();
                        i = 0;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--6--NullPointerException");
                        if (this.manager.setupThread != null)
                            this.manager.setupThread.cancel();
                        i = 0;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    i = 0;
                } catch (IllegalArgumentException e) {
                    BluetoothLog.errorWithThrowable("BluetoothCommManager_noAck", "IllegalArgumentException-", e);
                    e.printStackTrace();
                    i = 0;
                }
            }
        }

        if (this.manager.connectFailed) {
            BluetoothLog.error("BluetoothCommManager_noAck", "openFailedReturned,setup thread now return--4");
            BluetoothCommManager2.openFailedCount = 1 + BluetoothCommManager2.openFailedCount;
            return;
        }
        // fallback: RfComm method 2
        if ((i == 0) && (!this.manager.bondRequested)) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if ((this.manager.userBreak) || (this.manager.calibrating) || (this.manager.deviceFound) || (this.manager.pairingInProgress) || ((Build.MODEL.equals("MX4")) && (BluetoothCommManager2.bondWaitDone))) {
                BluetoothLog.error("BluetoothCommManager_noAck", "user BreakOpenProcess--6");
                BluetoothLog.error("BluetoothCommManager_noAck", "isBreakOpenProcess=" + this.manager.userBreak + ",isCalibrating=" + this.manager.calibrating + ",isOpenWithPara=" + this.manager.deviceFound + ",pairing=" + this.manager.pairingInProgress);
                if (this.manager.setupThread != null)
                    this.manager.setupThread = null;
                this.manager.setupSuccess = false;
                this.manager.connectCondition.open();
                return;
            }
            // Skipped when method 2 was tried by the constructor or by the same-method retry.
            if (this.triedMethod2 == 0) {
                BluetoothLog.warn("BluetoothCommManager_noAck", "try connect--RfCommMethod=2--sleep 3s ");
                try {
                    BluetoothLog.warn("BluetoothCommManager_noAck", "RfCommMethod=2 ");
                    // Uses the same ClsUtils overload with the integer 6 as the constructor's
                    // method 2.
                    this.socket = ClsUtils.createSocket(this.device.getClass(), this.device, 6);
                    this.triedMethod2 = 1;
                    try {
                        if (this.socket == null) {
                            BluetoothLog.error("BluetoothCommManager_noAck", "mmSocket == null--4--");
                        } else {
                            if (BluetoothCommManager2.bondWaitDone) {
                                BluetoothLog.warn("BluetoothCommManager_noAck", "user set no delay,so no delay--5");
                            } else {
                                Thread.sleep(3000L);
                            }
                            BluetoothLog.warn("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()---2 ");
                            this.socket.connect();
                            if (this.triedMethod2 == 1)
                                BluetoothCommManager2.userRfCommMethod = 2;
                            // Like the other fallbacks, method 2 saves the method that connected;
                            // needPair is only overwritten when bondResult is 0.
                            if (this.manager.bondResult == 0) {
                                this.manager.needPair = this.manager.bondResult;
                            }
                            // The saved sleepTime follows commParam here too: exactly 3000 keeps
                            // 3000, and anything else saves 1000.
                            this.manager.rfCommMethod = 2;
                            if (this.manager.commParam.XCP_getSleepTime() == 3000) {
                                BluetoothLog.warn("BluetoothCommManager_noAck", "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---3 ");
                                this.manager.sleepTime = 3000;
                            } else {
                                this.manager.sleepTime = 1000;
                            }
                            BluetoothCommParam commParam = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);

                            boolean saved = this.manager.saveParam(BluetoothCommManager2.appContext, commParam);
                            if (!saved) {
                                BluetoothLog.error("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                                i = 1;
                            } else {
                                i = 1;
                            }
                        }
                    } catch (IOException e) {
                        BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--3--IOException--message=" + e.getMessage());
                        if (this.manager.setupThread != null)
                            this.manager.setupThread.cancel();
                        if (e.getMessage() != null && e.getMessage().contains("Host is down")) {
                            this.manager.setupThread = null;
                            this.manager.setupSuccess = false;
                            this.manager.connectCondition.open();
                            return;
                        }
                        i = 0;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--3--InterruptedException");
                        if (this.manager.setupThread != null)
                            this.manager.setupThread.cancel();
                        i = 0;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        BluetoothLog.error("BluetoothCommManager_noAck", "connect failed--7--NullPointerException");
                        if (this.manager.setupThread != null)
                            this.manager.setupThread.cancel();
                        i = 0;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    i = 0;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    i = 0;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    i = 0;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    i = 0;
                }
            }
        }
        // Reached when no stage connected, or when bondRequested skipped every fallback after a
        // failed first stage. setupSuccess is set false before connectCondition is opened.
        if (i == 0) {
            BluetoothLog.error("BluetoothCommManager_noAck", "connect failed");
            this.manager.setupThread = null;
            this.manager.setupSuccess = false;
            this.manager.connectCondition.open();
            return;
        }

        BluetoothLog.warn("BluetoothCommManager_noAck", "connect ok");

        // Success: the manager takes over this socket, and setupThread is cleared because setup is
        // finished.
        this.manager.socket = this.socket;
        this.manager.setupThread = null;
        // Any previous AckThread is cancelled and dropped before a new one is started on the fresh
        // socket, so the manager's ackThread field holds only the new thread.
        if (this.manager.ackThread != null) {
            this.manager.ackThread.cancel();
            this.manager.ackThread = null;
        }
        this.manager.ackThread = new AckThread(this.manager, this.socket);
        this.manager.ackThread.start();

        // A 100ms pause after starting the AckThread, before success is signalled. An interrupt
        // here is printed and the success still goes ahead.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // setupSuccess is written before connectCondition is opened, so whatever runs after the
        // signal reads true.
        this.manager.setupSuccess = true;
        this.manager.connectCondition.open();
    }

}
