/*
 * Keeps the city list in a static cache that getInstance fills once, from the shared-preferences
 * string stored under file_name or, when that string is null or empty, from ReadData.initCityJson.
 * setInstance parses the JSON through HttpJsonBean and replaces the cache. getRegions finds a city
 * by code, returns its area list and records the city in the instance field cityBean.
 * getRegionName runs getRegions first and then adds the matching region to that same CityBean, so
 * the two share state through one object.
 */
package com.raldanix.android.model.city;

import android.content.Context;

import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.tools.local.ReadData;
import com.raldanix.android.tools.storage.MySharedPreferences;
import com.raldanix.android.ui.activity.city.choicecity.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CitiesBean {
    public static String file_name = "CitiesBean";
    /**
     * Shared by every caller; an empty list means nothing has been loaded yet.
     */
    private static ArrayList<CitiesBean> citiesBean = new ArrayList<>();
    public int code;
    public String name;
    public int open;
    public int cityid;
    public List<CodeNameBean> areadata;
    /**
     * Replaced by a new CityBean on each getRegions call and read back by getRegionName.
     */
    private CityBean cityBean=null;
    public static class AreadataBean {
        public int code;
        public String name;
        public int open;
        public int areaid;
    }

    public static ArrayList<CitiesBean> getInstance(Context mcontext) {
        // Loads only while the cache is empty, so a parse that yields an empty list makes the next
        // call read storage again.
        if (citiesBean.size() == 0)
            if (MySharedPreferences.Read(mcontext, file_name, file_name) != null && !MySharedPreferences.Read(mcontext, file_name, file_name).equals(""))
                citiesBean = setInstance(MySharedPreferences.Read(mcontext, file_name, file_name));
            else
                citiesBean = setInstance(ReadData.initCityJson(mcontext));
        return citiesBean;
    }

    /**
     * Also overwrites the static cache, so later getInstance calls return this list without
     * touching storage unless it is empty.
     */
    public static ArrayList<CitiesBean> setInstance(String json) {
        HttpJsonBean<CitiesBean> citiesJsonBean = new HttpJsonBean<CitiesBean>(json, CitiesBean.class);
        citiesBean = (ArrayList<CitiesBean>) citiesJsonBean.getBeanList();
        return citiesBean;
    }



    /**
     * Region fields are filled only when a region code equals regionCode. Otherwise the returned
     * CityBean carries just the city set by getRegions.
     */
    public CityBean getRegionName(int cityCode, int regionCode) {
        for (CodeNameBean region:getRegions(cityCode)){
            if (region.code==regionCode){
                // Only a region whose code equals regionCode fills these fields. With duplicate
                // codes, the last match wins.
                cityBean.regionid=region.code;
                cityBean.regionname=region.name;
            }
        }
        return cityBean;
    }

    public List<CodeNameBean> getRegions(int cityCode) {
        // A fresh CityBean per call, so city fields from an earlier lookup never carry over.
        cityBean = new CityBean();
        List<CodeNameBean> list=new ArrayList<>();
        for (CitiesBean bean : citiesBean)
            if (bean.code == cityCode) {
                cityBean.cityid= bean.code;
                cityBean.cityname=bean.name;
                 // Returns the cached city's own areadata reference, so changes made by a caller
                 // show up in the cache.
                 return bean.areadata;
            }

        // No city matched: the caller gets an empty list, and cityBean has no city fields set.
        return list;
    }

}
