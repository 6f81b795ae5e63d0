/*
 * Turns pinpad operations into commands on one shared channel. dispatch picks a command for each
 * PinpadOperation and returns the JSON string the executor produces. That command is either an
 * object that builds its own header from the JSON parameters, or a bare command code paired with a
 * chosen decoder. sendFrame is a generic path that packs raw bytes and five integers into a
 * PinpadFrame. Each call makes a new CommandExecutor, but all of them queue work on the same
 * per-channel command thread held by ExecutorRegistry.
 */
package com.pos.pinpad.command;

import com.pos.sdk.peripheral.device.DeviceType;
import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.google.gson.Gson;
import com.pos.transport.Channel;
import com.pos.transport.CommandExecutor;
import com.renvatec.ContentPacket;
import com.renvatec.Packet;
import com.renvatec.RawFrame;
import com.renvatec.SingleByteFrame;

public class PinpadCommandProcessor extends PinpadCommandBase {

    public PinpadCommandProcessor(Channel channel) {
        // connection, type and name are inherited from Peripheral; every executor created below
        // sends on this connection.
        connection = channel;
        type = DeviceType.PINPAD;
        name = "PINPAD";
    }

    @Override
    public String dispatch(PinpadOperation operation, String params) {
        String result = null;
        // An operation with no case, such as VALUEOFKEYBROADECHO, leaves result null, and that
        // null is returned.
        switch (operation) {
            case PPDISPTEXT:
                result = new CommandExecutor(connection).sendCommand(new DisplayTextCommand(this, params));
                break;
            case PPSCRCLR:
                // Screen clear takes no parameters, so params is not read and the command code is
                // wrapped directly in a RawFrame.
                result = new CommandExecutor(connection).sendCommand(new RawFrame(NexgoPackage.CMD_1B47), new Packet());
                break;
            case SETSUPPORTPINLEN:
                result = new CommandExecutor(connection).sendCommand(new PinLenCommand(this, params));
                break;
            case DESBYTMSKEY:
                result = new CommandExecutor(connection).sendCommand(new MasterKeyCommand(this, params));
                break;
            case GETEXTERNALPINPADSTATE:
                result = new CommandExecutor(connection).sendCommand(new RawFrame(NexgoPackage.CMD_D1D1), new ContentPacket());
                break;
            case PPSETEXORIN: {
                result = new CommandExecutor(connection).sendCommand(new ExorInCommand(this,params));
            }
                break;
            case KEYBROADECHO:{
                // params must be a JSON number here, such as 1; Gson converts it to the int that
                // is passed to SingleByteFrame together with CMD_1BD2.
                int status = new Gson().fromJson(params, int.class);
                result = new CommandExecutor(connection).sendCommand(new SingleByteFrame(NexgoPackage.CMD_1BD2,status), new Packet());
            }
                break;
        }
        return result;
    }

    /**
     * 按指令参数构建密码键盘数据帧并发送，应答由 PinpadResponse 解析
     */
    @Override
    public String sendFrame(byte[] data,int field1, int field2, int field3, int field4, int field5) {
        // field1 becomes the frame's command code, field2 and field3 its two parameter bytes, and
        // field4 and field5 the low and high halves of its flag byte; the byte array becomes the
        // 20-byte body.
        return new CommandExecutor(connection).sendCommand(new PinpadFrame(this, field1, field2, field3, field4, field5, data ), new PinpadResponse());
    }

}
