// Stand-in for Landi's AndComLib background service (a system app on Landi terminals, bound by the
// action com.landicorp.aidl.AndComLibAidl): keeps the devices opened through it, its state, flag,
// mode and enabled switches and the parameters set, and switches airplane mode as a system app may.
package stub.landitools;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import com.landicorp.aidl.AndComLibAidl;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AndComLibService extends Service {
	public final Set<String> openDevices = new LinkedHashSet<String>();
	public final Map<Integer, Integer> params = new HashMap<Integer, Integer>();
	public boolean state;
	public boolean flag;
	public boolean mode;
	public boolean enabled;
	public boolean initialized;

	private final AndComLibAidl.Stub binder = new AndComLibAidl.Stub() {
		public void setParam(int cmdId, int value) {
			params.put(cmdId, value);
		}

		public boolean openDevice(String deviceId) {
			return initialized && deviceId != null && openDevices.add(deviceId);
		}

		public boolean setState(boolean s) {
			state = s;
			return true;
		}

		public void closeDevice(String deviceId) {
			openDevices.remove(deviceId);
		}

		public boolean setFlag(boolean f) {
			flag = f;
			return true;
		}

		public void initDevice() {
			initialized = true;
		}

		public boolean checkDevice(String deviceId) {
			return openDevices.contains(deviceId);
		}

		public void setMode(boolean m) {
			mode = m;
		}

		public void resetDevice() {
			openDevices.clear();
		}

		public void setEnabled(boolean e) {
			enabled = e;
		}

		public void release() {
			openDevices.clear();
			initialized = false;
		}

		public void setAirplaneMode(boolean enable) {
			Settings.Global.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enable ? 1 : 0);
			sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", enable));
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
