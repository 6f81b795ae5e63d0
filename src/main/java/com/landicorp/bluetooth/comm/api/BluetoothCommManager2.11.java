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

public class BluetoothCommManager2 extends CommunicationManagerBase
{
  public static final int ERROR_CODE_TWELVE = -12;

  public static final int STATE_CONNECTING = 1;
  public static final int STATE_CONNECTED = 2;
  public static final int ERROR_INVALID_MODE = -3;

  static boolean userAborted = false;

  static boolean closing = false;

  static BluetoothDevice connectedDevice = null;

  static boolean bondWaitDone = false;

  // bluetooth base
  BluetoothAdapter defaultAdapter;

  private BluetoothAdapter bluetoothAdapter;

  private boolean connected = false;
  private boolean disconnecting = false;

  // connect
  boolean setupSuccess = false;
  ConnectThread setupThread;
  ConditionVariable connectCondition = null;

  ConditionVariable pairCondition = null;

  CommunicationCallBack callBack = null;

  // pairing receiver
  private HandlerThread pairingThread = null;
  private Handler pairingHandler = null;

  static Context appContext;
  private static boolean connectReceiverRegistered = false;
  private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
  private HandlerThread broadcastThread = null;
  private Handler connectHandler = null;

  boolean connectFailed = false;
  boolean alreadyBonded = false;
  boolean lrcError = false;

  // is opening process
  boolean opening = false;

  // glob lock
  Lock stateLock = null;

  Lock dataLock = null;

  boolean ackPending = false;

  // bond policy
  short bondPolicy = -1;
  short bondResult = -1;

  // queue
  ArrayList sendQueue;

  ArrayList receiveQueue;
  CommandPacket packetBuffer;
  byte frameFlag;
  PacketState packetState;

  private CtrlThread ctrlThread = null;
  private UnpackDataThread unpackThread = null;
  Object queueLock;

  ConditionVariable abortWait = null;
  String pinCode = "0000";

  boolean connecting = false;

  private String macAddress = null;

  private boolean closeRequested = false;

  int communicationMode = -1;

  boolean receiverReady = false;

  int bondCount;

  int scanCount;

  boolean deviceFound;

  private Timer scanTimeoutTimer;

  boolean bondRequested;

  BluetoothDevice remoteDevice;

  boolean userBreak;

  boolean pairingInProgress;

  private int retryCount2 = 0;
  private int bondState;

  boolean pairedOk;
  ConditionVariable blockCondition;

  private final BroadcastReceiver enableReceiver;
  private BroadcastReceiver pairingRequestReceiver;

  private boolean calibrateStopRequested;

