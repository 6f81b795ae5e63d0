/*
 * Builds and parses the Bluetooth link frames, each laid out as STX, a type byte, a two-byte frame
 * number, a two-byte data length, the data, an XOR LRC and an end byte. All state is static and
 * shared by every caller: configure sets the data chunk size, both frame counters, the protocol
 * mode and the preamble, and the packing and parsing methods then read and advance the counters.
 * In mode 0 a message is one frame; in mode 1 packFrames splits it into ETB frames closed by an
 * ETX frame, and handleIncomingFrame queues ETB frames until that ETX frame arrives. Helpers also
 * convert between bytes and 11-bit serial characters.
 */
package com.landicorp.bluetooth.comm.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeoutException;

/**
 * Frame types used below: 65 command/ACK, 78 NAK, 68 data, 80 parameter,
 * 67 cancel, 83 shutdown, 77 message.
 */
public class FrameUtil {
	
	public static final String TAG = "FRAMEUTIL";
	private static final byte STX  = 0x02;      // Start of Text
	private static final byte ETX  = 0x03;      // End of Text
	private static final byte ETB  = 0x17;      // End of Transmission Block
	
	/**
	 * Bytes around the data in one frame: STX, type, two frame-number bytes, two length bytes, LRC
	 * and end byte. packFrames in mode 1 and packBluetoothFrame also use it as the step added to
	 * the send counter for each new message.
	 */
	public static final short FRAME_OVERHEAD = 8;
	
	/**
	 * RESULT_QUEUED means an ETB frame was stored to wait for its ETX frame; RESULT_WAITING means
	 * a repeated frame number was seen and the counters were left unchanged.
	 */
	public static final int RESULT_OK = 0;
	public static final int RESULT_QUEUED = 1;
	public static final int RESULT_WAITING = 11;
	public static final int RESULT_COMPLETE = 12;
	
	/**
	 * Negative codes returned by the parsers or set on FrameException; in handleIncomingFrame a
	 * failing frame of type 77 usually gets ERR_IGNORED instead of the specific code.
	 */
	public static final int ERR_STX = -1;
	public static final int ERR_LENGTH = -2;
	public static final int ERR_TYPE = -3;
	public static final int ERR_LRC = -4;
	public static final int ERR_ETX = -5;
	public static final int ERR_BIT_LENGTH = -6;
	public static final int ERR_BIT_CHAR = -7;
	public static final int ERR_BIT_START = -8;
	public static final int ERR_BIT_PARITY = -9;
	public static final int ERR_BIT_STOP = -10;
	public static final int ERR_IGNORED = -11;
	/**
	 * Same value as ERR_IGNORED; bitArrayToBytes returns it when decoding fails in one of the
	 * first five 11-bit characters.
	 */
	public static final int ERR_IGNORED_MSG = -11;
	public static final int ERR_FRAME_NUMBER = -12;
	public static final int ERR_STATE = -13;
	public static final int ERR_GENERAL = -14;
	
	/**
	 * Largest data chunk per frame when packFrames splits a mode-1 message; stays 0 until
	 * configure or setMaxFrameDataLength sets it.
	 */
	private static int maxFrameDataLength = 0;
	/**
	 * Kept in 0..65535 by its setter. In mode 1 an incoming ACK is accepted when its number is one
	 * above this value, and each accepted parameter frame raises it by one.
	 */
	private static int sendFrameNumber = 0;
	/**
	 * In mode 1 the number the next data frame must carry; set to one above each accepted data
	 * frame's number.
	 */
	private static int receiveFrameNumber = 0;
	/**
	 * 0 selects the single-frame protocol and 1 the multi-frame protocol with frame-number checks;
	 * any other value makes handleIncomingFrame return ERR_STATE and packFrames return null.
	 */
	private static byte protocolMode = (byte)0;
	
	/**
	 * Ten 0x05 bytes after configure, empty before; attached to each frame built by packFrames
	 * through setPayload.
	 */
	private static final List preamble = new ArrayList();
	
	/**
	 * Mode-1 ETB frames that passed their LRC and number checks, held until an ETX frame closes
	 * the message; cleared whenever an ETX frame passes its LRC, and by packFrames in mode 0 for
	 * types other than ACK and NAK.
	 */
	private static Queue pendingFrames = new LinkedList();
	
	/**
	 * While true the next accepted mode-1 data frame sets the receive counter from its own number
	 * without any comparison; resetFirstDataState sets it back, configure does not.
	 */
	private static boolean awaitingFirstData = true;
	/**
	 * Number of the data frame that ended awaitingFirstData, truncated to short.
	 */
	private static int firstDataFrameNumber = 0;
	/**
	 * Protocol Getter
	 * @return the current protocol mode
	 */
	public static byte getProtocolMode() {
		return FrameUtil.protocolMode;
	}
	
	
	/**
	 * Reads one frame into CommFrame within cutoff milliseconds and returns the bytes received.
	 * The first read may take up to limit bytes and must hold the 6 header bytes, whose bytes 4
	 * and 5 give the big-endian data length. limit is then reset to that length plus 2 for the LRC
	 * and end byte, less whatever of those the first read already held. Returns 0 if the header is
	 * short or the length does not fit CommFrame.
	 */
	public static int readBluetoothMessage(InputStream input, byte[] CommFrame, int limit, int cutoff) {
		int length = 0;
		long timestart = System.currentTimeMillis();
		boolean b = false;
		byte[] framHeadBuf = new byte[limit];
		int headBufLength = 0;
		int offset = 0;
		boolean headReaded = false;	// whether the frame header has already been read
		
		BluetoothLog.warn(TAG, "bluetoothReadMsg read...");
		try {
			// Before the header is read, limit is still the caller's value; afterwards the loop
			// ends once limit bytes past the header have arrived or the cutoff passes.
			while (System.currentTimeMillis() - timestart < (long)cutoff && offset < limit) {
				int i =0;
				// Polls every 10 ms while nothing is buffered, so the cutoff is checked between
				// polls instead of blocking in read.
				if ((i = input.available()) == 0) {
					Thread.sleep(10);
				}					
				
				if(!headReaded){
					if(i != 0){	
						headBufLength = input.read(framHeadBuf);
						// Fewer than 6 bytes means the length field is missing; the call gives up
						// with 0 instead of waiting for the rest.
						if(headBufLength < 6){
							BluetoothLog.warn(TAG, "head length is less than 6");
							return 0;
						}
						
						// Big-endian length from bytes 4 and 5; a high byte of 0x80 or more makes
						// the short negative, which is rejected below.
						short sum = (short)(framHeadBuf[4] << 8);
						sum = (short)(sum | (framHeadBuf[5] & 0xff));
						short frameLength = sum;
						BluetoothLog.warn(TAG, "framHeadBuf--recv len=" + headBufLength +",frameLength="+frameLength);
						// Example: length 10 needs 10 + 8 = 18 bytes, so CommFrame must hold at
						// least 18.
						if (frameLength < 0 || frameLength + FrameUtil.FRAME_OVERHEAD > CommFrame.length) {
							BluetoothLog.warn(TAG, "frameLength is out of range");
							return 0;
						}
						
						System.arraycopy(framHeadBuf, 0, CommFrame, 0, 6);
						// From here limit counts the bytes still due after the header: the data,
						// the LRC and the end byte.
						limit=frameLength+2;
						if(headBufLength > 6){
							// Whole frame already in hand: only frameLength + 8 bytes are copied,
							// but the full count read is returned.
							if(headBufLength >= (frameLength+FrameUtil.FRAME_OVERHEAD)){
								BluetoothLog.warn(TAG, "all frame in one read");
								System.arraycopy(framHeadBuf, 0, CommFrame, 0, frameLength+FrameUtil.FRAME_OVERHEAD);
								return headBufLength;
							}
							else{
								BluetoothLog.warn(TAG, "the readed data len less than frameLength+8,continue read...");
								
								System.arraycopy(framHeadBuf, 0, CommFrame, 0, headBufLength);
								// Example: length 10 sets limit to 12; a first read of 12 bytes
								// already holds 6 of them, so limit drops to 6, the rest of the
								// 18-byte frame.
								limit -= headBufLength - 6;
								b = true;
							}
							
						}
						// Re-reads available() so bytes that arrived with or after the header are
						// read in this same pass.
						i = input.available();
						headReaded = true;
					}
					else{
						Thread.sleep(10);
					}
				}
				if(headReaded){
					if (i != 0) {
						// The copy resumes after the bytes already taken: all of the first read
						// when it went past the header, otherwise only the 6 header bytes. No
						// first-read byte is overwritten.
						int start = b ? headBufLength : 6;
						// Caps the read at the bytes still due and at the space left in CommFrame,
						// so arraycopy never runs past either; no room left ends the loop.
						int room = Math.min(limit - offset, CommFrame.length - start - offset);
						if (room <= 0) {
							break;
						}
						byte chunk[];
						// Reads everything available, but never more than room; a negative count
						// from available() also falls back to room.
						if (i < 0 || i > room) {
							chunk = new byte[room];
						} else {
							chunk = new byte[i];
						}
						i = input.read(chunk);
						BluetoothLog.warn(TAG, "input.read() success,len=" + i);
						if (i > 0) {
							if(b){
								System.arraycopy(chunk, 0, CommFrame, offset +headBufLength, i);
							}
							else{
								System.arraycopy(chunk, 0, CommFrame, offset +6, i);
							}
							offset += i;
						} 						
					}
					else {
						Thread.sleep(10);
					}
				}

			}
		} catch (InterruptedException interruptedexception) {
			// An interrupt ends the wait and the bytes read so far are returned.
			interruptedexception.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (offset == 0) {
				offset = -1;
			}
		}
		length = offset;
		
		BluetoothLog.warn(TAG, "receive length:" + length +headBufLength);
		// Body bytes read after the header plus every byte of the first read.
		return (length +headBufLength);
	}	
	
