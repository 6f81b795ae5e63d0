package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zaldalia.p27.lib.codec.ByteUtils2;
import com.zaldalia.p27.lib.swiper.CdcSwiperController;

public class SwiperHandler extends Handler {
    final CdcSwiperController controller;

    public SwiperHandler(CdcSwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                CdcSwiperController.getCallback(controller).onOpen();
                break;
            case 1002:
                CdcSwiperController.setBusy(controller, false);
                CdcSwiperController.getCallback(controller).onStart();
                break;
            case 1003:
                CdcSwiperController.setBusy(controller, false);
                CdcSwiperController.getCallback(controller).onError();
                break;
            case 1004:
                CdcSwiperController.setBusy(controller, false);
                ByteUtils2.logDebugMessage("CDCSwiperController", "DcConstant.STATE_DISCONNECTED");
                CdcSwiperController.getCallback(controller).onDisconnected();
                break;
            case 1014:
                CdcSwiperController.setBusy(controller, false);
                CdcSwiperController.processOpenDevice(controller, CdcSwiperController.getResultMap(controller));
                break;
            case 1021:
                CdcSwiperController.setBusy(controller, true);
                new Thread(new CardReadTask(this)).start();
                break;
            case 1022:
                CdcSwiperController.setBusy(controller, false);
                CdcSwiperController.setCardInfoMap(controller,
                        CdcSwiperController.readTrackInfo(controller, CdcSwiperController.getResultMap(controller)));
                if (CdcSwiperController.getCardInfoMap(controller) != null) {
                    CdcSwiperController.setPinMode(controller, '\u0001');
                    CdcSwiperController.getCallback(controller).onCardInfo(CdcSwiperController.getCardInfoMap(controller));
                }
                break;
            case 1025:
                CdcSwiperController.setBusy(controller, true);
                new Thread(new TransactionTask(this)).start();
                break;
            case 1026:
                CdcSwiperController.setBusy(controller, false);
                CdcSwiperController.setCardInfoMap(controller,
                        CdcSwiperController.readPBOCTransTLV(controller, CdcSwiperController.getResultMap(controller)));
                if (CdcSwiperController.getCardInfoMap(controller) != null) {
                    CdcSwiperController.setPinMode(controller, '\u0002');
                    CdcSwiperController.getCardInfoMap(controller).put("ICCARDFLAG", "01");
                    CdcSwiperController.getCallback(controller).onCardInfo(CdcSwiperController.getCardInfoMap(controller));
                }
                break;
            case 1063:
                ByteUtils2.logDebugMessage("CDCSwiperController", "DcConstant.STATE_SCAN_SUCCESS");
                CdcSwiperController.getCallback(controller).onScanned(CdcSwiperController.getScannedDevices(controller));
                break;
            case 1064:
                ByteUtils2.logDebugMessage("CDCSwiperController", "DcConstant.STATE_SCAN_OVER");
                CdcSwiperController.getCallback(controller).onScanOver();
                break;
            default:
                break;
        }
    }
}
