/*
 * Shows one published request in a list header and lists related entries below it. The request
 * arrives as a serialized MyFieldBean in the intent, and its require_type decides both how the
 * header is filled and which adapter backs the SmoothListView. FieldDetailsListImp is created with
 * that type and reid and loads the first page at once. It reports pages back through setData or
 * setListData and ends loading through close. onRefresh calls FieldDetailsList with true and
 * onLoadMore calls it with false.
 */
package com.raldanix.android.ui.activity.field;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.Matcher;
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.model.Fiels.FieldListBean;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.foeld.MyFieldBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.tools.Finder;
import com.raldanix.android.ui.adapter.FieldAdapter;
import com.raldanix.android.ui.adapter.field.FieldListAdapter;
import com.raldanix.android.ui.presenter.fileld.FieldDetailsListImp;

import java.util.ArrayList;

public class FieldDetailsListActivity extends TitleBackActivity implements SmoothListView.ISmoothListViewListener,
          FieldDetailsListImp.FieldDetailsListPresenter{


    private FieldDetailsListImp fieldDetailsListImp;

    private SmoothListView smoothListView;

    /**
     * Only one of the two adapters is created, chosen by require_type in init; the other stays
     * null.
     */
    private FieldAdapter fieldAdapter;
    private FieldListAdapter fieldListAdapter;

    /**
     * Backing list of fieldAdapter; setData clears and refills it.
     */
    private ArrayList<FieldBean> arrayList = new ArrayList<FieldBean>();
    /**
     * Backing list of fieldListAdapter, updated by setListData.
     */
    private ArrayList<FieldListBean> fieldListBeans = new ArrayList<FieldListBean>();

    /**
     * Replaced in init by the intent extra, so this empty default only holds until then.
     */
    private MyFieldBean myfieldBean = new MyFieldBean();

    private TextView tv_field,tv_weizhi,tv_money,tv_time,
                  tv_hangcontent,tv_xiucontent,
                  tv_miancontent,
                  tv_dangcontent,tv_phonecontent,tv_liancontent,
                  tv_minatitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fielddetailslist);
        init();
    }


    private void init(){

        setBack();
        setTitle("发布需求");

        // Cast of the "MyFieldBean" extra; the rest of init reads require_type and reid from it,
        // so the caller must supply this extra.
        myfieldBean = (MyFieldBean)getIntent().getSerializableExtra("MyFieldBean");

        smoothListView = (SmoothListView) findViewById(R.id.smoothlistview);
        // Both pull gestures start disabled here; after each page the presenter receives
        // smoothListView through isMoreEnable or isMoreEnables.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setRefreshEnable(false);
        smoothListView.setSmoothListViewListener(this);


        // 创建头布局
        View Head_view = LayoutInflater.from(this).inflate(R.layout.fieldlist_head,null);
        // The header is filled from the bean read above before addHeaderView attaches it.
        initHeadView(Head_view);
        smoothListView.addHeaderView(Head_view);

        // 按需求类型选择适配器
        if(myfieldBean.require_type == 2){
            fieldListAdapter = new FieldListAdapter(this,fieldListBeans);
            smoothListView.setAdapter(fieldListAdapter);
            fieldListAdapter.notifyDataSetChanged();
        }else{
            fieldAdapter = new FieldAdapter(this,arrayList,false,false);
            smoothListView.setAdapter(fieldAdapter);
            fieldAdapter.notifyDataSetChanged();
        }


        fieldDetailsListImp = new FieldDetailsListImp(this,myfieldBean.require_type,
                            myfieldBean.reid,this);
        // true asks for the first load as soon as the screen is built.
        fieldDetailsListImp.FieldDetailsList(true);

    }


    private void initHeadView(View holder){

        if(myfieldBean!=null){

            tv_field = (TextView)holder.findViewById(R.id.tv_field);
            tv_weizhi = (TextView)holder.findViewById(R.id.tv_weizhi);
            tv_money = (TextView)holder.findViewById(R.id.tv_money);
            tv_time = (TextView)holder.findViewById(R.id.tv_time);

            tv_hangcontent = (TextView)holder.findViewById(R.id.tv_hangcontent);
            tv_xiucontent = (TextView)holder.findViewById(R.id.tv_xiucontent);
            tv_miancontent = (TextView)holder.findViewById(R.id.tv_miancontent);
            tv_dangcontent = (TextView)holder.findViewById(R.id.tv_dangcontent);
            tv_phonecontent = (TextView)holder.findViewById(R.id.tv_phonecontent);
            tv_liancontent = (TextView)holder.findViewById(R.id.tv_liancontent);

            tv_minatitle = (TextView)holder.findViewById(R.id.tv_minatitle);

            IdNameBean typeBean;
            // Type 1 is the venue case: location shown, area with an m² suffix, and the type name
            // looked up in changditype by changdi_type; every other value takes the advert branch.
            if(myfieldBean.require_type == 1){ // 场地
                tv_weizhi.setVisibility(View.VISIBLE);
                tv_minatitle.setText("面积");
                tv_miancontent.setText(myfieldBean.area+"m²");

                typeBean = Finder.findFromList(MetaBean.getInstance(FieldDetailsListActivity.this).changditype, new Matcher<IdNameBean>() {
                    @Override
                    public boolean match(IdNameBean value) {
                        return value.id == myfieldBean.changdi_type;
                    }
                });

            }else{ // 广告
                tv_weizhi.setVisibility(View.GONE);
                tv_minatitle.setText("长*宽");
                // For example, longX 3 and width 2 are shown as 3m*2m.
                tv_miancontent.setText(myfieldBean.longX+"m*"+myfieldBean.width+"m");

                // The advert type name is looked up in adtype by advert_type.
                typeBean = Finder.findFromList(MetaBean.getInstance(FieldDetailsListActivity.this).adtype, new Matcher<IdNameBean>() {
                    @Override
                    public boolean match(IdNameBean value) {
                        return value.id == myfieldBean.advert_type;
                    }
                });
            }

            // The null check covers a type id missing from the metadata list; the title then keeps
            // its layout text.
            if(typeBean!=null){
                tv_field.setText("想找："+typeBean.name);
            }
            // Set in both branches, although the advert branch has hidden this view.
            tv_weizhi.setText("位置："+myfieldBean.position_type);
            tv_money.setText("￥"+myfieldBean.budget);
            tv_time.setText(myfieldBean.create_time);

            tv_hangcontent.setText(myfieldBean.profession_typed);
            // The requirement name comes from MetaBean's require_type list, matched against the
            // same require_type that chose the branch above.
            IdNameBean requireBean = Finder.findFromList(MetaBean.getInstance(FieldDetailsListActivity.this).require_type, new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean value) {
                    return value.id == myfieldBean.require_type;
                }
            });
            if(requireBean!=null){
                tv_xiucontent.setText(requireBean.name);
            }

            tv_dangcontent.setText(myfieldBean.schedule);
            tv_phonecontent.setText(myfieldBean.phone);
            tv_liancontent.setText(myfieldBean.linkman);
        }

    }


    @Override
    public void onRefresh() {
        fieldDetailsListImp.FieldDetailsList(true);
    }

    @Override
    public void onLoadMore() {
        fieldDetailsListImp.FieldDetailsList(false);
    }



    @Override
    public void setData(Boolean isRefresh, ArrayList<FieldBean> data) {

        // A refresh empties the list first, so the new page replaces the rows instead of extending
        // them.
        if (isRefresh) {
            arrayList.clear();
            fieldAdapter.notifyDataSetChanged();
        }

        for (FieldBean vin : data) {
            arrayList.add(vin);
            fieldAdapter.notifyDataSetChanged();
        }

        // The presenter gets the full accumulated list and the list view after each page.
        fieldDetailsListImp.isMoreEnable(arrayList,smoothListView);

    }


    @Override
    public void setListData(Boolean isRefresh, ArrayList<FieldListBean> data) {
        if (isRefresh) {
            fieldListBeans.clear();
            fieldListAdapter.notifyDataSetChanged();
        }

        for (FieldListBean vin : data) {
            fieldListBeans.add(vin);
            fieldListAdapter.notifyDataSetChanged();
        }

        // Same handling as setData, applied to the FieldListBean rows.
        fieldDetailsListImp.isMoreEnables(fieldListBeans,smoothListView);
    }


    @Override
    public void close(Boolean isRefresh) {
        // isRefresh is not read; both the refresh and load-more indicators are stopped.
        smoothListView.stopRefresh();
        smoothListView.stopLoadMore();
    }

}
