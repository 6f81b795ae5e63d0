package com.newland.mtypex.session;

/**
 * Receives what a transport (audio jack, Bluetooth) brings in for a session.
 */
public interface TransportListener {
}
