/*
 * Controls the wired Ethernet and PPPoE links through the platform's ethernet and pppoe system
 * services, ConnectivityManager and Settings.System. Nothing is cached: every call looks the
 * services up again through the Context given to the constructor. The connect methods store the
 * chosen addressing and enable the link without waiting. The set...Enabled and wait...State
 * methods poll every 100 ms for up to TIMEOUT_MS, 120 s, blocking the calling thread. For DHCP or
 * static IP, call the connect method and then waitEthState(State.CONNECTED); for PPPoE, call
 * pppoeConnect and then waitPppoeState.
 */
package com.landicorp.andcomlib.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import com.landicorp.platform.EthernetManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.PppoeManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class EthernetLib {
	private static final String VERSION="1.1.2.20140414";
	/** 返回库版本号 */
	public static String getVersion() {
		return VERSION;
	}

	private static final int ETH_NETWORK_TYPE;
	private static final int PPPOE_NETWORK_TYPE;
	/** 默认连接超时时间，单位ms */
	private static final int TIMEOUT_MS = 120000;
	
	static {
		// Network type numbers handed to ConnectivityManager.getNetworkInfo; PPPoE's number
		// depends on the running SDK level, 10 on level 10 and 15 on any other, while Ethernet is
		// 9 on every level.
		ETH_NETWORK_TYPE = 9;
		if (Build.VERSION.SDK_INT == 10) {
			PPPOE_NETWORK_TYPE = 10;
		} else {
			PPPOE_NETWORK_TYPE = 15;
		}
	}

	/** 以太网状态值 */
	public static final int ETH_STATE_UNKNOWN = 0;
	public static final int ETH_STATE_DISABLED = 1;
	public static final int ETH_STATE_ENABLING = 2;
	public static final int ETH_STATE_ENABLED = 3;
	public static final int ETH_STATE_DISABLING = 4;
	private final static String TAG = "acme_tag_andcomlib_EthernetLib";
	/**
	 * Package-private and set only by the constructor; every service lookup and settings write
	 * goes through it, so it must not be null.
	 */
	Context context;

	/** 构造方法 */
	public EthernetLib(Context contextParam) {
		context = contextParam;
		Log.i(TAG, "eth lib version:"+VERSION);
	}

	/** 返回以太网管理器 */
	private EthernetManager ethernetManager() {
		return (EthernetManager) context
				.getSystemService("ethernet");
	}

	/** 返回pppoe管理器 */
	private PppoeManager pppoeManager() {
		return (PppoeManager) context
				.getSystemService("pppoe");
	}

	// dhcp相关

	/** 启用dhcp连接以太网 */
	public boolean ethDhcpConnect() {
		EthernetManager ethMgr = ethernetManager();
		// The static-IP flag is written as 0 before the enable call; only the setEthernetEnabled
		// result is returned.
		Settings.System.putInt(context.getContentResolver(),
				"ethernet_use_static_ip", 0);
		boolean t = ethMgr.setEthernetEnabled(true);
		Log.i(TAG, "ethDhcpConnect(): " + t);
		return t;
	}

	// 静态IP连接以太网相关

	/** 启用静态IP连接以太网 */
	public boolean ethStaticIpConnect(String ip, String mask, String gateway,
			String dns1, String dns2) {
		EthernetManager ethMgr = ethernetManager();
		// Flag 1 and the five address strings are stored before enabling, with no format check, so
		// the stored settings change even if the enable call then fails.
		Settings.System.putInt(context.getContentResolver(),
				"ethernet_use_static_ip", 1);
		Settings.System.putString(context.getContentResolver(),
				"ethernet_static_ip", ip);
		Settings.System.putString(context.getContentResolver(),
				"ethernet_static_netmask", mask);
		Settings.System.putString(context.getContentResolver(),
				"ethernet_static_gateway", gateway);
		Settings.System.putString(context.getContentResolver(),
				"ethernet_static_dns1", dns1);
		Settings.System.putString(context.getContentResolver(),
				"ethernet_static_dns2", dns2);
		boolean t = ethMgr.setEthernetEnabled(true);
		Log.i(TAG, "ethStaticIpConnect(): " + t);
		return t;
	}

	/**
	 * 启用或禁用以太网，并在超时前等待以太网状态改变
	 */
	public boolean setEthEnabled(boolean bEnabled) {
		boolean bRet = true;
		EthernetManager ethMgr = ethernetManager();
		// The set call is made only when the current enabled flag differs from the request;
		// otherwise bRet stays true and the method goes straight to polling.
		if (ethMgr.isEthernetEnabled() == !bEnabled) {
			bRet = ethMgr.setEthernetEnabled(bEnabled);
		}
		if (bRet) {
			long preTime = System.currentTimeMillis();
			// Polls getEthernetState every 100 ms until it reads 1 when disabling or 3 when
			// enabling, or until 120 s pass. The timeout does not change bRet, so true can come
			// back with the state never reached. An already-enabled link that reads 3 breaks on
			// the first pass.
			while (System.currentTimeMillis() - preTime < TIMEOUT_MS) {
				int ethState = ethMgr.getEthernetState();
				if (bEnabled == false) {
					if (ethState != 1)
						sleep(100);
					else
						break;
				} else {
					if (ethState == 3)
						break;
					else
						sleep(100);
				}
			}
		}
		Log.i(TAG, "set eth " + (bEnabled ? "Enable:" : "Disable:") + bRet);
		return bRet;
	}

	/** 是否启用了以太网 */
	public boolean isEthEnabled() {
		return ethernetManager().isEthernetEnabled();
	}

	/** 等待以太网到达一个状态 */
	public boolean waitEthState(State state) {
		long preTime = System.currentTimeMillis();
		// Checks before the first sleep, so a state already reached returns true at once;
		// otherwise it makes roughly 1,200 polls, each logged by getEthConnectState.
		while (System.currentTimeMillis() - preTime <= TIMEOUT_MS) {
			if (getEthConnectState() == state) {
				return true;
			}
			sleep(100);
		}
		Log.w(TAG, "judgeEthConnectState timeout");
		return false;
	}

	/** 获取以太网连接状态 */
	public State getEthConnectState() {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService("connectivity");
		NetworkInfo eth = connMgr.getNetworkInfo(ETH_NETWORK_TYPE);
		State state = eth.getState();
		Log.i(TAG, "getEthConnectState:" + state + " ; ordinal:"
				+ state.ordinal());
		return state;
	}

	/** 获取以太网状态 */
	public int getEthState() {
		int state = ethernetManager().getEthernetState();
		Log.i(TAG, "getEthernetState = " + state);
		return state;
	}

	/** 获取pppoe连接状态 */
	public State getPppoeConnectState() {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService("connectivity");
		NetworkInfo eth = connMgr.getNetworkInfo(PPPOE_NETWORK_TYPE);
		return eth.getState();
	}

	/** 等待pppoe到达一个状态 */
	public boolean waitPppoeState(State state) {
		long preTime = System.currentTimeMillis();
		while (System.currentTimeMillis() - preTime <= TIMEOUT_MS) {
			if (getPppoeConnectState() == state) {
				return true;
			}
			sleep(100);
		}
		return false;
	}

	/** 获取以太网硬件地址 */
	public String getHwAddress(String Iface) {
		return ethernetManager().getEthernetHwaddr(Iface);
	}

	/** 获取以太网接口状态 */
	public int getEthIfaceState() {
		return ethernetManager().getEthernetIfaceState();
	}

	/** 是否启用了pppoe */
	public boolean isPppoeEnabled() {
		return pppoeManager().isPppoeEnabled();
	}

	/** 设置是否启用pppoe */
	public boolean setPppoeEnabled(boolean bEnable) {
		boolean bRet = true;
		PppoeManager pppoeMgr = pppoeManager();
		if (pppoeMgr.isPppoeEnabled() == !bEnable) {
			bRet = pppoeMgr.setPppoeEnabled(bEnable);
		}
		if (bRet) {
			long preTime = System.currentTimeMillis();
			// Same polling as setEthEnabled, but on getPppoeState: 1 ends a disable and 3 ends an
			// enable, and the timeout leaves bRet unchanged.
			while (System.currentTimeMillis() - preTime < TIMEOUT_MS) {
				int pppoeState = pppoeMgr.getPppoeState();
				if (bEnable == false) {
					if (pppoeState != 1)
						sleep(100);
					else
						break;
				} else {
					if (pppoeState == 3)
						break;
					else
						sleep(100);
				}
			}
		}
		Log.i(TAG, "set pppoe " + (bEnable ? "Enable:" : "Disable:") + bRet);
		return bRet;
	}

	/** 获取以太网接口名 */
	public String getEthIfaceName() {
		return ethernetManager().getEthernetIfaceName();
	}

	/** 获取eth的载波状态 */
	public int getEthCarrierState() {
		return ethernetManager().getEthernetCarrierState();
	}

	/** 断开以太网连接，仅在已连接时断开 */
	public boolean disconnectEth() {
		boolean t = true;
		EthernetManager ethMgr = ethernetManager();
		// When the link is not CONNECTED, no disconnect is attempted and true is returned.
		if (getEthConnectState() == State.CONNECTED) {
			t = ethMgr.disconnect();
		}
		Log.i(TAG, "disconnectEth = " + t);
		return t;
	}

	/** 获得dhcp分配给Eth的信息 */
	public DhcpInfo getDhcpInfo() {
		EthernetManager ethMgr = ethernetManager();
		return ethMgr.getDhcpInfo();
	}

	/**
	 * Thread.sleep clears the interrupt status when it throws, and the exception is only printed
	 * here, so an interrupt does not stop the polling loops; they run on until their state or the
	 * timeout.
	 */
	private void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** 設置pppoe參數 */
	public boolean setupPppoe(String ipaddress, String netmask, String gateway,
			String dns1, String dns2) {
		return pppoeManager()
				.setupPppoe(ipaddress, netmask, gateway, dns1, dns2);
	}

	/** 啓動pppoe */
	public boolean startPppoe() {
		return pppoeManager().startPppoe();
	}

	/** 停止pppoe */
	public boolean stopPppoe() {
		return pppoeManager().stopPppoe();
	}

	/** 設置pppoe賬號並啓用pppoe */
	public boolean pppoeConnect(String username, String password) {
		PppoeManager t = pppoeManager();
		// The account must be accepted before PPPoE is enabled; on failure enabling is skipped and
		// false is returned. Neither step waits for the link to come up.
		boolean bRet = t.setPppoeAccount(username, password);
		if (bRet)
			bRet = t.setPppoeEnabled(true);
		else
			Log.i(TAG, "setPppoeAccount(pppoeName, pppoePassword) err");
		Log.i(TAG, "pppoeConnect(): " + bRet);
		return bRet;
	}

	/** 获取pppoe使用的物理接口 */
	public String getPppoePhyIface() {
		return pppoeManager().getPppoePhyIface();
	}

	/** 斷開pppoe的連接 */
	public boolean disconnectPppoe() {
		boolean t = true;
		PppoeManager pppoeMgr = pppoeManager();
		// Like disconnectEth, only a CONNECTED PPPoE link is disconnected; any other state returns
		// true without a call.
		if (getPppoeConnectState() == State.CONNECTED) {
			t = pppoeMgr.disconnect();
		}
		Log.i(TAG, "disconnectPppoe = " + t);
		return t;
	}
}
