/*
 * Stand-in for the itron audio swiper SDK (com.itron.cswiper4.CSwiperControllerState), which is not in
 * the tree: idle, waiting for a swipe (recording the audio line), or decoding one.
 */
package com.itron.cswiper4;

public enum CSwiperControllerState {
    STATE_IDLE, STATE_RECORDING, STATE_DECODING
}
