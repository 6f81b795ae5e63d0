/*
 * Supplies AbstractSocket with a TLS socket whose keys and trusted certificates both come from one
 * BKS keystore. The keystore arrives as a hex string and is unlocked with the given password.
 * createSocket builds a fresh SSLContext for each connect, opens the socket, applies the timeout
 * and completes the handshake before returning. Handshake failures therefore surface as connect
 * errors.
 */
package com.landicorp.mpos.socket;

import com.landicorp.mpos.util.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslSocketClient extends AbstractSocket {
	private String host;
	private int port;
	private String keyStore;
	private String password;
	private int timeout;

	public SslSocketClient(String host, int port, String keyStore,
			String password, int timeout) {
		this.host = host;
		this.port = port;
		this.keyStore = keyStore;
		this.password = password;
		this.timeout = timeout;
	}

	private SSLContext createSslContext() throws IOException,
			KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException,
			CertificateException {
		System.setProperty("javax.net.debug", "ssl,handshake");
		SSLContext context = SSLContext.getInstance("TLS");
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
		KeyStore ts = KeyStore.getInstance("BKS");

		// ByteUtils converts keyStore from hex to bytes. The same password unlocks both the store
		// and its private keys.
		ts.load(new ByteArrayInputStream(ByteUtils
				.hexString2ByteArray(keyStore)), password.toCharArray());

		kmf.init(ts, password.toCharArray());
		tmf.init(ts);

		// A null SecureRandom lets the provider choose its default randomness source.
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return context;
	}

	@Override
	public Socket createSocket() throws IOException, KeyManagementException,
			KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException, CertificateException {
		SSLContext sslContext = createSslContext();

		SSLSocketFactory sslFactory = sslContext.getSocketFactory();

		// This factory call connects at once with no connect timeout. timeout is applied
		// afterwards as the read timeout, which also bounds the handshake reads.
		SSLSocket socket = (SSLSocket) sslFactory.createSocket(host, port);
		socket.setNeedClientAuth(false);

		// 设置超时时间
		socket.setSoTimeout(timeout);

		// 开始握手
		socket.startHandshake();

		return socket;
	}
}
