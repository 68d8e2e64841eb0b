/*
 * Builds the home screen: a SmoothListView of fields with two header views and a rotating headline
 * view plus a floating button in the root layout. The first header holds a banner and a paged icon
 * grid. The second holds horizontal rows of recommendations, themes, cases and encyclopedia
 * entries. onCreateView wires the views, then creates a FieldPresenter and a HomeDataPresenter
 * that call back through FieldView and HomeView, and each setter rebuilds its section from the
 * list it gets. The city code from GetAddressInfo drives the home data request, and load()
 * re-reads the city and repeats both requests.
 */
package com.raldanix.android.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.ScreenUtils;
import com.raldanix.android.R;
import com.raldanix.android.base.BaseFragment;
import com.raldanix.android.beans.Home.HomeBean;
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.myview.GuangGaoView;
import com.raldanix.android.myview.popuwindw.HomePpWindw;
import com.raldanix.android.myview.pulllefttorefreshlayout.PullLeftToRefreshLayout;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.myview.viewpager.GridItemClickListener;
import com.raldanix.android.myview.viewpager.GridItemLongClickListener;
import com.raldanix.android.myview.viewpager.GridViewPager;
import com.raldanix.android.myview.viewpager.Model;
import com.raldanix.android.tools.city.GetAddressInfo;
import com.raldanix.android.tools.glide.GlideImageLoader;
import com.raldanix.android.ui.activity.city.ChoiceCityActivity;
import com.raldanix.android.ui.activity.home.ChangDiListActivity;
import com.raldanix.android.ui.activity.home.GuanggaoListActivity;
import com.raldanix.android.ui.activity.map.MapActivity;
import com.raldanix.android.ui.activity.theme.CaseListActivity;
import com.raldanix.android.ui.activity.theme.ThemeListActivity;
import com.raldanix.android.ui.activity.web.WebActivity;
import com.raldanix.android.ui.adapter.FieldAdapter;
import com.raldanix.android.ui.adapter.home.BaikeAdapter;
import com.raldanix.android.ui.adapter.home.CaseAdapter;
import com.raldanix.android.ui.adapter.home.HotDecoration;
import com.raldanix.android.ui.adapter.home.HotRecommendAdapter;
import com.raldanix.android.ui.adapter.home.ThemeAdapter;
import com.raldanix.android.ui.contrat.FieldView;
import com.raldanix.android.ui.contrat.home.HomeView;
import com.raldanix.android.ui.presenter.FieldPresenter;
import com.raldanix.android.ui.presenter.home.HomeDataPresenter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment implements FieldView,HomeView,SmoothListView.ISmoothListViewListener, View.OnClickListener, PullLeftToRefreshLayout.OnRefreshListener {
    private View view;
    private SmoothListView listView;
    private FieldAdapter fieldAdapter;
    private FieldPresenter presenter;
    private HomeDataPresenter homeDataPresenter;
    private GuangGaoView guangGaoView;
    private TextView addressTextButton;
    private RecyclerView hotRecyclerView, themeRecyclerView, caseRecyclerView, baikeRecyclerView;
    private ThemeAdapter themeAdapter;
    private View headView, headview1;
    private Banner banner;
    private BaikeAdapter baikeAdapter;
    private CaseAdapter caseAdapter;
    private GridViewPager mGridViewPager;
    /**
     * Both horizontal pull-left layouts report to this fragment's onRefresh(View), which tells
     * them apart by view id.
     */
    PullLeftToRefreshLayout zhutiPl, anliPl;
    /**
     * The 18 titles line up by index with the 18 drawable names in gridIcons, so both arrays must
     * change together.
     */
    private String[] gridTitles = {"超市", "地铁", "电影院", "户外", "会场", "商场", "书城", "写字楼", "园区", "展馆",
            "户外大牌", "LED屏", "楼宇框架", "院线贴片",
            "社区道闸", "公交车身", "地铁广告", "高铁媒体"};
    private String[] gridIcons = {"ic_category_cs", "ic_category_dt", "ic_category_dyy", "ic_category_hw", "ic_category_hc", "ic_category_sc",
            "ic_category_shucheng", "ic_category_xzl", "ic_category_yq", "ic_category_zg",
            "ic_category_hwdp", "ic_category_ledp", "ic_category_lykj", "ic_category_yxtp",
            "ic_category_sqdz", "ic_category_gjcs", "ic_category_ddgg", "ic_category_gtmt"
    };
    /**
     * Backing list shared with fieldAdapter; showFields refills it in place so the adapter keeps
     * the same reference.
     */
    List<FieldBean> fiels = new ArrayList<>();
    private RelativeLayout search_button;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run right after inflation, because every later step uses listView and the
        // other views it looks up.
        view = inflater.inflate(R.layout.fragment_home_page, null);
        initView();
        fieldAdapter = new FieldAdapter(getContext(), fiels,true);
        presenter = new FieldPresenter(getContext(), this);
        homeDataPresenter=new HomeDataPresenter(this,getContext());
        listView.setAdapter(fieldAdapter);
        // Pull refresh and load more stay off here, so the empty onRefresh and onLoadMore
        // callbacks are not used for the field list.
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        // Headers are added once the adapter is set and before any data arrives, so the setters
        // below always find their views.
        addHead(listView);
        presenter.loadField(false);
        // Home sections load for the stored city code; the field list loads independently, with
        // false as its argument.
        homeDataPresenter.loadData(GetAddressInfo.getCityCode(getActivity()));
        return view;
    }

    /**
     * Refreshes the city label, then re-requests home data for the current city code and reloads
     * fields. Any exception in these calls is caught and ignored.
     */
    public void load() {
        try {
            addressTextButton.setText(GetAddressInfo.getCityName(getActivity()));
            homeDataPresenter.loadData(GetAddressInfo.getCityCode(getActivity()));
            presenter.loadField(false);
        }catch (Exception e){

        }
    }

    // The headline view's tag holds the URL to open
    private View.OnClickListener ggClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getContext(), WebActivity.class)
                    .putExtra("isUrl", true)
                    .putExtra("url", (String) v.getTag()));
        }
    };

    /**
     * Builds the first header (banner and icon grid), then adds the second header after it, and
     * wires the headline view and floating button from the fragment root.
     */
    private void addHead(SmoothListView listView) {
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_home, null);
        banner = (Banner) headView.findViewById(R.id.banner);
        banner.setDelayTime(6000);
        mGridViewPager = (GridViewPager) headView.findViewById(R.id.mGridViewPager);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Gives the banner a 2:1 shape: on a 1080 px wide screen it is 1080 px wide and 540 px
        // tall.
        params.height = ScreenUtils.getScreenWidth(getActivity()) / 2;
        params.width = ScreenUtils.getScreenWidth(getActivity());
        banner.setLayoutParams(params);
        listView.addHeaderView(headView, null, false);
        addHeaderView1(listView);
        guangGaoView = (GuangGaoView) view.findViewById(R.id.guanggaoview);
        // Headline taps go through ggClick, which reads the URL that setHeadLine stores in each
        // view's tag.
        guangGaoView.clickListener = ggClick;
        view.findViewById(R.id.floatingActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePpWindw fabuPopupWindow = new HomePpWindw(getActivity());
                // A new popup is built on every tap and shown centred over the root view.
                fabuPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        });

    }

    /**
     * Looks up the four horizontal RecyclerViews and the two pull-left layouts in the second
     * header; the setters later give each RecyclerView its adapter and layout manager.
     */
    private void addHeaderView1(SmoothListView listView) {
        headview1 = getActivity().getLayoutInflater().inflate(R.layout.head1_home, null);
        hotRecyclerView = (RecyclerView) headview1.findViewById(R.id.hostRecyclerView);
        hotRecyclerView.addItemDecoration(new HotDecoration());
        themeRecyclerView = (RecyclerView) headview1.findViewById(R.id.zhutiRecyclerView);
        caseRecyclerView = (RecyclerView) headview1.findViewById(R.id.anliRecyclerView);
        baikeRecyclerView = (RecyclerView) headview1.findViewById(R.id.baikeRecyclerView);
        zhutiPl = (PullLeftToRefreshLayout) headview1.findViewById(R.id.zhutiPl);
        zhutiPl.setOnRefreshListener(this);
        anliPl = (PullLeftToRefreshLayout) headview1.findViewById(R.id.anliPl);
        anliPl.setOnRefreshListener(this);
        listView.addHeaderView(headview1, null, false);
    }


    /**
     * Configures the icon grid pager with 10 items per page and click handlers, then hands it the
     * model list.
     */
    private void initGridViewPager(final List<Model> list) {
        mGridViewPager.setPageSize(10)
                .setGridItemClickListener(new GridItemClickListener() {
                    @Override
                    public void click(int pos, int position, String str) {
                        Log.d("123", pos + "/" + str);
                        // position indexes the full list given to init, so the tapped model's isAd
                        // flag picks the ad list or the venue list, and its id travels as the
                        // "type" extra.
                        Model bean=list.get(position);
                        if (bean.isAd){
                            startActivity(new Intent(getActivity(), GuanggaoListActivity.class).putExtra("type",bean.id));
                        }else {
                            startActivity(new Intent(getActivity(), ChangDiListActivity.class).putExtra("type",bean.id));
                        }

                    }
                })
                .setGridItemLongClickListener(new GridItemLongClickListener() {
                    @Override
                    public void click(int pos, int position, String str) {
                        Log.d("456", pos + "/" + str);
                    }
                })
                .init(list);
    }

    /**
     * Walks the title and icon arrays by index and resolves each drawable name, but returns the
     * list without adding entries.
     */
    private List<Model> initGridData() {


        List<Model> mData = new ArrayList<>();
        for (int i = 0; i < gridTitles.length; i++) {
            getResources().getIdentifier(gridIcons[i], "drawable", getActivity().getPackageName());

        }

        return mData;
    }

    private void initView() {
        listView = (SmoothListView) view.findViewById(R.id.listview);
        listView.setSmoothListViewListener(this);
        addressTextButton = (TextView) view.findViewById(R.id.addressTextButton);
        // The city name from GetAddressInfo is shown in the address button, which also opens city
        // choice.
        addressTextButton.setText(GetAddressInfo.getCityName(getActivity()));
        addressTextButton.setText(GetAddressInfo.getCityName(getActivity()));
        addressTextButton.setOnClickListener(this);
        search_button = (RelativeLayout) view.findViewById(R.id.search_button);
        search_button.setOnClickListener(this);
        view.findViewById(R.id.subscribeTextButton).setOnClickListener(this);

    }

    @Override
    public void showFields(List<FieldBean> data, boolean isClean) {
        // The isClean flag is not read here: every delivery replaces the whole list, then the
        // adapter is notified.
        fiels.clear();
        fiels.addAll(data);
        fieldAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressTextButton:
                // The request is started on the host activity with code 101, so the chosen city
                // comes back to the activity's onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(new Intent(getActivity(), ChoiceCityActivity.class), 101);
                break;
            case R.id.search_button:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.subscribeTextButton:
                startActivity(new Intent(getActivity(), MapActivity.class));
                break;
            default:

        }
    }


    @Override
    public void setBanner(List<String> bannerBeans) {
        // The Glide loader is set again before every image update, so each call to this method
        // fully resets the banner.
        banner.setImageLoader(new GlideImageLoader());
        List<String> images;
        // A null list becomes an empty one, so the banner is still given images and started.
        if (bannerBeans == null) {
            images = new ArrayList<>();
        } else {
            images = bannerBeans;
        }
        banner.setImages(images);
        banner.start();
    }

    @Override
    public void setRecommend(List<HomeBean.RecommendBean> list) {
        List list1;
        // Same null-to-empty rule as the banner; recommendations show in a two-column grid.
        if (list == null) {
            list1 = new ArrayList<>();
        } else {
            list1 = list;
        }
        hotRecyclerView.setAdapter(new HotRecommendAdapter(list1));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        hotRecyclerView.setLayoutManager(layoutManager);


    }

    @Override
    public void setTheme(List<HomeBean.ThemeBean> list) {
        // Logs the theme list as JSON before binding.
        Log.e("yjz","sss:"+JSON.toJSONString(list));
        List list1;
        if (list == null) {
            list1 = new ArrayList<>();
        } else {
            list1 = list;
        }
        // A fresh adapter is made on each delivery rather than updating an existing one; the row
        // scrolls horizontally.
        themeAdapter = new ThemeAdapter(list1);
        themeRecyclerView.setAdapter(themeAdapter);
        themeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void setCase(List<HomeBean.SelectCaseBean> list) {
        List list1;
        if (list == null) {
            list1 = new ArrayList<>();
        } else {
            list1 = list;
        }
        // Same pattern as themes: null becomes empty, and a new horizontal adapter replaces the
        // old one.
        caseAdapter = new CaseAdapter(list1);
        caseRecyclerView.setAdapter(caseAdapter);
        caseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void setHeadLine(List<HomeBean.HeadlineBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        //设置滚动广告
        List<View> views = new ArrayList<>();
        // One TextView per headline, e.g. three headlines give three rotating views, each tagged
        // with its content_url for ggClick.
        for (int i = 0; i < list.size(); i++) {
            TextView textView = (TextView) View.inflate(getContext(), R.layout.head_line_textview, null);
            textView.setText(list.get(i).getTitle());
            textView.setTag(list.get(i).content_url);
            views.add(textView);
        }
        guangGaoView.setViews(views);

    }

    @Override
    public void setBaikeButton(List<HomeBean.SiteEncyclopediaBean> list) {
        List list1;
        if (list == null) {
            list1 = new ArrayList<>();
        } else {
            list1 = list;
        }
        // Encyclopedia entries use the same null-to-empty rule and a new horizontal adapter.
        baikeAdapter = new BaikeAdapter(list1);
        baikeRecyclerView.setAdapter(baikeAdapter);
        baikeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void setChangDiIcon(List<HomeBean.ChangdiAdIconBean.ChangdiBean> list) {
        List<Model> data=new ArrayList<>();
        // Unlike the other setters, there is no null check here, and each venue bean becomes a
        // grid Model.
        for (int i = 0; i <list.size() ; i++) {
            Model model=new Model(list.get(i).getTitle(), list.get(i).getImg());
            // isAd and type_id are copied so the grid click handler can choose the target activity
            // and its "type" extra.
            model.isAd=list.get(i).isAd;
            model.id=list.get(i).type_id;
            data.add(model);
        }
        initGridViewPager(data);
    }

    @Override
    public void onRefresh(View view) {
        // Pulling either horizontal row to the left opens the full list for that section, chosen
        // by the layout's id.
        switch (view.getId()) {
            case R.id.anliPl:
                startActivity(new Intent(getActivity(), CaseListActivity.class));
                break;
            case R.id.zhutiPl:
                startActivity(new Intent(getActivity(), ThemeListActivity.class));
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the base class; this fragment adds no handling of the city-choice result.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