	/**
	 * Decodes a string of '0' and '1' characters as 11-bit serial characters: a start bit that
	 * must be 0, eight data bits least significant first, a parity bit, and a stop bit that must
	 * be 1. Trailing bits short of a full character are dropped first, so fewer than 11 bits give
	 * ERR_BIT_LENGTH, and any other character gives ERR_BIT_CHAR before any byte is added.
	 * Example: "01000000011" decodes to 0x01. On a start or stop error, bytes decoded earlier stay
	 * in outFrameData.
	 */
	public static int bitsToBytes(String inRecvdBits, List outFrameData) {
		BitSet recvdBits = new BitSet();
		
		// Incremental recovery of whole bytes
		//
		if (inRecvdBits.length() % 11 != 0) {
			inRecvdBits = inRecvdBits.substring(0, inRecvdBits.length() - (inRecvdBits.length() % 11));			
		}
		
		if (inRecvdBits.length() == 0 || inRecvdBits.length() % 11 != 0) {
			return ERR_BIT_LENGTH;
		}
		
		for (int i = 0; i < inRecvdBits.length(); i++) {
			if (inRecvdBits.charAt(i) == '1') {
				recvdBits.set(i, true);
			}
			else if (inRecvdBits.charAt(i) == '0') {
				recvdBits.set(i, false);
			}
			else {
				return ERR_BIT_CHAR;
			}
		}
		
		int nof1s = 0;		
		// Each pass takes bits i to i+10 as one character; data bit j lands in byte bit j-1.
		for (int i = 0; i < inRecvdBits.length(); i += 11) {
			BitSet xbits = recvdBits.get(i, i+11);
			byte b = 0;
			for (int j = 0; j < xbits.length(); j++) {
				if (j == 0 && xbits.get(j) == true) {
					return ERR_BIT_START;	//  Start Bit  
				}
				else if (j == 9) {   //   Even Parity Bit  
					if (nof1s % 2 == 0 && xbits.get(j) == true && nof1s % 2 == 1 && xbits.get(j) == false) {
						return ERR_BIT_PARITY;
					}
				}
				else if (j == 10) {   //   Stop Bit  
					if (xbits.get(j) == false) {
						return ERR_BIT_STOP;
					}
				}
				else if (xbits.get(j) == true) {
					nof1s++;
					b = (byte)(b | (1 << (j-1)));
				}
			}
			outFrameData.add(b);
			xbits.clear();
		}
		
		return RESULT_OK;	
	}	
	
