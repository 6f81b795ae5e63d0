package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import com.landicorp.download.Downloader;
import com.landicorp.robert.comm.api.CalibrateParamCallback;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;

public class BluetoothCommManager2 extends CommunicationManagerBase {
    public static final int STATE_CONNECTED = 2;

    public static final int ERROR_INVALID_MODE = -3;

    public static final int ERROR_EXCHANGE_CANCELED = -5;

    public static final int ERROR_CODE_TWELVE = -12;

    private static final String ackNoTag = "BluetoothCommManager_noAck";

    static Context appContext;

    // waited on for the ACL disconnect broadcast
    static ConditionVariable ConnectCompCondition = new ConditionVariable();

    private static boolean connectReceiverRegistered = false;

    static Handler ackHandler = null;

    static boolean closeRequested = false;

    static BluetoothDevice connectedDevice = null;

    static short defaultParamNumber = -1;
    static short defaultParamValue1 = -1;
    static short defaultParamValue2 = -1;

    private static boolean aclDisconnected = false;

    private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();

    ConnectThread setupThread;
    AckThread ackThread;

    Lock sLock = null;
    Lock dLock = null;

    private boolean isConnected = false;
    private boolean disconnecting = false;

    ConditionVariable responseCondition = null; // waited on after sending the shut down frame

    int retryCount = 0;
    int sendCount = 0;
    long downTimeout = 1000L;

    private HandlerThread broadcastThread = null;

    boolean lrcError = false;
    boolean ackPending = false;

    private CtrlThread ctrlThread = null;
    private UnpackDataThread unpackThread = null;
    Handler unpackHandler = null;

    boolean isConnecting = false;
    private boolean exchangeActive = false;
    boolean receiverReady = false;

    Timer ackTimer = null;
    int communicationMode = -1;
    boolean ackReceived;
    boolean bondRequested;
    private Timer mScanTimeoutTimer;
    Downloader downloadManager;
    boolean isDownloading;

    UnpackFrameState curUnpackState;
    ArrayList<Byte> rawDataList;
    ArrayList<Byte> rcvFrameData;
    CommandPacket cmdPacket;
    byte frameFlag;
    Object queueLockObj;

    private boolean downloadReset;
    boolean userBreak;
    private int bondState;
    boolean busyFlag;
    BluetoothAdapter defaultAdapter;
    private short frameLength;
    private int frameNumber;

    CalibrateParamCallback cpcb;
    private String calibrateMsg;
    double calibrateProgress;
    double calibrateTotal;
    BluetoothCommParam curtCommParam;
    boolean isCalibratingParameter;
    private boolean stopCalibrateUser;

