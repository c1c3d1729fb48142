/*
 * Adds a non-bank withdrawal address whose kind comes from the launching intent. The "type" extra
 * labels the address field and is sent as the bank name, and the "tag" extra is sent as the
 * account type. A paste button copies clipboard text into the address field. Submit requires a
 * real name and an address, calls HttpUtil.addCashAccount, and on success posts
 * BankCardUpdateEvent and finishes.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.event.BankCardUpdateEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方地址
 */
public class AddOtherAccountActivity extends AbsActivity implements View.OnClickListener {

    private TextView mBankAccount;
    private Button mBtnAdd;
    /**
     * From the "type" extra; it is shown in the label and hint and sent in the bank-name slot.
     */
    private String typeBank;
    /**
     * From the "tag" extra, defaulting to 0 when absent; it is sent as the account type.
     */
    private int tagBank;
    private EditText bank_realNameLabel;
    private TextView bank_accountLabel;
    private EditText bank_account;
    RadioGroup rgType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_other_account;
    }

    @Override
    public void main() {
        Intent intent=getIntent();
        typeBank = intent.getStringExtra("type");
        tagBank  = intent.getIntExtra("tag",0);

        rgType = (RadioGroup) findViewById(R.id.rgType);

        // Same view as bank_account below (both look up R.id.bank_account); this reference reads
        // and pastes the text, and the other sets the hint.
        mBankAccount = (TextView) findViewById(R.id.bank_account);
        mBtnAdd = (Button) findViewById(R.id.btn_add_bank_account);
        bank_realNameLabel = findViewById(R.id.bank_realNameLabel);
        findViewById(R.id.tvPaste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(AddOtherAccountActivity.this.getApplicationContext(), "add_other_account_paste_button_click");
                // Clipboard text replaces the field only when non-empty, so an empty clipboard
                // leaves the current input.
                String info = CommonUtil.getPasteInfo(AddOtherAccountActivity.this.getApplicationContext());
                if (!TextUtils.isEmpty(info)) {
                    mBankAccount.setText(info);
                }
            }
        });
        bank_accountLabel = findViewById(R.id.bank_accountLabel);
        bank_account = findViewById(R.id.bank_account);
        bank_accountLabel.setText(WordUtil.getString(R.string.activity_add_other_account_address,typeBank));
        bank_account.setHint(WordUtil.getString(R.string.activity_add_other_account_address_tips,typeBank));

        mBtnAdd.setOnClickListener(this);
        mBankAccount.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_bank_account) {
            MobclickAgent.onEvent(AddOtherAccountActivity.this, "add_other_account_button_click");
            // TextUtils.isEmpty rejects only empty text; a name of spaces passes.
            if (TextUtils.isEmpty(bank_realNameLabel.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_real_name));
                return;
            }
            if (TextUtils.isEmpty(mBankAccount.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_bank_number));
                return;
            }
            // Region id, province and branch are sent as empty strings; typeBank fills the
            // bank-name slot and tagBank the type.
            HttpUtil.addCashAccount(
                    mBankAccount.getText().toString(),
                    bank_realNameLabel.getText().toString(),
                    "",
                    typeBank,
                    "",
                    "",
                    tagBank,
                    new HttpCallback() {
                        @Override public void onSuccess(int code, String msg, String[] info) {
                            // The message is shown whenever info is non-null; only code 0 with a
                            // non-empty info posts the update and finishes.
                            if (info != null) {
                                if (code == 0 && info.length > 0) {
                                    EventBus.getDefault().post(new BankCardUpdateEvent());
                                    finish();
                                }
                                ToastUtils.show(msg);
                            }
                        }
                    });
        }
    }

    /**
     * Hides the keyboard for the focused view. It is a no-op without focus, and exceptions are
     * swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive() && activity.getCurrentFocus() != null)
            {
                if (activity.getCurrentFocus().getWindowToken() != null)
                {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }catch (Exception e){

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
