/*
 * Builds the settings menu from two parallel static arrays and routes a tap on an item to its
 * screen or to a logout dialog. loadData turns each name and id pair into a SetingBean and pushes
 * the list to the SetingPresenter. onClick then switches on those same ids.
 */
package com.raldanix.android.ui.presenter.personal;

import android.content.Context;
import android.content.Intent;

import com.raldanix.android.ApplicationI;
import com.raldanix.android.interfaces.WindowButton;
import com.raldanix.android.interfaces.personal.SetingPresenter;
import com.raldanix.android.model.personal.SetingBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.Atteribute;
import com.raldanix.android.tools.DialogTools;
import com.raldanix.android.tools.storage.MySharedPreferences;
import com.raldanix.android.ui.activity.MainActivity;
import com.raldanix.android.ui.activity.personal.ManagementNumberActivity;
import com.raldanix.android.ui.activity.personal.PersonalInfoActivity;
import com.raldanix.android.ui.activity.personal.invoice.BillingListActivity;

import java.util.ArrayList;

public class SetingPresenterImp {
    private ArrayList<SetingBean> data =new ArrayList<>();
    private SetingPresenter setingPresenter;
    private Context context;
    private DialogTools dialogTools =new DialogTools();
    /**
     * typename and typeid are paired by index and must stay the same length, since loadData reads
     * typeid[i] for each typename index.
     */
    public static String [] typename={"个人信息", "账户与安全", "注销登录","开票信息"};
    public static int [] typeid={1,2,3,4};
    public SetingPresenterImp(Context context, SetingPresenter setingPresenter) {
        this.context =context;
        this.setingPresenter =setingPresenter;
    }

    public void loadData(){
        // Clearing first keeps repeated calls from stacking duplicate rows; the same list object
        // is passed each time.
        if (data.size()!=0){
            data.clear();
        }
        for (int i = 0;i<typename.length;i++){
            SetingBean setingBean =new SetingBean();
            setingBean.name = typename[i];
            setingBean.id = typeid[i];
            data.add(setingBean);
        }
        setingPresenter.setdata(data);
    }
    /**
     * Ids other than 1 to 4 fall through the switch and do nothing.
     */
    public void  onClick(int id){
        switch (id){
            case 1:
                context.startActivity(new Intent(context, PersonalInfoActivity.class));
                break;
            case 2:
                context.startActivity(new Intent(context, ManagementNumberActivity.class));
                break;
            case 3:
                dialogTools.showWindowButton(context, "你确定要退出登录吗？", "确定", "取消", new WindowButton() {
                    @Override
                    public void confirm() {
                        MySharedPreferences.WriteBoolean(context, Atteribute.ISLOGIN, Atteribute.ISLOGIN, false);
                        MySharedPreferences.DeleteInfo(context, UserInfoBean.SP_TAG);
                        ApplicationI.getInstance().exit();
                        context.startActivity(new Intent(context, MainActivity.class));
                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;

            case 4:
                context.startActivity(new Intent(context, BillingListActivity.class));
                break;
        }
    }
}
