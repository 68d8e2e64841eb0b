/*
 * Shows a grid of site template images after a leading add tile. Adapter position 0 is the add
 * tile and position n shows data item n-1, so getItemCount is the list size plus one and
 * getItemViewType picks the holder type. Tapping an image makes it the only selected item and
 * redraws the grid; tapping the add tile calls the AddImgInterface set by the caller. Every tile
 * is sized to a quarter of the screen width, read when the first holder is created.
 */
package com.raldanix.android.ui.adapter.field_detailed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.beans.site_model.SiteImgBean;
import com.raldanix.android.myview.ProcessImageView;

import java.util.List;

/**
 * 选择场地模板的适配器
 */
public class SiteModelAdapter extends RecyclerView.Adapter {
    private final List<SiteImgBean> data;
    private Context context;
    /**
     * View type for the add tile at position 0; CONTENT covers every later position.
     */
    private static final int HEAD = 1;
    private static final int CONTENT = 2;
    private int screenWidth;
    public static final int PADDING=40;

    public SiteModelAdapter(List<SiteImgBean> list) {
        this.data = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Context and screen width are filled before any holder is built, because the holder
        // constructors size their layouts from screenWidth.
        if (context==null){
            context=parent.getContext();
            screenWidth = ScreenUtils.getScreenWidth(context);
        }
        if (viewType==HEAD){
            return new AddView(LayoutInflater.from(context).inflate(R.layout.site_model_add_view, parent, false));
        }else if (viewType==CONTENT){
            return new ImgHolder(LayoutInflater.from(context).inflate(R.layout.site_model_img_view, parent, false));
        }else{
            // getItemViewType yields only HEAD or CONTENT, so this adapter's own types never reach
            // this branch.
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (position==0){
            setAddView((AddView)holder);
        }else{
            // Shifts by one to skip the add tile: adapter position 3 binds data item 2.
            setImgHolder((ImgHolder)holder,position-1);
        }
    }

    /**
     * 设置图片View
     *
     * @param holder
     * @param position
     */
    private void setImgHolder(ImgHolder holder, final int position) {
        SiteImgBean siteImgBean = data.get(position);
        // The check mark follows isSelect on every bind, which is how the choice made in the click
        // handler shows after notifyDataSetChanged.
        if (siteImgBean.isSelect){
            holder.selectBtn.setVisibility(View.VISIBLE);
        }else{
            holder.selectBtn.setVisibility(View.GONE);
        }
        // Images from storage load from sdCardPath and others from img; Glide scales both to
        // 150x150 pixels and crops to the center.
        if (siteImgBean.isSdCardImg){
            Glide.with(context).load(siteImgBean.sdCardPath).override(150,150).centerCrop().into(holder.img);
        }else{
            Glide.with(context).load(siteImgBean.img).override(150,150).centerCrop().into(holder.img);
        }
        Log.e("yjz","ididi:"+siteImgBean.id);
        // An id of -1 shows the progress overlay with the item's progress value, and the click
        // handler below refuses to select such items.
        if (siteImgBean.id==-1){
            holder.imgP.setVisibility(View.VISIBLE);
            holder.imgP.setProgress(siteImgBean.progress);
        }else{
            holder.imgP.setVisibility(View.GONE);
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read again at click time. Clearing every flag before setting one
                // leaves exactly one item selected, and the full notify redraws every check mark.
                if (data.get(position).id!=-1){
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).isSelect=false;
                    }
                    data.get(position).isSelect=true;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 设置添加View
     *
     * @param holder
     */
    public void setAddView(AddView holder) {
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the add tile does nothing.
                if (addImgInterface!=null){
                    addImgInterface.onClickAdd();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size()+1;
    }
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return HEAD;
        }else{
            return CONTENT;
        }
    }

    /**
     * The caller sets this field directly, and it may stay null.
     */
    public AddImgInterface addImgInterface;

    public interface AddImgInterface{
        void onClickAdd();
    }
    public class ImgHolder extends RecyclerView.ViewHolder{
          ImageView img;
          RelativeLayout rl;
        ProcessImageView imgP;
        ImageView selectBtn;
        public ImgHolder(View view){
            super(view);
            rl=(RelativeLayout)itemView.findViewById(R.id.rl);
            ViewGroup.LayoutParams p = rl.getLayoutParams();
            // Square tile a quarter of the screen wide; for example, a screen 1080 pixels wide
            // gives 270 by 270.
            p.height=screenWidth/4;
            p.width=screenWidth/4;
            rl.setLayoutParams(p);
            img = (ImageView) itemView.findViewById(R.id.img);
            imgP = (ProcessImageView) itemView.findViewById(R.id.imgp);
            selectBtn = (ImageView) itemView.findViewById(R.id.selectBtn);

        }

    }

    public class AddView extends RecyclerView.ViewHolder{
        ImageView imageView;
        RelativeLayout rl;
        public AddView(View view){
            super(view);
            rl=(RelativeLayout)itemView.findViewById(R.id.rl);
            ViewGroup.LayoutParams p = rl.getLayoutParams();
            p.height=screenWidth/4;
            p.width=screenWidth/4;
            rl.setLayoutParams(p);
            imageView = (ImageView) itemView.findViewById(R.id.addBtn);
        }

    }



}
