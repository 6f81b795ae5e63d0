/*
 * Lists the operation names that PinpadCommandProcessor.dispatch switches on.
 */
package com.pos.pinpad.command;

public enum PinpadOperation {
    PPDISPTEXT,
    PPSCRCLR,
    SETSUPPORTPINLEN,
    DESBYTMSKEY,
    GETEXTERNALPINPADSTATE,
    PPSETEXORIN,
    KEYBROADECHO,
    VALUEOFKEYBROADECHO
}
