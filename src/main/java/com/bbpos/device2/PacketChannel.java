/*
 * Frames outgoing requests into checksummed, length-prefixed chunk packets and reassembles chunked
 * replies for one transport: audio, a classic Bluetooth socket, or a GATT link. The constructor
 * pairs a writer and a reader for the transport and starts a dispatch thread; for Bluetooth it
 * runs initialize on a separate thread. Requests flow through dispatchRequest, buildDataPacket and
 * transmit, and every send arms a ResendThread held in resendTask. Incoming bytes enter
 * onDataReceived, which sends the next chunk on acknowledgements, collects reply chunks and hands
 * the joined reply to dataSink. initialize blocks on responseLock until onDataReceived or a
 * ResendThread notifies it, and finished replies are signalled on inputLock.
 */
package com.bbpos.device2;

import com.bbpos.device.ConnectionSettings;
import com.bbpos.device.HexUtil;
import com.bbpos.device.Checksum;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;

import com.bbpos.device2.DeviceController.DeviceMode;
import com.bbpos.device2.DeviceController.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

final class PacketChannel {
	private BluetoothSocket socket;
	private BluetoothGatt gatt;
	/**
	 * Holds Bluetooth bytes across reads until a whole packet is present. Audio leaves it null;
	 * the loop-end check in onDataReceived reads it only after moreData is set, and only Bluetooth
	 * paths set that.
	 */
	ByteArrayOutputStream receiveBuffer;

	DeviceController listener;
	DeviceCommandDispatcher dataSink;
	final DeviceMode transport;
	ByteSink writer;
	private Reader reader;
	private RequestDispatchThread dispatchThread;
	/**
	 * Per-transport tables keyed by DeviceMode and filled by the static blocks below. Values are
	 * Integers unboxed at every lookup, so looking up a mode that has no entry would throw a
	 * NullPointerException.
	 */
	protected static final Hashtable packetDelays = new Hashtable();
	static Hashtable maxPacketSizes = new Hashtable();
	static final Hashtable responseTimeouts = new Hashtable();

	private boolean handshakeRequired;
	private boolean sessionEstablished;
	boolean ready;
	/**
	 * Resends already made for the packet that is armed now. It is reset to 0 whenever a fresh
	 * packet gets a timer, and ResendThread increments it.
	 */
	int retryCount;
	private ResendThread pendingResend;
	private BufferFlushThread bufferFlusher;
	private boolean awaitingResponse;
	/**
	 * Notified when a request is queued, when a full reply has been assembled, and when a
	 * ResendThread gives up.
	 */
	final Object inputLock = new Object();
	/**
	 * initialize waits on this lock after each transmit. onDataReceived notifies it on a matching
	 * reply, and ResendThread notifies it when it gives up while the channel is not ready.
	 */
	final Object responseLock = new Object();

	static {
		// Milliseconds a ResendThread sleeps before retrying. The zero for NONE makes ResendThread
		// report UNKNOWN at once.
		responseTimeouts.put(DeviceMode.NONE, 0);
		responseTimeouts.put(DeviceMode.AUDIO, 1000);
		responseTimeouts.put(DeviceMode.BLUETOOTH_2, 1000);
		responseTimeouts.put(DeviceMode.BLUETOOTH_4, 2000);
	}

	static {
		// Upper bound for maxChunkSize, which is computed as min(device-reported size − 6, this
		// cap). For example, a reported "0100" (256) gives 250 on Bluetooth 2 but is capped to 120
		// on Bluetooth 4.
		maxPacketSizes.put(DeviceMode.NONE, 0);
		maxPacketSizes.put(DeviceMode.AUDIO, 65535);
		maxPacketSizes.put(DeviceMode.BLUETOOTH_2, 65535);
		maxPacketSizes.put(DeviceMode.BLUETOOTH_4, 120);
	}

	static {
		// Written big-endian into the init packet by initialize. The zero for NONE makes
		// initialize report UNKNOWN and stop.
		packetDelays.put(DeviceMode.NONE, 0);
		packetDelays.put(DeviceMode.AUDIO, 250);
		packetDelays.put(DeviceMode.BLUETOOTH_2, 100);
		packetDelays.put(DeviceMode.BLUETOOTH_4, 100);
	}

