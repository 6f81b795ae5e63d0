/*
 * Drives the control side of a framed link protocol. Each Message posted here carries a result in
 * arg1: 0 means a decoded ResponseFrame is in obj, 20 means a disconnect, and any other value is
 * treated as an error code. The handler branches on that result and on the manager's current
 * state. All shared state lives on outer.manager and is guarded by its stateLock, which
 * handleMessage takes on entry and releases inside the branch it chooses. ACK, NAK, cancel and
 * shutdown frames and resends go out through manager.sendFrame, with FrameUtil's shared send frame
 * number moved and then restored around the call. Retries are counted in manager fields; at each
 * limit the link is reset, blocked callers are released by opening the wait, download or ready
 * conditions, and one of the HandlerTask classes is started.
 */
package com.landicorp.bluetooth.comm.api;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

/**
 * Messages are handled one after another on the looper of the constructing thread, so
 * handleMessage never overlaps itself. Quitting that looper in the disconnect path stops any
 * further delivery.
 */
class CtrlThreadHandler extends Handler {

	/**
	 * Owning CtrlThread, reached only for its manager. This handler keeps no other fields, so all
	 * protocol state it reads or changes belongs to the manager.
	 */
	final CtrlThread	outer;

	/**
	 * The no-argument Handler constructor attaches to the calling thread's Looper and throws if
	 * that thread has none. This object must therefore be created on a thread that has prepared a
	 * Looper.
	 */
	CtrlThreadHandler(CtrlThread ctrlThread) {
		super();
		outer = ctrlThread;
	}

