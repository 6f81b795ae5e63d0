/*
 * Gson type token that lets setKeyboardEcho read the reply Packet and its code.
 */
package com.b.a.mpos;

import com.google.gson.reflect.TypeToken;
import com.renvatec.Packet;

class KeyboardEchoTypeToken extends TypeToken<Packet> {
    final MposInstructApi owner;

    KeyboardEchoTypeToken(final MposInstructApi owner) {
        this.owner = owner;
    }
}
