/*
 * Abstract base for one request and response exchange over a Channel: subclasses build the request
 * from a Command, check responses against a code and process command lists. State is read and
 * written only through synchronized accessors, so another thread can poll isRequestOk or
 * isRespondOk while the exchange runs. The public header, body, requestData and responseData
 * fields are filled by subclasses and callers.
 */
package com.renvatec;

import com.pos.transport.Channel;

import java.util.List;

public abstract class Exchange
{

    private ExchangeState state;
    private Channel transport;

    public byte type;
    /**
     * Starts as a two-byte header and an empty body, so getBody returns a non-null array until
     * body is reassigned.
     */
    public byte[] header = new byte[2];
    public byte[] body = new byte[0];
    public int index = 0;

    public Exchange(Channel transport)
    {
        this.transport = transport;
    }

    public abstract void process(List cmds);

    public abstract Command createCommand(byte[] data, int code);

    public abstract byte[] buildRequest(Command cmd);

    public abstract Boolean checkResponse(byte[] data, int receivedCode);

    public byte[] requestData;

    public byte[] getRequestData()
    {
        return requestData;
    }

    public byte[] getBody()
    {
        return body;
    }

    public abstract int getLength();

    public Channel getTransport()
    {
        return transport;
    }

    public Boolean canRetry()
    {
        return false;
    }

    public Boolean canAbort()
    {
        return false;
    }

    public byte[] responseData;

    synchronized public ExchangeState getState()
    {
        return state;
    }

    synchronized public void setState(ExchangeState state)
    {
        this.state = state;
    }

    synchronized public Boolean isRequestOk()
    {
        return state == ExchangeState.REQUEST_OK;
    }

    synchronized public Boolean isRespondOk()
    {
        return state == ExchangeState.RESPOND_OK;
    }

    public abstract List getCommands();

}
