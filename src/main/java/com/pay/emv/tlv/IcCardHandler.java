/*
 * Drives the IC card reader over a Channel. execute picks a device command by CommandType, turns
 * the JSON payload into a request frame, sends it through a fresh CommandExecutor and returns the
 * executor's string result. Key, AID, attribute and PBOC cases build frames from parsed JSON
 * objects. The M1 cases hand the payload to task objects that build their own frame and decoder.
 * Types not listed reach default and return null.
 */
package com.pay.emv.tlv;

import com.google.gson.Gson;
import com.pos.sdk.peripheral.device.DeviceType;
import com.pos.transport.Channel;
import com.pos.transport.CommandExecutor;
import com.renvatec.BooleanPacket;
import com.renvatec.Packet;
import com.renvatec.ParsedPacket;
import com.renvatec.PrefixedFrame;
import com.renvatec.RawFrame;
import com.renvatec.RawPacket;
import com.renvatec.SingleByteFrame;
import com.renvatec.TextPacket;
import com.renvatec.TypedFrame;
import com.mpos.sdk.device.transport.protocol.code.CommandCode;

public class IcCardHandler
        extends AbstractCardHandler {
    /**
     * Sets the inherited connection, type and name. Each execute call sends through this
     * connection.
     */
    public IcCardHandler(Channel channel) {
        this.connection = channel;
        this.type = DeviceType.IC_CARD;
        this.name = "IC_CARD";
    }

    @Override
    public String execute(CommandType type, String payload) {
        String result = null;

        switch (type) {
            case SET_PUBLIC_KEY:
                // SET_PUBLIC_KEY and SET_AID both send the tag and payload from KeyParamRequest in
                // a TypedFrame; only the command code differs.
                KeyParamRequest cardJson = new Gson().fromJson(payload, KeyParamRequest.class);

                // Handed to TextPacket for decoding. The last two entries are the same text.
                String[] messages = {"操作成功", "参数错误", "其他错误", "其他错误"};

                result = new CommandExecutor(this.connection)
                        .sendCommand(new TypedFrame(CommandCode.SET_PUBLIC_KEY, cardJson.getTag(), cardJson.getPayload()), new TextPacket(messages));
                break;

            case SET_AID:
                cardJson = new Gson().fromJson(payload, KeyParamRequest.class);

                messages = new String[]{"操作成功", "参数错误", "其他错误", "其他错误"};

                result = new CommandExecutor(this.connection)
                        .sendCommand(new TypedFrame(CommandCode.SET_AID, cardJson.getTag(), cardJson.getPayload()), new TextPacket(messages));
                break;

            case SET_ATTRIBUTE:
                cardJson = new Gson().fromJson(payload, KeyParamRequest.class);

                messages = new String[]{"操作成功", "参数错误", "其他错误", "其他错误"};

                result = new CommandExecutor(this.connection)
                        .sendCommand(new PrefixedFrame(CommandCode.SET_ATTRIBUTE, cardJson.getPayload()), new TextPacket(messages));
                break;

            case START_PBOC_OPTION:
                TradeTlvBuilder cardInfo = new Gson().fromJson(payload, TradeTlvBuilder.class);

                messages = new String[]{"操作成功", "参数错误", "无卡", "其他错误"};

                // START_PBOC_OPTION sends the basic TLV and returns the raw reply. The V2 case
                // below sends the full TLV and passes a null decoder.
                result = new CommandExecutor(this.connection).sendCommand(new PrefixedFrame(CommandCode.START_PBOC, cardInfo.buildBasicTlv()), new RawPacket());
                break;

            case START_PBOC_OPTION_V2:
                cardInfo = new Gson().fromJson(payload, TradeTlvBuilder.class);

                result = new CommandExecutor(this.connection).sendCommand(new PrefixedFrame(CommandCode.START_PBOC, cardInfo.buildFullTlv()), null);
                break;

            case SECOND_AUTHORIZE:
                cardJson = new Gson().fromJson(payload, KeyParamRequest.class);
                result = new CommandExecutor(this.connection).sendCommand(new PrefixedFrame(CommandCode.SECOND_AUTHORIZE, cardJson.getPayload()), new ParsedPacket());
                break;

            case END_PBOC_OPTION:
                cardJson = new Gson().fromJson(payload, KeyParamRequest.class);
                // END_PBOC_OPTION uses only the tag of the parsed payload as the argument of its
                // SingleByteFrame.
                result = new CommandExecutor(this.connection).sendCommand(new SingleByteFrame(CommandCode.END_PBOC, cardJson.getTag()), null);
                break;

            case START_QPBOC_OPTION:
                TerminalConfig terminalJson = new Gson().fromJson(payload, TerminalConfig.class);
                // Both QPBOC cases send START_QPBOC. The first builds the frame from
                // TerminalConfig. The V2 case builds it from OnlineResponseBuilder and calls
                // sendCommandWithFlag with true.
                result = new CommandExecutor(this.connection).sendCommand(new PrefixedFrame(CommandCode.START_QPBOC, terminalJson.buildPacket()), new ParsedPacket());
                break;

            case START_QPBOC_OPTIONV2:
                OnlineResponseBuilder onlineJson = new Gson().fromJson(payload, OnlineResponseBuilder.class);
                result = new CommandExecutor(this.connection)
                        .sendCommandWithFlag(new PrefixedFrame(CommandCode.START_QPBOC, onlineJson.buildRequest()), new ParsedPacket(), true);
                break;

            case M1_AUTHORITY:
                // Each M1 case passes the raw JSON to a task that parses it itself and supplies
                // both frame and decoder, so sendCommand takes a single argument here.
                result = new CommandExecutor(this.connection).sendCommand(new AuthorityTask(this, payload));
                break;

            case M1_READBLOCK:
                result = new CommandExecutor(this.connection).sendCommand(new M1ReadBlockTask(this, payload));
                break;

            case M1_WRITEBLOCK:
                result = new CommandExecutor(this.connection).sendCommand(new M1WriteBlockTask(this, payload));
                break;

            case M1_OPERATION:
                result = new CommandExecutor(this.connection).sendCommand(new M1OperationTask(this, payload));
                break;

            case SETTLV:
                // SETTLV and GETPBOCDATA read the payload as a JSON number array such as [1,2,3],
                // which Gson turns straight into bytes.
                byte[] data = new Gson().fromJson(payload, byte[].class);
                result = new CommandExecutor(this.connection)
                        .sendCommand(new PrefixedFrame(CommandCode.SET_TLV, data), new Packet());
                break;

            case CLEARLOG:
                result = new CommandExecutor(this.connection)
                        .sendCommand(new RawFrame(CommandCode.CLEAR_LOG), new BooleanPacket(Boolean.valueOf(true)));
                break;

            case GETPBOCDATA:
                data = new Gson().fromJson(payload, byte[].class);
                result = new CommandExecutor(this.connection)
                        .sendCommand(new PrefixedFrame(CommandCode.GET_PBOC_DATA, data), new TextPacket());
                break;

            case ON_CONFIRM_CARDNO_RESPONSE:
                // Each of the three ON_ response cases reads a bare JSON integer such as 2 and
                // sends it in a SingleByteFrame with a null decoder.
                int i = new Gson().fromJson(payload, Integer.TYPE).intValue();
                result = new CommandExecutor(this.connection).sendCommand(new SingleByteFrame(CommandCode.CONFIRM_CARD_NO_RESPONSE, i), null);
                break;

            case ON_SEL_APP_RESPONSE:
                i = new Gson().fromJson(payload, Integer.TYPE).intValue();
                result = new CommandExecutor(this.connection).sendCommand(new SingleByteFrame(CommandCode.SELECT_APP_RESPONSE, i), null);
                break;

            case ON_SET_CERTVERIFY_RESPONSE:
                i = new Gson().fromJson(payload, Integer.TYPE).intValue();
                result = new CommandExecutor(this.connection).sendCommand(new SingleByteFrame(CommandCode.CERT_VERIFY_RESPONSE, i), null);
                break;

            case ON_CONFIRM_INPUT_PIN:
                // ON_CONFIRM_INPUT_PIN does not use the payload.
                result = new CommandExecutor(this.connection).sendCommand(new RawFrame(CommandCode.CONFIRM_INPUT_PIN), null);
                break;

            default:
                break;
        }

        return result;
    }
}
