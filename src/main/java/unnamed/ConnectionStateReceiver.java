/*
 * Handles connection-state changes for a BlueService. A connected device gets a service-discovery
 * request through the service's device command. A disconnect of the service's current device
 * clears the disconnect-before-connect flag and sends the listener a DisConnect message with
 * action 5. Other states are ignored.
 */
package unnamed;

import android.bluetooth.BluetoothProfile;
import android.os.RemoteException;
import android.util.Log;

import com.zaldalia.p27.lib.bluetooth4.BleMessage;
import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class ConnectionStateReceiver extends StateReceiver {
  final BlueService service;

  private ConnectionStateReceiver(BlueService service) {
    this.service = service;
  }

  public ConnectionStateReceiver(BlueService service, ConnectionStateReceiver connectionStateReceiver) {
    this(service);
  }

  @Override
  public void onStateChanged(String deviceAdress, int connectionState) {
    if (connectionState == BluetoothProfile.STATE_CONNECTED) {
      try {
        // A RemoteException from the command call is only printed, so discovery is not retried
        // here.
        service.deviceCommand.discoverServices(deviceAdress);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    } else if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
      // 确保这个event的设备是当前连接的设备，否则会出现，
      // 当需要连接另外的蓝牙的时候，会误伤另外一个连接的蓝牙
      ByteUtils2.logDebugMessage(BlueService.getLogTag(), "onConnectionState>>>deviceAdress::"
              + deviceAdress);
      // A null current device means no device is being tracked, so the disconnect event is
      // dropped.
      if (service.device != null && deviceAdress.equals(service.device.getAddress())) {
        Log.i(BlueService.getLogTag(),"蓝牙丢失:"+deviceAdress);
        BlueService.disconnectBeforeConnect = false;
        BleMessage msg2 = new BleMessage();
        msg2.setMsg("DisConnect");
        msg2.setAction(5);
        msg2.setBiz(deviceAdress);
        BlueService.getListener(service).onResponse(msg2);
      }
    }
  }
}
