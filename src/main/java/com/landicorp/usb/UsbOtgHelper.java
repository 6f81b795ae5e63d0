/*
 * Tracks whether a USB OTG disk is mounted, using its own mount point and state, independent of
 * UDiskHelper. The first status query probes by making and removing a test directory under
 * mountPoint and caches MEDIA_MOUNTED or MEDIA_UNMOUNTED in status. Once register has installed an
 * OtgReceiver, broadcasts for that exact path store their action and path here, and later queries
 * adopt that action as the status. isMounted and getMountPath both go through resolveStatus.
 */
package com.landicorp.usb;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landicorp.log.LogUtil;
import com.landicorp.system.SystemInfo;

import java.io.File;

public class UsbOtgHelper {

	public UsbOtgHelper(Context context) {
		this.context = context;
		// mountPoint has no initial value, so this branch on the release string from SystemInfo is
		// the only place it is set.
		if("4.2.2".equals(SystemInfo.getReleaseVersion()))
		{
			mountPoint = "/mnt/usbdisk";
		}else {
			mountPoint = "/mnt/udiskotg";
		}
	}

	private final static String MEDIA_EJECT_ACTION = "android.intent.action.MEDIA_EJECT";
	OtgReceiver usbReceiver = null;
	Context context;

	private static final String TAG = "landi_tag_AndComLib_UDISKOTG";
	/**
	 * Written by OtgReceiver for broadcasts on mountPoint; mountPath is also set when the probe
	 * succeeds.
	 */
	String mountPath = null;
	String mountAction = null;

	// 挂载点，取决于系统版本
	String mountPoint;

	private String status = null; // otg status, null until first check


	/**
	 * @Title: resolveStatus
	 * @Description: 当第一次调用方法时，判断文件系统是否有U盘挂载点；
	 *               之后若广播的挂载路径与挂载点相同，则使用广播的状态
	 * @return String UDisk state
	 */
	private String resolveStatus() {
		// The probe runs only while status is null, so a disk inserted after the first check is
		// seen only through a broadcast.
		if (status == null) {
			if (probeMounted()) {
				status = Intent.ACTION_MEDIA_MOUNTED;
			} else {
				status = Intent.ACTION_MEDIA_UNMOUNTED;
			}
		} else if (mountAction == null) {
			LogUtil.log(TAG, "udiskOtgAction = null");
		} else {
			// mountAction已被广播重新赋值，挂载路径已更新
			if (mountPath.equals(mountPoint)) {
				status = mountAction;
			}
		}
		return status;
	}

	/**
	 * 【@ ：@ probeMounted @ ：@
	 * 
	 * 判断U盘是否已被挂载：在挂载点下创建测试目录，创建成功则认为已挂载
	 * 
	 * @return boolean true : udisk been mounted false : otherwise
	 */
	private boolean probeMounted() {
		boolean result = false;
		File tempOpMountPoint = new File(mountPoint + File.separator);
		// Without the mount point directory the result stays false and mountPath is left
		// unchanged.
		if (tempOpMountPoint.exists()) {
			File uDiskTestFile = new File(mountPoint + File.separator+ "landicorp_uDiskMount_test");
			// A test directory left from an earlier probe is removed so that mkdir can report
			// writability now.
			if (uDiskTestFile.exists()) {
				LogUtil.log(TAG, "delete otg file : " + uDiskTestFile.delete());
			}
			// A successful mkdir is taken as proof of a mount; mountPath then holds mountPoint for
			// getMountPath.
			if (uDiskTestFile.mkdir()) {
				result = true;
				mountPath = mountPoint;
				LogUtil.log(TAG, "delete otg file : " + uDiskTestFile.delete());
			}
		}
		return result;
	}

	@SuppressWarnings("deprecation")
	public void register() {
		LogUtil.log(TAG, "registerUDiskOtgBroadcastReceiver...");
		// Guarded so the same helper never registers two receivers.
		if (usbReceiver == null) {
			usbReceiver = new OtgReceiver(UsbOtgHelper.this);
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction(Intent.ACTION_MEDIA_SHARED);
			intentfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			intentfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			intentfilter.addAction(Intent.ACTION_MEDIA_CHECKING); 
			intentfilter.addAction(MEDIA_EJECT_ACTION);
			intentfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			// The file scheme is required for the filter to match media intents, which carry a
			// file: URI.
			intentfilter.addDataScheme("file");
			context.registerReceiver(usbReceiver, intentfilter);
		}
	}

	/**
	 * 【@ ：@ unregister @ ：@
	 * 
	 * 注销USB设备状态广播接收器
	 */
	public void unregister() {
		LogUtil.log(TAG, "unRegisterUDiskOtgBroadcastReceiver...");
		if (usbReceiver != null) {
			context.unregisterReceiver(usbReceiver);
			// Resetting the field allows register to be called again after unregister.
			usbReceiver = null;
		}

	}

	/**
	 * 【@ ：@ isMounted @ ：@
	 * 
	 * 对外提供接口，判断USB设备是否已被挂载，通过resolveStatus获取当前状态
	 * 
	 * @return boolean true : mounted false : otherwise
	 */
	public boolean isMounted() {
		// The first call sets status, so the comparison always has a non-null value.
		return resolveStatus().equals(Intent.ACTION_MEDIA_MOUNTED);
	}

	/**
	 * 【@ ：@ getMountPath @ ：@
	 * 
	 * 对外提供接口，获得当前U盘挂载路径
	 * 
	 * @return String path : udisk mounted path null : unmounted
	 */
	public String getMountPath() {
		String path = null;
		if (isMounted()) {
			// The separator is appended, so /mnt/udiskotg becomes /mnt/udiskotg/; when not mounted
			// the method returns null.
			path = mountPath + File.separator;
		}
		return path;
	}
}
