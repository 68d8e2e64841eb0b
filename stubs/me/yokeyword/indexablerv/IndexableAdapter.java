// Stand-in for IndexableRecyclerView's IndexableAdapter: holds the items and makes the title
// (index) and content view holders that IndexableLayout shows.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    List<T> datas;
    OnItemContentClickListener<T> contentClickListener;
    IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Indexes and shows the items, then calls back with them. */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        this.datas = datas;
        if (layout != null) layout.refresh();
        if (callback != null) callback.onFinished(datas);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    public interface IndexCallback<T> {
        void onFinished(List<T> datas);
    }

    public interface OnItemContentClickListener<T> {
        /** originalPosition is the index in the given list, currentPosition the shown row. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