	/**
	 * Index into chunks of the packet being sent. Only its low 4 bits reach the header, so indices
	 * from 16 upward repeat earlier ones.
	 */
	int chunkIndex;
	ResendThread resendTask;
	/**
	 * Used until a device reports its own send size.
	 */
	int maxChunkSize = 100;
	List inbox = new ArrayList();
	/**
	 * The current outgoing request split into chunks. It is null when nothing is outstanding and
	 * is cleared once the full reply arrives, so later acks are ignored.
	 */
	List chunks = null;
	/**
	 * Reply chunks stored by index. The list is created on index 0 and stays null otherwise, so a
	 * later index that arrives with no reply in progress is refused.
	 */
	private List receivedChunks = null;
	private int errorCount = 0;

	protected PacketChannel(DeviceController listener,
			DeviceCommandDispatcher dataSink, DeviceMode transport,
			BluetoothSocket socket, BluetoothGatt gatt,
			BluetoothGattCharacteristic rxChar, ConnectionSettings callback,
			boolean handshakeRequired, Object lock, Hashtable params) {
		this.listener = listener;
		this.dataSink = dataSink;
		this.transport = transport;
		this.handshakeRequired = handshakeRequired;
		this.ready = false;

		// Each branch builds a writer and a reader for its transport and starts the reader. An
		// early return skips creating the dispatch thread.
		if (transport == DeviceMode.AUDIO) {
			writer = new AudioPlayer(listener, this);
			reader = new AudioRecorder(this);
			reader.start();

			// These are static, shared fields, so constructing another audio channel overwrites
			// them.
			AudioSettings.controller = listener;
			AudioSettings.dispatcher = dataSink;
			AudioSettings.player = (AudioPlayer) writer;
			AudioSettings.recorder = (AudioRecorder) reader;
			
			// With params present, audio needs no init exchange. The channel is marked ready at
			// once, and the chunk size is maxSendPacketSize parsed as hex, minus 6, then capped.
			// For example, "00F6" = 246 gives 240. params must therefore carry maxSendPacketSize.
			if (params != null) {
				params.get("firmwareVersion");
				String productId = (String) params.get("productId");
				params.get("packetFormatId");
				String maxSendPacketSize = (String) params.get("maxSendPacketSize");

				ready = true;
				DeviceCommandDispatcher.lastResponseCode = productId == null ? "" : productId;
				maxChunkSize = Math.min(
						Integer.parseInt(maxSendPacketSize, 16) - 6,
						((Integer) maxPacketSizes.get(transport)).intValue());
			}

		} else if (transport == DeviceMode.BLUETOOTH_2) {
			if (socket == null) {
				listener.notifyError(ErrorCode.UNKNOWN);
				listener.startBluetooth2();
				return;
			}

			OutputStream os;
			InputStream is;
			// Failing to get either stream reports FAIL_TO_START_BTV2 and leaves the mode.
			try {
				os = socket.getOutputStream();
				is = socket.getInputStream();
			} catch (Exception e) {
				listener.notifyError(ErrorCode.FAIL_TO_START_BTV2);
				DeviceCommandDispatcher.exitMode(transport);
				return;
			}

			sessionEstablished = false;
			this.socket = socket;
			receiveBuffer = new ByteArrayOutputStream();
			writer = new StreamWriter(os);
			reader = new StreamReader(this, is);
			reader.start();

		} else if (transport == DeviceMode.BLUETOOTH_4) {
			if (gatt == null || rxChar == null || callback == null) {
				listener.notifyError(ErrorCode.UNKNOWN);
				listener.startBluetooth4();
				return;
			}

			sessionEstablished = false;
			this.gatt = gatt;
			receiveBuffer = new ByteArrayOutputStream();
			writer = new GattWriter(gatt, rxChar, lock);
			reader = new PipedStreamReader(this, callback);
			reader.start();

		} else {
			listener.notifyError(ErrorCode.UNKNOWN);
			DeviceCommandDispatcher.exitMode(transport);
			return;
		}

		dispatchThread = new RequestDispatchThread(this);
		dispatchThread.start();

		// initialize blocks until a reply arrives or the retries run out. Running it on its own
		// thread keeps the constructor from blocking.
		if (transport == DeviceMode.BLUETOOTH_2
				|| transport == DeviceMode.BLUETOOTH_4) {

			(new Thread(new Runnable() {
				@Override
				public void run() {
					initialize();
				}
			})).start();
		}
	}

