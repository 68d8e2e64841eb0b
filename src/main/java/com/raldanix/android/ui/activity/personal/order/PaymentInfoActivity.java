/*
 * Lets the user pay for an order: online (PaymentState 1) or offline (2), full amount (AmountState
 * 1) or deposit (2), and setControl folds the two into payType 1 to 4, showing one of four price
 * panels and the matching total. init reads ordertype and theorderBean from the Intent, binds the
 * views and has PaymentInfoImp load the payment details, which return through setPayData to fill
 * all four panels and a default invoice. The invoice can be changed through BillingListActivity.
 * The offline modes also need an account number and a proof image, which goes from the picker
 * through callBack and MyPictureUpload to setUrl. comitMoney validates and calls loadOrder.
 * setApi_InfoBean hands the returned string to AlipayUtil, and success closes with result 200.
 */
package com.raldanix.android.ui.activity.personal.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.base.BaseActivity;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.http.MyPictureUpload;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.interfaces.image.UploadPicture;
import com.raldanix.android.model.image.LoadImageBean;
import com.raldanix.android.model.personal.PaymentBean;
import com.raldanix.android.model.personal.TheorderBean;
import com.raldanix.android.model.personal.invoice.BillingListBean;
import com.raldanix.android.tools.FloatUtil;
import com.raldanix.android.tools.SelectpictureUtil;
import com.raldanix.android.tools.alipay.AlipayUtil;
import com.raldanix.android.ui.activity.personal.invoice.BillingListActivity;
import com.raldanix.android.ui.presenter.personal.order.PaymentInfoImp;

import java.util.ArrayList;

/**
 * 付款
 */
public class PaymentInfoActivity extends TitleBackActivity implements View.OnClickListener, PaymentInfoImp.PaymentPersenter, BaseActivity.PictureCallBack, UploadPicture, StateInterfaces {
    /**
     * tv_xianshang/tv_xianxia switch PaymentState and tv_quane/tv_dingjin switch AmountState;
     * tv_btnChoice shows the chosen invoice header and tv_paynum the total for the current
     * payType.
     */
    private TextView tv_xianxia, tv_xianshang, tv_dingjin, tv_quane, tv_btnChoice, tv_paynum;
    private RelativeLayout relativeLayout_fapiao;
    //商圈
    private TextView sahngquan_moneyfield,
            sahngquan_moneyservice,
            sahngquan_moneyshuijin,
            sahngquan_servicemoney,
            sahngquan_shuijin,
            sahngquan_fieldmoney;
    //线上订金
    private TextView shangding_moneyfield,
            shangding_moneyservice,
            shangding_servicemoney,
            shangding_fieldmoney;
    //线下全额
    private TextView xiaquan_moneyfield,
            xiaquan_moneyservice,
            xiaquan_moneyshuijin,
            xiaquan_servicemoney,
            xiaquan_shuijin,
            xiaquan_fieldmoney;
    private EditText xiaquan_zhanghao,
            xiading_zhanghao;
    private ImageView xiaquan_image,xiading_image;

    //线下订金
    private TextView xiading_moneyfield,
            xiading_moneyservice,
            xiading_servicemoney,
            xiading_fieldmoney;
    private PaymentInfoImp paymentInfoImp;
    private AlipayUtil alipayUtil;

