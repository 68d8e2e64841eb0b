/*
 * Builds the list of open cities for a city picker and hands it to the ChoiceCityPresenter
 * callback in one synchronous call.
 */
package com.raldanix.android.ui.presenter;

import android.content.Context;

import com.raldanix.android.interfaces.city.ChoiceCityPresenter;
import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.model.city.CodeNameBean;

import java.util.ArrayList;

public class ChoiceCityImp {
    private ChoiceCityPresenter choiceCityPresenter;
    private Context context;

    public ChoiceCityImp(Context context, ChoiceCityPresenter choiceCityPresenter) {
        this.context = context;
        this.choiceCityPresenter = choiceCityPresenter;
    }

    public void getCityData() {
        ArrayList<CodeNameBean> cityData = new ArrayList<CodeNameBean>();
        ArrayList<CitiesBean> citiesBeans = new ArrayList<CitiesBean>();
        try {
            citiesBeans = CitiesBean.getInstance(context);
            // Keeps only cities whose open flag equals 1 and copies just their code and name; any
            // other value is skipped.
            for (CitiesBean city : citiesBeans){
                if (city.open==1) {
                    CodeNameBean cityBean = new CodeNameBean();
                    cityBean.code = city.code;
                    cityBean.name = city.name;
                    cityData.add(cityBean);
                }
            }
            // Reached only if nothing above throws; an exception ends the method before the
            // callback runs, so the picker gets no list.
            choiceCityPresenter.setCityData(cityData);
        } catch (Exception e) {

        }
    }
}
