/*
 * Runs the framed link to a card device over audio, Bluetooth classic, Bluetooth LE or serial. The
 * constructor picks a writer and a reader for the transport, starts a CommandDispatcher thread
 * and, for Bluetooth, runs handshake on its own thread. Outgoing payloads are held in
 * pendingBlocks and framed by buildBlock. onDataReceived parses incoming frames, answers
 * acknowledgements and resend requests, joins multi-block replies and hands them to the
 * DeviceLink. The ResendTimer in currentSender repeats the last frame until a reply cancels it,
 * and handshake blocks on responseLock until the reader thread reports that the device answered.
 */
package com.bbpos.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.WorkMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

final class Channel {
  /**
   * These static flags make each of the three block-0 notifications in onDataReceived fire at most
   * once until resetEventFlags clears them. They are shared by every Channel instance.
   */
  private static boolean sentEvent59 = false;
  private static boolean sentEvent60 = false;
  private static boolean sentEvent61 = false;
  /**
   * Resend timeout in milliseconds for each transport, passed to every ResendTimer this class and
   * CommandDispatcher create.
   */
  static final Hashtable timeouts;
  /**
   * Interval written into the handshake frame as two big-endian bytes. A value of zero makes
   * handshake report UNKNOWN and send nothing.
   */
  protected static final Hashtable pollIntervals = new Hashtable();
  /**
   * Upper bound on block payload. maxBlockSize becomes the lower of this value and the
   * device-reported packet size minus 6.
   */
  private static Hashtable maxPacketSizes = new Hashtable();
  BBDeviceController listener;
  private DeviceLink callback;
  /**
   * Counts consecutive audio frames that failed the CRC or length check. A good frame resets it.
   * The error is raised only when it equals exactly 3.
   */
  private int commErrorCount = 0;

  /**
   * CommandDispatcher waits on this lock. enqueueCommand and a completed multi-block reply notify
   * it.
   */
  final Object commandLock = new Object();
  List commandQueue = new ArrayList();
  DataChannel reader;
  private CommandDispatcher timeoutWatcher;
  ResendTimer currentSender;
  private ResendTimer pausedSender;
  private boolean responsePending;
  private BtBufferFlusher bufferFlusher;
  private SerialBufferFlusher serialFlusher;
  final WorkMode connectionType;
  private boolean needsInit;

  private BluetoothSocket btSocket;
  private BluetoothGatt btGatt;
  private boolean btInitialized;

  /**
   * The outgoing payload split into blocks. blockIndex selects the block buildBlock frames, and an
   * empty acknowledgement advances it.
   */
  List pendingBlocks = null;
  /**
   * Incoming reply blocks kept in index order. It is null between replies, and block 0 creates it.
   */
  private List receivedBlocks = null;
  DataWriter transportWriter;
  /**
   * Holds bytes that arrived but are not yet consumed, for the stream transports. It stays null
   * for audio.
   */
  ByteArrayOutputStream inputBuffer;
  int blockIndex;

  /**
   * Default block size, used until a header or a handshake reply supplies the device's packet
   * size.
   */
  int maxBlockSize = 100;
  /**
   * handshake waits on this lock. onDataReceived notifies it when an init reply, a handshake reply
   * or a teardown frame arrives.
   */
  final Object responseLock = new Object();
  int retryCount;
  /**
   * Stays false until the device's packet size is known. While it is false, onDataReceived only
   * looks for setup frames.
   */
  protected boolean ready;
  static boolean slowDevice = false;
  static boolean slowerDevice = false;

  static{
    timeouts = new Hashtable();
    timeouts.put(WorkMode.NONE, Integer.valueOf(0));
    timeouts.put(WorkMode.AUDIO, Integer.valueOf(1000));
    timeouts.put(WorkMode.BLUETOOTH_2, Integer.valueOf(1000));
    timeouts.put(WorkMode.BLUETOOTH_4, Integer.valueOf(2000));
    timeouts.put(WorkMode.SERIAL, Integer.valueOf(1000));

    maxPacketSizes.put(WorkMode.NONE, Integer.valueOf(0));
    maxPacketSizes.put(WorkMode.AUDIO, Integer.valueOf(65535));
    maxPacketSizes.put(WorkMode.BLUETOOTH_2, Integer.valueOf(65535));
    maxPacketSizes.put(WorkMode.BLUETOOTH_4, Integer.valueOf(120));
    maxPacketSizes.put(WorkMode.SERIAL, Integer.valueOf(65535));

    pollIntervals.put(WorkMode.NONE, Integer.valueOf(0));
    pollIntervals.put(WorkMode.AUDIO, Integer.valueOf(250));
    pollIntervals.put(WorkMode.BLUETOOTH_2, Integer.valueOf(100));
    pollIntervals.put(WorkMode.BLUETOOTH_4, Integer.valueOf(100));
    pollIntervals.put(WorkMode.SERIAL, Integer.valueOf(256));
    // On devices whose Build.MODEL matches this name, the BLE block cap and the poll interval both
    // drop to 40.
    if(Build.MODEL.equalsIgnoreCase("MI PAD")){
      maxPacketSizes.put(WorkMode.BLUETOOTH_4, Integer.valueOf(40));
      pollIntervals.put(WorkMode.BLUETOOTH_4, Integer.valueOf(40));
    }
  }

