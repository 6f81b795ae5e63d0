/*
 * Receive side of a link, turned on by start and off by stop.
 */
package com.bbpos.device2;

abstract class Reader {
    protected abstract void start();

    protected abstract void stop();
}
