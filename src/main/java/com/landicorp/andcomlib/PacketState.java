/*
 * Declares twenty int constants, layout_7f030000 through layout_7f030013, each written as the hex
 * literal its name spells. They are listed in ascending order, with a step of one between
 * neighbours. As static final constants, their values are inlined into reading classes at compile
 * time. The class has no methods.
 */
package com.landicorp.andcomlib;

public final class PacketState {
    public    final static int  layout_7f030000		=	      0x7f030000;
    public    final static int  layout_7f030001=0x7f030001;
    public    final static int  layout_7f030002=0x7f030002;
    public    final static int  layout_7f030003=0x7f030003;
    public    final static int  layout_7f030004=0x7f030004;
    public    final static int  layout_7f030005=0x7f030005;
    public    final static int  layout_7f030006=0x7f030006;
    public    final static int  layout_7f030007=0x7f030007;
    public    final static int  layout_7f030008=0x7f030008;
    public    final static int  layout_7f030009=0x7f030009;
    public    final static int  layout_7f03000a=0x7f03000a;
    public    final static int  layout_7f03000b=0x7f03000b;
    public    final static int  layout_7f03000c=0x7f03000c;
    public    final static int  layout_7f03000d=0x7f03000d;
    public    final static int  layout_7f03000e=0x7f03000e;
    public    final static int  layout_7f03000f=0x7f03000f;
    public    final static int  layout_7f030010=0x7f030010;
    public    final static int  layout_7f030011=0x7f030011;
    public    final static int  layout_7f030012=0x7f030012;
    /**
     * Highest value, 0x7f030013, which is the first value, 0x7f030000, plus 19.
     */
    public    final static int  layout_7f030013=0x7f030013;
}
