/*
 * States of receiveFrame's byte-by-byte parser, one per frame field, in wire order.
 */
package com.landicorp.bluetooth.comm.api;

enum FrameState {
	STX,
	FRAMETYPE,
	FRAMENUMBER_HI,
	FRAMENUMBER_LO,
	FRAMELENGTH_HI,
	FRAMELENGTH_LO,
	FRAMEDATA,
	FRAMELRC,
	FRAMEETX,
}