  @Override
  public synchronized int openDeviceWithSetpin(String paramString1, String paramString2, CommunicationCallBack paramCommunicationCallBack, CommunicationManagerBase.CommunicationMode paramCommunicationMode) {
    int ret = 0;

    // stateLock is taken on top of the method monitor, and every return below must unlock it
    // first. An early return that skips the unlock leaves later calls that lock it blocked.
    this.stateLock.lock();
    // A second open while already connected succeeds at once without touching the current link or
    // callback.
    if (this.connected)
    {
      this.stateLock.unlock();
      return ret;
    }

    BluetoothLog.debug("BluetoothCommManager_noAck", "openDeviceWithSetpin(identifiers,pinCode,cb,mode)");
    BluetoothLog.debug("BluetoothCommManager_noAck", "mac=" + paramString1);

    if (paramCommunicationMode == CommunicationManagerBase.CommunicationMode.MODE_DUPLEX) {
      this.communicationMode = 1;
      BluetoothLog.debug("BluetoothCommManager_noAck", "opening device--CommunicationMode=MODE_DUPLEX");
    } else if (paramCommunicationMode == CommunicationManagerBase.CommunicationMode.MODE_MASTERSLAVE) {
      this.communicationMode = 0;
      BluetoothLog.debug("BluetoothCommManager_noAck", "opening device--CommunicationMode=MODE_MASTERSLAVE");
    } else {
      BluetoothLog.debug("BluetoothCommManager_noAck", "opening device--CommunicationMode error");
      this.stateLock.unlock();
      // -3 signals an unsupported mode. No state has been reset yet, so a rejected call leaves the
      // previous session's fields as they were.
      return -3;
    }

    this.opening = true;

    // Discovery is stopped before connecting, since an adapter scan slows down or breaks RFCOMM
    // connection setup.
    CommunicationManagerBase.stopSearchDevices();

    this.connecting = true;

    this.pinCode = paramString2;
    this.macAddress = paramString1;
    this.callBack = paramCommunicationCallBack;
    this.closeRequested = false;
    this.retryCount2 = 0;
    this.bondState = -1;
    this.bondRequested = false;

    this.pairCondition = new ConditionVariable();
    this.bondCount = 0;

    this.userBreak = false;
    userAborted = false;

    this.pairingInProgress = false;

    this.dataLock = new ReentrantLock();

    closing = false;

    this.connectFailed = false;
    this.lrcError = false;

    this.ackPending = false;

    this.scanCount = 0;

    this.bondResult = -1;

    this.deviceFound = false;

    if (this.scanTimeoutTimer != null)
    {
      BluetoothLog.debug("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--5");
      this.scanTimeoutTimer.cancel();
      this.scanTimeoutTimer = null;
    }

    // Parser state and both queues are reset under queueLock, so a worker thread from an earlier
    // session never sees a half-reset frame buffer.
    synchronized (this.queueLock) {
      this.packetState = PacketState.STX;
      this.sendQueue.clear();
      this.receiveQueue.clear();
      this.packetBuffer = new CommandPacket();
      this.frameFlag = 0;
    }

    // -1 is returned only for a malformed MAC address. checkBluetoothAddress expects upper-case
    // hex in the form "00:11:22:AA:BB:CC", and getRemoteDevice below would throw on anything else.
    if (!BluetoothAdapter.checkBluetoothAddress(paramString1)) {
      BluetoothLog.error("BluetoothCommManager_noAck", "bluetooth device is not legal," + paramString1);
      this.stateLock.unlock();
      return -1;
    }

    this.bluetoothAdapter = this.defaultAdapter;
    BluetoothDevice localBluetoothDevice = this.bluetoothAdapter.getRemoteDevice(paramString1);
    this.remoteDevice = localBluetoothDevice;
    connectedDevice = localBluetoothDevice;
    if (!this.bluetoothAdapter.isEnabled()) {
      BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is not open,opening now!");

      HandlerThread localHandlerThread = new HandlerThread("BluetoothOPThread");
      localHandlerThread.start();

      Handler localHandler = new Handler(localHandlerThread.getLooper());
      try {
        // Short pause after starting the HandlerThread before the enable receiver is registered on
        // its looper.
        Thread.sleep(200);
      } catch (InterruptedException localInterruptedException1) {
        localInterruptedException1.printStackTrace();
      }
      try
      {
        appContext.registerReceiver(this.enableReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), null, localHandler);
      }
      catch (IllegalStateException localIllegalStateException)
      {
        localIllegalStateException.printStackTrace();
        BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--1-4-");
        localHandlerThread.quit();
        this.stateLock.unlock();
        return -2;
      }catch (Exception localExceptionRegister) {
        localExceptionRegister.printStackTrace();
        BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--11--");

        localHandlerThread.quit();
        this.stateLock.unlock();
        return -2;
      }

      if (!this.bluetoothAdapter.enable()) {
        BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is opening failed !");

        try
        {
          appContext.unregisterReceiver(this.enableReceiver); } catch (IllegalArgumentException e) {
          BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
        }catch (Exception e) {
          BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--33--");
        }

        localHandlerThread.quit();
        this.stateLock.unlock();
        return -2;
      }

      // Waits up to 10 s for the enable receiver to open blockCondition. pairedOk, not the block
      // result, decides whether to go on, so a timeout with pairedOk still false returns -2.
      this.blockCondition.block(10000L);
      // Closing resets the condition so the next open blocks again instead of passing straight
      // through.
      this.blockCondition.close();
      try
      {
        appContext.unregisterReceiver(this.enableReceiver); } catch (IllegalArgumentException e) {
        BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
      }catch (Exception e) {
        BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--34--");
      }

      localHandlerThread.quit();

      if (!this.pairedOk)
      {
        this.stateLock.unlock();
        return -2;
      }

    }

    if (this.bluetoothAdapter.isDiscovering()) {
      BluetoothLog.error("BluetoothCommManager_noAck", "is discovering, cancelDisCovery");
      this.bluetoothAdapter.cancelDiscovery();
    }

    this.pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
    this.pairingThread.start();

    this.pairingHandler = new Handler(this.pairingThread.getLooper());

    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");

    localIntentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
    // Integer.MAX_VALUE priority lets this receiver see PAIRING_REQUEST ahead of other receivers,
    // such as the system pairing dialog.
    localIntentFilter.setPriority(2147483647);

    try {
      appContext.registerReceiver(this.pairingRequestReceiver, localIntentFilter, 
        null, this.pairingHandler);
    }
    catch (IllegalStateException localIllegalStateException) {
      localIllegalStateException.printStackTrace();
      BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--2-4-");
      this.pairingThread.quit();
      this.stateLock.unlock();
      return -2;
    }
    catch (Exception localExceptionRegister)
    {
      localExceptionRegister.printStackTrace();
      BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--12--");
      this.pairingThread.quit();
      this.stateLock.unlock();
      return -2;
    }

    this.receiverReady = false;
    BluetoothLog.debug("BluetoothCommManager_noAck", "opendeviceWithsetpin()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);
    // connectStateReceiver and its flag are static, so one registration is shared by every
    // instance. The unregister first clears any stale registration the flag no longer tracks;
    // IllegalArgumentException just means none was registered.
    if (connectReceiverRegistered == false)
    {
      try {
        appContext.unregisterReceiver(connectStateReceiver);
        connectReceiverRegistered = false;
      } catch (IllegalArgumentException localIllegalArgumentException) {
        BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--9--");
      }catch (Exception e) {
        BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--35--");
      }

      this.broadcastThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
      this.broadcastThread.start();
      this.connectHandler = new Handler(this.broadcastThread.getLooper());
      IntentFilter localIntentFilter2 = new IntentFilter();
      // Only ACL_DISCONNECTED is watched, so a link dropped during or after setup reaches the
      // shared connect-state receiver.
      localIntentFilter2
        .addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
      localIntentFilter2.setPriority(2147483647);

      try
      {
        appContext.registerReceiver(connectStateReceiver, localIntentFilter2, 
          null, this.connectHandler);
      }
      catch (IllegalStateException localIllegalStateException) {
        localIllegalStateException.printStackTrace();
        BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--3-4-");
        this.pairingThread.quit();
        try {
          appContext.unregisterReceiver(this.pairingRequestReceiver);
        } catch (IllegalArgumentException localIllegalArgumentException2) {
          BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-4");
        }catch (Exception localExceptionRegister2) {
          BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--36--");
        }
        this.broadcastThread.quit();
        this.stateLock.unlock();
        return -2;
      }
      catch (Exception localExceptionRegister2) {
        localExceptionRegister2.printStackTrace();
        BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--14--");
        this.pairingThread.quit();
        try {
          appContext.unregisterReceiver(this.pairingRequestReceiver);
        } catch (IllegalArgumentException localIllegalArgumentException3) {
          BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-4");
        }catch (Exception localExceptionRegister3) {
          BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--36--");
        }
        this.broadcastThread.quit();
        this.stateLock.unlock();
        return -2;
      }

      connectReceiverRegistered = true;
    }

    this.setupSuccess = false;
    // The thread is created before bonding so that every branch below, including the failure
    // cleanup, can start or cancel the same instance.
    this.setupThread = new ConnectThread(this, localBluetoothDevice);

    BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--cancelDiscovery");
    this.bluetoothAdapter.cancelDiscovery();
    BluetoothLog.debug("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);

    // A bondPolicy of 0 skips bonding entirely and lets the connect thread connect; the -1 default
    // takes the bonding checks below.
    if (this.bondPolicy == 0) {
      BluetoothLog.debug("BluetoothCommManager_noAck", "par file indicate this phone can not pair here.");

      // Daemon so a connect attempt that is still blocked does not keep the process alive on exit.
      this.setupThread.setDaemon(true);
      this.setupThread.start();
      // State 1 is STATE_CONNECTING. It is reported only once the connect thread is running.
      notifyState(1);
    }
    else if (localBluetoothDevice.getBondState() != 10) {
      this.alreadyBonded = true;
      BluetoothLog.debug("BluetoothCommManager_noAck", "bonded last time, connect directly");

      this.setupThread.setDaemon(true);
      this.setupThread.start();
      notifyState(1);
    }
    else {
      this.alreadyBonded = false;
      try {
        boolean createBondSuccess = BondUtils.createBond(localBluetoothDevice.getClass(), localBluetoothDevice);

        // A failed createBond call does not abort the open: connecting is still tried, since some
        // stacks bond on their own during the RFCOMM connect.
        if (!createBondSuccess)
        {
          BluetoothLog.error("BluetoothCommManager_noAck", "ClsUtils.createBond fail.");

          this.setupThread.setDaemon(true);
          this.setupThread.start();
          notifyState(1);
        } else {
          BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--wait pair");
          // Blocks this synchronized call for up to 40 s. The pairing receiver runs on its own
          // HandlerThread so it can still open this condition while the calling thread waits here;
          // block returns false on timeout.
          boolean ret_pair = this.pairCondition.block(40000L);
          this.pairCondition.close();
          // Set to null after use so a late pairing broadcast finds no condition to open for this
          // finished wait.
          this.pairCondition = null;
          // 12 is BluetoothDevice.BOND_BONDED. Bonding is checked again here instead of trusting
          // the block result, because the condition may have opened for a failed or cancelled
          // bond.
          if (localBluetoothDevice.getBondState() == 12)
          {
            this.setupThread.setDaemon(true);
            this.setupThread.start();
            notifyState(1);
          } else {
            BluetoothLog.warn("BluetoothCommManager_noAck", "pairing=" + this.pairingInProgress + ",block ret=" + ret_pair + ",creabBondCount=" + this.bondCount);
            // Still try to connect when no pairing is running and the wait timed out or bonding was retried often enough
            if (!this.pairingInProgress && (!ret_pair || this.bondCount >= 6))
            {
              this.bondResult = 0;

              this.setupThread.setDaemon(true);
              this.setupThread.start();
              notifyState(1);
            }
            else {
              // Pairing failed with no fallback, so the receivers and threads are torn down and
              // state 0 is reported before returning -2.
              this.pairingThread.quit();

              try {
                appContext.unregisterReceiver(this.pairingRequestReceiver);
              } catch (IllegalArgumentException localIllegalArgumentException5) {
                BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--10");
              }catch (Exception e) {
                BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--37--");
              }

              if (this.broadcastThread != null)
              {
                this.broadcastThread.quit();
                this.broadcastThread = null;
              } else {
                BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
              }

              try {
                appContext.unregisterReceiver(connectStateReceiver);
                connectReceiverRegistered = false;
              } catch (IllegalArgumentException localIllegalArgumentException4) {
                BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
              }catch (Exception e) {
                BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--38--");
              }

              notifyState(0);

              // cancel3 is called before interrupt so a blocking socket call in the thread is
              // released; interrupt alone does not end blocking socket I/O.
              if (this.setupThread != null)
              {
                this.setupThread.cancel3();
                ConnectThread thread_temp = this.setupThread;
                try {
                  thread_temp.interrupt();
                } catch (Exception e1) {
                  BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e1);
                }this.setupThread = null;
              }

              try
              {
                // Short pause after tearing down so the cancelled thread can unwind before the
                // caller retries.
                Thread.sleep(100L);
              } catch (InterruptedException localInterruptedException2) {
                localInterruptedException2.printStackTrace();
              }
              BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--pair timeout or pinCode wrong");
              this.stateLock.unlock();
              return -2;
            }
          }
        }
      }
      catch (Exception localException2) {
        localException2.printStackTrace();
        BluetoothLog.error("BluetoothCommManager_noAck", "Exception e--ClsUtils.createBond fail.");
        // When createBond throws, the open only aborts if no connect thread exists; otherwise it
        // falls back to a direct connect like the other createBond failure path.
        if (this.setupThread == null)
        {
          BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionThread=null--4--");

          this.pairingThread.quit();
          try
          {
            appContext.unregisterReceiver(this.pairingRequestReceiver);
          } catch (IllegalArgumentException localIllegalArgumentException6) {
            BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--10");
          }
          catch (Exception e)
          {
            BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--37--");
          }

          if (this.broadcastThread != null)
          {
            this.broadcastThread.quit();
            this.broadcastThread = null;
          } else {
            BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
          }
          try
          {
            appContext.unregisterReceiver(connectStateReceiver);
            connectReceiverRegistered = false;
          } catch (IllegalArgumentException localIllegalArgumentException5) {
            BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
          }

          catch (Exception e)
          {
            BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--38--");
          }
          notifyState(0);

          if (this.setupThread != null)
          {
            this.setupThread.cancel3();
            ConnectThread localConnectThread = this.setupThread;
            try
            {
              localConnectThread.interrupt();
            } catch (Exception e1) {
              BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e1);
            }
            this.setupThread = null;
          }

          try
          {
            Thread.sleep(100L);
          } catch (InterruptedException localInterruptedException3) {
            localInterruptedException3.printStackTrace();
          }

          BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--mSetupConnectionThread=null,return -2");
          this.stateLock.unlock();
          return -2;
        }
        this.setupThread.setDaemon(true);
        this.setupThread.start();
        notifyState(1);
      }
    }

