/*
 * Turns a length in meters into a short display string, using whole kilometers, one-decimal
 * kilometers, 50 m steps or 10 m steps.
 */
package com.raldanix.android.tools.map;

import java.text.DecimalFormat;

public class MapTools {

    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter > 10000) // 10 km
        {
            int dis = lenMeter / 1000;
            return dis + "km";
        }

        if (lenMeter > 1000) {
            float dis = (float) lenMeter / 1000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String dstr = fnum.format(dis);
            return dstr + "km";
        }

        if (lenMeter > 100) {
            // Integer division rounds down to a multiple of 50; for example, 437 gives 400m.
            int dis = lenMeter / 50 * 50;
            return dis + "m";
        }

        int dis = lenMeter / 10 * 10;
        // Inputs from -9 to 9 give 0 here and display as 10m.
        if (dis == 0) {
            dis = 10;
        }
        return dis + "m";
    }
}
