/*
 * Adds a USDT withdrawal address. The address is typed or pasted from the clipboard, and the text
 * of the radio button checked in rgType is sent in the real-name slot. Submit needs only a
 * non-empty address, then calls HttpUtil.addCashAccount with bank name "USDT" and account type 6.
 * Success posts BankCardUpdateEvent and finishes.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.event.BankCardUpdateEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.WordUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方地址  USDT
 */
public class AddUSDTAccountActivity extends AbsActivity implements View.OnClickListener {

    private TextView mBankAccount;
    private Button mBtnAdd;
    RadioGroup rgType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_usdt_account;
    }

    @Override
    public void main() {
        rgType = (RadioGroup) findViewById(R.id.rgType);
        mBankAccount = (TextView) findViewById(R.id.bank_account);
        mBtnAdd = (Button) findViewById(R.id.btn_add_bank_account);
        findViewById(R.id.tvPaste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clipboard text replaces the address only when non-empty.
                String info = CommonUtil.getPasteInfo(AddUSDTAccountActivity.this.getApplicationContext());
                if (!TextUtils.isEmpty(info)) {
                    mBankAccount.setText(info);
                }
            }
        });
        mBtnAdd.setOnClickListener(this);
        mBankAccount.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_bank_account) {
            // Only the address is validated here; the radio selection supplies the second
            // argument.
            if (TextUtils.isEmpty(mBankAccount.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.AddBankAccountActivity_input_bank_number));
                return;
            }
            HttpUtil.addCashAccount(
                    mBankAccount.getText().toString(),
                    ((RadioButton)findViewById(rgType.getCheckedRadioButtonId())).getText().toString(),
                    "",
                    "USDT",
                    "",
                    "",
                    6,
                    new HttpCallback() {
                        @Override public void onSuccess(int code, String msg, String[] info) {
                            // Finishes only on code 0 with non-empty info; any non-null info
                            // toasts the server message.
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
     * Hides the keyboard via the focused view's window token. It does nothing without focus, and
     * errors are swallowed.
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
