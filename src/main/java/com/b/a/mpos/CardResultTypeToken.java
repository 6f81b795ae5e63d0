/*
 * Gson type token that lets magCardCommand deserialize card replies into ApduResponse.
 */
package com.b.a.mpos;

import com.google.gson.reflect.TypeToken;
import com.pay.emv.tlv.ApduResponse;

class CardResultTypeToken extends TypeToken<ApduResponse> {
    final MposInstructApi owner;

    CardResultTypeToken(final MposInstructApi owner) {
        this.owner = owner;
    }
}
