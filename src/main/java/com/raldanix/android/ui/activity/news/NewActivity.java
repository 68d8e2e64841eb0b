/*
 * Shows the current user's messages in two tabs: the unread tab behind wdRl and the read tab
 * behind ydRl. Picking a tab stores the choice in isRead, fetches that tab's messages through
 * YunBaTools.getNews and recolors the tab headers. Each result refills the one shared list that
 * the swipe RecyclerView's adapter shows. Tapping a row marks it read, reloads the tab and opens a
 * screen chosen by msg_type. Swiping and tapping delete removes a row and reloads the tab. While
 * the activity is started it is registered with the app's ImReceiver, so a new message reloads the
 * unread tab.
 */
package com.raldanix.android.ui.activity.news;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldanix.android.ApplicationI;
import com.raldanix.android.ImReceiver;
import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.beans.NewsBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.YunBa.YunBaTools;
import com.raldanix.android.ui.activity.MainActivity;
import com.raldanix.android.ui.activity.personal.order.TheorderActivity;
import com.raldanix.android.ui.adapter.news.NewAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class NewActivity extends TitleBackActivity implements View.OnClickListener, SwipeItemClickListener, SwipeMenuItemClickListener, ImReceiver.Messager {

    RelativeLayout ydRl, wdRl;
    TextView ydTv, wdTv;
    View ydView, wdView;
    /**
     * Which tab is showing: false for the unread tab (wdRl) and true for the read tab (ydRl). Row
     * taps, deletions and incoming messages reuse it to reload the same tab.
     */
    private boolean isRead = false;
    NewAdapter newAdapter;
    SwipeMenuRecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setBack();
        setTitle("我的消息");
        // initView must run before setTitleView, because setTitleView recolors the tab views and
        // its load result ends in setAdapter, which uses recyclerView.
        initView();
        // Opens on the unread tab.
        setTitleView(false);
    }

    /**
     * The messages for the stored user id and the given read flag arrive in onNext, which replaces
     * the displayed rows. On error the message is only logged, so the previous rows stay on
     * screen.
     */
    private void loadData(boolean isRead) {
        YunBaTools.getNews(isRead, UserInfoBean.getUserInfo(this).getUser_id()).subscribe(new Subscriber<List<NewsBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("yjz", "error:" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(List<NewsBean> newsBeen) {
                setAdapter(newsBeen);
            }
        });
    }

    private void initView() {
        ydRl = (RelativeLayout) findViewById(R.id.ydRl);
        ydRl.setOnClickListener(this);
        wdRl = (RelativeLayout) findViewById(R.id.wdRl);
        wdRl.setOnClickListener(this);
        ydTv = (TextView) findViewById(R.id.yiduTv);
        wdTv = (TextView) findViewById(R.id.wdTv);
        ydView = findViewById(R.id.ydView);
        wdView = findViewById(R.id.wdView);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wdRl:
                setTitleView(false);
                break;
            case R.id.ydRl:
                setTitleView(true);
                break;
        }
    }

    /**
     * Stores the tab before loading, so later reloads from clicks, deletions and messages ask for
     * the same tab. The load is started first and the headers are recolored right after, in the
     * same call.
     */
    public void setTitleView(boolean isRead) {
        this.isRead = isRead;
        loadData(isRead);

        // The first TextView and View passed get the highlight. For example, true highlights ydTv
        // and ydView and greys out wdTv and wdView.
        if (isRead) {
            setTitleView(ydTv, wdTv, ydView, wdView);
        } else {
            setTitleView(wdTv, ydTv, wdView, ydView);
        }
    }

    /**
     * Styles one selected tab and one unselected tab. The selected text and its indicator bar
     * share one color. The other text turns grey and its bar turns white, so the bar looks hidden.
     */
    public void setTitleView(TextView selectTv, TextView tv, View selectV, View v) {
        selectTv.setTextColor(Color.parseColor("#0298ff"));
        tv.setTextColor(Color.parseColor("#4f4c4d"));

        selectV.setBackgroundColor(Color.parseColor("#0298ff"));
        v.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Log.e("yjz", "点击");
        // position indexes list directly, because the adapter was built on this same list
        // instance.
        NewsBean newsBean = list.get(position);
        // The bean is passed to readBean before the reload, so the reload sees whatever readBean
        // changed. The tab is kept, so on the unread tab the tapped row drops out only if the
        // fetch no longer returns it.
        YunBaTools.readBean(newsBean);
        setTitleView(isRead);
        toJump(newsBean);
    }

    /**
     * msg_type picks the target screen. Types 1, 2 and 3 open TheorderActivity with a matching
     * title, with ordertype set to msg_type and currentitem set to the bean's type. For example,
     * msg_type 2 sends ordertype 2 with the second title. Type 4 opens MainActivity with
     * isChangeFragment set to true. Any other value opens nothing.
     */
    private void toJump(NewsBean newsBean) {
        String title = "";
        switch (newsBean.getMsg_type()) {
            case 1:
                title = "场地订单";
                startActivity(new Intent(this, TheorderActivity.class).putExtra("title", title).putExtra("ordertype", newsBean.getMsg_type()).putExtra("currentitem", newsBean.getType()));
                break;
            case 2:
                title = "广告订单";
                startActivity(new Intent(this, TheorderActivity.class).putExtra("title", title).putExtra("ordertype", newsBean.getMsg_type()).putExtra("currentitem", newsBean.getType()));
                break;
            case 3:
                title = "主题订单";
                startActivity(new Intent(this, TheorderActivity.class).putExtra("title", title).putExtra("ordertype", newsBean.getMsg_type()).putExtra("currentitem", newsBean.getType()));
                break;
            case 4:
                startActivity(new Intent(this, MainActivity.class).putExtra("isChangeFragment", true).putExtra("ordertype", newsBean.getMsg_type()));
                break;
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The adapter position maps one to one onto list, because the adapter shows that list with
        // no header rows.
        int position = menuBridge.getAdapterPosition();
        NewsBean bean = list.get(position);
        // After the delete, the current tab is fetched again instead of removing the row locally,
        // so the display follows what getNews returns.
        bean.delete();
        setTitleView(isRead);
    }

    /**
     * This one instance is shared with NewAdapter. setAdapter refills it in place and never
     * replaces it, so the adapter always sees the current rows.
     */
    List<NewsBean> list = new ArrayList<>();

    /**
     * Clears and refills the same list instance. The first load builds the adapter and registers
     * the layout manager, listeners and menu; recyclerview-swipe takes these only before its
     * adapter is set, so later loads just notify the adapter.
     */
    public void setAdapter(List<NewsBean> data) {
        list.clear();
        list.addAll(data);
        if (newAdapter != null) {
            newAdapter.notifyDataSetChanged();
            return;
        }
        newAdapter = new NewAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeItemClickListener(this);

        // 创建菜单：
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Each row gets a single item in its right-side menu. That item is the delete
                // action handled by onItemClick(SwipeMenuBridge).
                SwipeMenuItem deleteItem = new SwipeMenuItem(NewActivity.this);
                deleteItem.setText("删除");
                deleteItem.setTextColor(Color.parseColor("#ffffff"));
                // dp_70 is read as a pixel size, so the button keeps the same physical width
                // across screen densities.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                deleteItem.setHeight(height)
                        .setWidth(width);
                deleteItem.setBackgroundColor(Color.parseColor("#ff0000"));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        recyclerView.setSwipeMenuItemClickListener(this);
        recyclerView.setAdapter(newAdapter);
    }

    @Override
    public void onMessage(NewsBean bean) {
        // Only the unread tab refreshes. On the read tab an incoming message is ignored until the
        // user switches tabs.
        if (!isRead)
            setTitleView(isRead);
    }

    @Override
    public void onUnRead(int count) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity is registered in onStart and cleared in onStop, so incoming messages reach
        // it only while it is visible.
        ApplicationI.getInstance().getImReceiver().setMessager(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationI.getInstance().getImReceiver().clearMessager(this);
    }
}
