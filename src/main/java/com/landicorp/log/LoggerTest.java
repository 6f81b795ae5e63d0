/*
 * Declares a JUnit 3 test case holding one empty method with no checks.
 */
package com.landicorp.log;

import junit.framework.TestCase;

/**
 * 日志功能测试
 * */
public class LoggerTest extends TestCase {

    public void placeholder() {
    }


}
