/*
 * Wraps the platform WifiManager and ConnectivityManager to turn Wi-Fi on or off, scan, classify
 * access points by security, and join or forget saved networks. connectWifi is the main path. If a
 * network is connected, it disconnects and polls until the state reads DISCONNECTED. It then
 * removes every saved entry with the same quoted SSID, builds an open, WEP or WPA-PSK
 * configuration, and adds, enables and saves it. waitForState and enableWifi block the calling
 * thread for up to two minutes, polling every 100 ms and 500 ms. The static judging flag is shared
 * by all instances, so cancelJudging stops a waitForState running on any of them.
 */
package com.landicorp.communication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.landicorp.log.LandiLog;
import com.landicorp.util.ThreadUtil;

import java.util.List;

public class WifiHelper {
	Context context;
	private static final String TAG = "landi_tag_andcomlib_Wifi";
	/**
	 * 120000 ms, the upper bound used by both waitForState and enableWifi.
	 */
	private static final int TIMEOUT_MS = 2 * 60 * 1000;
	WifiManager wifiManager;

	/**
	 * Filled only by scan, together with configuredNetworks; both stay null until scan has run
	 * once.
	 */
	private List scanResults;
	private List configuredNetworks;

	/**
	 * SSID and key are wrapped in double quotes, the WifiConfiguration form for text rather than
	 * hex values. No key management with both open and shared authentication lets either WEP
	 * handshake be used. The key goes in slot 0.
	 */
	private WifiConfiguration createWepConfig(String SSID, String password) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + SSID + "\"";
		config.allowedKeyManagement.set(KeyMgmt.NONE);
		config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
		config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
		config.wepKeys[0] = "\"" + password + "\"";
		return config;
	}

	/**
	 * Same quoting as the WEP case, with the passphrase in preSharedKey and key management set to
	 * WPA_PSK.
	 */
	private WifiConfiguration createWpaConfig(String SSID, String password) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + SSID + "\"";
		config.preSharedKey = "\"" + password + "\"";
		config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
		return config;
	}

	public WifiHelper(Context context) {
		this.context = context;
		wifiManager = getWifiManager();
	}

	private WifiManager getWifiManager() {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wm;
	}