	/**
	 * Dispatches one parse or link result on arg1: 0 with a frame in obj, 20 for a lost link, and
	 * any other code as an error, of which 7 and 14 get special treatment. In many paths the
	 * stateLock is released before conditions are opened or tasks are started.
	 */
	@Override
	public void handleMessage(Message msg) {
		int i;
		BluetoothLog
				.error("BluetoothCommManager", "CtrlThread handleMessage result:" + msg.arg1);
		// Held for the dispatch. The cases below release it themselves, so any new branch must
		// unlock on each of its exit paths.
		outer.manager.stateLock.lock();
		BluetoothLog.error("BluetoothCommManager", "CtrlThread  lock 1");
		if (msg.arg1 == 0) {// resolve success
			ResponseFrame recvCommData = (ResponseFrame) msg.obj;
			if (recvCommData == null) {
				BluetoothLog.error("BluetoothCommManager", "recvCommData==null");
			}
			BluetoothLog.error("BluetoothCommManager", "Device state:" + outer.manager.getState());
			switch (outer.manager.getState()) {
			// States 0, 1 and 2 ignore a decoded frame apart from releasing the lock.
			case 0:
				outer.manager.stateLock.unlock();
				break;
			case 1:
				outer.manager.stateLock.unlock();
				break;
			case 2:
				outer.manager.stateLock.unlock();
				break;
			case 3:// sending: recv ACK, we need check the sequence
				// In duplex mode a data frame that arrives while our own frame is still waiting
				// for its ACK is accepted here as in the receiving state: it is acknowledged,
				// checked for a repeat, then handed on.
				if ((outer.manager.communicationMode == 1)
						&& (recvCommData.getCode() == 68)) {// duplex mode, data frame
					BluetoothLog.debug("BluetoothCommManager",
							"in state_sending--MODE_DUPLEX--receive data");
					// receiveBufferSize holds the incoming frame's sequence count, not a byte
					// size. sendBufferSize holds the count of the last data frame accepted, and
					// the two are compared below.
					outer.manager.receiveBufferSize = recvCommData.getCount();
					BluetoothLog.debug("BluetoothCommManager",
							"recvData framNum=" + outer.manager.receiveBufferSize);

					// Copies the frame's item list into a plain byte array, which is what
					// HandlerTask1 receives.
					byte[] recvBuffer = new byte[recvCommData.getItems().size()];
					for (i = 0; i < recvCommData.getItems().size(); i++) {
						recvBuffer[i] = recvCommData.getItems().get(i);
					}

					// send ACK to server
					ResponseFrame sendComm = new ResponseFrame((byte) 65, null);
					// The ACK goes out while the shared send frame number is set to the received
					// count plus one. The saved number is then put back so the next outgoing data
					// frame keeps its own sequence. Example: a data frame with count 41 is
					// acknowledged while the number reads 42.
					int tmpFramNum = FrameUtil.getSendFrameNumber();
					FrameUtil.setSendFrameNumber((short) (outer.manager.receiveBufferSize + 1));
					outer.manager.sendFrame(sendComm);
					FrameUtil.setSendFrameNumber((short) tmpFramNum);

					// A repeat of the last accepted count is re-acknowledged above but is not
					// delivered a second time. Example: with sendBufferSize 5, another frame with
					// count 5 is dropped.
					if (outer.manager.receiveBufferSize == outer.manager.sendBufferSize) {// received
																				// same
																				// fram,we
																				// have
																				// received
																				// it
																				// last
																				// time,abandon
																				// it
																				// now
						BluetoothLog.debug("BluetoothCommManager",
								"in state_sending--MODE_DUPLEX-"
										+ "received same fram,but we have received it last time,abandon it now");
					} else {
						// Records this count so that a retransmission of the same frame is
						// recognised the next time it arrives.
						outer.manager.sendBufferSize = outer.manager.receiveBufferSize;

						// HandlerTask1 is started while the stateLock is still held, because the
						// unlock follows the if.
						new HandlerTask1(this, recvBuffer).start();

					}
					outer.manager.stateLock.unlock();
					break;
				} else if (recvCommData.getCode() == 65) {// ACK frame
					BluetoothLog.debug(
							"BluetoothCommManager",
							"received ACK:FrameNum="
									+ recvCommData.getCount()
									+ ",last send data framNUM="
									+ (FrameUtil.getSendFrameNumber() - 8));

					// Decides whether the ACK answers the frame last sent. The last sent number is
					// taken as the current send frame number minus 8, and a matching ACK carries
					// that number plus one. Example: send number 20 gives last sent 12, so an ACK
					// count of 13 matches.
					boolean isMatch = false;
					// Sequence numbers loop through 0 to 65535. When the send number is 0 to 7,
					// subtracting 8 would go negative, so the last sent number is taken from the
					// top of the range instead. Example: send number 3 gives tmpNum 65531 and an
					// expected count of 65532. Send number 7 gives 65535, whose successor wraps to
					// 0, which the first test accepts.
					if ((FrameUtil.getSendFrameNumber() >= 0)
							&& (FrameUtil.getSendFrameNumber() <= 7)) {// framNum
																		// loop
																		// 0~FFFF
						int tmpNum = (65536 + FrameUtil
								.getSendFrameNumber()) - 8;// last sent framNum, wrapped
														// below 0
						if ((recvCommData.getCount() == 0)
								&& (tmpNum == 65535)) {
							isMatch = true;
						} else if (recvCommData.getCount() == ++tmpNum) {
							isMatch = true;
						} else {
							isMatch = false;
						}
					} else {
						if (recvCommData.getCount() == FrameUtil
								.getSendFrameNumber() - 8 + 1) {
							isMatch = true;
						} else {
							isMatch = false;
						}
					}

					// A matching ACK ends the send. The retry counters clear, the state moves to 4
					// (receiving), the ACK timer stops, and the sender blocked on waitCondition is
					// released.
					if (isMatch) {
						outer.manager.retryCount = 0;
						outer.manager.recvIndex = 0;
						outer.manager.reconnecting = false;
						outer.manager.setState(4);
						// stop ACK timer
						BluetoothLog.debug(
								"BluetoothCommManager",
								"time of from send to received ack ="
										+ (System.currentTimeMillis() - outer.manager.lastSendTime));
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						// unblock send thread
						BluetoothLog.debug("BluetoothCommManager", "send open 2");
						outer.manager.waitCondition.open();
						// Clearing dataTimeoutArmed and connectAttempts sends later timeouts back
						// to the ordinary retry path, even after a resend made following a
						// reconnect.
						outer.manager.dataTimeoutArmed = false;
						outer.manager.retryCount = 0;
						outer.manager.connectAttempts = 0;
						// While downloading, the send result is reported through downloadState,
						// and downloadCondition is opened only when awaitingReply is set. Outside
						// a download, HandlerTask12 is started instead.
						if (outer.manager.downloading) {
							outer.manager.downloadState = DownloadState.DOWNLOAD_SEND_OK;
							if (outer.manager.awaitingReply) {
								outer.manager.downloadCondition.open();
								BluetoothLog
										.debug("BluetoothCommManager",
												"mDownLoadCondition open--0");
							}
						} else {
							new HandlerTask12(this).start();
						}
					} else if (outer.manager.recvIndex >= 3) {
						outer.manager.recvIndex = 0;
						outer.manager.resetToConnecting();
						BluetoothLog.debug(
								"BluetoothCommManager",
								"STATE_SEND - Recv wrong ACK SendData Times too many!- stopResolve");
						BluetoothLog.debug("BluetoothCommManager", "send open 9");
						outer.manager.waitCondition.open();
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						// Download callers are woken with DOWNLOAD_ERROR. Otherwise ackReceived is
						// cleared before HandlerTask32 starts.
						if (outer.manager.downloading) {
							outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
							outer.manager.downloadCondition.open();
							BluetoothLog
									.debug("BluetoothCommManager", "mDownLoadCondition open--1");
							new HandlerTask23(this).start();
						} else {
							if (outer.manager.ackReceived) {
								outer.manager.ackReceived = false;
							}
							new HandlerTask32(this).start();
						}
					} else {
						BluetoothLog.error("BluetoothCommManager",
								"received wrong ACK, resend data");

						// reset sequence number, resend current frame
						i = FrameUtil.getSendFrameNumber();
						// Resends the pending frame. The send number is rolled back by 8, to the
						// value logged above as the last sent frame, a fresh ACK timer is armed
						// with ackTimeout, and the original number is restored afterwards.
						// Example: number 20 is set to 12 for the resend, then back to 20.
						FrameUtil.setSendFrameNumber((short) (i - 8));
						BluetoothLog.error("BluetoothCommManager",
								"resend data framNumber=" + FrameUtil.getSendFrameNumber());
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						// A new Timer is created because a cancelled java.util.Timer cannot
						// schedule again. AckTimeoutTask runs once, after ackTimeout milliseconds.
						outer.manager.ackTimer = new Timer();
						outer.manager.ackTimer.schedule(new AckTimeoutTask(outer.manager), outer.manager.ackTimeout);

						outer.manager.sendFrame(outer.manager.responseFrame);
						// restore sequence number
						FrameUtil.setSendFrameNumber((short) i);
						outer.manager.recvIndex++;// count wrong ACKs received
					}
				} else if (recvCommData.getCode() == 78) {// NAK frame
					// NAKs use retryCount: the frame is resent while the count is 0, 1 or 2, and
					// the fourth NAK gives up the send. ACK timeouts below advance the same
					// counter, so NAKs and timeouts share the limit of three resends.
					if (outer.manager.retryCount >= 3) {
						outer.manager.retryCount = 0;
						outer.manager.resetToConnecting();
						BluetoothLog
								.debug("BluetoothCommManager",
										"STATE_SEND - Recv NAK SendData Times too many!- stopResolve");
						BluetoothLog.debug("BluetoothCommManager", "send open 3");
						outer.manager.waitCondition.open();
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						// Unlike the wrong-ACK limit, this path also stops closeTimer before
						// callers are told.
						if (outer.manager.closeTimer != null) {
							outer.manager.closeTimer.cancel();
							outer.manager.closeTimer = null;
						}
						if (outer.manager.downloading) {
							outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
							outer.manager.downloadCondition.open();
							BluetoothLog
									.debug("BluetoothCommManager", "mDownLoadCondition open--2");
							new HandlerTask33(this).start();
						} else {
							if (outer.manager.ackReceived) {
								outer.manager.ackReceived = false;
							}
							new HandlerTask34(this).start();
						}
					} else {
						BluetoothLog.error("BluetoothCommManager", "received NAK, resend data");

						// reset sequence number, resend current frame
						i = FrameUtil.getSendFrameNumber();
						FrameUtil.setSendFrameNumber((short) (i - 8));
						BluetoothLog.error("BluetoothCommManager",
								"resend data framNumber=" + FrameUtil.getSendFrameNumber());
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						outer.manager.ackTimer = new Timer();
						outer.manager.ackTimer.schedule(new AckTimeoutTask(outer.manager), outer.manager.ackTimeout);

						outer.manager.sendFrame(outer.manager.responseFrame);
						// restore sequence number
						FrameUtil.setSendFrameNumber((short) i);
						outer.manager.retryCount++;// count NAKs received
					}
				} else if (recvCommData.getCode() == 68
						|| recvCommData.getCode() == 77) {// data or message frame
					BluetoothLog.debug("BluetoothCommManager",
							"received data or message in sending state");
					// While sending, a data or message frame is not delivered. Only a data frame
					// whose count equals the last accepted one is re-acknowledged, using
					// receiveBufferSize + 1 as the sequence number.
					if ((recvCommData.getCode() == 68)
							&& (outer.manager.sendBufferSize == recvCommData.getCount())) {
						// send ACK to server
						ResponseFrame sendComm = new ResponseFrame((byte) 65, null);
						int tmpFramNum = FrameUtil.getSendFrameNumber();
						FrameUtil.setSendFrameNumber((short) (outer.manager.receiveBufferSize + 1));
						outer.manager.sendFrame(sendComm);
						FrameUtil.setSendFrameNumber((short) tmpFramNum);
					}
				} else if (recvCommData.getCode() == 80) {// parameter frame
					BluetoothLog.debug("BluetoothCommManager",
							"receive paramater fram in sending state,abandon");
				} else {// send fram recv other frames,yield it
					BluetoothLog.debug("BluetoothCommManager", "unknoe commond,abandon...");
				}
				// Every sending-state outcome reaches this single unlock except the duplex data
				// branch, which unlocks and breaks on its own.
				outer.manager.stateLock.unlock();
				break;

			case 4:// receiving
				if (recvCommData == null) {
					BluetoothLog.debug("BluetoothCommManager", "recvCommData==null in ctrl thread");
				}
				if (recvCommData.getItems() == null) {
					BluetoothLog.debug("BluetoothCommManager",
							"recvCommData.getData()==null in ctrl thread");
				}
				BluetoothLog.debug("BluetoothCommManager", "SUCCESS STATE_RECVING");

				// The count is recorded before the code is checked. Even an ignored ACK, NAK or
				// parameter frame therefore overwrites receiveBufferSize.
				outer.manager.receiveBufferSize = recvCommData.getCount();
				BluetoothLog.debug("BluetoothCommManager",
						"SUCCESS STATE_RECVING,FrameNum= " + outer.manager.receiveBufferSize);

				if ((recvCommData.getCode() == 65)
						|| (recvCommData.getCode() == 78)
						|| (recvCommData.getCode() == 80)) {// ACK, NAK or parameter frame
					BluetoothLog.debug("BluetoothCommManager", "COMMAND/NAK/PARAMATER ABANDON");

					// reconnectFlag is cleared by each of the four frame branches in this state.
					// For an ignored control frame the state also drops back to 2, the connected
					// state.
					if (outer.manager.reconnectFlag) {
						BluetoothLog
								.debug("BluetoothCommManager",
										"lastStateIsConnected=true,set it false--1");
						outer.manager.reconnectFlag = false;
						outer.manager.setState(2);
					}
					outer.manager.stateLock.unlock();
				} else if (recvCommData.getCode() == 68) {// data frame
					if (outer.manager.reconnectFlag) {
						BluetoothLog
								.debug("BluetoothCommManager",
										"lastStateIsConnected=true,set it false--2");
						outer.manager.reconnectFlag = false;
					}
					// copy the payload, also into the download buffer while downloading
					byte[] recvBuffer = new byte[recvCommData.getItems().size()];
					for (i = 0; i < recvCommData.getItems().size(); i++) {
						recvBuffer[i] = recvCommData.getItems().get(i);
						if (outer.manager.downloading && i < outer.manager.receiveBuffer.length) {
						    outer.manager.receiveBuffer[i] = recvCommData.getItems().get(i);
                        }
					}

					// send ACK to server
					ResponseFrame sendComm = new ResponseFrame((byte) 65, null);
					int tmpFramNum = FrameUtil.getSendFrameNumber();
					FrameUtil.setSendFrameNumber((short) (outer.manager.receiveBufferSize + 1));
					outer.manager.sendFrame(sendComm);
					FrameUtil.setSendFrameNumber((short) tmpFramNum);

					// A repeated count is re-acknowledged but not delivered. resetToConnecting is
					// called in both outcomes.
					if (outer.manager.receiveBufferSize == outer.manager.sendBufferSize) {// received
																				// same
																				// fram,we
																				// have
																				// received
																				// it
																				// last
																				// time,abandon
																				// it
																				// now
						BluetoothLog
								.debug("BluetoothCommManager",
										"received same fram,"
												+ "but we have received it last time,abandon it now");
						outer.manager.resetToConnecting();
						outer.manager.stateLock.unlock();
					} else {
						outer.manager.sendBufferSize = outer.manager.receiveBufferSize;

						outer.manager.resetToConnecting();
						if (outer.manager.closeTimer != null) {
							outer.manager.closeTimer.cancel();
							outer.manager.closeTimer = null;
						}
						// The lock is released before the payload is routed, so downloadCondition
						// is opened and the tasks below are started without it.
						outer.manager.stateLock.unlock();
						BluetoothLog.debug("BluetoothCommManager", "downloadFlag="
								+ outer.manager.downloading + ",commMode="
								+ outer.manager.communicationMode);
						if (outer.manager.downloading) {
							// downloadCount2 records how many bytes actually went into
							// receiveBuffer, matching the copy bound above.
							outer.manager.downloadCount2 = Math.min(recvBuffer.length,
									outer.manager.receiveBuffer.length);
							outer.manager.downloadState = DownloadState.DOWNLOAD_RECEIVE;
							outer.manager.downloadCondition.open();
							BluetoothLog
									.debug("BluetoothCommManager", "mDownLoadCondition open--3");
						} else if (outer.manager.communicationMode == 0) {// master/slave mode
							BluetoothLog.debug("BluetoothCommManager",
									"CtrlThead:commMode=MODE_MASTERSLAVE,isExchanging="
											+ outer.manager.ackReceived);
							if (outer.manager.ackReceived) {
								outer.manager.ackReceived = false;

								new HandlerTask35(this, recvBuffer).start();
							}
						} else if (outer.manager.communicationMode == 1) {// duplex mode
							BluetoothLog
									.debug("BluetoothCommManager", "CtrlThead:commMode=MODE_DUPLEX");
							new HandlerTask36(this, recvBuffer).start();
						}
					}
				} else if (recvCommData.getCode() == 77) {// message frame
					if (outer.manager.reconnectFlag) {
						BluetoothLog
								.debug("BluetoothCommManager",
										"lastStateIsConnected=true,set it false--3");
						outer.manager.reconnectFlag = false;
					}
					// A message frame during a download aborts it with DOWNLOAD_ERROR after both
					// timers stop. Otherwise the message bytes go to HandlerTask2 (master/slave,
					// only when ackReceived is set, which is left unchanged) or to HandlerTask3
					// (duplex).
					byte[] recvMessage = new byte[recvCommData.getItems().size()];
					for (i = 0; i < recvCommData.getItems().size(); i++) {
						recvMessage[i] = recvCommData.getItems().get(i);
					}
					if (outer.manager.downloading) {
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						if (outer.manager.closeTimer != null) {
							outer.manager.closeTimer.cancel();
							outer.manager.closeTimer = null;
						}
						outer.manager.resetToConnecting();
						outer.manager.stateLock.unlock();

						outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
						outer.manager.downloadCondition.open();
						BluetoothLog
								.debug("BluetoothCommManager", "mDownLoadCondition open--333");
						new HandlerTask37(this).start();
					} else {
						outer.manager.stateLock.unlock();
						if (outer.manager.communicationMode == 0) {
							if (outer.manager.ackReceived) {
								new HandlerTask2(this, recvMessage).start();
							}
						} else if (outer.manager.communicationMode == 1) {
							new HandlerTask3(this, recvMessage).start();
						}
					}
				} else {// any other frame
					// Any other code in the receiving state ends the exchange. The timers stop,
					// the link is reset and the lock is released before callers are told.
					if (outer.manager.reconnectFlag) {
						BluetoothLog.debug("BluetoothCommManager",
								"lastStateIsConnected=true,set it false--4");
						outer.manager.reconnectFlag = false;
					}
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					if (outer.manager.closeTimer != null) {
						outer.manager.closeTimer.cancel();
						outer.manager.closeTimer = null;
					}
					outer.manager.resetToConnecting();
					outer.manager.stateLock.unlock();
					if (outer.manager.downloading) {
						outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
						outer.manager.downloadCondition.open();
						BluetoothLog
								.debug("BluetoothCommManager", "mDownLoadCondition open--4");
						new HandlerTask4(this).start();
					} else {
						if (outer.manager.ackReceived) {
							outer.manager.ackReceived = false;
						}
						new HandlerTask5(this).start();
					}

				}
				break;
			case 5:// cancelling
				// Cancellation expects a cancel frame in reply. Any other frame counts as a failed
				// attempt in exchangeCount.
				if (recvCommData.getCode() == 67) {// cancel frame
					BluetoothLog.error("BluetoothCommManager", "cancel success!");
					outer.manager.resetToConnecting();
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					outer.manager.stateLock.unlock();
					if (outer.manager.downloading) {
						outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
						outer.manager.downloadCondition.open();
						BluetoothLog.debug("BluetoothCommManager",
								"mDownLoadCondition open--5");
						new HandlerTask6(this).start();
					} else {
						new HandlerTask7(this).start();
					}
				} else {
					BluetoothLog.error("BluetoothCommManager", "cancell failed!");
					outer.manager.exchangeCount++;

					// exchangeCount is incremented before the test, so the first two failures
					// resend the cancel frame and the third gives up.
					if (outer.manager.exchangeCount > 2) {
						outer.manager.resetToConnecting();
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						outer.manager.stateLock.unlock();
						if (outer.manager.downloading) {
							outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
							outer.manager.downloadCondition.open();
							BluetoothLog.debug("BluetoothCommManager",
									"mDownLoadCondition open--6");
							new HandlerTask8(this).start();
						} else {
							new HandlerTask9(this).start();
						}
					} else {
						// resend cancel frame
						outer.manager.ackTimeout = 1000L;
						// Resends use a fixed 1000 ms timeout, written into the shared ackTimeout
						// field, so later schedules that read it use 1000 ms too.
						ResponseFrame sendComm = new ResponseFrame((byte) 67, null);
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						outer.manager.ackTimer = new Timer();
						outer.manager.ackTimer.schedule(new AckTimeoutTask(outer.manager), outer.manager.ackTimeout);
						outer.manager.sendFrame(sendComm);
						outer.manager.stateLock.unlock();
					}
				}
				break;
			case 6:// shutting down
				// Shutdown follows the cancellation pattern with its own counter, sendCount. The
				// third unexpected frame stops retrying, and both success and giving up open
				// readyCondition.
				if (recvCommData.getCode() == 83) {// shutdown frame
					BluetoothLog.error("BluetoothCommManager", "shutdown success!");
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					outer.manager.stateLock.unlock();
					outer.manager.readyCondition.open();
				} else {
					BluetoothLog.error("BluetoothCommManager", "shutdown failed!");
					outer.manager.sendCount++;
					if (outer.manager.sendCount > 2) {
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						outer.manager.stateLock.unlock();
						outer.manager.readyCondition.open();
					} else {
						// resend shutdown frame
						outer.manager.ackTimeout = 1000L;
						ResponseFrame sendComm = new ResponseFrame((byte) 83, null);
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						outer.manager.ackTimer = new Timer();
						outer.manager.ackTimer.schedule(new AckTimeoutTask(outer.manager), outer.manager.ackTimeout);
						outer.manager.sendFrame(sendComm);
						outer.manager.stateLock.unlock();
					}
				}
				// This check runs after both outcomes above, including a correct shutdown reply,
				// so an active download is marked DOWNLOAD_ERROR in either case.
				if (outer.manager.downloading) {
					outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
					outer.manager.downloadCondition.open();
					BluetoothLog.debug("BluetoothCommManager",
							"mDownLoadCondition open--7");
				}
				break;
			default:
				break;
			}// end of switch
		} else if (msg.arg1 == 20) {// disconnect
			BluetoothLog
					.error("BluetoothCommManager", "ctrl thread--disconnect,deviceState="
							+ outer.manager.getState());
			// The disconnect is handled in two steps. The switch records the state at the moment
			// of loss in lastErrorCode and tears down what that state had running, then the mode
			// block below chooses between reconnecting and closing. In states 2 to 5 an already
			// closed device leaves lastErrorCode as it was.
			synchronized (outer.manager.stateLock) {
				switch (outer.manager.getState()) {
				case 0:
					outer.manager.lastErrorCode = 0;
					outer.manager.stateLock.unlock();
					break;
				// State 1 clears connecting and opens connectCondition, releasing any thread
				// blocked on it.
				case 1:
					outer.manager.connecting = false;
					outer.manager.stateLock.unlock();
					outer.manager.connectCondition.open();
					outer.manager.lastErrorCode = 1;
					break;
				// Teardown for states 2 to 5 cancels the setup and ack threads and clears the
				// static ackHandler and the ctrlThread reference. It also quits the timeout
				// handler's looper, stops the ACK timer, and finally quits this handler's own
				// looper.
				case 2:
					if (outer.manager.connected == false) {
						BluetoothLog.error("BluetoothCommManager", "already closed device");
						outer.manager.stateLock.unlock();
						break;
					}
					// release connect thread
					if (outer.manager.setupThread != null) {
						outer.manager.setupThread.cancel();
						outer.manager.setupThread = null;
					}
					// release receive thread
					if (outer.manager.ackThread != null) {
						outer.manager.ackThread.cancel();
						outer.manager.ackThread = null;
					}
					BluetoothCommManager2.ackHandler = null;
					outer.manager.ctrlThread = null;
					if (outer.manager.timeoutHandler != null) {
						// removeMessages(0) discards queued messages whose what is 0 before that
						// looper is quit.
						outer.manager.timeoutHandler.removeMessages(0);
						outer.manager.timeoutHandler.getLooper().quit();
						outer.manager.timeoutHandler = null;
						outer.manager.unpackThread = null;
					}
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					// After quit, this handleMessage call still finishes, but messages still
					// queued for this handler are not dispatched.
					getLooper().quit();
					outer.manager.lastErrorCode = 2;
					outer.manager.stateLock.unlock();
					break;
				case 3:
					if (outer.manager.connected == false) {
						BluetoothLog.error("BluetoothCommManager", "already closed device");
						outer.manager.stateLock.unlock();
						break;
					}
					// release connect thread
					if (outer.manager.setupThread != null) {
						outer.manager.setupThread.cancel();
						outer.manager.setupThread = null;
					}
					// release receive thread
					if (outer.manager.ackThread != null) {
						outer.manager.ackThread.cancel();
						outer.manager.ackThread = null;
					}
					BluetoothCommManager2.ackHandler = null;
					outer.manager.ctrlThread = null;
					if (outer.manager.timeoutHandler != null) {
						outer.manager.timeoutHandler.removeMessages(0);
						outer.manager.timeoutHandler.getLooper().quit();
						outer.manager.timeoutHandler = null;
						outer.manager.unpackThread = null;
					}
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					// unblock send thread
					BluetoothLog.debug("BluetoothCommManager", "send open 7");
					// Of states 2 to 5, only the sending state also opens waitCondition, releasing
					// a sender blocked on the unanswered frame.
					outer.manager.waitCondition.open();
					getLooper().quit();
					outer.manager.stateLock.unlock();
					outer.manager.lastErrorCode = 3;
					break;
				case 4:
					if (outer.manager.connected == false) {
						BluetoothLog.error("BluetoothCommManager", "already closed device");
						outer.manager.stateLock.unlock();
						break;
					}
					// release connect thread
					if (outer.manager.setupThread != null) {
						outer.manager.setupThread.cancel();
						outer.manager.setupThread = null;
					}
					// release receive thread
					if (outer.manager.ackThread != null) {
						outer.manager.ackThread.cancel();
						outer.manager.ackThread = null;
					}
					BluetoothCommManager2.ackHandler = null;
					outer.manager.ctrlThread = null;
					if (outer.manager.timeoutHandler != null) {
						outer.manager.timeoutHandler.removeMessages(0);
						outer.manager.timeoutHandler.getLooper().quit();
						outer.manager.timeoutHandler = null;
						outer.manager.unpackThread = null;
					}
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					getLooper().quit();
					outer.manager.stateLock.unlock();
					outer.manager.lastErrorCode = 4;
					break;
				case 5:
					if (outer.manager.connected == false) {
						BluetoothLog.error("BluetoothCommManager", "already closed device");
						outer.manager.stateLock.unlock();
						break;
					}
					// release connect thread
					if (outer.manager.setupThread != null) {
						outer.manager.setupThread.cancel();
						outer.manager.setupThread = null;
					}
					// release receive thread
					if (outer.manager.ackThread != null) {
						outer.manager.ackThread.cancel();
						outer.manager.ackThread = null;
					}
					BluetoothCommManager2.ackHandler = null;
					outer.manager.ctrlThread = null;
					if (outer.manager.timeoutHandler != null) {
						outer.manager.timeoutHandler.removeMessages(0);
						outer.manager.timeoutHandler.getLooper().quit();
						outer.manager.timeoutHandler = null;
						outer.manager.unpackThread = null;
					}
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					getLooper().quit();
					outer.manager.stateLock.unlock();
					outer.manager.lastErrorCode = 5;
					break;
				// State 6 needs no teardown. The ACK timer stops and readyCondition opens,
				// releasing whoever waits on the shutdown.
				case 6:
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					outer.manager.stateLock.unlock();
					outer.manager.readyCondition.open();
					outer.manager.lastErrorCode = 6;
					break;
				default:
					break;
				}

				// Master/slave mode reconnects when the link was lost in state 3 or 4. Any other
				// recorded state starts a task and calls closeResource.
				if (outer.manager.communicationMode == 0) {
					BluetoothLog.debug("BluetoothCommManager",
									"MODE_MASTERSLAVE--mDeviceState_temp ="
											+ outer.manager.lastErrorCode);

					if ((outer.manager.lastErrorCode == 4)
							|| (outer.manager.lastErrorCode == 3)) {
						// The recorded state is copied before closeResourceForReconnect and
						// openDeviceForReconnect run, and is restored with setState if the
						// reconnect succeeds.
						int errorCode = outer.manager.lastErrorCode;
						// close current connection
						outer.manager.closeResourceForReconnect();
						// try to reconnect
						if (outer.manager.openDeviceForReconnect(outer.manager.macAddress) < 0) {
							// A negative result from openDeviceForReconnect counts as failure.
							// Timers stop, download callers get DOWNLOAD_ERROR, and otherwise one
							// HandlerTask is started for the current mode.
							if (outer.manager.ackTimer != null) {
								outer.manager.ackTimer.cancel();
								outer.manager.ackTimer = null;
							}
							if (outer.manager.closeTimer != null) {
								outer.manager.closeTimer.cancel();
								outer.manager.closeTimer = null;
							}
							if (outer.manager.downloading) {
								outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
								outer.manager.downloadCondition.open();
								BluetoothLog
										.debug("BluetoothCommManager",
												"MODE_MASTERSLAVE--mDownLoadCondition open--8");
								new HandlerTask10(this).start();
							} else if (outer.manager.communicationMode == 0) {
								if (outer.manager.ackReceived) {
									outer.manager.ackReceived = false;
								}
								new HandlerTask11(this).start();
							} else if (outer.manager.communicationMode == 1) {
								new HandlerTask13(this).start();
							}
						} else {// reconnect successful
							BluetoothLog.debug("BluetoothCommManager",
									"MODE_MASTERSLAVE--reconnect successful--not send data again--");
							BluetoothLog
									.debug("BluetoothCommManager",
											"MODE_MASTERSLAVE--reconnect successful-set DeviceState to before reconnect,DeviceState="
													+ errorCode);
							// Restoring the pre-loss state lets the frame pending at the moment of
							// loss be resent below. A loss during receiving only restores state 4,
							// and nothing is resent.
							outer.manager.setState(errorCode);

							if (errorCode == 3) {
								try {
									if (outer.manager.responseFrame == null) {
										BluetoothLog
												.error("BluetoothCommManager",
														"MODE_MASTERSLAVE--reconnect successful--commdata==null--1");
									} else {
										// access the pending frame, caught below if it is gone
										outer.manager.responseFrame.getCount();
										outer.manager.setState(3);
										BluetoothLog
												.error("BluetoothCommManager",
														"MODE_MASTERSLAVE--reconnect successful--timeout, resend data");

										// reset sequence number, resend current
										// frame
										i = FrameUtil.getSendFrameNumber();
										FrameUtil.setSendFrameNumber((short) (i - 8));
										BluetoothLog
												.error("BluetoothCommManager",
														"MODE_MASTERSLAVE--reconnect successful--resend data framNumber="
																+ FrameUtil.getSendFrameNumber());
										if (outer.manager.ackTimer != null) {
											outer.manager.ackTimer.cancel();
											outer.manager.ackTimer = null;
										}
										outer.manager.ackTimer = new Timer();
										outer.manager.ackTimer.schedule(
												new AckTimeoutTask(outer.manager),
												outer.manager.ackTimeout);

										outer.manager.sendFrame(outer.manager.responseFrame);
										// restore sequence number
										FrameUtil.setSendFrameNumber((short) i);
										// dataTimeoutArmed routes the next ACK timeout to the
										// connectAttempts branch, which allows one more resend
										// before the link is closed.
										outer.manager.dataTimeoutArmed = true;
									}
								} catch (NullPointerException e) {
									BluetoothLog.error("BluetoothCommManager",
											"MODE_MASTERSLAVE--reconnect successful--commdata==null--2");
								}
							}
						}// end of else reconnect successful
					}
					else {
						if (outer.manager.communicationMode == 0) {
							if (outer.manager.ackReceived) {
								outer.manager.ackReceived = false;
							}
							new HandlerTask14(this).start();
						} else if (outer.manager.communicationMode == 1) {
							new HandlerTask15(this).start();
						}
						outer.manager.closeResource();
					}
				} else if (outer.manager.communicationMode == 1) {
					BluetoothLog.debug("BluetoothCommManager",
									"MODE_DUPLEX--mDeviceState_temp="
											+ outer.manager.lastErrorCode);

					// Duplex mode reconnects only for a loss while sending. The remaining steps
					// mirror the master/slave block above.
					if (outer.manager.lastErrorCode == 3) {
						int errorCode = outer.manager.lastErrorCode;
						// close current connection
						outer.manager.closeResourceForReconnect();
						// try to reconnect
						if (outer.manager.openDeviceForReconnect(outer.manager.macAddress) < 0) {
							if (outer.manager.ackTimer != null) {
								outer.manager.ackTimer.cancel();
								outer.manager.ackTimer = null;
							}
							if (outer.manager.closeTimer != null) {
								outer.manager.closeTimer.cancel();
								outer.manager.closeTimer = null;
							}
							if (outer.manager.downloading) {
								outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
								outer.manager.downloadCondition.open();
								BluetoothLog
										.debug("BluetoothCommManager",
												"MODE_DUPLEX--mDownLoadCondition open--8");
								new HandlerTask16(this).start();
							} else if (outer.manager.communicationMode == 0) {
								if (outer.manager.ackReceived) {
									outer.manager.ackReceived = false;
								}
								new HandlerTask17(this).start();
							} else if (outer.manager.communicationMode == 1) {
								new HandlerTask18(this).start();
							}
						} else {// reconnect successful
							BluetoothLog
									.debug("BluetoothCommManager",
											"MODE_DUPLEX--reconnect successful--not send data again--");
							BluetoothLog
									.debug("BluetoothCommManager",
											"MODE_DUPLEX--reconnect successful-set DeviceState to before reconnect,DeviceState="
													+ errorCode);
							outer.manager.setState(errorCode);
							if (errorCode == 3) {
								try {
									if (outer.manager.responseFrame == null) {
										BluetoothLog
												.error("BluetoothCommManager",
														"MODE_DUPLEX--reconnect successful--commdata==null--1");
									} else {
										// access the pending frame, caught below if it is gone
										outer.manager.responseFrame.getCount();
										outer.manager.setState(3);
										BluetoothLog
												.error("BluetoothCommManager",
														"MODE_DUPLEX--reconnect successful--timeout, resend data");

										// reset sequence number, resend current
										// frame
										i = FrameUtil.getSendFrameNumber();
										FrameUtil.setSendFrameNumber((short) (i - 8));
										BluetoothLog
												.error("BluetoothCommManager",
														"MODE_DUPLEX--reconnect successful--resend data framNumber="
																+ FrameUtil.getSendFrameNumber());
										if (outer.manager.ackTimer != null) {
											outer.manager.ackTimer.cancel();
											outer.manager.ackTimer = null;
										}
										outer.manager.ackTimer = new Timer();
										outer.manager.ackTimer.schedule(
												new AckTimeoutTask(outer.manager),
												outer.manager.ackTimeout);

										outer.manager.sendFrame(outer.manager.responseFrame);
										// restore sequence number
										FrameUtil.setSendFrameNumber((short) i);
										outer.manager.dataTimeoutArmed = true;
									}
								} catch (NullPointerException e) {
									BluetoothLog.error("BluetoothCommManager",
											"MODE_DUPLEX--reconnect successful--commdata==null--2");
								}
							}
						}// end of else reconnect successful
					}
					else {
						if (outer.manager.communicationMode == 0) {
							if (outer.manager.ackReceived) {
								outer.manager.ackReceived = false;
							}
							new HandlerTask19(this).start();
						} else if (outer.manager.communicationMode == 1) {
							new HandlerTask20(this).start();
						}
						outer.manager.closeResource();
					}
				}
			}
		} else {
			// The exception carries code 8, with arg1 as both its error code and its detail code.
			// It is passed on only to HandlerTask29 in the receiving state.
			CommException e = new CommException(8,
					"Unknown Error, call closeResource and open device again.");
			e.setErrorCode(msg.arg1);
			e.setDetailCode(msg.arg1);
			int frameNum = 0;
			// A frame format error resets the parser. The stateLock is dropped first, so the two
			// locks are not held together here. Under queueLock the packet state returns to STX,
			// both queues are cleared and a fresh CommandPacket replaces the buffer, whose old
			// length is kept in frameNum for the NAK below.
			if (msg.arg1 == 7) {// frame format error
				BluetoothLog.error(
						"BluetoothCommManager",
						"ctrlThead--FRAMEFORMAT ERROR,code=" + msg.arg1);
				outer.manager.stateLock.unlock();
				synchronized (outer.manager.queueLock) {
					outer.manager.packetState = FrameState.STX;
					outer.manager.sendQueue.clear();
					outer.manager.receiveQueue.clear();
					frameNum = outer.manager.packetBuffer.getLength();
					BluetoothLog.error(
							"BluetoothCommManager",
							"ctrlThead--FRAMEFORMAT ERROR,frameNum ="
									+ frameNum);
					outer.manager.packetBuffer = new CommandPacket();
					outer.manager.frameFlag = 0;
				}
				// Retaken so that the state switch below starts out holding the lock, like the
				// other branches.
				outer.manager.stateLock.lock();
			}
			BluetoothLog.debug("BluetoothCommManager",
					"DeviceState=" + outer.manager.getState());
			switch (outer.manager.getState()) {
			// States 0 and 1 ignore errors apart from releasing the lock.
			case 0:
				outer.manager.stateLock.unlock();
				break;
			case 1:
				outer.manager.stateLock.unlock();
				break;
			case 2:// connected
				if (msg.arg1 == 7) {
					BluetoothLog.debug(
							"BluetoothCommManager",
							"STATE_CONNECTED--lrcError="
									+ outer.manager.abortFlag);
					// With abortFlag set, a NAK is sent while the send number reads frameNum + 1,
					// then the number is restored and the flag cleared. Example: a discarded
					// buffer of length 10 gives a NAK sent at 11. Without the flag nothing is
					// sent.
					if (outer.manager.abortFlag) {
						BluetoothLog.debug(
								"BluetoothCommManager",
								"STATE_CONNECTED--LRC ERROR,send NAK");
						ResponseFrame sendComm = new ResponseFrame((byte) 78, null);
						int tmpFramNum = FrameUtil.getSendFrameNumber();
						FrameUtil.setSendFrameNumber((short) ++frameNum);
						outer.manager.sendFrame(sendComm);
						FrameUtil.setSendFrameNumber((short) tmpFramNum);
						outer.manager.abortFlag = false;
					}
					outer.manager.stateLock.unlock();
				} else {
					// close timer
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					outer.manager.stateLock.unlock();
					// Any other error in the connected state only stops the ACK timer and fails an
					// active download. No task is started.
					if (outer.manager.downloading) {
						outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
						outer.manager.downloadCondition.open();
						BluetoothLog.debug("BluetoothCommManager",
								"mDownLoadCondition open--9");
					}
				}
				break;
			case 3:// sending
				// A data timeout in master/slave mode with ackReceived set first clears the flag
				// and starts HandlerTask21. It then falls into the same retry logic as other
				// errors.
				if (msg.arg1 == 14) {// wait data timeout
					BluetoothLog
							.debug("BluetoothCommManager",
									"wait data timeout--state=STATE_SENDING");
					if ((outer.manager.downloading != true)
							&& (outer.manager.communicationMode == 0)
							&& (outer.manager.ackReceived)) {
						outer.manager.ackReceived = false;
						new HandlerTask21(this).start();
					}
				}
				// Sending has three retry tiers. While retryCount is below 3 and no post-reconnect
				// resend is armed, the frame is resent. After a post-reconnect resend, one more is
				// allowed through connectAttempts and then the link is closed. Otherwise the link
				// is torn down and a reconnect is attempted.
				if (outer.manager.retryCount < 3 && outer.manager.dataTimeoutArmed == false) {
					BluetoothLog.error("BluetoothCommManager",
							"timeout, resend data");

					// reset sequence number, resend current frame
					i = FrameUtil.getSendFrameNumber();
					FrameUtil.setSendFrameNumber((short) (i - 8));
					BluetoothLog.error("BluetoothCommManager",
							"resend data framNumber=" + FrameUtil.getSendFrameNumber());
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					outer.manager.ackTimer = new Timer();
					outer.manager.ackTimer.schedule(new AckTimeoutTask(outer.manager), outer.manager.ackTimeout);

					outer.manager.sendFrame(outer.manager.responseFrame);
					// restore sequence number
					FrameUtil.setSendFrameNumber((short) i);
					// Shared with the NAK path, so a mix of NAKs and timeouts still stops after
					// three resends.
					outer.manager.retryCount++;
				} else if (outer.manager.dataTimeoutArmed) {
					if (outer.manager.connectAttempts < 1) {
						BluetoothLog.error("BluetoothCommManager",
								"reconnect successful--timeout, resend data");

						// reset sequence number, resend current frame
						i = FrameUtil.getSendFrameNumber();
						FrameUtil.setSendFrameNumber((short) (i - 8));
						BluetoothLog.error("BluetoothCommManager",
								"reconnect successful--resend data framNumber="
										+ FrameUtil.getSendFrameNumber());
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						outer.manager.ackTimer = new Timer();
						outer.manager.ackTimer.schedule(new AckTimeoutTask(outer.manager), outer.manager.ackTimeout);

						outer.manager.sendFrame(outer.manager.responseFrame);
						// restore sequence number
						FrameUtil.setSendFrameNumber((short) i);
						outer.manager.connectAttempts++;
					} else {
						// A second timeout after a reconnect abandons the send. The state is
						// forced to 0, and the broadcast thread and the connect-state receiver are
						// removed before closeResource runs.
						outer.manager.connectAttempts = 0;
						outer.manager.resetToConnecting();
						BluetoothLog.debug("BluetoothCommManager",
								"STATE_SEND-reconnect--send reach max 2");
						outer.manager.waitCondition.open();
						outer.manager.setState(0);
						outer.manager.dataTimeoutArmed = false;
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						if (outer.manager.closeTimer != null) {
							outer.manager.closeTimer.cancel();
							outer.manager.closeTimer = null;
						}
						if (outer.manager.broadcastThread != null) {
							outer.manager.broadcastThread.quit();
							outer.manager.broadcastThread = null;
						} else {
							BluetoothLog.debug("BluetoothCommManager",
									"broadcastThreadConnect=null");
						}
						BluetoothLog.debug("BluetoothCommManager",
								"ctrlThread()--ConnectStateReceiverRegistered="
										+ BluetoothCommManager2.connectReceiverRegistered);
						// unregisterReceiver throws IllegalArgumentException for a receiver that
						// is not registered. The flag is cleared only after a successful
						// unregister.
						if (BluetoothCommManager2.connectReceiverRegistered) {
							try {
								BluetoothCommManager2.appContext
										.unregisterReceiver(BluetoothCommManager2.connectStateReceiver);
								BluetoothCommManager2.connectReceiverRegistered = false;
							} catch (IllegalArgumentException e2) {
								BluetoothLog
										.debug("BluetoothCommManager",
												"Receiver not registered--14--");
							} catch (Exception ee) {
								BluetoothLog
										.debug("BluetoothCommManager",
												"--unknown Exception catched--60--");
							}
						}
						BluetoothLog.error("BluetoothCommManager",
								"reconnect--send reach max 2, set STATE_DISCONNECT");
						if (outer.manager.downloading) {
							outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
							outer.manager.downloadCondition.open();
							BluetoothLog
									.debug("BluetoothCommManager",
											"mDownLoadCondition open--11");
							new HandlerTask25(this).start();
						} else {
							if (outer.manager.ackReceived) {
								outer.manager.ackReceived = false;
							}
							new HandlerTask26(this).start();
						}

						// closeResource runs without the stateLock. The lock is retaken afterwards
						// so that the unlock at the end of this case matches a lock.
						outer.manager.stateLock.unlock();
						outer.manager.closeResource();
						outer.manager.stateLock.lock();
					}
				} else {
					// Retries are exhausted with no post-reconnect resend armed. The sender is
					// released, then the reconnect calls run with the stateLock released, inside a
					// synchronized block on that lock object's monitor.
					outer.manager.retryCount = 0;
					outer.manager.resetToConnecting();
					BluetoothLog
							.debug("BluetoothCommManager",
									"STATE_SEND - Recv timeout SendData Times too many!- stopResolve");
					BluetoothLog.debug("BluetoothCommManager", "send open 7");
					outer.manager.waitCondition.open();
					outer.manager.stateLock.unlock();
					int connectResult;
					synchronized (outer.manager.stateLock) {
						// close current connection
						outer.manager.closeResourceForReconnect();
						// try to reconnect
						connectResult = outer.manager.openDeviceForReconnect(outer.manager.macAddress);
					}
					// Both outcomes retake the lock before the shared unlock at the end of this
					// case.
					if (connectResult < 0) {
						outer.manager.stateLock.lock();
						if (outer.manager.ackTimer != null) {
							outer.manager.ackTimer.cancel();
							outer.manager.ackTimer = null;
						}
						if (outer.manager.closeTimer != null) {
							outer.manager.closeTimer.cancel();
							outer.manager.closeTimer = null;
						}
						if (outer.manager.downloading) {
							outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
							outer.manager.downloadCondition.open();
							BluetoothLog
									.debug("BluetoothCommManager",
											"mDownLoadCondition open--10");
							new HandlerTask22(this).start();
						} else {
							if (outer.manager.ackReceived) {
								outer.manager.ackReceived = false;
							}
							new HandlerTask24(this).start();
						}
					} else {// reconnect successful
						outer.manager.stateLock.lock();
						// The resend after a successful reconnect happens only when connected is
						// set. dataTimeoutArmed then routes the next timeout to the single extra
						// resend above.
						if (outer.manager.connected) {
							outer.manager.setState(3);

							BluetoothLog.error("BluetoothCommManager",
									"reconnect successful--timeout, resend data");

							// reset sequence number, resend current frame
							i = FrameUtil.getSendFrameNumber();
							FrameUtil.setSendFrameNumber((short) (i - 8));
							BluetoothLog.error(
									"BluetoothCommManager",
									"reconnect successful--resend data framNumber="
											+ FrameUtil.getSendFrameNumber());
							if (outer.manager.ackTimer != null) {
								outer.manager.ackTimer.cancel();
								outer.manager.ackTimer = null;
							}
							outer.manager.ackTimer = new Timer();
							outer.manager.ackTimer.schedule(
									new AckTimeoutTask(outer.manager),
									outer.manager.ackTimeout);

							outer.manager.sendFrame(outer.manager.responseFrame);
							// restore sequence number
							FrameUtil.setSendFrameNumber((short) i);
							BluetoothLog.debug("BluetoothCommManager",
									"set reconnected=true--1");
							outer.manager.dataTimeoutArmed = true;
						}
					}
				}
				outer.manager.stateLock.unlock();
				break;
			case 4:// receiving
				// A frame format error while receiving gets the same optional NAK as in the
				// connected state, and the receive continues.
				if (msg.arg1 == 7) {
					BluetoothLog.debug(
							"BluetoothCommManager",
							"STATE_RECVING--lrcError="
									+ outer.manager.abortFlag);
					if (outer.manager.abortFlag) {
						BluetoothLog.debug(
								"BluetoothCommManager",
								"STATE_RECVING--LRC ERROR,send NAK");
						ResponseFrame sendComm = new ResponseFrame((byte) 78, null);
						int tmpFramNum = FrameUtil.getSendFrameNumber();
						FrameUtil.setSendFrameNumber((short) ++frameNum);
						outer.manager.sendFrame(sendComm);
						FrameUtil.setSendFrameNumber((short) tmpFramNum);
						outer.manager.abortFlag = false;
					}
					outer.manager.stateLock.unlock();
				} else {
                    // Other errors end the receive. The link is reset and both timers stop before
                    // the lock is released.
                    outer.manager.resetToConnecting();
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					if (outer.manager.closeTimer != null) {
						outer.manager.closeTimer.cancel();
						outer.manager.closeTimer = null;
					}
					outer.manager.stateLock.unlock();
					// A data timeout reports DOWNLOAD_TIMEOUT to a download, or starts
					// HandlerTask27 in master/slave mode when ackReceived is set. Any other error
					// code reports DOWNLOAD_ERROR, or passes the CommException to HandlerTask29.
					if (msg.arg1 == 14) {// wait data timeout
						BluetoothLog
								.debug("BluetoothCommManager",
										"wait data timeout--state=STATE_RECVING");
						if (outer.manager.downloading) {
							outer.manager.downloadState = DownloadState.DOWNLOAD_TIMEOUT;
							outer.manager.downloadCondition.open();
							BluetoothLog.debug(
									"BluetoothCommManager",
									"mDownLoadCondition open--12");
						} else {

							BluetoothLog.debug("BluetoothCommManager",
									"ctrlThead:timeout,commMode=" + outer.manager.communicationMode
											+ ",isExchanging=" + outer.manager.ackReceived);
							if ((outer.manager.communicationMode == 0)
									&& (outer.manager.ackReceived)) {
								outer.manager.ackReceived = false;
								new HandlerTask27(this).start();
							}
						}
					} else {
						if (outer.manager.downloading) {
							outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
							outer.manager.downloadCondition.open();
							BluetoothLog.debug("BluetoothCommManager",
									"mDownLoadCondition open--13");
							new HandlerTask28(this).start();
						} else {
							if (outer.manager.ackReceived) {
								outer.manager.ackReceived = false;
							}
							new HandlerTask29(this, e).start();
						}
					}
				}
				break;
			case 5:// cancelling
				// A missing cancel reply counts against exchangeCount, the same counter used for a
				// wrong reply. The first two failures resend, and the third gives up.
				BluetoothLog.error("BluetoothCommManager", "cancel failed!");
				outer.manager.exchangeCount++;

				if (outer.manager.exchangeCount > 2) {
					outer.manager.resetToConnecting();
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					if (outer.manager.closeTimer != null) {
						outer.manager.closeTimer.cancel();
						outer.manager.closeTimer = null;
					}
					outer.manager.stateLock.unlock();
					if (outer.manager.downloading) {
						outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
						outer.manager.downloadCondition.open();
						BluetoothLog.debug("BluetoothCommManager",
								"mDownLoadCondition open--14");
						new HandlerTask30(this).start();
					} else {
						if (outer.manager.ackReceived) {
							outer.manager.ackReceived = false;
						}
						new HandlerTask31(this).start();
					}
				} else {
					// resend cancel frame
					outer.manager.ackTimeout = 1000L;
					ResponseFrame sendComm = new ResponseFrame((byte) 67, null);
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					outer.manager.ackTimer = new Timer();
					outer.manager.ackTimer.schedule(new AckTimeoutTask(outer.manager), outer.manager.ackTimeout);
					outer.manager.sendFrame(sendComm);
					outer.manager.stateLock.unlock();
				}
				break;
			case 6:// shutting down
				// Shutdown errors share sendCount with wrong shutdown replies. On the third,
				// readyCondition opens and an active download is failed, with no task started.
				BluetoothLog.error("BluetoothCommManager", "shutdown failed!");
				outer.manager.sendCount++;

				if (outer.manager.sendCount > 2) {
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					if (outer.manager.closeTimer != null) {
						outer.manager.closeTimer.cancel();
						outer.manager.closeTimer = null;
					}
					outer.manager.stateLock.unlock();
					outer.manager.readyCondition.open();
					if (outer.manager.downloading) {
						outer.manager.downloadState = DownloadState.DOWNLOAD_ERROR;
						outer.manager.downloadCondition.open();
						BluetoothLog.debug("BluetoothCommManager",
								"mDownLoadCondition open--15");
					} else {
						if (outer.manager.ackReceived) {
							outer.manager.ackReceived = false;
						}
					}
				} else {
					// resend shutdown frame
					outer.manager.ackTimeout = 1000L;
					// Same fixed 1000 ms timeout and resend pattern as the cancel path, using the
					// shutdown frame.
					ResponseFrame sendComm = new ResponseFrame((byte) 83, null);
					if (outer.manager.ackTimer != null) {
						outer.manager.ackTimer.cancel();
						outer.manager.ackTimer = null;
					}
					outer.manager.ackTimer = new Timer();
					outer.manager.ackTimer.schedule(new AckTimeoutTask(outer.manager), outer.manager.ackTimeout);
					outer.manager.sendFrame(sendComm);
					outer.manager.stateLock.unlock();
				}
				break;
			default:
				break;
			}// end of switch
		}

	}
}
