/*
 * Stand-in for the studio's class lorlara.tresos.lib2.util.converters.IntegerValues (the studio
 * itself is not part of this repository): integers from their stored text, decimal or with a 0x
 * prefix; NumberFormatException for anything else, and for a long, for integers beyond its range.
 */
package lorlara.tresos.lib2.util.converters;

import java.math.BigInteger;

public class IntegerValues {
    public static long toInteger(String value) {
        BigInteger result = toBigInteger(value);
        if (result.bitLength() > 63) throw new NumberFormatException("The integer " + value + " is beyond the range of a long");
        return result.longValue();
    }

    public static BigInteger toBigInteger(String value) {
        if (value == null) throw new NumberFormatException("null");
        String v = value.trim();
        boolean negative = v.startsWith("-");
        String digits = (negative || v.startsWith("+")) ? v.substring(1) : v;
        BigInteger result = (digits.startsWith("0x") || digits.startsWith("0X"))
                ? new BigInteger(digits.substring(2), 16) : new BigInteger(digits);
        return negative ? result.negate() : result;
    }
}
