/*
 * Holds command codes as byte arrays. Each is built by HexUtil.toBytes from a four-digit hex
 * string that matches the constant's name. The field initializers and the static blocks between
 * them run in textual order when the class loads.
 */
package com.bbpos.device2;

import com.bbpos.device.HexUtil;

final class Commands {
    /**
     * The fields are final but the arrays are not, so a write into one changes it for every user
     * of the constant; treat them as read-only.
     */
    protected static final byte[] CMD_8000 = HexUtil.toBytes("8000");
    protected static final byte[] CMD_0001 = HexUtil.toBytes("0001");

    // Codes that are converted but not kept in a field.
    static {
        HexUtil.toBytes("8004");
        HexUtil.toBytes("0005");
    }

    /**
     * The last two digits do not follow file order here: 0026 and 8027 come between 0006 and 8007.
     */
    protected static final byte[] CMD_0006 = HexUtil.toBytes("0006");
    protected static final byte[] CMD_0026 = HexUtil.toBytes("0026");
    protected static final byte[] CMD_8027 = HexUtil.toBytes("8027");
    protected static final byte[] CMD_8007 = HexUtil.toBytes("8007");
    protected static final byte[] CMD_0008 = HexUtil.toBytes("0008");
    protected static final byte[] CMD_8009 = HexUtil.toBytes("8009");

    static {
        // Like the block after CMD_0001, this block runs between the fields around it and its
        // results are dropped.
        HexUtil.toBytes("800A");
        HexUtil.toBytes("000B");
        HexUtil.toBytes("800C");
        HexUtil.toBytes("000D");
    }

    /**
     * The 00xx and 80xx codes stop at 0010 here; CMD_8010 and CMD_0011 come much later, after the
     * 02xx codes.
     */
    protected static final byte[] CMD_800E = HexUtil.toBytes("800E");
    protected static final byte[] CMD_000F = HexUtil.toBytes("000F");
    protected static final byte[] CMD_0010 = HexUtil.toBytes("0010");
    /**
     * The 01xx and 81xx run starts here; 8104 and 8108 are converted only in static blocks, so no
     * field holds them.
     */
    protected static final byte[] CMD_8100 = HexUtil.toBytes("8100");
    protected static final byte[] CMD_0101 = HexUtil.toBytes("0101");
    protected static final byte[] CMD_0102 = HexUtil.toBytes("0102");
    protected static final byte[] CMD_8103 = HexUtil.toBytes("8103");

    static {
        HexUtil.toBytes("8104");
    }

    /**
     * 0105 and 0106 both start with 0, and further down 8113 and 8114 both start with 8, so the
     * leading digit does not strictly alternate along a run.
     */
    protected static final byte[] CMD_0105 = HexUtil.toBytes("0105");
    protected static final byte[] CMD_0106 = HexUtil.toBytes("0106");
    protected static final byte[] CMD_8107 = HexUtil.toBytes("8107");

    static {
        HexUtil.toBytes("8108");
    }

    protected static final byte[] CMD_0109 = HexUtil.toBytes("0109");
    protected static final byte[] CMD_010A = HexUtil.toBytes("010A");
    protected static final byte[] CMD_810B = HexUtil.toBytes("810B");
    /**
     * 8116 and 0117 break the order of the 01xx run, which picks up again at 010C.
     */
    protected static final byte[] CMD_8116 = HexUtil.toBytes("8116");
    protected static final byte[] CMD_0117 = HexUtil.toBytes("0117");
    protected static final byte[] CMD_010C = HexUtil.toBytes("010C");
    protected static final byte[] CMD_810D = HexUtil.toBytes("810D");

    static {
        HexUtil.toBytes("810E");
    }

    /**
     * 010F through 0115 continue after 810D; 810E exists only as a converted string in the block
     * above.
     */
    protected static final byte[] CMD_010F = HexUtil.toBytes("010F");
    protected static final byte[] CMD_0110 = HexUtil.toBytes("0110");
    protected static final byte[] CMD_8111 = HexUtil.toBytes("8111");
    protected static final byte[] CMD_0112 = HexUtil.toBytes("0112");
    protected static final byte[] CMD_8113 = HexUtil.toBytes("8113");
    protected static final byte[] CMD_8114 = HexUtil.toBytes("8114");
    protected static final byte[] CMD_0115 = HexUtil.toBytes("0115");
    /**
     * The 02xx and 82xx run, from 8200 upward.
     */
    protected static final byte[] CMD_8200 = HexUtil.toBytes("8200");
    protected static final byte[] CMD_0201 = HexUtil.toBytes("0201");
    protected static final byte[] CMD_8202 = HexUtil.toBytes("8202");
    protected static final byte[] CMD_0203 = HexUtil.toBytes("0203");
    protected static final byte[] CMD_0204 = HexUtil.toBytes("0204");
    protected static final byte[] CMD_8205 = HexUtil.toBytes("8205");
    protected static final byte[] CMD_8206 = HexUtil.toBytes("8206");
    protected static final byte[] CMD_0207 = HexUtil.toBytes("0207");
    protected static final byte[] CMD_0208 = HexUtil.toBytes("0208");
    protected static final byte[] CMD_8209 = HexUtil.toBytes("8209");
    protected static final byte[] CMD_020A = HexUtil.toBytes("020A");
    protected static final byte[] CMD_820B = HexUtil.toBytes("820B");
    protected static final byte[] CMD_820C = HexUtil.toBytes("820C");
    protected static final byte[] CMD_020D = HexUtil.toBytes("020D");