    //支付方式 1、线上 2、线下
    private int PaymentState = 1;
    //付款方式  1、全额 2、定金
    private int AmountState = 1;
    /**
     * reId 0 means no invoice is chosen, and comitMoney refuses every payType until setPayData or
     * onActivityResult supplies a nonzero one.
     */
    private BillingListBean billingListBean = null;
    private LinearLayout LinearLayout_shangquan, LinearLayout_shangding, LinearLayout_xianxia_quan, LinearLayout_xianxia_ding;
    private int ordertype = 0;
    private TheorderBean theorderBean = new TheorderBean();
    private TextView Btn_payment;
    /**
     * Starts at 1, which matches the default PaymentState 1 and AmountState 1, so comitMoney and
     * the total agree before any toggle is pressed.
     */
    private int payType = 1;
    /**
     * Records which preview opened the picker, 1 for the offline full panel and 2 for the offline
     * deposit panel; setUrl reads it to choose where the uploaded image goes.
     */
    private int Tpye_Url = 1;
    /**
     * Relative paths of the uploaded proof images; comitMoney requires the one for the current
     * offline mode to be non-empty, and the matching id in the next line is what gets sent.
     */
    private String Xiaquan_Url,Xiading_Url;
    private int Xiaquan_UrlId,Xiading_UrlId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentinfo);
        init();
    }

    private void init() {
        setBack();
        setTitle("付款");
        setPictureCallBack(this);
        alipayUtil = new AlipayUtil(this, this);
        billingListBean = new BillingListBean();
        // Defaults to 1 when the caller gives none; it is handed to PaymentInfoImp rather than
        // used here.
        ordertype = getIntent().getIntExtra("ordertype", 1);
        // The caller must supply theorderBean, since its orderid is read when the load request is
        // issued below.
        theorderBean = (TheorderBean) getIntent().getSerializableExtra("theorderBean");
        LinearLayout_shangquan = (LinearLayout) findViewById(R.id.LinearLayout_shangquan);
        LinearLayout_shangding = (LinearLayout) findViewById(R.id.LinearLayout_shangding);
        LinearLayout_xianxia_quan = (LinearLayout) findViewById(R.id.LinearLayout_xianxia_quan);
        LinearLayout_xianxia_ding = (LinearLayout) findViewById(R.id.LinearLayout_xianxia_ding);
        tv_xianxia = (TextView) findViewById(R.id.tv_xianxia);
        tv_xianxia.setOnClickListener(this);
        tv_xianshang = (TextView) findViewById(R.id.tv_xianshang);
        tv_xianshang.setOnClickListener(this);
        tv_dingjin = (TextView) findViewById(R.id.tv_dingjin);
        tv_dingjin.setOnClickListener(this);
        tv_quane = (TextView) findViewById(R.id.tv_quane);
        tv_quane.setOnClickListener(this);
        tv_btnChoice = (TextView) findViewById(R.id.tv_btnChoice);
        relativeLayout_fapiao = (RelativeLayout) findViewById(R.id.fapiao_RelativeLayout);
        relativeLayout_fapiao.setOnClickListener(this);
        tv_paynum = (TextView) findViewById(R.id.tv_paynum);
        Btn_payment = (TextView) findViewById(R.id.tv_payment);
        Btn_payment.setOnClickListener(this);
        // Binds the panel views that setPayData and setControl write into, so it runs before
        // PaymentInfoImp is created and asked to load.
        initText();
        paymentInfoImp = new PaymentInfoImp(this, this, ordertype);
        paymentInfoImp.LoadPaymentInfo(theorderBean.orderid);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fapiao_RelativeLayout:
                // Request code 200 with IS set to true; the chosen invoice comes back in
                // onActivityResult.
                startActivityForResult(new Intent(this, BillingListActivity.class).putExtra("IS", true), 200);
                break;
            case R.id.tv_payment:
                comitMoney();
                break;
            case R.id.tv_xianxia:
                // Each toggle acts only when the state really changes, swaps the highlight between
                // its pair of buttons and lets setControl pick the panel and total.
                if (PaymentState != 2) {
                    PaymentState = 2;
                    setTextView(tv_xianxia, R.drawable.textview_bluebg_twot, 1);
                    setTextView(tv_xianshang, R.drawable.textview_bluebg_twof, 0);
                    setControl();
                }
                break;
            case R.id.tv_xianshang:
                if (PaymentState != 1) {
                    PaymentState = 1;
                    setTextView(tv_xianshang, R.drawable.textview_bluebg_twot, 1);
                    setTextView(tv_xianxia, R.drawable.textview_bluebg_twof, 0);
                    setControl();
                }
                break;
            case R.id.tv_dingjin:
                if (AmountState != 2) {
                    AmountState = 2;
                    setTextView(tv_dingjin, R.drawable.textview_bluebg_twot, 1);
                    setTextView(tv_quane, R.drawable.textview_bluebg_twof, 0);
                    setControl();
                }
                break;
            case R.id.tv_quane:
                if (AmountState != 1) {
                    AmountState = 1;
                    setTextView(tv_quane, R.drawable.textview_bluebg_twot, 1);
                    setTextView(tv_dingjin, R.drawable.textview_bluebg_twof, 0);
                    setControl();
                }
                break;
            case R.id.xiading_image:
                // Tpye_Url is set before the picker opens so the upload result lands in the right
                // slot; the chosen paths arrive in callBack, registered through setPictureCallBack
                // in init.
                Tpye_Url = 2;
                SelectpictureUtil.selectClick(this,new ArrayList<String>(),1);
                break;
            case R.id.xiaquan_image:
                Tpye_Url = 1;
                SelectpictureUtil.selectClick(this,new ArrayList<String>(),1);
                break;
        }
    }

    //提交金额
    private void comitMoney() {
        // Every branch first needs an invoice. The loadOrder arguments are orderid, payment state,
        // amount state, reId, image id and account: the online modes pass null for the last two,
        // while offline deposit sends (orderid, 2, 2, reId, Xiading_UrlId, account).
        switch (payType) {
            case 1://商圈全额
                if (billingListBean.reId == 0) {
                    Showmsg("请选择发票信息");
                    return;
                }
                paymentInfoImp.loadOrder(theorderBean.orderid, 1, 1, billingListBean.reId, null, null);
                break;
            case 2://商圈定金
                if (billingListBean.reId == 0) {
                    Showmsg("请选择发票信息");
                    return;
                }
                paymentInfoImp.loadOrder(theorderBean.orderid, 1, 2, billingListBean.reId, null, null);
                break;
            case 3://线下全额
                if (billingListBean.reId == 0) {
                    Showmsg("请选择发票信息");
                    return;
                }
                // Emptiness is checked after removing spaces, but the account is sent exactly as
                // typed; the account is checked before the proof image, so its message comes
                // first.
                if (xiaquan_zhanghao.getText().toString() != null && !xiaquan_zhanghao.getText().toString().replace(" ", "").equals("")) {
                    // A proof image must have been uploaded for this mode before the order is
                    // sent.
                    if (Xiaquan_Url != null && !Xiaquan_Url.equals("")) {
                        paymentInfoImp.loadOrder(theorderBean.orderid, 2, 1, billingListBean.reId, Xiaquan_UrlId, xiaquan_zhanghao.getText().toString());
                    } else {
                        Showmsg("请输上传公司凭证");
                    }
                } else {
                    Showmsg("请输入公司账号");
                }

                break;
            case 4://线下定金
                if (billingListBean.reId == 0) {
                    Showmsg("请选择发票信息");
                    return;
                }
                if (xiading_zhanghao.getText().toString() != null && !xiading_zhanghao.getText().toString().replace(" ", "").equals("")) {
                    if (Xiading_Url != null && !Xiading_Url.equals("")) {
                        paymentInfoImp.loadOrder(theorderBean.orderid, 2, 2, billingListBean.reId, Xiading_UrlId, xiading_zhanghao.getText().toString());
                    } else {
                        Showmsg("请输上传公司凭证");
                    }
                } else {
                    Showmsg("请输入公司账号");
                }

                break;
        }
    }

    /**
     * Refreshes both previews whenever either path is set, prefixing the server base to the
     * relative path and cropping to a size computed by dp2px from 400 by 200 dp.
     */
    private void setImage() {
        if(Xiaquan_Url!=null&&!Xiaquan_Url.equals("")){
            Glide.with(this).load("http://www.venue-rental.example" + Xiaquan_Url).override(dp2px(this, 400.0F), dp2px(this, 200.0F)).centerCrop().placeholder(R.drawable.user_moren).error(R.drawable.user_moren).into(xiaquan_image);
        }
        if(Xiading_Url!=null&&!Xiading_Url.equals("")){
            Glide.with(this).load("http://www.venue-rental.example"+Xiading_Url).override(dp2px(this, 400.0F), dp2px(this, 200.0F)).centerCrop().placeholder(R.drawable.user_moren).error(R.drawable.user_moren).into(xiading_image);
        }
    }

    /***************************上传图片回调函数****************************/
    @Override
    public void setProgress(float progress) {
        // The raw progress value is appended to the dialog message on each update.
        myProgressDialog.setMessage("正在上传" + progress);
    }

    @Override
    public void setUrl(LoadImageBean loadImageBean) {
        // Any Tpye_Url other than 1 fills the deposit slot; the previews refresh and the dialog
        // that callBack opened is closed.
        if(Tpye_Url==1){
            Xiaquan_UrlId=loadImageBean.img_id;
            Xiaquan_Url=loadImageBean.path;
        }else{
            Xiading_UrlId=loadImageBean.img_id;
            Xiading_Url=loadImageBean.path;
        }
        setImage();
        myProgressDialog.dismiss();
    }

    @Override
    public void error() {
        // Only closes the upload dialog, so the slot keeps its previous image, if any.
        myProgressDialog.dismiss();
    }

    @Override
    public void callBack(ArrayList<String> paths) {
        // An empty selection is ignored and no dialog opens; otherwise this activity receives the
        // upload outcome through setProgress, setUrl or error.
        if(paths.size()!=0){
            myProgressDialog.setMessage("正在上传");
            myProgressDialog.show();
            MyPictureUpload.PictureUpload(this,paths,"ComProve",this);
        }
    }
    /***************************上传图片回调函数****************************/


    @Override
    public void setPayData(PaymentBean paymentBean) {

        // The server's reId becomes the default invoice, so a nonzero value lets payment go ahead
        // without visiting the invoice list; the header text is replaced only when it is
        // non-empty.
        billingListBean.reId = paymentBean.reId;
        if (paymentBean.receipt_head != null && !paymentBean.receipt_head.equals("")) {
            tv_btnChoice.setText(paymentBean.receipt_head);
            setDrawableRight(tv_btnChoice, R.drawable.centen_jiantou);
        }
        // Every panel shows the venue price as price plus price_serve, e.g. 1000 and 60 give 1060,
        // formatted by FloatUtil.toFloat; the deposit panels show price_front in place of the
        // service fee.
        sahngquan_moneyfield.setText("￥" + FloatUtil.toFloat(paymentBean.price + paymentBean.price_serve));
        sahngquan_moneyservice.setText("￥" + FloatUtil.toFloat(paymentBean.price_serve));
        sahngquan_moneyshuijin.setText("￥" + FloatUtil.toFloat(paymentBean.price_tax));
        sahngquan_servicemoney.setText("服务费(" + paymentBean.unit_serve + ")");
        sahngquan_shuijin.setText("税金(" + paymentBean.unit_tax + ")");
        sahngquan_fieldmoney.setText("场地价格(含服务费" + paymentBean.unit_serve + ")");


        shangding_moneyfield.setText("￥" + FloatUtil.toFloat(paymentBean.price + paymentBean.price_serve));
        shangding_moneyservice.setText("￥" + FloatUtil.toFloat(paymentBean.price_front));
        shangding_servicemoney.setText("定金(" + paymentBean.unit_front + ")");
        shangding_fieldmoney.setText("场地价格(含服务费" + paymentBean.unit_serve + ")");

        xiaquan_moneyfield.setText("￥" + FloatUtil.toFloat(paymentBean.price + paymentBean.price_serve));
        xiaquan_moneyservice.setText("￥" + FloatUtil.toFloat(paymentBean.price_serve));
        xiaquan_moneyshuijin.setText("￥" + FloatUtil.toFloat(paymentBean.price_tax));
        xiaquan_servicemoney.setText("服务费(" + paymentBean.unit_serve + ")");
        xiaquan_shuijin.setText("税金(" + paymentBean.unit_tax + ")");
        xiaquan_fieldmoney.setText("场地价格(含服务费" + paymentBean.unit_serve + ")");

        xiading_moneyfield.setText("￥" + FloatUtil.toFloat(paymentBean.price + paymentBean.price_serve));
        xiading_moneyservice.setText("￥" + FloatUtil.toFloat(paymentBean.price_front));
        xiading_servicemoney.setText("定金(" + paymentBean.unit_front + ")");
        // The total uses whatever payType is current when the data arrives; setControl recomputes
        // it after each toggle.
        tv_paynum.setText("合计：￥" + paymentInfoImp.getNum(payType));
        xiading_fieldmoney.setText("场地价格(含服务费" + paymentBean.unit_serve + ")");
    }

    @Override
    public void setApi_InfoBean(String api_infoBean) {
        // The string from the presenter is passed unchanged to AlipayUtil to start the Alipay
        // payment.
        alipayUtil.commitAipay(api_infoBean);
    }

    @Override
    public void success(String string) {
        // Result code 200 tells the caller the payment went through; the message is not shown
        // here.
        setResult(200);
        finish();
    }

    @Override
    public void error(String string) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result of 200 for request 200 replaces billingListBean and its reId; any other
        // result keeps the previous invoice.
        switch (requestCode) {
            case 200:
                if (resultCode == 200) {
                    billingListBean = (BillingListBean) intent.getSerializableExtra("BillingBean");
                    tv_btnChoice.setText(billingListBean.receipt_head);
                    setDrawableRight(tv_btnChoice, R.drawable.centen_jiantou);
                }
                break;

        }
    }


    /**
     * The two offline proof previews get their click listener here, not in init.
     */
    public void initText() {
        sahngquan_moneyfield = (TextView) findViewById(R.id.sahngquan_moneyfield);
        sahngquan_moneyservice = (TextView) findViewById(R.id.sahngquan_moneyservice);
        sahngquan_moneyshuijin = (TextView) findViewById(R.id.sahngquan_moneyshuijin);
        sahngquan_servicemoney = (TextView) findViewById(R.id.sahngquan_servicemoney);
        sahngquan_shuijin = (TextView) findViewById(R.id.sahngquan_shuijin);
        sahngquan_fieldmoney = (TextView) findViewById(R.id.sahngquan_fieldmoney);

        shangding_moneyfield = (TextView) findViewById(R.id.shangding_moneyfield);
        shangding_moneyservice = (TextView) findViewById(R.id.shangding_moneyservice);
        shangding_servicemoney = (TextView) findViewById(R.id.shangding_servicemoney);
        shangding_fieldmoney = (TextView) findViewById(R.id.shangding_fieldmoney);

        xiaquan_moneyfield = (TextView) findViewById(R.id.xiaquan_moneyfield);
        xiaquan_moneyservice = (TextView) findViewById(R.id.xiaquan_moneyservice);
        xiaquan_moneyshuijin = (TextView) findViewById(R.id.xiaquan_moneyshuijin);
        xiaquan_servicemoney = (TextView) findViewById(R.id.xiaquan_servicemoney);
        xiaquan_shuijin = (TextView) findViewById(R.id.xiaquan_shuijin);
        xiaquan_zhanghao= (EditText) findViewById(R.id.xiaquan_zhanghao);
        xiaquan_image= (ImageView) findViewById(R.id.xiaquan_image);
        xiaquan_image.setOnClickListener(this);
        xiaquan_fieldmoney = (TextView) findViewById(R.id.xiaquan_fieldmoney);

        xiading_moneyfield = (TextView) findViewById(R.id.xiading_moneyfield);
        xiading_moneyservice = (TextView) findViewById(R.id.xiading_moneyservice);
        xiading_servicemoney = (TextView) findViewById(R.id.xiading_servicemoney);
        xiading_zhanghao= (EditText) findViewById(R.id.xiading_zhanghao);
        xiading_image= (ImageView) findViewById(R.id.xiading_image);
        xiading_image.setOnClickListener(this);
        xiading_fieldmoney = (TextView) findViewById(R.id.xiading_fieldmoney);
    }


    /**
     * A color of 1 marks the selected button with white text; any other value gives the blue text
     * of the unselected one.
     */
    private void setTextView(TextView textView, int bg, int color) {
        textView.setBackgroundResource(bg);
        if (color == 1) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            textView.setTextColor(Color.parseColor("#0298ff"));
        }
    }

    /**
     * Hides all four panels so setControl can make exactly one visible.
     */
    private void setGosn() {
        LinearLayout_shangquan.setVisibility(View.GONE);
        LinearLayout_shangding.setVisibility(View.GONE);
        LinearLayout_xianxia_quan.setVisibility(View.GONE);
        LinearLayout_xianxia_ding.setVisibility(View.GONE);
    }

    //1、商圈全额，2、商圈订金，3、线下全额，4、线下订金
    private void setControl() {
        setGosn();
        switch (PaymentState) {
            case 1:
                if (AmountState == 1) {
                    payType = 1;
                    LinearLayout_shangquan.setVisibility(View.VISIBLE);
                } else if (AmountState == 2) {
                    payType = 2;
                    LinearLayout_shangding.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (AmountState == 1) {
                    payType = 3;
                    LinearLayout_xianxia_quan.setVisibility(View.VISIBLE);
                } else if (AmountState == 2) {
                    LinearLayout_xianxia_ding.setVisibility(View.VISIBLE);
                    payType = 4;
                }
                break;
        }

        tv_paynum.setText("合计：￥" + paymentInfoImp.getNum(payType));
    }

}
