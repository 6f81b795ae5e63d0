/*
 * Builds an Apache HttpClient whose pooled, thread-safe connection manager serves http on port 80
 * and https on port 443, with timeouts, pool limits and socket options set once in one HttpParams
 * object. The same params object goes to both the connection manager and the client, so both see
 * the same settings. If any step throws, the stack trace is printed and a DefaultHttpClient with
 * library defaults is returned instead, so callers always get a non-null client.
 */
package com.lanlador.framework.http;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientFactory{
	/**
	 * Passed to ConnPerRouteBean as the default cap on pooled connections to any one route.
	 */
	private static int maxConnectionsPerRoute = 10;
	/**
	 * One minute (60 × 1000 = 60000 ms), used for the pool wait, the socket read and the connect
	 * timeout alike.
	 */
	private static int timeoutMillis = 60*1000;//超时的时间（以毫秒计）
	
	
	
	/**
	 * Synchronized on the class, so concurrent callers build their clients one at a time; each
	 * call still creates a new client and connection manager rather than sharing one.
	 */
	public synchronized static DefaultHttpClient createClient(){
		 DefaultHttpClient client;
 
		         try{
		        	 // An empty key store of the default type; load(null, null) initialises it
		        	 // with no entries.
		        	 KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());  
		             trustStore.load(null, null);
		             final HttpParams httpParams = new BasicHttpParams();
		             
		             ConnManagerParams.setTimeout(httpParams, timeoutMillis);
		             ConnManagerParams.setMaxConnectionsPerRoute(
		                     httpParams, new ConnPerRouteBean(maxConnectionsPerRoute));
		             // The total pool cap equals the per-route default of 10, so a single route
		             // can take the whole pool.
		             ConnManagerParams.setMaxTotalConnections(httpParams, 10);
		             HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		             HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		             HttpConnectionParams.setTcpNoDelay(httpParams, true);//关闭nagle算法
		             HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		             HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		             
		             
		             SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		             sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

		             SchemeRegistry registry = new SchemeRegistry();
		             registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		             registry.register(new Scheme("https", sf, 443));
		             
		             // The thread-safe manager lets the returned client be used from several
		             // threads at once, drawing connections from the pool limited above.
		             ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, registry);
		             client = new DefaultHttpClient(ccm, httpParams);
		             
		         } catch (Exception e){
		             // Any failure above, for example from KeyStore.getInstance or load, falls
		             // through to a plain client without these pool limits, timeouts or scheme
		             // settings.
		             e.printStackTrace();
		             client = new DefaultHttpClient();
		         }
		         
		         return client;
	 
	}
	

}
