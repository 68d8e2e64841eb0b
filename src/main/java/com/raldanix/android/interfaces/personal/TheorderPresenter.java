package com.raldanix.android.interfaces.personal;

import com.raldanix.android.model.personal.TheorderBean;

import java.util.ArrayList;

public interface TheorderPresenter {

    /**
     * The Boolean parameters are boxed and may be null. position is the index of the tapped order.
     */
    void setData(Boolean loading,ArrayList<TheorderBean> data);

    void OnClickFukuan(int position);

    void OnClickCancel(int position);
    void close(Boolean aBoolean);
}
