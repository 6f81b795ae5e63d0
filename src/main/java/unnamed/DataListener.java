/*
 * One-method callback through which the data channel reports error codes.
 */
package unnamed;

/**
 * 蓝牙数据通道的监听器，读线程在连接意外断开时以错误码回调（88：蓝牙断开）。
 */
public interface DataListener {

    void onError(int errorCode);
}
