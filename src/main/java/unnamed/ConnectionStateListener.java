/*
 * Callback contract reporting connection and data-state changes, each as an integer state plus
 * DeviceInfo.
 */
package unnamed;

import com.zaldalia.p27.lib.bluetooth4.DeviceInfo;

public interface ConnectionStateListener  {
	
	public void onConnectionChanged(final int state, final DeviceInfo result);
	
	public void onDataStateChanged(final int state, final DeviceInfo result);

}
