package com.landicorp.xmlconfig;

/**
 * Told of a connection to an address being made or lost (ConnectionManager's polling).
 */
public interface ConnectionListener {
    /**
     * Both calls carry the address whose connection changed.
     */
    void onConnect(String address);

    void onDisconnect(String address);
}
