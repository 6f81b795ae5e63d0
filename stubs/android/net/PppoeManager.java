// Stand-in for android.net.PppoeManager of Landi's Android build (the "pppoe" system service, absent
// from stock Android): PPPoE account, set-up, enable/disable with its state (1 disabled, 3 enabled).
package android.net;

public class PppoeManager {
	public static final int PPPOE_STATE_DISABLED = 1;
	public static final int PPPOE_STATE_ENABLED = 3;

	private boolean enabled;
	private boolean started;
	private String user;
	private String password;
	private String[] settings;
	private final String phyIface;

	public PppoeManager(String phyIface) {
		this.phyIface = phyIface;
	}

	public boolean isPppoeEnabled() {
		return enabled;
	}

	/** Enabling needs an account. */
	public boolean setPppoeEnabled(boolean enable) {
		if (enable && user == null) {
			return false;
		}
		enabled = enable;
		started = enable;
		return true;
	}

	public int getPppoeState() {
		return enabled ? PPPOE_STATE_ENABLED : PPPOE_STATE_DISABLED;
	}

	public boolean setupPppoe(String ipaddress, String netmask, String gateway, String dns1, String dns2) {
		settings = new String[] { ipaddress, netmask, gateway, dns1, dns2 };
		return true;
	}

	public boolean startPppoe() {
		started = enabled;
		return started;
	}

	public boolean stopPppoe() {
		boolean wasStarted = started;
		started = false;
		return wasStarted;
	}

	public boolean setPppoeAccount(String user, String password) {
		if (user == null || user.length() == 0) {
			return false;
		}
		this.user = user;
		this.password = password;
		return true;
	}

	public String getPppoePhyIface() {
		return phyIface;
	}

	public boolean disconnect() {
		return stopPppoe();
	}
}
