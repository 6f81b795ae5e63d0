package com.b.a.mpos;

import com.google.gson.reflect.TypeToken;
import com.renvatec.RawPacket;

/**
 * Gson type token for RawPacket; owner is held but not used.
 */
class PbocResultTypeToken extends TypeToken<RawPacket> {
    final MposInstructApi owner;

    PbocResultTypeToken(final MposInstructApi owner) {
        this.owner = owner;
    }
}