	/**
	 * Builds a packet with no payload. Header byte 0 is primaryAck; byte 1 holds packetCount in
	 * the high nibble and packetIndex in the low nibble; two zero length bytes follow, then a
	 * checksum over everything before it, including the audio prefix. For example, (6, 2, 1) gives
	 * 06 21 00 00 and then the checksum.
	 */
	private void sendControlPacket(byte primaryAck, byte packetCount,
			byte packetIndex) {
		byte[] header = { 0, 0 };
		header[0] |= primaryAck;
		header[1] |= (packetCount & 0x0f) << 4;
		header[1] |= packetIndex & 0x0f;

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		if (transport == DeviceMode.AUDIO) {
			os.write(AudioSettings.framePrefix);
		}

		os.write(header, 0, header.length);
		os.write(0);
		os.write(0);
		os.write(Checksum.compute(os.toByteArray()));

		transmit(os.toByteArray());
	}

	// Runs the handshake if the channel is not ready yet, then splits the
	// request into chunks and sends the first one
	void dispatchRequest(Packet request) {
		if (!ready) {
			initialize();
			// In alternateMode a channel that is not ready only reports, through
			// notifyBooleanState, whether initialize made it ready. The request itself is dropped.
			if (DeviceCommandDispatcher.alternateMode) {
				DeviceCommandDispatcher.clearPendingFrame();
				if (ready) {
					listener.notifyBooleanState(true);
					return;
				}
				listener.notifyBooleanState(false);
				return;
			}
		}

		if (ready) {
			byte[] command = request.toBytes();
			// For example, a 250-byte command with maxChunkSize 100 becomes chunks of 100, 100 and
			// 50. The command must not be empty, because buildDataPacket reads chunk 0.
			chunks = new ArrayList();
			for (int offset = 0; offset < command.length; offset += maxChunkSize) {
				byte[] chunk = new byte[Math.min(maxChunkSize, command.length
						- offset)];
				System.arraycopy(command, offset, chunk, 0, chunk.length);
				chunks.add(chunk);
			}
			chunkIndex = 0;
			// The first send goes out without the 0x40 flag, while the copy kept for resending
			// carries it. Parity requests get no resend timer.
			byte[] firstPacket = buildDataPacket(false, (byte) 0);
			if (!request.isParity()) {
				byte[] resendPacket = buildDataPacket(true, (byte) 0);
				retryCount = 0;
				// Cancels the old timer before replacing it, so a stale timer cannot retransmit an
				// earlier packet.
				cancelResend();
				resendTask = new ResendThread(this, resendPacket,
						((Integer) responseTimeouts.get(transport)).intValue());
				resendTask.start();
			}
			transmit(firstPacket);
		}
	}

	/**
	 * Packet layout: the audio prefix, then header byte 0 (0x40 when reservedByte is set), then
	 * header byte 1 = (chunks.size() − 1) << 4 | chunkIndex, then a two-byte big-endian length,
	 * the chunk, and a checksum over all preceding bytes. For example, 3 chunks, index 1, 100
	 * bytes and flagged give 40 21 00 64 followed by the data.
	 */
	final byte[] buildDataPacket(boolean reservedByte, byte primaryAck) {
		byte[] data = (byte[]) chunks.get(chunkIndex);
		byte[] header = { 0, 0 };
		if (reservedByte) {
			header[0] |= 1 << 6;
		}
		header[1] |= (chunks.size() - 1 & 0x0f) << 4;
		header[1] |= chunkIndex & 0x0f;

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		if (transport == DeviceMode.AUDIO) {
			os.write(AudioSettings.framePrefix);
		}

		os.write(header, 0, header.length);
		int length = data.length;
		os.write((length >> 8) & 0xFF);
		os.write(length & 0xFF);
		os.write(data, 0, data.length);
		os.write(Checksum.compute(os.toByteArray()));
		return os.toByteArray();
	}

