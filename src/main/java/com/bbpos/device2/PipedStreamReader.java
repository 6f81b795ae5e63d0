/*
 * Polls a PipedInputStream on a new thread, passing whatever bytes are there to the PacketChannel
 * and sleeping 10 ms when there are none. stop only sets a flag, so the loop ends at its next
 * check and the thread is never joined; an IOException also ends it.
 */
package com.bbpos.device2;

import java.io.IOException;
import java.io.PipedInputStream;

final class PipedStreamReader
extends Reader
{
  boolean stopRequested = false;
  PacketChannel sink;
  PipedInputStream pipe;

  protected PipedStreamReader(PacketChannel sink, PipedInputStream pipe)
  {
    this.sink = sink;
    this.pipe = pipe;
  }

  @Override
  protected final void start()
  {
    new Thread(new Runnable()
    {
      @Override
      public final void run() {
        while (!PipedStreamReader.this.stopRequested) {
          try {
            int available = PipedStreamReader.this.pipe.available();
            if (available > 0) {
              // The array is sized by available() and passed whole to onDataReceived.
              byte[] data = new byte[available];
              PipedStreamReader.this.pipe.read(data);
              PipedStreamReader.this.sink.onDataReceived(data);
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
