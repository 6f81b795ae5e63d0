/*
 * Polls an InputStream on a new thread, handing each read to the PacketChannel and sleeping 10 ms
 * when nothing is available. stop sets a flag that the loop sees on its next turn, and an
 * IOException ends the loop.
 */
package com.bbpos.device2;

import java.io.IOException;
import java.io.InputStream;

final class StreamReader
extends Reader
{
  boolean stopRequested = false;
  PacketChannel sink;
  InputStream input;

  protected StreamReader(PacketChannel sink, InputStream input)
  {
    this.sink = sink;
    this.input = input;
  }

  @Override
  protected final void start()
  {
    new Thread(new Runnable()
    {
      @Override
      public final void run() {
        while (!StreamReader.this.stopRequested) {
          try {
            int available = StreamReader.this.input.available();
            if (available > 0) {
              byte[] buffer = new byte[available];
              int read = StreamReader.this.input.read(buffer);

              // read may return fewer bytes than available() reported, so only those are passed
              // on: 100 available and 60 read give a 60-byte array.
              byte[] data = new byte[read];
              System.arraycopy(buffer, 0, data, 0, data.length);
              StreamReader.this.sink.onDataReceived(data);
            } else {

              try {
                Thread.sleep(10L);
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }
          }
          catch (IOException e)
          {
            e.printStackTrace();
            break;
          }
        }
      }
    }).start();
  }

  @Override
  protected final void stop() {
    this.stopRequested = true;
  }
}
