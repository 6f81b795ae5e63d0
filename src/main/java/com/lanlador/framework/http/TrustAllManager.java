/*
 * An X509TrustManager whose client and server checks have empty bodies, so they return without
 * throwing for any chain, and whose getAcceptedIssuers returns null.
 */
package com.lanlador.framework.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager{
    final TrustAllSocketFactory socketFactory;

    TrustAllManager(TrustAllSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    @Override  
    public void checkClientTrusted(X509Certificate[] chain, String authType) {  
    }  
   
    @Override  
    public void checkServerTrusted(X509Certificate[] chain, String authType) {  
    }  
   
    @Override  
    public X509Certificate[] getAcceptedIssuers() {  
        return null;  
    }

	
}
