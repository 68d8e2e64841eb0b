/*
 * Shows a full-screen popup with a transparent background and four actions: starting
 * WxQrCodeActivity, confirming and placing a phone call, opening a share panel, and closing.
 * Everything is set up in the constructor, so the caller only positions and shows it. Taps on the
 * root view above the panel with id pop_layout also dismiss it, and the window is focusable so it
 * receives key and touch input.
 */
package com.raldanix.android.myview.popuwindw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.interfaces.WindowButton;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.share.ShareUtil;
import com.raldanix.android.tools.DialogTools;
import com.raldanix.android.tools.MsgTool;
import com.raldanix.android.ui.activity.WxQrCodeActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class HomePpWindw extends PopupWindow {
    private View view;
    private TextView zxkf, lxwm, fxhy;
    private ImageView cha;
    private static final String TITLE = "标题";
    private static final String TITLE_1 = "title1";
    private static final String URL = "";

    public HomePpWindw(final Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.home_pp_window, null);

        zxkf = (TextView) view.findViewById(R.id.zxkf);
        lxwm = (TextView) view.findViewById(R.id.lxwm);
        fxhy = (TextView) view.findViewById(R.id.fxhy);
        cha = (ImageView) view.findViewById(R.id.cha);

        zxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first, so it is already gone when the user returns from the
                // new screen.
                HomePpWindw.this.dismiss();
                context.startActivity(new Intent(context, WxQrCodeActivity.class));
            }
        });
        lxwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This action leaves the popup open; the dialog shows over it, and only confirm
                // places the call while cancel does nothing.
                DialogTools dialogTools = new DialogTools();
                dialogTools.showWindowButton(context, "是否拨打客服热线：4000-000-000", "确定", "取消", new WindowButton() {
                    @Override
                    public void confirm() {

                        MsgTool.callPhone(context, "4000000000");
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        fxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePpWindw.this.dismiss();
				UMImage localImage = new UMImage(context, R.mipmap.ic_launcher);
				// Content, link and title come from the share block of MetaBean; the context must
				// be an Activity, since it is cast both for the share action and for its result
				// listener.
				new ShareAction((Activity) context).withText(MetaBean.getInstance(context).share.content)
						.withTargetUrl(MetaBean.getInstance(context).share.url)
						.withTitle(MetaBean.getInstance(context).share.title).withMedia(localImage)
						.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
						.setCallback(ShareUtil.getUmShareListener((Activity) context)).open();
            }
        });
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePpWindw.this.dismiss();
            }
        });
        this.setOutsideTouchable(true);
        // 点击弹出区域上方时关闭窗口
        this.view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch whose y lies above the panel's top edge closes the popup on release;
                // with the panel top at 900 px, lifting at y 400 dismisses while lifting at 950
                // does not. Returning true consumes every touch the root receives.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(this.view);
        // 设置弹出窗体的高和宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可获取焦点
        this.setFocusable(true);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.fabu_pp_anim);

    }

}
