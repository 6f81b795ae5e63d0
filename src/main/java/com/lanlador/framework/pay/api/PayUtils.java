/*
 * Sends requests through NetHelper, picking the HTTPS or plain HTTP variant on each call from the
 * shared AppEnv useHttps flag. Map bodies are POSTed, and encode delegates to encodeWithPair with
 * an empty pair.
 */
package com.lanlador.framework.pay.api;

import com.lanlador.framework.http.NetHelper;
import com.lanlador.framework.pay.core.AppEnv;

import java.util.Map;

public class PayUtils extends NetHelper
{
  public static String encodeWithMap(String url, Map map)
  {
    if (AppEnv.getInstance().useHttps)
      return NetHelper.httpsPost(url, map, null);
    return NetHelper.httpPost(url, map, null);
  }

  public static String encodeWithPair(String url, String pair)
  {
    if (AppEnv.getInstance().useHttps)
      return NetHelper.httpsGetAppended(url, pair);
    return NetHelper.httpGetAppended(url, pair);
  }

  /**
   * GETs url as it stands and returns the reply body (null on a failure).
   */
  public static String encode(String url)
  {
    return encodeWithPair(url, "");
  }
}
