/*
 * Facade over the terminal's peripherals. The constructor registers an MposDriver on the transport
 * chosen by channelMode, picks the first registered device of each type, turns keyboard echo off
 * when a pinpad exists, and then starts a ResponseLoop thread. Each command method clears the USB
 * buffer when channelMode is 1, sends a JSON request to one device and parses its JSON reply with
 * a Gson type token. The exact reply {"result":false} marks failure. Packets the device sends on
 * its own come back through transform on the loop thread, which dispatches them to the
 * InstructCallback given to setListener.
 */
package com.b.a.mpos;

import android.util.Log;

import com.pos.sdk.peripheral.device.DeviceType;
import com.pos.sdk.peripheral.device.generic.GenericDevice;
import com.pay.emv.tlv.AbstractCardHandler;
import com.pay.emv.tlv.ApduResponse;
import com.pay.emv.tlv.CommandType;
import com.pay.emv.tlv.KeyParamRequest;
import com.pay.emv.tlv.TerminalConfig;
import com.pay.emv.tlv.TradeTlvBuilder;
import com.b.a.b.a.command.CommandHandler;
import com.b.a.b.a.command.MposCommand;
import com.pos.sdk.core.device.command.MposDriver;
import com.b.a.b.a.command.StatusResponse;
import com.pos.sdk.peripheral.device.display.DisplayBase;
import com.pos.sdk.peripheral.device.display.DisplayCommand;
import com.pos.sdk.peripheral.device.display.MultiLineParams;
import com.pos.pinpad.command.PinpadCommandBase;
import com.pos.pinpad.command.PinpadOperation;
import com.pos.pinpad.command.PinpadResponse;
import com.pos.printer.command.PrinterCommandBase;
import com.pos.sdk.core.manager.DeviceManager2;
import com.pos.transport.TextTransformer;
import com.renvanix.StreamTransport;
import com.renvanix.UsbTransport;
import com.renvatec.BytePair;
import com.renvatec.Packet;
import com.renvatec.ParsedPacket;
import com.renvatec.RawPacket;
import com.pos.sdk.core.util.HexUtil;
import com.pos.sdk.core.util.LogUtil;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Implements TextTransformer so ResponseLoop can hand each received packet string to transform.
 */
public class MposInstructApi implements TextTransformer {

    /**
     * transform calls this without a null check, so setListener has to run before any dispatched
     * packet arrives.
     */
    private InstructCallback listener;
    /**
     * Device handles are filled once in the constructor; each one stays null when DeviceManager2
     * reports no device of its type.
     */
    private CommandHandler mposDevice = null;
    private AbstractCardHandler icCardReader = null;
    private AbstractCardHandler magCardReader = null;
    private PrinterCommandBase printer = null;
    private GenericDevice cashBox = null;
    private DisplayBase posLcd = null;
    private PinpadCommandBase pinpad = null;

    // 通道类型：0 为 StreamTransport，1 为 UsbTransport
    private static int channelMode = 0;

    /**
     * Every call resets channelMode to 0 before returning the holder's shared instance.
     */
    public static MposInstructApi getInstance(){
        channelMode = 0;
        return InstanceHolder.instance;
    }

    /**
     * initDrivers runs first so the driver is registered with DeviceManager2 before the
     * findDevices lookups below query it.
     */
    MposInstructApi() {
        initDrivers();
        mposDevice = findMposDevice();
        icCardReader = getCardReader(DeviceType.IC_CARD);
        magCardReader = getCardReader(DeviceType.MAG_CARD);
        printer = findPrinter();
        cashBox = findCashBox();
        posLcd = findPosLcd();
        pinpad = findPinpad();

        // Runs before the loop starts; skipped if no pinpad device was found.
        if (pinpad != null) setKeyboardEcho(0);

        // A single worker thread runs ResponseLoop with this object as handler, so transform and
        // the listener callbacks run on that thread rather than on the caller's.
        ThreadPoolExecutor executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(1);
        ResponseLoop loop = new ResponseLoop(this, channelMode);
        executor.submit(loop);
    }

    /**
     * Returns the first device of the given type, or null when the list is empty; the constructor
     * uses it for both IC and magnetic readers.
     */
    private AbstractCardHandler getCardReader(final DeviceType type) {
        AbstractCardHandler reader = null;
        List devices = DeviceManager2.getInstance().findDevices(type);
        if (devices.size() != 0) {
            reader = (AbstractCardHandler)devices.get(0);
        }
        return reader;
    }

    /**
     * Mode 0 wraps the stream transport and mode 1 the USB transport; any other value registers no
     * driver.
     */
    private void initDrivers() {
        if (channelMode == 0) {
            MposDriver mposDriver = new MposDriver(StreamTransport.getInstance());
            DeviceManager2.getInstance().register(mposDriver);
        } else if (channelMode == 1) {
            MposDriver mposDriver = new MposDriver(UsbTransport.getInstance());
            DeviceManager2.getInstance().register(mposDriver);
        }
    }

