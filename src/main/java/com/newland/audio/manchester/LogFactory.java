/*
 * Hands out a new Logger2 on each call, tagged with the class's simple name.
 */
package com.newland.audio.manchester;

public class LogFactory {
	public static Logger2 getLogger(Class cls) {
		return new Logger2(cls.getSimpleName());
	}
}
