/*
 * Abstract base for payment-device operations: every card, PIN, print, key and connection method
 * logs an error and throws RuntimeException unless a subclass overrides it. A device therefore
 * supports only the operations its subclass overrides. Two static fields hold a process-wide
 * enabled flag and tag. configure sets them and isEnabledFor reads them.
 */
package com.lanlador.framework.pay.devapi;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.devapi.print.PrintBill;

/**
 * 设备接口基类，未实现的方法默认抛出异常。
 */
public abstract class DeviceApi {

	public void searchCard() {
		Log.e("IDevApi", "no implements searchCard");
		throw new RuntimeException("no implements searchCard");
	}

	public void closeDevice() {
		Log.e("IDevApi", "no implements closeDev");
		throw new RuntimeException("no implements closeDev");
	}

	public void adjustDevice() {
		Log.e("IDevApi", "no implements devAdjust");
		throw new RuntimeException("no implements devAdjust");
	}

	public void openDevice() {
		Log.e("IDevApi", "no implements openDev");
		throw new RuntimeException("no implements openDev");
	}

	public void enterPin(int type) {
		Log.e("IDevApi", "no implements enterPin");
		throw new RuntimeException("no implements enterPin");
	}

	/**
	 * Unlike the other defaults, this one only logs a warning and returns. Forwarding an activity
	 * result to a device that does not handle it therefore does not throw.
	 */
	public void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.w("IDevApi", "no implements activityResult");
	}

	public void printBill(PrintBill bill) {
		Log.e("IDevApi", "no implements printBill");
		throw new RuntimeException("no implements printBill");
	}

	public void getKsn() {
		Log.e("IDevApi", "no implements getKsn");
		throw new RuntimeException("no implements getKsn");
	}

	/**
	 * Even this query throws instead of returning false, so a subclass must override it before
	 * connection state is polled.
	 */
	public boolean isConnect() {
		Log.e("IDevApi", "no implements isConnect");
		throw new RuntimeException("no implements isConnect");
	}

	public void connectDevice() {
		Log.e("IDevApi", "no implements connectDev");
		throw new RuntimeException("no implements connectDev");
	}

	public void signDevTpk(String tpkApi, String keySn) {
		Log.e("IDevApi", "no implements signDevTpk");
		throw new RuntimeException("no implements signDevTpk");
	}

  /**
   * Static, so it is shared by every subclass and instance; it stays false until configure is
   * called.
   */
  private static boolean enabled;

  private static String expectedTag;

  /**
   * 设置启用状态和标签
   */
  public static final void configure(boolean enable, String tag) {
    enabled = enable;
    expectedTag = tag;
  }

  /**
   * 传入的标签与已设置的标签一致时返回启用状态
   */
  public static final boolean isEnabledFor(String tag) {
    // A null tag gives false. Until configure sets a tag, expectedTag is null and every call gives
    // false. After configure(true, "a"), "a" gives true and "b" gives false.
    return tag == null ? false : tag.equals(expectedTag) ? enabled : false;
  }

}
