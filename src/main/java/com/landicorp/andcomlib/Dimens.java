/*
 * Declares forty-four int constants, each named string_ plus the hex digits of its own value,
 * covering every value from 0x7f050000 through 0x7f05002b exactly once. The declarations are out
 * of numeric order, so find a constant by its name, not by its position. All are static final with
 * constant initializers, so the Java compiler copies their values into any class that reads them.
 * A changed value reaches those classes only when they are recompiled. The class holds no state
 * and no methods.
 */
package com.landicorp.andcomlib;

public final class Dimens {
    /**
     * Lowest value in the set; the highest, 0x7f05002b, is declared near the end, and there are no
     * gaps between the two.
     */
    public    final static int  string_7f050000		=	      0x7f050000;
    public    final static int  string_7f050021=0x7f050021;
    public    final static int  string_7f050020=0x7f050020;
    public    final static int  string_7f050018=0x7f050018;
    public    final static int  string_7f050008=0x7f050008;
    public    final static int  string_7f050012=0x7f050012;
    public    final static int  string_7f050029=0x7f050029;
    public    final static int  string_7f050007=0x7f050007;
    public    final static int  string_7f05000a=0x7f05000a;
    public    final static int  string_7f050001=0x7f050001;
    public    final static int  string_7f050009=0x7f050009;
    public    final static int  string_7f050003=0x7f050003;
    public    final static int  string_7f050017=0x7f050017;
    public    final static int  string_7f050025=0x7f050025;
    public    final static int  string_7f050005=0x7f050005;
    public    final static int  string_7f050002=0x7f050002;
    public    final static int  string_7f050016=0x7f050016;
    public    final static int  string_7f050024=0x7f050024;
    public    final static int  string_7f050014=0x7f050014;
    public    final static int  string_7f050013=0x7f050013;
    public    final static int  string_7f050015=0x7f050015;
    public    final static int  string_7f050026=0x7f050026;
    public    final static int  string_7f050023=0x7f050023;
    public    final static int  string_7f05002a=0x7f05002a;
    public    final static int  string_7f05000f=0x7f05000f;
    public    final static int  string_7f05000e=0x7f05000e;
    public    final static int string_7f05002b=0x7f05002b;
    public    final static int string_7f050006=0x7f050006;
    public    final static int string_7f05000c=0x7f05000c;
    public    final static int string_7f05000d=0x7f05000d;
    public    final static int string_7f05001f=0x7f05001f;
    public    final static int string_7f05001e=0x7f05001e;
    public    final static int string_7f05000b=0x7f05000b;
    public    final static int string_7f050028=0x7f050028;
    public    final static int string_7f050027=0x7f050027;
    public    final static int string_7f05001b=0x7f05001b;
    public    final static int string_7f05001a=0x7f05001a;
    public    final static int string_7f050004=0x7f050004;
    public    final static int string_7f05001d=0x7f05001d;
    public    final static int string_7f050019=0x7f050019;
    public    final static int string_7f05001c=0x7f05001c;
    public    final static int string_7f050011=0x7f050011;
    public    final static int string_7f050010=0x7f050010;
    /**
     * Last declaration; keeping every name equal to its own hex value lets a repeated name or
     * value show up at once when entries are added.
     */
    public    final static int string_7f050022=0x7f050022;
}
