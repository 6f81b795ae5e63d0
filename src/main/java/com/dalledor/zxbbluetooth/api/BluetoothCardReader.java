/*
 * Drives a Bluetooth card reader through one shared instance. Public methods build request
 * payloads and send them with CommandFactory and the inherited sendCommand. Replies reach
 * dispatchResponse, which matches their two-byte command header and passes the body to a parser.
 * Each parser slices fields out of the reply, logs them and reports them to the CardReaderListener
 * stored by setListener, so a listener must be set before commands are issued. A firmware upgrade
 * runs as a loop: each upgrade-status reply makes the reader send the next chunk of
 * firmwareStream, until the stream runs out.
 */
package com.dalledor.zxbbluetooth.api;

import android.content.Context;

import com.dalledor.zxbbluetooth.sdk.BaseCardReader;
import com.dalledor.zxbbluetooth.sdk.ResponseHandler;
import com.dalledor.zxbbluetooth.sdk.codec.CommandFactory;
import com.dalledor.zxbbluetooth.sdk.codec.CryptoUtil;
import com.dalledor.zxbbluetooth.sdk.codec.Logger2;

import cn.common.util.codec.HexUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * <b>蓝牙读卡器API</b><br/>
 */
public class BluetoothCardReader extends BaseCardReader {

    /**
     * Lazily created shared instance; getInstance creates it and the constructor is private.
     */
    private static BluetoothCardReader instance;

    private BluetoothCardReader(Context context) {
        super(context);
        // Runs after the responseHandler field at the bottom of the class has been initialized,
        // because instance field initializers run right after super(context) returns; the field's
        // position in the file does not matter.
        setResponseHandler(responseHandler);
    }

