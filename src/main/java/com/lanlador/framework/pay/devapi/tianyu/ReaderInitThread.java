/*
 * Runs the reader's checkDevice call on its own thread; openDevice starts it in mode 1 when the
 * reader is already open.
 */
package com.lanlador.framework.pay.devapi.tianyu;

class ReaderInitThread extends Thread {
		final BluetoothCardReadService owner;

        ReaderInitThread(BluetoothCardReadService owner) {
        	this.owner = owner;
        }

        @Override
        public void run() {
        	owner.reader.checkDevice();        	
        }
    }
