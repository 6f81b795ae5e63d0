/*
 * Static helpers that send blocking HTTP GET and form-encoded POST requests and return the
 * response body as a string, plus one that downloads and decodes an image. The plain http methods
 * each build a new DefaultHttpClient with fixed timeouts, while the https variants get their
 * client from HttpClientFactory.createClient. The string methods share one contract: a response
 * other than 404 has its body returned, a 404 yields an empty string, and any exception yields
 * null. POSTs can carry a caller's CookieStore so cookies persist across calls.
 */
package com.lanlador.framework.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class NetHelper {
	/**
     * Http_GetByUrl
     * @param url
     * @return
     */
    public static String httpGet(String url){
    	
    	// Stays empty when the server answers 404, so callers can tell "not found" ("") from a
    	// failed request (null).
    	String returnString = "";  
		try {  
			HttpClient httpClient = new DefaultHttpClient();  
 
			// Connect and read timeouts are 30 seconds here, half the 60 seconds used by the other
			// string methods.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000); 
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000); 
			
			HttpGet httpGet = new HttpGet(url);  
			HttpResponse httpResponse = httpClient.execute(httpGet);  
			// Only 404 is filtered out; other error statuses such as 500 still have their body
			// read and returned.
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_NOT_FOUND) {  
				HttpEntity httpEntity = httpResponse.getEntity();   
				returnString = EntityUtils.toString(httpEntity);  
			}  
		} catch (Exception e) {  
			e.printStackTrace(); 
			// Returning here skips the logging below, so only completed requests are logged.
			return null;
		}  
		Log.d("NetHelper","【NetHelper.Http_GetByUrl.in】"+url);
		Log.d("NetHelper","【NetHelper.Http_GetByUrl.out】"+ returnString.toString());
    	return returnString;
    	
    }
	
	/**
     * Http_Get
     * @param url
     * @param urlAppend
     * @return
     */
    public static String httpGetAppended(String url,String urlAppend){
    	
    	String returnString = "";  
		try {  
			HttpClient httpClient = new DefaultHttpClient();  
 
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000); 
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000); 
			
			HttpGet httpGet = new HttpGet(url+urlAppend);  
			HttpResponse httpResponse = httpClient.execute(httpGet);  
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_NOT_FOUND) {  
				HttpEntity httpEntity = httpResponse.getEntity();   
				returnString = EntityUtils.toString(httpEntity);  
			}  
		} catch (Exception e) {  
			e.printStackTrace(); 
			return null;
		}  
		Log.d("NetHelper","【NetHelper.Http_Get.in】"+url+urlAppend);
		Log.d("NetHelper","【NetHelper.Http_Get.out】"+ returnString.toString());
    	return returnString;
    	
    }
    
    
    /**
     * Http_Post
     * @param url
     * @param params
     * @param cookieStore
     * @return
     */
    @SuppressWarnings("unchecked")
	public static String httpPost(String url,Map params,CookieStore cookieStore){ 
    	
    	String returnString="";  
		try{  
			HttpClient httpClient = new DefaultHttpClient();

            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000); 
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000); 
			
			HttpPost httpPost = new HttpPost(url);   
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();  
			// Each map entry becomes one form field in the map's iteration order; a value that is
			// not a String throws ClassCastException and a null params throws at keySet, and the
			// catch below turns either into a null result.
			for( Iterator<String> iter = params.keySet().iterator();iter.hasNext();){  
                String key = iter.next();  
                nameValuePairs.add(new BasicNameValuePair(key, (String) params.get(key)));  
                Log.d("NetHelper","【NetHelper.Http_Post.param】,key:"+key+",value:"+(String) params.get(key));                                
                               
            } 
			// Fields are URL-encoded as UTF-8 into a form body, so a map holding a → "1" and b →
			// "x y" is sent as a=1&b=x+y.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));  
			HttpResponse httpResponse = null;
			// With no store the client's own cookie handling applies; with one, a per-request
			// context makes the client read from and write into the caller's store, so cookies set
			// by one response are sent on later calls that pass the same store.
			if(cookieStore == null){
				httpResponse = httpClient.execute(httpPost);
			}else{
				HttpContext localHttpContext = new BasicHttpContext();
				localHttpContext.setAttribute(
						ClientContext.COOKIE_STORE, cookieStore);
				httpResponse = httpClient.execute(httpPost,
						localHttpContext);
			}
			
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_NOT_FOUND) {  
				HttpEntity httpEntity = httpResponse.getEntity();   
				returnString= EntityUtils.toString(httpEntity);  
			}  
		}catch (Exception e) {  
			e.printStackTrace(); 
			return null;
		}  
		Log.d("NetHelper","【NetHelper.Http_Post.in】"+url);
		Log.d("NetHelper","【NetHelper.Http_Post.out】"+ returnString.toString());
    	return returnString;  
    	
    }
     
    /**
     *图片路径获取
     *@param url
     *@return
     */
    public static Bitmap downloadBitmap(String url) {
        // Both start null so the finally block can tell which resources were opened before a
        // failure.
        InputStream in = null;
        HttpURLConnection conn = null;
        final Bitmap bitmap;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect timeout is set; reads use the connection's default.
            conn.setConnectTimeout(30000);
            
            in = conn.getInputStream();
            // decodeStream returns null when the data cannot be decoded, and that null reaches the
            // caller just like a failed download.
            bitmap = BitmapFactory.decodeStream(in);
        }catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally {
            // Runs both on success and after the catch's return; errors while closing are only
            // printed and do not change the result.
            try {
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("NetHelper","【NetHelper.downloadPic.url】"+url);
        
        return bitmap;
    }
    
    
    /*Https*/
    
    /**
     * Https_Get
     * @param url
     * @param urlAppend
     * @return
     */
    public static String httpsGetAppended(String url,String urlAppend){
    	String returnString = "";  
		try {  
		
			// The factory client already carries its 60-second timeouts and pool limits, so none
			// are set here; if the factory fell back, library defaults apply.
			HttpClient httpClient =HttpClientFactory.createClient();
			 
			HttpGet httpGet = new HttpGet(url+urlAppend);  
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_NOT_FOUND) {  
				HttpEntity httpEntity = httpResponse.getEntity();   
				returnString = EntityUtils.toString(httpEntity);  
			}  
		} catch (Exception e) {  
			e.printStackTrace(); 
			return null;
		}  
		Log.d("NetHelper","【NetHelper.Https_Get.in】"+url+urlAppend);
		Log.d("NetHelper","【NetHelper.Https_Get.out】"+ returnString.toString());
    	return returnString;
    	
    }
    
    /**
     * Https_Post
     * @param url
     * @param params
     * @param cookieStore
     * @return
     */
    @SuppressWarnings("unchecked")
	public static String httpsPost(String url,Map params,CookieStore cookieStore){ 
    	
    	String returnString="";  
		try{  
          
			HttpClient httpClient =HttpClientFactory.createClient();         
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000); 
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000); 
			
			HttpPost httpPost = new HttpPost(url);   
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();  
			// Field building and cookie handling match httpPost; only the source of the client
			// differs.
			for( Iterator<String> iter = params.keySet().iterator();iter.hasNext();){  
                String key = iter.next();  
                nameValuePairs.add(new BasicNameValuePair(key, (String) params.get(key)));
                Log.d("NetHelper","【NetHelper.Https_Post.param】,key:"+key+",value:"+(String) params.get(key));                                
                               
            } 
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));  
			HttpResponse httpResponse = null;
			if(cookieStore == null){
				httpResponse = httpClient.execute(httpPost);
			}else{
				HttpContext localHttpContext = new BasicHttpContext();
				localHttpContext.setAttribute(
						ClientContext.COOKIE_STORE, cookieStore);
				httpResponse = httpClient.execute(httpPost,
						localHttpContext);
			}
			
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_NOT_FOUND) {  
				HttpEntity httpEntity = httpResponse.getEntity();   
				returnString= EntityUtils.toString(httpEntity);  
			}  
		}catch (Exception e) {  
			e.printStackTrace(); 
			return null;
		}  
		Log.d("NetHelper","【NetHelper.Https_Post.in】"+url);
		Log.d("NetHelper","【NetHelper.Https_Post.out】"+ returnString.toString());
    	return returnString;  
    	
    }

}