	final void transmit(byte[] data) {
		boolean resend = transport == DeviceMode.AUDIO
				&& (data[1] & 0x40) != 0;
		String message = "channel out: " + HexUtil.toHex(data)
				+ (resend ? "(resend)" : "");
		// Every outgoing packet ticks the listener before it reaches the transport writer.
		listener.notifyTick();
		writer.write(data);
	}

	boolean isAwaitingResponse() {
		return awaitingResponse;
	}

	final void initialize() {
		// Bluetooth with a handshake first sends a fixed probe and waits. A valid reply starting
		// 0x66 sets sessionEstablished, a valid 0x51 reply reports FIRMWARE_NOT_SUPPORTED, and
		// exhausted retries also wake the wait.
		if ((transport == DeviceMode.BLUETOOTH_2 || transport == DeviceMode.BLUETOOTH_4)
				&& handshakeRequired) {
			String s = "5507003F0000000101B8";
			byte[] data = HexUtil.toBytes(s);

			cancelResend();
			retryCount = 0;
			resendTask = new ResendThread(this, data,
					((Integer) responseTimeouts.get(transport)).intValue());
			resendTask.start();
			// transmit runs while holding the lock, and the reply's notify needs that same lock.
			// wait releases it, so a fast reply cannot be notified before the wait starts.
			synchronized (responseLock) {
				transmit(data);
				try {
					responseLock.wait();
				} catch (InterruptedException e) {

				}
			}
		}

		if (transport == DeviceMode.BLUETOOTH_2
				|| transport == DeviceMode.BLUETOOTH_4) {
			// If no session exists after the wait, the controller is asked to restart the
			// Bluetooth mode and initialization stops.
			if (handshakeRequired && !sessionEstablished) {
				if (transport == DeviceMode.BLUETOOTH_4) {
					listener.startBluetooth4();
				} else {
					listener.startBluetooth2();
				}
				return;
			}

		} else {
			handshakeRequired = false;
		}

		// Init request layout: four fixed bytes, the prefix, the transport delay big-endian, then
		// a checksum. For example, a delay of 100 is written as 00 64 and a delay of 250 as 00 FA.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(80);
		os.write(128);
		os.write(0);
		os.write(3);
		os.write(AudioSettings.framePrefix);

		int delay = ((Integer) packetDelays.get(transport)).intValue();
		if (delay > 0) {
			os.write((delay >> 8) & 0xFF);
			os.write(delay & 0xFF);
		} else {
			listener.notifyError(ErrorCode.UNKNOWN);
			return;
		}
		os.write(Checksum.compute(os.toByteArray()));

		// The checksum is computed before escaping. For example, 01 AA 02 goes out as AA 01 CC AA
		// 02 BB.
		if (transport == DeviceMode.BLUETOOTH_2
				|| transport == DeviceMode.BLUETOOTH_4) {

			// Frame with 0xAA ... 0xBB and escape 0xAA, 0xBB and 0xCC with 0xCC
			byte[] data = os.toByteArray();
			os.reset();
			os.write(170);
			for (int i = 0; i < data.length; i++) {
				if ((data[i] & 0xFF) == 170 || (data[i] & 0xFF) == 187
						|| (data[i] & 0xFF) == 204) {
					os.write(204);
				}
				os.write(data[i]);
			}

			os.write(187);
		}

		// The resend copy is the framed bytes, so every retry is byte-identical to the first send.
		cancelResend();
		retryCount = 0;
		resendTask = new ResendThread(this, os.toByteArray(),
				((Integer) responseTimeouts.get(transport)).intValue());
		resendTask.start();

		// After waking, ready is true only if onDataReceived accepted a device-info reply. A wake
		// from a timeout leaves ready false.
		synchronized (responseLock) {
			transmit(os.toByteArray());
			try {
				responseLock.wait();
			} catch (InterruptedException e) {

			}
		}
		// These notifications run whether or not the init reply arrived.
		if (transport == DeviceMode.BLUETOOTH_2) {
			listener.notifyRefresh();
		} else if (transport == DeviceMode.BLUETOOTH_4) {
			listener.notifyMark();
		}
	}

