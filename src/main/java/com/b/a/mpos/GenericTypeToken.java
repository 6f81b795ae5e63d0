/*
 * Gson type token for deserializing JSON into Packet; it has no owner field.
 */
package com.b.a.mpos;

import com.google.gson.reflect.TypeToken;
import com.renvatec.Packet;

class GenericTypeToken extends TypeToken<Packet> {
}
