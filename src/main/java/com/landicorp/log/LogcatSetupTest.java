/*
 * JUnit 3 TestCase whose tests hold no assertions and whose setUp only defers to the superclass.
 */
package com.landicorp.log;

import junit.framework.TestCase;

public class LogcatSetupTest extends TestCase {


	public void testEmpty() {
		// empty test case
	}

	public void testBasic() {

	}

	@Override
	public void setUp() throws Exception {
		super.setUp();
	}

	public void tearDown() {
	}
}
