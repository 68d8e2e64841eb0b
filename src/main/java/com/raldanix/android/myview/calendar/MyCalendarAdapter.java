/*
 * Feeds the calendar grid with seven weekday header cells followed by one date cell per
 * CalendarBean. Adapter position p therefore shows data item p - 7, and both fall in column p % 7.
 * Date cells carry their data index as a view tag, and a tap passes that index to the listener,
 * which MyCalendar treats as an index into its showData. The list is kept as given, and the
 * calendar replaces the whole adapter rather than updating it when the month changes.
 */
package com.raldanix.android.myview.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.R;

import java.util.List;

public class MyCalendarAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private OnItemClickListener listener;
    private final List<CalendarBean> data;
    private String[] weekDayNames = new String[]{
            "日",
            "一",
            "二",
            "三",
            "四",
            "五",
            "六"
    };

    public MyCalendarAdapter(List<CalendarBean> list) {
        data = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent and reused for every later inflation.
        if (context == null) {
            context = parent.getContext();
        }
        RecyclerView.ViewHolder holder = null;
        // View type 0 is a header; only date cells get the click listener, so header taps never
        // reach onItemClick.
        if (viewType == 0) {
            holder = new TitleHolder(LayoutInflater.from(context).inflate(R.layout.my_calendar_title, null));
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.my_calendar_date, null);
            view.setOnClickListener(this);
            holder = new DateHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //周末颜色不同
        int textColor;
        int currentDay = position % 7;
        // Columns 0 and 6 are Sunday and Saturday in the header order, so they get the weekend
        // color.
        if (currentDay == 0 || currentDay == 6) {
            textColor = Color.parseColor("#FF0000");
        } else {
            textColor = Color.parseColor("#0298ff");
        }
        if (position < 7) {
            ((TitleHolder) holder).textView.setText(weekDayNames[position]);
            ((TitleHolder) holder).textView.setTextColor(textColor);
        } else {
            //绑定日期
            ((DateHolder) holder).ll.setTag(position - 7);
            // The tag set just above is what onClick reads back, so it must stay the data index
            // rather than the adapter position.
            CalendarBean bean = data.get(position - 7);
            // Blank padding cells are cleared fully because recycled holders may still show an
            // earlier day.
            if (bean.day.isBlank) {
                ((DateHolder) holder).date.setText("");
                ((DateHolder) holder).price.setText("");
                ((DateHolder) holder).date.setTextColor(textColor);
                ((DateHolder) holder).ll.setSelect(false);
            } else {
                ((DateHolder) holder).date.setText(bean.day.d + "");
                ((DateHolder) holder).price.setText(bean.price.equals("") ? "" : "￥:" + bean.price + "");
                //如果被预定了,设置成淡灰色
                if (bean.isYd || bean.day.isEnd) {
                    // Booked and ended days replace the weekday color with grey.
                    textColor = Color.parseColor("#666666");
                }
                ((DateHolder) holder).date.setTextColor(textColor);
                ((DateHolder) holder).price.setTextColor(textColor);
                //设置转圈
                ((DateHolder) holder).ll.setSelect(bean.isSelect);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 7) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Seven extra items for the header row.
        return data.size() + 7;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    class DateHolder extends RecyclerView.ViewHolder {
        public TextView price;
        public TextView date;
        public SelectLinearLayout ll;

        public DateHolder(View itemView) {
            super(itemView);
            price = (TextView) itemView.findViewById(R.id.price);
            date = (TextView) itemView.findViewById(R.id.date);
            ll = (SelectLinearLayout) itemView.findViewById(R.id.ll);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TitleHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }


}
