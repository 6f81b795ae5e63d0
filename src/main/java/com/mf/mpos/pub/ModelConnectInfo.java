package com.mf.mpos.pub;

import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Connect information: a reader address (Bluetooth MAC) or audio settings, written as
 * "key=value" items joined with ';' (e.g. "sendleading=3;nMaxVolume=15"). An item without '='
 * is the address.
 */
public class ModelConnectInfo {

	/** Set by Controler.Init. */
	public static boolean autoblueconnect = false;

	/** Defaults of the audio settings: dflag0, dflag1, setBpsBase, leadingnumber. */
	public static int[] defaultv = { 1, 0, 0, 0 };

	public static String showinfo() {
		// defaultv must keep at least four items, since this reads indices 0 to 3.
		return Build.MODEL + " defaultv=" + defaultv[0] + "-" + defaultv[1] + "-" + defaultv[2] + "-" + defaultv[3];
	}

	public static Map<String, String> connectparse(String addr) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (addr == null) {
			return map;
		}
		// ';' and '&' both separate items, so "a=1&b=2" parses like "a=1;b=2".
		for (String item : addr.split("[;&]")) {
			item = item.trim();
			int eq = item.indexOf('=');
			// An item starting with '=' has no key and becomes the address if none is set yet. A
			// repeated key overwrites the earlier value in its original position. Only the first
			// bare item is kept as the address.
			if (eq > 0) {
				map.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
			} else if (item.length() > 0 && !map.containsKey("address")) {
				map.put("address", item);
			}
		}
		return map;
	}

	/** The connect information that the transport takes, "" for none. */
	public static String getConnectAddress(String posInfo) {
		return posInfo == null ? "" : posInfo.trim();
	}

	/** The numeric values of the connect information, in the order written. */
	public static int[] AddressToValue(String addr) {
		List<Integer> values = new ArrayList<Integer>();
		// Non-numeric values, the address among them, are skipped, so positions shift. For
		// example, "sendleading=3;x=a;n=15" gives {3, 15}.
		for (Map.Entry<String, String> item : connectparse(addr).entrySet()) {
			try {
				values.add(Integer.parseInt(item.getValue()));
			} catch (NumberFormatException e) {
			}
		}
		int[] ret = new int[values.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = values.get(i);
		}
		return ret;
	}
}
