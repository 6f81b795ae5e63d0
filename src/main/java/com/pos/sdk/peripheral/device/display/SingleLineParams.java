package com.pos.sdk.peripheral.device.display;

/**
 * Filled by Gson from JSON. lineCount is sent as given and is not checked against lines.length.
 */
public class SingleLineParams {
	
	/**
     * количество строк
     */
	private int lineCount;
	/**
     * настройки строк
     */
    private LineItem[] lines;
	/**
	 * Возвращает количество строк
	 * @return lineCount
	 */
	public int getLineCount() {
		return lineCount;
	}
	/**
	 * Возвращает настройки строк
	 * @return lines
	 */
	public LineItem[] getLines() {
		return lines;
	}
    
}