    /**
     * Returns the reply parsed as ApduResponse, or null when the reader answers with the failure
     * string.
     */
    public ApduResponse magCardCommand(int opt, int sw_lmt, int nTimeouts, int ICC_chn) {
        if (channelMode == 1) UsbTransport.getInstance().clearBuffer();

        String value = this.magCardReader.readMagCard(opt, sw_lmt, nTimeouts, ICC_chn);
        LogUtil.info("MposInstructApi", "readMagCard reply length: " + (value == null ? 0 : value.length()));
        if (!value.equals("{\"result\":false}")) {
            Gson gson = new Gson();
            return gson.fromJson(value, new CardResultTypeToken(this).getType());
        } else {
            return null;
        }
    }

    /**
     * Returns the parsed PinpadResponse, or null on the failure string.
     */
    public PinpadResponse pinpadCommand(int opt, int ml, int ksm, int kn, int flag, String p) {
        if (channelMode == 1) UsbTransport.getInstance().clearBuffer();
        // 数据补零或截断至 20 字节
        byte[] data = new byte[20];
        // p is decoded from hex and fitted to exactly 20 bytes: "1234" gives 0x12 0x34 followed by
        // 18 zero bytes, while a 25-byte value keeps only its first 20 bytes.
        byte[] imp = HexUtil.fromHexString(p);
        if (imp.length < 20) {
            System.arraycopy(imp, 0, data, 0, imp.length);
            for (int i = imp.length; i < 20; i++) {
                data[i] = 0;
            }
        } else {
            System.arraycopy(imp, 0, data, 0, 20);
        }
        String value = pinpad.sendFrame(data, opt, ml, ksm, kn, flag);
        LogUtil.debug("MposInstructApi", value);
        if (!value.equals("{\"result\":false}")) {
            Gson gson = new Gson();
            return gson.fromJson(value, new PinpadResultTypeToken(this).getType());
        } else {
            return null;
        }
    }

    /**
     * Sends the config as JSON with START_QPBOC_OPTION and returns the ParsedPacket payload. On
     * failure it returns an empty array, so callers tell outcomes apart by length.
     */
    public byte[] startQpboc(final TerminalConfig config) {
        if (channelMode == 1) UsbTransport.getInstance().clearBuffer();

        String respJson = this.icCardReader.execute(CommandType.START_QPBOC_OPTION, new Gson().toJson(config));
        LogUtil.info("MposInstructApi", respJson);
        if (!respJson.equals("{\"result\":false}")) {
            Gson gson = new Gson();
            ParsedPacket packet = gson.fromJson(respJson, new QpbocResultTypeToken(this).getType());
            return packet.getPayload();
        } else {
            return new byte[]{};
        }
    }

    /**
     * Same flow as startQpboc, but the reply is read as a RawPacket and its raw bytes are
     * returned.
     */
    public byte[] startPboc(TradeTlvBuilder param) {
        if (channelMode == 1) UsbTransport.getInstance().clearBuffer();

        String respJson = this.icCardReader.execute(CommandType.START_PBOC_OPTION, new Gson().toJson(param));
        LogUtil.info("MposInstructApi", respJson);
        if (!respJson.equals("{\"result\":false}")) {
            Gson gson = new Gson();
            RawPacket packet = gson.fromJson(respJson, new PbocResultTypeToken(this).getType());
            return packet.getBytes();
        } else {
            return new byte[]{};
        }
    }

    public StatusResponse getDeviceInfo() {
        if (channelMode == 1) UsbTransport.getInstance().clearBuffer();

        // DEVICE_INFO takes an empty-string argument; the result is null on the failure string.
        String value = this.mposDevice.execute(MposCommand.DEVICE_INFO, "");
        LogUtil.info("MposInstructApi", value);
        if (!value.equals("{\"result\":false}")) {
            Gson gson = new Gson();
            return gson.fromJson(value, new DeviceInfoTypeToken(this).getType());
        } else {
            return null;
        }
    }

    /**
     * Unlike the other commands, this one neither clears the USB buffer nor parses the reply: the
     * raw reply string goes back to the caller.
     */
    public String updateWorkingKey(String keysJson) {
        return this.mposDevice.execute(MposCommand.UPDATE_WORKING_KEY, keysJson);
    }

    public void endPboc(int index) {
        if (channelMode == 1) UsbTransport.getInstance().clearBuffer();

        // The index is narrowed to a byte, so 300 becomes 44 (300 − 256); the reply is only
        // logged.
        KeyParamRequest keyParamRequest = new KeyParamRequest((byte)index);

        String value = this.icCardReader.execute(CommandType.END_PBOC_OPTION, new Gson().toJson(keyParamRequest));
        LogUtil.info("MposInstructApi", value);
    }

    /**
     * The flag is sent as a bare JSON number, for example 0 becomes "0". The method returns the
     * reply Packet's code, or -1 on the failure string.
     */
    public int setKeyboardEcho(int flag) {
        if (channelMode == 1) UsbTransport.getInstance().clearBuffer();

        String result = pinpad.dispatch(PinpadOperation.KEYBROADECHO, new Gson().toJson(flag));
        Log.e("MposInstructApi", result);
        if (!result.equals("{\"result\":false}")) {
            return ((Packet) new Gson().fromJson(result, new KeyboardEchoTypeToken(this).getType())).getCode();
        } else {
            return -1;
        }
    }