	/**
	 * CHECK the frame data
	 * @param receiveList
	 * @param recviedFrame: fill the recvied command data
	 * @return result code
	 */
	public static int handleIncomingFrame(List receiveList, ResponseFrame recviedFrame) {
		int state = 0;	
		CommandPacket commFrame;
		// Mode 0: receiveList must hold exactly one frame. The frame number goes only into the LRC
		// and is not compared with the counters; the LRC is the XOR of every byte from the type
		// through the last data byte.
		if(getProtocolMode() == (byte)0){
			byte commFrameType;
			short commFrameNumber;
			ArrayList payload;
			short length;
			byte lrc = 0;
			
			// Too short even for STX and type.
			if (receiveList.size() < 2) {
				return ERR_LENGTH;
			} 
			else {
				if (STX == ((Byte)receiveList.get(0)).byteValue()) {
					commFrameType = (Byte)receiveList.get(1);
					// Accepted types; any other byte at index 1 gives ERR_TYPE.
					if (65 == commFrameType || 68 == commFrameType || 80 == commFrameType || 67 == commFrameType || 
						83 == commFrameType || 77 == commFrameType || 78 == commFrameType) {
						lrc = (byte)(lrc ^ commFrameType);
						
						if (receiveList.size() >= FrameUtil.FRAME_OVERHEAD) {
							lrc = (byte)(lrc ^ ((Byte)receiveList.get(2)).byteValue());
							commFrameNumber = (short)((Byte)receiveList.get(2)).byteValue();
							commFrameNumber = (short)(commFrameNumber << 8);
							lrc = (byte)(lrc^ ((Byte)receiveList.get(3)).byteValue());
							commFrameNumber = (short)(commFrameNumber | ((Byte)receiveList.get(3)).byteValue() & 0xff);
							
							lrc = (byte)(lrc ^ ((Byte)receiveList.get(4)).byteValue());
							length = (short)((Byte)receiveList.get(4)).byteValue();
							length = (short)(length << 8);
							lrc = (byte)(lrc ^ ((Byte)receiveList.get(5)).byteValue());
							length = (short)(length|((Byte)receiveList.get(5)).byteValue() & 0xff);
							BluetoothLog.warn(TAG, "length"+length);
							// Types 65, 67, 83 and 78 carry no data and must declare length 0.
							if (65 == commFrameType || 67 == commFrameType || 83 == commFrameType || 78 == commFrameType) {
								if (length != 0) {
									if (77 == commFrameType) {
										BluetoothLog.error(TAG, "type is MESSAGE,ignore the error");
										return ERR_IGNORED;
									}
									else {
										return ERR_LENGTH;
									}
								}
							}
							else{
								// Types with data must declare a length equal to the list size
								// minus the 8 overhead bytes. Example: a 13-byte list must declare
								// length 5, which puts the LRC at index 11 and the end byte at
								// index 12.
								if(length != receiveList.size()-FrameUtil.FRAME_OVERHEAD){
									if (77 == commFrameType) {
										BluetoothLog.error(TAG, "type is MESSAGE,ignore the error");
										return ERR_IGNORED;
									}
									BluetoothLog.warn(TAG, "PACKLIST SIZE="+receiveList.size()+"Length="+length);
									return ERR_LENGTH;
								}
							}
							
							// After this loop cc points at the LRC byte and cc+1 at the end byte.
							int cc = 6;
							payload = new ArrayList();
							while (cc < length+6) {
								lrc = (byte)(lrc ^ ((Byte)receiveList.get(cc)).byteValue());
								payload.add((Byte)receiveList.get(cc));
								cc++;
							}
							
							if (lrc != ((Byte)receiveList.get(cc)).byteValue()) {
								if (77 == commFrameType) {
									BluetoothLog.error(TAG, "type is MESSAGE,ignore the error");
									return ERR_IGNORED;
								}
								return ERR_LRC;
							}
							
							if (ETX != ((Byte)receiveList.get(cc+1)).byteValue()) {
								if (77 == commFrameType) {
									BluetoothLog.error(TAG, "type is MESSAGE,ignore the error");
									return ERR_IGNORED;
								}
								return ERR_ETX;
							}
							
							// Types 68, 80 and 77 pass their data on; the others set items to
							// null.
							if (68 == commFrameType) {
								BluetoothLog.warn(TAG, "Receive Data");
								recviedFrame.setCode(commFrameType);
								recviedFrame.setItems(payload);
							}
							else if (67 == commFrameType) {
								BluetoothLog.warn(TAG, "Receive Cancel");
								recviedFrame.setCode(commFrameType);
								recviedFrame.setItems(null);
							}
							else if (83 == commFrameType) {
								BluetoothLog.warn(TAG, "Receive ShutDown");
								recviedFrame.setCode(commFrameType);
								recviedFrame.setItems(null);
							}
							else if (65 == commFrameType || 78 == commFrameType) {
								BluetoothLog.warn(TAG, "Receive Command or NAK");
								recviedFrame.setCode(commFrameType);
								recviedFrame.setItems(null);
							}
							else if (80 == commFrameType) {
								BluetoothLog.warn(TAG, "Receive Paramater");
								recviedFrame.setCode(commFrameType);
								recviedFrame.setItems(payload);
							}
							else if (77 == commFrameType) {
								BluetoothLog.warn(TAG, "Receive Message");
								recviedFrame.setCode(commFrameType);
								recviedFrame.setItems(payload);
							}
							else {
								recviedFrame.setCode(commFrameType);
								recviedFrame.setItems(payload);
							}								
							
							return RESULT_OK;
							
						}
						else {	//data too short
							// A list of 2 to 7 bytes: type 77 is reported as ignored, any other
							// type as a length error.
							if (77 == commFrameType) {
								return ERR_IGNORED;
							}
							else {
								return ERR_LENGTH;
							}							
						}
					}
					else {
						return ERR_TYPE;
					}
				}
				else {
					return ERR_STX;
				}
			}
		}
		else if(getProtocolMode() == (byte)1){
			// Mode 1: a frame ends in ETB when more of the message follows and in ETX on its last
			// frame. okGo marks a frame number accepted for its type, filterRepeat a number that
			// repeats the last accepted frame, and sendflag or revflag picks which counter the
			// accepted number updates.
			boolean filterRepeat = false;
			int framenumber = 0;
			byte fmType;
			commFrame = new CommandPacket();
			if (receiveList.size() < 2) {
				BluetoothLog.error("WAV2CMD", "Unpack FRAME_LENGTH_ERROR");
				return ERR_LENGTH;	//dont have enough data
			}
			else {
				if (STX == ((Byte)receiveList.get(0)).byteValue()) {
					commFrame.setType(STX);
					fmType = (Byte)receiveList.get(1);
					if (65 == fmType || 68 == fmType || 80 == fmType || 67 == fmType || 
							83 == fmType || 77 == fmType || 78 == fmType) {
						commFrame.setSubtype(fmType);
						if (receiveList.size() >= FrameUtil.FRAME_OVERHEAD) {
							// Unsigned 16-bit frame number, 0..65535, unlike receiveFrame, which
							// rejects numbers from 0x8000 up.
							int transfer = ((Byte)receiveList.get(2)).byteValue() << 8 & 0xff00;
							transfer = transfer | ((Byte)receiveList.get(3)).byteValue() & 0x00ff;
							
							framenumber = transfer;
							short tempFrameNumber = 0;
							int sendflag = 0;
							int revflag = 0;
							boolean okGo = false;
							BluetoothLog.error(TAG, "current FrameNumber:"+framenumber+" expect FrameNumber:"+receiveFrameNumber);
							if(65 == fmType){
								// The differences are cast to short so the check holds across the
								// wrap from 65535 to 0. Example: sendFrameNumber 65535 and frame 0
								// give (short)(0 - 65535) = 1, so the ACK is accepted and
								// sendFrameNumber becomes 0.
								short sendFrameNumberNext = (short) (framenumber - sendFrameNumber);
								short sendFrameNumberOld = (short) (sendFrameNumber - framenumber);
								if(sendFrameNumberNext == 1){
									sendflag = 1;
									tempFrameNumber = (short) framenumber;
									okGo = true;
								}
								else if(sendFrameNumberOld == 0){
									BluetoothLog.error(TAG, "\u93ba\u30e6\u6579\u95b2\u5d85\u5f42\u6434\u65c2\u74df\u752f\ufffd..\u93ba\u30e6\u6579\u9352\u626e\u6b91 frame = "+framenumber+" \u6dc7\u6fc6\u74e8\u9428\u5246endframe = "+sendFrameNumber);
									filterRepeat = true;
								}
								else{
									BluetoothLog.error(TAG, "\u93ba\u30e6\u6579\u95bf\u6b12\ue1e4\u6434\u65c2\u74df\u752f\ufffd..\u93ba\u30e6\u6579\u9352\u626e\u6b91 frame = "+framenumber+" \u6dc7\u6fc6\u74e8\u9428\u5246endframe = "+sendFrameNumber);
								}
							}
							else if(68 == fmType){
								// The first data frame after a reset is accepted whatever its
								// number, and the expected number becomes one above it.
								if(awaitingFirstData){
									revflag = 2;
									tempFrameNumber = (short)(framenumber + 1);
									okGo = true;
								}
								else{
									short receiveFrameNumberNext = (short) (framenumber - receiveFrameNumber);
									short receiveFrameNumberOld = (short) (receiveFrameNumber - framenumber);
									// Data must carry exactly the expected number; the number one
									// below it is a repeat of the last accepted data frame.
									if(receiveFrameNumberNext == 0){
										revflag = 2;
										tempFrameNumber = (short)(framenumber + 1);
										okGo = true;
									}
									else if(receiveFrameNumberOld == 1){
										BluetoothLog.error(TAG, "\u93ba\u30e6\u6579DATA\u95b2\u5d85\u5f42\u752f\ufffd..\u93ba\u30e6\u6579\u9352\u626e\u6b91 frame = "+framenumber+" \u6dc7\u6fc6\u74e8\u9428\u5245ecvframe = "+receiveFrameNumber);
										filterRepeat = true;
									}
									else{
										BluetoothLog.error(TAG, "\u93ba\u30e6\u6579DATA\u752f\u0447\u654a\u7487\ufffd..\u93ba\u30e6\u6579\u9352\u626e\u6b91 frame = "+framenumber+" \u6dc7\u6fc6\u74e8\u9428\u5245ecvframe = "+receiveFrameNumber);
									}
								}								
							}
							else if(80 == fmType){
								// Parameter frames are always accepted and raise sendFrameNumber
								// by one, whatever number they carry.
								sendflag = 1;
								tempFrameNumber = (short)(sendFrameNumber+1);
								okGo = true;
							}
							else{
								BluetoothLog.error(TAG, "\u93ba\u30e6\u6579\u934f\u6735\u7cac\u7eeb\u8bf2\u7037\u6d93\u5d85\u57bd\u93c2\ufffd..\u93ba\u30e6\u6579frame = "+framenumber+" \u6dc7\u6fc6\u74e8recvframe = "+receiveFrameNumber+" \u6dc7\u6fc6\u74e8sendframe = "+sendFrameNumber);
								
								// The remaining types (67, 83, 77, 78) are accepted with no
								// counter change.
								okGo = true;
							}
							// setLength receives the frame number and setIndex, below, the data
							// length; the code below reads getLength as the frame number and
							// getIndex as the length.
							commFrame.setLength(framenumber);
							
							short sum = (short)(((Byte)receiveList.get(4)).byteValue() << 8);
							sum = (short)(sum | (((Byte)receiveList.get(5)).byteValue() & 0xff));
							short length = sum;
							BluetoothLog.warn(TAG, "length"+length);
							int cc = 6;
							if (65 == fmType || 67 == fmType || 83 == fmType || 78 == fmType) {
								if (length != 0) {
									if (77 == fmType) {
										return ERR_IGNORED;
									}
									else {
										return ERR_LENGTH;	
									}		            				
								}				    			
							}
							else {									
								if (length != receiveList.size()-FrameUtil.FRAME_OVERHEAD) {
									BluetoothLog.warn(TAG, "PACKLIST SIZE="+receiveList.size()+"Length="+length);
									if (77 == fmType) {
										return ERR_IGNORED;
									}
									else {
										return ERR_LENGTH;
									}		   	   						
								}
							}
							commFrame.setIndex(length);
							ArrayList payload = new ArrayList();
							while (cc < length +6) {
								payload.add((Byte)receiveList.get(cc));
								cc++;
							}
							commFrame.setPrefix(payload);
							// The received LRC, checked against this frame alone for ETB and
							// against the whole message for ETX.
							byte lrcRecv = (Byte)receiveList.get(cc);
							commFrame.setStatus(lrcRecv);
							// Mode 1 accepts either end byte, and which one arrived selects the
							// check below.
							if (ETB != ((Byte)receiveList.get(cc+1)).byteValue() && ETX != ((Byte)receiveList.get(cc+1)).byteValue()) {
								return 77 != fmType ? ERR_ETX : ERR_IGNORED;
							}
							commFrame.setFlags(((Byte)receiveList.get(cc+1)).byteValue());
							BluetoothLog.warn("LRC", "^^^^^^^recv data^^^^^^");
							// ETB frame: its LRC covers only this frame's type, number, length and
							// data.
							if (ETB == ((Byte)receiveList.get(cc+1)).byteValue()) {
								BluetoothLog.warn(TAG, "Recv Frame ETB");
								List b = commFrame.getPrefix();
								byte lrcETB = 0;
								lrcETB = (byte)(lrcETB ^ commFrame.getSubtype());
								lrcETB = (byte)(lrcETB ^ (byte)((commFrame.getLength()>>8)&0xff));
								lrcETB = (byte)(lrcETB ^ (byte)(commFrame.getLength()&0xff));
								lrcETB = (byte)(lrcETB ^ (byte)((commFrame.getIndex()>>8)&0xff));
								lrcETB = (byte)(lrcETB ^ (byte)(commFrame.getIndex()&0xff));
								
								for(int i = 0;i < b.size();i++){
									lrcETB = (byte)(lrcETB ^ (Byte)b.get(i));
								}
								if(lrcETB != commFrame.getStatus()){
									BluetoothLog.error("LRC", "ETB LRC WRONG "+commFrame.getSubtype()+" LRC="+lrcETB+":"+commFrame.getStatus());
									return ERR_LRC;
								}
								BluetoothLog.warn("LRC", "ETB LRC OK"+commFrame.getSubtype()+" LRC="+lrcETB);
								// Marks recviedFrame not ready; the ETX path marks it ready.
								recviedFrame.setReady(false);
								// An accepted ETB frame is queued, copied into recviedFrame and
								// moves the counters at once, so the next frame of the message is
								// checked against the advanced number.
								if(okGo){
									BluetoothLog.error("LRC", "ETB Add queue");
									pendingFrames.offer(commFrame);
									recviedFrame.setCode(commFrame.getSubtype());
									recviedFrame.setItems(commFrame.getPrefix());
									recviedFrame.setCount(commFrame.getLength());
									BluetoothLog.error(TAG, "ETB \u59dd\uff47\u2018");
									if((sendflag&0x01) == 0x01){
										setSendFrameNumber(tempFrameNumber);
										BluetoothLog.error(TAG, "\u9359\u6226\ufffd\u752f\u0443\u5f7f\u93c7\u5b58\u67ca = "+sendFrameNumber);
									}
									if((revflag&0x02) == 0x02){
										setReceiveFrameNumber(tempFrameNumber);
										BluetoothLog.error(TAG, "\u93ba\u30e6\u6579\u752f\u0443\u5f7f\u93c7\u5b58\u67ca = "+receiveFrameNumber);
									}
									if(68 == fmType && awaitingFirstData ){
										awaitingFirstData = false;
										firstDataFrameNumber = (short)framenumber;
										BluetoothLog.error(TAG, "\u95b2\u5d87\u7586\u68e3\u6827\u629a  = "+firstDataFrameNumber);
									}
									return RESULT_QUEUED;
								}
								// A repeated ETB frame is not queued and gives RESULT_WAITING; any
								// other wrong number gives ERR_FRAME_NUMBER.
								if(filterRepeat){
									return RESULT_WAITING;
								}
								BluetoothLog.error(TAG, "FrameNumber is Wrong");
								return ERR_FRAME_NUMBER;
							}
							else {
								BluetoothLog.warn(TAG, "Recv Frame ETX");
								byte lrcCalc = 0;
								
								recviedFrame.setReady(true);
								
								// ETX with an accepted number: the message LRC is rebuilt from the
								// queued ETB frames plus this one, in the same way packFrames
								// builds it for the last frame.
								if(okGo){
									List fullBody = new ArrayList();
									
									BluetoothLog.error("LRC", "ETB num = "+pendingFrames.size());
									// the header of the first queued frame opens the LRC of the whole message
									boolean firstFrame = true;
									for (Object item : pendingFrames) {
										CommandPacket frame = (CommandPacket) item;
										if(frame.getPrefix() != null){
											// Queued frames with data of another type are left out
											// of both the body and the LRC.
											if(frame.getSubtype() != commFrame.getSubtype()){
												BluetoothLog.error("LRC", "\u9359\u6220\u5e47\u6d93\u5d85\u6093TYPE \u951b\ufffd"+commFrame.getSubtype() +" frameType = "+frame.getSubtype());
												continue;
											}
											fullBody.addAll(frame.getPrefix());
										}
										
										// Only the first counted queued frame adds its type and
										// number, matching the first frame number packFrames puts
										// in the message LRC.
										if(firstFrame){
											firstFrame = false;
											lrcCalc = (byte)(lrcCalc ^ frame.getSubtype());
											lrcCalc = (byte)(lrcCalc ^ (byte)((frame.getLength()>>8)&0xff));
											lrcCalc = (byte)(lrcCalc ^ (byte)(frame.getLength()&0xff));
										}
									}
									if(commFrame.getPrefix() != null){
										fullBody.addAll(commFrame.getPrefix());	
									}
									
									// No queued frame was counted, so this frame's own type and
									// number start the LRC, as for a single-frame message.
									if(firstFrame){
										lrcCalc = (byte)(lrcCalc ^ commFrame.getSubtype());
										lrcCalc = (byte)(lrcCalc ^ (byte)((commFrame.getLength()>>8)&0xff));
										lrcCalc = (byte)(lrcCalc ^ (byte)(commFrame.getLength()&0xff));
									}
									
									// The length in the message LRC is the total body size, not
									// this frame's length field. Example: 100 queued bytes plus 50
									// here give 150, XORed in as 0x00 and 0x96.
									lrcCalc = (byte)(lrcCalc ^ (byte)((fullBody.size()>>8)&0xff));
									lrcCalc = (byte)(lrcCalc ^ (byte)(fullBody.size()&0xff));
									BluetoothLog.error(TAG, "All Frame Size"+fullBody.size());
									for(int i = 0;i < fullBody.size();i++){
										lrcCalc = (byte)(lrcCalc ^ (Byte)fullBody.get(i));
									}
									
									BluetoothLog.warn(TAG, "clacLRC:"+lrcCalc+" compareLRC:"+lrcRecv);
									if(lrcCalc == lrcRecv){
										BluetoothLog.error("LRC", "Clear Frame Queue");
										BluetoothLog.error(TAG, "ETX \u59dd\uff47\u2018");
										// A valid message empties the queue before the next one
										// starts.
										pendingFrames.clear();
										recviedFrame.setCode(commFrame.getSubtype());
										recviedFrame.setItems(fullBody);	
										if((sendflag&0x01) == 0x01){
											setSendFrameNumber(tempFrameNumber);
											BluetoothLog.error(TAG, "\u9359\u6226\ufffd\u752f\u0443\u5f7f\u93c7\u5b58\u67ca = "+sendFrameNumber);
										}
										if((revflag&0x02) == 0x02){
											setReceiveFrameNumber(tempFrameNumber);
											BluetoothLog.error(TAG, "\u93ba\u30e6\u6579\u752f\u0443\u5f7f\u93c7\u5b58\u67ca = "+receiveFrameNumber);
										}
										if(68 == fmType && awaitingFirstData ){
											awaitingFirstData = false;
											firstDataFrameNumber = (short)framenumber;
											BluetoothLog.error(TAG, "\u95b2\u5d87\u7586\u68e3\u6827\u629a  = "+firstDataFrameNumber);
										}
										
										BluetoothLog.warn("LRC", "ETX LRC OK "+commFrame.getSubtype()+" LRC = "+lrcCalc);
										return RESULT_OK;
									}
									else{
										BluetoothLog.error("LRC", "ETX LRC WRONG "+commFrame.getSubtype());
										return 77 != fmType ? ERR_LRC : ERR_IGNORED;
									}
								}
								else{
									// ETX with a number that was not accepted: only this frame's
									// own LRC is checked.
									BluetoothLog.error(TAG, "FrameNumber is Wrong");
									lrcCalc = (byte)(lrcCalc ^ commFrame.getSubtype());
									lrcCalc = (byte)(lrcCalc ^ (byte)((commFrame.getLength()>>8)&0xff));
									lrcCalc = (byte)(lrcCalc ^ (byte)(commFrame.getLength()&0xff));
									lrcCalc = (byte)(lrcCalc ^ (byte)((commFrame.getIndex()>>8)&0xff));
									lrcCalc = (byte)(lrcCalc ^ (byte)(commFrame.getIndex()&0xff));
									if(commFrame.getPrefix() != null){
										for(int i = 0;i < commFrame.getPrefix().size();i++){
											lrcCalc = (byte)(lrcCalc ^ (Byte)commFrame.getPrefix().get(i));
										}
									}
									if(lrcCalc == lrcRecv){
										// A repeat gives RESULT_WAITING and any other number with
										// a good LRC gives RESULT_OK; both clear the queue and
										// fill recviedFrame.
										if(filterRepeat){
											state = RESULT_WAITING;
										}
										else{
											BluetoothLog.error(TAG, "ETX \u752f\u0443\u5f7f\u95bf\u6b12\ue1e4\u951b\u5c7c\u7c9b\u9412\u79a8UCCESS");
											if((sendflag&0x01) == 0x01){
												setSendFrameNumber(tempFrameNumber);
												BluetoothLog.error(TAG, "\u9359\u6226\ufffd\u752f\u0443\u5f7f\u93c7\u5b58\u67ca = "+sendFrameNumber);
											}
											if((revflag&0x02) == 0x02){
												setReceiveFrameNumber(tempFrameNumber);
												BluetoothLog.error(TAG, "\u93ba\u30e6\u6579\u752f\u0443\u5f7f\u93c7\u5b58\u67ca = "+receiveFrameNumber);
											}
											if(68 == fmType && awaitingFirstData ){
												awaitingFirstData = false;
												firstDataFrameNumber = (short)framenumber;
												BluetoothLog.error(TAG, "\u95b2\u5d87\u7586\u68e3\u6827\u629a  = "+firstDataFrameNumber);
											}
											state = RESULT_OK;
										}
										BluetoothLog.warn("LRC", " - ETX LRC OK "+commFrame.getSubtype()+" LRC = "+lrcCalc);
										BluetoothLog.error("LRC", "Clear Frame Queue");
										pendingFrames.clear();
										recviedFrame.setCode(commFrame.getSubtype());
										recviedFrame.setItems(commFrame.getPrefix());   						
										recviedFrame.setCount(commFrame.getLength());
										return state;
									}
									BluetoothLog.error("LRC", " - ETX LRC FAIL "+commFrame.getSubtype());
									return 77 != fmType ? ERR_LRC : ERR_IGNORED;
								}
							}
						}
						else {
							// Fewer than 8 bytes.
							if (77 != fmType) {
								BluetoothLog.error("WAV2CMD", "Unpack FRAME_TYPE_ERROR [2]");
								return ERR_LENGTH;
							}
							BluetoothLog.error("WAV2CMD", "Unpack FRAME_IGNORE_ERROR");
							return ERR_IGNORED;
						}
					}
					else {
						BluetoothLog.error("WAV2CMD", "Unpack FRAME_TYPE_ERROR");
						return ERR_TYPE;
					}
				}
				else {
					BluetoothLog.error("WAV2CMD", "Unpack FRAME_STX_ERROR");
					return ERR_STX;
				}            	
			}
		}
		else{
			// Protocol mode other than 0 or 1.
			return ERR_STATE;
		}
	}
	
