/*
 * Tracks whether a USB disk is mounted at a mount point chosen from the system release version.
 * The first isMounted or getMountPath call probes the file system by creating and then deleting a
 * test directory under the mount point, and caches the result in status. After register installs a
 * UDiskReceiver, media broadcasts for exactly that path overwrite mountAction and mountPath. Each
 * later query then copies mountAction into status. isMounted compares status with
 * ACTION_MEDIA_MOUNTED, and getMountPath appends a separator to mountPath while mounted.
 * unregister removes the receiver so that register can install a new one.
 */
package com.landicorp.usb;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landicorp.log.LogUtil;
import com.landicorp.system.SystemInfo;

import java.io.File;

public class UDiskHelper {

	public UDiskHelper(Context context) {
		this.context = context;
		// Both branches replace the field's initial value, so mountPoint depends only on the
		// release string returned by SystemInfo.
		if("4.2.2".equals(SystemInfo.getReleaseVersion()))
		{
			mountPoint = "/mnt/usbdisk2";
		}else {
			mountPoint = "/mnt/udisk";
		}
	}

	private final static String MEDIA_EJECT_ACTION = "android.intent.action.MEDIA_EJECT";
	/**
	 * Package-private so UDiskReceiver can compare each broadcast's path against it.
	 */
	String mountPoint = "/mnt/udisk";
	UDiskReceiver usbReceiver = null;
	Context context;

	private static final String TAG = "landi_tag_AndComLib_UDISK";
	/**
	 * Set by UDiskReceiver for broadcasts on the mount point, and by a successful probe;
	 * mountAction is set only by the receiver.
	 */
	String mountPath = null;
	String mountAction = null;

	private String status = null; // udisk status, null until first check



	/**
	 * @Title: resolveStatus
	 * @Description: 当第一次调用方法时，判断文件系统是否有U盘挂载点；
	 *               之后若广播的挂载路径与挂载点相同，则使用广播的状态
	 * @return String UDisk state
	 */
	private String resolveStatus() {
		// A null status means no check has run yet, so the file system probe runs at most once per
		// instance; after that, only broadcasts can change the state.
		if (status == null) {
			if (probeMounted()) {
				status = Intent.ACTION_MEDIA_MOUNTED;
			} else {
				status = Intent.ACTION_MEDIA_UNMOUNTED;
			}
		} else if (mountAction == null) {
			LogUtil.log(TAG, "udiskAction == null");
		} else {
			// mountAction已被广播重新赋值，挂载路径已更新
			if (mountPath.equals(mountPoint)) {
				// mountAction is non-null only after the receiver also stored mountPath as the
				// mount point, so this copies the latest broadcast. For example, a MEDIA_UNMOUNTED
				// broadcast for the mount point makes isMounted return false from then on.
				status = mountAction;
			}
		}
		LogUtil.log(TAG, "getUdiskStatus:" + status);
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
 		LogUtil.log(TAG, "DEBUG...");
			boolean result = false;
			File tempOpMountPoint = new File(mountPoint + File.separator);
			// A missing mount point directory counts as not mounted.
			if (tempOpMountPoint.exists()) {
				File uDiskTestFile = new File(mountPoint + File.separator+ "landicorp_uDiskMount_test");
				// A leftover test directory is removed first so that the mkdir below can create it
				// again.
				if (uDiskTestFile.exists()) {
					LogUtil.log(TAG, "delete udisk file : " + uDiskTestFile.delete());
				}
				// Being able to create a directory here is taken to mean a disk is mounted. The
				// directory is deleted right away, and mountPath is set so getMountPath works
				// before any broadcast arrives.
				if (uDiskTestFile.mkdir()) {
					result = true;
					mountPath = mountPoint;
					LogUtil.log(TAG, "delete udisk file : " + uDiskTestFile.delete());
				}
			}
			LogUtil.log(TAG, "judgeUdiskMountedByFile " + result);
			return result;
	}

	@SuppressWarnings("deprecation")
	public void register() {
		LogUtil.log(TAG, "registerUDiskBroadcastReceiver...");
		// The null check keeps repeated register calls from adding a second receiver.
		if (usbReceiver == null) {
			usbReceiver = new UDiskReceiver(UDiskHelper.this);
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction(Intent.ACTION_MEDIA_SHARED);
			intentfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			intentfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			intentfilter.addAction(Intent.ACTION_MEDIA_CHECKING); 
			intentfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			intentfilter.addAction(MEDIA_EJECT_ACTION);
			// Media broadcasts carry a file: URI, and a filter without a matching data scheme
			// would not receive them.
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
		LogUtil.log(TAG, "unRegisterUDiskBroadcastReceiver...");
		if (usbReceiver != null) {
			context.unregisterReceiver(usbReceiver);
			// Clearing the field lets a later register call install a fresh receiver.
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
		// status is never null here, because resolveStatus fills it on the first call, so equals
		// is not called on null.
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
			// For example, a mountPath of /mnt/udisk is returned as /mnt/udisk/.
			path = mountPath + File.separator;
		}
		return path;
	}
}
