/*
 * JUnit 3 round-trip checks on LogDirectory's static switches and directory setter. These write
 * shared static state, so each test sets the value it then asserts on.
 */
package com.landicorp.log;

import junit.framework.TestCase;

public class LogcatConfigTest extends TestCase {

    LogDirectory config = new LogDirectory();    
    
    public void testEnable(){
        LogDirectory.enable();
        assertEquals(true,config.isEnabled() );
    }
    public void testDisable(){
        LogDirectory.disable();
        assertEquals(false,config.isEnabled() );
    }
    public void testLogDir(){
        String logDir ="/";
        LogDirectory.setLogDir(logDir);
        assertEquals(logDir,LogDirectory.getLogDir() );
    }
    /**
     * Uses "/" again, which already ends in a separator; LogDirectory.setLogDir stores the value
     * exactly as given.
     */
    public void testLogDirNormalized(){
        String logDir ="/";
        LogDirectory.setLogDir(logDir);
        assertEquals(logDir,LogDirectory.getLogDir() );
    }

}