	/**
	 * Same 11-bit character layout as bitsToBytes, read from the first bitCount entries of an int
	 * array; only 1 counts as a set data bit and the stop bit must be exactly 1. Trailing bits
	 * short of a character are dropped, so bitCount 25 decodes the first 22 entries as two bytes.
	 * recvdBitValues must hold at least that many entries or arraycopy throws. Decoding stops at
	 * the first bad character, keeping bytes already appended.
	 */
	public static int bitArrayToBytes(int[] recvdBitValues, int bitCount, List outFrameData) {
		int nofBits = bitCount;
		int currByteBitCount = 0, j, b, result = 0;
		int[] currByte = new int[11];
		// Incremental recovery of whole bytes
		//
		if (bitCount % 11 != 0) {
			nofBits = bitCount - bitCount % 11;
		}
		
		if (nofBits == 0 || nofBits % 11 != 0) {
			return ERR_BIT_LENGTH;
		}
		
		for (j = 0; j < nofBits; j += 11) {
			System.arraycopy(recvdBitValues, j, currByte, 0, 11);
			byte newByte = 0;
			for (b = 0; b < currByte.length; b++) {
				if (b == 0 && currByte[b] != 0) {
					result = ERR_BIT_START;
					break;
				}
				else if (b == 9) {   //   Even Parity Bit  
					if (currByteBitCount % 2 == 0 && currByte[b] != 0 && currByteBitCount % 2 == 1 && currByte[b] != 1) {
						result = ERR_BIT_PARITY;
						break;
					}
				}
				else if (b == 10) {   //   Stop Bit  
					if (currByte[b] != 1) {
						result = ERR_BIT_STOP;
						break;
					}
				}
				else if (currByte[b] == 1) {
					currByteBitCount++;
					newByte = (byte)(newByte | (1 << (b-1)));
				}
			}
			if (result != 0) {
				break;
			}		
			outFrameData.add(newByte);		
		}
		if (result != 0) {
			BluetoothLog.error(TAG,"BIT2FRAME FAILED:"+result+" "+j);
		}
		// j is the start index of the failing character, so a failure in characters 0 to 4 (j of
		// 0, 11, 22, 33 or 44) becomes ERR_IGNORED_MSG.
		if (result != 0 && j < 50) {
			result = ERR_IGNORED_MSG;
		}
		return result;
	}
	
