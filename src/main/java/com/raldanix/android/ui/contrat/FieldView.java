/*
 * Callback that hands over FieldBean results with an isClean replace flag.
 */
package com.raldanix.android.ui.contrat;

import com.raldanix.android.model.Fiels.FieldBean;

import java.util.List;

public interface FieldView {
    void showFields(List<FieldBean> data,boolean isClean);
}
