package com.raldanix.android.interfaces.personal;

import com.raldanix.android.model.personal.TheorderBean;

import java.util.ArrayList;

public interface TheorderPresenter {

    /**
     * The Boolean parameters are boxed and may be null. postion is the index of the tapped order.
     */
    void setData(Boolean loading,ArrayList<TheorderBean> data);

    void OnClickFukuan(int postion);

    void OnClickCancel(int postion);
    void close(Boolean aBoolean);
}
