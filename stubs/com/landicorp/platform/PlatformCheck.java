// Stand-in for Landi's com.landicorp.platform.PlatformCheck (platform facts): whether the app runs
// with the system's identity, and so may write global settings itself.
package com.landicorp.platform;

import android.os.Process;

public class PlatformCheck {
	public static boolean isSystemPermission() {
		return Process.myUid() == Process.SYSTEM_UID;
	}
}
