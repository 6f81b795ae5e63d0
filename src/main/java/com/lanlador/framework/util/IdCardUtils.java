/*
 * Checks only the form of an ID number: 15 digits, or 17 digits plus a check character picked by
 * the weighted digit sum mod 11.
 */
package com.lanlador.framework.util;

/**
 * 身份证号码校验
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

    /**
     * 15位全数字, 或18位(前17位数字, 末位为按GB 11643计算的校验码)
     */
    public static boolean isValidIdNumber(String id) {
        if (id == null) {
            return false;
        }
        // A 15-character number has no check character, so only its digits are checked.
        if (id.length() == 15) {
            return id.matches("\\d{15}");
        }
        if (id.length() != 18 || !id.substring(0, 17).matches("\\d{17}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Uppercasing the last character lets a lowercase x match the 'X' entry.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
