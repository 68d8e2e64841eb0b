/*
 * City picker with an indexed list and a search overlay fragment. Choosing a city in either one
 * stores it in cityBean and opens SelectRegionsActivity with request code 101. When that activity
 * returns 200, the region is added to cityBean and the bean is returned as the "city" extra with
 * result 200. The search fragment stays hidden until text is typed, and back presses close it
 * before leaving the screen.
 */
package com.raldanix.android.ui.activity.city.choicecity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;

import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class SelectCityActivity extends TitleBackActivity implements PickCityPersenter,TitleBackActivity.TopViewCallBack {
    /**
     * The fragment is taken from the layout and reports its picks through setcitycode.
     */
    private CityFragment mSearchFragment;
    private EditText edSearch;
    private FrameLayout mProgressBar;
    private List<CityEntity> mDatas;
    private PickCityPresenterImp pickCityPresenterImp;
    /**
     * Holds the pending city between startActivityForResult and onActivityResult; it stays null
     * until a city is picked.
     */
    private CityBean cityBean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcity);
        setTopCallBack(this);
        setTitle("选择城市");
        mSearchFragment = (CityFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        mSearchFragment.setpersenter(this);
        IndexableLayout mIndexLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        edSearch = (EditText) findViewById(R.id.searchview);
        mProgressBar = (FrameLayout) findViewById(R.id.progress);
        final CityAdapter mCityAdapter = new CityAdapter(this);
        mIndexLayout.setAdapter(mCityAdapter);
        pickCityPresenterImp = new PickCityPresenterImp(this, this);
        // getCity calls initData before it returns, so mDatas is set by the time setDatas below
        // reads it; without this order setDatas would receive null.
        pickCityPresenterImp.getCity(this);
        //设置排序比较模式
        mIndexLayout.setCompareMode(0);

        mCityAdapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<CityEntity> datas) {
                // Once indexing finishes, the search fragment gets the same list and the loading
                // overlay is hidden.
                mSearchFragment.bindDatas(mDatas);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mIndexLayout.setOverlayStyle_Center();
        //监听选中
        mCityAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                savaCityinfo(SelectCityActivity.this, entity.getName(), entity.getCodeid());
            }
        });
        initSearch();
    }

    private void initSearch() {
        // Hidden at start so only the indexed list shows.
        getSupportFragmentManager().beginTransaction()
                .hide(mSearchFragment)
                .commitAllowingStateLoss();
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the fragment and empty text hides it. The isHidden checks
                // skip transactions that would change nothing. The query is forwarded in both
                // cases, including an empty one.
                if (s.toString().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction()
                                .show(mSearchFragment)
                                .commitAllowingStateLoss();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction()
                                .hide(mSearchFragment)
                                .commitAllowingStateLoss();
                    }
                }
                mSearchFragment.bindQueryText(s.toString());
            }
        });
    }


    @Override
    public void initData(List<CityEntity> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public void setcitycode(String cityid, String cityname) {
        // cityid must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException.
        savaCityinfo(SelectCityActivity.this, cityname, Integer.parseInt(cityid));
    }
    /**
     * Replaces any earlier pending city, then starts the regions screen with the city id as the
     * "cityid" extra; request code 101 is matched in onActivityResult.
     */
    public void savaCityinfo(Context mcontext, String cityname, int cityshi) {
        cityBean = new CityBean();
        cityBean.cityid = cityshi;
        cityBean.cityname = cityname;
        //跳转到选择区域activity
        startActivityForResult(new Intent(this, SelectRegionsActivity.class)
                .putExtra("cityid", cityshi), 101);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request or result codes are ignored and the activity stays open.
        if (requestCode == 101 && resultCode == 200) {
            if (cityBean != null) {
                // The region id falls back to 0 if the "id" extra is missing.
                cityBean.regionid = data.getIntExtra("id", 0);
                cityBean.regionname = data.getStringExtra("name");
                Intent intent = new Intent();
                intent.putExtra("city", cityBean);
                setResult(200, intent);


                finish();
            }

        }
    }

    @Override
    public void onBack() {
        // Clearing the text also fires the text watcher, which hides the fragment and sends an
        // empty query; the explicit hide that follows is the same step. The screen closes only
        // when search is already hidden.
        if (!mSearchFragment.isHidden()) {
            edSearch.setText("");
            getSupportFragmentManager().beginTransaction()
                    .hide(mSearchFragment)
                    .commitAllowingStateLoss();
        } else {
            finish();
        }
    }

    @Override
    public void onEdit() {

    }
    @Override
    public void onBackPressed() {
        // This does the same as onBack for the system back key and defers to the default handling
        // only when search is hidden.
        if (!mSearchFragment.isHidden()) {
            edSearch.setText("");
            getSupportFragmentManager().beginTransaction()
                    .hide(mSearchFragment)
                    .commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }
}
