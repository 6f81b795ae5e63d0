package com.lanlador.framework.pay.model;

/**
 * 没有附加字段的响应类
 */
public class EmptyResponse extends BaseResponse {
}
