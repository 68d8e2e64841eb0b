/*
 * Splits a list of Model items into GridView pages of pageSize cells and serves them through a
 * PagerAdapter. pageSize is read inside init, so a later setPageSize leaves already built pages
 * unchanged. The listeners are read from their fields at click time, so they may be set before or
 * after init. Each page's handlers capture their page number and slice, which turns a cell
 * position back into an index in the full list.
 */
package com.raldanix.android.myview.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldanix.android.myview.listview.ScreenView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of icon+caption cells, pageSize cells per page in two rows. Clicks report
 * (page, index in the whole list, caption).
 */
public class GridViewPager extends ViewPager {
    /**
     * Cells per page; half of it, rounded up, becomes the column count.
     */
    private int pageSize = 10;
    private GridItemClickListener clickListener;
    private GridItemLongClickListener longClickListener;
    /**
     * GridViews built by the last init; the pager adapter hands out these same instances.
     */
    private final List<GridView> pages = new ArrayList<>();

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewPager setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public GridViewPager setGridItemLongClickListener(GridItemLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    public void init(final List<Model> list) {
        // Clearing the old pages first lets init be called again with a new list.
        pages.clear();
        // Page count is the ceiling of size / pageSize: 23 items with pageSize 10 give pages 0 to
        // 2, and the last page holds 3 cells. An empty list gives no pages.
        for (int p = 0; p * pageSize < list.size(); p++) {
            final int page = p;
            // Per the List contract, subList returns a view backed by list, so the cells read the
            // caller's list and not a copy.
            final List<Model> items = list.subList(p * pageSize, Math.min(list.size(), (p + 1) * pageSize));
            GridView grid = new GridView(getContext());
            // Two rows per page: pageSize 10 gives 5 columns, and pageSize 9 also gives 5, with 4
            // cells in the second row.
            grid.setNumColumns((pageSize + 1) / 2);
            grid.setAdapter(new CellAdapter(items));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reports the index in the whole list: page 2, position 3 and pageSize 10 give
                    // 23.
                    if (clickListener != null)
                        clickListener.click(page, page * pageSize + position, items.get(position).name);
                }
            });
            grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (longClickListener != null)
                        longClickListener.click(page, page * pageSize + position, items.get(position).name);
                    // Returning true consumes the long press, so no ordinary click follows it,
                    // even when no long-click listener is set.
                    return true;
                }
            });
            pages.add(grid);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A position always maps to the same GridView, and destroyItem removes it again.
                // isViewFromObject can compare by identity because the object returned is the view
                // itself.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private class CellAdapter extends BaseAdapter {
        private final List<Model> items;

        CellAdapter(List<Model> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already has the ImageView at child 0 and the TextView at child 1,
            // and the binding below relies on that order.
            LinearLayout cell = (LinearLayout) convertView;
            if (cell == null) {
                cell = new LinearLayout(getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                int pad = ScreenView.dp2px(getContext(), 6), icon = ScreenView.dp2px(getContext(), 40);
                cell.setPadding(0, pad, 0, pad);
                cell.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(icon, icon));
                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setSingleLine();
                tv.setGravity(Gravity.CENTER);
                cell.addView(tv);
            }
            Model model = items.get(position);
            // Image and caption are set on every bind, so a reused cell shows this item and not
            // the one it last held.
            Glide.with(getContext()).load(model.imgUrl).into((ImageView) cell.getChildAt(0));
            ((TextView) cell.getChildAt(1)).setText(model.name);
            return cell;
        }
    }
}