/** wifi连接的加密方式：0 不加密，1 WEP，2 PSK，3 EAP。
 */
	public int getSecurityType(ScanResult result) {
		// The checks run in order and the first match wins: "[WPA2-PSK-CCMP][ESS]" gives 2, and a
		// string holding both WEP and PSK gives 1. A string matching none gives 0, treated as
		// open.
		int securityType = 0;
		if (result.capabilities.contains("WEP")) {
			securityType = 1;
		} else if (result.capabilities.contains("PSK")) {
			securityType = 2;
		} else if (result.capabilities.contains("EAP")) {
			securityType = 3;
				}
		LandiLog.log(TAG, "ScanResult SSID " + result.SSID + "security "
				+ securityType);
		return securityType;
	}

	public boolean removeNetwork(int networkId) {
		LandiLog.log(TAG, "removeNetwork " + networkId);
		boolean b = wifiManager.removeNetwork(networkId);
		// Saving persists the removal; the result reports only removeNetwork's outcome.
		wifiManager.saveConfiguration();
		return b;
	}

	/**
	 * Uses the argument, not the context field; a null argument or a missing Wi-Fi NetworkInfo
	 * yields false.
	 */
	public boolean isWifiAvailable(Context context) {
		boolean available = false;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				available = info.isAvailable();
			}
		}
		return available;
	}

	/**
	 * Static, so shared by every instance. waitForState sets it true on entry, so a cancelJudging
	 * call made before the wait starts has no effect.
	 */
	private static boolean judging = false;
	/**
	 * 等待Wifi进入指定状态，超过两分钟失败，可由cancelJudging中止。
	 */
	public boolean waitForState(NetworkInfo.State state) {
		boolean isOK = false;
		long start = System.currentTimeMillis();
		judging = true;
		LandiLog.log(TAG, "judge wifi state " + state);
		// Leaves on a matching state, on timeout, or when cancelJudging clears the flag; only the
		// first case returns true.
		while (System.currentTimeMillis() - start <= TIMEOUT_MS && judging) {
			if (getWifiConnectState() == state) {
				isOK = true;
				break;
			} else {
				ThreadUtil.sleep(100);
			}
		}
		return isOK;
	}

	public static void cancelJudging() {
		judging = false;
	}

	public boolean connectToScanResult(ScanResult result, String password) {
		String SSID = result.SSID;
		// An EAP result (3) with a non-empty password matches no case in connectWifi, which then
		// returns false without adding a network.
		int security = getSecurityType(result);
		return connectWifi(SSID, password, security);
	}

	public boolean removeNetworksWithSsid(String SSID) {
		List<WifiConfiguration> configuredNetworks = wifiManager
				.getConfiguredNetworks();
		// Saved configurations hold the SSID in quotes, so the argument is quoted before
		// comparing. A null list gives false, no match gives true, and the loop stops at the first
		// failed removal.
		SSID = "\"" + SSID + "\"";
		if (configuredNetworks == null)
			return false;
		boolean ok = true;
		for (WifiConfiguration conf : configuredNetworks) {
			if (conf.SSID.equals(SSID)) {
				ok = removeNetwork(conf.networkId);
				if (!ok)
					break;
			}
		}
		return ok;
	}

	/**
	 * 连接WiFi使用此方法 有三种加密方式可选：密码为空时不加密，
	 * security 为1时WEP，为2时WPA/PSK（见getSecurityType）。
	 */
	public boolean connectWifi(String SSID, String password, int security) {
		LandiLog.log(TAG, "wifiConnect SSID:" + SSID + "; password:******"
				+ "; security:" + security);
		// Only CONNECTED triggers a disconnect; any other state goes straight on.
		if (getWifiConnectState() == NetworkInfo.State.CONNECTED) {
			// 断开失败时仍继续连接；断开成功则需等到断开状态
			if (wifiManager.disconnect()) {
				boolean disconnected = waitForState(NetworkInfo.State.DISCONNECTED);
				if (!disconnected) {
					return false;
				}
			}
		}
		// Clearing entries with the same SSID leaves the new configuration as the only one for
		// that name; any failed removal aborts the connect.
		if (!removeNetworksWithSsid(SSID)) {
			return false;
		}
		WifiConfiguration config = null;
		// password must be non-null. An empty password always picks the open configuration,
		// whatever security says.
		if (password.equals("")) {
			config = createOpenConfig(SSID);
		} else {
			// Values other than 1 or 2 leave config null, so connectConfig returns false.
			switch (security) {
			case 1:
				config = createWepConfig(SSID, password);
				break;
			case 2:
				config = createWpaConfig(SSID, password);
				break;
			}
		} 
		return connectConfig(config);
	}

	/**
	 * addNetwork assigns the id, and enableNetwork with true asks the platform to connect to it.
	 * The id is then written back and the config updated and saved. The result is enableNetwork's
	 * alone.
	 */
	private boolean connectConfig(WifiConfiguration config) {
		boolean ok = false;
		if (config != null) {
			int id = wifiManager.addNetwork(config);
			LandiLog.log(TAG, "addNetwork return netId = " + id);
			ok = wifiManager.enableNetwork(id, true);
			config.networkId = id;
			wifiManager.updateNetwork(config);
			LandiLog.log(TAG, "enableNetwork = " + ok);
			wifiManager.saveConfiguration();
		}
		return ok;
	}

	private WifiConfiguration createOpenConfig(String SSID) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + SSID + "\"";
		config.allowedKeyManagement.set(KeyMgmt.NONE);
		return config;
	}

	/** 开启或关闭WiFi，并等待状态完成，超过两分钟失败。
	 */
	public boolean enableWifi(boolean enable) {
		boolean ok = true;
		// True only when the current state differs from the request. With enable=true and Wi-Fi
		// already on, setWifiEnabled is skipped, but the loop still polls and returns true once
		// the state reads ENABLED.
		boolean needSet = wifiManager.isWifiEnabled() == !enable;
		if (needSet) {
			ok = wifiManager.setWifiEnabled(enable);
		}
		if (ok) {
			long startTime = System.currentTimeMillis();
			while (true) {
				if (System.currentTimeMillis() - startTime >= TIMEOUT_MS) {
					ok = false;
					break;
				}
				// Transitional states such as ENABLING or DISABLING keep the loop sleeping 500 ms
				// and polling again.
				int wifiState = wifiManager.getWifiState();
				if (enable) {
					if (wifiState == WifiManager.WIFI_STATE_ENABLED)
						break;
					else {
						ThreadUtil.sleep(500);
						continue;
					}
				} else {
					if (wifiState == WifiManager.WIFI_STATE_DISABLED)
						break;
					else {
						ThreadUtil.sleep(500);
						continue;
					}
				}
			}
		}
		LandiLog.log(TAG, "set wifi " + (enable ? "Enable:" : "Disable:") + ok);
		return ok;
	}

	public int getWifiState() {
		int wifiState = wifiManager.getWifiState();
		LandiLog.log(TAG, "getWifiState : " + wifiState);
		return wifiState;
	}

	public boolean disconnectNetwork(int netId) {
		// The disableNetwork result is only logged; the return value reflects disconnect alone.
		LandiLog.log(TAG, "disableNetwork :"
				+ wifiManager.disableNetwork(netId));
		boolean dc = wifiManager.disconnect();
		LandiLog.log(TAG, "disconnectWifi:" + dc);
		return dc;
	}

	public NetworkInfo.State getWifiConnectState() {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State state = info.getState();
		LandiLog.log(TAG, "getWifiConnectState : " + state);
		return state;
	}

	public String getConnectedSsid() {
		WifiInfo info = wifiManager.getConnectionInfo();
		return info.getSSID();
	}
	
	/**
	 * 检测wifi是否启动。
	 */
	public boolean isWifiEnabled(){
		return wifiManager.isWifiEnabled();
	}
	
	public boolean removeCurrentNetwork(){
		boolean ok = removeNetwork(getCurrentNetworkId());
		LandiLog.log(TAG, "removeCurrentNetwork " + ok);
		return ok ;
	}

	public int getCurrentNetworkId() {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getNetworkId();
	}

	public boolean disconnectCurrentNetwork() {
		// Reports true without doing anything when Wi-Fi is not CONNECTED.
		if (getWifiConnectState() == NetworkInfo.State.CONNECTED)
			return disconnectNetwork(getCurrentNetworkId());
		else
			return true;
	}

	public boolean scan() {
		// startScan only requests a scan, so the lists read right after hold whatever results the
		// platform already has.
		boolean result = wifiManager.startScan();
		scanResults = wifiManager.getScanResults();
		configuredNetworks = wifiManager.getConfiguredNetworks();
		return result;
	}

	public List getScanResults() {
		return scanResults;
	}

	public List getConfiguredNetworks() {
		return configuredNetworks;
	}

	public int getRssi2() {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getRssi();
	}

	public int getSignalLevel() {
		// Maps RSSI into 5 buckets, returning 0 to 4, where higher means a stronger signal.
		int Lev = WifiManager.calculateSignalLevel(getRssi2(), 5);
		LandiLog.log(TAG, "Lev = " + Lev);
		return Lev;
	}

	public boolean removeAllNetworks() {
		List<WifiConfiguration> configuredNetworks = wifiManager
				.getConfiguredNetworks();
		if (configuredNetworks == null)
			return false;
		boolean ok = true;
		// Removes every saved network and stops at the first failure; an empty list returns true.
		for (WifiConfiguration conf : configuredNetworks) {
			ok = removeNetwork(conf.networkId);
			if (!ok)
				break;
		}
		return ok; 
	}

	public WifiInfo getConnectionInfo() {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo;
	}

	public void logNetworks() {
		List<WifiConfiguration> netList = wifiManager
				.getConfiguredNetworks();
		for (int i = 0; i < netList.size(); i++) {
			LandiLog.log(TAG, "netId:" + netList.get(i).networkId);
			LandiLog.log(TAG, netList.get(i).SSID);
		}

	}
}
