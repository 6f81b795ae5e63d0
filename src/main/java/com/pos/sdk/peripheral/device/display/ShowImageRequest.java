/*
 * Show-image exchange. The constructor parses the JSON parameter into ImageParams, getRequest
 * encodes them through ImageCommand, and the reply is decoded by a Packet built with the result
 * message table.
 */
package com.pos.sdk.peripheral.device.display;

import com.google.gson.Gson;
import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;

/**
 * команда для дисплея "Показать изображнение"
 */
class ShowImageRequest implements ApduCommand {
    final PosLcdDisplay display;
    
    final String[] messages;   //тексты результатов выполнения команды
    
    ImageParams params;
    
    public ShowImageRequest(PosLcdDisplay display, String param) {
    	
    	// тексты результатов выполнения команды
        messages = new String[]{"正常", "坐标不存在", "高宽不到", "文件不存在", "其他错误", "未定义错误"};
        
    	this.display = display;
    	
        // Malformed JSON makes Gson throw here, before anything is sent. A null param leaves
        // params null, which fails only when the header is built.
        params = new Gson().fromJson(param, ImageParams.class);
    }

    /**
     * Запрос
     */
    @Override
	public Frame getRequest() {
        return new ImageCommand(this);
    }

    /**
     * Ответ
     */
    @Override
	public Decoder getResponse() {
        return new Packet(messages);
    }

}
