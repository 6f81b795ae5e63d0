/*
 * Holds the multi-line request as Gson parses it: a lineCount value and the TextLine entries that
 * MultiLineCommand encodes one by one.
 */
package com.pos.sdk.peripheral.device.display;

public class MultiLineParams {
	
	/**
     * количество строк
     */
    private int lineCount;
    /**
     * содержимое строк
     */
    private TextLine[] lines;

    /**
     * Конструктор
     */
    public MultiLineParams(int lineCount, TextLine[] lines) {
        this.lineCount = lineCount;
        this.lines = lines;
    }

    public int getLineCount() {
        return this.lineCount;
    }
    
    public TextLine[] getLines(){
    	return lines;
    }
}
