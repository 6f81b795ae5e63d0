// Stand-in for android.net.EthernetManager as Landi's Android build has it (the "ethernet" system
// service with enable/disable, states 1 disabled .. 3 enabled, interface facts and DHCP info). Stock
// Android's class of that name lacks these calls, so the stand-in takes this package.
package com.landicorp.platform;

import android.net.DhcpInfo;

public class EthernetManager {
	public static final int ETH_STATE_DISABLED = 1;
	public static final int ETH_STATE_ENABLED = 3;

	private final String ifaceName;
	private final String hwAddress;
	private boolean enabled;
	private boolean connected;
	private final DhcpInfo dhcpInfo = new DhcpInfo();

	public EthernetManager(String ifaceName, String hwAddress) {
		this.ifaceName = ifaceName;
		this.hwAddress = hwAddress;
	}

	public boolean setEthernetEnabled(boolean enable) {
		enabled = enable;
		connected = enable;
		return true;
	}

	public boolean isEthernetEnabled() {
		return enabled;
	}

	public int getEthernetState() {
		return enabled ? ETH_STATE_ENABLED : ETH_STATE_DISABLED;
	}

	public String getEthernetHwaddr(String iface) {
		return ifaceName.equals(iface) ? hwAddress : null;
	}

	/** 1 when the interface is up. */
	public int getEthernetIfaceState() {
		return enabled ? 1 : 0;
	}

	public String getEthernetIfaceName() {
		return ifaceName;
	}

	/** 1 while the cable carries a link. */
	public int getEthernetCarrierState() {
		return connected ? 1 : 0;
	}

	public boolean disconnect() {
		boolean was = connected;
		connected = false;
		return was;
	}

	public DhcpInfo getDhcpInfo() {
		return dhcpInfo;
	}
}
