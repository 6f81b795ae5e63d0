/*
 * Stand-in for com.pos.sdk.core.manager.DeviceManager2 of the XGD/Nexgo reader SDK (outside code):
 * the process-wide registry of the devices of registered drivers, found by type and removed by
 * the hash code of their channel.
 */
package com.pos.sdk.core.manager;

import com.pos.sdk.core.device.command.MposDriver;
import com.pos.sdk.peripheral.device.DeviceType;
import com.pos.sdk.peripheral.device.Peripheral;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceManager2 {

    private static final DeviceManager2 INSTANCE = new DeviceManager2();

    private final List<Peripheral> devices = new ArrayList<Peripheral>();

    public static DeviceManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized void register(MposDriver driver) {
        for (Object device : driver.getDevices()) {
            devices.add((Peripheral) device);
        }
    }

    public synchronized List findDevices(DeviceType type) {
        List found = new ArrayList();
        for (Peripheral device : devices) {
            if (device.type == type) found.add(device);
        }
        return found;
    }

    public synchronized void unregister(int channelHash) {
        for (Iterator<Peripheral> it = devices.iterator(); it.hasNext(); ) {
            Peripheral device = it.next();
            if (device.connection != null && device.connection.hashCode() == channelHash) it.remove();
        }
    }
}
