/*
 * Shows a grid of cities, marks the tapped one as chosen, saves its name and code through
 * GetAddressInfo, and closes with result code 200. init binds the adapter to cityData before
 * asking ChoiceCityImp for data, which it passes this activity as both arguments. Filling cityData
 * in setCityData then updates the grid that the adapter already holds.
 */
package com.raldanix.android.ui.activity.city;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.city.ChoiceCityPresenter;
import com.raldanix.android.model.city.CodeNameBean;
import com.raldanix.android.myview.gridview.SodukuGridView;
import com.raldanix.android.myview.listview.ClickIdName;
import com.raldanix.android.tools.city.GetAddressInfo;
import com.raldanix.android.ui.adapter.city.ChoiceCityAdapter;
import com.raldanix.android.ui.presenter.ChoiceCityImp;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCityActivity extends TitleBackActivity implements ClickIdName,ChoiceCityPresenter {
    private SodukuGridView sodukuGridView;
    //数据集合
    private ArrayList<CodeNameBean> cityData = new ArrayList<>();
    private ChoiceCityAdapter adapter;
    private ChoiceCityImp choiceCityImp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicecity);
        init();
    }

    private void init() {
        setBack();
        setTitle("选择城市");
        sodukuGridView = (SodukuGridView) findViewById(R.id.SodukuGridView);
        // The adapter gets the same cityData list instance, so items appended later appear after
        // notifyDataSetChanged.
        adapter = new ChoiceCityAdapter(this, cityData, this);
        sodukuGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        choiceCityImp = new ChoiceCityImp(this, this);
        choiceCityImp.getCityData();
    }

    @Override
    public void clickId(int i) {
        // Every flag is cleared first, so at most one city is marked as chosen after a tap.
        for (CodeNameBean cityn : cityData) {
            cityn.choice = false;
            adapter.notifyDataSetChanged();
        }

        cityData.get(i).choice = true;
        adapter.notifyDataSetChanged();
        //存储城市数据
        GetAddressInfo.savaCityname(this, cityData.get(i).name);
        // Concatenating with an empty string turns the code into its string form before it is
        // stored.
        GetAddressInfo.savaCityCode(this, cityData.get(i).code + "");
        //返回结果码200并关闭
        setResult(200);
        finish();
    }

    @Override
    public void setCityData(List<CodeNameBean> Data) {
        // Each call appends to cityData without clearing it, so a second call adds to the cities
        // already listed.
        for (CodeNameBean k : Data) {
            cityData.add(k);
            adapter.notifyDataSetChanged();
        }
    }
}
