/*
 * Single no-argument action that ExBottomActivity runs on each resume.
 */
package com.lanlador.framework.ui;

public interface BottomCallback {
    void run();
}
