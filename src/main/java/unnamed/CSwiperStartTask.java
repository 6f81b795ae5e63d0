package unnamed;

import com.zaldalia.p27.lib.codec.ByteUtils2;
import com.zaldalia.p27.lib.swiper.CdcSwiperController;

public class CSwiperStartTask implements Runnable {
    final CdcSwiperController controller;
    private final long timeoutMs;

    public CSwiperStartTask(CdcSwiperController controller, long timeoutMs) {
        this.controller = controller;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        CdcSwiperController.setPinMode(controller, '\u0003');
        if (CdcSwiperController.getSwiper(controller) != null) {
            CdcSwiperController.setResultMap(controller, CdcSwiperController.getSwiper(controller).startCardSwipe(CdcSwiperController.getPinMode(controller), (int) timeoutMs));
            ByteUtils2.logDebugMessage("CDCSwiperController", "startCSwiper end......");
            CdcSwiperController.getHandler(controller).sendEmptyMessage(1014);
        } else {
            ByteUtils2.logError("CDCSwiperController", "startCSwiper... m_blueManager is null");
        }
    }
}
