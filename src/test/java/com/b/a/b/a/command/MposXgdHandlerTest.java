package com.b.a.b.a.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.b.a.mpos.ReaderLink;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pos.pinpad.command.PinpadCommandProcessor;
import com.pos.pinpad.command.PinpadOperation;
import com.renvanix.StreamTransport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        reader = ReaderLink.connect();
        handler = new MposXgdHandler(StreamTransport.getInstance());
    }

    @After
    public void tearDown() {
        reader.stop();
    }

    @Test
    public void deviceInfoComesBackFromTheReader() {
        String json = handler.execute(MposCommand.DEVICE_INFO, "");

        JsonObject info = JsonParser.parseString(json).getAsJsonObject();
        assertTrue(info.get("success").getAsBoolean());
        assertEquals("XGD TEST", info.get("merchantName").getAsString());
        assertEquals("10000001", info.get("terminalNo").getAsString());
        assertEquals("a1d8", reader.received.get(reader.received.size() - 1));
    }

    @Test
    public void pinPadShowsTextAndSetsKeyEcho() {
        List devices = handler.getSubDevices();
        PinpadCommandProcessor pinpad = (PinpadCommandProcessor) devices.get(0);

        pinpad.dispatch(PinpadOperation.PPDISPTEXT, "{\"text\":\"请输入密码\"}");
        assertEquals("请输入密码", reader.display.get(0));

        String echo = pinpad.dispatch(PinpadOperation.KEYBROADECHO, "1");
        assertEquals(0, JsonParser.parseString(echo).getAsJsonObject().get("code").getAsInt());
        assertEquals(1, reader.keyEcho);
    }
}
