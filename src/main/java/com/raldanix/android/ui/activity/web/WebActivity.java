/*
 * Hosts a WebFragment in contentFrame for a page whose url and title come from the launching
 * Intent. The title bar gets a share action, and when the Intent's isTheme flag is set, a button
 * that places an order for the Intent's theme_id. Back, from the hardware key or from the title
 * bar, first steps back through the page history and finishes the activity only when there is
 * none. setUrl and setShareTitle update the url and title that sharing reads. showErrorFragment
 * swaps the page for an error view, and onResume puts a fresh page back when the old one is no
 * longer attached.
 */
package com.raldanix.android.ui.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.interfaces.SetStringPresenter;
import com.raldanix.android.interfaces.WindowButton;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.share.ShareUtil;
import com.raldanix.android.tools.DialogTools;
import com.raldanix.android.tools.LoginUtil;
import com.raldanix.android.tools.ShareTools;
import com.raldanix.android.ui.activity.MainActivity;
import com.raldanix.android.ui.activity.personal.PersonalInfoActivity;
import com.raldanix.android.ui.fragment.web.WebErrorFragment;
import com.raldanix.android.ui.fragment.web.WebFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class WebActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, SetStringPresenter ,View.OnClickListener{

    WebFragment webFragment;
    private String url=null;
    private String title=null;
    private TextView btn;
    private boolean isTheme=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager has already re-added fragments. The loop runs from
        // the end of the list, shows the first non-null one it meets and hides every other one, so
        // only one fragment stays visible.
        if (savedInstanceState != null) {
            List<Fragment> fragments=getSupportFragmentManager().getFragments();
            if(fragments!=null&&fragments.size()>0){
                boolean showFlag=false;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for(int i=fragments.size()-1;i>=0;i--){
                    Fragment fragment=fragments.get(i);
                    if(fragment!=null) {
                        if(showFlag==false){
                            ft.show(fragments.get(i));
                            showFlag=true;
                        }else{
                            ft.hide(fragments.get(i));
                        }
                    }
                }
                // commitAllowingStateLoss lets this commit go through even after state has been
                // saved, instead of throwing.
                ft.commitAllowingStateLoss();
            }
        }
        setContentView(R.layout.activity_web);
        btn=(TextView) findViewById(R.id.btn) ;
        // The flag defaults to false, so the order button stays hidden unless the caller sets
        // isTheme.
        isTheme=getIntent().getBooleanExtra("isTheme",false);
        btn.setOnClickListener(this);
        if (isTheme){
            btn.setVisibility(View.VISIBLE);
        }else {
            btn.setVisibility(View.GONE);
        }
        setTopCallBack(this);
        title=getIntent().getStringExtra("title");
        setTitle(title);
        url=getIntent().getStringExtra("url");
        showWebFragment();
        // Registered after setTopCallBack(this), so this callback's share and back handler apply
        // to the title bar.
        setShare();

    }

    /**
     * Replaces the activity as the title-bar callback. Back goes to onBack, and edit shares
     * through ShareTools with an empty last argument. url and title are read at click time, so
     * values set later by setUrl or setShareTitle are the ones shared.
     */
    private void setShare() {
        setEditTitle("分享");
        setTopCallBack(new TopViewCallBack() {
            @Override
            public void onBack() {
                WebActivity.this.onBack();
            }

            @Override
            public void onEdit() {
                ShareTools.share(WebActivity.this,url,title,"");
            }
        });
    }

    public void showWebFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Each call makes a new WebFragment and points the field at it, so back navigation always
        // works on the fragment currently in contentFrame.
        webFragment = new WebFragment();

        ft.replace(R.id.contentFrame, webFragment);
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();//强制同步执行
    }
    public void showErrorFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The error fragment is not kept in a field. webFragment still refers to the page that was
        // removed, and its isAdded() turns false, which is what onResume checks.
        WebErrorFragment weberroFragment = new WebErrorFragment();

        ft.replace(R.id.contentFrame, weberroFragment);
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();//强制同步执行
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume swaps in a fresh WebFragment only when the page is not shown, as after the
        // error page replaced it; the one from onCreate keeps its page and history.
        if (!webFragment.isAdded()) {
            showWebFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first BACK event of a press is acted on; repeats and other keys return false.
        // With history, the page goes back and true consumes the key. Without history, finish()
        // runs but false is still returned.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if(webFragment!=null) {
                if (keyCode == KeyEvent.KEYCODE_BACK && webFragment.canGoBack()) {
                    webFragment.goBack();
                    handled = true;
                } else {
                    finish();
                }
            }
        }
        return handled;
    }


    @Override
    public void onBack() {
        // Reached from the title-bar back through the callback set in setShare. It applies the
        // same history-first rule as the key handler.
        if (webFragment.canGoBack()) {
            webFragment.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void onEdit() {
        // Opens the share panel with the launcher icon as the image, fixed text, and the current
        // url and title, offered on four platforms. ShareUtil supplies the result listener.
        UMImage localImage = new UMImage(this, R.mipmap.ic_launcher);
        new ShareAction(this).withText("我在独立日发现一个很不错的兼职岗位,感觉很适合你,快去看看吧").withTargetUrl(url)
                .withTitle(title).withMedia(localImage)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE).setCallback(ShareUtil.getUmShareListener(this)).open();
    }

    @Override
    public void setUrl(String url) {
        this.url=url;
    }

    @Override
    public void setShareTitle(String title) {
        // A null or empty title is ignored, so the Intent's title stays both on screen and in
        // shares.
        if (title!=null&&!title.equals("")){
            this.title=title;
            setTitle(this.title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn:
                yuding();
                break;
        }
    }

    private void yuding() {
        // Nothing happens unless LoginUtil.IsShowLogin returns true. A user with complete profile
        // data then sends the order with their id as a string, their token and the Intent's
        // theme_id. On success a toast shows and MainActivity starts with isYd set to true.
        if (LoginUtil.IsShowLogin(this)){
            if (UserInfoBean.getUserInfo(this).isDataPerfect()){
                Http2request http2request = new Http2request(this);
                http2request.addThemeOrder(UserInfoBean.getUserInfo(this).getUser_id() + "", UserInfoBean.getUserInfo(this).getToken(), getIntent().getStringExtra("theme_id"), new Http2Interface() {
                    @Override
                    public void ok(String result, HttpBean httpBean) {
                        Toast.makeText(WebActivity.this,"预定成功",Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(WebActivity.this, MainActivity.class).putExtra("isYd",true));
                    }
                });
            }else{
                // An incomplete profile gets a two-button dialog instead. Confirm opens
                // PersonalInfoActivity, and cancel only closes it, with no request sent.
                DialogTools dialogTools=new DialogTools();
                dialogTools.showWindowButton(this, "您没有完善资料请先完善资料", "去完善", "拒绝", new WindowButton() {
                    @Override
                    public void confirm() {
                        startActivity(new Intent(WebActivity.this, PersonalInfoActivity.class));
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

        }
    }


}
