/*
 * Implements Channel over one of two back ends, chosen by mode: 0 uses bulk transfers on a USB
 * host connection and its endpoints, and 1 uses streams given to setStreams. One eagerly created
 * instance is shared, and setStreams switches it into stream mode. In host mode, read polls until
 * data arrives, a time limit passes or a stop flag is seen. clearBuffer drains whatever is pending
 * on the active back end.
 */
package com.renvanix;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.util.Log;

import com.pos.transport.Channel;
import com.pos.sdk.device.util.HexUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UsbTransport implements Channel
{

    private InputStream input;
    private OutputStream output;
    /**
     * 0 selects USB host bulk transfers and 1 selects streams; for any other value read returns -1
     * and write does nothing.
     */
    int mode = 0;
    byte[] buffer = new byte[1024];

    private static UsbTransport instance = new UsbTransport();

    private UsbTransport()
    {

    }

    public static UsbTransport getInstance()
    {
        return instance;
    }

    public synchronized void setStreams(InputStream in, OutputStream out)
    {
        Log.e("USBConnect", "in:" + in + " out:" + out);
        this.input = in;
        this.output = out;
        // No method here sets mode back to 0.
        mode = 1;
    }

    @Override
    public void write(byte[] buffer)
    {
        if (mode == 0)
        {
            Log.i("USBConnect", "write:" + HexUtil.toHex(buffer));
            if (connection != null && outEndpoint != null)
            {
                // Uses a 50 ms timeout and ignores the transfer result, so a failed or partial
                // send is not reported.
                connection.bulkTransfer(outEndpoint, buffer, buffer.length, 50);
            }
        } else if (mode == 1)
        {
            try
            {
                output.write(buffer);
            } catch (IOException e)
            {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int read(byte[] data)
    {
        int length = 0;
        if (mode == 0)
        {
            Log.d("USBConnect", "isEchoTest:" + echoTest
                    + " connection:" + connection + ";outEndpoint"
                    + outEndpoint + ";inEndpoint" + inEndpoint);
            long t = System.currentTimeMillis();
            // Each pass tries one 50 ms bulk transfer and returns its count if positive, then
            // checks the stop conditions in order and sleeps 50 ms; the 60 s limit, a missing
            // connection or an interrupt end the method with 0.
            while (running)
            {
                if (System.currentTimeMillis() - t > 60000)
                {
                    Log.d("USBConnect", "read timeout");
                    break;
                }

                // Stops when connection or inEndpoint is not set, the same way write skips the
                // transfer.
                if (connection == null || inEndpoint == null)
                {
                    Log.e("USBConnect", "no usb host connection, break read while");
                    break;
                }
                int received = connection.bulkTransfer(inEndpoint, data, data.length,
                        50);
                if (received > 0)
                {
                    Log.d("USBConnect",
                            "read(usb host):" + HexUtil.toHex(data));
                    return received;
                }

                // In echo-test mode the wait is cut to ECHO_TEST_TIMEOUT (200 ms) and reported as
                // -1.
                if (echoTest
                        && System.currentTimeMillis() - t > ECHO_TEST_TIMEOUT)
                {
                    Log.e("USBConnect", "isEchoTest,break");
                    length = -1;
                    break;
                }

                if (cancelRequested)
                {
                    Log.e("USBConnect", "isToBeCanceled=true, break read while");
                    // -1000 marks a cancellation, distinct from -1 for the echo-test timeout and 0
                    // for the other exits.
                    length = -1000; // user canceled
                    break;
                }

                if (Thread.currentThread().isInterrupted())
                {
                    Log.e("USBConnect", "exit read while");
                    break;
                }

                try
                {
                    // Catching the exception clears the thread's interrupt flag, so the
                    // isInterrupted check above will not see that interrupt on the next pass.
                    Thread.sleep(50);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        } else if (mode == 1)
        {

            try
            {
                Log.i("USBConnect", "so");

                length = input.read(data);
            } catch (IOException e)
            {
                e.printStackTrace();

            }
            // As in StreamTransport, end of stream and I/O errors both map to 0.
            if (length < 0)
                length = 0;

        } else
        {
            length = -1;
        }

        return length;
    }

    public void clearBuffer()
    {
        if (mode == 0)
        {
            Log.e("USBConnect", "clearbuffer(usb host)");

            if (connection != null && inEndpoint != null)
            {
                byte[] data = new byte[512];
                // Reads 512-byte chunks until bulkTransfer returns a negative value, which it does
                // on failure or timeout.
                while (true)
                {
                    int length = connection.bulkTransfer(inEndpoint, data,
                            data.length, 50);
                    if (length < 0)
                        break;
                }

            }
        } else if (mode == 1)
        {
            Log.e("USBConnect", "clearbuffer(so)");
            try
            {
                int read;
                // Reads only while available() reports pending bytes, so the loop stops without
                // blocking once the stream is empty; a -1 read also ends it.
                do
                {
                    int count = input.available();
                    Log.e("USBConnect", "available:" + count);
                    if (count <= 0)
                        return;

                    read = input.read(buffer);
                    Log.i("USBConnect", read + "");
                    Log.i("USBConnect", "clearbuffer:" + HexUtil.toHex(buffer));
                } while (read >= 0);
            } catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }

    }

    private UsbEndpoint inEndpoint = null;
    private UsbEndpoint outEndpoint = null;
    private UsbDeviceConnection connection = null;
    /**
     * running must be true for the host-mode read loop to run, cancelRequested ends that loop with
     * -1000, and echoTest shortens its wait.
     */
    private boolean running = true;
    private boolean cancelRequested = false;
    private static final int ECHO_TEST_TIMEOUT = 200;
    private boolean echoTest = false;
}
