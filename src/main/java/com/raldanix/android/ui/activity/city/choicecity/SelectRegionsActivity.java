/*
 * Lists the regions of the city id passed as the "cityid" extra, read from CitiesBean.getRegions.
 * The tapped region's code and name are returned as "id" and "name" with result 200, which
 * SelectCityActivity expects under request code 101.
 */
package com.raldanix.android.ui.activity.city.choicecity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.model.city.CodeNameBean;

import java.util.ArrayList;

/**
 * 选择区域
 */

public class SelectRegionsActivity extends TitleBackActivity implements AdapterView.OnItemClickListener{
    private ListView listview;
    private ArrayList<CodeNameBean> data =new ArrayList<>();
    private AdapterRegions adapterRegions;
    private int cityid=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectregions);
        init();
    }

    private void init() {
        setTitle("选择区域");
        setBack();
        // A missing extra defaults to 0, which is passed straight to getRegions.
        cityid =getIntent().getIntExtra("cityid",0);
        CitiesBean citiesBean=new CitiesBean();
        // Regions are copied into data, the list that the adapter is given below.
        for (CodeNameBean idNameBean:citiesBean.getRegions(cityid)){
            data.add(idNameBean);
        }

        listview= (ListView) findViewById(R.id.lt_view);
        listview.setOnItemClickListener(this);
        adapterRegions=new AdapterRegions(this,data);
        listview.setAdapter(adapterRegions);
        adapterRegions.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


        Intent intent=new Intent();
        // No header views are added to the list, so position i indexes data directly.
        intent.putExtra("id",data.get(i).code);
        intent.putExtra("name",data.get(i).name);
        setResult(200,intent);
        finish();
    }
}
