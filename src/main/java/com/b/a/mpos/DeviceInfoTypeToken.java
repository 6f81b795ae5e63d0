/*
 * Gson type token that lets getDeviceInfo deserialize device information replies into
 * StatusResponse.
 */
package com.b.a.mpos;

import com.google.gson.reflect.TypeToken;
import com.b.a.b.a.command.StatusResponse;

class DeviceInfoTypeToken extends TypeToken<StatusResponse> {
    final MposInstructApi owner;

    DeviceInfoTypeToken(final MposInstructApi owner) {
        this.owner = owner;
    }
}
