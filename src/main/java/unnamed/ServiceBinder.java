/*
 * Binder carrying a reference to the BlueService it was built with.
 */
package unnamed;

import android.os.Binder;

import com.zaldalia.p27.lib.bluetooth4.BlueService;

public class ServiceBinder extends Binder {
	public ServiceBinder(BlueService service) {
		this.service = service;
	}

	final BlueService service;

}