	public static ResponseFrame receiveFrame(InputStream input, long timeout) throws TimeoutException, FrameException {
		// Parses one frame byte by byte with the FrameState machine, throwing FrameException with
		// the matching ERR_ code at the first bad field. The state, the LRC and the collected data
		// survive across reads, so a frame split over several readBluetoothMessage calls is still
		// assembled. Each read is given the whole timeout as its cutoff, so the call can run past
		// timeout by up to one read. Bytes after the end byte in the same read are not returned.
		List callback = new ArrayList();
		FrameState frameState = FrameState.STX;
		CommandPacket commFrame = new CommandPacket();
		
		byte lrc = 0;
		short frameNumber = 0;
		short length = 0;
		
		int leg = 0;
		long timeStart =  System.currentTimeMillis();
		while(System.currentTimeMillis()-timeStart <= timeout)
		{
			byte RcvFrmDatTmp[] = new byte[65543];
			leg = FrameUtil.readBluetoothMessage(input, RcvFrmDatTmp,RcvFrmDatTmp.length, (int)timeout);
			
			int offset = 0;
			BluetoothLog.warn(TAG, "receive data");
			// A read that returns 0 or less parses nothing, and the outer loop reads again until
			// the timeout.
			while(offset <= leg - 1) {
				switch (frameState) {
					case STX: 
					{
						BluetoothLog.warn(TAG, "STX");
						if (RcvFrmDatTmp[offset] != STX) {
							FrameException vex = new FrameException("STX is wrong!");
							vex.setErrorCode(ERR_STX);	
							throw vex;
						}
						commFrame.setType(RcvFrmDatTmp[offset]);
						frameState = FrameState.FRAMETYPE;
						break;
					}						
					case FRAMETYPE: {
						BluetoothLog.warn(TAG, "FRAMETYPE");
						if( RcvFrmDatTmp[offset] != 80 
								&& RcvFrmDatTmp[offset] != 83	
								&& RcvFrmDatTmp[offset] != 65 
								&& RcvFrmDatTmp[offset] != 78
								&& RcvFrmDatTmp[offset] != 77
								&& RcvFrmDatTmp[offset] != 68
								&& RcvFrmDatTmp[offset] != 67
							) {
							FrameException vex = new FrameException("FrameType is wrong!");
							vex.setErrorCode(ERR_TYPE);
							throw vex;
						}
						BluetoothLog.warn(TAG, "FRAMETYPE="+RcvFrmDatTmp[offset]);
						lrc = (byte)(lrc^RcvFrmDatTmp[offset]);						
						commFrame.setSubtype(RcvFrmDatTmp[offset]);
						frameState = FrameState.FRAMENUMBER_HI;
						break;
					}
					
					case FRAMENUMBER_HI: {
						BluetoothLog.warn(TAG, "FRAMENUMBER_HI");
						lrc = (byte)(lrc^RcvFrmDatTmp[offset]);
						// The high byte is sign-extended, so 0x80 and above make the short
						// negative, which FRAMENUMBER_LO rejects; only numbers 0..32767 pass.
						frameNumber = (short)RcvFrmDatTmp[offset];
						frameNumber = (short)(frameNumber << 8);
						frameState = FrameState.FRAMENUMBER_LO;
						break;
					}				
					case FRAMENUMBER_LO: {
						BluetoothLog.warn(TAG, "FRAMENUMBER_LO");
						frameNumber = (short)(frameNumber | RcvFrmDatTmp[offset] & 0xff);
						if (frameNumber < 0) {
							FrameException vex = new FrameException("FrameNumber is wrong!");
							vex.setErrorCode(ERR_FRAME_NUMBER);	
							throw vex;
						}
						BluetoothLog.warn(TAG, "RcvFrameNumber="+frameNumber);
						lrc = (byte)(lrc^RcvFrmDatTmp[offset]);
						commFrame.setLength(frameNumber);
						frameState = FrameState.FRAMELENGTH_HI;
						break;
					}
					
					case FRAMELENGTH_HI: {
						BluetoothLog.warn(TAG, "FRAMELENGTH_HI");	
						lrc = (byte)(lrc^RcvFrmDatTmp[offset]);
						length = (short)RcvFrmDatTmp[offset];
						length = (short)(length << 8);							
						frameState = FrameState.FRAMELENGTH_LO;
						break;
					}
					
					case FRAMELENGTH_LO: {
						BluetoothLog.warn(TAG, "FRAMELENGTH_LO");
						length = (short)(length | RcvFrmDatTmp[offset] & 0xff);
						// Data length is limited to 0..2048 here.
						if (length < 0 || length > 2048) {
							FrameException vex = new FrameException("FrameLength is wrong!");
							vex.setErrorCode(ERR_LENGTH);	
							throw vex;
						}
						BluetoothLog.warn(TAG, "frameLength="+length);
						lrc = (byte)(lrc^RcvFrmDatTmp[offset]);
						commFrame.setIndex(length);
						frameState = FrameState.FRAMEDATA;
						break;
					}
					
					case FRAMEDATA: {
						// Example with length 0: FRAMELENGTH_LO moves to FRAMEDATA and advances;
						// here the next byte, the LRC, is not added, the state becomes FRAMELRC,
						// and the check at the loop end keeps the offset so FRAMELRC reads that
						// same byte.
						if (callback.size() < length) {							
							lrc = (byte)(lrc^RcvFrmDatTmp[offset]);
							callback.add((Byte)RcvFrmDatTmp[offset]);
						}
						if (callback.size() == length) {
							BluetoothLog.warn(TAG, "FRAMEDATA");
							commFrame.setPrefix(callback);
							frameState = FrameState.FRAMELRC;
						}	
						break;
					}
					
					case FRAMELRC: {
						BluetoothLog.warn(TAG, "FRAMELRC");
						byte result = RcvFrmDatTmp[offset];
						BluetoothLog.error(TAG, "offset:"+offset); 
						if (lrc != result) {
							FrameException vex = new FrameException("FrameLRC is wrong! calcLRC:"+lrc+" compareLRC:"+result);
							vex.setErrorCode(ERR_LRC);	
							throw vex;
						}
						commFrame.setStatus(result);							
						frameState = FrameState.FRAMEETX;
						break;
					}
					
					case FRAMEETX: {
						BluetoothLog.warn(TAG, "FRAMEETX");
						if (RcvFrmDatTmp[offset] != ETX) {
							FrameException vex = new FrameException("ETX is wrong!");
							vex.setErrorCode(ERR_ETX);	
							throw vex;
						}
						commFrame.setFlags(RcvFrmDatTmp[offset]);
						
						ResponseFrame recviedFrame;
						// Code comes from the type byte, items from the collected data and count
						// from the frame number.
						recviedFrame = new ResponseFrame(commFrame.getSubtype(), commFrame.getPrefix());
						recviedFrame.setCount(commFrame.getLength());
						return recviedFrame;
					}
						
					default: {
						break;
					}	
				}
				
				// an empty data field: the current byte is the LRC, so read it again
				if (!(frameState == FrameState.FRAMELRC && length == 0)) {
					offset++;
				}
			}
		}
		
		BluetoothLog.warn(TAG, "Timeout");
		throw new TimeoutException("Unpack frame timeout");
	}
	
