// Stand-in for IndexableRecyclerView's IndexableLayout: a RecyclerView listing the adapter's items
// under title rows, grouped by index letter (sorted). A name may start with "#pinyin#" to give
// its index; otherwise the index is its first character, upper-cased. No side index bar.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexableLayout extends FrameLayout {
    private static final Pattern POLYPHONE = Pattern.compile("#([^#]+)#(.*)", Pattern.DOTALL);

    private final RecyclerView list;
    /** Shown rows: a String is a title row, anything else an item. */
    private final List<Object> rows = new ArrayList<>();
    private IndexableAdapter<?> adapter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return rows.get(position) instanceof String ? 0 : 1;
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == 0 ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                Object row = rows.get(position);
                if (row instanceof String) {
                    adapter.onBindTitleViewHolder(holder, (String) row);
                    return;
                }
                final T entity = (T) row;
                adapter.onBindContentViewHolder(holder, entity);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.contentClickListener != null) adapter.contentClickListener.onItemClick(
                                v, adapter.datas.indexOf(entity), holder.getAdapterPosition(), entity);
                    }
                });
            }
        });
        refresh();
    }

    /** Groups are always sorted by index and items keep their order within a group (MODE_FAST,
     *  the mode callers pick), so there is nothing to switch. */
    public void setCompareMode(int mode) {
    }

    /** Nothing to style: there is no index bar, so no overlay. */
    public void setOverlayStyle_Center() {
    }

    /** Regroups the adapter's items; a "#pinyin#" prefix is taken off the entity's name. */
    void refresh() {
        rows.clear();
        if (adapter.datas != null) {
            TreeMap<String, List<IndexableEntity>> groups = new TreeMap<>();
            for (IndexableEntity entity : adapter.datas) {
                String name = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy();
                String pinyin = name;
                Matcher m = POLYPHONE.matcher(name);
                if (m.matches()) {
                    pinyin = m.group(1);
                    entity.setFieldIndexBy(m.group(2));
                }
                entity.setFieldPinyinIndexBy(pinyin);
                String index = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                if (!groups.containsKey(index)) groups.put(index, new ArrayList<IndexableEntity>());
                groups.get(index).add(entity);
            }
            for (Map.Entry<String, List<IndexableEntity>> group : groups.entrySet()) {
                rows.add(group.getKey());
                rows.addAll(group.getValue());
            }
        }
        list.getAdapter().notifyDataSetChanged();
    }
}
