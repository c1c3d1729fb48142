/*
 * Binds an email address to the logged-in account in two steps: the user requests a verification
 * code for the typed address, then submits the address and code together. getCode sends the code
 * request and arms a 60-second timeout on mHandlerDelay; mGetCodeCallback then either starts the
 * per-second countdown on mHandler or resets the button through getCodeTimeOut. The flag
 * isclickGetCode is shared by the request, the timeout runnable and both callback paths, and it
 * blocks a second request while one is pending. bindPhone submits the binding, and result 1006
 * leads to autoLoginByMessage, which clears the local login and forwards to the login screen with
 * the typed values.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description 绑定邮箱
 */
public class BindEmailActivity extends AbsActivity implements View.OnClickListener {

    private EditText mEditEmail;
    private EditText mEditPwd;
    private TextView mBtnLogin;
    private TextView mBtnCode;
    /**
     * Set when a code request is sent and cleared by its callback or by the timeout; while it is
     * set, getCode only shows a warning.
     */
    private boolean isclickGetCode = false;
    private Handler mHandler;
    private static final int TOTAL = 60;
    /**
     * Seconds left on the resend countdown; it is reset to 60 when it reaches zero or when
     * getCodeTimeOut runs.
     */
    private int mCount = 60;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_email_number;
    }

    @Override
    public void main() {
        mEditEmail = (EditText) findViewById(R.id.tv_email);
        mEditPwd = (EditText) findViewById(R.id.tv_code_verify);
        mBtnCode = (TextView) findViewById(R.id.tv_send_verify);
        mBtnLogin = (TextView) findViewById(R.id.tv_verify);

        // The submit button runs bindPhone and the code button runs getCode; onClick below does
        // not dispatch to either.
        mBtnLogin.setOnClickListener(view -> bindPhone());
        mBtnCode.setOnClickListener(view -> getCode());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String email = mEditEmail.getText().toString();
                String pwd = mEditPwd.getText().toString();
                // The selected state marks the submit button as ready only when both fields are
                // non-empty; bindPhone still validates both fields itself.
                mBtnLogin.setSelected(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pwd));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Only edits in the code field re-evaluate the submit button's selected state.
        mEditPwd.addTextChangedListener(textWatcher);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message is one tick: starting from 60, the first tick shows "59s", and the
                // chain of one-second delayed messages continues until mCount reaches 0, about 60
                // seconds after the code was sent.
                mCount--;
                if (mCount > 0) {
                    mBtnCode.setText(mCount + "s");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    // At zero the label returns to its send text, the counter is restored and the
                    // button is re-enabled for another request.
                    mBtnCode.setText(R.string.loginActivity_sendmsgcode);
                    mCount = TOTAL;
                    if (mBtnCode != null) {
                        mBtnCode.setEnabled(true);
                    }

                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        String emailNum = mEditEmail.getText().toString().trim();
        if (isclickGetCode) {
            ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodewarning));
            return;
        }
        if (TextUtils.isEmpty(emailNum)) {
            mEditEmail.setError(WordUtil.getString(R.string.activity_login_inputEmail));
            mEditEmail.requestFocus();
            return;
        }
        isclickGetCode = true;
        // Drops any timeout left from an earlier request, so only the newest request can time out.
        if (mHandlerDelay != null) {
            mHandlerDelay.removeCallbacksAndMessages(null);
        }
        mHandlerDelay = new Handler(Looper.getMainLooper());
        mHandlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 60 秒后仍未回调则视为超时
                if (isclickGetCode) {
                    HttpUtil.cancel("getRegisterCode");
                    getCodeTimeOut();
                    WaitDialog.dismiss();
                    ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodetimeoutretry));
                }
            }
        }, 60 * 1000);
        emailNum = emailNum.replaceAll(" ", "");
        mEditPwd.requestFocus();
        WaitDialog.show(WordUtil.getString(R.string.loginActivity_sendingcode));
        HttpUtil.getRegisterCodeByEmail(emailNum, mGetCodeCallback);
    }


    private HttpCallback mGetCodeCallback = new HttpCallback() {

        @Override
        public void onError(Response<JsonBean> response) {
            WaitDialog.dismiss();
            super.onError(response);
            // Clearing the flag here makes the pending 60-second timeout runnable do nothing when
            // it fires.
            isclickGetCode = false;
            getCodeTimeOut();
            String msg = null;
            if (response != null) {
                Throwable exception = response.getException();
                if (exception instanceof Throwable) {
                    if (exception != null) {
                        msg = exception.getMessage();
                    }
                }
                // Shows the HTTP status and the exception message; the message is null when no
                // exception is attached.
                ToastUtils.show("code:" + response.code() + "msg:" + msg);
            } else {
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_senderrorretry));
            }
        }

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            WaitDialog.dismiss();
            // Code 0 means the code was sent, so the button is disabled and the first message
            // starts the countdown in mHandler.
            if (code == 0) {
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendsuccess));
                if (mBtnCode != null) {
                    mBtnCode.setEnabled(false);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                if (mEditEmail != null) {
                    mEditEmail.clearFocus();
                }
                if (mEditPwd != null) {
                    mEditPwd.clearFocus();
                }
                // Any nonzero code re-enables the button with the resend label, so the user can
                // retry at once.
                getCodeTimeOut();
                ToastUtils.show(msg);
            }
            isclickGetCode = false;
        }
    };

    /**
     * Holds the 60-second request timeout; getCode clears its callbacks and replaces it on each
     * request.
     */
    private Handler mHandlerDelay = new Handler(Looper.getMainLooper());

    /**
     * 获取验证码发送超时或者失败
     */
    private void getCodeTimeOut() {
        // Resets the shared state after a timeout and after a failed or rejected request; mCount
        // goes back to 60 so a later countdown starts in full.
        isclickGetCode = false;
        mCount = 60;
        if (mBtnCode != null) {
            mBtnCode.setText(R.string.loginActivity_resend);
            mBtnCode.setEnabled(true);
        }
    }


    /**
     * 绑定邮箱
     */
    public void bindPhone() {
        String emailNum = mEditEmail.getText().toString().trim();
        if (TextUtils.isEmpty(emailNum)) {
            mEditEmail.setError(WordUtil.getString(R.string.activity_login_inputEmail));
            mEditEmail.requestFocus();
            return;
        }
        // The email is sanitized the same way as in getCode; it is final so the callback can store
        // it in the user record.
        final String finalemailNum = emailNum.replaceAll(" ", "");
        String pwd = mEditPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            mEditPwd.setError(WordUtil.getString(R.string.loginActivity_login_input_pwd));
            mEditPwd.requestFocus();
            return;
        }
        HttpUtil.bindemail(finalemailNum, pwd, new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                ToastUtils.show(WordUtil.getString(R.string.load_failure_2));
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {

                    // On success the bound flag and the cached user's email are updated locally
                    // before the screen closes.
                    AppConfig.getInstance().setIsBindEmail(true);
                    AppConfig.getInstance().getUserBean().setUser_email(finalemailNum);
                    ToastUtils.show(msg);
                    finish();

                } else if (code == 1006) {
                    // Result 1006 opens a confirm dialog instead of a plain toast.
                    autoLoginByMessage(msg);
                } else {
                    ToastUtils.show(msg);
                }
            }


        });

    }

    /**
     * 清空本地登录信息，用输入的邮箱和验证码跳转登录
     */
    private void autoLoginByMessage(String message) {
        // The server message is placed before a fixed prompt, and nothing happens unless the user
        // confirms.
        DialogUitl.showSimpleDialog(mContext, message + WordUtil.getString(R.string.activity_bind_phone_number_Login), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
                    @Override
                    public void callback(Boolean bean) {
                        // The analytics sign-off and the jump to the login screen happen only
                        // after the local login data is cleared; the raw field texts are passed,
                        // not trimmed or stripped.
                        MobclickAgent.onProfileSignOff();
                        LoginActivity.forward(mEditEmail.getText().toString(), mEditPwd.getText().toString());
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the tagged requests so their callbacks do not reach this destroyed screen; both
        // handlers are drained so neither the countdown nor the timeout runs afterwards.
        HttpUtil.cancel("updateFields");
        HttpUtil.cancel("getRegisterCode");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerDelay != null) {
            mHandlerDelay.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