  protected Channel(BBDeviceController l, DeviceLink c, WorkMode btType, BluetoothSocket btSocket, BluetoothGatt btGatt, BluetoothGattCharacteristic characteristic, ConnectionSettings cs, boolean needsInit, Object gattLock, Hashtable headerFormat, InputStream sr, OutputStream sw) {
    this.listener = l;
    this.callback = c;
    this.connectionType = btType;
    this.needsInit = needsInit;
    ready = false;

    // Each transport branch starts its reader before anything is sent, so no early reply is lost.
    // Failure branches return before the dispatcher is created.
    if (btType == WorkMode.AUDIO) {
      transportWriter = new AudioPlayer(l, this);
      reader = new MicRecorder(this);
      reader.startReading();

      // These are static fields, so they always hold the player and recorder of the audio Channel
      // built most recently.
      AudioConfig.callback = this.callback;
      AudioConfig.player = (AudioPlayer) transportWriter;
      AudioConfig.recorder = (MicRecorder) reader;

      // With a header supplied, the audio channel becomes ready without a handshake. For example,
      // maxSendPacketSize "0080" parses as 128, minus 6 gives 122, and the 65535 cap leaves 122.
      if (headerFormat != null) {
        headerFormat.get("firmwareVersion");
        String productId = ((String) headerFormat.get("productId"));
        headerFormat.get("packetFormatId");
        String maxSendPacketSize = ((String) headerFormat.get("maxSendPacketSize"));
        ready = true;
        DeviceLink.pinStatus = productId == null ? "" : productId;
        maxBlockSize = Math.min(Integer.parseInt(maxSendPacketSize, 16) - 6, ((Integer) maxPacketSizes.get(btType)).intValue());
      }
    } else if (btType == WorkMode.BLUETOOTH_2) {
      // A missing socket is reported and Bluetooth 2 is restarted through the listener. No reader
      // or dispatcher exists for this instance.
      if (btSocket == null) {
        l.notifyError(ErrorCode.UNKNOWN);
        l.startBluetooth2();
        return;
      } else {
        OutputStream os = null;
        InputStream is = null;
        try {
          os = btSocket.getOutputStream();
          is = btSocket.getInputStream();
        } catch (Exception e) {
          l.notifyError(ErrorCode.FAIL_TO_START_BTV2);
          DeviceLink.disconnect(btType);
          return;
        }
        this.btInitialized = false;
        this.btSocket = btSocket;
        inputBuffer = new ByteArrayOutputStream();
        transportWriter = new Bluetooth2Writer(os);
        reader = new StreamReader(this, is);
        reader.startReading();
      }
    } else if (btType == WorkMode.BLUETOOTH_4) {
      // Bluetooth LE needs the GATT, the characteristic and the connection settings. If any is
      // null, the error is reported and Bluetooth 4 is restarted.
      if (btGatt == null || characteristic == null || cs == null) {
        l.notifyError(ErrorCode.UNKNOWN);
        l.startBluetooth4();
        return;
      } else {
        this.btInitialized = false;
        this.btGatt = btGatt;
        inputBuffer = new ByteArrayOutputStream();
        transportWriter = new GattWriter(btGatt, characteristic, gattLock);
        reader = new PipeReader(this, cs);
        reader.startReading();
      }
    } else if (btType == WorkMode.SERIAL) {
      if (sr == null || sw == null) {
        l.notifyError(ErrorCode.UNKNOWN);
        l.stopSerial();
        return;
      } else {
        inputBuffer = new ByteArrayOutputStream();
        transportWriter = new SerialWriter(this, sw);
        reader = new SerialReceiver(this, sr);
        reader.startReading();
        l.notifyGEvent();
      }
    } else {
      l.notifyError(ErrorCode.UNKNOWN);
      DeviceLink.disconnect(btType);
      return;
    }

    // The dispatcher starts for every transport that got this far. With ready still false, it runs
    // handshake before sending the first queued command.
    timeoutWatcher = new CommandDispatcher(this);
    timeoutWatcher.start();

    // handshake runs on its own thread because it blocks on responseLock until the reader thread
    // calls onDataReceived and notifies.
    if (connectionType == WorkMode.BLUETOOTH_2 || connectionType == WorkMode.BLUETOOTH_4) {
      (new Thread (new Runnable () {
        public final void run() {
          handshake();
        }
      })).start();
    }
  }

