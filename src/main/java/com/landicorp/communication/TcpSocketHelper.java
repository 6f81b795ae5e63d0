/*
 * Thin blocking helpers over java.net sockets for both client and server use: connect, or create
 * and accept, then send, receive and close. Each method catches its exceptions, prints them and
 * reports failure through its return value (null, false or -1) instead of throwing. Timeouts are
 * in milliseconds and are set on the socket itself, so they remain in effect for later calls.
 */
package com.landicorp.communication;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;

import com.landicorp.log.LandiLog;
import com.landicorp.util.ThreadUtil;

public class TcpSocketHelper {
    private static final String TAG = "landi_tag_andcomlib_Tcp";

    /**
     * Reads until exactly count bytes have been copied into msg, which must hold at least count
     * bytes, or until the stream ends or a read times out. Each read waits at most timeout ms. It
     * returns the number of bytes read, which may be partial, or -1 when nothing arrived before
     * end of stream or an error. For example, count 10 arriving as 6 then 4 returns 10, and count
     * 0 returns 0 without reading.
     */
    public int receiveMsg(Socket socket, byte[] msg, int count, int timeout) {

        int len = -1;
        int currentRecv = 0;
        int done = 0;
        byte msgcontent[] = new byte[count];

        try {
            socket.setSoTimeout(timeout);
            while (done != count) {
                currentRecv = socket.getInputStream().read(msgcontent, 0, count - done);
                if (currentRecv == -1) {
                    // stream ended before anything arrived
                    if (done == 0) done = -1;
                    break;
                }
                if (currentRecv != 0) {
                    System.arraycopy(msgcontent, 0, msg, done, currentRecv);
                    done += currentRecv;
                }
                ThreadUtil.sleep(10);
            }
            len = done;
        } catch (Exception e) {
            e.printStackTrace();
            if (done != 0) {
                len = done;
            }
        }
        LandiLog.log(TAG, "receiveMsg end . length = " + len);

        return len;
    }

    public ServerSocket createServerSocket(int port) {
        ServerSocket sockSvr = null;

        try {
            sockSvr = new ServerSocket(port);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LandiLog.log(TAG, "createServerSocket " + sockSvr);
        return sockSvr;
    }

    /**
     * Returns null, after logging the outcome, when the connection fails or times out.
     */
    public Socket connect(String addr, int port, int timeout) {
        Socket socket = new Socket();
        SocketAddress socketAddress = new InetSocketAddress(addr, port);
        try {
            socket.connect(socketAddress, timeout);
        } catch (Exception e) {
            e.printStackTrace();
            socket = null;
        }
        LandiLog.log(TAG, "connect ip:" + addr + " port:" + port + (socket == null ? " error" : " success"));
        return socket;
    }

    /**
     * A timeout of 0 waits indefinitely. On a timeout, accept throws SocketTimeoutException, which
     * is an IOException, so null is returned.
     */
    public Socket serverSocketAccept(ServerSocket sockSvr, int timeout) {
        Socket sock = null;
        try {
            sockSvr.setSoTimeout(timeout);
            sock = sockSvr.accept();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LandiLog.log(TAG, "serverSocketAccept " + sock);
        return sock;
    }

    public boolean closeServerSocket(ServerSocket sockSvr) {
        boolean ret = true;

        try {
            sockSvr.close();
        } catch (IOException e) {
            ret = false;
            e.printStackTrace();
        }
        LandiLog.log(TAG, "serverSocketClose " + ret);

        return ret;
    }

    public boolean closeSocket(Socket sock) {
        // A null socket counts as success and is not logged.
        boolean ret = true;
        if (sock != null) {
            try {
                sock.close();
            } catch (Exception e) {
                ret = false;
                e.printStackTrace();
            }
            LandiLog.log(TAG, "close socket " + ret);
        }
        return ret;
    }

    /**
     * Synchronized on this helper, so sends made through this method on one instance never
     * interleave their bytes, even across threads.
     */
    public synchronized boolean sendMsg(Socket sock, byte[] msg) {
        boolean ret = true;

        try {
            sock.getOutputStream().write(msg);
            sock.getOutputStream().flush();
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        LandiLog.log(TAG, "sendMsg " + ret);

        return ret;
    }

    public int readAvailable(Socket socket, byte[] buffer) {
        // Performs a single read into buffer. It returns the number of bytes read, or -1 at end of
        // stream or on error, and it blocks for up to any SO_TIMEOUT an earlier receiveMsg left on
        // the socket.
        int len = -1;
        try {

            len = socket.getInputStream().read(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return len;
    }

}
