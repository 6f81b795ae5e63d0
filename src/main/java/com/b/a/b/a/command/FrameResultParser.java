/*
 * Decodes a raw reply by building a StatusResponse from the bytes and returning it serialized as
 * JSON through Gson.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.renvatec.Decoder;

class FrameResultParser implements Decoder {
    final ReaderInitTask owner;

    FrameResultParser(ReaderInitTask handler) {
        owner = handler;
    }

    @Override
    public String decode(byte[] raw) {
        StatusResponse response = new StatusResponse(raw);
        return new Gson().toJson(response);
    }
}
