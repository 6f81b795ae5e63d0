/*
 * Collects device facts from three sources: static android.os.Build fields, Android system
 * services, and single-line reads of /proc and /sys files. The display helpers all go through
 * getDisplay, which casts the context to an Activity, so they need an Activity context. The file
 * readers report failure with a fallback value instead of an exception: -1 for min and max
 * frequency, 0 for current frequency, null for the kernel version, and a zero size for total
 * memory on an I/O error. printSystemInfo calls most of the others and logs the results.
 */
package com.landicorp.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;

import com.landicorp.log.LandiLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class SystemInfo {
	private static final String TAG = "landi_tag_andcomlib_System";
	
	/**
	 * Build.VERSION.SDK is the API level as a string.
	 */
	public static String getSdkVersion() {
		return android.os.Build.VERSION.SDK;
	}

	public static String getReleaseVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getProduct() {
		return android.os.Build.PRODUCT;
	}

	public static String getManufacturer() {
		return android.os.Build.MANUFACTURER;
	}

	public static String getBrand() {
		return android.os.Build.BRAND;
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	public static String getDevice() {
		return android.os.Build.DEVICE;
	}

	public static int getDisplayWidth(Context context) {
		return getDisplay(context).getWidth();
	}

	public static int getDisplayHeight(Context context) {
		return getDisplay(context).getHeight();
	}

	public static int getWidthPixels(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		getDisplay(context).getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getHeightPixels(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		getDisplay(context).getMetrics(metrics);
		return metrics.heightPixels;
	}

	public static float getDensity(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		getDisplay(context).getMetrics(metrics);
		return metrics.density;
	}

	/**
	 * Only the first meminfo line is read. For "MemTotal:   2048000 kB" the whitespace split gives
	 * ["MemTotal:", "2048000", "kB"], and index 1 times 1024 is 2097152000 bytes, which Formatter
	 * turns into a readable size.
	 */
	public static String getTotalMemory(Context context) {
		String str1 = "/proc/meminfo";// 系统内存信息文件
		String str2;
		String[] arrayOfString;
		long initial_memory = 0;

		try {
			FileReader fileReader = new FileReader(str1);
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			str2 = reader.readLine();// 读取meminfo第一行，系统总内存大小

			arrayOfString = str2.split("\\s+");
			// The 1024L literal makes the product long, so byte counts above the int range do not
			// wrap.
			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化
	}

	public static String getAvailableMemory(Context context) {// 获取android当前可用内存大小

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes and is formatted the same way as the total.
		return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
	}

	public static String getCpuAbi() {
		return android.os.Build.CPU_ABI;
	}

	/**
	 * Uses the Wi-Fi service of the given context; the value comes from WifiInfo of the current
	 * connection.
	 */
	public static String getMacAddress2(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/** cpu最大频率 */
	public static int getMaxCpuFreq() {
		// Catches any Exception, so a missing file, an empty file or a non-numeric line all leave
		// -1; cpufreq reports the value in kHz.
		int result = -1;
		BufferedReader buf = null;
		try {
			buf = new BufferedReader(new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			result = Integer.parseInt(buf.readLine().trim());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (buf != null) {
				try {
					buf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/** cpu最小频率 */
	public static int getMinCpuFreq() {
		// Only I/O errors are caught here, so a non-numeric line or an empty file throws to the
		// caller.
		int result = -1;

		BufferedReader buf = null;

		try {

			buf = new BufferedReader(new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));

			result = Integer.parseInt(buf.readLine().trim());

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		} finally {
			if (buf != null) {
				try {

					buf.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;

	}

	/** cpu当前频率 */
	public static int getCurCpuFreq() {
		// Falls back to 0 rather than -1; scaling_cur_freq is the frequency currently set for cpu0
		// only.
		int result = 0;

		BufferedReader buf = null;

		try {

			buf = new BufferedReader(new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));

			result = Integer.parseInt(buf.readLine().trim());

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		} finally {
			if (buf != null) {
				try {

					buf.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;

	}

	/** cpu核数 */
	public static int getCpuCount(){
		return Runtime.getRuntime().availableProcessors();
	}

	public static String getKernelVersion() {
		String kernelVersion = null;
		try {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(
					"/proc/version"), 8192);
			// Only the first line is kept, and it is also logged.
			kernelVersion = bufferedReader.readLine();
			LandiLog.info(TAG, "version = " + kernelVersion);
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return kernelVersion;
	}

	/**
	 * Throws ClassCastException unless the context is an Activity.
	 */
	private static Display getDisplay(Context context) {
		return ((Activity) context).getWindowManager().getDefaultDisplay();
	}

	public static String getBluetoothAddress() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// A null adapter means the device has no Bluetooth, and the caller gets null.
		if (bluetoothAdapter == null) {
			// Device does not support Bluetooth
			LandiLog.info(TAG, "bluetooth is not support");
			return null;
		}
		return bluetoothAdapter.getAddress();
	}

	public static void printSystemInfo(Context context) {
		int pix_w = getWidthPixels(context);
		int pix_h = getHeightPixels(context);
		float d = getDensity(context);

		LandiLog.info(TAG, "sdkVersion:" + getSdkVersion());
		LandiLog.info(TAG, "device:" + getDevice());
		LandiLog.info(TAG, "model:" + getModel());
		LandiLog.info(TAG, "Density:" + getDensity(context));
		// The diagonal in inches is the pixel diagonal over dpi, where density times 160 gives
		// dpi: 1080 by 1920 at density 3.0 gives sqrt(4852800), about 2203, over 480, about 4.59.
		LandiLog.info(TAG,
				"pix:" + pix_w + "*" + pix_h + ";abc:"
						+ Math.sqrt(pix_w * pix_w + pix_h * pix_h)
						/ (d * 160));// 计算屏幕的大小
		// Each frequency reader is called once; failures show up in the log as -1 or 0.
		LandiLog.info(TAG, "maxCup:" + getMaxCpuFreq() + "; min:"
				+ getMinCpuFreq() + ";current:"+ getCurCpuFreq());
		LandiLog.info(TAG, "CPU NUM :" + getCpuCount());
		LandiLog.info(TAG, "memoryInfo:" + getTotalMemory(context)
				+ "curMemory:" + getAvailableMemory(context));
	}

}
