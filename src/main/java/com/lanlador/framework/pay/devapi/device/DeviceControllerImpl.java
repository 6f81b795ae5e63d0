/*
 * Drives a payment terminal through one static device manager that every instance shares. It
 * connects, loads and checks working keys, reads cards, takes PIN entry and encrypts an
 * account-bound PIN value. startEmvTransaction opens the card reader asynchronously and blocks on
 * a DeviceEventWaiter until the reader reports. It then branches on which reader fired: swipe data
 * goes to the listener, contact IC cards start an EMV flow, and contactless cards run a qPBOC
 * transaction. startPinEntry makes a similar swipe-or-IC branch through the ME11 external module.
 * Parameters saved by connect are later reattached by disconnect and read back by getConnParams.
 */
package com.lanlador.framework.pay.devapi.device;

import android.content.Context;
import android.util.Log;

import com.newland.me.ConnUtils;
import com.newland.me.DeviceManager;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.CardResultType;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.OnlinePinConfig;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.external.me11.ME11External;
import com.newland.mtype.module.external.me11.ME11SwipResult;
import com.newland.mtype.util.Dump;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceControllerImpl implements DeviceApi {

    private DeviceLogger logger = DeviceLoggerFactory.getLogger(DeviceControllerImpl.class);

    private static String tag = "";

    public static List productIds = new ArrayList();


    static {
        productIds.add(40707);
        productIds.add(149);
        productIds.add(40758);
        productIds.add(40743);
        productIds.add(40713);
        productIds.add(40759);
        productIds.add(40742);
        productIds.add(24362);
        productIds.add(40730);
        productIds.add(40769);
        productIds.add(156);
        productIds.add(154);
        productIds.add(40734);
        productIds.add(130);
        productIds.add(40755);
        productIds.add(40757);
        productIds.add(40756);
        productIds.add(40706);
        productIds.add(40720);
        productIds.add(132);
        productIds.add(24356);
        productIds.add(24372);
    }

    /**
     * Obtained once at class load and shared by every instance, so state such as the attached
     * device is common to all of them; every device call in this class goes through it.
     */
    private static DeviceManager deviceManager = ConnUtils.getDeviceManager();

    private DeviceControllerImpl(String tag) {
        // tag is static, so the most recent create call sets the string that isConnected locks on
        // for all instances.
        this.tag = tag;
    }

    public static com.lanlador.framework.pay.devapi.device.DeviceApi create(String tag) {
        return new DeviceControllerImpl(tag);
    }

    /**
     * Set by connect and reapplied as the device bundle by disconnect; it stays null until connect
     * has run on this instance.
     */
    private DeviceConnParams connParams;


    /**
     * Turns a finished device event into the event, null or an exception. A successful event comes
     * back unchanged. A user cancel returns null, so callers can treat it as a non-error. Any
     * other failure rethrows the event's RuntimeException, wraps a checked exception in code 1003,
     * or raises code -100 carrying defaultErrCode when no exception is attached.
     */
    private AbstractProcessDeviceEvent checkEvent(AbstractProcessDeviceEvent event, int defaultErrCode) {
        if (!event.isSuccess()) {
            if (!event.isUserCanceled()) {
                if (event.getException() != null) {
                    if (event.getException() instanceof RuntimeException) {
                        throw (RuntimeException) event.getException();
                    } else {
                        throw new DeviceRTException(1003, "open card reader meet error!",
                                event.getException());
                    }
                } else {
                    throw new DeviceRTException(-100, "unknown exception!defaultExCode:" + defaultErrCode);
                }
            } else {
                //user canceled
                event = null;
            }
        }
        return event;
    }

    /**
     * timeout is a mode flag, not a duration: 0 reads tracks two and three, and any other value
     * reads the IC card's track-two equivalent data. Both reads are encrypted with working key
     * keyIndex.
     */
    private SwipResult readSwipResult(Swiper swiperModule, int keyIndex, String encryptModel, int timeout) {
        isConnected();
        if (timeout == 0) {
            return swiperModule.readEncryptResult(new SwiperReadModel[]{SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK},
                    new WorkingKey(keyIndex), encryptModel);
        } else {
            return swiperModule.readEncryptResult(new SwiperReadModel[]{SwiperReadModel.READ_IC_SECOND_TRACK},
                    new WorkingKey(keyIndex), encryptModel);
        }
    }

    /**
     * Opens the ME11 reader for swipe or IC card, reading tracks two and three with working key 4
     * and passing the caller's ASCII amount.
     */
    private ME11SwipResult readME11Card(byte[] amount, long timeout, TimeUnit time_unit) {
        ME11External me11External = (ME11External) deviceManager.getDevice().getExModule("ME11_EXTERNAL");
        return me11External.openCardReader(new ModuleType[]{ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD},
                timeout, time_unit, new SwiperReadModel[]{SwiperReadModel.READ_SECOND_TRACK,
                        SwiperReadModel.READ_THIRD_TRACK}, (byte) -1, "BY_UNIONPAY_MODEL", new WorkingKey(4),
                amount, null, null);
    }

    @Override
    public PinInputEvent inputPin(String cardNo, int timeout, String message) {
        // A null card number is rejected with code 1004 before any device call is made.
        if (cardNo == null) {
            throw new DeviceRTException(1004, "acctHash should not be null!");
        }
        // Uses working key 2, the slot that loadWorkingKey and loadDataKey fill for PININPUT keys.
        // The PIN is bound to cardNo as an account hash and padded with ten 'F' bytes, and a fixed
        // 30 seconds is passed alongside the caller's timeout.
        return ((PinInput) deviceManager.getDevice().getStandardModule(
                ModuleType.COMMON_PININPUT)).startStandardPinInput(new WorkingKey(2),
                PinManageType.MKSK, AccountInputType.USE_ACCT_HASH, cardNo, timeout, new byte[]{
                        'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F'}, true, message, 30,
                TimeUnit.SECONDS);
    }

    /**
     * 读磁道数据
     * timeoutFlag 读卡选项 0 读二磁和三磁 其它 读IC卡二磁等效数据
     */
    @Override
    public SwipResult swipeCard(int timeoutFlag) {
        Swiper swiper = (Swiper) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_SWIPER);
        // Slot 4 holds the DATAENCRYPT key. timeoutFlag passes straight through as
        // readSwipResult's track-mode selector, so 0 reads tracks two and three.
        SwipResult result = this.readSwipResult(swiper, 4, "BY_UNIONPAY_MODEL", timeoutFlag);
        // Any non-success result, including a cancel, surfaces as code 1003 instead of a returned
        // result.
        if (result.getRsltType() != SwipResultType.SUCCESS) {

            throw new DeviceRTException(1003, "交易撤销");
        }

        return result;
    }


    @Override
    public void cancelOperation() {
        // Destroys the shared manager, which affects every instance because the manager is static.
        deviceManager.destroy();
    }





    /**
     * 启动读卡，按读到的卡类型进行刷卡、IC卡或非接交易
     *
     * @param context
     * @param wangPinFlag 为0时给IC卡交易设置联机PIN输入
     * @param cardTypes
     * @param transInfo   读卡时显示的内容
     * @param amount
     * @param timeout
     * @param timeUnit
     * @param cardRule
     * @param lis
     */
    @Override
    public void startEmvTransaction(Context context, int wangPinFlag, OpenCardType[] cardTypes,
                                    String transInfo, final BigDecimal amount,
                                    long timeout, TimeUnit timeUnit,
                                    CardRule cardRule,
                                    EmvListener lis) {


        isConnected();

        // The reader module is looked up on each call; a device without one is rejected with code
        // 1003.
        final CardReader cardReader = (CardReader) deviceManager.getDevice().getStandardModule(
                ModuleType.COMMON_CARDREADER);
        if (cardReader == null) {
            throw new DeviceRTException(1003, "not support read card!");
        }
        //start to read card!
        DeviceEventWaiter waiter = new DeviceEventWaiter(this);
        // openCardReader returns before any card is read, and the waiter is its listener. The
        // await below is what makes this method block until the reader reports.
        cardReader.openCardReader(cardTypes, timeout, timeUnit, transInfo, cardRule, waiter);

        try {
            waiter.await();
        } catch (InterruptedException e) {
            // On interruption the pending read is cancelled and the listener gets onEmvStart, the
            // same callback used for a user cancel.
            cardReader.cancelCardRead();
            lis.onEmvStart();
            return;
        } finally {
            // Runs on every path out of the wait, clearing the LCD once the read has ended or been
            // abandoned.
            stopTransaction();
        }


        // checkEvent throws on failures and returns null on a user cancel, so past this point the
        // event is either successful or null.
        OpenCardReaderEvent readCardEvent = (OpenCardReaderEvent) checkEvent((OpenCardReaderEvent) waiter.event,
                1003);
        if (readCardEvent == null) {
            //user canceled
            lis.onEmvStart();
        } else {
            ModuleType[] types = readCardEvent.getOpenedCardReaders();
            // An empty reader list is treated like a cancel, not an error.
            if (types == null || types.length <= 0) {
                logger.info("start cardreader,but return is none!may user canceled?");
                lis.onEmvStart();
                return;
            }

            // Exactly one reader must have fired; two or more raises code 1003.
            if (types.length > 1) {
                logger.warn("should return only one type of cardread action!but is " + types.length);
                throw new DeviceRTException(1003, "should return only one type of cardread action!but is " + types.length);
            }

            switch (types[0]) {
                case COMMON_SWIPER: {
                    CardResultType readCardType = readCardEvent.getCardResultType();
                    logger.info("========刷卡结果=============" + readCardType.toString());
                    if (readCardType == CardResultType.SWIPE_CARD_FAILED) {
                        throw new DeviceRTException(1003, "swip failed!");
                    }
                    // The reader event only signals that a swipe happened. The encrypted track
                    // data comes from a second read through swipeCard with flag 0, which covers
                    // tracks two and three.
                    SwipResult result = swipeCard(0);
                    if (result.getRsltType() != SwipResultType.SUCCESS) {
                        throw new DeviceRTException(1003,
                                "swip failed:" + result.getRsltType());
                    }


                    lis.onSwipeResult(result, amount, 0);
                    break;
                }
                case COMMON_ICCARD: {
                    EmvModule emvModule = getEmvModule();
                    // A flag of 0 turns on online PIN during the EMV flow: key slot 2, ten 'F'
                    // padding bytes, at most 6 digits and a 30-second timeout. Any other value
                    // sets the config to null.
                    if (wangPinFlag == 0) {
                        // 需要设置一个 OnlinePinConfig
                        OnlinePinConfig onlinePinConfig = new OnlinePinConfig();
                        onlinePinConfig.setWorkingKey(new WorkingKey(2));
                        onlinePinConfig.setPinManageType(PinManageType.MKSK);

                        onlinePinConfig.setPinPadding(new byte[]{'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F'});
                        onlinePinConfig.setDisplayContent("请输入密码:");
                        onlinePinConfig.setTimeout(30);
                        onlinePinConfig.setInputMaxLen(6);
                        onlinePinConfig.setEnterEnabled(true);
                        emvModule.setOnlinePinConfig(onlinePinConfig);
                    } else {
                        emvModule.setOnlinePinConfig(null);
                    }
                    // The listener also serves as the EMV controller's callback, and zero is
                    // passed as startEmv's second amount.
                    emvModule.getEmvTransController(lis).startEmv(amount, new BigDecimal("0"), true);
                    break;
                }
                case COMMON_RFCARD:
                    QPBOCModule qpbocModule = (QPBOCModule) deviceManager.getDevice().getStandardModule(
                            ModuleType.COMMON_QPBOC);
                    // Contactless cards skip the EMV controller; the qPBOC result goes straight to
                    // onTransInfo.
                    EmvTransInfo EcashBalance = qpbocModule.startQPBOC(amount, timeout, timeUnit);
                    lis.onTransInfo(EcashBalance);
                    break;
                default:
                    throw new DeviceRTException(1003,
                            "not support cardreader module:" + types[0]);
            }

        }
    }

    @Override
    public void connect(Context context, String productName,
                        com.newland.mtype.conn.DeviceConnParams connParams, DeviceEventListener listener) {
        /* 初始化设备管理器，并保存连接参数 */
        deviceManager.init(context, productName, connParams, listener);
        // Kept so that disconnect can reattach these parameters to the device as its bundle.
        this.connParams = connParams;
    }

    @Override
    public void loadWorkingKey(WorkingKeyType workingKeyType, byte[] workingKey, byte[] vkey) {
        PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(
                ModuleType.COMMON_PININPUT);
        // Each key type goes to a fixed slot under index 1: DATAENCRYPT to 4, PININPUT to 2 and
        // MAC to 3. Other methods depend on this mapping, with slot 2 used for PIN entry and
        // encryption and slot 4 for track reads. vkey is handed to the SDK call here, not compared
        // locally as in loadDataKey.
        switch (workingKeyType) {
            case DATAENCRYPT:
                pinInput.loadWorkingKeyAndVerify(WorkingKeyType.DATAENCRYPT, 1, 4, workingKey, vkey);
                break;
            case PININPUT:
                pinInput.loadWorkingKeyAndVerify(WorkingKeyType.PININPUT, 1, 2, workingKey, vkey);
                break;
            case MAC:
                pinInput.loadWorkingKeyAndVerify(WorkingKeyType.MAC, 1, 3, workingKey, vkey);
                break;
            default:
                throw new DeviceRTException(1009, "unknown key type!" + workingKeyType);
        }
    }

    /**
     * 通过ME11读卡，按读到的卡类型进行刷卡或IC卡交易
     */
    @Override
    public void startPinEntry(BigDecimal amount, byte[] amountAscii, long timeout, TimeUnit timeUnit,
                              EmvCardCallback callback) {
        ME11SwipResult readResult = readME11Card(amountAscii, timeout, timeUnit);
        ModuleType[] resultMode = readResult.getReadModels();
        // Only the first reported reader is examined.
        if (resultMode[0] == ModuleType.COMMON_SWIPER) {
            if (readResult.getRsltType() != SwipResultType.SUCCESS) {
                throw new DeviceRTException(1003,
                        "swip failed:" + readResult.getRsltType());
            }
            // onCardType is sent before the swipe result or EMV start, so the callback knows which
            // path follows.
            callback.onCardType(ModuleType.COMMON_SWIPER);
            callback.onSwipeResult(readResult, amount, 0);
        } else if (resultMode[0] == ModuleType.COMMON_ICCARD) {
            callback.onCardType(ModuleType.COMMON_ICCARD);
            // IC cards here use the ME11 EMV module, not the standard one that startEmvTransaction
            // uses.
            getMe11EmvModule().getEmvTransController(callback).startEmv(amount, new BigDecimal("0"), true);
        }
    }

    @Override
    public byte[] calcMac(String accountno, String pinblock) {
        byte[] paddingAccount = BcdUtil.toPanField(accountno);
        byte[] paddingPin = BcdUtil.packTrailingDigits(pinblock);
        // The account field and the packed PIN digits are XORed byte by byte. That result is then
        // encrypted in ECB mode with working key 2, the PIN key slot, and an 8-byte zero array as
        // the final argument.
        byte[] input = BcdUtil.xorBytes(paddingAccount, paddingPin);
        return ((PinInput) deviceManager.getDevice().getStandardModule(
                ModuleType.COMMON_PININPUT)).encrypt(
                new WorkingKey(2), EncryptType.ECB, input, new byte[8]);
    }


    @Override
    public void disconnect() {
        // Calls connect on the shared manager, then restores the parameters saved by connect as
        // the device bundle, which is where getConnParams reads them.
        deviceManager.connect();
        deviceManager.getDevice().setBundle(connParams);
    }


    /**
     * 导入工作密钥，并检测KCV
     */
    @Override
    public void loadDataKey(WorkingKeyType workingKeyType, byte[] masterKey, byte[] vkey) {
        PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(
                ModuleType.COMMON_PININPUT);

        // In each case the key is loaded as its requested type into its own slot index.
        byte[] workingKey = null;
        switch (workingKeyType) {
            case DATAENCRYPT:
                workingKey = pinInput.loadWorkingKey(WorkingKeyType.DATAENCRYPT, 1, 4, masterKey);
                break;
            case PININPUT:
                workingKey = pinInput.loadWorkingKey(WorkingKeyType.PININPUT, 1, 2, masterKey);
                break;
            case MAC:
                workingKey = pinInput.loadWorkingKey(WorkingKeyType.MAC, 1, 3, masterKey);
                break;
            default:
                throw new DeviceRTException(1009, "unknown key type!" + workingKeyType);
        }
        // The first four bytes returned by the load serve as the check value. For example,
        // returned bytes A,B,C,D must equal a vkey of exactly A,B,C,D. A mismatch, or a vkey of a
        // different length, throws a RuntimeException showing both values in hex. A returned array
        // shorter than four bytes makes arraycopy throw.
        byte[] vk = new byte[4];
        System.arraycopy(workingKey, 0, vk, 0, vk.length);
        if (!Arrays.equals(vk, vkey)) {
            throw new RuntimeException("failed to check kcv!:[" + Dump.getHexDump(vk) + ","
                    + Dump.getHexDump(vkey) + "]");
        }
    }

    @Override
    public void reset2() {
        // Disconnects the shared manager for all instances.
        deviceManager.disconnect();
    }

    /**
     * 检测设备连接状态
     */
    @Override
    public boolean isConnected() {
        // Locks on the static tag string. A missing manager or device raises a
        // DeviceOutofLineException that is caught at once, so the method logs a warning and
        // returns false instead of throwing. An exception from getDevice itself ends the same way.
        synchronized (tag) {
            try {
                if (deviceManager != null && deviceManager.getDevice() != null) {
                    return true;
                } else {
                    throw new DeviceOutofLineException("未连接设备!");
                }
            } catch (Exception e) {
                Log.w("DeviceControllerImpl", "未连接设备,e:" + e.getMessage());
                return false;
            }
        }
    }

    @Override
    public void stopTransaction() {
        // Only clears the LCD, and skips that when the device reports no LCD module;
        // startEmvTransaction calls this from its finally block.
        LCD lcd = (LCD) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_LCD);
        if (lcd != null) {
            lcd.clearScreen();
        }
    }

    @Override
    public String getSerialNo() {
        DeviceInfo deviceInfo = getDeviceInfo2();
        // The serial number is the CSN field of the attached device's info.
        return deviceInfo.getCSN();
    }

    @Override
    public void clearScreen() {
        if (deviceManager != null && deviceManager.getDevice() != null) {
            // Resets the whole device, not only the LCD, and does nothing when no device is
            // attached.
            deviceManager.getDevice().reset();
        }
    }

    @Override
    public DeviceManager.DeviceConnState getConnState() {
        return deviceManager.getDeviceConnState();
    }

    @Override
    public com.newland.mtype.conn.DeviceConnParams getConnParams() {
        Device device = deviceManager.getDevice();
        // Returns null when no device is attached; otherwise it returns the bundle that disconnect
        // set, cast to DeviceConnParams.
        return device == null ? null : (DeviceConnParams) device.getBundle();
    }

    public DeviceInfo getDeviceInfo2() {
        return deviceManager.getDevice().getDeviceInfo();
    }

    public EmvModule getEmvModule() {
        isConnected();
        // Standard EMV module, used for contact IC cards from the card reader; getMe11EmvModule
        // fetches the ME11 variant instead.
        return (EmvModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_EMV);
    }

    public EmvModule getMe11EmvModule() {
        isConnected();
        return (EmvModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ME11EMV);
    }

}