	public static BitSet bytesToBitSet(List data) {
		// Encodes each byte as an 11-bit character starting at bit 11·k: a clear start bit, eight
		// data bits least significant first, a parity bit set when the data has an odd number of
		// ones, and a set stop bit. Example: 0x03 gives start 0, data 1,1,0,0,0,0,0,0, parity 0,
		// stop 1. The last stop bit is set, so length() of the result is 11 times the list size.
		BitSet bits = new BitSet();
		byte bm = 0x00;
		int nof1s = 0;
		int bitCounts = 0;
		for (int k = 0; k < data.size(); k++) {
			bm = ((Byte) data.get(k)).byteValue();
			bits.set(bitCounts, false);
			nof1s = 0;
			for (int i = 0; i < 8; i++) {
				bitCounts++;
				if ((bm & (1 << i)) != 0) {
					bits.set(bitCounts, true);
					nof1s++;
				} 
				else {
					bits.set(bitCounts, false);
				}
			}
			bitCounts++;
			if (nof1s % 2 == 0) {
				bits.set(bitCounts, false); // EVEN PARITY
			} 
			else {
				bits.set(bitCounts, true); // ODD PARITY
			}
			bitCounts++;
			bits.set(bitCounts, true);  //  STOP BIT
			bitCounts++;
		}
		return bits;
	}	
	
