package com.raldanix.android.tools.local;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bundled fallback config (src/main/assets) used until changdiConfig/cityconfig have answered.
 */
public class ReadData {

    /** Same shape as the changdiConfig result. */
    public static String initMetaData(Context context) {
        return readAsset(context, "meta_config.json");
    }

    /** Same shape as the cityconfig result (an array of cities). */
    public static String initCityJson(Context context) {
        return readAsset(context, "city_config.json");
    }

    private static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
