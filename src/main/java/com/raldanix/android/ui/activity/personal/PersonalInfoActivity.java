/*
 * Edits the user's profile. Fields are filled from the stored UserInfoBean. Sex is chosen from an
 * options picker built from the sex list in MetaBean. City and district come from
 * SelectCityActivity. The avatar and the business-license image are each chosen as a picture and
 * uploaded. UrlType is shared state: a click sets it before the picture is chosen, and the upload
 * callbacks read it to decide which image slot gets the result. Commit checks the fields through
 * PersonalInfoImp, sends the current ids, and on success shows the message and closes the screen.
 */
package com.raldanix.android.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.base.BaseActivity;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.http.MyPictureUpload;
import com.raldanix.android.interfaces.Matcher;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.interfaces.image.UploadPicture;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.model.image.LoadImageBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.myview.image.CircleImageView;
import com.raldanix.android.myview.selectcity.OptionsPickerView;
import com.raldanix.android.tools.Finder;
import com.raldanix.android.tools.SelectpictureUtil;
import com.raldanix.android.ui.activity.city.choicecity.CityBean;
import com.raldanix.android.ui.activity.city.choicecity.SelectCityActivity;
import com.raldanix.android.ui.presenter.personal.PersonalInfoImp;

import java.util.ArrayList;

