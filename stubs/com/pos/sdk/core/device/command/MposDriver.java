/*
 * Stand-in for com.pos.sdk.core.device.command.MposDriver of the XGD/Nexgo reader SDK (outside
 * code): the driver of one reader on one channel; its devices are the reader's MposXgdHandler and
 * that handler's sub-devices (PIN pad, printer, display, magnetic and IC card, cash box).
 */
package com.pos.sdk.core.device.command;

import com.b.a.b.a.command.MposXgdHandler;
import com.pos.transport.Channel;

import java.util.ArrayList;
import java.util.List;

public class MposDriver {

    private final Channel channel;

    public MposDriver(Channel channel) {
        this.channel = channel;
    }

    public List getDevices() {
        MposXgdHandler handler = new MposXgdHandler(channel);
        List devices = new ArrayList();
        devices.add(handler);
        devices.addAll(handler.getSubDevices());
        return devices;
    }
}