    public static BluetoothCardReader getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            instance = new BluetoothCardReader(context);
        }
        return instance;
    }

    /**
     * Every handler and validation path calls this without a null check, so setListener must come
     * before any command or reply.
     */
    CardReaderListener listener;
    private InputStream firmwareStream;
    private byte[] upgradeToken;

    /**
     * Builds an upgrade frame of 11 bytes plus the content. Byte 0 is the header type,
     * upgradeToken starts at offset 1, the 4-byte address sits at 5-8, and bytes 9-10 hold the
     * length. With null content the frame is just the 11-byte header, and the length bytes are
     * zero.
     */
    private void sendUpgradePacket(byte headerType, byte[] address, int contentLength, byte[] content) {
        byte[] data;
        if (content != null) {
            data = new byte[11 + content.length];
            data[0] = headerType;
            System.arraycopy(upgradeToken, 0, data, 1, upgradeToken.length);
            System.arraycopy(address, 0, data, 5, address.length);
            // Takes only the first two of the four bytes that CryptoUtil.intToBytes produces for
            // the content length.
            System.arraycopy(CryptoUtil.intToBytes(contentLength, 4, false), 0, data, 9, 2);
            System.arraycopy(content, 0, data, 11, content.length);

            // Progress is the address divided by the token, read as integers, times 100. For
            // example, address 512 and token 1024 give 50. It is reported only for frames that
            // carry content.
            int progress = (int) ((((double) HexUtil.bytesToInt(address)) / ((double) HexUtil.bytesToInt(upgradeToken))) * 100);
            listener.onUpgradeProgress(progress);

        } else {
            data = new byte[11];
            data[0] = headerType;
            System.arraycopy(upgradeToken, 0, data, 1, upgradeToken.length);
            System.arraycopy(address, 0, data, 5, address.length);
            System.arraycopy(new byte[2], 0, data, 9, 2);
        }
        // Every upgrade frame goes out under CMD_1_12, the same code whose replies are routed to
        // handleUpgradeStatus.
        sendCommand(CommandFactory.createCommand(CommandCodes.CMD_1_12, data));
    }


    /**
     * Compares only the first two header bytes with each command code. A reply carries the code of
     * the request it answers. A header matching no branch is silently ignored.
     */
    void dispatchResponse(byte[] header, byte[] data) {
        try {
            //接收到请求设备信息的回复
            if (header[0] == CommandCodes.CMD_1_1[0] && header[1] == CommandCodes.CMD_1_1[1]) {
                handleDeviceInfo(data);

                //接收到更新工作密钥的回复
            } else if (header[0] == CommandCodes.CMD_2_2[0] && header[1] == CommandCodes.CMD_2_2[1]) {
                handleKeyUpdateSuccess();

                //接收到读取checkcode的回复
            } else if (header[0] == CommandCodes.CMD_2_3[0] && header[1] == CommandCodes.CMD_2_3[1]) {
                handleCheckCode(data);

                //接收到分散因子更新后的回复
            } else if (header[0] == CommandCodes.CMD_2_4[0] && header[1] == CommandCodes.CMD_2_4[1]) {
                handleDiversifySuccess();

                //接收到开启读卡器的回复
            } else if (header[0] == CommandCodes.CMD_3_4[0] && header[1] == CommandCodes.CMD_3_4[1]) {
                handleCardStatus(data);

                //接收到关闭读卡器的回复
            } else if (header[0] == CommandCodes.CMD_5_16[0] && header[1] == CommandCodes.CMD_5_16[1]) {
                handleCloseReaderSuccess();

                //接收到获取随机数和主账号密文的回复
            } else if (header[0] == CommandCodes.CMD_3_5[0] && header[1] == CommandCodes.CMD_3_5[1]) {
                handleRandomAndCardNo(data);

                //接收到读卡指令读取磁道数据的回复
            } else if (header[0] == CommandCodes.CMD_3_6[0] && header[1] == CommandCodes.CMD_3_6[1]) {
                handleCardInfo(data);

                //接收到读卡指令执行PBOC标准流程，获取PBOC交易的回复
            } else if (header[0] == CommandCodes.CMD_5_3[0] && header[1] == CommandCodes.CMD_5_3[1]) {
                handleEmvData(data);

                //接收到获取PIN密文的回复
            } else if (header[0] == CommandCodes.CMD_85_1[0] && header[1] == CommandCodes.CMD_85_1[1]) {
                handlePinCipher(data);

                //接收到获取MAC密文的回复
            } else if (header[0] == CommandCodes.CMD_85_2[0] && header[1] == CommandCodes.CMD_85_2[1]) {
                handleMac(data);

                //接收到设置终端号后的回复
            } else if (header[0] == CommandCodes.CMD_119_1[0] && header[1] == CommandCodes.CMD_119_1[1]) {
                handleWriteTerminalSuccess();

                //接收到更新主密钥之后的回复
            } else if (header[0] == CommandCodes.CMD_119_2[0] && header[1] == CommandCodes.CMD_119_2[1]) {
                handleWriteMasterKeySuccess();

                //接收到升级状态的回复
            } else if (header[0] == CommandCodes.CMD_1_12[0] && header[1] == CommandCodes.CMD_1_12[1]) {
                handleUpgradeStatus(data);

                //接收到转到升级模式之后的回复
            } else if (header[0] == CommandCodes.CMD_119_0[0] && header[1] == CommandCodes.CMD_119_0[1]) {
                handleUpgradeModeSuccess();

                //接收到蓝牙测试之后的回复
            } else if (header[0] == CommandCodes.CMD_119_7[0] && header[1] == CommandCodes.CMD_119_7[1]) {
                handleBluetoothTestSuccess();
            }
        } catch (Exception e) {
            // Any parsing failure, such as an out-of-range arraycopy on a short reply, ends up
            // here and is reported as error code -7.
            e.printStackTrace();
            listener.onError(-7);
        }
    }

    /**
     * 对PIN进行加密操作
     * @param pin PIN明文
     * @return PIN密文
     */
    private String encryptPin(String pin) {
        // Each PIN character is prefixed with a "0" character. For example, "123456" becomes
        // "010203040506".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pin.length(); i++) {
            builder.append(String.valueOf(0)).append(pin.charAt(i));
        }
        String cipherPin = builder.toString();
        // The bound tests i, not the growing string, so "0F" is appended at every even i from the
        // start length up to 26. A 12-character start gains 8 pairs and ends at 28 characters. A
        // start that is already 28 or longer gains nothing.
        for (int i = cipherPin.length(); i < 28; i++) {
            if (i % 2 == 0) {
                cipherPin += "0F";
            }
        }
        // Prepends the hex of the 2-byte encoding of the PIN's character count, so a 6-digit PIN
        // gives 32 hex characters (16 bytes) before encryption.
        cipherPin = HexUtil.bytesToHex(HexUtil.intToBytes(pin.length(), 2, false)) + cipherPin;
        Logger2.debug("PIN_BLOCK = ******");
        byte[] s = HexUtil.hexToBytes(cipherPin);
        // Encrypts with a fixed key literal through CryptoUtil.encrypt and returns the result as
        // hex, which requestPinEncryption then measures and sends.
        cipherPin = CryptoUtil.encrypt(HexUtil.hexToBytes("1111111122222222"), s);
        Logger2.debug("cipherPin = " + cipherPin);
        return cipherPin;
    }


    /**
     * 处理设备信息
     * @param response 设备信息
     */
    private void handleDeviceInfo(byte[] response) throws UnsupportedEncodingException {
        // The reply is three length-prefixed fields (hardware version, software version, serial
        // number) followed by 2 battery bytes. Each length byte is masked to 0-255. For example, a
        // hardware length of 3 puts the software length byte at offset 4.
        int hardwarLength = response[0] & 0xff;
        byte[] hardwarVersionArr = new byte[hardwarLength];
        System.arraycopy(response, 1, hardwarVersionArr, 0, hardwarLength);

        int softwareLength = response[1 + hardwarLength] & 0xff;
        byte[] softwarVersionArr = new byte[softwareLength];
        System.arraycopy(response, 1 + hardwarLength + 1, softwarVersionArr, 0, softwareLength);

        int terminalSn = response[1 + hardwarLength + 1 + softwareLength] & 0xff;
        byte[] terminalSnArr = new byte[terminalSn];
        System.arraycopy(response, 1 + hardwarLength + 1 + softwareLength + 1, terminalSnArr, 0, terminalSn);

        byte[] batteryArr = new byte[2];
        // The battery bytes come right after the serial number, with no length prefix, and are
        // turned into an int by HexUtil.bytesToInt.
        System.arraycopy(response, 1 + hardwarLength + 1 + softwareLength + 1 + terminalSn, batteryArr, 0, batteryArr.length);

        Logger2.debug("设备版本号 = " + new String(hardwarVersionArr, "UTF-8"));
        Logger2.debug("固件版本号 = " + new String(softwarVersionArr, "UTF-8"));
        Logger2.debug("设备序列号 = " + new String(terminalSnArr, "UTF-8"));
        Logger2.debug("电量 = " + HexUtil.bytesToInt(batteryArr));
        Logger2.error("监听器 = " + listener);
        listener.setDeviceInfo(new String(hardwarVersionArr, "UTF-8"), new String(softwarVersionArr, "UTF-8"),
                new String(terminalSnArr, "UTF-8"), HexUtil.bytesToInt(batteryArr));
    }


    /**
     * 处理checkcode
     * @param response checkcode
     */
    private void handleCheckCode(byte[] response) {
        // The whole reply body is passed on as hex, uninterpreted.
        String checkCode = HexUtil.bytesToHex(response);
        Logger2.debug("Checkcode = " + checkCode);
        listener.onCheckCode(checkCode);
    }

    /**
     * 处理读卡器状态
     * @param response 读卡器状态
     */
    private void handleCardStatus(byte[] response) {
        Logger2.debug("读卡状态码 = " + HexUtil.bytesToHex(response));
        // The reader's status bytes are passed to onReadCard as hex, without any check.
        listener.onReadCard(HexUtil.bytesToHex(response));
    }

    /**
     * 已过时：处理随机数和主账号密文
     * @param response 随机数和主账号密文
     */
    @Deprecated
    private void handleRandomAndCardNo(byte[] response) {
        // Layout: 8 random bytes, one length byte at offset 8, then that many encrypted
        // card-number bytes from offset 9.
        byte[] randomArr = new byte[8];
        System.arraycopy(response, 0, randomArr, 0, 8);
        int cardNoLength = response[8] & 0xff;
        byte[] cardNoArr = new byte[cardNoLength];
        System.arraycopy(response, 9, cardNoArr, 0, cardNoLength);
        Logger2.debug("随机数 = " + HexUtil.bytesToHex(randomArr));
        Logger2.debug("加密卡号 = " + HexUtil.bytesToHex(cardNoArr));
        listener.onRandomAndCardNo(HexUtil.bytesToHex(randomArr), HexUtil.bytesToHex(cardNoArr));
    }

    /**
     * 处理磁道数据
     * @param response 磁道数据
     */
    private void handleCardInfo(byte[] response) throws UnsupportedEncodingException {
        // Fixed layout: 19 account bytes, decoded as UTF-8 and trimmed; 8 random bytes at 19; the
        // track-2 length at 27 and track-2 data from 28; then the track-3 length and track-3 data.
        byte[] mainAccountArr = new byte[19];
        System.arraycopy(response, 0, mainAccountArr, 0, 19);
        byte[] randomArr = new byte[8];
        System.arraycopy(response, 19, randomArr, 0, 8);
        int track2Length = response[27]&0xff;
        byte[] track2Arr = new byte[track2Length];
        System.arraycopy(response, 28, track2Arr, 0, track2Length);
        int track3Length = response[28+track2Length]&0xff;
        byte[] track3Arr =new byte[track3Length];
        System.arraycopy(response, 28+track2Length+1, track3Arr, 0, track3Length);

        // Skips one byte after track 3. For example, track-2 length 20 and track-3 length 0 put
        // the track-3 length at 48 and index at 50.
        int index = 28 + track2Length + 1 + track3Length + 1;
        byte[] expireDateArr = new byte[6];
        byte[] serviceCodeArr = new byte[1];

        // Expiry (6 bytes) and service code (1 byte) are read only when the reply extends past
        // index. Otherwise both stay zero-filled and are still passed to the listener as strings.
        if (index < response.length) {
            System.arraycopy(response, index, expireDateArr, 0, 6);
            System.arraycopy(response, index+6, serviceCodeArr, 0, 1);
        }

        String mainAccountPilot = new String(mainAccountArr, "UTF-8");
        String mainAccount = mainAccountPilot.trim();
        Logger2.debug("主账号 = " + mainAccount);
        Logger2.debug("随机数 = " + HexUtil.bytesToHex(randomArr));
        Logger2.debug("二磁道数据密文 = " + HexUtil.bytesToHex(track2Arr));
        Logger2.debug("三磁道数据密文 = " + HexUtil.bytesToHex(track3Arr));
        Logger2.debug("卡有效期 = " + new String(expireDateArr));
        Logger2.debug("服务代码 = " + new String(serviceCodeArr));
        listener.onReadTrackData(mainAccount, HexUtil.bytesToHex(randomArr), HexUtil.bytesToHex(track2Arr), HexUtil.bytesToHex(track3Arr), new String(expireDateArr), new String(serviceCodeArr));
    }

    /**
     * 处理EMV标准流程之后的数据
     * @param response EMV标准流程之后的数据
     */
    private void handleEmvData(byte[] response) {
        // Fixed prefix: 1 result byte, 7 timestamp bytes at 1-7 and 8 random bytes at 8-15. Byte
        // 16 is not read.
        byte[] resultArr = new byte[1];
        System.arraycopy(response, 0, resultArr, 0, 1);
        byte[] terminalTimeStampArr = new byte[7];
        System.arraycopy(response, 1, terminalTimeStampArr, 0, 7);
        byte[] randomArr = new byte[8];
        System.arraycopy(response, 8, randomArr, 0, 8);
        // A result of FF or FE takes the failure branch, which reports only the result and nulls.
        // Any other result is parsed as a full transaction record.
        if (!HexUtil.bytesToHex(resultArr).equals("FF") && !HexUtil.bytesToHex(resultArr).equals("FE")) {
            int cardNoLength = response[17] & 0xff;
            byte[] cardNoArr = new byte[cardNoLength];
            System.arraycopy(response, 18, cardNoArr, 0, cardNoLength);
            // After the card number, 2 bytes are skipped before the card serial's length byte.
            // Likewise, 2 bytes are skipped before the validity length and 1 byte before the
            // track-2 length.
            int cardSnLength = response[18 + cardNoLength + 2] & 0xff;
            byte[] cardSnArr = new byte[cardSnLength];
            System.arraycopy(response, 18 + cardNoLength + 2 + 1, cardSnArr, 0, cardSnLength);
            int cardVaildLength = response[18 + cardNoLength + 2 + 1 + cardSnLength + 2] & 0xff;
            byte[] cardVaildArr = new byte[cardVaildLength];
            System.arraycopy(response, 18 + cardNoLength + 2 + 1 + cardSnLength + 2 + 1, cardVaildArr, 0, cardVaildLength);
            int track2Length = response[18 + cardNoLength + 2 + 1 + cardSnLength + 2 + 1 + cardVaildLength + 1] & 0xff;
            byte[] track2Arr = new byte[track2Length];
            System.arraycopy(response, 18 + cardNoLength + 2 + 1 + cardSnLength + 2 + 1 + cardVaildLength + 1 + 1, track2Arr, 0, track2Length);
            byte[] track55Length = new byte[2];
            track55Length[0] = response[18 + cardNoLength + 2 + 1 + cardSnLength + 2 + 1 + cardVaildLength + 1 + 1 + track2Length];
            track55Length[1] = response[18 + cardNoLength + 2 + 1 + cardSnLength + 2 + 1 + cardVaildLength + 1 + 1 + track2Length + 1];
            // The field-55 length is the only two-byte length in the record; the others are single
            // bytes masked to 0-255.
            int track55BodyLength = HexUtil.bytesToInt(track55Length);
            byte[] track55body = new byte[track55BodyLength];
            System.arraycopy(response, 18 + cardNoLength + 2 + 1 + cardSnLength + 2 + 1 + cardVaildLength + 1 + 1 + track2Length + 2, track55body, 0, track55BodyLength);
            String track55Data = HexUtil.bytesToHex(track55body);
            // Field 55 is cut just before the first place its hex text contains "5F34". If that
            // text is absent, the whole body is kept.
            int index = track55Data.indexOf("5F34");
            byte[] valueArr;
            if (index != -1)
                valueArr = HexUtil.hexToBytes(track55Data.substring(0, index));
            else
                valueArr = HexUtil.hexToBytes(track55Data);

            Logger2.debug("执行结果 = " + HexUtil.bytesToHex(resultArr));
            Logger2.debug("终端交易时间 = " + HexUtil.bytesToHex(terminalTimeStampArr));
            Logger2.debug("随机数 = " + HexUtil.bytesToHex(randomArr));
            Logger2.debug("主账号 = " + CryptoUtil.formatCardNo(HexUtil.bytesToHex(cardNoArr)));
            Logger2.debug("IC卡序列号 = " + HexUtil.bytesToHex(cardSnArr));
            Logger2.debug("卡有效期 = " + HexUtil.bytesToHex(cardVaildArr));
            Logger2.debug("等效二磁数据密文 = " + HexUtil.bytesToHex(track2Arr));
            Logger2.debug("55域数据 = " + HexUtil.bytesToHex(valueArr));
            listener.onReadQpbocData(HexUtil.bytesToHex(resultArr), HexUtil.bytesToHex(terminalTimeStampArr), HexUtil.bytesToHex(randomArr),
                    CryptoUtil.formatCardNo(HexUtil.bytesToHex(cardNoArr)), HexUtil.bytesToHex(cardSnArr), HexUtil.bytesToHex(cardVaildArr), HexUtil.bytesToHex(track2Arr), HexUtil.bytesToHex(valueArr));
        } else {
            Logger2.error("执行结果 = " + HexUtil.bytesToHex(resultArr));
            // On failure every field except the result is null, so listeners must check the result
            // before using the others.
            listener.onReadQpbocData(HexUtil.bytesToHex(resultArr), null, null, null, null, null, null, null);
        }
    }

    /**
     * 处理PIN密文
     * @param response PIN密文
     */
    private void handlePinCipher(byte[] response) {
        // Same layout as the MAC reply: 8 random bytes, a length byte at 8, then the PIN
        // ciphertext from offset 9.
        byte[] randomArr = new byte[8];
        System.arraycopy(response, 0, randomArr, 0, 8);
        int cipherLength = response[8] & 0xff;
        byte[] cipherArr = new byte[cipherLength];
        System.arraycopy(response, 9, cipherArr, 0, cipherLength);
        Logger2.debug("随机数 = " + HexUtil.bytesToHex(randomArr));
        Logger2.debug("PIN密文数据 = " + HexUtil.bytesToHex(cipherArr));
        listener.onReadPin(HexUtil.bytesToHex(randomArr), HexUtil.bytesToHex(cipherArr));
    }

    /**
     * 处理工作密钥更新成功
     */
    private void handleKeyUpdateSuccess() {
        Logger2.debug("工作密钥更新成功！");
        listener.onUpdateWorkKey();
    }

    /**
     * 处理MAC密文
     * @param response MAC密文
     */
    private void handleMac(byte[] response) {
        // Layout: 8 random bytes, a length byte at offset 8 (0-255), then that many MAC bytes from
        // offset 9.
        byte[] randomArr = new byte[8];
        System.arraycopy(response, 0, randomArr, 0, 8);
        int macLength = response[8] & 0xff;
        byte[] macArr = new byte[macLength];
        System.arraycopy(response, 9, macArr, 0, macLength);
        Logger2.debug("随机数 = " + HexUtil.bytesToHex(randomArr));
        Logger2.debug("MAC = " + HexUtil.bytesToHex(macArr));
        listener.onReadMac(HexUtil.bytesToHex(randomArr), HexUtil.bytesToHex(macArr));
    }

    /**
     * 处理设置分散因子成功
     */
    private void handleDiversifySuccess() {
        Logger2.debug("设置分散因子成功！");
        listener.onSetDiversifyFactor();
    }

    /**
     * 处理升级状态
     * @param response 升级状态
     */
    private void handleUpgradeStatus(byte[] response) throws IOException {
        // Byte 0 is the upgrade stage. Bytes 1-2 are a status that is hex-encoded and then turned
        // into ASCII by CryptoUtil.hexToAscii before being compared with "00", "01", "02" and
        // "04". Any other status gets no callback.
        byte[] resultArr = new byte[2];
        System.arraycopy(response, 1, resultArr, 0, resultArr.length);
        String result = HexUtil.bytesToHex(resultArr);
        result = CryptoUtil.hexToAscii(result);
        if (result.equals("00")) {
            byte[] chunk = new byte[1024];
            // Stages other than 1, 2 or 3 do nothing, so the upgrade stalls without a callback.
            switch (response[0]) {
                case 1:
                    // Reads up to 1024 bytes. The length sent is the count actually read, so a
                    // short final read sends a short packet.
                    int firstLength = firmwareStream.read(chunk);
                    if (firstLength != -1) {
                        Logger2.info("升级中");
                        byte[] firmware = new byte[firstLength];
                        System.arraycopy(chunk, 0, firmware, 0, firstLength);
                        // The first data packet always goes to address zero.
                        sendUpgradePacket((byte) 0x02, new byte[4], firstLength, firmware);
                    } else {
                        Logger2.info("升级结束");
                        sendUpgradePacket((byte) 0x03, new byte[4], 0, null);
                    }
                    break;
                case 2:
                    int nextLength = firmwareStream.read(chunk);

                    if (nextLength != -1) {
                        Logger2.info("升级中");
                        byte[] address = new byte[4];
                        // Later packets use the 4-byte address found at offset 23 of the status
                        // reply, so the reply must be at least 27 bytes long.
                        System.arraycopy(response, 23, address, 0, address.length);
                        byte[] firmware = new byte[nextLength];
                        System.arraycopy(chunk, 0, firmware, 0, nextLength);
                        sendUpgradePacket((byte) 0x02, address, nextLength, firmware);
                    } else {
                        Logger2.error("升级结束");
                        // When the stream runs out, a type-0x03 frame with no content tells the
                        // reader that the data has ended. The reader's stage-3 reply then finishes
                        // the upgrade.
                        sendUpgradePacket((byte) 0x03, new byte[4], 0, null);
                    }
                    break;
                case 3:
                    Logger2.info("升级结束---成功！");
                    // Clears the upgrade state, so another upgrade needs a new stream and token
                    // before it starts.
                    firmwareStream = null;
                    upgradeToken = null;
                    listener.onUpgradeResult(true, null);
            }
        } else if (result.equals("01")) {
            Logger2.error("参数错误");
            listener.onUpgradeResult(false, "01");
        } else if (result.equals("02")) {
            Logger2.error("命令失败");
            listener.onUpgradeResult(false, "02");
        } else if (result.equals("04")) {
            Logger2.error("非法命令序列");
            listener.onUpgradeResult(false, "04");
        }
    }

    /**
     * 处理关闭读卡器成功
     */
    private void handleCloseReaderSuccess() {
        Logger2.debug("关闭读卡器成功！");
        listener.onCloseReader();
    }

    /**
     * 已过时：处理写终端号成功
     */
    @Deprecated
    private void handleWriteTerminalSuccess() {
        Logger2.debug("写终端号成功！");
        listener.onWriteTerminalNo();
    }

    /**
     * 已过时：处理写密钥成功
     */
    @Deprecated
    private void handleWriteMasterKeySuccess() {
        Logger2.debug("写主密钥成功！");
        listener.onWriteMasterKey();
    }

    /**
     * 已过时：处理切换升级模式成功
     */
    @Deprecated
    private void handleUpgradeModeSuccess() {
        Logger2.debug("切换至升级模式成功！");
        listener.onUpgradeMode();
    }

    /**
     * 处理蓝牙通讯测试成功
     */
    private void handleBluetoothTestSuccess() {
        Logger2.debug("蓝牙通讯测试成功！");
        listener.onBluetoothTest();
    }

    /**
     * 【返回结果：setDeviceInfo】请求设备软硬件信息
     * <p>请求设备的软硬件信息</p>
     */
    public void queryDeviceInfo() {
        Logger2.debug("=====获取设备信息=====");
        // Sends with no payload. The reply is parsed by handleDeviceInfo.
        sendCommand(CommandFactory.createCommand(CommandCodes.CMD_1_1, null));
    }

    /**
     * 【返回结果：onReadCard】1.开启读卡器，POS需发送此命令开启读卡器读取卡信息<br/>
     *
     * @param workKeyType 工作密钥分散方式，0-255
     * @param encryptType 加密算法
     */
    public void openCardReader(int workKeyType, int encryptType) {
        // Only workKeyType is range-checked. encryptType is cast to a byte, so only its low 8 bits
        // are sent; for example, 257 becomes 1.
        if (workKeyType < 0 || workKeyType > 255) {
            Logger2.error("开启读卡器-输入参数长度错误");
            listener.onError(-8);
            return;
        }
        byte[] responseBody = {(byte) workKeyType, (byte) encryptType};
        Logger2.debug("=====开启读卡器=====");
        sendCommand(CommandFactory.createCommand(CommandCodes.CMD_3_4, responseBody));
    }

    public void setListener(CardReaderListener listener) {
        // Stores the listener both in the base class and in this class's field, which is the one
        // the handlers here use.
        super.setListener(listener);
        this.listener = listener;
    }

    /**
     * 【返回结果：onReadPin】请求PIN密文<br/>
     */
    public void requestPinEncryption(String pin) {

        // The PIN is encrypted before anything is sent. A null pin throws a NullPointerException
        // from encryptPin.
        String encryptPin = encryptPin(pin);
        // Length prefix: the ciphertext's byte count (half its hex length), encoded as 2 bytes by
        // CryptoUtil.intToHex.
        String pinLength = CryptoUtil.intToHex(encryptPin.length() / 2, 2, false);
        Logger2.debug("=====加密PIN=====");

        sendCommand(CommandFactory.createCommand(CommandCodes.CMD_85_1,
                HexUtil.hexToBytes(pinLength + encryptPin)));
    }

    /**
     * 【返回结果：onReadQpbocData】读取PBOC交易数据<br/>
     *
     * @param customNo    自定义域，最多12位
     * @param randomNum   平台随机数，14位
     * @param processType 处理类型
     */
    public void readPbocData(String customNo, String randomNum, int processType) {
        // customNo may be at most 12 characters and randomNum must be exactly 14; otherwise error
        // -8 is reported and nothing is sent. A null argument throws a NullPointerException here
        // instead.
        if (customNo.length() <= 12 && randomNum.length() == 14) {
            String customNoPiort = CryptoUtil.padHex(customNo, 6, false);
            StringBuilder builder = new StringBuilder();
            // Payload: customNo padded by CryptoUtil.padHex to width 6, the 14 random-number
            // characters, then processType as a single byte.
            builder.append(customNoPiort).append(randomNum).append(HexUtil.bytesToHex(HexUtil.intToBytes(processType, 1)));
            Logger2.debug("=====执行PBOC标准流程，获取PBOC交易数据=====");
            sendCommand(CommandFactory.createCommand(CommandCodes.CMD_5_3, HexUtil.hexToBytes(builder.toString())));
        } else {
            listener.onError(-8);
        }
    }

    /**
     * 【返回结果：onUpdateWorkKey】更新工作密钥<br/>
     *
     * @param pikCipher 终端个人密钥密文，40位，为null时不更新
     * @param tdkCipher 终端数据密钥密文，40位，为null时不更新
     * @param macCipher 终端MAC密钥密文，40位，为null时不更新
     */
    public void updateWorkKey(String pikCipher, String tdkCipher, String macCipher) {
        // Each key must be either null or exactly 40 hex characters; any other length rejects the
        // whole request with error -8.
        if ((pikCipher != null && pikCipher.length() != 40) || (tdkCipher != null && tdkCipher.length() != 40) || (macCipher != null && macCipher.length() != 40)) {
            Logger2.error("更新工作密钥-输入参数长度错误");
            listener.onError(-8);
            return;
        }

        StringBuilder builder = new StringBuilder();
        // Each key becomes "00" when absent or "10" followed by its 40 characters. For example,
        // only pikCipher set gives 21 + 1 + 1 = 23 payload bytes.
        builder.append(pikCipher == null ? "00" : "10" + pikCipher)
                .append(tdkCipher == null ? "00" : "10" + tdkCipher)
                .append(macCipher == null ? "00" : "10" + macCipher);
        Logger2.debug("=====更新工作密钥=====");
        sendCommand(CommandFactory.createCommand(CommandCodes.CMD_2_2, HexUtil.hexToBytes(builder.toString())));
    }

    @Override
    public void setConnectionState(boolean isConnect) {
        super.setConnectionState(isConnect);
    }

    /**
     * 【返回结果：onCloseReader】1.关闭读卡器，POS需发送此命令关闭读卡器读取<br/>
     */
    public void closeCardReader() {
        Logger2.debug("=====关闭读卡器=====");
        // Uses the two-argument sendCommand overload with true; no other request in this class
        // does this.
        sendCommand(CommandFactory.createCommand(CommandCodes.CMD_5_16, null), true);
    }

    /**
     * 【返回结果：onReadTrackData】1.读取磁道数据，POS需发送此命令读取磁道数据<br/>
     */
    public void readMagneticData() {
        Logger2.debug("=====读取磁道数据=====");
        // Sends with no payload. The reply under CMD_3_6 is parsed by handleCardInfo.
        sendCommand(CommandFactory.createCommand(CommandCodes.CMD_3_6, null));
    }

    /**
     * Handed to the base class in the constructor; it is initialized before the constructor body
     * runs.
     */
    private ResponseHandler responseHandler = new ResponseCallback(this);
}
