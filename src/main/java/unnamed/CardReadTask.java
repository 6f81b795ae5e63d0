/*
 * Runs the blocking card-number read off the handler thread. It stores the result as the
 * controller's result map and posts 1022 afterwards, so SwiperHandler parses the fresh map.
 */
package unnamed;

import com.zaldalia.p27.lib.swiper.CdcSwiperController;

class CardReadTask implements Runnable {
    final SwiperHandler handler;

    CardReadTask(SwiperHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        CdcSwiperController.setResultMap(handler.controller, CdcSwiperController.getSwiper(handler.controller).getCardNumber());
        CdcSwiperController.getHandler(handler.controller).sendEmptyMessage(1022);
    }
}