	public static List packFrames(ResponseFrame sendFrame){
		// Builds the frames for one outgoing message. Mode 0 yields one frame with the fixed
		// number 0x5a5a; mode 1 yields one or more frames numbered from a freshly advanced send
		// counter. Returns null in mode 0 when a no-data type carries items, in mode 1 for an
		// unknown type, and for an unknown mode.
		CommandPacket commFrame = null;
		List packList = new ArrayList();
		if(getProtocolMode() == (byte)0){
			BluetoothLog.warn("FrameUtil", "old protocol");
			short length = 0;
			byte commFrameType = sendFrame.getCode();			
			
			if (commFrameType == 68) {
				if (sendFrame.getItems() != null) {
					length = (short)sendFrame.getItems().size();
				}
				BluetoothLog.warn(TAG, "PackFrame Data Lenght="+length);
			}
			else if (commFrameType == 83) {
				length = 0;
				BluetoothLog.warn(TAG, "PackFrame ShutDown");
				if (sendFrame.getItems() != null) {
					BluetoothLog.error(TAG, "Data and type not match");
					return null;
				}
			}			
			else if (commFrameType == 67) {
				length = 0;
				BluetoothLog.warn(TAG, "PackFrame Cancel");
				if (sendFrame.getItems() != null) {
					BluetoothLog.error(TAG, "Data and type not match");
					return null;
				}
			}
			else if (commFrameType == 65 || commFrameType == 78) {
				length = 0;
				BluetoothLog.warn(TAG, "PackFrame Command");
				if (sendFrame.getItems() != null) {
					BluetoothLog.error(TAG, "Data and type not match");
					return null;
				}
			}
			else if (commFrameType == 80) {
				if (sendFrame.getItems() != null) {
					length = (short)sendFrame.getItems().size();
				}
				BluetoothLog.warn(TAG, "PackFrame Paramater Length="+length);
			}
			
							
	        // Mode-0 LRC over the type, both bytes of 0x5a5a, both length bytes and every data
	        // byte; the two 0x5a bytes cancel, so the result equals type XOR length bytes XOR
	        // data.
	        byte lrc = 0;		
	        
	        lrc = (byte)(lrc^commFrameType);
	        lrc = (byte)(lrc^(byte)((0x5a5a>>8)&0xff));
		    lrc = (byte)(lrc^(byte)(0x5a5a&0xff));
			lrc = (byte)(lrc^(byte)((length>>8)&0xff));
			lrc = (byte)(lrc^(byte)(length&0xff));
						
			if (sendFrame.getItems() != null) {
				for (int j = 0; j < sendFrame.getItems().size(); j++) {
	        		lrc = (byte)(lrc^sendFrame.getItems().get(j).byteValue());
	        	}            			
			}
			
			// Sending anything other than an ACK or NAK drops any queued incoming ETB frames.
			if (commFrameType != 65 && commFrameType != 78) {
				BluetoothLog.error("LRC", "Clear Frame Queue");
	       		pendingFrames.clear();
	       	}
			
			commFrame = new CommandPacket();
			commFrame.setType(STX);
			commFrame.setSubtype(commFrameType);
			commFrame.setLength(0x5a5a);
			commFrame.setIndex(length);
			commFrame.setStatus(lrc);
			commFrame.setPrefix(sendFrame.getItems());
	        commFrame.setFlags(ETX);            	
	        commFrame.setPayload(preamble);				
			packList.add(commFrame);
		}
		
		else if(getProtocolMode() == (byte)1){
			BluetoothLog.warn("FrameUtil", "new protocol");
			byte commFrameType = sendFrame.getCode();
			short length = 0;
			// Each message raises the send counter by 8 before packing, and its first frame uses
			// the new value. Example: counter 16 gives first frame number 24, and the counter
			// stays 24 after packing.
			short old_SendNu = (short)sendFrameNumber;
			short firstFrmNu = (short)(old_SendNu+FRAME_OVERHEAD);	
			
			setSendFrameNumber(firstFrmNu);
			BluetoothLog.error("LRC", "firstFrameNum = "+firstFrmNu);
			if (commFrameType == 68) {
				if (sendFrame.getItems() != null) {
					length = (short)sendFrame.getItems().size();
				}				
				BluetoothLog.warn(TAG, "PackFrame DATA Length="+length);
			}
			else if (commFrameType == 83) {
				BluetoothLog.warn("LRC", "++ sendFrameNum(S) = "+sendFrameNumber);
				BluetoothLog.warn(TAG, "PackFrame ShutDown");
				length = 0;				
			}			
			else if (commFrameType == 67) {
				BluetoothLog.warn("LRC", "++ sendFrameNum(C) = "+sendFrameNumber);
				BluetoothLog.warn(TAG, "PackFrame Cancel");
				length = 0;	
			}
			else if (commFrameType == 65 || commFrameType == 78) {
				BluetoothLog.error("LRC", "=============ACK/NAK=============");
				// ACK and NAK are numbered with the receive counter, although the send counter has
				// already moved.
				firstFrmNu = (short)receiveFrameNumber;				
				BluetoothLog.warn(TAG, "PackFrame Command");
				length = 0;
			}
			else if (commFrameType == 80) {
				if (sendFrame.getItems() != null) {
					length = (short)sendFrame.getItems().size();
				}
				BluetoothLog.warn(TAG, "PackFrame Paramater Lenght="+length);
			}
			else{
				return null;
			}	
			
			BluetoothLog.warn(TAG, "before pack data remainderLen:"+length);
			int count = firstFrmNu;
			int overfill = 0;
			int remainderLen =  length;
			byte lrc = 0;
			// The do-while emits at least one frame, so a message with no data still sends one.
			// Each pass takes at most maxFrameDataLength of the remaining items and numbers frames
			// count, count+1 and so on; the loop only ends if maxFrameDataLength is positive while
			// items remain. Example: 250 items with maxFrameDataLength 100 give frames of 100, 100
			// and 50 bytes.
			do{
				List subList = null;
				if(remainderLen >0){
					if((remainderLen - getMaxFrameDataLength()) >= 0){
						// subList returns views into the caller's item list, not copies.
						subList = sendFrame.getItems().subList(overfill, getMaxFrameDataLength()+overfill);
						overfill +=subList.size();
					}
					else{
						subList = sendFrame.getItems().subList(overfill, remainderLen+overfill);
						overfill +=subList.size();
					}
					remainderLen -= subList.size();
				}
				
			    BluetoothLog.warn(TAG, "remainder data length:"+remainderLen);

		        commFrame = new CommandPacket();
		        commFrame.setType(STX);
		        commFrame.setSubtype(commFrameType);
			    commFrame.setLength(count);
				count++;
		        if(subList != null)
		        	commFrame.setIndex((short)subList.size());
		        else
		        	commFrame.setIndex((short)0);
		        commFrame.setPrefix(subList);            	
		        // Every frame starts as ETB; the last one is switched to ETX after the loop.
		        commFrame.setFlags(ETB);
		        commFrame.setPayload(preamble);
		        
		        // Per-frame LRC over type, number, length and this chunk, the same span
		        // handleIncomingFrame checks for an ETB frame.
		        lrc = 0;
		        BluetoothLog.warn("LRC", "======SUB LRC=====");
				lrc = (byte)(lrc^commFrame.getSubtype());
				BluetoothLog.warn("LRC", "LRC ^ Type:"+commFrameType +" LRC ="+lrc);
				lrc = (byte)(lrc^(byte)((commFrame.getLength()>>8)&0xff));
				BluetoothLog.warn("LRC", "LRC ^ Num:"+(byte)((commFrame.getLength()>>8)&0xff) +" LRC ="+lrc);
			    lrc = (byte)(lrc^(byte)(commFrame.getLength()&0xff));
		    	BluetoothLog.warn("LRC", "LRC ^ Num:"+(byte)(commFrame.getLength()&0xff) +" LRC ="+lrc);
			    lrc = (byte)(lrc^(byte)((commFrame.getIndex()>>8)&0xff));
		    	BluetoothLog.warn("LRC", "LRC ^ Type:"+(byte)((commFrame.getIndex()>>8)&0xff) +" LRC ="+lrc);
			    lrc = (byte)(lrc^(byte)(commFrame.getIndex()&0xff));
		    	BluetoothLog.warn("LRC", "LRC ^ Type:"+(byte)(commFrame.getIndex()&0xff) +" LRC ="+lrc);

				if (commFrame.getPrefix() != null) {
					BluetoothLog.warn(TAG, "commFrame:byteSize = ["+commFrame.getPrefix().size()+"]");
			    	for (int j = 0; j < commFrame.getPrefix().size(); j++) {
			    		lrc = (byte)(lrc^((Byte)commFrame.getPrefix().get(j)).byteValue());
			        }            			
				}
			    BluetoothLog.warn("LRC", "LRC = "+lrc);
			    
		        commFrame.setStatus(lrc);
		        
	        	BluetoothLog.error("FRAMEUTIL", "send framNumber:"+sendFrameNumber+" except receive framNumber:"+(byte)(sendFrameNumber+1));
		        packList.add(commFrame);		        
			}while(remainderLen > 0);
			// A single-frame message also gets ETX, and its per-frame LRC is replaced below.
			CommandPacket lastPacket = (CommandPacket)packList.get(packList.size()-1);
			lastPacket.setFlags(ETX);
			
			// the last frame carries the LRC of the whole message
			BluetoothLog.warn("LRC", "======LRC=====");
			lrc = 0;
			lrc = (byte)(lrc^commFrameType);
			BluetoothLog.warn("LRC", "LRC ^ "+commFrameType +" LRC ="+lrc);
			// Uses firstFrmNu, not the last frame's number, and the total length, matching what
			// handleIncomingFrame rebuilds from its queue; for ACK and NAK firstFrmNu is the
			// receive counter.
			lrc = (byte)(lrc^(byte)((firstFrmNu>>8)&0xff));
			BluetoothLog.warn("LRC", "LRC ^ framNumber:"+(byte)((firstFrmNu>>8)&0xff) +" LRC ="+lrc);
		    lrc = (byte)(lrc^(byte)(firstFrmNu&0xff));
	    	BluetoothLog.warn("LRC", "LRC ^ framNumber:"+(byte)(firstFrmNu&0xff) +" LRC ="+lrc);
		    
		    lrc = (byte)(lrc^(byte)((length>>8)&0xff));
		    BluetoothLog.warn("LRC", "LRC ^ len:"+(byte)((length>>8)&0xff) +" LRC ="+lrc);
		    lrc = (byte)(lrc^(byte)(length&0xff));
	    	BluetoothLog.warn("LRC", "LRC ^len:"+(byte)(length&0xff) +" LRC ="+lrc);
		    
			if (sendFrame.getItems() != null) {
				// Loops up to length, the item count cast to short.
				for (int j = 0; j < length; j++) {
		    		lrc = (byte)(lrc^sendFrame.getItems().get(j).byteValue());
		        }            			
			}
			BluetoothLog.warn("LRC", "LRC = "+lrc);
			lastPacket.setStatus(lrc);
		}
		else{
			return null;
		}
		return packList;
	}

