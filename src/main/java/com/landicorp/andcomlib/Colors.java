/*
 * Declares three int constants whose hex values equal the digits in their names.
 */
package com.landicorp.andcomlib;

public final class Colors {
    public    final static int  style_7f060000		=	      0x7f060000;
    public    final static int  style_7f060001=0x7f060001;
    public    final static int  style_7f060002=0x7f060002;
}
