/*
 * Checks NexgoPackage's framing without a reader: request frames are read from its first Command,
 * while reply and ack frames are built by hand and fed back through createCommand with process, or
 * through checkResponse. All frames share one layout: three 0x04 bytes, 0x00 0x02, 0x00 0x00, a
 * length byte, a byte that is 0x00 in data frames and 0x01 in the ack, the sequence, a two-byte
 * command, the body, 0x03 and two CRC bytes.
 */
package com.pos.sdk.core.transport.protocol.nexgo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pos.sdk.core.util.Crc;
import com.pos.transport.Channel;
import com.renvatec.Command;
import com.renvatec.ExchangeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The Nexgo frame rules: the request frame, which commands wait for no reply, and a reply taken
 * only when its CRC matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NexgoPackageTest {

    /**
     * Writes nothing and reads 0 bytes, enough for a package to be built without a reader.
     */
    private final Channel channel = new Channel() {
        @Override
        public void write(byte[] data) {
        }

        @Override
        public int read(byte[] data) {
            return 0;
        }
    };

    /** a reader's data frame for sequence 7 and command A1D8 */
    private static byte[] reply(byte[] body) {
        // 12 header bytes, the body, the 0x03 end byte and two CRC bytes: body length + 15.
        byte[] f = new byte[body.length + 15];
        // The length byte is body length + 4, counting the four bytes from index 8 to 11 plus the
        // body; a 2-byte body gives 6.
        byte[] head = {0x04, 0x04, 0x04, 0x00, 0x02, 0x00, 0x00, (byte) (body.length + 4), 0x00, 0x07,
                (byte) 0xA1, (byte) 0xD8};
        System.arraycopy(head, 0, f, 0, head.length);
        System.arraycopy(body, 0, f, 12, body.length);
        f[12 + body.length] = 0x03;
        // Same CRC arguments as the request test: from index 3, past the three 0x04 bytes, with
        // the frame length less the two CRC bytes.
        byte[] crc = Crc.compute(f, 3, f.length - 2);
        f[f.length - 2] = crc[0];
        f[f.length - 1] = crc[1];
        return f;
    }

    private static NexgoPackage sent() {
        // A null channel is enough here since nothing is written; REQUEST_OK sets the state the
        // reply and ack checks below run in.
        NexgoPackage p = new NexgoPackage(null, (byte) 7, NexgoPackage.CMD_A1D8, new byte[0]);
        p.setState(ExchangeState.REQUEST_OK);
        return p;
    }

    @Test
    public void requestFrameCarriesSequenceCodeBodyAndCrc() {
        NexgoPackage p = new NexgoPackage(channel, (byte) 9, NexgoPackage.CMD_1D01, new byte[]{1, 2, 3});

        byte[] frame = ((Command) p.getCommands().get(0)).getData();
        // 18 bytes: 12 header, 3 body, 0x03 and 2 CRC; the length byte is 0x07 = 3 + 4.
        assertEquals(18, frame.length);
        assertArrayEquals(new byte[]{0x04, 0x04, 0x04, 0x00, 0x02, 0x00, 0x00, 0x07, 0x00, 0x09, 0x1D, 0x01, 1, 2, 3, 0x03},
                java.util.Arrays.copyOf(frame, 16));
        assertArrayEquals(Crc.compute(frame, 3, 16), java.util.Arrays.copyOfRange(frame, 16, 18));
    }

    @Test
    public void cardEventCommandsWaitForNoReply() {
        assertTrue(new NexgoPackage(channel, (byte) 1, NexgoPackage.CMD_1C0D, new byte[]{0}).canAbort());
        // 1C0D waits for no reply with a one-byte body; 1C05 with a 35-byte body does wait, while
        // a 41-byte body with byte 38 set to 0x01 does not.
        assertFalse(new NexgoPackage(channel, (byte) 1, NexgoPackage.CMD_1C05, new byte[35]).canAbort());
        byte[] flagged = new byte[41];
        flagged[38] = 0x01;
        assertTrue(new NexgoPackage(channel, (byte) 1, NexgoPackage.CMD_1C05, flagged).canAbort());
    }

    @Test
    public void replyIsTakenOnlyWithAMatchingCrc() {
        byte[] good = reply(new byte[]{0x11, 0x22});
        NexgoPackage p = sent();
        p.process(Collections.singletonList(p.createCommand(good, good.length)));
        // With a matching CRC the two body bytes come back through getBody.
        assertArrayEquals(new byte[]{0x11, 0x22}, p.getBody());

        byte[] bad = reply(new byte[]{0x11, 0x22});
        // Flipping bits in the last CRC byte gets the reply refused: the body stays empty, of
        // length 0 rather than null.
        bad[bad.length - 1] ^= 0x55;
        NexgoPackage q = sent();
        q.process(Collections.singletonList(q.createCommand(bad, bad.length)));
        assertEquals(0, q.getBody().length);
    }

    @Test
    public void ackIsTakenOnlyWithAMatchingCrc() {
        // A 15-byte ack for sequence 7: length 4, 0x01 where data frames carry 0x00, code 0x30
        // 0x30, 0x03, then CRC bytes filled in below.
        byte[] ack = {0x04, 0x04, 0x04, 0x00, 0x02, 0x00, 0x00, 0x04, 0x01, 0x07, 0x30, 0x30, 0x03, 0, 0};
        byte[] crc = Crc.compute(ack, 3, 13);
        ack[13] = crc[0];
        ack[14] = crc[1];
        assertTrue(sent().checkResponse(ack, ack.length));

        ack[14] ^= 0x55;
        assertFalse(sent().checkResponse(ack, ack.length));
    }
}