	public static void setProtocolMode(byte protocolMode) {
		FrameUtil.protocolMode = protocolMode;
	}

	public static void setMaxFrameDataLength(int maxFrameDataLength) {
		FrameUtil.maxFrameDataLength = maxFrameDataLength;
	}	

	/**
	 * Sets the chunk size, both counters (masked to 0..65535) and the mode, then refills the
	 * preamble; clearing it first keeps repeated calls at ten bytes. pendingFrames and the
	 * first-data state are left as they are.
	 */
	public static void configure(int maxFrameDataLength, short initSendFrameNumber, short initReceiveFrameNumber, byte protocol) {
		FrameUtil.setMaxFrameDataLength(maxFrameDataLength);
		FrameUtil.setSendFrameNumber(initSendFrameNumber);
		FrameUtil.setReceiveFrameNumber(initReceiveFrameNumber);
		FrameUtil.setProtocolMode(protocol);
		preamble.clear();
		for (int i=0; i<10; i++) {		
			byte b = (byte)5;				
			preamble.add(b);		
		}	
	}
	
	public static void setSendFrameNumber(short sendFrameNumber) {
		// Masks off the sign extension of the short. Example: (short)-1 is stored as 65535, not
		// -1.
		FrameUtil.sendFrameNumber = 0xffff & sendFrameNumber;
	}

	public static int getMaxFrameDataLength() {
		return maxFrameDataLength;
	}	

	/**
	 * Packs one frame numbered with the current send counter, without splitting and with a null
	 * payload, then advances the counter by 8. The LRC covers type, number, length and the first
	 * length data bytes. Returns null for any type other than 68, 83, 67, 65, 78 and 80.
	 */
	public static CommandPacket packBluetoothFrame(ResponseFrame sendFrame){
		CommandPacket commFrame = null;
		short length = 0;
		byte commFrameType = sendFrame.getCode();
		BluetoothLog.warn(TAG, "PackBluetoothFrame--commFrameType="+commFrameType);
		if (commFrameType == 68) {
			if (sendFrame.getItems() != null) {
				length = (short)sendFrame.getItems().size();
			}
			BluetoothLog.warn(TAG, "PackFrame DATA Length="+length);
		}
		else if (commFrameType == 83) {
			BluetoothLog.warn(TAG, "PackFrame ShutDown");
			length = 0;
		}			
		else if (commFrameType == 67) {
			BluetoothLog.warn(TAG, "PackFrame Cancel");
			length = 0;	
		}
		else if (commFrameType == 65) {
			BluetoothLog.warn(TAG, "PackFrame Command");
			length = 0;
		}
		else if (commFrameType == 78) {
			BluetoothLog.warn(TAG, "PackFrame NAK");
			length = 0;
		}
		else if (commFrameType == 80) {
			if (sendFrame.getItems() != null) {
				length = (short)sendFrame.getItems().size();
			}
			BluetoothLog.warn(TAG, "PackFrame Paramater Lenght="+length);
		}
		else{
			return null;
		}
		
		byte lrc = 0;        
        lrc = (byte)(lrc^commFrameType);
        lrc = (byte)(lrc^(byte)((getSendFrameNumber()>>8) & 0xff));
	    lrc = (byte)(lrc^(byte)(getSendFrameNumber()&0xff));
	    lrc = (byte)(lrc^(byte)((length>>8)&0xff));
	    lrc = (byte)(lrc^(byte)(length&0xff));
	    
		if (sendFrame.getItems() != null) {
			for (int j = 0; j < length; j++) {
	    		lrc = (byte)(lrc^sendFrame.getItems().get(j).byteValue());
	        }            			
		}
			
		commFrame = new CommandPacket();
		commFrame.setType(STX);
		commFrame.setSubtype(commFrameType);
		commFrame.setLength(getSendFrameNumber());
		if (sendFrame.getItems() != null) {
			commFrame.setIndex((short)sendFrame.getItems().size());
		}
		else{
			commFrame.setIndex((short)0);
		}
		commFrame.setPrefix(sendFrame.getItems());
	       
		commFrame.setStatus(lrc);
	        
		commFrame.setFlags(ETX);
	            	
	    commFrame.setPayload(null);
		
	    short sendFrameNumberThis = (short) getSendFrameNumber();
	    BluetoothLog.warn(TAG, "sendFrameNumber_this="+(sendFrameNumberThis&0xffff));
	    // Step of 8 with 16-bit wrap: 0xFFF8 + 8 gives 0, which is stored as 0 like any other
	    // result.
	    short sendFrameNumberNext = (short) (sendFrameNumberThis+FRAME_OVERHEAD);
	    BluetoothLog.warn(TAG, "sendFrameNumber_next="+(sendFrameNumberNext&0xffff));
	    if(sendFrameNumberNext == 0){
	    	setSendFrameNumber((short)0);
	    }
	    else{
	    	setSendFrameNumber(sendFrameNumberNext);
	    }
		
		return commFrame;				
	}	
	
	/**
	 * Only configure and handleIncomingFrame move the receive counter; it is masked as in
	 * setSendFrameNumber.
	 */
	private static void setReceiveFrameNumber(short receiveFrameNumber) {
		FrameUtil.receiveFrameNumber = 0xffff & receiveFrameNumber;
	}	

	public static int getSendFrameNumber() {
		return sendFrameNumber;
	}

	public static int getReceiveFrameNumber() {
		return receiveFrameNumber;
	} 
	
	public static void resetFirstDataState() {
		// Makes the next accepted mode-1 data frame set the receive counter from its own number.
		awaitingFirstData = true;
		firstDataFrameNumber = 0;
	}
	
	public static boolean getAwaitingFirstData() {
		return awaitingFirstData;
	}
	
}