	/**
	 * Clearing ready makes the next dispatchRequest run initialize again.
	 */
	protected final void reset() {
		cancelResend();
		inbox.clear();
		awaitingResponse = false;
		ready = false;
	}

	/**
	 * The extra wait is read after the timer's timeout sleep, so it applies only if set before
	 * that sleep ends. Timers created later start with 0.
	 */
	protected final void setResendDelay(int delay) {
		if (resendTask != null) {
			resendTask.delayMs = delay;
		}
	}

	protected final void enqueueRequest(Packet req) {
		// While audioEnabled is set, only CMD_822A requests and parity requests are queued; all
		// others are refused with WAITING_FOR_DEVICE.
		if (!Arrays.equals(req.getHeader(), Commands.CMD_822A)
				&& !req.isParity() && AudioSettings.audioEnabled) {
			listener.notifyError(ErrorCode.WAITING_FOR_DEVICE);
		} else {
			inbox.add(req);
			synchronized (inputLock) {
				inputLock.notify();
			}
		}
	}

	protected final void onDataReceived(byte[] data) {
		// On Bluetooth the whole buffer is parsed. Bytes after a complete packet are put back into
		// receiveBuffer with moreData set, and the loop then repeats with empty new data, so
		// several packets that arrive in one read are handled one by one.
		while (true) {
			String message = "channel in: " + HexUtil.toHex(data);
			listener.notifyTick();

			if (transport == DeviceMode.BLUETOOTH_2
					|| transport == DeviceMode.BLUETOOTH_4) {
				receiveBuffer.write(data, 0, data.length);
				data = receiveBuffer.toByteArray();

				if (bufferFlusher != null) {
					bufferFlusher.cancelled = true;
				}
				bufferFlusher = new BufferFlushThread(this);
				bufferFlusher.start();
			}

			if (data.length == 0) {
				return;
			}

			boolean moreData = false;

			// Ready-state packets are header0, header1, a two-byte length, the content and a
			// checksum, so they need dataLength + 5 bytes. For example, length 3 needs 8 bytes;
			// with 10 bytes received, the last 2 are kept for the next pass.
			if (ready) {
				if (data.length >= 4) {
					int dataLength = ((data[2] & 0xFF) << 8)
							| (data[3] & 0xFF);

					if (data.length >= dataLength + 5) {
						byte[] packetWithoutCrc = new byte[dataLength + 4];
						System.arraycopy(data, 0, packetWithoutCrc, 0,
								packetWithoutCrc.length);

						if (transport == DeviceMode.BLUETOOTH_2
								|| transport == DeviceMode.BLUETOOTH_4) {
							receiveBuffer.reset();
							receiveBuffer.write(data,
									packetWithoutCrc.length + 1, data.length
											- packetWithoutCrc.length - 1);
							moreData = true;
						}

						if (Checksum.compute(packetWithoutCrc) == data[packetWithoutCrc.length]) {
							errorCount = 0;

							// primaryAck is the low 3 bits of header0. secondaryAck is the high
							// nibble of header1, which is the sender's last index, and packetCount
							// is the low nibble, which is this packet's index.
							byte primaryAck = (byte) (data[0] & 0x07);
							byte secondaryAck = (byte) ((data[1] >> 4) & 0x0f);
							byte packetCount = (byte) (data[1] & 0x0f);

							byte[] content = new byte[dataLength];
							System.arraycopy(data, 4, content, 0,
									content.length);

							// An ack of 6 rewinds chunkIndex to the index in the low nibble and
							// resends that chunk flagged, with a new timer. An index outside
							// chunks is ignored.
							if (primaryAck == 6) {
								if (chunks != null && packetCount >= 0
										&& packetCount < chunks.size()) {
									cancelResend();
									chunkIndex = packetCount;

									byte[] nextData = buildDataPacket(true, (byte) 0);
									cancelResend();
									resendTask = new ResendThread(this, nextData,
											((Integer) responseTimeouts
													.get(transport)).intValue());
									resendTask.start();
									transmit(nextData);
								}

								if (moreData && receiveBuffer.size() > 0) {
									data = new byte[0];
									continue;
								}
								return;
							}

							// Other non-zero ack values are dropped.
							if (primaryAck != 0) {
								if (moreData && receiveBuffer.size() > 0) {
									data = new byte[0];
									continue;
								}
								return;
							}

							// An empty ack-0 packet advances to the next chunk. After the last
							// chunk nothing is sent and the timer stays cancelled while the reply
							// is awaited; for example, with 3 chunks chunkIndex goes from 2 to 3
							// and nothing is sent.
							if (primaryAck == 0 && dataLength == 0) {
								chunkIndex++;
								cancelResend();

								if (chunks != null && chunkIndex < chunks.size()) {
									byte[] currentChunk = buildDataPacket(
											false, (byte) 0);
									byte[] nextChunk = buildDataPacket(
											true, (byte) 0);
									cancelResend();
									resendTask = new ResendThread(
											this,
											nextChunk,
											((Integer) responseTimeouts
													.get(transport))
													.intValue());
									resendTask.start();
									transmit(currentChunk);
								}

								if (moreData && receiveBuffer.size() > 0) {
									data = new byte[0];
									continue;
								}

								return;
							}

							// Index 0 starts a new reply. A later index with no reply in progress
							// is answered with ack 6 for index 0.
							if (packetCount == 0) {
								if (receivedChunks == null) {
									receivedChunks = new ArrayList();
								}
							} else {
								if (receivedChunks == null) {
									sendControlPacket((byte) 6, secondaryAck,
											(byte) 0);

									if (moreData && receiveBuffer.size() > 0) {
										data = new byte[0];
										continue;
									}

									return;
								}
							}

							// A repeated index replaces the stored copy, and the next expected
							// index is appended; each is acknowledged only for multi-chunk
							// replies. A gap is answered with ack 6 and the expected index; for
							// example, holding 2 chunks and receiving index 4 asks for index 2.
							if (receivedChunks.size() > packetCount) {
								receivedChunks.remove(packetCount);
								receivedChunks.add(packetCount, content);
								if (secondaryAck > 0) {
									sendControlPacket((byte) 0, secondaryAck,
											packetCount);
								}
							} else if (receivedChunks.size() == packetCount) {
								receivedChunks.add(content);
								if (secondaryAck > 0) {
									sendControlPacket((byte) 0, secondaryAck,
											packetCount);
								}
							} else {
								sendControlPacket((byte) 6, secondaryAck,
										(byte) receivedChunks.size());
							}

							// The reply is complete when this index equals the last index. Chunks
							// 0 through secondaryAck are joined, state is cleared, inputLock is
							// woken, and the bytes go to dataSink.
							if (packetCount == secondaryAck) {
								cancelResend();

								ByteArrayOutputStream os = new ByteArrayOutputStream();
								for (int i = 0; i < receivedChunks.size()
										&& i <= secondaryAck; i++) {
									byte[] chunk = (byte[]) receivedChunks
											.get(i);
									os.write(chunk, 0, chunk.length);
								}

								awaitingResponse = false;
								synchronized (inputLock) {
									inputLock.notify();
								}
								receivedChunks = null;
								chunks = null;
								dataSink.onDataReceived(os.toByteArray());
							}
						} else {
							listener.notifyTick();

							// errorCount resets only on a good checksum. Because the check is ==
							// 3, the third consecutive failure reports once and later failures
							// stay silent until a good packet arrives.
							if (transport == DeviceMode.AUDIO) {
								errorCount++;
								if (errorCount == 3) {
									listener.notifyError(ErrorCode.CRC_ERROR);
								}
							}
						}
					} else if (transport == DeviceMode.AUDIO) {
						listener.notifyTick();
						errorCount++;
						if (errorCount == 3) {
							listener.notifyError(ErrorCode.COMM_ERROR);
						}
					}
				} else if (transport == DeviceMode.AUDIO) {
					listener.notifyTick();
					errorCount++;
					if (errorCount == 3) {
						listener.notifyError(ErrorCode.COMM_ERROR);
					}
				}

			} else {
				// Before ready, the first byte picks the reply type: 0x51 uses a two-byte length,
				// 0x66 uses a one-byte length, and anything else is read as a standard packet that
				// may carry device info.
				boolean isRawResponse = false;
				boolean isV2Response = false;

				if (data[0] == 81) {
					isRawResponse = true;
					if (data.length >= 4) {
						int dataLength = ((data[2] & 0xFF) << 8)
								| (data[3] & 0xFF);
						if (data.length >= dataLength + 5) {
							dataLength += 4;
							byte[] packetWithoutCrc = new byte[dataLength];
							System.arraycopy(data, 0, packetWithoutCrc, 0,
									packetWithoutCrc.length);

							if (transport == DeviceMode.BLUETOOTH_2
									|| transport == DeviceMode.BLUETOOTH_4) {
								receiveBuffer.reset();
								receiveBuffer.write(data,
										dataLength + 1, data.length
												- dataLength - 1);
								moreData = true;
							}

							if (Checksum.compute(packetWithoutCrc) == data[packetWithoutCrc.length]) {
								cancelResend();
								listener.notifyError(ErrorCode.FIRMWARE_NOT_SUPPORTED);
								synchronized (responseLock) {
									responseLock.notify();
								}
							} else {
								listener.notifyTick();
							}
						} else {
							listener.notifyTick();
						}
					}
				} else if (data[0] == 102) {
					// Layout: 0x66, a length byte, the payload, then a checksum. For example, a
					// length of 2 gives 5 bytes, and anything after byte 5 is kept.
					isV2Response = true;
					if (data.length > 2) {
						int dataLength = data[1] & 0xFF;
						if (data.length >= dataLength + 3) {
							dataLength += 2;
							byte[] packetWithoutCrc = new byte[dataLength];
							System.arraycopy(data, 0, packetWithoutCrc, 0,
									packetWithoutCrc.length);

							if (transport == DeviceMode.BLUETOOTH_2
									|| transport == DeviceMode.BLUETOOTH_4) {
								receiveBuffer.reset();
								receiveBuffer.write(data,
										dataLength + 1, data.length
												- dataLength - 1);
								moreData = true;
							}

							if (Checksum.compute(packetWithoutCrc) == data[packetWithoutCrc.length]) {
								cancelResend();
								sessionEstablished = true;
								synchronized (responseLock) {
									responseLock.notify();
								}
							}
						} else {
							listener.notifyTick();
						}
					}
				}

				if (!isRawResponse && !isV2Response) {
					if (data.length >= 4) {
						int dataLength = ((data[2] & 0xFF) << 8)
								| (data[3] & 0xFF);
						if (data.length < dataLength + 5) {
							if (transport == DeviceMode.AUDIO) {
								listener.notifyTick();
							}

						} else {
							byte[] packetWithoutCrc = new byte[dataLength + 4];
							System.arraycopy(data, 0, packetWithoutCrc, 0,
									packetWithoutCrc.length);

							if (transport == DeviceMode.BLUETOOTH_2
									|| transport == DeviceMode.BLUETOOTH_4) {
								receiveBuffer.reset();
								receiveBuffer.write(data,
										packetWithoutCrc.length + 1, data.length
												- packetWithoutCrc.length - 1);
								moreData = true;
							}

							if (Checksum.compute(packetWithoutCrc) == data[packetWithoutCrc.length]) {

								byte[] tlvData = new byte[dataLength];
								System.arraycopy(data, 4, tlvData, 0,
										tlvData.length);

								// The content must start 50 01. Bytes 3 and 4 hold the payload
								// length, the payload begins at byte 5, and its own checksum
								// follows it. For example, a payload length of 10 needs at least
								// 16 bytes.
								if (tlvData.length > 2 && tlvData[0] == 80
										&& tlvData[1] == 1
										&& tlvData.length >= 5) {
									int payloadLength = ((tlvData[3] & 0xFF) << 8)
											| (tlvData[4] & 0xFF);

									if (tlvData.length >= payloadLength + 6) {
										byte[] tlvDataWithoutCrc = new byte[payloadLength + 5];
										System.arraycopy(tlvData, 0,
												tlvDataWithoutCrc, 0,
												tlvDataWithoutCrc.length);

										if (Checksum.compute(tlvDataWithoutCrc) == tlvData[tlvDataWithoutCrc.length]) {
											byte[] payload = new byte[payloadLength];
											System.arraycopy(tlvData, 5,
													payload, 0,
													payload.length);

											String hexValue = HexUtil
													.toHex(payload);
											List tlvList = DeviceController
													.parseTlvList(hexValue);

											String firmwareVersion = DeviceController
													.findTlvByTag(tlvList, "D7").value;
											// productId (tag D3) becomes lastResponseCode, or an
											// empty string when absent. DF3A gives the hex send
											// size used for maxChunkSize.
											String productId = DeviceController
													.findTlvByTag(tlvList, "D3").value;
											String isUpdatable = DeviceController
													.findTlvByTag(tlvList, "D4").value;
											String maxSendPacketSize = DeviceController
													.findTlvByTag(tlvList, "DF3A").value;

											if (productId == null)
												productId = "";
											DeviceCommandDispatcher.lastResponseCode = productId;

											// ready is set before the notify, so the woken
											// initialize and later requests see it.
											ready = true;
											maxChunkSize = Math
													.min(Integer
															.parseInt(
																	maxSendPacketSize,
																	16) - 6,
															((Integer) maxPacketSizes
																	.get(transport))
																	.intValue());

											cancelResend();
											synchronized (responseLock) {
												responseLock.notify();
											}
										} else {
											listener.notifyTick();
										}
									} else {
										listener.notifyTick();
									}
								}
							} else {
								listener.notifyTick();
							}
						}
					}
				}
			}

			// The loop repeats only when a complete packet left trailing bytes in receiveBuffer.
			if (!moreData || receiveBuffer.size() <= 0) {
				break;
			}
			data = new byte[0];
		}
	}

