package com.b.a.mpos;

import com.google.gson.reflect.TypeToken;
import com.renvatec.ParsedPacket;

/**
 * Gson type token for ParsedPacket; owner is held but not used.
 */
class QpbocResultTypeToken extends TypeToken<ParsedPacket> {
    final MposInstructApi owner;

    QpbocResultTypeToken(final MposInstructApi owner) {
        this.owner = owner;
    }
}
