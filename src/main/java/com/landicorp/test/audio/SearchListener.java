/*
 * Receives search events for BluetoothEmvUtils.searchBluetooth and ends its wait by opening
 * discoveryLock. When a discovered device's identifier equals the target mac, it first sets res to
 * true. When discovery completes with res still false, it opens the lock so the caller returns
 * false.
 */
package com.landicorp.test.audio;

import android.util.Log;

import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.emv.comm.api.DeviceInfo;

class SearchListener implements CommunicationManagerBase.DeviceSearchListener{

    final BluetoothEmvUtils outer;

    SearchListener(BluetoothEmvUtils outer){
        this.outer = outer;
    }

    @Override
    public void onDiscoverComplete() {
        Log.i("landi_tag_mpaylib_BluetoothEmvUtils", "discoverComplete");
        if (outer.res == false){
            outer.discoveryLock.open();
        }
    }

    @Override
    public void onDiscoverDevice(DeviceInfo deviceInfo) {
        Log.i("landi_tag_mpaylib_BluetoothEmvUtils", "discoverOneDevice name:"+ deviceInfo.getName() +" mac:"+  deviceInfo.getIdentifier());
        if (deviceInfo.getIdentifier().equals(outer.mac)){
            outer.res = true;
            outer.discoveryLock.open();
        }
    }
}
