/*
 * Callback for the city picker that receives the loaded city list and a chosen city's id and name
 * as strings.
 */
package com.raldanix.android.ui.activity.city.choicecity;

import java.util.List;

public interface PickCityPersenter {
    void initData(List<CityEntity> mDatas);
    void setcitycode(String cityid, String cityname);
}
