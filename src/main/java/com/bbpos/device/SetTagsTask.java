/*
 * Runnable that validates a table of numbered string arrays and loads them into DeviceLink's
 * parallel static arrays, then calls owner.sendFirmwareSegment. With an audio session attached,
 * the table goes straight to setTags instead. The indices, arrays and receivedResults are all
 * reset before the first segment is sent, and firmwareUploadActive is raised only after that call
 * returns. Any failed check reports INPUT_INVALID and returns before sendFirmwareSegment is
 * called.
 */
package com.bbpos.device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

final class SetTagsTask implements Runnable {
	/**
	 * This field is kept only to call the instance method sendFirmwareSegment.
	 */
	private DeviceLink owner;

	private final Hashtable params;

	SetTagsTask(DeviceLink deviceLink, Hashtable params) {
		owner = deviceLink;
		this.params = params;
	}

	@Override
	public final void run() {
		if (DeviceLink.session == null) {
			DeviceLink.callback
					.notifyError(BBDeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
			return;
		} else if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
			return;
		}
		if ((DeviceLink.session.getConnectionType() == BBDeviceController.WorkMode.AUDIO)
				&& !DeviceLink.session.ready
				&& BBDeviceController.audioSession == null) {
			DeviceLink.session.handshake();

			if (DeviceLink.session.ready
					|| BBDeviceController.audioSession != null) {
			} else
				return;
		}
		if (BBDeviceController.audioSession != null) {
			BBDeviceController.audioSession.setTags(params);
		} else {
			if (params == null || params.size() == 0) {
				DeviceLink.callback
						.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
				return;
			}

			List keyList = new ArrayList();
            List valueList = new ArrayList();
            List valueList2 = new ArrayList();
            // Keys are sorted so that each array index matches the same ascending key. The keys
            // must be mutually comparable, and the cast below requires them to be Integers.
            Object[] keys = params.keySet().toArray();
			Arrays.sort(keys);
			for (int i = 0; i < keys.length; i++) {
				final String[] strings = (String[]) params.get(keys[i]);
				// Each value needs at least three non-empty strings, and more than three is
				// allowed only when the first string is "15".
				if (strings == null || strings.length < 3) {
					DeviceLink.callback
							.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
					return;
				} else {
					if (!strings[0].equalsIgnoreCase("15")
							&& strings.length != 3) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					for (int j = 0; j < strings.length; j++) {
						if (strings[j] == null || strings[j].length() == 0) {
							DeviceLink.callback
									.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
							return;
						}
					}
					// Field rules: the first string is exactly 2 characters, the second exactly
					// 14, and the third is hex.
					if (strings[0].length() != 2) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					if (strings[1].length() != 14) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					if (!HexUtil.isHex(strings[2])) {
						DeviceLink.callback
								.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
						return;
					}
					keyList.add(strings[0]);
					valueList.add(strings[1]);
					valueList2.add(strings[2]);
					// For a "15" entry, strings from index 3 on must be hex and go to
					// firmwareExtraParts; for example, five strings give two extra parts. A later
					// "15" key replaces an earlier one's parts.
					if (strings[0].equalsIgnoreCase("15")) {
						DeviceLink.firmwareExtraParts = new String[strings.length - 3];
						for (int j = 0; j < DeviceLink.firmwareExtraParts.length; j++) {
							if (!HexUtil.isHex(strings[j + 3])) {
								DeviceLink.callback
										.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
								return;
							}
							DeviceLink.firmwareExtraParts[j] = strings[j + 3];
						}
					}
				}
			}
            // Both indices restart at zero for the new upload.
            DeviceLink.firmwarePartIndex = 0;
            DeviceLink.extraPartIndex = 0;
            DeviceLink.tagIds = new int[valueList2.size()];
			for (int i = 0; i < keys.length; i++)
				DeviceLink.tagIds[i] = (Integer) keys[i];
            DeviceLink.firmwareFirstParts = new String[keyList.size()];
			for (int i = 0; i < keyList.size(); i++) {
                DeviceLink.firmwareFirstParts[i] = (String) keyList
						.get(i);
			}
            DeviceLink.firmwareSecondParts = new String[valueList.size()];
            for (int i = 0; i < valueList.size(); i++) {
                DeviceLink.firmwareSecondParts[i] = (String) valueList
						.get(i);
			}
            DeviceLink.firmwareThirdParts = new String[valueList2.size()];
            for (int i = 0; i < valueList2.size(); i++) {
                DeviceLink.firmwareThirdParts[i] = (String) valueList2
						.get(i);
			}
            // A fresh table replaces any results left from a previous run before the first segment
            // is sent.
            DeviceLink.receivedResults = new Hashtable();
            owner.sendFirmwareSegment();
            DeviceLink.firmwareUploadActive = true;
        }
	}
}
