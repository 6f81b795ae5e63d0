/*
 * Runs a worker thread that takes commands from a shared Channel queue and sends them. It waits on
 * the channel's command lock for a command or a stop. It then handshakes if needed, sets the
 * slow-device flags, splits the payload into blocks and sends the first block, arming a resend
 * timer for incomplete commands.
 */
package com.bbpos.device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CommandDispatcher extends Thread {
  boolean stopped = false;
  private Channel channel;

  CommandDispatcher(Channel channel) {
    super();
    this.channel = channel;
  }

  public final void run() {
    while (!stopped) {
      synchronized (channel.commandLock) {
        // The loop means a wakeup with an empty queue, or a swallowed interrupt, just waits again,
        // while setting stopped ends the wait.
        while (!stopped && channel.commandQueue.size() <= 0) {
          try {
            channel.commandLock.wait();
          } catch (InterruptedException e) {
          }
        }
      }

      if (!stopped) {
        CommandFrame command = (CommandFrame) channel.commandQueue.remove(0);

        if (!channel.ready) {
          channel.handshake();
        }

        // Checked again because the handshake may leave the channel unready, and then the command
        // is dropped.
        if (channel.ready) {
          if (Arrays.equals(command.getCommand(), CommandCodes.command822C)) {
            Channel.slowDevice = true;
            List receivedTlvs = TlvParser.parse(HexUtil.toHex(command.getData()));
            TlvEntry df2f = TlvParser.find(receivedTlvs, "DF2F");
            if (df2f.value != null && df2f.value.equalsIgnoreCase("8C86")) {
              Channel.slowerDevice = true;
            } else {
              Channel.slowerDevice = false;
            }
          } else {
            Channel.slowDevice = false;
            Channel.slowerDevice = false;
          }

          byte[] payload = command.getPayload();
          channel.pendingBlocks = new ArrayList();
          // For example, a 300-byte payload with a block size of 128 gives blocks of 128, 128 and
          // 44 bytes.
          for (int offset = 0; offset < payload.length; offset += channel.maxBlockSize) {
            byte[] data = new byte[Math.min(channel.maxBlockSize, payload.length - offset)];
            System.arraycopy(payload, offset, data, 0, data.length);
            channel.pendingBlocks.add(data);
          }

          channel.blockIndex = 0;
          byte[] data = channel.buildBlock(false, (byte) 0);

          if (data != null) {
            if (!command.isComplete()) {
              byte[] data2 = channel.buildBlock(true, (byte) 0);
              // Resets the retries and cancels any earlier timer before the new one starts with
              // this connection type's timeout.
              channel.retryCount = 0;
              channel.cancelTimer();
              channel.currentSender = new ResendTimer(channel, data2, ((Integer) Channel.timeouts.get(channel.connectionType)).intValue());
              channel.currentSender.start();
            }

            channel.sendBytes(data);
          }
        }
      }
    }
  }
}
