/*
 * Hosts two FieldListFragment tabs in a ViewPager and slides an indicator under the tab labels as
 * the pager moves. Each page is created with an int "state" argument taken from typeids, and the
 * tab TextView at the same index in ids selects it. onPageScrolled feeds moveSeek, which positions
 * the 100dp-wide indicator set up by setSeek. The release button opens SelectXuqiuActivity only
 * for a logged-in user with a non-empty username, and otherwise offers to open
 * PersonalInfoActivity. msgTo and onRefresh let outside callers switch tabs or reload the attached
 * lists.
 */
package com.raldanix.android.ui.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.raldanix.android.R;
import com.raldanix.android.base.BaseFragment;
import com.raldanix.android.interfaces.WindowButton;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.DialogTools;
import com.raldanix.android.tools.LoginUtil;
import com.raldanix.android.ui.activity.field.SelectXuqiuActivity;
import com.raldanix.android.ui.activity.personal.PersonalInfoActivity;

import java.util.ArrayList;

public class FieldFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * ids and typeids are parallel: index i links tab button ids[i], list type typeids[i] and
     * pager position i.
     */
    private final int[] ids = {R.id.tv_changdi, R.id.tv_guanggao};
    private final int[] typeids = {1, 2};
    private ViewPager viewpager;
    private ArrayList<Fragment> fragmentContainter;
    private ArrayList<TextView> buttons;
    private View seek;
    private ImageView iv_Release;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_field, null);
        iv_Release = (ImageView) view.findViewById(R.id.edit_bt_id);
        iv_Release.setImageResource(R.drawable.add_flase);
        iv_Release.setOnClickListener(this);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager_list);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBack(true);
        setTitle("发布需求");
        fragmentContainter = new ArrayList<>();
        buttons = new ArrayList<>();
        for (int i = 0; i < typeids.length; i++) {
            Bundle args=new Bundle();
            args.putInt("state", typeids[i]);
            fragmentContainter.add(FieldListFragment.newInstance(args));
            // getView() is non-null here because onCreateView has already returned the inflated
            // view.
            TextView textView = (TextView) getView().findViewById(ids[i]);
            textView.setOnClickListener(this);
            buttons.add(textView);
        }
        setSeek();
        // Pages are added through the child fragment manager, which is where onRefresh later looks
        // for them.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentContainter.get(position);
            }

            @Override
            public int getCount() {
                return fragmentContainter.size();
            }
        });
        viewpager.addOnPageChangeListener(this);
    }

    /**
     * Fixes the indicator at 100dp wide; with no pages it returns early, leaving seek null so
     * moveSeek does nothing.
     */
    private void setSeek() {
        int count = fragmentContainter.size();
        if (count == 0) return;
        seek = getView().findViewById(R.id.seek);
        ViewGroup.LayoutParams params = seek.getLayoutParams();
        params.width = dp2px(getActivity(), 100);
        seek.setLayoutParams(params);
    }

    /**
     * An ordertype of 2 shows the second page (list type 2); every other value shows the first.
     */
    public void msgTo(int ordertype){
        if(ordertype==2){
            viewpager.setCurrentItem(1);
        }else{
            viewpager.setCurrentItem(0);
        }

    }

    // Moves the indicator under the tabs, centred within the current page's share of the screen width
    private void moveSeek(int position, float positionOffset) {
        // Example: a 1080px screen with two pages gives width 540. If 100dp is 300px, textwidth is
        // 120, and halfway from page 0 to 1 the offset is 0 + 270 + 120 = 390.
        int width = ScreenUtils.getScreenWidth(getActivity()) / fragmentContainter.size();
        int textwidth = (width - dp2px(getActivity(), 100)) / 2;
        if (seek == null) return;
        seek.setTranslationX(position * width + width * positionOffset + textwidth);
    }

    @Override
    public void onClick(View view) {
        // Tapping a tab smoothly scrolls to its page; the switch below then handles the release
        // button separately.
        for (int i = 0; i < ids.length; i++) {
            if (view.getId() == ids[i]) {
                viewpager.setCurrentItem(i, true);
            }
        }
        switch (view.getId()) {
            case R.id.edit_bt_id:
                // The rest runs only when LoginUtil.IsShowLogin returns true.
                if(LoginUtil.IsShowLogin(getActivity())) {
                    if (UserInfoBean.getUserInfo(getActivity()).getUsername() != null && !UserInfoBean.getUserInfo(getActivity()).getUsername().equals("")) {
                        // Started from the host activity, so the result with request code 200 goes
                        // to the activity's onActivityResult, not to this fragment.
                        getActivity().startActivityForResult(new Intent(getActivity(), SelectXuqiuActivity.class), 200);
                    } else {
                        // Confirm opens the personal info screen; cancel only closes the dialog.
                        dialogTools.showWindowButton(getActivity(), "您未完善资料，现在去完善", "现在去", "取消", new WindowButton() {
                            @Override
                            public void confirm() {
                                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Created along with the fragment, so it already exists when the release button is clicked.
     */
    private DialogTools dialogTools=new DialogTools();
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll step, so the indicator follows a drag continuously and not only
        // when a page settles.
        moveSeek(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Refreshes every FieldListFragment this fragment's child manager currently holds, so each
     * attached tab reloads.
     */
    public void onRefresh() {
        for(int i=0;i<getChildFragmentManager().getFragments().size();i++){
            if(getChildFragmentManager().getFragments().get(i) instanceof FieldListFragment){
                ((FieldListFragment)getChildFragmentManager().getFragments().get(i)).onRefresh();
            }
        }

    }

}
