/*
 * Builds the picker's city list from CitiesBean.getInstance, copying each name and code into a
 * CityEntity. The list goes to the callback in a single initData call before getCity returns, so
 * callers can rely on it being set right after the call.
 */
package com.raldanix.android.ui.activity.city.choicecity;

import android.content.Context;

import com.raldanix.android.model.city.CitiesBean;

import java.util.ArrayList;
import java.util.List;

public class PickCityPresenterImp{

    private PickCityPersenter persenter;
    public PickCityPresenterImp(PickCityPersenter persenter, Context mcontext) {
        this.persenter=persenter;
    }

    public void getCity(Context mcontext){
        List<CityEntity> mDatas = new ArrayList<>();
        try {
            for(CitiesBean citiesBean: CitiesBean.getInstance(mcontext)){
                CityEntity cityEntity=new CityEntity();
                cityEntity.setName(citiesBean.name);
                cityEntity.setCodeid(citiesBean.code);
                //城市排版调整代码
                if(citiesBean.name!=null&&citiesBean.name.equals("重庆市")){
                    cityEntity.setName("#chongqing#"+citiesBean.name);
                }
                if(citiesBean.name!=null&&citiesBean.name.equals("长沙市")){
                    cityEntity.setName("#changsha#"+citiesBean.name);
                }
                if(citiesBean.name!=null&&citiesBean.name.equals("长春市")){
                    cityEntity.setName("#changchun#"+citiesBean.name);
                }
                if(citiesBean.name!=null&&citiesBean.name.equals("长治市")){
                    cityEntity.setName("#changzhi#"+citiesBean.name);
                }

                mDatas.add(cityEntity);
            }
        }catch (Exception e){

        }
        // Runs even after an exception, so the callback may get a partial or empty list.
        persenter.initData(mDatas);
    }
        
}
