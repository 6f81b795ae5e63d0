package unnamed;

import com.zaldalia.p27.lib.bluetooth4.DeviceInfo2;

/**
 * Receives the device state and a DeviceInfo2. SwiperStateListener acts only on state 0 and state
 * 1.
 */
public interface ConnectionStateListener  {
	
	public void onConnectionChanged(final int state, final DeviceInfo2 result);
	
	public void onDataStateChanged(final int state, final DeviceInfo2 result);

}
