/*
 * Shows a list of orders split into six swipeable pages, one per order state, with a row of tabs
 * and a sliding indicator bar under them. init builds one TheorderFragment per state and hands
 * each a Bundle with its state number, its state string and the "ordertype" extra. A
 * FragmentPagerAdapter serves those pages to the ViewPager. Page-change callbacks move the bar and
 * recolour the tabs. Tab taps turn the pager. When the activity gets result code 200 for request
 * code 101, it tells each page to refresh.
 */
package com.raldanix.android.ui.activity.personal.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.ui.fragment.personal.order.TheorderFragment;

import java.util.ArrayList;

public class TheorderActivity extends TitleBackActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View seek;
    private ViewPager viewpager;
    private ArrayList<Fragment> fragmentContainter;
    private ArrayList<TextView> buttons;
    /**
     * ids, typeid and typestring are parallel by index: tab i is ids[i], and its page gets
     * typeid[i] and typestring[i], so all three arrays must keep the same length and order.
     */
    private final int[] ids = {R.id.tv_all, R.id.tv_audit,R.id.tv_payment,R.id.tv_refused, R.id.tv_yifukuan,R.id.tv_complete};
    private final int[] typeid ={1,2,3,4,5,6};
    public final String[] typestring={"All","WaitAuditing","WaitPay","Refuse","AlreadyPaid","AlreadyFinish"};
    /**
     * Index of the highlighted tab. It starts from the "currentitem" extra, then follows the
     * pager, which lets onPageSelected skip recolouring when the page did not change.
     */
    private int selectPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theorder);
        init();
    }

    private void init(){
        setBack();
        setTitle(getIntent().getStringExtra("title"));
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        fragmentContainter = new ArrayList<>();
        buttons = new ArrayList<>();
        selectPosition = getIntent().getIntExtra("currentitem",0);
        // A single pass builds each page together with its tab, so fragmentContainter and buttons
        // stay index-aligned; the "ordertype" extra defaults to 0.
        for (int i = 0; i < typeid.length; i++) {
            Bundle b = new Bundle();
            b.putInt("state", typeid[i]);
            b.putInt("ordertype",getIntent().getIntExtra("ordertype",0));
            b.putString("statestring",typestring[i]);
            fragmentContainter.add(TheorderFragment.newInstance(b));
            TextView button = (TextView) findViewById(ids[i]);
            button.setOnClickListener(TheorderActivity.this);
            buttons.add(button);
        }
        // setSeek reads fragmentContainter.size(), so it must run after the loop has filled the
        // list.
        setSeek();
        // Pages are built once in init; the adapter hands back those same instances. After
        // recreation it reattaches the restored pages instead, so those take their places.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentContainter.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragmentContainter.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragmentContainter.size();
            }
        });
        viewpager.addOnPageChangeListener(this);
        // A "currentitem" value past the last page skips the jump, and the pager stays on its
        // first page.
        if(selectPosition<fragmentContainter.size()){
            viewpager.setCurrentItem(selectPosition);
        }
        setTextColor(selectPosition);
    }



    @Override
    public void onClick(View view) {
        // A tap smooth-scrolls to the page at the same index as the tapped tab; the pager's
        // onPageSelected then recolours the tabs.
        for (int i = 0; i < ids.length; i++) {
            if(view.getId() == ids[i]){
                viewpager.setCurrentItem(i,true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        moveSeek(position,positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if(position!=selectPosition){
            setTextColor(position);
        }
        selectPosition = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 together with result code 200 triggers a reload; every non-null
        // page is then cast to TheorderFragment and told to refresh.
        if(requestCode==101&&resultCode==200){
            for(Fragment b:fragmentContainter){
                if(b!=null){
                    ((TheorderFragment)b).onRefresh();
                }
            }
        }
    }

    private void setSeek(){
        int fragmentCount = fragmentContainter.size();
        if(fragmentCount==0){
            return;
        }
        seek = findViewById(R.id.seek);
        ViewGroup.LayoutParams params = seek.getLayoutParams();
        // The screen width is split evenly among the pages, the same slot size that moveSeek uses.
        params.width = ScreenUtils.getScreenWidth(this)/fragmentCount;
        seek.setLayoutParams(params);
    }

    private void moveSeek(int position,float offset){
        int fragmentCount = fragmentContainter.size();
        // Example: on a 1080 px screen with six pages, each slot is 180 px; at position 2 with
        // offset 0.5 the bar moves to 2*180 + 180*0.5 = 450 px, halfway between the third and
        // fourth tabs.
        int seekWidth = ScreenUtils.getScreenWidth(this)/fragmentCount;
        if(seek!=null){
            seek.setTranslationX(position*seekWidth+seekWidth*offset);
        }
    }
    public void setTextColor(int position){
        // The chosen tab turns blue and every other tab turns grey; position must be a valid index
        // into buttons.
        TextView selectedView = buttons.get(position);

        selectedView.setTextColor(Color.parseColor("#0099ff"));


        for(int i=0;i<buttons.size();i++){

            if (i!=position){
                TextView textView = buttons.get(i);

                textView.setTextColor(Color.parseColor("#313131"));

            }

        }
    }
}
