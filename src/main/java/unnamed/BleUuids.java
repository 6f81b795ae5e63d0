/*
 * Holds the UUID strings of the BLE service and its write and notify characteristics, with the
 * latter two parsed into UUID constants.
 */
package unnamed;

import java.util.UUID;

public class BleUuids {
    // BLE service and characteristic UUID.
    public static String service_uuid_text = "49535343-fe7d-4ae5-8fa9-9fafd205e455";
    public static String write_uuid_text = "49535343-1e4d-4bd9-ba61-23c647249616";
    public static String notify_uuid_text = "49535343-8841-43f4-a8d4-ecbe34729bb3";

    /**
     * Parsed once at class initialization, so reassigning the text fields later leaves these
     * constants unchanged.
     */
    public static final UUID writeUUID = UUID.fromString(BleUuids.write_uuid_text);
    public static final UUID notifyUUID = UUID.fromString(BleUuids.notify_uuid_text);

}
