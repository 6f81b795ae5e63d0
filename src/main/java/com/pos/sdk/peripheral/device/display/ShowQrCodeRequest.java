/*
 * Show-QR-code exchange. The constructor parses the JSON parameter into QrCodeParams, and
 * getRequest encodes them through QrCodeCommand. The reply is decoded by a Packet built with this
 * command's own four-entry result message table.
 */
package com.pos.sdk.peripheral.device.display;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;

/**
 * команда для дисплея "Показать QR код"
 */
class ShowQrCodeRequest implements ApduCommand {
    final PosLcdDisplay display;
    private final String[] messages;
    QrCodeParams params;
    
    /**
     * The message table is filled before parsing, so it is set even if params ends up null.
     */
    public ShowQrCodeRequest(PosLcdDisplay display, String param) {
    	
    	// тексты результатов выполнения команды
        messages = new String[]{"正常", "坐标不存在", "其他错误", "未定义错误"};
        
    	this.display = display;
    	
        params = new Gson().fromJson(param, QrCodeParams.class);
    }

    /**
     * Запрос
     */
    @Override
	public Frame getRequest() {
        return new QrCodeCommand(this);
    }

    /**
     * Ответ
     */
    @Override
	public Decoder getResponse() {
        return new Packet(messages);
    }
}
