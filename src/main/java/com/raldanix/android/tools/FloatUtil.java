package com.raldanix.android.tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Money helpers: amounts are rounded to cents and shown without trailing zeros (1050, 12.5).
 */
public class FloatUtil {

    /** Rounds half up to two decimals, e.g. 12.345 -> 12.35. */
    public static float float2price(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String priceStr(float value) {
        return new DecimalFormat("0.##").format(float2price(value));
    }

    public static String toFloat(float value) {
        return priceStr(value);
    }
}