    public void setListener(InstructCallback listener) {
        this.listener = listener;
    }

    /**
     * Attaches streams to a transport singleton chosen by mode and independent of channelMode;
     * mode 1 means USB, and every other value falls back to the stream transport.
     */
    public void transfer(int mode, InputStream in, OutputStream out) {
        switch (mode) {
            case 0:
                StreamTransport.getInstance().setStreams(in, out);
                break;
            case 1:
                UsbTransport.getInstance().setStreams(in, out);
                break;
            default:
                StreamTransport.getInstance().setStreams(in, out);
                break;
        }
    }

    /**
     * Unregisters by the transport singleton's hashCode; modes other than 1 target the stream
     * transport, as in transfer.
     */
    public void removeChannel(int mode){
        switch (mode) {
            case 0:
                DeviceManager2.getInstance().unregister(StreamTransport.getInstance().hashCode());
                break;
            case 1:
                DeviceManager2.getInstance().unregister(UsbTransport.getInstance().hashCode());
                break;
            default:
                DeviceManager2.getInstance().unregister(StreamTransport.getInstance().hashCode());
                break;
        }
    }

    /**
     * Same first-match lookup as getCardReader, for the MPOS_XGD device type.
     */
    private CommandHandler findMposDevice() {
        CommandHandler device = null;
        List devices = DeviceManager2.getInstance().findDevices(DeviceType.MPOS_XGD);
        if (devices.size() != 0) {
            device = (CommandHandler)devices.get(0);
        }
        return device;
    }

    private PrinterCommandBase findPrinter() {
        PrinterCommandBase device = null;
        List devices = DeviceManager2.getInstance().findDevices(DeviceType.POS_PRINTER);
        if (devices.size() != 0) {
            device = (PrinterCommandBase)devices.get(0);
        }
        return device;
    }

    private GenericDevice findCashBox() {
        GenericDevice device = null;
        List devices = DeviceManager2.getInstance().findDevices(DeviceType.CASHBOX);
        if (devices.size() != 0) {
            device = (GenericDevice)devices.get(0);
        }
        return device;
    }

    private DisplayBase findPosLcd() {
        DisplayBase device = null;
        List devices = DeviceManager2.getInstance().findDevices(DeviceType.POS_LCD);
        if (devices.size() != 0) {
            device = (DisplayBase) devices.get(0);
        }
        return device;
    }

    private PinpadCommandBase findPinpad() {
        PinpadCommandBase device = null;
        List devices = DeviceManager2.getInstance().findDevices(DeviceType.PINPAD);
        if (devices.size() != 0) {
            device = (PinpadCommandBase)devices.get(0);
        }
        return device;
    }

    /**
     * Sends params as JSON with SHOW_MULTI_LINE to the LCD; the reply is only logged.
     */
    public void printMultiLine(MultiLineParams params) {
        if (channelMode == 1) UsbTransport.getInstance().clearBuffer();

        String value = this.posLcd.render(DisplayCommand.SHOW_MULTI_LINE, new Gson().toJson(params));
        LogUtil.info("MposInstructApi", value);
    }

    // 解析收到的指令包，按指令码分发给回调，返回指令码的十六进制串
    @Override
    public String transform(String output) {
        LogUtil.info("MposInstructApi", "接收到：" + output);
        String ins = "";
        // On the failure string no callback fires and "" is returned, so ResponseLoop leaves its
        // inner loop.
        if (!output.equals("{\"result\":false}")) {
            Gson gson = new Gson();
            BytePair packet = gson.fromJson(output, new InstructResponseTypeToken(this).getType());
            byte[] instruction = packet.getFirst();

            ins = HexUtil.toHexString(instruction);

            LogUtil.info("MposInstructApi", "ins:" + ins);

            byte[] data = packet.getSecond();

            // instruction needs at least two bytes once its first byte matches. Codes not listed
            // here fire no callback but are still returned in ins.
            switch (instruction[0]) {
                // Java bytes are signed, so 0xB1 (177) is cast to match the stored value −79; 0x1c
                // and the second bytes under it fit in a byte and need no cast.
                case (byte) 0xB1: {
                    switch (instruction[1]) {
                        case (byte) 0xd0: {
                            listener.onDataReceived(data);
                            break;
                        }
                        case (byte) 0xd1: {
                            listener.onCardRead(data, 1);
                            break;
                        }
                        case (byte) 0xd2: {
                            listener.onCardRead(data, 0);
                            break;
                        }
                    }
                    break;
                }
                case 0x1c: {
                    switch (instruction[1]) {
                        case 0x0e: {
                            listener.onDataReceived(data);
                            break;
                        }
                        case 0x0b: {
                            listener.onEmvStep(data);
                            break;
                        }
                        case 0x0d: {
                            listener.onCardEject(data);
                            break;
                        }
                        case 0x0f: {
                            listener.onError(data);
                            break;
                        }
                        case 0x08: {
                            listener.onPinInput(data);
                            break;
                        }
                        case 0x05: {
                            listener.onStatusChange(data);
                            break;
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        return ins;
    }


}
