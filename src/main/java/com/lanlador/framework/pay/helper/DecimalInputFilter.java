/*
 * Restricts a text field to a non-negative amount made of digits and a dot. It allows at most two
 * digits after the dot, refuses a lone "." or "0" as the first entry, and caps the value at
 * Integer.MAX_VALUE. A rejection returns either an empty string or the text being replaced, so the
 * field keeps its content.
 */
package com.lanlador.framework.pay.helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {


    /**
     * Matches any run of digits and dots, so letters and signs are refused.
     */
    Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
    	String digits = source.toString();
    	String existing = dest.toString();
        if (TextUtils.isEmpty(source.toString())) { // 删除等特殊字符，直接返回
            return "";
        }
        Matcher matcher = pattern.matcher(source);
        // 已经输入小数点的情况下，只能输入数字
        if(existing.contains(".")){
            if (!matcher.matches()) { 
                return "";
            } else {
                if (digits.contains(".")) { 
                    return "";
                }
                // 小数点后两位
                int pointIndex = existing.indexOf(".");
				// dend is the insertion point. With "12.34" the dot is at 2, so typing at the end
				// (5) gives 3 and is refused, while typing before the dot gives a negative gap and
				// is allowed.
				if (dend - pointIndex > 2) {
					return dest.subSequence(dstart, dend);
				}
            }
        }else{
            //没有输入小数点的情况下，只能输入数字和小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if ((".".equals(digits) || "0".equals(digits)) && TextUtils.isEmpty(existing)) {
                    return "";
                }
            }
        }

        // The typed text is appended to the whole existing text for this check, e.g. "214748364"
        // plus "8" gives 2147483648, which is above the limit, so the key is dropped.
        double dou = Double.parseDouble(existing + source.toString());
        if(dou > Integer.MAX_VALUE) { // 超过上限则不接受本次输入
            return dest.subSequence(dstart, dend);
        }
        // For a plain insertion dstart equals dend, so this is just the typed text.
        return dest.subSequence(dstart, dend) + source.toString();
    }
}
