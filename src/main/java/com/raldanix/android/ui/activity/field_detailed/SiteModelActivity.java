/*
 * Lets the user pick a build model and hands it back to SelectFieldActivity. A four-column grid
 * lists the models from MetaBean's cd_model and any pictures the user adds. An added picture
 * appears first as a placeholder with id -1. MyPictureUpload then updates its progress, and on
 * success gives it a server id and image address. On failure the placeholder is removed. commit()
 * returns the selected item's id and image with result code 100.
 */
package com.raldanix.android.ui.activity.field_detailed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldanix.android.R;
import com.raldanix.android.base.PlainBaseActivity;
import com.raldanix.android.beans.site_model.SiteImgBean;
import com.raldanix.android.http.MyPictureUpload;
import com.raldanix.android.interfaces.image.UploadPicture;
import com.raldanix.android.model.image.LoadImageBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.tools.SelectpictureUtil;
import com.raldanix.android.ui.adapter.field_detailed.SiteModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class SiteModelActivity extends PlainBaseActivity implements View.OnClickListener, SiteModelAdapter.AddImgInterface, PlainBaseActivity.PictureCallBack {

    RecyclerView recyclerView;
    SiteModelAdapter siteModelAdapter;
    /**
     * The adapter is built on this same list, so every change here must be followed by a notify
     * call.
     */
    List<SiteImgBean> imgs = new ArrayList<>();
    TextView cancel,commit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_model);
        // Fills imgs before the adapter is created, so the first layout already shows the models.
        setMetaData();
        setPictureCallBack(this);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        siteModelAdapter = new SiteModelAdapter(imgs);
        siteModelAdapter.addImgInterface = this;
        recyclerView.setAdapter(siteModelAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        findViewById(R.id.bgView).setOnClickListener(this);
        cancel = (TextView)findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        commit = (TextView)findViewById(R.id.commit);
        commit.setOnClickListener(this);
    }

    private void setMetaData() {
        List<MetaBean.CdModel>metas = MetaBean.getInstance(this).cd_model;
        imgs.clear();
        for(int i = 0 ; i < metas.size() ; i ++){
            MetaBean.CdModel meta = metas.get(i);
            SiteImgBean imgBean = new SiteImgBean();
            imgBean.id = meta.id;
            imgBean.img = meta.img;
            imgBean.isMeta = true;
            imgs.add(imgBean);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                cancel();
                break;
            case R.id.commit:
                commit();
                break;
        }
    }

    @Override
    public void onClickAdd() {
        // The chosen pictures come back through callBack(), which was registered in onCreate with
        // setPictureCallBack.
        SelectpictureUtil.selectClick(this,new ArrayList<String>(),1);
    }



    public void cancel(){
        finish();
    }

    public void commit(){
        int id = -1;
        String path = "";
        // The loop does not stop at the first match, so the last selected item wins. With nothing
        // selected, id stays -1 and no result is set.
        for(int i = 0 ; i < imgs.size() ; i ++){
            if(imgs.get(i).isSelect){
                id = imgs.get(i).id;
                path = imgs.get(i).img;
            }
        }
        if(id!=-1){
            // The extra keys "id" and "path" must match the ones read in
            // SelectFieldActivity.onActivityResult().
            setResult(100,new Intent(SiteModelActivity.this,SelectFieldActivity.class).putExtra("id",id).putExtra("path",path));
        }
        finish();
    }

    @Override
    public void callBack(ArrayList<String> paths) {
        if(paths != null && paths.size() > 0){
            final SiteImgBean bean = new SiteImgBean();
            bean.isSdCardImg = true;
            bean.sdCardPath = paths.get(0);
            // A placeholder keeps id -1 until setUrl() runs. Committing it while it is selected
            // before then returns no result.
            bean.id = -1;
            bean.progress = 0;
            // New pictures go to the front, ahead of the models.
            imgs.add(0,bean);
            siteModelAdapter.notifyItemInserted(1);
            MyPictureUpload.PictureUpload(this,paths,"moxing",new UploadPicture(){
                @Override
                public void setProgress(float progress) {
                    bean.progress = (int) progress;
                    siteModelAdapter.notifyDataSetChanged();
                }

                @Override
                public void setUrl(LoadImageBean loadImageBean) {
                    // Replaces the -1 placeholder id with the id from the server, so the picture
                    // can now be returned by commit().
                    bean.id = loadImageBean.img_id;
                    bean.img = "http://www.venue-rental.example"+loadImageBean.path;
                    siteModelAdapter.notifyDataSetChanged();
                }

                @Override
                public void error() {
                    // Removes the failed placeholder so it cannot be selected.
                    imgs.remove(bean);
                    siteModelAdapter.notifyDataSetChanged();
                    Toast.makeText(SiteModelActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(this, "选取失败", Toast.LENGTH_SHORT).show();
        }
    }
}