public class PersonalInfoActivity extends TitleBackActivity implements View.OnClickListener, BaseActivity.PictureCallBack, UploadPicture, StateInterfaces {
    private RelativeLayout relativeLayout_head;
    private EditText ed_company, ed_nickname, ed_username, ed_sextext, ed_companyphone, ed_address, ed_companyaddress, ed_department, ed_occupation;
    private CircleImageView circleImageView;
    private TextView tv_commit;
    private OptionsPickerView SexOptions;
    /**
     * A copy of MetaBean's sex list. The picker's first index maps straight onto this list.
     */
    private ArrayList<IdNameBean> SexData = new ArrayList<>();
    private PersonalInfoImp personalInfoImp;
    private CitiesBean citiesBean;
    private String Head_url = null;
    private String License_url = null;
    private UserInfoBean userInfoBean = null;
    private CityBean cityBean = new CityBean();
    private CityBean storedCityBean;
    /**
     * The sex id to commit. setTextValue replaces it with the stored value, and a picker selection
     * replaces that.
     */
    private int SexId = -1;
    private ImageView iv_license;
    /**
     * 0 routes the next upload to the avatar and 1 routes it to the license.
     */
    private int UrlType = 0;
    /**
     * The image ids sent on commit. They start as the stored ids, so an image left unchanged is
     * committed with its existing id.
     */
    private int Head_urlId, License_urlId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);
        init();
    }

    private void init() {
        setBack();
        setTitle("个人信息");
        // SexData must be filled before setOptionsPickerView below, so the picker is built from a
        // populated list.
        InitData();
        setPictureCallBack(this);
        citiesBean = new CitiesBean();
        userInfoBean = UserInfoBean.getUserInfo(this);
        personalInfoImp = new PersonalInfoImp(this, this);

        ed_sextext = (EditText) findViewById(R.id.ed_sextext);
        ed_sextext.setOnClickListener(this);
        SexOptions = new OptionsPickerView(this);
        personalInfoImp.setOptionsPickerView(SexOptions, SexData, "选择性别");
        SexOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is an index into SexData, so the id and the shown name always come from
                // the same entry.
                SexId = SexData.get(options1).id;
                ed_sextext.setText(SexData.get(options1).name);
            }
        });
        relativeLayout_head = (RelativeLayout) findViewById(R.id.RelativeLayout_hesd);
        relativeLayout_head.setOnClickListener(this);

        circleImageView = (CircleImageView) findViewById(R.id.circleImageView);
        ed_address = (EditText) findViewById(R.id.ed_address);
        ed_address.setOnClickListener(this);
        ed_company = (EditText) findViewById(R.id.ed_company);
        ed_nickname = (EditText) findViewById(R.id.ed_nickname);
        ed_username = (EditText) findViewById(R.id.ed_username);
        ed_companyphone = (EditText) findViewById(R.id.ed_companyphone);
        ed_companyaddress = (EditText) findViewById(R.id.ed_companyaddress);
        ed_department = (EditText) findViewById(R.id.ed_department);
        ed_occupation = (EditText) findViewById(R.id.ed_occupation);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        iv_license = (ImageView) findViewById(R.id.iv_license);
        iv_license.setOnClickListener(this);
        // Runs last, because it writes into every view found above.
        setTextValue();
    }

    private void InitData() {
        for (IdNameBean idNameBean : MetaBean.getInstance(this).sex) {
            SexData.add(idNameBean);
        }
    }

    private void setTextValue() {
        License_urlId = userInfoBean.getLicense_id();
        License_url = userInfoBean.getLicense();
        Head_urlId = userInfoBean.getAvatar_id();
        Head_url = userInfoBean.getAvatar();
        setImage();
        ed_company.setText(userInfoBean.getCompany());
        ed_nickname.setText(userInfoBean.getUsername());
        ed_username.setText(userInfoBean.getTruename());

        IdNameBean idNameSex = Finder.findFromList(MetaBean.getInstance(this).sex, new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                // Matches the stored sex id against the meta list. If nothing matches, the text
                // field stays empty, but SexId still keeps the stored value.
                return item.id == userInfoBean.getSex();
            }
        });
        SexId = userInfoBean.getSex();
        if (idNameSex != null) {
            ed_sextext.setText(idNameSex.name);
        }
        ed_companyphone.setText(userInfoBean.getCompanytel());

        // cityBean holds only ids at this point. The names come from getRegionName, and the
        // address text is shown only when both names resolve.
        cityBean.cityid = userInfoBean.getCity();
        cityBean.regionid = userInfoBean.getDistrict();
        storedCityBean = citiesBean.getRegionName(cityBean.cityid, cityBean.regionid);
        if (storedCityBean != null) {
            if (storedCityBean.cityname != null && storedCityBean.regionname != null) {
                ed_address.setText(storedCityBean.cityname + storedCityBean.regionname);
            }
        }
        ed_companyaddress.setText(userInfoBean.getCompany_address());
        ed_department.setText(userInfoBean.getDepartment());
        ed_occupation.setText(userInfoBean.getJob());
    }

    /**
     * The avatar is always reloaded, sized 33dp by 33dp in pixels. The license is loaded at 400dp
     * by 200dp only when its URL is non-empty. Otherwise the license view keeps whatever it
     * already shows.
     */
    private void setImage() {
        //用户头像
        Glide.with(this)
                .load(Head_url)
                .override(dp2px(this, 33f), dp2px(this, 33f))
                .centerCrop()
                .placeholder(R.drawable.em_empty_photo)
                .error(R.drawable.em_empty_photo)
                .into(circleImageView);

        if (License_url == null || License_url.equals("")) {

        } else {
            Glide.with(this).load(License_url).override(dp2px(this, 400f), dp2px(this, 200f)).centerCrop().placeholder(R.drawable.user_moren).error(R.drawable.user_moren).into(iv_license);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.RelativeLayout_hesd:
                // UrlType must be set before the picture is chosen, because callBack and setUrl
                // read it once the upload starts.
                UrlType = 0;
                SelectpictureUtil.selectClick(this, new ArrayList<String>(), 1);
                break;
            case R.id.ed_address:
                startActivityForResult(new Intent(PersonalInfoActivity.this, SelectCityActivity.class), 101);
                break;
            case R.id.ed_sextext:
                SexOptions.show();
                //隐藏软键盘
                disskey(view);
                break;
            case R.id.iv_license:
                UrlType = 1;
                SelectpictureUtil.selectClick(this, new ArrayList<String>(), 1);
                break;
            case R.id.tv_commit:
                // The commit runs only when isEmpty returns true for the required fields.
                // Department and occupation are not checked, and they are sent as typed.
                if (personalInfoImp.isEmpty(ed_company, ed_nickname, ed_username, SexId, ed_companyphone, cityBean, ed_companyaddress)) {
                    personalInfoImp.commitUserInfo(Head_urlId, ed_company.getText().toString(), ed_nickname.getText().toString(), ed_username.getText().toString(), SexId, ed_companyphone.getText().toString(),
                            cityBean.cityid, cityBean.regionid, ed_companyaddress.getText().toString(), ed_department.getText().toString(), ed_occupation.getText().toString(), License_urlId);
                }
                break;
        }
    }

    @Override
    public void callBack(ArrayList<String> paths) {
        // An empty selection does nothing. Otherwise the progress dialog is shown, and setUrl or
        // error() dismisses it.
        if (paths.size() != 0) {
            myProgressDialog.setMessage("正在上传");
            myProgressDialog.show();

            if (UrlType == 0) {
                MyPictureUpload.PictureUpload(this, paths, "Avatar", this);//上传图片(头像)
            } else {
                MyPictureUpload.PictureUpload(this, paths, "License", this);//上传图片（营业执照）
            }

        }
    }

    @Override
    public void setProgress(float progress) {
        // Appends the raw progress value to the upload message.
        myProgressDialog.setMessage("正在上传" + progress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Result code 200 comes from the city picker's own convention, not from RESULT_OK.
                // The new cityBean carries both ids and names, so the ids committed later match
                // the text shown.
                if (resultCode == 200) {
                    if (data != null) {
                        cityBean = (CityBean) data.getSerializableExtra("city");
                        if (cityBean != null) {
                            ed_address.setText(cityBean.cityname + cityBean.regionname);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUrl(LoadImageBean loadImageBean) {
        // Stores the uploaded image's id for commit. It also builds the display URL by prefixing
        // the server host to the returned relative path, then redraws both images.
        if (UrlType == 0) {
            Head_urlId = loadImageBean.img_id;
            Head_url = "http://www.app.example" + loadImageBean.path;
        } else {
            License_urlId = loadImageBean.img_id;
            License_url = "http://www.app.example" + loadImageBean.path;
        }

        setImage();
        myProgressDialog.dismiss();
    }

    @Override
    public void error() {
        // Dismisses the dialog so a failed upload doesn't leave it open. The image fields keep
        // their previous values.
        myProgressDialog.dismiss();
    }

    @Override
    public void success(String string) {
        Showmsg(string);
        finish();
    }

    @Override
    public void error(String string) {

    }
}