  /**
   * Builds a data-less frame: the command byte, a byte packing totalBlocks into the high nibble
   * and blockIndex into the low nibble, two zero length bytes, then a checksum. For example, cmd
   * 0, totalBlocks 2 and index 1 give 00 21 00 00 plus the checksum. Only the low 4 bits of each
   * count survive.
   */
  private void sendControlFrame(byte cmd, byte totalBlocks, byte blockIndex) {
    int controlByte = 0;
    controlByte |= cmd;
    byte[] header = new byte[2];
    header[0] |= controlByte;
    header[1] |= (totalBlocks & 15) << 4;
    header[1] |= blockIndex & 15;

    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    if (connectionType == WorkMode.AUDIO) {
      // For audio, the checksum is computed over everything written so far, so it covers
      // AudioConfig.header as well.
      outputStream.write(AudioConfig.header);
    }
    outputStream.write(header, 0, header.length);
    outputStream.write(0);
    outputStream.write(0);
    outputStream.write(Checksum.compute(outputStream.toByteArray()));
    sendBytes(outputStream.toByteArray());
  }

  /**
   * Returns null when there are no pending blocks or blockIndex is out of range. Header byte 0 is
   * 0x40 for a continuation copy and 0 otherwise. Byte 1 carries the last block index in the high
   * nibble and the current index in the low nibble. For example, with 3 blocks, index 1 and 50
   * bytes, the frame is 00 21 00 32, the 50 bytes, then the checksum.
   */
  final byte[] buildBlock(boolean isCont,byte status) {
    if (pendingBlocks == null) return null;
    if (blockIndex < 0 || blockIndex >= pendingBlocks.size()) return null;

    byte[] block = (byte[]) pendingBlocks.get(blockIndex);
    int controlByte = 0;
    if (isCont) {
      controlByte |= 0x40;
    }

    byte[] header = new byte[2];
    header[0] |= controlByte;
    header[0] = ((byte) header[0]);
    header[1] |= (pendingBlocks.size() - 1 & 15) << 4;
    header[1] |= blockIndex & 15;

    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    if (connectionType == WorkMode.AUDIO) {
      outputStream.write(AudioConfig.header);
    }
    outputStream.write(header, 0, header.length);
    // The block length is written as a 16-bit big-endian value, which onDataReceived reads back
    // from bytes 2 and 3.
    outputStream.write((block.length >> 8) & 255);
    outputStream.write(block.length & 255);
    outputStream.write(block, 0, block.length);
    outputStream.write(Checksum.compute(outputStream.toByteArray()));
    return outputStream.toByteArray();
  }

  protected static void resetEventFlags() {
    sentEvent59 = false;
    sentEvent60 = false;
    sentEvent61 = false;
  }

  /**
   * For audio, bit 0x40 of the second byte only tags the log line as a resend. Audio data must
   * therefore hold at least two bytes.
   */
  final void sendBytes(byte[] data) {
    boolean isContinuation = false;
    if (connectionType == WorkMode.AUDIO && (data[1] & 0x40) > 0) {
      isContinuation = true;
    }
    listener.notifyTextI("channel out: " + HexUtil.toHex(data) + (isContinuation ? "(resend)" : ""));
    transportWriter.write(data);
  }

  /**
   * Cancelling only sets a flag. The ResendTimer thread is expected to see it and stop resending,
   * and dropping the reference means a later cancel cannot reach it.
   */
  final void cancelTimer() {
    if (currentSender != null) {
      currentSender.cancelled = true;
      currentSender = null;
    }
  }

  /**
   * Clearing ready makes the dispatcher run handshake again before it sends its next command.
   */
  protected final void reset() {
    cancelTimer();
    commandQueue.clear();
    responsePending = false;
    ready = false;
  }

  /**
   * Affects only the running sender. It does nothing when no timer is armed.
   */
  protected final void setDelay(int delayMs) {
    if (currentSender != null) {
      currentSender.extraDelay = delayMs;
    }
  }

  /**
   * The command is appended first and the dispatcher is woken afterward, so the wait loop in
   * CommandDispatcher finds a non-empty queue.
   */
  protected final void enqueueCommand(CommandFrame command) {
    if (!Arrays.equals(command.getCommand(), CommandCodes.command822A)) {
      command.isComplete();
    }
    commandQueue.add(command);
    synchronized (commandLock) {
      commandLock.notify();
    }
  }

