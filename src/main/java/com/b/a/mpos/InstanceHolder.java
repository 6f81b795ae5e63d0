package com.b.a.mpos;

/**
 * Holds the one MposInstructApi, built on first use.
 */
class InstanceHolder {
    /**
     * The JVM runs this initializer once, on first use of InstanceHolder, even when threads race.
     */
    static final MposInstructApi instance = new MposInstructApi();
}
