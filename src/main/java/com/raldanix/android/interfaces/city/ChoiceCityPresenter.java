/*
 * Receiver handed a list of CodeNameBean entries through setCityData.
 */
package com.raldanix.android.interfaces.city;

import com.raldanix.android.model.city.CodeNameBean;

import java.util.List;

public interface ChoiceCityPresenter {
    void setCityData(List<CodeNameBean> citys);
}
