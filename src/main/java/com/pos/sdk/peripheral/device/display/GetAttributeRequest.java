/*
 * Builds the get-attribute exchange. The request is a bare frame holding only the attribute
 * command code. The reply goes to an AttributeEncoder, which returns the screen width, height and
 * depth as a JSON string.
 */
package com.pos.sdk.peripheral.device.display;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.RawFrame;
import com.pos.sdk.peripheral.transport.protocol.codes.CommandCodes;

/**
 * команда для дисплея "Получить аттрибут лцд"
 */
class GetAttributeRequest implements ApduCommand {
	
    final PosLcdDisplay display;

    GetAttributeRequest(PosLcdDisplay display) {
        this.display = display;
    }

    /**
     * Запрос
     */
    @Override
	public Frame getRequest() {
        return new RawFrame(CommandCodes.LCD_GET_ATTRIBUTE);
    }

    /**
     * Ответ
     */
    @Override
	public Decoder getResponse() {
        return new AttributeEncoder(this);
    }

}
