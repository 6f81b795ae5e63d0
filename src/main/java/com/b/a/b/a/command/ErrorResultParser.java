/*
 * Decodes a raw reply by constructing a TerminalInfo from the bytes and serializing it to JSON
 * with Gson.
 */
package com.b.a.b.a.command;

import com.google.gson.Gson;
import com.renvatec.Decoder;

class ErrorResultParser implements Decoder {
    final StatusQueryTask owner;

    ErrorResultParser(StatusQueryTask handler) {
        owner = handler;
    }

    @Override
    public String decode(byte[] raw) {
        TerminalInfo info = new TerminalInfo(raw);
        return new Gson().toJson(info);
    }
}
