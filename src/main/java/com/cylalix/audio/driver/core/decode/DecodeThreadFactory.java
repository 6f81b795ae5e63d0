/*
 * Picks a decoder thread from the ratio of sample rate to code rate. The rate is divided by 3675
 * for type 0 or by 14700 for type 3, and ratios 3, 6 and 12 map to the short, medium and long
 * frame decoders. Any other type or ratio yields null.
 */
package com.cylalix.audio.driver.core.decode;

import com.cylalix.audio.driver.core.util.Logger2;

import java.util.LinkedList;

/**
 * 解码线程工厂，用于创建合适的解码器
 */
class DecodeThreadFactory {

    public static FindThread createDecodeThread(int sampleRate, int decodeType,
                                                LinkedList linkedlist, DecodeManager decode) {
        // 采样率与码速的倍数
        int ratio;
        switch (decodeType) {
            case 0:
                // 3675H码速
                ratio = sampleRate / 3675;
                break;
            case 3:
                // 14700H码速
                ratio = sampleRate / 14700;
                break;
            default:
                return null;
        }
        // Integer division truncates. 44100/3675 gives 12, 11025/3675 gives 3 and 44100/14700
        // gives 3, while 22050/14700 gives 1 and 48000/3675 gives 13, both of which return null.
        switch (ratio) {
            case 3:
                Logger2.debug("DecodeFactory", "create D14700 thread!");
                return new ShortFrameDecoder(linkedlist, decode);
            case 6:
                Logger2.debug("DecodeFactory", "create D22050 thread!");
                return new MediumFrameDecoder(linkedlist, decode);
            case 12:
                Logger2.debug("DecodeFactory", "create D3675 thread!");
                return new LongFrameDecoder(linkedlist, decode);
            default:
                break;
        }
        return null;
    }

}
