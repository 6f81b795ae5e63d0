/*
 * Opens an RFCOMM connection to one Bluetooth device for a BluetoothCommManager3 on a worker
 * thread, trying up to three socket-creation methods. The constructor picks the first method and
 * the delay rule from parameters saved on the file system, the manager's base table or test-mode
 * user values, and then builds the first socket. run() connects after a delay and falls back to
 * methods 1, 3 and 2, in that order, for any not yet tried. Between stages it checks the manager's
 * break and openFailedReturned flags. It reports through openSuccess, connectedSocket, readThread
 * and openCondition, and saves a working choice back to the file system.
 */
package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

/**
 * Holds one target device and the socket for the attempt in progress. The state it reads and
 * writes, such as rfCommMethod, sleepTime, needPair and the abort flags, lives on the shared
 * manager or in statics of BluetoothCommManager3, so every value changed here is still there after
 * the thread ends.
 */
class ConnectThread extends Thread {
    /**
     * This thread reads the manager's flags throughout run() and writes its results (openSuccess,
     * connectedSocket, readThread, connectThread) back to it. Other code can change those flags
     * while this thread sleeps, which is why they are read again before each new attempt.
     */
    final BluetoothCommManager3 manager;
    /**
     * The socket of the current attempt. Each fallback stage replaces it, and cancel4() closes it
     * and sets it to null. On success it becomes manager.connectedSocket and is handed to the new
     * ReadThread. It is null after a failed creation in the constructor, and then run() goes
     * straight to the fallback stages.
     */
    private BluetoothSocket socket;
    private final BluetoothDevice device;
    /**
     * Each flag becomes 1 once a socket of that method is requested and never returns to 0. The
     * fallback stages skip a method whose flag is already 1. After a connect, the flags decide
     * which number is stored in BluetoothCommManager3.userRfCommMethod.
     */
    private int usedMethod1; // 记录当时使用了哪种方式连接
    private int usedMethod2; // 同上
    private int usedMethod3; // 同上

