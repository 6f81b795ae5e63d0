/*
 * Declares seventy-five int constants named id_ plus eight hex digits, each initialized with the
 * decimal form of that same number. Together they cover every value from 0x7f070000 through
 * 0x7f07004a exactly once. The declarations are scattered, so a new entry must be checked against
 * the whole list for a repeated name or value, not just against its neighbours. Each field is a
 * static final compile-time constant, so classes that read it get the value inlined when they are
 * compiled and must be rebuilt to see a change. The class has no methods and no state.
 */
package com.landicorp.andcomlib;

public final class Ids {
    /**
     * Worked check of the name-to-value rule: 0x7f070000 is 2131165184 in decimal, and adding
     * 0x0b, which is 11, gives 2131165195, the value here.
     */
    public static final int id_7f07000b = 2131165195;
    public static final int id_7f07003c = 2131165244;
    public static final int id_7f07000c = 2131165196;
    public static final int id_7f070045 = 2131165253;
    public static final int id_7f070034 = 2131165236;
    public static final int id_7f070036 = 2131165238;
    public static final int id_7f070025 = 2131165221;
    public static final int id_7f070042 = 2131165250;
    public static final int id_7f070005 = 2131165189;
    public static final int id_7f070035 = 2131165237;
    public static final int id_7f070026 = 2131165222;
    public static final int id_7f070024 = 2131165220;
    public static final int id_7f070037 = 2131165239;
    public static final int id_7f07000a = 2131165194;
    public static final int id_7f07003f = 2131165247;
    public static final int id_7f07003d = 2131165245;
    public static final int id_7f070007 = 2131165191;
    public static final int id_7f070027 = 2131165223;
    public static final int id_7f070047 = 2131165255;
    public static final int id_7f070043 = 2131165251;
    public static final int id_7f070046 = 2131165254;
    public static final int id_7f070048 = 2131165256;
    public static final int id_7f07004a = 2131165258;
    public static final int id_7f070049 = 2131165257;
    public static final int id_7f07002f = 2131165231;
    public static final int id_7f070003 = 2131165187;
    public static final int id_7f070008 = 2131165192;
    public static final int id_7f07000f = 2131165199;
    public static final int id_7f070017 = 2131165207;
    public static final int id_7f07000e = 2131165198;
    public static final int id_7f070013 = 2131165203;
    public static final int id_7f070031 = 2131165233;
    public static final int id_7f070016 = 2131165206;
    public static final int id_7f070011 = 2131165201;
    public static final int id_7f070014 = 2131165204;
    public static final int id_7f07001c = 2131165212;
    public static final int id_7f070015 = 2131165205;
    public static final int id_7f07001d = 2131165213;
    public static final int id_7f070001 = 2131165185;
    public static final int id_7f070021 = 2131165217;
    public static final int id_7f07003b = 2131165243;
    public static final int id_7f07001e = 2131165214;
    /**
     * Base of the range, 2131165184; every other value is this plus the last two hex digits of its
     * name, so id_7f07004a is 2131165184 plus 74, or 2131165258.
     */
    public static final int id_7f070000 = 2131165184;
    public static final int id_7f07001f = 2131165215;
    public static final int id_7f070012 = 2131165202;
    public static final int id_7f070020 = 2131165216;
    public static final int id_7f070010 = 2131165200;
    public static final int id_7f070018 = 2131165208;
    public static final int id_7f07001a = 2131165210;
    public static final int id_7f070019 = 2131165209;
    public static final int id_7f07001b = 2131165211;
    public static final int id_7f070030 = 2131165232;
    public static final int id_7f070022 = 2131165218;
    public static final int id_7f07002b = 2131165227;
    public static final int id_7f07000d = 2131165197;
    public static final int id_7f070029 = 2131165225;
    public static final int id_7f07003e = 2131165246;
    public static final int id_7f07002d = 2131165229;
    public static final int id_7f07003a = 2131165242;
    public static final int id_7f07002c = 2131165228;
    public static final int id_7f070041 = 2131165249;
    public static final int id_7f07002a = 2131165226;
    public static final int id_7f070023 = 2131165219;
    public static final int id_7f07002e = 2131165230;
    public static final int id_7f070028 = 2131165224;
    public static final int id_7f070040 = 2131165248;
    public static final int id_7f070039 = 2131165241;
    public static final int id_7f070006 = 2131165190;
    public static final int id_7f070033 = 2131165235;
    public static final int id_7f070009 = 2131165193;
    public static final int id_7f070038 = 2131165240;
    public static final int id_7f070004 = 2131165188;
    public static final int id_7f070032 = 2131165234;
    public static final int id_7f070002 = 2131165186;
    /**
     * Declared last but not the largest; the largest is id_7f07004a at 2131165258, and the
     * smallest is id_7f070000.
     */
    public static final int id_7f070044 = 2131165252;
}
