/*
 * Base for card handlers: subclasses must implement execute, and readMagCard returns null unless
 * overridden.
 */
package com.pay.emv.tlv;

public abstract class AbstractCardHandler extends HandlerBase {
    public abstract String execute(CommandType type, String payload);

    public String readMagCard(int track2, int loadMagKey, int model, int track) {
        return null;
    }
}
