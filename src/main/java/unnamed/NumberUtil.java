/*
 * Static helpers for number text and counting: stripping leading zeros, counting combinations and
 * formatting amounts that carry two implied decimals.
 */
package unnamed;

public final class NumberUtil {

    /**
     * Strips every leading '0' and ignores c; "007" gives "7" and "000" gives the empty string.
     */
    public static String trimLeadingZeros(String s, char c) {
        for (; s.length() > 0 && s.charAt(0) == '0';) {
            s = s.substring(1);
        }
        return s;
    }

    /**
     * Computes n·(n−1)…(n−k+1) and divides by k!, so k=2, n=5 gives 20/2 = 10; combinations does
     * the same, and the product must fit in an int before the division.
     */
    public static int combination(int k, int n) {
        int result = 1;
        for (int i = 0; i < k; i++) {
            result *= n;
            n--;
        }
        return result / factorial(k);
    }

    public static int combinations(int k, int n) {
        int result = 1;
        for (int i = 0; i < k; i++) {
            result *= n;
            n--;
        }
        return result / factorial(k);
    }

    private static int factorial(int k) {
        int result = 1;
        for (int i = 1; i <= k; i++) {
            result *= i;
        }
        return result;
    }

    /**
     * The last two digits become decimals and are dropped when both are zero: "12345" → "123.45",
     * "500" → "5", "05" → "0.05", "7" → "0.07"; both "0" and the empty string give "0".
     */
    public static String formatAmount(String rawAmount) {
        String amount;
        if (rawAmount.length() > 2) {
            String tail = rawAmount.substring(rawAmount.length() - 2, rawAmount.length());
            if (tail.equals("00")) {
                amount = rawAmount.substring(0, rawAmount.length() - 2);
            } else {
                amount = new StringBuffer().append(rawAmount.substring(0,
                    rawAmount.length() - 2)).append(".").append(rawAmount.substring(rawAmount.length() -
                    2, rawAmount.length())).toString();
            }
        } else if (rawAmount.length() == 2) {
            amount = new StringBuffer().append("0.").append(rawAmount).toString();
        } else if (rawAmount.length() == 1 && !rawAmount.equals("0")) {
            amount = new StringBuffer().append("0.0").append(rawAmount).toString();
        } else {
            amount = "0";
        }
        return amount;
    }
}
