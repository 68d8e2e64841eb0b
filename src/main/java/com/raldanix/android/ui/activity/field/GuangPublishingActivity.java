/*
 * Collects an advertising request form and passes it to PubishingImp for publishing. init finds
 * the views, fills the industry and advert-type lists from MetaBean, and builds two
 * OptionsPickerViews whose callbacks put the picked name into the field and keep its id. The
 * commit button sends the texts plus Field_Id to fabuGuanggao. success then shows the message,
 * returns result 200 and closes the screen, while error does nothing.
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
* 广告需求
*
* */
public class GuangPublishingActivity extends TitleBackActivity implements View.OnClickListener,StateInterfaces {

    private PubishingImp pubishingImp;

    /**
     * Only ed_hangye and ed_guanggao open pickers when clicked; the rest are typed in directly.
     */
    private EditText ed_hangye, // 类别
            ed_guanggao,        // 广告类型
            ed_chang,
            ed_kuan,
            ed_yusuan,
            ed_dangqi,
            ed_dianhua,
            ed_lianxiren,
            ed_beizhu;

    private TextView tv_commit;

    private OptionsPickerView IndustryOptions,FieldOptions;
    private ArrayList<IdNameBean> IndustryData = new ArrayList<>();
    private ArrayList<IdNameBean> FieldData    = new ArrayList<>();

    private int Industry_Id = -1;  //行业类别
    /**
     * Stays -1 until the advert-type picker returns; this id, not the field text, is what IsEmpty
     * and fabuGuanggao receive.
     */
    private int Field_Id = -1;     //广告Id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guangpublishing);
        init();
    }


    private void init(){

        setBack();
        setTitle("发布需求");

        ed_hangye = (EditText)findViewById(R.id.ed_hangye);
        ed_hangye.setOnClickListener(this);

        ed_guanggao = (EditText)findViewById(R.id.ed_guanggao);
        ed_guanggao.setOnClickListener(this);

        ed_chang = (EditText)findViewById(R.id.ed_chang);
        ed_kuan = (EditText)findViewById(R.id.ed_kuan);
        ed_yusuan = (EditText)findViewById(R.id.ed_yusuan);
        ed_dangqi = (EditText)findViewById(R.id.ed_dangqi);
        ed_dianhua = (EditText)findViewById(R.id.ed_dianhua);
        ed_lianxiren = (EditText)findViewById(R.id.ed_lianxiren);
        ed_beizhu = (EditText)findViewById(R.id.ed_beizhu);

        tv_commit = (TextView)findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);


        // This activity serves as both context and StateInterfaces receiver, so success and error
        // are called back here.
        pubishingImp = new PubishingImp(this,this);


        // The lists must be filled before setOptionsPickerView hands them to the pickers.
        InitData();

        IndustryOptions = new OptionsPickerView<>(this);
        pubishingImp.setOptionsPickerView(IndustryOptions,IndustryData,"行业类别");
        IndustryOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Industry_Id = IndustryData.get(options1).id;
                ed_hangye.setText(IndustryData.get(options1).name);
            }
        });

        FieldOptions = new OptionsPickerView<>(this);
        // The second picker is titled for advert types and reads FieldData, which is filled from
        // MetaBean's adtype.
        pubishingImp.setOptionsPickerView(FieldOptions,FieldData,"广告类型");
        FieldOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes FieldData; picking row 0 stores FieldData.get(0).id and shows
                // that entry's name.
                Field_Id = FieldData.get(options1).id;
                ed_guanggao.setText(FieldData.get(options1).name);
            }
        });
    }


    private void InitData(){

        for (IdNameBean idData : MetaBean.getInstance(this).profession_type) {
            IndustryData.add(idData);
        }

        for (IdNameBean idData : MetaBean.getInstance(this).adtype) {
            FieldData.add(idData);
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ed_hangye:
                IndustryOptions.show();
                break;
            case R.id.ed_guanggao:
                FieldOptions.show();
                break;
            case R.id.tv_commit:
                // fabuGuanggao only runs when IsEmpty returns true for Field_Id and the six listed
                // fields; the remark and industry texts are not part of that check.
                if(pubishingImp.IsEmpty(Field_Id,ed_chang,ed_kuan,ed_yusuan,ed_dangqi,ed_dianhua,ed_lianxiren)){
                    pubishingImp.fabuGuanggao(ed_hangye.getText().toString(),Field_Id,
                            ed_chang.getText().toString(),ed_kuan.getText().toString(),
                            ed_yusuan.getText().toString(),ed_dangqi.getText().toString(),
                            ed_dianhua.getText().toString(),ed_lianxiren.getText().toString(),
                            ed_beizhu.getText().toString());
                }
                break;
        }
    }

    @Override
    public void success(String string) {
        Showmsg(string);
        // Result code 200 goes back to the calling activity before finish closes this screen.
        setResult(200);
        finish();
    }

    @Override
    public void error(String string) {}
}
