package com.b.a.mpos;

import com.google.gson.reflect.TypeToken;
import com.pos.pinpad.command.PinpadResponse;

/**
 * Gson type token for PinpadResponse replies; owner is held but not used.
 */
class PinpadResultTypeToken extends TypeToken<PinpadResponse> {
    final MposInstructApi owner;

    PinpadResultTypeToken(final MposInstructApi owner) {
        this.owner = owner;
    }
}
