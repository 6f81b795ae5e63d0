/*
 * Declares an empty public class that has only a no-argument constructor.
 */
package com.lanlador.framework.env;

public class Placeholder {

	public Placeholder() {
	}

}
