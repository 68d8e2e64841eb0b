/*
 * Collects settings through setters and builds the whole dialog anew on each show call. The dialog
 * has a title bar with cancel and confirm, then a NumberPicker whose displayed values are the item
 * texts. show and onClick share the list, the selected index and the picker. Confirm reads the
 * picker value back into selected, so a later show opens on the last confirmed option. onClick
 * relies on the dialog and picker that show creates, so it only works after show.
 */
package com.raldanix.android.myview.selectcity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.myview.listview.ScreenView;
import com.raldanix.android.myview.selectcity.utils.PickerViewAnimateUtil;

import java.util.ArrayList;

/**
 * Bottom dialog with a title, cancel / confirm and one wheel of options. Items are IdNameBean
 * (shown by getPickerViewText) or anything else (shown by toString). Confirm reports the chosen
 * index as options1; the other two columns are always 0.
 */
public class OptionsPickerView<T> implements View.OnClickListener {
    private final Context context;
    private String title = "";
    private ArrayList<T> items = new ArrayList<>();
    private boolean cyclic;
    /**
     * Index to preselect; show clamps it into range and confirm overwrites it.
     */
    private int selected;
    private OnOptionsSelectListener listener;
    private Dialog dialog;
    private NumberPicker picker;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the list itself, so entries added later still show.
     */
    public void setPicker(ArrayList<T> items) {
        this.items = items;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A wheel needs at least one entry.
        if (items.isEmpty()) return;
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IdNameBean ? ((IdNameBean) item).getPickerViewText() : String.valueOf(item);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = text("取消", Color.parseColor("#7D7D7D"));
        TextView titleView = text(title, Color.parseColor("#313131"));
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = text("确定", Color.parseColor("#0298ff"));
        // This id lets onClick tell confirm apart from cancel, which keeps the default id.
        confirm.setId(android.R.id.button1);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        bar.addView(cancel);
        // Weight 1 with zero width gives the title all the space left between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        // Values run from 0 to size - 1, so the picker value is the item index.
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(cyclic);
        // Clamped into range: selected 9 with 4 items opens on index 3, and -1 opens on 0.
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView, this makes the window full width and pinned to the bottom of
        // the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The slide-in animation runs on the content view, not as a window animation.
        root.startAnimation(AnimationUtils.loadAnimation(context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
        dialog.show();
    }

    private TextView text(String s, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int p = ScreenView.dp2px(context, 12);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses the dialog before any listener runs.
        dialog.dismiss();
        if (v.getId() == android.R.id.button1) {
            selected = picker.getValue();
            if (listener != null) listener.onOptionsSelect(selected, 0, 0);
        }
    }
}
