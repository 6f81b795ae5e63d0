/*
 * Prints a receipt on the Bluetooth POS device on its own thread, with service.printing stopping a
 * second concurrent print. A connected device prints the PrintBill, and a toast reports whether
 * printReceipt returned true. A disconnected device is handed to connectDevice without printing,
 * so the print has to be started again after connecting. An exception shows a failure status and
 * toast.
 */
package com.lanlador.framework.pay.devapi.swiper;

import com.lanlador.framework.pay.devapi.print.PrintBill;

/**
 * 打印线程
 * 
 *
 */
class TicketPrintThread extends Thread {

    private final PrintBill ticket;
	final BluetoothPosService service;

	TicketPrintThread(BluetoothPosService service, PrintBill ticket) {
		this.service=service;
		this.ticket = ticket;
	}
	@Override
	public void run() {
		boolean ownsGuard = false;
		try {
			// printing is the print re-entry guard; it is cleared in finally on
			// every path of the run that set it.
			if (service.printing) {
				return;
			}
			service.printing = true;
			ownsGuard = true;

			if (service.isConnect()) {

				service.callback.sendMessage(service.callback.toastMessage("小票打印中,请稍候..."));
				// A false result only changes the toast; nothing retries the print.
				if (service.connection.printReceipt(ticket)) {
						service.callback.sendMessage(service.callback.toastMessage("小票打印成功"));
				} else {
					service.callback.sendMessage(service.callback.toastMessage("小票打印失败"));
				}
				service.printing = false;
				return;
			}
			// No print happens on this path; the ticket is not kept for later.
			service.connectDevice();
		} catch (Exception e) {
			service.printing = false;
			e.printStackTrace();
			service.callback.sendMessage(service.callback.statusMessage("小票打印失败"));
			service.callback.sendMessage(service.callback.toastMessage("小票打印失败"));
		} finally {
			if (ownsGuard) {
				service.printing = false;
			}
		}
	}
}
