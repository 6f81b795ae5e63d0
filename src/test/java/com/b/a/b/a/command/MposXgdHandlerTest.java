/*
 * Robolectric tests that drive MposXgdHandler over StreamTransport, whose streams are pipes to a
 * NexgoReader thread. Each test checks both the JSON the handler returns and what the reader
 * recorded. The cases are the device-info reply, text display and key echo on the PIN pad
 * sub-device, and a PIN block made with a freshly loaded working key. setUp gives every test new
 * pipes and a new reader.
 */
package com.b.a.b.a.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pos.pinpad.command.PinpadCommandProcessor;
import com.pos.pinpad.command.PinpadOperation;
import com.pos.pinpad.command.PinpadResponse;
import com.pos.sdk.core.util.HexUtil;
import com.renvanix.StreamTransport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.List;

import stub.xgd.NexgoReader;

/**
 * Reader commands through MposXgdHandler.execute and its PIN pad sub-device, answered by the
 * reader stand-in at the byte stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MposXgdHandlerTest {

    private NexgoReader reader;
    private MposXgdHandler handler;

    @Before
    public void setUp() throws Exception {
        // the reader at the far end of a pair of pipes, as of a Bluetooth socket
        PipedInputStream appIn = new PipedInputStream(4096);
        // Bytes the reader writes to readerOut arrive at appIn, which the transport reads. Each
        // pipe buffers 4096 bytes, so a writer blocks once the buffer fills if the other side
        // stops reading.
        PipedOutputStream readerOut = new PipedOutputStream(appIn);
        PipedInputStream readerIn = new PipedInputStream(4096);
        PipedOutputStream appOut = new PipedOutputStream(readerIn);
        // The transport is a process-wide singleton, so its streams are replaced before the
        // handler is built on it, and every test rewires it.
        StreamTransport.getInstance().setStreams(appIn, appOut);
        reader = new NexgoReader(readerIn, readerOut, appIn).start();
        handler = new MposXgdHandler(StreamTransport.getInstance());
    }

    @After
    public void tearDown() {
        // Stops the reader thread started in setUp, because each test starts its own.
        reader.stop();
    }

    @Test
    public void deviceInfoComesBackFromTheReader() {
        String json = handler.execute(MposCommand.DEVICE_INFO, "");

        JsonObject info = JsonParser.parseString(json).getAsJsonObject();
        assertTrue(info.get("success").getAsBoolean());
        assertEquals("XGD TEST", info.get("merchantName").getAsString());
        assertEquals("10000001", info.get("terminalNo").getAsString());
        // The reader must have recorded "a1d8" as its latest entry.
        assertEquals("a1d8", reader.received.get(reader.received.size() - 1));
    }

    @Test
    public void pinPadShowsTextAndSetsKeyEcho() {
        List devices = handler.getSubDevices();
        PinpadCommandProcessor pinpad = (PinpadCommandProcessor) devices.get(0);

        // The JSON key "text" matches DisplayTextParams, and the reader's display list must show
        // the text unchanged.
        pinpad.dispatch(PinpadOperation.PPDISPTEXT, "{\"text\":\"请输入密码\"}");
        assertEquals("请输入密码", reader.display.get(0));

        String echo = pinpad.dispatch(PinpadOperation.KEYBROADECHO, "1");
        assertEquals(0, JsonParser.parseString(echo).getAsJsonObject().get("code").getAsInt());
        assertEquals(1, reader.keyEcho);
    }

    @Test
    public void pinBlockIsMadeWithTheWorkingKeyJustLoaded() {
        // Gson turns the 16 key bytes and the 4 zero IV bytes into JSON number arrays, giving
        // {"count":1,"slots":[{"index":1,"key":[...],"iv":[0,0,0,0]}]}.
        byte[] key = HexUtil.fromHexString("00112233445566778899aabbccddeeff");
        JsonObject slot = new JsonObject();
        slot.addProperty("index", 1);
        slot.add("key", new Gson().toJsonTree(key));
        slot.add("iv", new Gson().toJsonTree(new byte[4]));
        JsonArray slots = new JsonArray();
        slots.add(slot);
        JsonObject keys = new JsonObject();
        keys.addProperty("count", 1);
        keys.add("slots", slots);
        handler.execute(MposCommand.UPDATE_WORKING_KEY, keys.toString());
        // The card and the PIN are set only after the key update, for the reader to use when the
        // PIN block is requested.
        reader.card = NexgoReader.Card.magnetic("6222020200112233445", "2512");
        reader.pin = "8888";

        PinpadCommandProcessor pinpad = (PinpadCommandProcessor) handler.getSubDevices().get(0);
        String json = pinpad.sendFrame(new byte[20], 60, 1, 0, 1, 2);

        PinpadResponse response = new Gson().fromJson(json, PinpadResponse.class);
        assertEquals(0, response.getStatus());
        byte[] clear = NexgoReader.des3(javax.crypto.Cipher.DECRYPT_MODE, reader.masterKey, key); // sent under the master key
        // The expected block is built with the decrypted key, so a match shows that the reader's
        // PIN block came from the working key just loaded.
        assertArrayEquals(NexgoReader.pinBlock("6222020200112233445", "8888", clear), response.getData());
    }
}