  /**
   * Each pass of the loop handles one frame. For stream transports, new bytes are appended to
   * inputBuffer and the whole buffer is parsed. The previous flusher is flagged and a new one
   * started on every call. When bytes remain after a frame, the loop repeats with empty data so
   * only the buffer is parsed. Audio data is parsed as given.
   */
  protected final void onDataReceived(byte[] data) {
    for (;;) {
      listener.notifyTextI("channel in: " + HexUtil.toHex(data));
      if (connectionType == WorkMode.BLUETOOTH_2 || connectionType == WorkMode.BLUETOOTH_4) {
        inputBuffer.write(data, 0, data.length);
        byte[] inputBytes = inputBuffer.toByteArray();
        if (bufferFlusher != null) {
          bufferFlusher.flushRequested = true;
        }
        data = inputBytes;
        bufferFlusher = new BtBufferFlusher(this);
        bufferFlusher.start();
      } else if (connectionType == WorkMode.SERIAL) {
        inputBuffer.write(data, 0, data.length);
        byte[] inputBytes = inputBuffer.toByteArray();
        if (serialFlusher != null) {
          serialFlusher.flushRequested = true;
        }
        data = inputBytes;
        serialFlusher = new SerialBufferFlusher(this);
        serialFlusher.start();
      }
      // An empty input with an empty buffer ends here. The byte checks below need at least one
      // byte.
      if (data.length == 0) {
        return;
      }
      boolean useBuffer = false;

      if (!ready) {
        // A frame starting with 81 has a 16-bit length at bytes 2 and 3, then the payload and a
        // checksum. For example, with length 3 the link is 7 bytes, the checksum is data[7], and 8
        // bytes are needed.
        if (data[0] == 81) {
          if (data.length >= 4) {
            int status = ((data[2] & 255) << 8) | (data[3] & 255);
            if (data.length >= 4 + status + 1) {
              byte[] link = new byte[4 + status];
              System.arraycopy(data, 0, link, 0, link.length);
              if (connectionType == WorkMode.BLUETOOTH_2 || connectionType == WorkMode.BLUETOOTH_4 || connectionType == WorkMode.SERIAL) {
                // Bytes after the checksum are kept before the CRC is checked, so a corrupt frame
                // is still dropped from the buffer.
                inputBuffer.reset();
                inputBuffer.write(data, link.length + 1, data.length - link.length - 1);
                useBuffer = true;
              }
              if (Checksum.compute(link) == data[link.length]) {
                // On audio, this frame tears the channel down. The three bytes at offset 4 go to
                // the listener on a new thread, after the reader stops, and then the waiting
                // handshake is woken. Other transports report FIRMWARE_NOT_SUPPORTED.
                if (connectionType == WorkMode.AUDIO) {
                  final byte[] link4 = link;
                  reset();
                  if (timeoutWatcher != null) {
                    timeoutWatcher.stopped = true;
                  }
                  if (currentSender != null) {
                    currentSender.cancelled = true;
                  }
                  (new Thread (new Runnable () {
                    public final void run() {
                      reader.stopReading();
                      byte[] errcode = new byte[3];
                      System.arraycopy(link4, 4, errcode, 0, errcode.length);
                      listener.sendBytes(errcode);
                      synchronized (responseLock) {
                        responseLock.notify();
                      }
                    }
                  })).start();
                } else {
                  listener.notifyError(ErrorCode.FIRMWARE_NOT_SUPPORTED);
                }
              } else {
                listener.notifyTextI("CRC error");
              }
            } else {
              listener.notifyTextI("Incorrect length");
            }
          }
        } else if (data[0] == -15) {
          // This frame is a 4-byte link plus a checksum, so at least 5 bytes are needed. On audio
          // it tears down like the previous case but passes an empty array.
          if (data.length > 4) {
            byte[] link = new byte[4];
            System.arraycopy(data, 0, link, 0, link.length);
            if (Checksum.compute(link) == data[link.length]) {
              if (connectionType == WorkMode.AUDIO) {
                reset();
                if (timeoutWatcher != null) {
                  timeoutWatcher.stopped = true;
                }
                if (currentSender != null) {
                  currentSender.cancelled = true;
                }
                (new Thread (new Runnable () {
                  public final void run() {
                    reader.stopReading();
                    listener.sendBytes(new byte[0]);
                    synchronized (responseLock) {
                      responseLock.notify();
                    }
                  }
                })).start();
              } else {
                listener.notifyError(ErrorCode.FIRMWARE_NOT_SUPPORTED);
              }
            } else {
              listener.notifyTextI("CRC error");
            }
          } else {
            listener.notifyTextI("Incorrect length");
          }
        } else if (data[0] == 102) {
          // Byte 1 holds the length, so the frame is length+2 bytes plus the checksum. For
          // example, length 4 gives a 6-byte reply with the checksum at data[6], and 7 bytes are
          // needed.
          if (data.length > 2) {
            int length = data[1] & 255;
            if (data.length >= length + 3) {
              byte[] reply = new byte[length + 2];
              System.arraycopy(data, 0, reply, 0, reply.length);
              if (connectionType == WorkMode.BLUETOOTH_2 || connectionType == WorkMode.BLUETOOTH_4 || connectionType == WorkMode.SERIAL) {
                inputBuffer.reset();
                inputBuffer.write(data, reply.length + 1, data.length - reply.length - 1);
                useBuffer = true;
              }
              if (Checksum.compute(reply) == data[reply.length]) {
                // A valid reply here marks Bluetooth as initialised. It wakes the first wait in
                // handshake, which then goes on to send the handshake frame.
                cancelTimer();
                btInitialized = true;
                synchronized (responseLock) {
                  responseLock.notify();
                }
              }
            } else {
              listener.notifyTextI("Incorrect length");
            }
          }
        } else if ((connectionType == WorkMode.BLUETOOTH_2 || connectionType == WorkMode.BLUETOOTH_4) && data[0] == -86) {
          // frame is 0xAA ... 0xBB, with 0xCC escaping 0xAA, 0xBB and 0xCC inside
          for (int a = 1; a < data.length; a++) {
            // Without an end marker, nothing is consumed and the buffer waits for more bytes.
            // Example: CC BB has one escape, so that BB is data, while CC CC BB ends the frame.
            if (data[a] == -69) {
              int count = 0;
              int b = a - 1;
              while (b >= 0 && data[b] == -52) {
                count++;
                b--;
              }

              // an end marker after an even number of escape bytes is not escaped itself
              if (count % 2 == 0) {
                // Moving one step past the end marker makes the copied frame include it, and the
                // next byte becomes the start of the remaining buffer.
                a++;
                byte[] escape = new byte[a];
                System.arraycopy(data, 0, escape, 0, escape.length);

                cancelTimer();
                // When the second byte is 81, a fixed reply is sent. The channel then stops its
                // dispatcher, timer and reader, the listener is told to wait for a new connection,
                // and handshake is released.
                if (escape[1] == 81) {
                  sendBytes(HexUtil.toBytes("AAF151001EBB"));
                  reset();
                  if (timeoutWatcher != null) {
                    timeoutWatcher.stopped = true;
                  }
                  if (currentSender != null) {
                    currentSender.cancelled = true;
                  }
                  reader.stopReading();
                  this.listener.waitForConnection();
                  synchronized (responseLock) {
                    responseLock.notify();
                  }
                }

                inputBuffer.reset();
                inputBuffer.write(data, escape.length, data.length - escape.length);
                useBuffer = true;
                break;
              }
            }
          }
        } else {
          // Any other first byte is parsed like the 81 case. A payload starting 80 01 holds an
          // inner frame with a 16-bit length at response[3..4], data from offset 5 and a checksum
          // after it. For example, responseLength 20 gives 25 bytes of tlvData, the checksum at
          // response[25], and 26 bytes are needed.
          if (data.length >= 4) {
            int status = ((data[2] & 255) << 8) | (data[3] & 255);
            if (data.length >= 4 + status + 1) {
              byte[] link = new byte[4 + status];
              System.arraycopy(data, 0, link, 0, link.length);
              if (connectionType == WorkMode.BLUETOOTH_2 || connectionType == WorkMode.BLUETOOTH_4 || connectionType == WorkMode.SERIAL) {
                inputBuffer.reset();
                inputBuffer.write(data, link.length + 1, data.length - link.length - 1);
                useBuffer = true;
              }
              if (Checksum.compute(link) == data[link.length]) {
                byte[] response = new byte[status];
                System.arraycopy(data, 4, response, 0, response.length);
                if (response.length > 2 && response[0] == 80 && response[1] == 1 && response.length >= 2 + 3) {
                  int responseLength = ((response[3] & 255) << 8) | (response[4] & 255);
                  if (response.length >= 2 + 3 + responseLength + 1) {
                    byte[] tlvData = new byte[2 + 3 + responseLength];
                    System.arraycopy(response, 0, tlvData, 0, tlvData.length);
                    if (Checksum.compute(tlvData) == response[tlvData.length]) {
                      byte[] responseData = new byte[responseLength];
                      System.arraycopy(response, 2 + 3, responseData, 0, responseData.length);
                      List tlvs = TlvParser.parse(HexUtil.toHex(responseData));
                      // D3 becomes pinStatus, or empty when absent, and the hex-decoded D7 becomes
                      // displayText. D4 is read but not stored.
                      String firmwareVersion = TlvParser.find(tlvs, "D7").value;
                      String serial = TlvParser.find(tlvs, "D3").value;
                      String encryptionSettings = TlvParser.find(tlvs, "D4").value;
                      String packetFormatId = TlvParser.find(tlvs, "DF3A").value;
                      String devStatus = serial == null ? "" : serial;
                      DeviceLink.pinStatus = devStatus;
                      DeviceLink.displayText = new String(HexUtil.toBytes(firmwareVersion));
                      ready = true;

                      // DF3A is parsed as hex. For example, "0078" is 120, minus 6 gives 114, and
                      // the BLE cap of 120 keeps 114. On the model capped at 40, the result is 40.
                      maxBlockSize = Math.min(Integer.parseInt(packetFormatId, 16) - 6, ((Integer) maxPacketSizes.get(connectionType)).intValue());

                      cancelTimer();
                      synchronized (responseLock) {
                        responseLock.notify();
                      }
                    } else {
                      listener.notifyTextI("CRC error");
                    }
                  } else {
                    listener.notifyTextI("Incorrect length");
                  }
                }
              } else {
                listener.notifyTextI("CRC error");
              }
            } else if (connectionType == WorkMode.AUDIO) {
              listener.notifyTextI("Incorrect length");
            }
          }
        }
      } else {
        // Ready-state frame layout: byte 0 holds flags (bit 6 is the continuation flag, the low 3
        // bits the type), byte 1 holds the last index in the high nibble and this index in the low
        // nibble, bytes 2 and 3 hold the length, then come the data and a checksum.
        if (data.length >= 4) {
          int dataLength = ((data[2] & 255) << 8) | (data[3] & 255);
          if (data.length >= 4 + dataLength + 1) {
            byte[] fullData = new byte[4 + dataLength];
            System.arraycopy(data, 0, fullData, 0, fullData.length);

            if (connectionType == WorkMode.BLUETOOTH_2 || connectionType == WorkMode.BLUETOOTH_4 || connectionType == WorkMode.SERIAL) {
              inputBuffer.reset();
              inputBuffer.write(data, fullData.length + 1, data.length - fullData.length - 1);
              useBuffer = true;
            }

            if (Checksum.compute(fullData) == data[fullData.length]) {
              commErrorCount = 0;

              int flags = data[0];
              boolean isCont = ((flags >> 6) & 1) == 1;
              byte cmdType = (byte) (flags & 7);
              // Despite its name, blocksRemaining takes the high nibble, which the sender fills
              // with the index of the last block.
              byte blocksRemaining = (byte) ((data[1] >> 4) & 15);
              byte blockIndex = (byte) (data[1] & 15);
              byte[] blockData = new byte[dataLength];
              System.arraycopy(data, 4, blockData, 0, blockData.length);

              boolean isResend = false;
              // A frame counts as a resend only if it carries the continuation flag and its data
              // equals the previous frame's data. lastReceived is static, so the comparison spans
              // instances.
              if (isCont && lastReceived != null && Arrays.equals(lastReceived, blockData)) {
              	isResend = true;
              }

              lastReceived = blockData;
              // These notifications are checked only on a fresh first audio block with at least 7
              // bytes, by testing bytes 5 and 6 against fixed values.
              if (connectionType == WorkMode.AUDIO && blockIndex == 0 && blockData.length >= 7 && !isResend) {
                if (blockData[5] == (byte) 223) {
                  if (blockData[6] == (byte) 59 && !sentEvent59) {
                    this.listener.notifyJEvent();
                    sentEvent59 = true;
                  } else if (blockData[6] == (byte) 60 && !sentEvent60) {
                    this.listener.notifyIEvent();
                    sentEvent60 = true;
                  } else if (blockData[6] == (byte) 61 && !sentEvent61) {
                    this.listener.notifyKEvent();
                    sentEvent61 = true;
                  }
                }
              }

              if (cmdType == 6) { // resend request
                cancelTimer();
                // The device names the block it wants. That block is rebuilt with the continuation
                // flag, armed in a new timer and sent.
                this.blockIndex = blockIndex;
                byte[] block = this.buildBlock(true, (byte) 0);
                if (block == null) {
                  if (useBuffer && inputBuffer.size() > 0) {
                    data = new byte[0];
                    continue;
                  } else {
                    return;
                  }
                }
                cancelTimer();

                currentSender = new ResendTimer(this, block, ((Integer) timeouts.get(connectionType)).intValue());
                currentSender.start();
                sendBytes(block);
              } else if (cmdType != 0) {
                if (useBuffer && inputBuffer.size() > 0) {
                  data = new byte[0];
                  continue;
                } else {
                  return;
                }
              } else if (cmdType == 0 && dataLength == 0) {
                // An empty type-0 frame acknowledges the current block. The next block goes out
                // plain while its continuation copy is armed for retries. After the last block,
                // nothing more is sent and no timer stays armed.
                this.blockIndex += 1;
                cancelTimer();
                if (pendingBlocks != null && this.blockIndex < pendingBlocks.size()) {
                  byte[] block = this.buildBlock(false, (byte) 0);
                  if (block == null) {
                    if (useBuffer && inputBuffer.size() > 0) {
                      data = new byte[0];
                      continue;
                    } else {
                      return;
                    }
                  }
                  byte[] block2 = this.buildBlock(true, (byte) 0);
                  cancelTimer();

                  currentSender = new ResendTimer(this, block2, ((Integer) timeouts.get(connectionType)).intValue());
                  currentSender.start();
                  sendBytes(block);
                }
              } else {
                // A data block with index 0 starts a new collection. A later index with no
                // collection asks for a resend from block 0.
                if (blockIndex == 0) {
                  if (receivedBlocks == null) {
                    receivedBlocks = new ArrayList();
                  }
                } else if (receivedBlocks == null) {
                  sendControlFrame((byte) 6, blocksRemaining, (byte) 0);
                  if (useBuffer && inputBuffer.size() > 0) {
                    data = new byte[0];
                    continue;
                  } else {
                    return;
                  }
                }

                // A repeated index replaces the stored block, and the next expected index is
                // appended. Either way, an acknowledgement is sent while more blocks follow. A gap
                // asks for the first missing index. For example, if blocks 0 and then 2 arrive,
                // size 1 leads to a resend request for block 1.
                if (receivedBlocks.size() > blockIndex) {
                  receivedBlocks.remove(blockIndex);
                  receivedBlocks.add(blockIndex, blockData);
                  if (blocksRemaining > 0) {
                    sendControlFrame((byte) 0, blocksRemaining, blockIndex);
                  }
                } else if (receivedBlocks.size() == blockIndex) {
                  receivedBlocks.add(blockData);
                  if (blocksRemaining > 0) {
                    sendControlFrame((byte) 0, blocksRemaining, blockIndex);
                  }
                } else {
                  sendControlFrame((byte) 6, blocksRemaining, (byte) receivedBlocks.size());
                }

                // Reaching the last index joins blocks 0 through that index, wakes the dispatcher,
                // clears both block lists and passes the result to the DeviceLink with the resend
                // flag.
                if (blockIndex == blocksRemaining) {
                  cancelTimer();
                  ByteArrayOutputStream response = new ByteArrayOutputStream();

                  for (int i = 0; i < receivedBlocks.size() && i <= blocksRemaining; i++) {
                    byte[] block = (byte[]) receivedBlocks.get(i);
                    response.write(block, 0, block.length);
                  }

                  responsePending = false;
                  synchronized (commandLock) {
                    commandLock.notify();
                  }
                  receivedBlocks = null;
                  this.pendingBlocks = null;
                  callback.processReceived(response.toByteArray(), isResend);
                }
              }
            } else {
              listener.notifyTextI("CRC error");
              // Only audio counts CRC failures. The count stays above 3 without further errors
              // until a good frame resets it.
              if (connectionType == WorkMode.AUDIO) {
                commErrorCount += 1;
                if (commErrorCount == 3) {
                  listener.notifyError(ErrorCode.CRC_ERROR);
                }
              }
            }
          } else if (connectionType == WorkMode.AUDIO) {
            listener.notifyTextI("Incorrect length");
            commErrorCount += 1;
            if (commErrorCount == 3) {
              listener.notifyError(ErrorCode.COMM_ERROR);
            }
          }
        } else if (connectionType == WorkMode.AUDIO) {
          listener.notifyTextI("Incorrect length");
          commErrorCount += 1;
          if (commErrorCount == 3) {
            listener.notifyError(ErrorCode.COMM_ERROR);
          }
        }
      }


      // Leftover buffered bytes may hold another whole frame, so the loop parses them before
      // returning.
      if (useBuffer && inputBuffer.size() > 0) {
        data = new byte[0];
        continue;
      }
      break;
    }
  }

