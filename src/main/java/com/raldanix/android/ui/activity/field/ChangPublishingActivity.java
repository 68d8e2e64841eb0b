/*
 * Collects a venue request form and hands it to PubishingImp for publishing. init wires the views,
 * loads the two picker lists from MetaBean, and attaches OptionsPickerViews whose selection
 * callbacks fill the industry and venue fields and record the chosen ids. Clicks open the pickers
 * or the presenter's window for the location field. The commit button passes the field texts plus
 * Field_Id to fabuChangdi. The presenter reports back through the StateInterfaces callbacks:
 * success shows the message, returns result 200 and closes the screen, while error writes its
 * string into the location field.
 */
package com.raldanix.android.ui.activity.field;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.myview.selectcity.OptionsPickerView;
import com.raldanix.android.ui.presenter.release.PubishingImp;

import java.util.ArrayList;

/*
* 场地需求
*
* */
public class ChangPublishingActivity extends TitleBackActivity implements View.OnClickListener,StateInterfaces {

    /**
     * Created in init with this activity as both context and callback receiver, so success and
     * error below are called by it.
     */
    private PubishingImp pubishingImp;

    private EditText ed_hangye,  // 行业类别
                     ed_changdi, // 场地类型
                     ed_weizhi,  // 位置
                     ed_mianji,  // 面积
                     ed_yusuan,  // 预算
                     ed_dangqi,  // 档期
                     ed_dianhua, // 电话
                     ed_lianxiren, // 联系人
                     ed_beizhu;    //备注

    private TextView tv_commit;

    /**
     * Each picker is built in init over the matching list below, so those lists must be filled
     * before the pickers are configured.
     */
    private OptionsPickerView IndustryOptions,FieldOptions;
    private ArrayList<IdNameBean> IndustryData = new ArrayList<>();
    private ArrayList<IdNameBean> FieldData    = new ArrayList<>();

    /**
     * -1 means no choice has been made yet; the picker callbacks replace it with the id of the
     * picked entry.
     */
    private int Industry_Id = -1;  //行业类别
    private int Field_Id = -1;     //场地Id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changpublishing);
        // init must run after setContentView, since it looks up every view by id in this layout.
        init();
    }


    private void init(){

        setBack();
        setTitle("发布需求");

        ed_hangye = (EditText)findViewById(R.id.ed_hangye);
        ed_hangye.setOnClickListener(this);

        ed_changdi = (EditText)findViewById(R.id.ed_changdi);
        ed_changdi.setOnClickListener(this);

        ed_weizhi = (EditText)findViewById(R.id.ed_weizhi);
        ed_weizhi.setOnClickListener(this);
        ed_mianji = (EditText)findViewById(R.id.ed_mianji);
        ed_yusuan = (EditText)findViewById(R.id.ed_yusuan);
        ed_dangqi = (EditText)findViewById(R.id.ed_dangqi);
        ed_dianhua = (EditText)findViewById(R.id.ed_dianhua);
        ed_lianxiren = (EditText)findViewById(R.id.ed_lianxiren);
        ed_beizhu = (EditText)findViewById(R.id.ed_beizhu);

        tv_commit = (TextView)findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);


        pubishingImp = new PubishingImp(this,this);
        pubishingImp.showLISTVIEW_VIEW();

        // InitData must run before setOptionsPickerView so the pickers receive filled lists.
        InitData();

        IndustryOptions = new OptionsPickerView<>(this);
        pubishingImp.setOptionsPickerView(IndustryOptions,IndustryData,"行业类别");
        IndustryOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the row index in the list given to the picker; picking the third row
                // gives IndustryData.get(2), whose id is stored and whose name is shown.
                Industry_Id = IndustryData.get(options1).id;
                ed_hangye.setText(IndustryData.get(options1).name);
            }
        });

        FieldOptions = new OptionsPickerView<>(this);
        pubishingImp.setOptionsPickerView(FieldOptions,FieldData,"场地类型");
        FieldOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Field_Id = FieldData.get(options1).id;
                ed_changdi.setText(FieldData.get(options1).name);
            }
        });
    }


    private void InitData(){

        // Adds each entry of MetaBean's profession_type list into a list owned by this activity.
        for (IdNameBean idData : MetaBean.getInstance(this).profession_type) {
            IndustryData.add(idData);
        }

        // Venue types come from the changditype list of the same MetaBean instance.
        for (IdNameBean idData : MetaBean.getInstance(this).changditype) {
            FieldData.add(idData);
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ed_hangye:
                IndustryOptions.show();
                break;
            case R.id.ed_changdi:
                FieldOptions.show();
                break;
            case R.id.ed_weizhi:
                pubishingImp.showComplaintWindow();
                break;
            case R.id.tv_commit:
                    // fabuChangdi only runs when IsEmpty returns true for Field_Id and the five
                    // listed fields; the industry, location and remark texts are not passed to
                    // that check.
                    if(pubishingImp.IsEmpty(Field_Id,ed_mianji,ed_yusuan,ed_dangqi,ed_dianhua,ed_lianxiren)){
                        pubishingImp.fabuChangdi(ed_hangye.getText().toString(),ed_weizhi.getText().toString(),Field_Id,
                                ed_mianji.getText().toString(),ed_yusuan.getText().toString(),
                                ed_dangqi.getText().toString(),ed_dianhua.getText().toString(),
                                ed_lianxiren.getText().toString(),ed_beizhu.getText().toString());
                    }
                break;
        }
    }


    @Override
    public void success(String string) {
        Showmsg(string);
        // Result code 200 is returned to the calling activity before finish closes this one.
        setResult(200);
        finish();
    }

    @Override
    public void error(String string) {
        // The presenter's error string is put into the location field rather than shown as a
        // message.
        ed_weizhi.setText(string);
    }
}
