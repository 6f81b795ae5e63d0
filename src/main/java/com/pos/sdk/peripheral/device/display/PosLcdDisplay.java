/*
 * Display peripheral that turns each DisplayCommand into one exchange over its channel. render
 * builds a request object for the command, and most of these objects parse the JSON parameter
 * themselves. The object is passed to a new CommandExecutor on the connection, and the executor's
 * string result is returned unchanged.
 */
package com.pos.sdk.peripheral.device.display;

import com.pos.sdk.peripheral.device.DeviceType;
import com.pos.transport.Channel;
import com.pos.transport.CommandExecutor;
import com.renvatec.BooleanPacket;
import com.renvatec.RawFrame;
import com.pos.sdk.peripheral.transport.protocol.codes.CommandCodes;

/**
 * Дисплей
 */
public class PosLcdDisplay extends DisplayBase {

    public PosLcdDisplay(Channel connection) {
        this.connection = connection;
        this.type = DeviceType.POS_LCD;
        this.name = "DISPLAY";
    }

    @Override
    public String render(DisplayCommand command, String param) {
    	
    	// Every enum value has a case; a null command throws from the switch.
    	String result=null;
        
        switch (command) {
            case SHOW_IMAGE:
                result = new CommandExecutor(connection).sendCommand(new ShowImageRequest(this, param));
                break;

            case SHOW_SINGLE_LINE:
            	
				result = new CommandExecutor(connection).sendCommand(new ShowSingleLineRequest(
				        this, param));
                break;

            case SHOW_MULTI_LINE:
            	
				result = new CommandExecutor(connection).sendCommand(new ShowMultiLineRequest(
				        this, param));
                
                break;
                
            case SHOW_QRCODE:
            	
            	result = new CommandExecutor(connection).sendCommand(new ShowQrCodeRequest(
                        this, param));
            	
                break;

            // The attribute query takes no input, so param is ignored.
            case GET_ATTRIBUTE:
				result = new CommandExecutor(connection)
				        .sendCommand(new GetAttributeRequest(this));
                break;

            // Clearing needs no parameters. A bare command-code frame is sent with
            // BooleanPacket(true) as the reply decoder instead of a request object.
            case CLEAN_SCREEN:
            	result = new CommandExecutor(connection).sendCommand(
            			new RawFrame(CommandCodes.LCD_CLEAN_SCREEN),
            			new BooleanPacket(true));
                break;
        }
        
        return result;
    }

}
