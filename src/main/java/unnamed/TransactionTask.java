/*
 * Runs the PBOC transaction off the handler thread, started when SwiperHandler receives 1025. It
 * passes the controller's parameter and amount, stores the returned map, then posts 1026.
 */
package unnamed;

import com.zaldalia.p27.lib.codec.ByteUtils2;
import com.zaldalia.p27.lib.swiper.CdcSwiperController;

class TransactionTask implements Runnable {
    final SwiperHandler handler;

    TransactionTask(SwiperHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ByteUtils2.logDebugMessage("CDCSwiperController", "dealPBOCStandTrans before..." + String.valueOf(CdcSwiperController.getParameter(handler.controller)));
        CdcSwiperController.setResultMap(handler.controller, CdcSwiperController.getSwiper(handler.controller).dealPbocTransaction(CdcSwiperController.getParameter(handler.controller), CdcSwiperController.getAmount(handler.controller)));
        // The result map is set before the post, so handling of 1026 in SwiperHandler reads the
        // new map through readPBOCTransTLV.
        CdcSwiperController.getHandler(handler.controller).sendEmptyMessage(1026);
    }
}
