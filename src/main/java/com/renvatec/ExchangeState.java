/*
 * Request and response outcomes that Exchange tracks through its synchronized state accessors.
 */
package com.renvatec;

public enum ExchangeState
{

    REQUEST_OK, REQUEST_FAIL, RESPOND_OK, RESPOND_RECEIVING, RESPOND_RECEIVED, RESPOND_FAIL;

}