    /**
     * Reassembles frames from a byte stream that can arrive in pieces. Incoming bytes are queued
     * under queueLockObj, and curUnpackState, frameFlag, cmdPacket and rcvFrameData carry over
     * between calls, so a frame split across several calls resumes where the last call stopped.
     * One call can also finish several frames if the buffer holds them.
     */
    public void unpackBluetoothFrame(byte[] rawDataBuf, int rawDataBufSize) {
        // frame errors are rethrown without being declared
        try {
            synchronized (queueLockObj) {
                for (int i = 0; i < rawDataBufSize; i++) {
                    rawDataList.add(Byte.valueOf(rawDataBuf[i]));
                }

                BluetoothLog.debug(
                        ackNoTag,
                        "UnPackBluetoothFrame, rawDataList.size="
                                + rawDataList.size() + ",curUnpackState="
                                + curUnpackState);

                while (rawDataList.size() != 0) {
                    switch (curUnpackState) {
                        case STX:
                        BluetoothLog.debug(ackNoTag, "STX");
                        if (((Byte) rawDataList.get(0)).byteValue() != 2)// STX=2
                        {
                            BluetoothLog.debug(ackNoTag, "STX is wrong!");
                            FrameException fe2 = new FrameException(
                                    "STX is wrong!");
                            fe2.setErrorCode(-1);
                            throw fe2;
                        }
                        cmdPacket.setStx(((Byte) rawDataList.get(0))
                                .byteValue());
                        rawDataList.remove(0);
                        curUnpackState = UnpackFrameState.FRAMETYPE;
                        break;

                        case FRAMETYPE:
                        BluetoothLog.debug(ackNoTag, "FRAMETYPE");
                        BluetoothLog.debug(ackNoTag, "FRAMETYPE="
                                + rawDataList.get(0));
                        // accepted frame types: 'P', 'S', 'A', 'N', 'M', 'D', 'C'
                        if ( (((Byte) rawDataList.get(0)).byteValue() != 0x50)
                                && (((Byte) rawDataList.get(0)).byteValue() != 0x53)
                                && (((Byte) rawDataList.get(0)).byteValue() != 0x41)
                                && (((Byte) rawDataList.get(0)).byteValue() != 0x4E)
                                && (((Byte) rawDataList.get(0)).byteValue() != 0x4D)
                                && (((Byte) rawDataList.get(0)).byteValue() != 0x44)
                                && (((Byte) rawDataList.get(0)).byteValue() != 0x43))
                        {
                            BluetoothLog.debug(ackNoTag, "FrameType is wrong!");
                            FrameException fe2 = new FrameException(
                                    "FrameType is wrong!");
                            fe2.setErrorCode(ERROR_INVALID_MODE);
                            throw fe2;
                        }

                        // frameFlag is the running XOR LRC over frame type, both frame number
                        // bytes, both length bytes and every data byte; STX and ETX are left out.
                        // For example, type 0x50, number 0x00 0x01 and length 0x00 0x00 give an
                        // LRC of 0x50^0x01 = 0x51.
                        frameFlag ^= ((Byte) rawDataList.get(0))
                                .byteValue();
                        cmdPacket.setFrameType(((Byte) rawDataList.get(0))
                                .byteValue());
                        rawDataList.remove(0);

                        curUnpackState = UnpackFrameState.FRAMENUMBER_HI;
                        break;

                        case FRAMENUMBER_HI:
                        BluetoothLog.debug(ackNoTag, "FRAMENUMBER_HI"
                                + ",FRAMENUMBER_HI="
                                + (int) (((Byte) rawDataList.get(0))
                                .byteValue() & 0xff));

                        frameFlag ^= ((Byte) rawDataList.get(0))
                                .byteValue();
                        frameNumber = 0;
                        // The byte is sign-extended before the shift, so the 0xFF00 mask is
                        // needed. For example, 0x81 gives 0xFFFF8100 after the shift and 0x8100
                        // after masking.
                        frameNumber = ((((Byte) rawDataList.get(0))
                                .byteValue()) << 8) & 0xFF00;
                        rawDataList.remove(0);
                        curUnpackState = UnpackFrameState.FRAMENUMBER_LO;
                        break;

                        case FRAMENUMBER_LO:
                        BluetoothLog.debug(ackNoTag, "FRAMENUMBER_LO"
                                + ",FRAMENUMBER_LO="
                                + (int) (((Byte) rawDataList.get(0))
                                .byteValue() & 0xFF));
                        frameNumber |= (((Byte) rawDataList.get(0))
                                .byteValue() & 0xFF);
                        BluetoothLog.debug(ackNoTag, "RcvFrameNumber="
                                + frameNumber);
                        frameFlag ^= ((Byte) rawDataList.get(0))
                                .byteValue();
                        rawDataList.remove(0);
                        cmdPacket.setFrameNumber(frameNumber);
                        curUnpackState = UnpackFrameState.FRAMELENGTH_HI;
                        break;

                        case FRAMELENGTH_HI:
                        BluetoothLog.debug(ackNoTag, "FRAMELENGTH_HI");
                        frameFlag ^= ((Byte) rawDataList.get(0))
                                .byteValue();
                        frameLength = 0;
                        // Casting to short makes a high byte of 0x80 or more give a negative
                        // length, which the check below rejects. Accepted lengths are therefore 0
                        // to 32767.
                        frameLength = (short) (((Byte) rawDataList.get(0))
                                .byteValue() << 8);
                        rawDataList.remove(0);
                        curUnpackState = UnpackFrameState.FRAMELENGTH_LO;
                        break;

                        case FRAMELENGTH_LO:
                        BluetoothLog.debug(ackNoTag, "FRAMELENGTH_LO");
                        // The low byte is masked so its sign extension cannot overwrite the high
                        // byte already stored. For example, 0x01 then 0xF0 gives 0x01F0 = 496.
                        frameLength |= ((((Byte) rawDataList.get(0))
                                .byteValue()) & 0xff);

                        BluetoothLog.debug(ackNoTag, "frameLength="
                                + frameLength);
                        // frameFlag is updated only after this check, so a rejected length byte
                        // never enters the LRC.
                        if ((frameLength < 0)
                                || (frameLength > 65534))
                        {
                            BluetoothLog.debug(ackNoTag,
                                    "FrameLength is wrong!");
                            FrameException fe2 = new FrameException(
                                    "FrameLength is wrong!");
                            fe2.setErrorCode(-2);
                            throw fe2;
                        }
                        frameFlag ^= (((Byte) rawDataList.get(0))
                                .byteValue());
                        rawDataList.remove(0);
                        cmdPacket.setFrameLength(frameLength);
                        curUnpackState = UnpackFrameState.FRAMEDATA;
                        break;

                        case FRAMEDATA:
                        // Only one data byte is taken per pass of the while loop. With a frame
                        // length of 0 nothing is read, and the equality test below moves straight
                        // to FRAMELRC.
                        if (rcvFrameData.size() < cmdPacket.getFrameLength()) {
                            frameFlag ^= ((Byte) rawDataList.get(0))
                                    .byteValue();
                            rcvFrameData.add((Byte) rawDataList.get(0));
                            rawDataList.remove(0);
                        }
                        // If the buffered bytes run out before the length is reached, the state
                        // stays FRAMEDATA and the next call goes on filling rcvFrameData.
                        if (rcvFrameData.size() == cmdPacket.getFrameLength()) // read
                        // all
                        // data
                        // ok
                        {
                            BluetoothLog.debug(ackNoTag,
                                    "FRAMEDATA--read all data="
                                            + rcvFrameData.size());
                            cmdPacket.setFrameData(rcvFrameData);
                            curUnpackState = UnpackFrameState.FRAMELRC;
                        }
                        break;

                        case FRAMELRC: {
                            BluetoothLog.debug(ackNoTag, "FRAMELRC");

                            byte compareLRC = ((Byte) rawDataList.get(0)).byteValue();
                            rawDataList.remove(0);
                            BluetoothLog.debug(ackNoTag, " calcLRC:" + (frameFlag&0xFF)
                                    + " compareLRC:" + (compareLRC&0xFF));
                            // On a mismatch, lrcError is set under sLock before the exception is
                            // thrown, so other code holding sLock sees a consistent flag.
                            if (frameFlag!= compareLRC) {
                                FrameException fe2 = new FrameException(
                                        "FrameLRC is wrong! calcLRC:"
                                                +(frameFlag&0xFF)+" compareLRC:"+(compareLRC&0xFF));
                                sLock.lock();
                                lrcError = true;
                                sLock.unlock();
                                fe2.setErrorCode(-4);
                                throw fe2;
                            }
                            cmdPacket.setLrc(compareLRC);
                            // frameFlag is cleared only after a matching LRC, ready for the next
                            // frame.
                            frameFlag = 0;
                            curUnpackState = UnpackFrameState.FRAMEETX;
                        }
                        break;

                        case FRAMEETX:
                        BluetoothLog.debug(ackNoTag, "FRAMEETX");
                        if (((Byte) rawDataList.get(0)).byteValue() != 0x03) {
                            BluetoothLog.debug(ackNoTag, "ETX is wrong!");
                            FrameException fe2 = new FrameException(
                                    "ETX is wrong!");
                            fe2.setErrorCode(-5);
                            throw fe2;
                        }
                        cmdPacket.setEtx(((Byte) rawDataList.get(0))
                                .byteValue());
                        rawDataList.remove(0);
                        BluetoothLog.debug(ackNoTag, "rawDataList size="
                                + rawDataList.size());
                        // The data is copied because rcvFrameData is cleared and reused for the
                        // next frame while the ResponseFrame may still be handled on the ack
                        // handler's thread.
                        ArrayList<Byte> rcv = new ArrayList<Byte>();
                        for (int i = 0; i < rcvFrameData.size(); i++) {
                            rcv.add(rcvFrameData.get(i));
                        }
                        ResponseFrame rsp2 = new ResponseFrame(
                                cmdPacket.getFrameType(), rcv);
                        rsp2.setFrameNumber(cmdPacket.getFrameNumber());
                        rcvFrameData.clear();
                        curUnpackState = UnpackFrameState.STX;
                        cmdPacket = new CommandPacket();

                        sLock.lock();
                        // The message is posted only while ackHandler exists; closeDevice3 sets it
                        // to null under sLock. A frame that completes after that is dropped.
                        if (ackHandler != null) {
                            // State 2 is STATE_CONNECTED. A frame arriving in that state moves it
                            // to 4 and marks ackPending.
                            if (getCommState() == 2) {
                                setCommState(4);
                                ackPending = true;
                            }

                            BluetoothLog
                                    .debug(ackNoTag,
                                            "UnPackBluetoothFrame-send data handle event");
                            Message ack = ackHandler.obtainMessage();
                            ack.arg1 = 0;// data received.
                            ack.obj = rsp2;
                            ack.sendToTarget();
                        }
                        sLock.unlock();
                        break;

                        default:
                        break;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including FrameException, leaves this method undeclared.
            throw rethrow(thrown);
        }
    }

    /**
     * Closes the connection; when flag is set, a shut down frame is sent first.
     * @param flag
     */
    public synchronized void closeDevice3(boolean flag) {
        // sLock is held for the whole close and released on every return path. The method is also
        // synchronized, so two closes cannot overlap.
        sLock.lock();
        if (isConnected == false) {
            BluetoothLog.debug(ackNoTag,
                    "closeDevice(boolean needShutDown)--not open");
            sLock.unlock();

            return;
        } else {
            BluetoothLog.error(ackNoTag, "closing device");
            // These flags are set before the 20 ms sleep so that running threads can see them
            // before their resources are torn down.
            closeRequested = true;
            receiverReady = true;

            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            exchangeActive = false;
            if (isDownloading & downloadManager != null) {
                downloadManager.stop();
            }

            if (flag) {
                if (ackReceived) {
                    ackReceived = false;
                }
                setCommState(6);
                disconnecting = true;
                sendCount = 0;

                // With flag set, the 'S' frame is sent and the method waits for responseCondition.
                ResponseFrame down = new ResponseFrame((byte) 'S', null);
                downTimeout = 1000;
                sendFrame(down);
                // sLock is released before blocking, so threads that need sLock can run during the
                // wait. block() has no timeout here, so the close waits until responseCondition is
                // opened.
                sLock.unlock();
                responseCondition.block();
                // close() re-arms responseCondition for the next shut down.
                responseCondition.close();
                sLock.lock();
            }

            if (ackTimer != null) {
                ackTimer.cancel();
                ackTimer = null;
            }
            // Pending messages are removed before the looper quits, so no queued frame is handled
            // after close.
            if (ackHandler != null) {
                ackHandler.removeMessages(0);
                ackHandler.getLooper().quit();
                ackHandler = null;
                ctrlThread = null;
            }

            if (unpackHandler != null) {
                unpackHandler.removeMessages(0);
                unpackHandler.getLooper().quit();
                unpackHandler = null;
                unpackThread = null;
            }

            if (setupThread != null) {
                setupThread.cancel3();
                try {
                    setupThread.interrupt();
                } catch (Exception e) {
                    BluetoothLog.debug(ackNoTag,
                            "Exception-1-thread_temp.interrupt Exception:"+e);
                }
                setupThread = null;
            }

            if (ackThread != null) {
                ackThread.cancel();
                ackThread = null;
            }

            long closeBeginTime = System.currentTimeMillis();

            BluetoothLog.debug(ackNoTag, "close--wait ACL disconnect broadcast");

            // The wait is 3000 ms if the ACL disconnect broadcast has not yet been seen, and 500
            // ms if it has.
            if (aclDisconnected == false) {
                ConnectCompCondition.block(3000);
            } else {
                ConnectCompCondition.block(500);
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The condition is re-armed after the wait so the next close waits again.
            ConnectCompCondition.close();

            if (broadcastThread != null) {
                broadcastThread.quit();
                broadcastThread = null;
            } else {
                BluetoothLog.debug(ackNoTag, "broadcastThreadConnect=null");
            }

            BluetoothLog.debug(ackNoTag,
                    "closeResource()--ConnectStateReceiverRegistered="
                            + connectReceiverRegistered);
            if (connectReceiverRegistered == true) {
                try {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered. The flag is cleared only when unregistering succeeds.
                    appContext.unregisterReceiver(connectStateReceiver);
                    connectReceiverRegistered = false;
                } catch (IllegalArgumentException e) {
                    BluetoothLog.debug(ackNoTag,
                            "Receiver not registered--13--");

                } catch (Exception e) {
                    BluetoothLog.debug(ackNoTag,
                            "--unknown Exception catched--56--");
                }
            }

            isConnecting = false;

            resetSession();

            if (isDownloading == true) {
                BluetoothLog.error(ackNoTag,
                        "closeDevice:downloadFlag=true,reset it");
                isDownloading = false;
                downloadReset = true;
            }

            communicationMode = -1;
            ackReceived = false;
            bondState = -1;
            bondRequested = false;
            connectedDevice = null;
            isDownloading = false;

            if (mScanTimeoutTimer != null) {
                BluetoothLog.debug(ackNoTag, "cancel mScanTimeoutTimer--8");
                mScanTimeoutTimer.cancel();
                mScanTimeoutTimer = null;
            }

            long current2 = System.currentTimeMillis();
            BluetoothLog.debug(ackNoTag, "tempTime2=" + current2
                    + ",tempTime1=" + closeBeginTime + ",tempTime2"
                    + "-tempTime1=" + (current2 - closeBeginTime));

            // If the ACL disconnect was still not seen and less than 2000 ms have passed since
            // teardown began, 1000 ms more are allowed for the link to drop before returning.
            if ((aclDisconnected == false)
                    && ((current2 - closeBeginTime) < 2000)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reset so the next close starts by waiting the full 3000 ms.
            aclDisconnected = false;

            dLock = null;

            sLock.unlock();
            BluetoothLog.debug(ackNoTag, "closing device end");
        }
    }

    /**
     * Breaks the bluetooth open process which was previously started
     */
    @Override
    public void breakOpenProcess() {
        BluetoothLog.debug(ackNoTag, "breakOpenProcess");
        userBreak = true;
    }

    @Override
    public boolean calibrateCommParameter(final String identifiers,
                                          CalibrateParamCallback cpcb) {
        BluetoothLog.debug(ackNoTag, "calibrateCommParameter begin!!");
        this.cpcb = cpcb;

        if (identifiers == null) {
            if (cpcb != null) {
                BluetoothLog.debug(ackNoTag,
                        "calibrateCommParameter--identifiers==null");

                calibrateMsg = "identifiers==null";
                final String backupCalibrateMsg = calibrateMsg;
                // Callbacks run on new threads, so the caller's thread never runs callback code,
                // and callbacks may arrive after this method has returned.
                Thread cpcbThread = new CalibrateNullIdentifiersThread(
                        this, backupCalibrateMsg);
                cpcbThread.start();
            }
            isCalibratingParameter = false;
            return false;
        }

        // A second call while calibrating returns false without changing isCalibratingParameter,
        // so the running calibration continues.
        if (isCalibratingParameter == true) {
            if (cpcb != null) {
                BluetoothLog
                        .debug(ackNoTag,
                                "calibrateCommParameter--is Calibrating now, can't calibrate again!");

                calibrateMsg = "is Calibrating now, can't calibrate again!";
                final String backupCalibrateMsg = calibrateMsg;
                Thread cpcbThread = new CalibrateBusyThread(this,
                        backupCalibrateMsg);
                cpcbThread.start();
            }

            return false;
        }

        isCalibratingParameter = true;
        stopCalibrateUser = false;

        double calPeroid = 0;
        // calPeroid is 0+1+…+12 = 78, the progress total. Attempt i adds i, so after attempt 3 the
        // progress is 6/78 and after attempt 12 it is 78/78.
        for (int i = 0; i <= 12; i++) {
            calPeroid = calPeroid + i;
        }
        double temp1 = 0;

        // There are 13 attempts, i = 0 to 12. Attempt 0 is reported as the default parameter.
        // stopCalibrateUser is checked only at the start of each attempt, so a stop takes effect
        // after the current attempt ends.
        for (int i = 0; i <= 12; i++) {
            if (stopCalibrateUser == true) {
                BluetoothLog
                        .debug(ackNoTag,
                                "calibrateCommParameter--exit beacuse stopCalibrate()");
                if (cpcb != null) {

                    calibrateMsg = "stopCalibrate successful";
                    final String backupCalibrateMsg = calibrateMsg;
                    Thread cpcbThread = new CalibrateStoppedThread(this,
                            backupCalibrateMsg);
                    cpcbThread.start();

                }
                isCalibratingParameter = false;
                return false;
            }

            // creat the next attempt Parameter
            curtCommParam = new BluetoothCommParam((short) (i + 0));
            BluetoothLog.debug(ackNoTag, "calibrateCommParameter--try use "
                    + "PARAMETER_NUMBER_" + curtCommParam.getBluetoothParamNumber());

            temp1 = temp1 + i;
            if (cpcb != null) {
                if (i == 0) {
                    calibrateMsg = "try use PARAMETER_NUMBER_DEFAULT to open";
                }
                else
                {
                    calibrateMsg = "try use "
                            + "PARAMETER_NUMBER_"
                            + curtCommParam.getBluetoothParamNumber()
                            + " to open";
                }

                calibrateProgress = temp1;
                calibrateTotal = calPeroid;
                Thread cpcbThread = new CalibrateTryParamThread(this,
                        calibrateMsg);
                cpcbThread.start();
            }

            // Each attempt starts from closed resources and an unpaired device, so pairing from an
            // earlier attempt does not carry over.
            closeResource();

            // getRemoteDevice throws IllegalArgumentException for an identifier that is not a
            // valid Bluetooth address.
            BluetoothDevice device_calibrate = defaultAdapter
                    .getRemoteDevice(identifiers);

            if (device_calibrate.getBondState() == BluetoothDevice.BOND_BONDED) {
                try {
                    boolean result = BondUtils.removeBond(
                            device_calibrate.getClass(), device_calibrate);
                    if (result == false) {
                        BluetoothLog.debug(ackNoTag, "cancel pair failed");
                    } else {
                        BluetoothLog.debug(ackNoTag, "cancel pair Success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BluetoothLog.debug(ackNoTag, "cancel pair Exception");
                }
            } else {
                BluetoothLog.debug(ackNoTag, "not paired");
            }

            try {
                // Pause after removing the bond before trying to open again.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // openWithParam returning 0 counts as success; any other value moves on to the next
            // parameter.
            int bResult = openWithParam(identifiers, curtCommParam);

            if (bResult == 0) {
                BluetoothLog.debug(ackNoTag, "calibrateCommParameter--"
                        + "PARAMETER_NUMBER_" + curtCommParam.getBluetoothParamNumber() + " is ok");

                // The calibration connection is closed again on success; only the parameter is
                // reported.
                closeResource();
                if (cpcb != null) {
                    if (i == 0) {
                        // When attempt 0 succeeds, the default parameter is reported from the
                        // stored default values.
                        curtCommParam = new BluetoothCommParam(defaultParamNumber, defaultParamValue2, defaultParamValue1);
                        calibrateMsg = "PARAMETER_NUMBER_DEFAULT is ok";
                    }
                    else
                    {
                        calibrateMsg = "PARAMETER_NUMBER_" + curtCommParam.getBluetoothParamNumber() + " is ok";
                    }

                    Thread cpcbThread = new CalibrateSuccessThread(this,
                            calibrateMsg);
                    cpcbThread.start();
                } else {
                    BluetoothLog.debug(ackNoTag,
                            "calibrateCommParameter--cpcb=null,return directly");
                }

                isCalibratingParameter = false;
                return true;
            }
            else
            {
                BluetoothLog.debug(ackNoTag, "calibrateCommParameter--" + "PARAMETER_NUMBER_" +
                        curtCommParam.getBluetoothParamNumber() + " is failed");
                if (cpcb != null) {
                    if (i == 0) {
                        calibrateMsg = "PARAMETER_NUMBER_DEFAULT is failed";
                    }
                    else
                    {
                        calibrateMsg = "PARAMETER_NUMBER_" + curtCommParam.getBluetoothParamNumber() + " is failed";
                    }

                    Thread cpcbThread = new CalibrateFailedThread(this, calibrateMsg);
                    cpcbThread.start();
                }
            }
        }

        BluetoothLog.debug(ackNoTag,
                "calibrateCommParameter--sorry...all para is failed,");
        if (cpcb != null) {
            calibrateMsg = "all PARAMETER_NUMBER failed";
            final String backupCalibrateMsg = calibrateMsg;
            Thread cpcbThread = new CalibrateAllFailedThread(this,
                    backupCalibrateMsg);
            cpcbThread.start();
        }

        isCalibratingParameter = false;
        return false;
    }

    @Override
    public void cancelDownload() {

    }

    @Override
    public int cancelExchange() {
        int temp = 0;
        // Returns -2 if not open, -4 while downloading, ERROR_INVALID_MODE (-3) if a cancel is
        // already in progress (state 5), and otherwise 0 after sending the 'C' frame. sLock is
        // released on every path.
        sLock.lock();

        BluetoothLog.error(ackNoTag, "cancelExchange");
        if (isConnected == false) {
            BluetoothLog.error(ackNoTag, "exhangeData Device is not open");
            sLock.unlock();
            return -2;
        } else if (isDownloading == true) {
            BluetoothLog
                    .error(ackNoTag,
                            "cancelExchange: is downloading state,you cann't do anything ");
            sLock.unlock();
            return -4;
        } else if (getCommState() == 5)
        {
            BluetoothLog.error(ackNoTag,
                    "canceling ,can't cancel exchange again");
            sLock.unlock();
            return ERROR_INVALID_MODE;
        }

        if (ackReceived) {
            ackReceived = false;
        }
        // The state is set to 5 before sending, so a second cancel made during this one is refused
        // by the check above.
        setCommState(5);
        disconnecting = true;
        retryCount = 0;
        downTimeout = 1000;

        ResponseFrame cancelExchangeCommand = new ResponseFrame((byte) 'C',
                null);
        sendFrame(cancelExchangeCommand);

        sLock.unlock();
        return temp;
    }
}
