package com.bbpos.device;

/**
 * The receiving half of a link: reads on its own thread and hands what arrives to the Channel.
 */
abstract class DataChannel {
    /**
     * Must return without waiting for data, since reading runs on its own thread.
     */
    protected abstract void startReading();

    protected abstract void stopReading();
}
