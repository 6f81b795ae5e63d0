/*
 * Dispatches each MposCommand to a matching command object and sends it over the channel given at
 * construction. Each send goes through a new CommandExecutor. The executor's string result is
 * returned, and commands without a case return null. getSubDevices builds six peripheral wrappers
 * that all share the same channel.
 */
package com.b.a.b.a.command;

import com.pos.sdk.peripheral.device.DeviceType;
import com.pay.emv.tlv.IcCardHandler;
import com.pay.emv.tlv.MagCardHandler;
import com.pos.sdk.peripheral.device.generic.CashboxDevice;
import com.pos.sdk.peripheral.device.display.PosLcdDisplay;
import com.pos.pinpad.command.PinpadCommandProcessor;
import com.pos.printer.command.PrinterCommand;
import com.pos.transport.Channel;
import com.pos.transport.CommandExecutor;
import com.renvatec.BooleanPacket;
import com.renvatec.PrefixedFrame;
import com.renvatec.RawFrame;
import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.mpos.sdk.device.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MposXgdHandler extends CommandHandler {
    /**
     * connection, type and name are inherited from Peripheral. Every case in execute and every
     * sub-device uses this channel, so it must be set before either method is called.
     */
    public MposXgdHandler(Channel channel) {
        this.connection = channel;
        this.type = DeviceType.MPOS_XGD;
        this.name = "MPOS_XGD";
    }

    @Override
    public String execute(MposCommand cmd, String params) {
        // Stays null for any MposCommand that matches no case below, and that null is what the
        // caller receives.
        String str = null;
        switch (cmd) {
            case SETBAUDRATE:
                // A new CommandExecutor is created for every call, so this handler keeps no
                // executor between commands.
                str = new CommandExecutor(this.connection)
                        .sendCommand(new VersionInfoCommand(this, params));
                break;
            case WRITESERIALPORT:
                // params must be a JSON array of numbers, such as [1,2,3] for three bytes. Gson
                // reads it into the array passed with CMD_C1D2.
                byte[] data = new Gson().fromJson(params, byte[].class);
                // Unlike most cases, this one passes a frame and a decoder separately instead of a
                // single ApduCommand object.
                str = new CommandExecutor(this.connection)
                        .sendCommand(new PrefixedFrame(NexgoPackage.CMD_C1D2, data),
                                new BooleanPacket(Boolean.valueOf(true)));
                break;
            case READSERIALPORT:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new ShortPairCommand(this, params));
                //接受数据
                break;
            case CLEARSERIALPORTBUFFER:
                // Only the command code is sent, with no body bytes, and the reply is decoded by
                // BooleanPacket.
                str = new CommandExecutor(this.connection)
                        .sendCommand(new RawFrame(NexgoPackage.CMD_C1D4), new BooleanPacket(Boolean.valueOf(true)));
                //清空缓存
                break;
            case SET_DATETIME:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new DeviceIdCommand(this, params));
                break;
            case GET_DATETIME:
                // This case and RESET_MPOS, DEVICE_INFO, GET_PK_CERTIFICATE, GET_RECORD_COUNT and
                // GET_TDK build commands from the handler alone, so params is ignored for them.
                str = new CommandExecutor(this.connection)
                        .sendCommand(new StatusQueryTask(this));
                break;
            case RESET_MPOS:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new SuccessStatusCommand(this));
                break;
            case DEVICE_INFO:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new ReaderInitTask(this));
                break;
            case UPDATE_MASTER_KEY:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new KeyUpdateTask(this, params));
                break;
            case UPDATE_WORKING_KEY:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new MultiSlotCommand(this, params));
                break;
            case ENCRYPTION_DECRYPT:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new EncryptTask(this, params));
                break;
            case CALCULATION_MAC:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new CalcMacCommand(this, params));
                break;
            case CHECK_MAC:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new CheckMacCommand(this, params));
                break;
            case DOWNLOAD_PK_SK:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new KeyStatusCommand(this, params));
                break;
            case SET_PK_CERTIFICATE:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new DataWriteCommand(this, params));
                break;
            case GET_PK_CERTIFICATE:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new CertVerifyTask(this));
                break;
            case GET_RECORD_COUNT:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new SimpleTask(this));
                break;
            case GET_RECORD_EXT:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new AesKeyTask(this, params));
                break;
            case GET_RECORD:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new IntParamCommand(this, params));
                break;
            case WRITE_RECORD:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new LogWriteCommand(this, params));
                break;
            // params must be a bare JSON integer, which DeleteRecordCommand parses as the record
            // index.
            case DELETE_RECORD:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new DeleteRecordCommand(this, params));
                break;
            // params is parsed by SetTimeCommand into PinParams, so it must carry the count,
            // duration and interval fields read there.
            case BEEP:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new SetTimeCommand(this, params));
                break;
            case UPDATE_APP_FIRMWARE:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new SignedDataCommand(this, params));
                break;
            // params becomes LedParams, whose four values are each sent as a single byte.
            case SET_LED:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new SetLedCommand(this, params));
                break;
            case DOWNLOAD_FILE:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new RawDataCommand(this, params));
                break;
            case LOADENCRYPTMKEY:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new KeyQueryCommand(this, params));
                break;
            // Differs from CALCULATION_MAC only in the request builder: LongFrameBuilder here,
            // ShortFrameBuilder there.
            case CALCULATION_MAC_NEW:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new CalcMacNewCommand(this, params));
                break;
            case SET_TDK:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new TextCommand(this, params));
                break;
            case GET_TDK:
                str = new CommandExecutor(this.connection)
                        .sendCommand(new UpdateStatusCommand(this));
                break;
        }

        return str;
    }

    @Override
    public List getSubDevices() {
        // The names are scanned in array order and each matches exactly one branch, so the list
        // always holds six wrappers, pin pad first and cash box last.
        List vdev_list = new ArrayList();
        String devList[] = new String[]{"PIN", "Printer", "Display", "MagCard", "ICCard", "Cashbox"};
        List list = Arrays.asList(devList);

        for (int i = 0; i < list.size(); i++) {
            if (((String) list.get(i)).equals("PIN"))
                vdev_list.add(new PinpadCommandProcessor(this.connection));
            else if (((String) list.get(i)).equals("Printer"))
                vdev_list.add(new PrinterCommand(this.connection));
            else if (((String) list.get(i)).equals("Display"))
                vdev_list.add(new PosLcdDisplay(this.connection));
            else if (((String) list.get(i)).equals("MagCard")) {
                // Only the magnetic card entry is logged when it is added.
                LogUtil.log("MPosNexgo", "vdev_list add MagCard");
                vdev_list.add(new MagCardHandler(this.connection));
            } else if (((String) list.get(i)).equals("ICCard"))
                vdev_list.add(new IcCardHandler(this.connection));
            else if (((String) list.get(i)).equals("Cashbox")) {
                vdev_list.add(new CashboxDevice(this.connection));
            }
        }
        return vdev_list;
    }
}
