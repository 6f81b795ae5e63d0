/*
 * Sends a certificate-verification command with the single channel byte 1 and decodes the reply as
 * text through a table of five result messages.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.SingleByteFrame;
import com.renvatec.TextPacket;
import com.mpos.sdk.device.transport.protocol.code.CommandCode;

class CertVerifyTask
        implements ApduCommand {
    final MposXgdHandler owner;
    private final int channel;
    private final String[] messages;

    CertVerifyTask(MposXgdHandler handler) {
        owner = handler;
        channel = 1;
        // Passed as-is to TextPacket in getResponse, so changing the order or the count changes
        // what the decoder works with.
        messages = new String[]{"操作成功", "参数错误", "证书验证错误", "其他错误", "未定义错误"};
    }

    @Override
    public Frame getRequest() {
        return new SingleByteFrame(CommandCode.CERT_VERIFY, this.channel);
    }

    @Override
    public Decoder getResponse() {
        return new TextPacket(messages);
    }
}
