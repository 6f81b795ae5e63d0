/*
 * Show-single-line exchange. The JSON parameter is parsed into SingleLineParams on construction,
 * and SingleLineCommand encodes the line items as the request. The reply is decoded by
 * BooleanPacket(true).
 */
package com.pos.sdk.peripheral.device.display;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.BooleanPacket;
import com.renvatec.Decoder;
import com.renvatec.Frame;

/**
 * команда для дисплея "Показать текст"
 */
class ShowSingleLineRequest implements ApduCommand {
    final PosLcdDisplay display;
    
    SingleLineParams params;
    
    public ShowSingleLineRequest(PosLcdDisplay display, String param) {
    	
    	this.display = display;
                
        // The JSON keys must match the private fields lineCount and lines.
        params = new Gson().fromJson(param, SingleLineParams.class);
    }

    /**
     * Запрос
     */
    @Override
	public Frame getRequest() {
        return new SingleLineCommand(this);
    }

    /**
     * Ответ
     */
    @Override
	public Decoder getResponse() {
        return new BooleanPacket(true);
    }

}
