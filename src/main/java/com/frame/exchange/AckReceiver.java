/*
 * Reads one ACK reply from the frame's transport into a buffer of the frame's length, trims it to
 * the count read and hands it to the subclass's parseAck; receive and call both run this single
 * read-and-parse pass.
 */
package com.frame.exchange;

import android.util.Log;

import com.renvatec.Command;

import java.util.concurrent.Callable;

/**
 * ACK数据帧接收者
 */
public abstract class AckReceiver implements Callable {
    private Command frame;

    public AckReceiver(Command frame) {
        this.frame = frame;
    }

    /**
     * 读取ACK数据帧，读到的数据交给parseAck处理
     */
    private Boolean readFrame() {
        //创建和数据帧同样长度的数组来读取数据
        byte[] kBuf = new byte[frame.getLength()];

        // Only the count returned by read is kept, so a 20-byte buffer filled with 6 bytes passes
        // six bytes to parseAck.
        int nAckReadLen = frame.getTransport().read(kBuf);

        //将读到的数据复制到一个新的数组
        byte[] bufTemp = new byte[nAckReadLen];
        System.arraycopy(kBuf, 0, bufTemp, 0, nAckReadLen);

        Log.e("FrameRequestACK", "exit");

        //2. 处理收到的数据
        return parseAck(bufTemp, nAckReadLen);
    }

    /**
     * 解析ACK数据帧的实现类，判断正确则返回真
     */
    public abstract Boolean parseAck(byte[] bytes, int length);

    public Boolean receive() {
        return readFrame();
    }

    @Override
    public Object call() {
        return receive();
    }
}
