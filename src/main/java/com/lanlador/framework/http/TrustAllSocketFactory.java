/*
 * Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext rather than from
 * the parent. The context is initialised with null key managers, trust managers and random source,
 * which selects the platform defaults. Both createSocket overrides, the unconnected one and the
 * one layering TLS over an existing socket, delegate to that context's factory.
 */
package com.lanlador.framework.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {
    /**
     * Initialised when an instance is built, after super(truststore) returns; a missing TLS
     * provider surfaces as the constructor's NoSuchAlgorithmException.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");
 
    public TrustAllSocketFactory(KeyStore truststore)
    	 throws  KeyManagementException, KeyStoreException,
             NoSuchAlgorithmException, UnrecoverableKeyException {
         super(truststore);
         sslContext.init(null, null, null);
     }
 
     @Override
     public Socket createSocket() throws IOException {
         return sslContext.getSocketFactory().createSocket();
     }
     
    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
    }



}
