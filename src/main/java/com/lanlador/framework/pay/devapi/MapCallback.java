/*
 * Callback that handles a map of parameters and reports success as a boolean.
 */
package com.lanlador.framework.pay.devapi;

import java.util.Map;

/**
 * 接收参数Map的回调接口
 *
 */
public interface MapCallback {

    boolean process(Map params);

}
