/*
 * Serializable holder for a picked city and region, sent back to the caller as the "city" Intent
 * extra.
 */
package com.raldanix.android.ui.activity.city.choicecity;

import java.io.Serializable;

public class CityBean implements Serializable{

        public int cityid;
        public String cityname;
        public int regionid;
        public String regionname;
}