    long l2 = System.currentTimeMillis();
    // The connect thread is expected to set setupSuccess and open connectCondition. After 60 s
    // this returns anyway, and setupSuccess then decides the outcome.
    this.connectCondition.block(60000L);
    this.connectCondition.close();
    long phasetime_wait_connect = System.currentTimeMillis() - l2;

    this.bondWaitDone = false;

    // The pairing receiver is dropped on every path after the wait, whether or not the connection
    // was made, because bonding is over by now.
    this.pairingThread.quit();
    try {
      appContext.unregisterReceiver(this.pairingRequestReceiver);
    } catch (IllegalArgumentException localIllegalArgumentException7) {
      BluetoothLog.error("BluetoothCommManager_noAck", 
        "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--12");
    }catch (Exception e) {
      BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--39--");
    }

    if (this.setupSuccess)
    {
      // The link came up, but a user break requested during the wait wins, so the new connection
      // is torn down and -2 is returned.
      if (userBreak == true)
      {
        BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed,beacuse user BreakOpenProcess--4");

        abortSetup();
        this.stateLock.unlock();

        ret = -2;
      }
      else
      {
        BluetoothLog.error("BluetoothCommManager_noAck", "creat CtrlThread");
        // Both worker threads start before connected is set, so sending and unpacking are ready
        // when the caller sees STATE_CONNECTED.
        this.ctrlThread = new CtrlThread(this);
        this.ctrlThread.start();

        BluetoothLog.error("BluetoothCommManager_noAck", "creat UnpackDataThread");
        this.unpackThread = new UnpackDataThread(this);
        this.unpackThread.start();
        try
        {
          // Short pause so both workers start running before state 2 is reported.
          Thread.sleep(100L);
        } catch (InterruptedException localInterruptedException5) {
          localInterruptedException5.printStackTrace();
        }
        this.connected = true;
        this.disconnecting = false;
        notifyState(2);
        BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth success");
        this.stateLock.unlock();
      }
    }
    else {
      BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionSuccess=" + this.setupSuccess);

      if (this.broadcastThread != null)
      {
        this.broadcastThread.quit();
        this.broadcastThread = null;
      } else {
        BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
      }
      try
      {
        appContext.unregisterReceiver(connectStateReceiver);
        connectReceiverRegistered = false;
      } catch (IllegalArgumentException localIllegalArgumentException6) {
        BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
      }catch (Exception e) {
        BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--40--");
      }

      // connectFailed is set before CloseAbortThread starts, which lets the connect thread and its
      // helpers tell a failed setup from a normal close.
      this.connectFailed = true;

      notifyState(0);

      if (this.setupThread != null) {
        // The abort runs on a separate thread and the wait is capped at 10 s, so a socket close
        // that hangs cannot hold this method and stateLock forever.
        new CloseAbortThread(this).start();

        this.abortWait.block(10000L);
        this.abortWait.close();
        ConnectThread thread_temp = this.setupThread;
        try {
          thread_temp.interrupt();
        }
        catch (Exception e1) {
          BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e1);
        }this.setupThread = null;
      }

      try
      {
        Thread.sleep(100L);
      } catch (InterruptedException localInterruptedException4) {
        localInterruptedException4.printStackTrace();
      }

      BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed");

      this.stateLock.unlock();
      ret = -2;

      // The connect wait is capped at 60000 ms, so an elapsed time above 59000 ms means the wait
      // ran out rather than being signalled; the caller then gets -3 instead of -2, the same code
      // used for an unsupported mode.
      if (phasetime_wait_connect > 59000L)
      {
        ret = -3;
      }
    }

    return ret;
  }

  @Override
  public void stopCalibrate()
  {
    BluetoothLog.debug("BluetoothCommManager_noAck", "stopCalibrate()");
    // Only the flag is set here; stopping depends on the calibration loop checking
    // calibrateStopRequested.
    this.calibrateStopRequested = true;
  }
}
