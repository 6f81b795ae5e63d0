package com.landicorp.mpos.socket;

/**
 * Socket回调
 */
public interface SocketCallback {
    /**
     * 成功建立连接
     */
     void onConnected() ;

    /**
     * 连接已断开
     */
     void onDisconnected() ;

    /**
     * 收到数据,byte[]为报文
     *
     * @param data
     */
     void onReceive(byte[] data) ;

    /**
     * 发送数据成功,byte[]为报文
     *
     * @param data
     */
     void onSent(byte[] data) ;

    /**
     * 发生错误
     *
     * @param error
     */
     void onError(SocketError error) ;
}
