/*
 * Starts and stops the local gateway server for tests and publishes its addresses and sign key in
 * the zhifu.* system properties.
 */
package com.lanlador.framework.pay;

import java.io.IOException;

import stub.gateway.GatewayServer;

/** The gateway replacement started on 127.0.0.1, the app's zhifu.* settings pointing at it. */
public final class GatewayRig {
	private GatewayRig() {
	}

	public static GatewayServer start(String signKey) throws IOException {
		GatewayServer server = new GatewayServer(0, signKey);
		server.start();
		// The URLs are read from the server after start, so the properties hold the address it
		// actually took.
		System.setProperty("zhifu.gatewayUrl", server.gatewayUrl());
		System.setProperty("zhifu.clientWebUrl", server.clientWebUrl());
		System.setProperty("zhifu.signKey", signKey);
		return server;
	}

	/**
	 * Clearing the properties keeps later tests from being pointed at a stopped server.
	 */
	public static void stop(GatewayServer server) {
		server.stop();
		System.clearProperty("zhifu.gatewayUrl");
		System.clearProperty("zhifu.clientWebUrl");
		System.clearProperty("zhifu.signKey");
	}
}