    /**
     * Resolves the three connection parameters onto the manager and creates the first socket.
     * Priority runs from lowest to highest: the file system copy, else the base table; then the
     * test-mode user values; then SDK_INT below 10, which forces method 3. A socket creation
     * failure is only logged and leaves socket null.
     */
    public ConnectThread(BluetoothCommManager3 manager, BluetoothDevice tDevice) {
        this.manager = manager;
        BluetoothSocket tmp = null;
        device = tDevice;
        usedMethod1 = 0;
        usedMethod2 = 0;
        usedMethod3 = 0;
        // A null result means no saved parameters could be loaded, so all three values come from
        // the base table instead.
        BluetoothCommParam btCommParam = manager
                .loadBluetoothCommParameterFromFileSystem(BluetoothCommManager3.context);
        if (btCommParam == null) {
            BluetoothLog
                    .warn("BluetoothCommManager_raw",
                            "load par from FileSystem failed, load it from base table");
            // 从base表读取这些参数，并赋给全局变量
            manager.rfCommMethod = manager.baseTableParam
                    .XCP_getRfCommMethod();
            manager.sleepTime = manager.baseTableParam
                    .XCP_getSleepTime();
            manager.needPair = manager.baseTableParam
                    .XCP_getNeedPair();
            BluetoothLog.warn("BluetoothCommManager_raw", "phone model="
                    + android.os.Build.MODEL + ",RfCommMethod="
                    + manager.rfCommMethod + ",sleepTime="
                    + manager.sleepTime + ",needPair="
                    + manager.needPair);
        } else {
            // When the file system copy loads, it replaces rfCommMethod, sleepTime and needPair
            // together; no single value is mixed in from the base table.
            BluetoothLog.warn("BluetoothCommManager_raw",
                    "load par from FileSystem successful");

            // 从btCommpara.xml载读取这些参数，并赋给全局变量
            manager.rfCommMethod = btCommParam.XCP_getRfCommMethod();
            manager.sleepTime = btCommParam.XCP_getSleepTime();
            manager.needPair = btCommParam.XCP_getNeedPair();
            BluetoothLog.warn("BluetoothCommManager_raw", "phone model="
                    + android.os.Build.MODEL + ",RfCommMethod="
                    + manager.rfCommMethod + ",sleepTime="
                    + manager.sleepTime + ",needPair="
                    + manager.needPair);
        }
        // In test mode, userNeedPair, userRfCommMethod and userSleepTime replace whatever was
        // loaded, whichever source it came from.
        if (BluetoothCommManager3.isTestMode) {
            BluetoothLog
                    .warn("BluetoothCommManager_raw",
                            "isTestMode-user parameter:needPair="
                                    + BluetoothCommManager3.userNeedPair
                                    + ",rfCommMethod="
                                    + BluetoothCommManager3.userRfCommMethod
                                    + ",sleepTime="
                                    + BluetoothCommManager3.userSleepTime);
            manager.needPair = BluetoothCommManager3.userNeedPair;
            manager.rfCommMethod = BluetoothCommManager3.userRfCommMethod;
            manager.sleepTime = BluetoothCommManager3.userSleepTime;
        } else {
            BluetoothLog.warn("BluetoothCommManager_raw", "is not in TestMode");
        }
        // Clearing isTestMode makes the override last for one thread only, so the next
        // ConnectThread loads from the file system or the base table again. The user statics are
        // then set to the values in effect. A later test-mode run that leaves them unchanged
        // therefore repeats this run's choice.
        BluetoothCommManager3.isTestMode = false;
        // 默认参数
        BluetoothCommManager3.userNeedPair = manager.needPair;
        BluetoothCommManager3.userSleepTime = manager.sleepTime;
        BluetoothCommManager3.userRfCommMethod = manager.rfCommMethod;
        BluetoothLog.warn("BluetoothCommManager_raw",
                "Build.VERSION.SDK_INT=" + android.os.Build.VERSION.SDK_INT);

        // Example: on SDK_INT 9 with rfCommMethod 1 from the file, the method becomes 3 here and
        // usedMethod3 is set below. In run(), the method-1 fallback stage is then skipped by its
        // SDK check and the method-3 stage by usedMethod3, so only method 2 remains as a different
        // method.
        if (android.os.Build.VERSION.SDK_INT < 10)
        {
            BluetoothLog.warn("BluetoothCommManager_raw",
                    "Build.VERSION.SDK_INT<10,use RfCommMethod 3");
            manager.rfCommMethod = 3; // 使用第三种
        }

        // Every branch sets exactly one usedMethod flag, and it is set before creation, so the
        // flag is 1 even when creation throws. Methods 1 and 2 go through ClsUtils.createSocket
        // with the device's class: method 1 passes MY_UUID and method 2 passes the integer 6.
        // Method 3 uses the public createRfcommSocketToServiceRecord with MY_UUID.
        try {
            // Create the socket with the selected RFCOMM method
            if (manager.rfCommMethod == 1) {
                BluetoothLog.warn("BluetoothCommManager_raw", "RfCommMethod=1,phone model="
                        + android.os.Build.MODEL);
                usedMethod1 = 1;
                tmp = ClsUtils.createSocket(device.getClass(),
                        device, BluetoothCommManager3.MY_UUID);
            } else if (manager.rfCommMethod == 2) {
                BluetoothLog.warn("BluetoothCommManager_raw", "RfCommMethod=2,phone model="
                        + android.os.Build.MODEL);
                usedMethod2 = 1;
                tmp = ClsUtils.createSocket(device.getClass(),
                        device, 6);
            } else if (manager.rfCommMethod == 3) {
                BluetoothLog.warn("BluetoothCommManager_raw", "RfCommMethod=3,phone model="
                        + android.os.Build.MODEL);
                usedMethod3 = 1;
                tmp = device
                        .createRfcommSocketToServiceRecord(BluetoothCommManager3.MY_UUID);
            } else {
                // 未知方式，使用方法三
                BluetoothLog.warn("BluetoothCommManager_raw",
                        "RfCommMethod is default,phone model="
                                + android.os.Build.MODEL);
                // Any value other than 1, 2 or 3 is rewritten to 3 on the manager, so later code
                // and any parameters saved after a connect see 3, not the unknown value.
                usedMethod3 = 1;
                manager.rfCommMethod = 3;
                tmp = device
                        .createRfcommSocketToServiceRecord(BluetoothCommManager3.MY_UUID);

            }

        } catch (IOException e) {
            // Creation failures are logged but not rethrown. tmp stays null, so socket is null and
            // run() skips the first attempt. The checked reflection exceptions can only come from
            // ClsUtils.createSocket, that is, from methods 1 and 2.
            BluetoothLog.errorWithThrowable("BluetoothCommManager_raw",
                    "create() failed", e);
        } catch (IllegalArgumentException e) {
            BluetoothLog.errorWithThrowable("BluetoothCommManager_raw",
                    "IllegalArgumentException-", e);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            BluetoothLog.errorWithThrowable("BluetoothCommManager_raw",
                    "NoSuchMethodException-", e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            BluetoothLog.errorWithThrowable("BluetoothCommManager_raw",
                    "IllegalAccessException-", e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            BluetoothLog.errorWithThrowable("BluetoothCommManager_raw",
                    "InvocationTargetException-", e);
            e.printStackTrace();
        }
        socket = tmp;
    }

    /**
     * Closes and clears this thread's socket to abandon an attempt. When readBlockFlag is set, it
     * closes the socket at once without taking the lock. Otherwise it waits up to one second for
     * manager.socketObjectLock and closes the socket whether or not the lock was obtained. It
     * unlocks only if tryLock returned true. An IOException from close is logged and leaves socket
     * non-null.
     */
    public void cancel4() {
        try {
            BluetoothLog.warn("BluetoothCommManager_raw", "SetupConnectionThread--cancel()");
            if (BluetoothCommManager3.readBlockFlag) {
                BluetoothLog.warn("BluetoothCommManager_raw",
                        "SetupConnectionThread--cancel()--readBlockFlag="
                                + BluetoothCommManager3.readBlockFlag);
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } else {
                boolean isGetSocketlock = false;
                // If the wait is interrupted, isGetSocketlock keeps its false value, so the unlock
                // below is skipped and the thread never releases a lock it does not hold.
                try {
                    isGetSocketlock = manager.socketObjectLock.tryLock(1,
                            TimeUnit.SECONDS);
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                }
                BluetoothLog
                        .warn("BluetoothCommManager_raw",
                                "SetupConnectionThread--cancel()--get socketObjectLock");
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
                if (isGetSocketlock) {
                    manager.socketObjectLock.unlock();
                }
            }
        } catch (IOException e) {
            BluetoothLog
                    .errorWithThrowable("BluetoothCommManager_raw",
                            "unable to close socket,socket during connection failure",
                            e);
        }
    }

    /**
     * Makes the connection attempts in a fixed order. Every exit does one of two things. Either it
     * sets openSuccess and then calls openCondition.open(), or, when openFailedReturned is already
     * set, it only increments setupThreadReturnCount and returns without signalling. A "Host is
     * down" failure in any attempt ends the whole run with a failure report.
     */
    @Override
    public void run() {
        // The single success flag. Each later attempt runs only while it is false, and the final
        // block reads it to choose between the success report and the failure report.
        boolean connectOk = false;
        BluetoothLog.warn("BluetoothCommManager_raw", "BEGIN ConnectThread ");

        // A break requested before any attempt ends the thread at once with a failure report.
        // connectThread is cleared so the manager no longer holds a connect thread.
        if (manager.isBreakOpenProcess) {
            BluetoothLog.error("BluetoothCommManager_raw",
                    "user BreakOpenProcess--1");
            if (manager.connectThread != null) {
                manager.connectThread = null;
            }
            manager.openSuccess = false;
            manager.openCondition.open();
            return;
        }
        // With no socket from the constructor, the first attempt is skipped and control goes
        // straight to the openFailedReturned check and the fallback stages.
        if (socket != null) {
            // A sleepTime of 1000 selects the short-delay path, which allows one retry with the
            // same method. Any other value selects a single attempt after a 3-second wait.
            if (manager.sleepTime == 1000) {
                try {
                    BluetoothLog
                            .warn("BluetoothCommManager_raw",
                                    "BEGIN mmSocket.connect()--0--sleep 1s--par file indicate sleep 1s");
                    // Delay before connect: none when noDelay is set; 3 seconds when needPair is 1
                    // and bondedLastTime is false; otherwise 1 second. Example: needPair 1 with
                    // bondedLastTime true waits 1000 ms, the same as needPair 0.
                    if (BluetoothCommManager3.noDelay) {
                        BluetoothLog.warn("BluetoothCommManager_raw",
                                "user set no delay,so no delay--1");
                    } else {
                        if (manager.needPair == 1) {
                            if (manager.bondedLastTime == true) {
                                BluetoothLog
                                        .warn("BluetoothCommManager_raw",
                                                "par file indicate need pair,bonded Last Time,so sleep 1s");
                                Thread.sleep(1000);
                            } else {
                                BluetoothLog
                                        .warn("BluetoothCommManager_raw",
                                                "par file indicate need pair,not bonded Last Time,so sleep 3s");
                                Thread.sleep(3000);
                            }
                        } else {
                            BluetoothLog
                                    .warn("BluetoothCommManager_raw",
                                            "par file indicate need not pair,so sleep 1s");
                            Thread.sleep(1000);
                        }
                    }
                    BluetoothLog.warn("BluetoothCommManager_raw", "BEGIN mmSocket.connect()");
                    // connect() blocks until the link is up or throws, so everything after it in
                    // this block runs only on success.
                    socket.connect();
                    // The checks run in the order 1, 2, 3, so if more than one flag were set, the
                    // lowest method number would be recorded. At this point only the flag set by
                    // the constructor can be 1.
                    if (usedMethod1 == 1) {
                        BluetoothCommManager3.userRfCommMethod = 1;// 保存使用了第一种方式
                    } else if (usedMethod2 == 1) {
                        BluetoothCommManager3.userRfCommMethod = 2;// 保存使用了第二种方式
                    } else if (usedMethod3 == 1) {
                        BluetoothCommManager3.userRfCommMethod = 3;// 保存使用了第三种方式
                    }
                    // On this path the saved sleepTime is always 1000, even when the delay
                    // actually used was 3 seconds or none at all.
                    manager.sleepTime = 1000;
                    // needPair is lowered to 0 only when currentNeedPair is 0. Any other
                    // currentNeedPair leaves needPair as loaded, so a stored 0 is never raised
                    // back to 1 here.
                    if (manager.currentNeedPair == 0) {
                        manager.needPair = manager.currentNeedPair;
                    }
                    BluetoothCommParam btCommPara = new BluetoothCommParam(
                            manager.rfCommMethod, manager.sleepTime,
                            manager.needPair);
                    // The save lets the next ConnectThread load these three values from the file
                    // system. A failed save is only logged and does not undo the connection or
                    // change connectOk.
                    boolean bsaveBTComParaOk = manager.saveBluetoothCommParameterToFileSystem(BluetoothCommManager3.context, btCommPara);
                    if (bsaveBTComParaOk == false) {
                        BluetoothLog
                                .error("BluetoothCommManager_raw",
                                        "saveBluetoothCommParameterToFileSystem() failed");
                    }
                    connectOk = true;
                } catch (IOException connectException) {
                    BluetoothLog.error("BluetoothCommManager_raw",
                            "connect failed--1--IOException"
                            + "--message="
                            + connectException.getMessage());

                    // cancel4() runs on whatever connect thread the manager currently holds, if
                    // any, closing that thread's socket under cancel4's locking rules before any
                    // further attempt.
                    if (manager.connectThread != null) {
                        manager.connectThread.cancel4();
                    }
                    // "Host is down" means the device is not reachable, so the whole open is
                    // abandoned without trying any other method. An exception without a message
                    // is not treated as "Host is down".
                    if (connectException.getMessage() != null && connectException.getMessage().contains(
                            "Host is down")) {
                        manager.connectThread = null;
                        manager.openSuccess = false;
                        manager.openCondition.open();
                        return;
                    }
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupt status when it throws, so an interrupt
                    // here ends only this attempt. The thread does not stop; it goes on to the
                    // retry and fallback stages.
                    e.printStackTrace();
                    BluetoothLog.error("BluetoothCommManager_raw",
                            "connect failed--1--InterruptedException");

                    if (manager.connectThread != null) {
                        manager.connectThread.cancel4();
                    }
                } catch (NullPointerException nullPointException) {
                    // A NullPointerException is handled like a failed connect: it is logged, the
                    // socket is closed through cancel4(), and the later stages still run.
                    nullPointException.printStackTrace();
                    BluetoothLog.error("BluetoothCommManager_raw",
                            "connect failed--1--NullPointerException");
                    if (manager.connectThread != null) {
                        manager.connectThread.cancel4();
                    }
                }

                // If the manager has already reported the open as failed, this thread stops
                // without signalling again and only adds one to setupThreadReturnCount.
                if (manager.openFailedReturned == true) {
                    BluetoothLog.error("BluetoothCommManager_raw",
                            "openFailedReturned,setup thread now return--1");
                    BluetoothCommManager3.setupThreadReturnCount++;
                    return;
                }

                /**
                 * 使用其他连接方式,默认认为使用第一种方式尝试
                 */
                if (connectOk == false) {
                    // With noDelay set, the whole same-method retry is skipped, not just its
                    // delays. Control then passes to the fallback stages.
                    if (BluetoothCommManager3.noDelay) {
                        BluetoothLog.warn("BluetoothCommManager_raw",
                                "user set no delay,so no try delay 3s--1");
                    } else {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Break conditions checked before each new attempt: a user break,
                        // calibration, an open with parameters, or pairing in progress. Any one of
                        // them ends the thread with a failure report instead of another try.
                        if ((manager.isBreakOpenProcess == true)
                                || (manager.isCalibrating == true)
                                || (manager.isOpenWithPara == true)
                                || (manager.pairing == true)) {
                            BluetoothLog.error("BluetoothCommManager_raw",
                                    "user BreakOpenProcess--2");
                            BluetoothLog
                                    .error("BluetoothCommManager_raw",
                                            "isBreakOpenProcess="
                                                    + manager.isBreakOpenProcess
                                                    + ",isCalibrating="
                                                    + manager.isCalibrating
                                                    + ",isOpenWithPara="
                                                    + manager.isOpenWithPara
                                                    + ",pairing="
                                                    + manager.pairing);
                            if (manager.connectThread != null) {
                                manager.connectThread = null;
                            }
                            manager.openSuccess = false;
                            manager.openCondition.open();
                            return;
                        }
                        try {
                            // The retry uses the same rfCommMethod as the first attempt and
                            // creates a new socket. An unknown value falls back to method 1 here,
                            // while the constructor falls back to method 3.
                            if (manager.rfCommMethod == 1) {
                                BluetoothLog.warn("BluetoothCommManager_raw", "sleep 1s failed,try sleep 3s--RfCommMethod=1");
                                usedMethod1 = 1;
                                socket = ClsUtils
                                        .createSocket(
                                                device.getClass(), device,
                                                BluetoothCommManager3.MY_UUID);
                            } else if (manager.rfCommMethod == 2) {
                                BluetoothLog.warn("BluetoothCommManager_raw", "sleep 1s failed,try sleep 3s--RfCommMethod=2");
                                usedMethod2 = 1;
                                socket = ClsUtils.createSocket(
                                        device.getClass(), device, 6);
                            } else if (manager.rfCommMethod == 3) {
                                BluetoothLog.warn("BluetoothCommManager_raw", "sleep 1s failed,try sleep 3s--RfCommMethod=3");
                                usedMethod3 = 1;
                                socket = device
                                        .createRfcommSocketToServiceRecord(BluetoothCommManager3.MY_UUID);
                            } else {
                                BluetoothLog.warn("BluetoothCommManager_raw", "sleep 1s failed,try sleep 3s--RfCommMethod is default");
                                // 默认时使用方法一
                                usedMethod1 = 1;
                                socket = ClsUtils
                                        .createSocket(
                                                device.getClass(), device,
                                                BluetoothCommManager3.MY_UUID);
                            }

                            // A null socket is only logged and leaves connectOk false for the
                            // fallback stages. Otherwise the retry always waits 3 seconds before
                            // connect, because the noDelay case never reaches this block.
                            if (socket == null) {
                                BluetoothLog
                                        .error("BluetoothCommManager_raw",
                                                "mmSocket == null--1--");
                            } else {
                                // Connect the device through the socket. This
                                // will block until it succeeds or throws an
                                // exception
                                Thread.sleep(3000);
                                BluetoothLog
                                        .warn("BluetoothCommManager_raw",
                                                "BEGIN mmSocket.connect()--0--sleep 1s failed,try sleep 3s-- ");
                                socket.connect();
                                if (usedMethod1 == 1) {
                                    BluetoothCommManager3.userRfCommMethod = 1;// 保存使用了第一种方式
                                } else if (usedMethod2 == 1) {
                                    BluetoothCommManager3.userRfCommMethod = 2;// 保存使用了第二种方式
                                } else if (usedMethod3 == 1) {
                                    BluetoothCommManager3.userRfCommMethod = 3;// 保存使用了第三种方式
                                }
                                // Success after the 3-second wait saves sleepTime 3000, so the
                                // next thread takes the single 3-second path straight away.
                                // Example: the file holds 1000, the first attempt fails, the retry
                                // succeeds, and the file then holds 3000.
                                manager.sleepTime = 3000;
                                if (manager.currentNeedPair == 0) {
                                    manager.needPair = manager.currentNeedPair;
                                }
                                BluetoothCommParam btCommPara = new BluetoothCommParam(
                                        manager.rfCommMethod,
                                        manager.sleepTime,
                                        manager.needPair);
                                boolean bsaveBTComParaOk = manager
                                        .saveBluetoothCommParameterToFileSystem(BluetoothCommManager3.context,
                                                btCommPara);
                                if (bsaveBTComParaOk == false) {
                                    BluetoothLog
                                            .error("BluetoothCommManager_raw",
                                                    "saveBluetoothCommParameterToFileSystem() failed");
                                }
                                connectOk = true;
                            }
                        } catch (IOException connectException) {
                            BluetoothLog.error("BluetoothCommManager_raw",
                                    "connect failed--1--IOException"
                                            + "--message="
                                            + connectException.getMessage());

                            if (manager.connectThread != null) {
                                manager.connectThread.cancel4();
                            }
                            // The same "Host is down" rule as the first attempt. Returning here
                            // also skips every fallback stage.
                            if (connectException.getMessage() != null && connectException.getMessage().contains(
                                    "Host is down")) {
                                manager.connectThread = null;
                                manager.openSuccess = false;
                                manager.openCondition.open();
                                return;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            BluetoothLog.error("BluetoothCommManager_raw",
                                    "connect failed--1--InterruptedException");
                            if (manager.connectThread != null) {
                                manager.connectThread.cancel4();
                            }
                        } catch (IllegalArgumentException e) {
                            // Reflection failures from ClsUtils.createSocket during the retry are
                            // only printed. connectOk stays false, and the fallback stages follow.
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (NullPointerException nullPointException) {
                            nullPointException.printStackTrace();
                            BluetoothLog.error("BluetoothCommManager_raw",
                                    "connect failed--2--NullPointerException");
                            if (manager.connectThread != null) {
                                manager.connectThread.cancel4();
                            }
                        }
                    }
                }
            } else {
                // Single attempt for a sleepTime other than 1000: a 3-second wait unless noDelay
                // is set, then one connect, and on success sleepTime 3000 is saved. A failure here
                // gets no same-method retry and goes straight to the fallback stages.
                try {
                    // Connect the device through the socket. This will block
                    // until it succeeds or throws an exception
                    if (BluetoothCommManager3.noDelay) {
                        BluetoothLog.warn("BluetoothCommManager_raw", "user set no delay,so no delay--2");
                    } else {
                        Thread.sleep(3000);
                    }
                    BluetoothLog
                            .warn("BluetoothCommManager_raw",
                                    "BEGIN mmSocket.connect()--0--sleep 3s--par file indicate sleep 3s");
                    socket.connect();
                    if (usedMethod1 == 1) {
                        BluetoothCommManager3.userRfCommMethod = 1;// 保存使用了第一种方式
                    } else if (usedMethod2 == 1) {
                        BluetoothCommManager3.userRfCommMethod = 2;// 保存使用了第二种方式
                    } else if (usedMethod3 == 1) {
                        BluetoothCommManager3.userRfCommMethod = 3;// 保存使用了第三种方式
                    }
                    manager.sleepTime = 3000;
                    if (manager.currentNeedPair == 0) {
                        manager.needPair = manager.currentNeedPair;
                    }
                    BluetoothCommParam btCommPara = new BluetoothCommParam(
                            manager.rfCommMethod, manager.sleepTime,
                            manager.needPair);
                    boolean bsaveBTComParaOk = manager.saveBluetoothCommParameterToFileSystem(BluetoothCommManager3.context, btCommPara);
                    if (bsaveBTComParaOk == false) {
                        BluetoothLog
                                .error("BluetoothCommManager_raw",
                                        "saveBluetoothCommParameterToFileSystem() failed");
                    }
                    connectOk = true;
                } catch (IOException connectException) {
                    BluetoothLog.error("BluetoothCommManager_raw",
                            "connect failed--1--IOException"
                                    + "--message="
                                    + connectException.getMessage());

                    if (manager.connectThread != null) {
                        manager.connectThread.cancel4();
                    }
                    if (connectException.getMessage() != null && connectException.getMessage().contains(
                            "Host is down")) {
                        manager.connectThread = null;
                        manager.openSuccess = false;
                        manager.openCondition.open();
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    BluetoothLog.error("BluetoothCommManager_raw",
                            "connect failed--1--InterruptedException");

                    if (manager.connectThread != null) {
                        manager.connectThread.cancel4();
                    }
                } catch (NullPointerException nullPointException) {
                    nullPointException.printStackTrace();
                    BluetoothLog.error("BluetoothCommManager_raw",
                            "connect failed--3--NullPointerException");

                    if (manager.connectThread != null) {
                        manager.connectThread.cancel4();
                    }
                }
            }
        } else {
            // Only logged. With connectOk false, the fallback stages below make the only attempts
            // of this run.
            BluetoothLog.warn("BluetoothCommManager_raw", "mmSocket=null--0--");
        }

        // The second openFailedReturned check. It catches the case where the manager gave up while
        // the first attempt or the retry was still blocking.
        if (manager.openFailedReturned == true) {
            BluetoothLog.error("BluetoothCommManager_raw",
                    "openFailedReturned,setup thread now return--2");
            BluetoothCommManager3.setupThreadReturnCount++;
            return;
        } else {
            BluetoothLog.warn("BluetoothCommManager_raw", "phone model=" + android.os.Build.MODEL);
            // Fallback stage for method 1. It runs only on SDK 10 or later, while skipOtherMethods
            // is false and the earlier attempts have failed. The 1-second pause and the break
            // check run even when method 1 was already used; in that case nothing is tried.
            if (connectOk == false && manager.skipOtherMethods == false
                    && (android.os.Build.VERSION.SDK_INT >= 10)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Besides the usual break conditions, no fallback method is tried on the device
                // model named here while noDelay is set.
                if ((manager.isBreakOpenProcess == true)
                        || (manager.isCalibrating == true)
                        || (manager.isOpenWithPara == true)
                        || (manager.pairing == true)
                        || (android.os.Build.MODEL.equals("MX4") && BluetoothCommManager3.noDelay)) {
                    BluetoothLog.error("BluetoothCommManager_raw",
                            "user BreakOpenProcess--4");
                    BluetoothLog.error("BluetoothCommManager_raw",
                            "isBreakOpenProcess="
                                    + manager.isBreakOpenProcess
                                    + ",isCalibrating="
                                    + manager.isCalibrating
                                    + ",isOpenWithPara="
                                    + manager.isOpenWithPara
                                    + ",pairing="
                                    + manager.pairing);
                    if (manager.connectThread != null) {
                        manager.connectThread = null;
                    }
                    manager.openSuccess = false;
                    manager.openCondition.open();
                    return;
                }
                // 前一次没用方法一则使用方法一
                if (usedMethod1 == 0) {
                    // 再用其他方式尝试
                    BluetoothLog.warn("BluetoothCommManager_raw", "try connect--RfCommMethod=1--sleep 3s ");
                    try {
                        // usedMethod1 is set only after createSocket returns, so a reflection
                        // failure leaves it 0. The later stages check only usedMethod3 and
                        // usedMethod2, so this does not change what they do.
                        socket = ClsUtils
                                .createSocket(device.getClass(), device,
                                        BluetoothCommManager3.MY_UUID);
                        usedMethod1 = 1;

                        try {
                            if (socket == null) {
                                BluetoothLog.error("BluetoothCommManager_raw", "mmSocket == null--2--");
                            } else {
                                // Connect the device through the socket. This
                                // will block
                                // until it succeeds or throws an exception
                                if (BluetoothCommManager3.noDelay) {
                                    BluetoothLog.warn("BluetoothCommManager_raw", "user set no delay,so no delay--3");
                                } else {
                                    Thread.sleep(3000);
                                }
                                BluetoothLog.warn("BluetoothCommManager_raw", "BEGIN mmSocket.connect()---1 ");
                                socket.connect();
                                if (usedMethod1 == 1) {
                                    BluetoothCommManager3.userRfCommMethod = 1;// 保存使用了第一种方式
                                }
                                // A fallback success stores this method number. It takes sleepTime
                                // from the base table rather than from the delay used here: 3000
                                // if the base table says 3000, else 1000. Example: with a base
                                // table of 3000 and noDelay set, 3000 is saved even though there
                                // was no wait.
                                manager.rfCommMethod = 1;
                                if (manager.baseTableParam.XCP_getSleepTime() == 3000) {
                                    BluetoothLog.warn("BluetoothCommManager_raw", "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---1 ");
                                    manager.sleepTime = 3000;
                                } else {
                                    manager.sleepTime = 1000;
                                }
                                if (manager.currentNeedPair == 0) {
                                    manager.needPair = manager.currentNeedPair;
                                }
                                BluetoothCommParam btCommPara = new BluetoothCommParam(
                                        manager.rfCommMethod,
                                        manager.sleepTime,
                                        manager.needPair);
                                boolean bsaveBTComParaOk = manager.saveBluetoothCommParameterToFileSystem(BluetoothCommManager3.context, btCommPara);
                                if (bsaveBTComParaOk == false) {
                                    BluetoothLog
                                            .error("BluetoothCommManager_raw",
                                                    "saveBluetoothCommParameterToFileSystem() failed");
                                }
                                connectOk = true;
                            }
                        } catch (IOException connectException) {
                            BluetoothLog.error("BluetoothCommManager_raw",
                                    "connect failed--2--IOException"
                                            + "--message="
                                            + connectException.getMessage());

                            if (manager.connectThread != null) {
                                manager.connectThread.cancel4();
                            }
                            if (connectException.getMessage() != null && connectException.getMessage().contains(
                                    "Host is down")) {
                                manager.connectThread = null;
                                manager.openSuccess = false;
                                manager.openCondition.open();
                                return;
                            }
                        } catch (InterruptedException e) {
                            // An interrupt or a NullPointerException here closes the socket
                            // through cancel4(), and control continues to the method-3 stage.
                            e.printStackTrace();
                            BluetoothLog.error("BluetoothCommManager_raw",
                                    "connect failed--2--InterruptedException");

                            if (manager.connectThread != null) {
                                manager.connectThread.cancel4();
                            }
                        } catch (NullPointerException nullPointException) {
                            nullPointException.printStackTrace();
                            BluetoothLog.error("BluetoothCommManager_raw",
                                    "connect failed--4--NullPointerException");

                            if (manager.connectThread != null) {
                                manager.connectThread.cancel4();
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        // A reflection failure while creating the method-1 socket skips this
                        // stage's connect. It is logged, and the method-3 stage follows.
                        BluetoothLog.errorWithThrowable("BluetoothCommManager_raw",
                                "IllegalArgumentException-", e);
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        BluetoothLog.errorWithThrowable("BluetoothCommManager_raw",
                                "NoSuchMethodException-", e);
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        BluetoothLog.errorWithThrowable("BluetoothCommManager_raw",
                                "IllegalAccessException-", e);
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        BluetoothLog.errorWithThrowable("BluetoothCommManager_raw",
                                "InvocationTargetException-", e);
                        e.printStackTrace();
                    }
                }
            }

            // The third openFailedReturned check. It runs after the method-1 stage, which may have
            // blocked for several seconds.
            if (manager.openFailedReturned) {
                BluetoothLog.error("BluetoothCommManager_raw",
                        "openFailedReturned,setup thread now return--3");
                BluetoothCommManager3.setupThreadReturnCount++;
                return;
            } else {
                /**
                 * 使用其他连接方式,默认认为使用了第一种方式尝试，则使用第三种方式尝试
                 */
                if (connectOk == false
                        && (manager.skipOtherMethods == false)) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if ((manager.isBreakOpenProcess == true)
                            || (manager.isCalibrating == true)
                            || (manager.isOpenWithPara == true)
                            || (manager.pairing == true)
                            || (android.os.Build.MODEL.equals("MX4") && BluetoothCommManager3.noDelay)) {
                        BluetoothLog
                                .error("BluetoothCommManager_raw",
                                        "isBreakOpenProcess="
                                                + manager.isBreakOpenProcess
                                                + ",isCalibrating="
                                                + manager.isCalibrating
                                                + ",isOpenWithPara="
                                                + manager.isOpenWithPara
                                                + ",pairing="
                                                + manager.pairing);
                        BluetoothLog.error("BluetoothCommManager_raw",
                                "user BreakOpenProcess--5");
                        if (manager.connectThread != null) {
                            manager.connectThread = null;
                        }
                        manager.openSuccess = false;
                        manager.openCondition.open();
                        return;
                    }
                    // 前一次没用方法三则使用方法三
                    if (usedMethod3 == 0) {
                        // 再用其他方式尝试
                        BluetoothLog.warn("BluetoothCommManager_raw", "try connect--RfCommMethod=3--sleep 3s ");
                        try {
                            BluetoothLog
                                    .warn("BluetoothCommManager_raw", "RfCommMethod=3 ");
                            // Creation uses the public platform call with MY_UUID. usedMethod3 is
                            // set only once the call returns without an exception.
                            socket = device
                                    .createRfcommSocketToServiceRecord(BluetoothCommManager3.MY_UUID);
                            usedMethod3 = 1;

                            try {
                                if (socket == null) {
                                    BluetoothLog
                                            .error("BluetoothCommManager_raw",
                                                    "mmSocket == null--3--");
                                } else {
                                    // Connect the device through the socket.
                                    // This will block
                                    // until it succeeds or throws an exception
                                    if (BluetoothCommManager3.noDelay) {
                                        BluetoothLog.warn("BluetoothCommManager_raw", "user set no delay,so no delay--4");
                                    } else {
                                        Thread.sleep(3000);
                                    }
                                    BluetoothLog.warn("BluetoothCommManager_raw", "BEGIN mmSocket.connect()---3 ");
                                    socket.connect();
                                    if (usedMethod3 == 1) {
                                        BluetoothCommManager3.userRfCommMethod = 3;// 保存使用了第三种方式
                                    }
                                    // The same recording rule as the method-1 fallback:
                                    // rfCommMethod 3 is saved with a sleepTime of 3000 or 1000,
                                    // taken from the base table.
                                    manager.rfCommMethod = 3;
                                    if (manager.baseTableParam.XCP_getSleepTime() == 3000) {
                                        BluetoothLog.warn("BluetoothCommManager_raw",
                                                "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---2 ");
                                        manager.sleepTime = 3000;
                                    } else {
                                        manager.sleepTime = 1000;
                                    }
                                    if (manager.currentNeedPair == 0) {
                                        manager.needPair = manager.currentNeedPair;
                                    }
                                    BluetoothCommParam btCommPara = new BluetoothCommParam(
                                            manager.rfCommMethod,
                                            manager.sleepTime,
                                            manager.needPair);
                                    boolean bsaveBTComParaOk = manager
                                            .saveBluetoothCommParameterToFileSystem(BluetoothCommManager3.context,
                                                    btCommPara);
                                    if (bsaveBTComParaOk == false) {
                                        BluetoothLog.error("BluetoothCommManager_raw",
                                                "saveBluetoothCommParameterToFileSystem() failed");
                                    }
                                    connectOk = true;
                                }
                            } catch (IOException connectException) {
                                BluetoothLog.error("BluetoothCommManager_raw",
                                        "connect failed--4--IOException"
                                                + "--message="
                                                + connectException.getMessage());

                                if (manager.connectThread != null) {
                                    manager.connectThread.cancel4();
                                }
                                if (connectException.getMessage() != null && connectException.getMessage().contains(
                                        "Host is down")) {
                                    manager.connectThread = null;
                                    manager.openSuccess = false;
                                    manager.openCondition.open();
                                    return;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                BluetoothLog.error("BluetoothCommManager_raw",
                                        "connect failed--1--InterruptedException");

                                if (manager.connectThread != null) {
                                    manager.connectThread.cancel4();
                                }
                            } catch (NullPointerException nullPointException) {
                                nullPointException.printStackTrace();
                                BluetoothLog.error("BluetoothCommManager_raw",
                                        "connect failed--6--NullPointerException");

                                if (manager.connectThread != null) {
                                    manager.connectThread.cancel4();
                                }
                            }
                        } catch (IOException e) {
                            // An IOException from creating the socket is only printed. It never
                            // reaches the "Host is down" check, so the method-2 stage still runs.
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            BluetoothLog.errorWithThrowable("BluetoothCommManager_raw",
                                    "IllegalArgumentException-", e);
                            e.printStackTrace();
                        }
                    }
                }

                // The fourth and last openFailedReturned check, before the method-2 stage and the
                // final report.
                if (manager.openFailedReturned) {
                    BluetoothLog.error("BluetoothCommManager_raw",
                            "openFailedReturned,setup thread now return--4");
                    BluetoothCommManager3.setupThreadReturnCount++;
                    return;
                } else {
                    /**
                     * 使用其他连接方式,默认认为使用了第一种方式和第三种方式尝试，则使用第二种方式尝试
                     */
                    if (connectOk == false
                            && (manager.skipOtherMethods == false)) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if ((manager.isBreakOpenProcess == true)
                                || (manager.isCalibrating == true)
                                || (manager.isOpenWithPara == true)
                                || (manager.pairing == true)
                                || (android.os.Build.MODEL
                                .equals("MX4") && BluetoothCommManager3.noDelay)) {
                            BluetoothLog.error("BluetoothCommManager_raw",
                                    "user BreakOpenProcess--6");
                            BluetoothLog.error("BluetoothCommManager_raw",
                                    "isBreakOpenProcess="
                                            + manager.isBreakOpenProcess
                                            + ",isCalibrating="
                                            + manager.isCalibrating
                                            + ",isOpenWithPara="
                                            + manager.isOpenWithPara
                                            + ",pairing="
                                            + manager.pairing);
                            if (manager.connectThread != null) {
                                manager.connectThread = null;
                            }
                            manager.openSuccess = false;
                            manager.openCondition.open();
                            return;
                        }
                        // 前一次没用方法二则使用方法二
                        if (usedMethod2 == 0) {
                            // 再用其他方式尝试
                            BluetoothLog.warn("BluetoothCommManager_raw", "try connect--RfCommMethod=2--sleep 3s ");
                            try {

                                BluetoothLog
                                        .warn("BluetoothCommManager_raw", "RfCommMethod=2 ");

                                socket = ClsUtils.createSocket(device.getClass(), device, 6);

                                // The flag is set after creation, so a reflection failure leaves
                                // it 0. No later stage reads it except the recording step below.
                                usedMethod2 = 1;

                                try {
                                    if (socket == null) {
                                        BluetoothLog.error("BluetoothCommManager_raw", "mmSocket == null--4--");
                                    } else {
                                        // Connect the device through the
                                        // socket. This
                                        // will block
                                        // until it succeeds or throws an
                                        // exception
                                        if (BluetoothCommManager3.noDelay) {
                                            BluetoothLog.warn("BluetoothCommManager_raw", "user set no delay,so no delay--5");
                                        } else {
                                            Thread.sleep(3000);
                                        }
                                        BluetoothLog.warn("BluetoothCommManager_raw", "BEGIN mmSocket.connect()---2 ");
                                        socket.connect();
                                        if (usedMethod2 == 1) {
                                            BluetoothCommManager3.userRfCommMethod = 2;// 保存使用了第二种方式
                                        }

                                        // After method 2 connects, the parameter file records
                                        // rfCommMethod 2, with the sleep time taken from the
                                        // base table; needPair is only overwritten when
                                        // currentNeedPair is 0.
                                        if (manager.currentNeedPair == 0) {
                                            manager.needPair = manager.currentNeedPair;
                                        }
                                        manager.rfCommMethod = 2;
                                        if (manager.baseTableParam
                                                .XCP_getSleepTime() == 3000) {
                                            BluetoothLog
                                                    .warn("BluetoothCommManager_raw",
                                                            "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---3 ");
                                            manager.sleepTime = 3000;
                                        } else {
                                            manager.sleepTime = 1000;
                                        }
                                        BluetoothCommParam btCommPara = new BluetoothCommParam(
                                                manager.rfCommMethod,
                                                manager.sleepTime,
                                                manager.needPair);
                                        boolean bsaveBTComParaOk = manager.saveBluetoothCommParameterToFileSystem(BluetoothCommManager3.context,
                                                btCommPara);
                                        if (bsaveBTComParaOk == false) {
                                            BluetoothLog
                                                    .error("BluetoothCommManager_raw",
                                                            "saveBluetoothCommParameterToFileSystem() failed");
                                        }
                                        connectOk = true;
                                    }
                                } catch (IOException connectException) {
                                    BluetoothLog.error("BluetoothCommManager_raw",
                                            "connect failed--3--IOException"
                                                    + "--message="
                                                    + connectException.getMessage());

                                    if (manager.connectThread != null) {
                                        manager.connectThread.cancel4();
                                    }
                                    if (connectException.getMessage() != null && connectException.getMessage()
                                            .contains("Host is down")) {
                                        manager.connectThread = null;
                                        manager.openSuccess = false;
                                        manager.openCondition.open();
                                        return;
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    BluetoothLog.error("BluetoothCommManager_raw",
                                            "connect failed--3--InterruptedException");

                                    if (manager.connectThread != null) {
                                        manager.connectThread.cancel4();
                                    }
                                } catch (NullPointerException nullPointException) {
                                    nullPointException.printStackTrace();
                                    BluetoothLog
                                            .error("BluetoothCommManager_raw",
                                                    "connect failed--7--NullPointerException");

                                    if (manager.connectThread != null) {
                                        manager.connectThread.cancel4();
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                // Reflection failures in this stage are only printed. connectOk
                                // stays false, so the final block reports failure.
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

                    // The final report, reached by every path not cut short earlier. When no
                    // attempt connected, connectThread is cleared and failure is reported.
                    if (connectOk == false) {
                        BluetoothLog.error("BluetoothCommManager_raw",
                                "connect failed");
                        manager.connectThread = null;
                        manager.openSuccess = false;
                        manager.openCondition.open();
                    } else {
                        BluetoothLog.warn("BluetoothCommManager_raw", "connect ok");
                        // On success, socket still holds the socket that connected, because each
                        // later stage runs only while connectOk is false. That socket is published
                        // as connectedSocket before the manager's connectThread is cleared.
                        manager.connectedSocket = socket;
                        manager.connectThread = null;
                        // 释放原来的读线程
                        if (manager.readThread != null) {
                            // The earlier reader is cancelled and its reference dropped before the
                            // new one is created, so the manager keeps a single readThread
                            // reference.
                            manager.readThread.cancel();
                            manager.readThread = null;
                        }

                        // The new ReadThread gets the same socket object as connectedSocket and is
                        // started before success is reported.
                        manager.readThread = new ReadThread(manager,
                                socket);
                        manager.readThread.start();
                        try {
                            // The success report comes 50 ms after the reader starts. An interrupt
                            // only shortens the pause and is printed; success is still reported.
                            Thread.sleep(50);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                        // openSuccess is written before openCondition.open(), the same order as
                        // every failure path, so anything released by open() already sees the
                        // final value.
                        manager.openSuccess = true;
                        manager.openCondition.open();

                    }
                }
            }
        }
    }
}
