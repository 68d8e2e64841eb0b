/*
 * Hosts a four-tab main screen where four tab views in a bottom bar choose which of four fragments
 * is visible in R.id.Fl_frame. Each fragment is created on its first selection and is afterwards
 * only hidden and shown, so it keeps its state while another tab is in front. On startup the
 * activity wires the tabs and opens tab 1. It then asks the presenter for automatic login, meta
 * data and city data, and starts a location lookup. Results from child activities and new intents
 * go to whichever fragments already exist.
 */
package com.raldanix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.BaseActivity;
import com.raldanix.android.tools.city.GaoDeInfo;
import com.raldanix.android.ui.fragment.home.HomePageFragment;
import com.raldanix.android.ui.fragment.management.ManagementFragment;
import com.raldanix.android.ui.fragment.news.FieldFragment;
import com.raldanix.android.ui.fragment.personal.PersonalFragment;
import com.raldanix.android.ui.presenter.main.MainPersenterImp;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fm;
    /**
     * Each fragment stays null until its tab is first shown or it is recovered by tag after
     * recreation. Code below either checks for null or calls showFragment first.
     */
    private HomePageFragment page_fragment;// 首页
   public  ManagementFragment management_fragment;
    private FieldFragment new_fragment;
    private PersonalFragment personal_fragment;// 我的

    /**
     * The tab containers receive clicks; the text and image views are handed to the presenter
     * together with the selected index.
     */
    private RelativeLayout main_homePage, main_management, main_news, main_personal; // 声明tab按钮
    private TextView tv_home, tv_management, tv_news, tv_personal;
    private ImageView iv_home, iv_management, iv_news, iv_personal;

    private MainPersenterImp mainPersenterImp;
    private GaoDeInfo gaoDeInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        fm = getSupportFragmentManager();

        // After recreation the fragment manager has already re-attached the earlier fragments.
        // Looking them up by their class-name tags lets showFragment reuse them rather than add a
        // second copy to the frame.
        if (savedInstanceState != null) {
            page_fragment = (HomePageFragment) fm
                    .findFragmentByTag(HomePageFragment.class.getName());

            management_fragment = (ManagementFragment) fm
                    .findFragmentByTag(ManagementFragment.class.getName());

            new_fragment = (FieldFragment) fm
                    .findFragmentByTag(FieldFragment.class.getName());

            personal_fragment = (PersonalFragment) fm
                    .findFragmentByTag(PersonalFragment.class.getName());


        }

        init();

    }


    private void init() {
        mainPersenterImp = new MainPersenterImp(this);
        main_homePage = findViewById(R.id.main_homePage);
        main_homePage.setOnClickListener(this);

        main_management = findViewById(R.id.main_management);
        main_management.setOnClickListener(this);

        main_news = findViewById(R.id.main_news);
        main_news.setOnClickListener(this);

        main_personal = findViewById(R.id.main_personal);
        main_personal.setOnClickListener(this);

        tv_home = findViewById(R.id.main_btn_homPage);
        tv_management = findViewById(R.id.main_btn_find);
        tv_news = findViewById(R.id.main_btn_look);
        tv_personal = findViewById(R.id.main_btn_me);

        iv_home = findViewById(R.id.main_image_home);
        iv_management = findViewById(R.id.main_image_find);
        iv_news = findViewById(R.id.main_image_attention);
        iv_personal = findViewById(R.id.main_image_me);

        // Opens the home tab on every create; after recreation the recovered fragment is shown
        // rather than re-added.
        showFragment(1);

        mainPersenterImp.automaticLogin();

        mainPersenterImp.getMeta();
        mainPersenterImp.getCityData();

        gaoDeInfo = new GaoDeInfo(this);
        gaoDeInfo.getLocation();
    }


    @Override
    public void onClick(View view) {
        // Maps each tab container to its showFragment index: home 1, management 2, news 3,
        // personal 4.
        switch (view.getId()) {
            case R.id.main_homePage:
                showFragment(1);
                break;
            case R.id.main_management:
                showFragment(2);
                break;
            case R.id.main_news:
                showFragment(3);
                break;
            case R.id.main_personal:
                showFragment(4);
                break;

        }
    }

    /**
     * Builds one transaction that hides every existing tab fragment, then shows the chosen one or
     * adds it with its class name as tag. For an index outside 1 to 4 every fragment ends hidden
     * and none is shown, though the presenter is still called. commitAllowingStateLoss lets this
     * run after state has been saved, but the change can then be lost if the activity is
     * recreated.
     */
    public void showFragment(int index) {
        FragmentTransaction ft = fm.beginTransaction();

        hideFragments(ft);
        switch (index) {
            case 1:
                if (page_fragment != null) {
                    ft.show(page_fragment);
                } else {
                    page_fragment = new HomePageFragment();
                    ft.add(R.id.Fl_frame, page_fragment,
                            HomePageFragment.class.getName());
                }
                break;
            case 2:
                if (management_fragment != null) {
                    ft.show(management_fragment);
                } else {
                    management_fragment = new ManagementFragment();
                    ft.add(R.id.Fl_frame, management_fragment,
                            ManagementFragment.class.getName());
                }
                break;

            case 3:
                if (new_fragment != null) {
                    ft.show(new_fragment);
                } else {
                    new_fragment = new FieldFragment();
                    ft.add(R.id.Fl_frame, new_fragment,
                            FieldFragment.class.getName());
                }
                break;
            case 4:
                if (personal_fragment != null) {
                    ft.show(personal_fragment);
                } else {
                    personal_fragment = new PersonalFragment();
                    ft.add(R.id.Fl_frame, personal_fragment,
                            PersonalFragment.class.getName());
                }
                break;

        }

        mainPersenterImp.onclick( index,iv_home,tv_home,iv_management,tv_management,iv_news,tv_news,iv_personal,tv_personal);
        ft.commitAllowingStateLoss();

    }

    /**
     * The null checks skip tabs that have never been opened.
     */
    public void hideFragments(FragmentTransaction ft) {
        if (page_fragment != null)
            ft.hide(page_fragment);
        if (management_fragment != null)
            ft.hide(management_fragment);
        if (new_fragment != null)
            ft.hide(new_fragment);
        if (personal_fragment != null)
            ft.hide(personal_fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the personal tab each time the activity returns to the foreground, but only
        // after that tab has been created.
        if(personal_fragment != null) {
            personal_fragment.setInfo();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 101 answered with result 200 reloads the home list and resets the management
        // filters; either fragment may not exist yet.
        if(requestCode == 101 && resultCode == 200)
        {
            if(page_fragment != null)
                page_fragment.load();

            if(management_fragment != null)
            management_fragment.resetFilters();
        }

        // Request 200 branches on the result: 200 refreshes the personal tab, 300 refreshes the
        // news tab, and any other result does nothing.
        if(requestCode == 200)
        {
            switch (resultCode)
            {
                case 200: if(personal_fragment != null)
                    personal_fragment.setInfo();
                    break;
                case 300:
                    if(new_fragment != null)
                    new_fragment.onRefresh();
                    break;

            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents with isYd false and isChangeFragment true switch tabs; ordertype defaults
        // to 1 when it is absent.
        if (!intent.getBooleanExtra("isYd", false)
                && intent.getBooleanExtra("isChangeFragment", false)) {
            int ordertype = intent.getIntExtra("ordertype", 1);

            try {
                showFragment(3);

                // new_fragment is non-null here because showFragment(3) has just assigned it if it
                // was missing.
                new_fragment.msgTo(ordertype);

            } catch (Exception e) {

            }
        }
    }

}