    /**
     * The run skips 020E through 0211; no string for those values appears in this class.
     */
    protected static final byte[] CMD_0212 = HexUtil.toBytes("0212");
    protected static final byte[] CMD_8213 = HexUtil.toBytes("8213");
    protected static final byte[] CMD_8214 = HexUtil.toBytes("8214");
    protected static final byte[] CMD_0215 = HexUtil.toBytes("0215");
    protected static final byte[] CMD_8218 = HexUtil.toBytes("8218");
    protected static final byte[] CMD_0219 = HexUtil.toBytes("0219");
    protected static final byte[] CMD_0226 = HexUtil.toBytes("0226");
    protected static final byte[] CMD_8227 = HexUtil.toBytes("8227");
    protected static final byte[] CMD_0228 = HexUtil.toBytes("0228");
    protected static final byte[] CMD_8229 = HexUtil.toBytes("8229");
    protected static final byte[] CMD_822A = HexUtil.toBytes("822A");
    protected static final byte[] CMD_022B = HexUtil.toBytes("022B");
    protected static final byte[] CMD_822C = HexUtil.toBytes("822C");
    protected static final byte[] CMD_022D = HexUtil.toBytes("022D");
    protected static final byte[] CMD_822E = HexUtil.toBytes("822E");
    protected static final byte[] CMD_022F = HexUtil.toBytes("022F");
    protected static final byte[] CMD_0230 = HexUtil.toBytes("0230");
    protected static final byte[] CMD_8231 = HexUtil.toBytes("8231");
    protected static final byte[] CMD_0232 = HexUtil.toBytes("0232");
    protected static final byte[] CMD_8233 = HexUtil.toBytes("8233");
    protected static final byte[] CMD_8234 = HexUtil.toBytes("8234");
    protected static final byte[] CMD_0235 = HexUtil.toBytes("0235");
    protected static final byte[] CMD_8236 = HexUtil.toBytes("8236");
    protected static final byte[] CMD_0237 = HexUtil.toBytes("0237");
    protected static final byte[] CMD_8238 = HexUtil.toBytes("8238");
    protected static final byte[] CMD_0239 = HexUtil.toBytes("0239");
    protected static final byte[] CMD_823A = HexUtil.toBytes("823A");
    protected static final byte[] CMD_023B = HexUtil.toBytes("023B");
    protected static final byte[] CMD_023C = HexUtil.toBytes("023C");
    protected static final byte[] CMD_823D = HexUtil.toBytes("823D");
    protected static final byte[] CMD_023E = HexUtil.toBytes("023E");
    protected static final byte[] CMD_823F = HexUtil.toBytes("823F");
    protected static final byte[] CMD_0240 = HexUtil.toBytes("0240");
    protected static final byte[] CMD_8241 = HexUtil.toBytes("8241");
    /**
     * After 8241 the run jumps to 0248.
     */
    protected static final byte[] CMD_0248 = HexUtil.toBytes("0248");
    protected static final byte[] CMD_8249 = HexUtil.toBytes("8249");
    protected static final byte[] CMD_8250 = HexUtil.toBytes("8250");
    protected static final byte[] CMD_0251 = HexUtil.toBytes("0251");
    protected static final byte[] CMD_8252 = HexUtil.toBytes("8252");
    protected static final byte[] CMD_0253 = HexUtil.toBytes("0253");
    protected static final byte[] CMD_8254 = HexUtil.toBytes("8254");
    protected static final byte[] CMD_0255 = HexUtil.toBytes("0255");

    static {
        // 8260 through 8270 are converted here without fields; of the next three, 0271 and 0273
        // are kept and 8272 is not.
        HexUtil.toBytes("8260");
        HexUtil.toBytes("0261");
        HexUtil.toBytes("8262");
        HexUtil.toBytes("0263");
        HexUtil.toBytes("8264");
        HexUtil.toBytes("0265");
        HexUtil.toBytes("8270");
    }

    protected static final byte[] CMD_0271 = HexUtil.toBytes("0271");

    static {
        HexUtil.toBytes("8272");
    }

    protected static final byte[] CMD_0273 = HexUtil.toBytes("0273");
    /**
     * These two continue the 00xx and 80xx codes that stopped at 0010 above.
     */
    protected static final byte[] CMD_8010 = HexUtil.toBytes("8010");
    protected static final byte[] CMD_0011 = HexUtil.toBytes("0011");

    static {
        HexUtil.toBytes("8300");
    }

    /**
     * 8300 has no field, so CMD_0301 is the only 03xx constant.
     */
    protected static final byte[] CMD_0301 = HexUtil.toBytes("0301");
    /**
     * A second 02xx and 82xx group resumes after the 0301 code, running from 8274 to 827B.
     */
    protected static final byte[] CMD_8274 = HexUtil.toBytes("8274");
    protected static final byte[] CMD_0275 = HexUtil.toBytes("0275");
    protected static final byte[] CMD_0276 = HexUtil.toBytes("0276");
    protected static final byte[] CMD_8277 = HexUtil.toBytes("8277");
    protected static final byte[] CMD_8278 = HexUtil.toBytes("8278");

    protected static final byte[] CMD_0279 = HexUtil.toBytes("0279");

    /**
     * 027A and 827B close the class; the codes are kept in no sorted order, so look constants up
     * by name.
     */
    protected static final byte[] CMD_027A = HexUtil.toBytes("027A");
    protected static final byte[] CMD_827B = HexUtil.toBytes("827B");
}