	/**
	 * Threads are stopped through their flags, not by interrupting them. Each socket close sits in
	 * its own try block, so one failure does not skip the rest.
	 */
	protected final void close() {
		reset();

		if (dispatchThread != null) {
			dispatchThread.stopped = true;
		}
		if (resendTask != null) {
			resendTask.cancelled = true;
		}

		reader.stop();

		if (transport == DeviceMode.BLUETOOTH_2) {
			try {
				socket.getInputStream().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				socket.getOutputStream().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (transport == DeviceMode.BLUETOOTH_4) {
			if (gatt != null) {
				gatt.disconnect();
			}
		}
	}

	protected final DeviceMode getTransport() {
		return transport;
	}

	/**
	 * Setting the flag does not wake the thread. It finishes its sleep, then does nothing.
	 */
	protected final void cancelResend() {
		if (resendTask != null) {
			resendTask.cancelled = true;
			resendTask = null;
		}
	}

	/**
	 * Keeps an unstarted copy with the same bytes and timeout and cancels the running timer.
	 * resumeResend starts a fresh thread, so the full timeout restarts, delayMs returns to 0, and
	 * retryCount is kept.
	 */
	protected final void pauseResend() {
		if (resendTask != null) {
			pendingResend = new ResendThread(this, resendTask.data,
					resendTask.timeoutMs);
			resendTask.cancelled = true;
			resendTask = null;
		}
	}

	protected final void resumeResend() {
		if (pendingResend != null) {
			resendTask = new ResendThread(this, pendingResend.data,
					pendingResend.timeoutMs);
			resendTask.start();
			pendingResend = null;
		}
	}
}
