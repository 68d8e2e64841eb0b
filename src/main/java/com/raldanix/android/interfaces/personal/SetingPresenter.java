/*
 * Receiver handed a whole list of SetingBean entries through setdata.
 */
package com.raldanix.android.interfaces.personal;

import com.raldanix.android.model.personal.SetingBean;

import java.util.List;

public interface SetingPresenter {
    void setdata(List<SetingBean> data);
}
