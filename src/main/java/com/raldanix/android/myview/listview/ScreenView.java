/*
 * Builds a filter panel of three single-choice chip groups, filled from the MetaBean type, purpose
 * and sort lists, and reports the choice back. init inflates the layout and wires the clear and
 * commit buttons; initData must then store the callbacks and create the chips. Each chip's Integer
 * tag, 0 or 1, is its selected state, shared by the chip click handler, emptyData and getData.
 * Commit closes the panel through View_dismiss, then hands the ScreenBean built by getData to
 * ScreenValue.
 */
package com.raldanix.android.myview.listview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.base.ScreenBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.myview.textview.FlowLayout;

import java.util.ArrayList;

public class ScreenView extends LinearLayout implements View.OnClickListener {
    private FlowLayout FlowLayout_liebie, FlowLayout_yongtu, FlowLayout_paixu;
    private TextView tv_commit, tv_clear;
    private LinearLayout layout;
    /**
     * Hold each group's chips in the order added; the click handler, emptyData and getData walk
     * these lists rather than the FlowLayout children.
     */
    private ArrayList<TextView> liebieData = new ArrayList<>();
    private ArrayList<TextView> yongtuData = new ArrayList<>();
    private ArrayList<TextView> paixuData = new ArrayList<>();
    private ScreenValue screenValue;
    private View_dismiss dismiss;
    private Context context;

    public ScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater li =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.moreview, this, true);
        FlowLayout_liebie = (FlowLayout) view.findViewById(R.id.FlowLayout_liebie);
        FlowLayout_yongtu = (FlowLayout) view.findViewById(R.id.FlowLayout_yongtu);
        FlowLayout_paixu = (FlowLayout) view.findViewById(R.id.FlowLayout_paixu);
        layout = (LinearLayout) view.findViewById(R.id.LinearLayout);
        // Clicks on the container reach onClick but match no case there, so they have no effect.
        layout.setOnClickListener(this);
        tv_clear = (TextView) view.findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
    }

    /**
     * Must run before commit is pressed, since onClick uses both callbacks. Each call appends
     * chips, so a second call duplicates every group. Any exception is swallowed, leaving the
     * groups filled up to the failure point; without loaded metadata the callbacks are kept but no
     * chips are made.
     */
    public void initData(ScreenValue screenValue, View_dismiss dismiss) {
        this.screenValue = screenValue;
        this.dismiss = dismiss;
        try {
            if (MetaBean.getInstance(context) == null) {
                return;
            }
            for (IdNameBean idNameBean : MetaBean.getInstance(context).zhantaiType) {
                setTextView(FlowLayout_liebie, liebieData, idNameBean);
            }
            for (IdNameBean idNameBean : MetaBean.getInstance(context).zhantaiPurpose) {
                setTextView(FlowLayout_yongtu, yongtuData, idNameBean);
            }
            for (IdNameBean idNameBean : MetaBean.getInstance(context).sort) {
                setTextView(FlowLayout_paixu, paixuData, idNameBean);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Deselects every chip in all three groups without invoking any callback, so nothing is
     * reported until commit.
     */
    public void emptyData() {
        for (TextView textView : liebieData) {
            setTextColor(textView, 0);
            textView.setTag(0);
        }
        for (TextView textView : yongtuData) {
            setTextColor(textView, 0);
            textView.setTag(0);
        }
        for (TextView textView : paixuData) {
            setTextColor(textView, 0);
            textView.setTag(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                emptyData();
                break;
            case R.id.tv_commit:
                // The dismiss callback runs before the result is delivered.
                dismiss.dismiss();
                screenValue.ScreenValue(getData());
                break;
        }
    }

    /**
     * Scans each group for the chip tagged 1; the click handler leaves at most one per group, and
     * a group with no selection leaves its ScreenBean field at the default. Type and purpose send
     * the chip text, while sort sends the chip's view id, which setTextView copied from the
     * IdNameBean id.
     */
    private ScreenBean getData() {
        ScreenBean screenBean = new ScreenBean();
        for (TextView textView : liebieData) {
            if ((int) textView.getTag() == 1) {
                screenBean.cd_type = textView.getText().toString();
            }
        }
        for (TextView textView : yongtuData) {
            if ((int) textView.getTag() == 1) {
                screenBean.cd_purpose = textView.getText().toString();
            }
        }
        for (TextView textView : paixuData) {
            if ((int) textView.getTag() == 1) {
                screenBean.order_type = textView.getId();
            }
        }
        return screenBean;
    }

    /**
     * Scales by display density and truncates; at density 2.0, 30 dp gives 60 px and 1.5 dp gives
     * 3 px.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * Type 0 gives the unselected gray look and 1 the selected blue look; any other value leaves
     * the chip unchanged. The tag is not touched, so callers set it alongside.
     */
    public void setTextColor(TextView textView, int Type) {
        switch (Type) {
            case 0:
                textView.setBackgroundResource(R.drawable.textview_graybg);
                textView.setTextColor(Color.parseColor("#7D7D7D"));
                break;
            case 1:
                textView.setBackgroundResource(R.drawable.textview_bluebg_twof);
                textView.setTextColor(Color.parseColor("#0298ff"));
                break;
        }
    }

    /**
     * Each chip is a fixed 70 by 30 dp single-line box with 5 dp margins, starting unselected with
     * tag 0.
     */
    public void setTextView(FlowLayout flowLayout, ArrayList<TextView> arrayList, IdNameBean idNameBeen) {
        int ranHeight = dp2px(context, 30);
        int ranWidth = dp2px(context, 70);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ranWidth, ranHeight);
        lp.setMargins(dp2px(context,5), dp2px(context,5), dp2px(context,5), dp2px(context,5));
        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#7D7D7D"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tv.setText(idNameBeen.name);
        tv.setGravity(Gravity.CENTER);
        tv.setLines(1);
        // The click handler finds the pressed chip by this id, so two beans with the same id in
        // one group would toggle together.
        tv.setId(idNameBeen.id);
        tv.setTag(0);
        tv.setBackgroundResource(R.drawable.textview_graybg);
        flowLayout.addView(tv, lp);
        arrayList.add(tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the pressed chip and clears all others in the same list, so a group has
                // one selection or none; pressing the selected chip again clears it.
                for (TextView textView : arrayList) {
                    if (view.getId() == textView.getId()) {
                        if ((int) textView.getTag() == 1) {
                            setTextColor(textView, 0);
                            textView.setTag(0);
                        } else {
                            setTextColor(textView, 1);
                            textView.setTag(1);
                        }
                    } else {
                        setTextColor(textView, 0);
                        textView.setTag(0);
                    }
                }
            }
        });
    }
}