  /**
   * This is shared by every Channel and is replaced by the data of each valid ready-state frame.
   */
  private static byte[] lastReceived = new byte[0];

  /**
   * Stopping the dispatcher and the timer only sets flags, so their threads end on their next
   * check. Each Bluetooth 2 close has its own try, so one failure does not skip the others.
   */
  protected final void disconnect() {
    reset();
    if (timeoutWatcher != null) {
      timeoutWatcher.stopped = true;
    }
    if (currentSender != null) {
      currentSender.cancelled = true;
    }
    reader.stopReading();
    if (connectionType == WorkMode.BLUETOOTH_2) {
      try {
        btSocket.getInputStream().close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        btSocket.getOutputStream().close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        btSocket.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (connectionType == WorkMode.BLUETOOTH_4) {
      if (btGatt != null)
        btGatt.disconnect();
    }
  }

  protected final WorkMode getConnectionType() {
    return connectionType;
  }

  /**
   * Runs up to two blocking exchanges. For Bluetooth with needsInit, a fixed init frame is sent
   * and the thread waits for the reply that sets btInitialized. Then the handshake frame is sent
   * and the thread waits for the reply that sets ready. Each send happens inside
   * synchronized(responseLock), and the reader needs that lock to notify, so the reply cannot wake
   * the thread before wait is reached.
   */
  protected final void handshake() {
    if (connectionType == WorkMode.BLUETOOTH_2 || connectionType == WorkMode.BLUETOOTH_4) {
      if (needsInit) {
        byte[] unlockCommand = HexUtil.toBytes("5507003F0000000101B8");
        cancelTimer();
        retryCount = 0;
        synchronized (this.responseLock) {
          currentSender = new ResendTimer(this, unlockCommand, ((Integer) timeouts.get(connectionType)).intValue());
          currentSender.start();
          sendBytes(unlockCommand);
          try {
            this.responseLock.wait();
          } catch (InterruptedException e) {
          }
        }
      }
    }

    if (connectionType == WorkMode.BLUETOOTH_2 || connectionType == WorkMode.BLUETOOTH_4) {
      // If the wait ended without the init reply, Bluetooth is restarted and no handshake frame is
      // sent.
      if (needsInit && !btInitialized) {
        if (connectionType == WorkMode.BLUETOOTH_4) {
          listener.startBluetooth4();
        } else {
          listener.startBluetooth2();
        }
        return;
      }
    } else {
      needsInit = false;
    }

    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    // Serial sends a fixed 13-byte frame, and no checksum is appended here.
    if (connectionType == WorkMode.SERIAL) {
      outputStream.write(0);
      outputStream.write(0);
      outputStream.write(0);
      outputStream.write(8);
      outputStream.write(208);
      outputStream.write(0);
      outputStream.write(0);
      outputStream.write(0);
      outputStream.write(2);
      outputStream.write(1);
      outputStream.write(0);
      outputStream.write(223);
      outputStream.write(193);
    } else {
      // Other transports send 80 80 00 03, AudioConfig.header, the poll interval and a checksum.
      // For example, an interval of 100 is written as 00 64 and 250 as 00 FA.
      outputStream.write(80);
      outputStream.write(128);
      outputStream.write(0);
      outputStream.write(3);
      outputStream.write(AudioConfig.header);

      int pollInterval = ((Integer) pollIntervals.get(connectionType)).intValue();
      if (pollInterval > 0) {
        outputStream.write((pollInterval >> 8) & 255);
        outputStream.write(pollInterval & 255);
      } else {
        listener.notifyError(ErrorCode.UNKNOWN);
        return;
      }
      outputStream.write(Checksum.compute(outputStream.toByteArray()));
    }

    // Bluetooth wraps the frame in AA…BB and puts CC before any AA, BB or CC byte inside. For
    // example, a data byte BB becomes CC BB.
    if (connectionType == WorkMode.BLUETOOTH_2 || connectionType == WorkMode.BLUETOOTH_4) {
      byte[] data = outputStream.toByteArray();
      outputStream.reset();
      outputStream.write(170);
      for (int a = 0; a < data.length; a++) {
        if ((data[a] & 255) == 170 || (data[a] & 255) == 187 || (data[a] & 255) == 204) {
          outputStream.write(204);
        }
        outputStream.write(data[a]);
      }
      outputStream.write(187);
    }

    cancelTimer();
    retryCount = 0;
    synchronized (this.responseLock) {
      currentSender = new ResendTimer(this, outputStream.toByteArray(), ((Integer) timeouts.get(connectionType)).intValue());
      currentSender.start();
      sendBytes(outputStream.toByteArray());
      try {
        this.responseLock.wait();
      } catch (InterruptedException e) {
      }
    }
    // When wisePadController is null, the session is ended for Bluetooth 2 or reset for Bluetooth
    // 4, after the handshake reply or teardown wakes the thread.
    if(BBDeviceController.wisePadController == null) {
      if (connectionType == WorkMode.BLUETOOTH_2) {
        listener.endSession();
      } else if (connectionType == WorkMode.BLUETOOTH_4) {
        listener.resetSession();
      }
    }
  }

  /**
   * Copies the running frame and timeout into an unstarted timer and cancels the running one.
   * Pausing twice keeps only the latest copy.
   */
  protected final void pauseSender() {
    if (currentSender != null) {
      pausedSender = new ResendTimer(this, currentSender.frame, currentSender.timeoutMs);
      currentSender.cancelled = true;
      currentSender = null;
    }
  }

  /**
   * Starts a fresh timer from the paused copy, since a cancelled ResendTimer is not restarted. It
   * does nothing when nothing was paused.
   */
  protected final void resumeSender() {
    if (pausedSender != null) {
      currentSender = new ResendTimer(this, pausedSender.frame, pausedSender.timeoutMs);
      currentSender.start();
      pausedSender = null;
    }
  }
}
