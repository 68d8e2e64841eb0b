/*
 * Caches the app's metadata, mostly IdNameBean option lists plus share data, as a lazily loaded
 * singleton. getInstance parses the shared-preferences string stored under file_name. It falls
 * back to ReadData.initMetaData when that string is null or empty, or when parsing it yields null.
 * setInstance parses through HttpJsonBean and replaces the singleton, so it also serves as the way
 * to refresh the cache.
 */
package com.raldanix.android.model.user;

import android.content.Context;

import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.tools.local.ReadData;
import com.raldanix.android.tools.storage.MySharedPreferences;

import java.util.List;

public class MetaBean {
    public static String file_name = "MetaBean";
    public List<IdNameBean> changditype;
    public String about;
    public List<IdNameBean> require_type;
    public List<IdNameBean> sex;
    public List<IdNameBean> unit;
    public List<IdNameBean> adtype;
    public List<IdNameBean> profession_type;
    public List<IdNameBean> sort;
    public List<CdModel> cd_model;
    public ShareBean share;
    public List<IdNameBean> zhantaiPurpose;
    public List<IdNameBean> zhantaiType;

    /**
     * An id paired with an image string.
     */
    public static class CdModel {
        public int id;
        public String img;
    }


    /**
     * Null means not loaded. Set only through setInstance.
     */
    private static MetaBean metaBean = null;

    public static MetaBean getInstance(Context mcontext) {
        // Loads only once. Later calls return the cached object even if storage has changed since.
        if (metaBean ==null)
            if (MySharedPreferences.Read(mcontext, file_name, file_name) != null && !MySharedPreferences.Read(mcontext, file_name, file_name).equals("")) {
                metaBean = setInstance(MySharedPreferences.Read(mcontext, file_name, file_name));
                // A stored string that parses to null falls back to the bundled metadata.
                if (metaBean==null)
                    metaBean =setInstance( ReadData.initMetaData(mcontext));
            }else
                metaBean=setInstance(ReadData.initMetaData(mcontext));

        return metaBean;
    }
    /**
     * Replaces the singleton with whatever getBean returns. A null result makes the next
     * getInstance load again.
     */
    public static MetaBean setInstance(String json) {
        HttpJsonBean<MetaBean> metaBeanJsonBean = new HttpJsonBean<MetaBean>(json, MetaBean.class);
        metaBean = metaBeanJsonBean.getBean();
        return metaBean;
    }
}
