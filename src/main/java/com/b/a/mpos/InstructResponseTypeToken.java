/*
 * Gson type token that lets transform split incoming packets into an instruction/data BytePair.
 */
package com.b.a.mpos;

import com.google.gson.reflect.TypeToken;
import com.renvatec.BytePair;

class InstructResponseTypeToken extends TypeToken<BytePair> {
    final MposInstructApi owner;

    InstructResponseTypeToken(final MposInstructApi owner) {
        this.owner = owner;
    }
}
