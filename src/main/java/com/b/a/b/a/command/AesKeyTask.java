/*
 * Builds the command that sends a 16-byte key block taken from the model string of a JSON-parsed
 * DeviceModel, and pairs it with a BlobResult decoder for the reply. The JSON is parsed once in
 * the constructor, and getRequest reads the model again on each call.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.CommandFrame;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.mpos.sdk.device.transport.protocol.code.CommandCode;
import com.google.gson.Gson;

class AesKeyTask
        implements ApduCommand {
    final MposXgdHandler owner;
    private DeviceModel keyConfig;

    public AesKeyTask(MposXgdHandler handler, String json) {
        owner = handler;
        keyConfig = new Gson().fromJson(json, DeviceModel.class);
    }

    @Override
    public Frame getRequest() {
        // model bytes, zero-padded or cut to 16 bytes
        byte[] key = new byte[0x10];
        byte[] modelBytes = keyConfig.getModel().getBytes();
        // A 5-byte model fills bytes 0 to 4 and leaves 11 zero bytes, while a 20-byte model keeps
        // only its first 16. getBytes uses the platform default charset.
        System.arraycopy(modelBytes, 0, key, 0, Math.min(0x10, modelBytes.length));
        return new CommandFrame(CommandCode.AES_KEY, 4, key);
    }

    @Override
    public Decoder getResponse() {
        return new BlobResult();
    }
}
