/*
 * Form for creating or editing an invoice header of one of two kinds. Type 1 uses the name plus
 * five more fields; type 2 uses the name plus ed_nickname. The intent supplies receipt_type and
 * reId, and a reId of 0 means create. The type buttons change receipt_type and setVisibility shows
 * the matching block of fields. Commit checks the fields of the current type and calls the
 * matching create or update method. When editing, the details arrive later through setLoadBilling,
 * and success returns result 200, which BillingListActivity uses to reload.
 */
package com.raldanix.android.ui.activity.personal.invoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.model.personal.invoice.BillingDetailsBean;
import com.raldanix.android.ui.presenter.personal.invoice.CreateBillingImp;

public class CreateBillingActivity extends TitleBackActivity implements View.OnClickListener,
        StateInterfaces, CreateBillingImp.LoadBillingInfo {

    private TextView tv_single, tv_personal, tv_commit;
    private LinearLayout line_personal, line_single;
    /**
     * Holds the switch state as 0 or 1 and is sent as the last argument of every create or update
     * call.
     */
    private int SwitchOFF = 0;
    /**
     * Only 1 and 2 are handled. Any other value leaves the blocks as they are and makes commit do
     * nothing.
     */
    private int receipt_type = 1;
    private int reId = 0;
    private EditText ed_name, ed_paragraph, ed_address, ed_phone, ed_bank, ed_account, ed_nickname;
    private CreateBillingImp createBillingImp;
    private Switch aSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createbilling);
        init();
    }

    private void init() {
        setBack();
        setTitle("新增发票抬头");

        receipt_type = getIntent().getIntExtra("receipt_type", 1);
        reId = getIntent().getIntExtra("reId", 0);

        tv_single = (TextView) findViewById(R.id.tv_single);
        tv_single.setOnClickListener(this);
        tv_personal = (TextView) findViewById(R.id.tv_personal);
        tv_personal.setOnClickListener(this);
        line_personal = (LinearLayout) findViewById(R.id.line_personal);
        // The type 1 block is shown by default. The setVisibility call at the end of init corrects
        // this when the intent asked for type 2.
        line_personal.setVisibility(View.GONE);
        line_single = (LinearLayout) findViewById(R.id.line_single);
        line_single.setVisibility(View.VISIBLE);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_paragraph = (EditText) findViewById(R.id.ed_paragraph);
        ed_address = (EditText) findViewById(R.id.ed_address);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_bank = (EditText) findViewById(R.id.ed_bank);
        ed_account = (EditText) findViewById(R.id.ed_account);
        ed_nickname = (EditText) findViewById(R.id.ed_nickname);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        aSwitch = (Switch) findViewById(R.id.sw_off);
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SwitchOFF = 1;
                } else {
                    SwitchOFF = 0;
                }
            }
        });

        createBillingImp = new CreateBillingImp(this, this, this);

        // Details are fetched only when editing. setLoadBilling later overwrites the type, fields
        // and switch.
        if(reId!=0){
            createBillingImp.loadData(reId);
        }
        // Runs before any loaded details can arrive, so the form shows the intent's type straight
        // away; setLoadBilling updates it again later.
        setVisibility();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_single:
                receipt_type = 1;
                setVisibility();
                break;
            case R.id.tv_personal:
                receipt_type = 2;
                setVisibility();
                break;
            case R.id.tv_commit:
                switch (receipt_type) {
                    case 1:
                        // Submission goes ahead only when isEmpty returns true for all six type 1
                        // fields. ed_nickname is neither checked nor sent for this type.
                        if (createBillingImp.isEmpty(ed_name, ed_paragraph,
                                ed_address, ed_phone, ed_bank, ed_account)) {
                            if (reId == 0)
                                createBillingImp.createBilling(ed_name.getText().toString(),
                                        ed_paragraph.getText().toString(),
                                        ed_address.getText().toString(),
                                        ed_phone.getText().toString(),
                                        ed_bank.getText().toString(),
                                        ed_account.getText().toString(), SwitchOFF);
                            else
                                createBillingImp.upDataBilling(reId,ed_name.getText().toString(),
                                        ed_paragraph.getText().toString(),
                                        ed_address.getText().toString(),
                                        ed_phone.getText().toString(),
                                        ed_bank.getText().toString(),
                                        ed_account.getText().toString(), SwitchOFF);
                        }
                        break;
                    case 2:
                        // Type 2 checks and sends only the name and ed_nickname. Company fields
                        // filled in earlier are ignored.
                        if (createBillingImp.isEmpty(ed_name, ed_nickname)) {
                            if (reId == 0)
                                createBillingImp.createBilling(ed_name.getText().toString(),
                                        ed_nickname.getText().toString(), SwitchOFF);
                            else
                                createBillingImp.upDataBilling(reId,ed_name.getText().toString(),
                                        ed_nickname.getText().toString(), SwitchOFF);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Switches the selected icon and the visible block of fields together, so the chosen type and
     * the fields on screen always match.
     */
    private void setVisibility() {
        switch (receipt_type) {
            case 1:
                setDrawableLeft(tv_single, R.drawable.selected_true);
                setDrawableLeft(tv_personal, R.drawable.selected_flase);
                line_single.setVisibility(View.VISIBLE);
                line_personal.setVisibility(View.GONE);
                break;
            case 2:
                line_single.setVisibility(View.GONE);
                line_personal.setVisibility(View.VISIBLE);
                setDrawableLeft(tv_single, R.drawable.selected_flase);
                setDrawableLeft(tv_personal, R.drawable.selected_true);
                break;
        }
    }

    @Override
    public void success(String msg) {
        // 200 is the exact code BillingListActivity checks for. The message from the presenter is
        // not shown.
        setResult(200);
        finish();
    }

    /**
     * Empty, so a failed save keeps the form open with all entries in place.
     */
    @Override
    public void error(String msg) {

    }

    @Override
    public void setLoadBilling(BillingDetailsBean detailsBeen) {
        // Overwrites whatever type the intent or the user had selected with the stored type.
        receipt_type = detailsBeen.receipt_type;
        setVisibility();
        ed_name.setText(detailsBeen.receipt_head);
        if (detailsBeen.defaultX == 0) {
            SwitchOFF = 0;
            // setChecked also fires the switch listener when the state changes, and the listener
            // writes the same value into SwitchOFF.
            aSwitch.setChecked(false);
        } else {
            aSwitch.setChecked(true);
            SwitchOFF = 1;
        }
        // Only the fields of the loaded type are filled. The other block keeps its current
        // contents.
        if (detailsBeen.receipt_type == 1) {
            ed_paragraph.setText(detailsBeen.dutynum);
            ed_address.setText(detailsBeen.comaddress);
            ed_phone.setText(detailsBeen.mobile);
            ed_bank.setText(detailsBeen.banktype);
            ed_account.setText(detailsBeen.banknum);
        } else {
            ed_nickname.setText(detailsBeen.pername);
        }
    }
}
