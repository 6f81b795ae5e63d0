/*
 * Turns the raw reply to the get-attribute command into JSON. It parses the bytes into an
 * AttributeInfo and serialises that object with Gson.
 */
package com.pos.sdk.peripheral.device.display;

import com.google.gson.Gson;
import com.renvatec.Decoder;

class AttributeEncoder implements Decoder {
    final GetAttributeRequest request;

    AttributeEncoder(GetAttributeRequest getAttributeRequest) {
        this.request = getAttributeRequest;
    }

    @Override
	public String decode(byte[] raw) {
        AttributeInfo r = new AttributeInfo(raw);
        
        return new Gson().toJson(r);
    }
}
