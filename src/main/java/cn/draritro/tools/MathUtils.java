package cn.draritro.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * Random numbers and decimal-exact arithmetic.
 */
public class MathUtils {

    private static final Random RANDOM = new Random();

    /**
     * A random non-negative int.
     */
    public static int ranNumber() {
        // The result runs from 0 to Integer.MAX_VALUE − 1.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    /**
     * a / b, exact to 10 decimal places (half up).
     */
    public static double div(double a, double b) {
        // valueOf keeps decimals as written, so div(1, 3) is 0.3333333333. A b of 0 throws
        // ArithmeticException, and NaN or infinity throws NumberFormatException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).doubleValue();
    }

    public static double mul(double a, double b) {
        // mul(0.1, 3) gives 0.3, not 0.30000000000000004.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }
}
