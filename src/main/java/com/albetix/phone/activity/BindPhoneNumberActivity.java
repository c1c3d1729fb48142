/*
 * Shows a screen where a signed-in user binds a phone number using an SMS verification code.
 * Tapping the send button runs getCode, which calls HttpUtil.getRegisterCode. Its reply goes to
 * mGetCodeCallback, which starts a countdown on mHandler, while mHandlerDelay holds a 60-second
 * watchdog that gives up on a reply that never comes. Tapping the verify button runs bindPhone,
 * which calls HttpUtil.bindphonenumber; success updates AppConfig and closes the screen, and code
 * 1006 offers to sign out and log in with this number. The isclickGetCode and isclickBindMobile
 * flags block duplicate requests, and onDestroy cancels pending requests and handler messages.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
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

import java.util.Locale;

public class BindPhoneNumberActivity extends AbsActivity implements View.OnClickListener {
    private EditText mEditPhone;//手机号
    private EditText mEditPwd;//验证码
    private TextView mBtnCode;
    private TextView mBtnLogin;
    /**
     * Set in getCode before the request and cleared by mGetCodeCallback or getCodeTimeOut; the
     * watchdog runnable reads it to tell whether the request is still waiting.
     */
    private boolean isclickGetCode = false;//判断是否正在请求获取验证码
    private boolean isclickBindMobile = false;//判断是否正在请求绑定手机号
    private static final int TOTAL = 60;
    /**
     * Decremented before it is shown, so the first label is "59s"; it is put back to TOTAL when it
     * reaches zero or in getCodeTimeOut.
     */
    private int mCount = TOTAL;//60秒倒计时
    private Handler mHandler;
    /**
     * Holds only the watchdog of the latest code request; getCode replaces it on each call.
     */
    private Handler mHandlerDelay = new Handler(Looper.getMainLooper());
    private CountryCodePicker et_country;//区号
    /**
     * One callback instance is shared by every code request, so both branches must clear
     * isclickGetCode or the next tap would only show the "sending" warning.
     */
    private HttpCallback mGetCodeCallback = new HttpCallback() {
        @Override
        public void onError(Response<JsonBean> response) {
            // On a transport error, getCodeTimeOut resets the button to "resend" so the user can
            // retry; when a response exists, the toast shows its HTTP code and the exception
            // message.
            WaitDialog.dismiss();
            super.onError(response);
            isclickGetCode = false;
            getCodeTimeOut();
            if(response!=null) {
                Throwable throwable = response.getException();
                String msg = null;
                if(throwable instanceof Throwable){
                    if(throwable!=null){
                        msg = throwable.getMessage();
                    }
                }
                ToastUtils.show("code:"+ response.code() + "msg:"+msg);
            }else{
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_senderrorretry));
            }
        }
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            WaitDialog.dismiss();
            // Code 0 means the SMS was sent: the button is disabled and the countdown starts with
            // an immediate message, which handleMessage turns into "59s".
            if (code == 0) {
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendsuccess));
                if (mBtnCode != null) {
                    mBtnCode.setEnabled(false);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            }else  {
                //短信发送失败
                if(mEditPhone!=null)mEditPhone.clearFocus();
                if(mEditPwd!=null)mEditPwd.clearFocus();//清除获取焦点
                // A non-zero code means the server refused to send; the button is reset and the
                // server's own message is shown.
                getCodeTimeOut();
                ToastUtils.show(msg);
            }
            // Clearing the flag here also makes a later watchdog run do nothing, because it checks
            // the flag first.
            isclickGetCode = false;
        }

    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone_number;
    }

    /**
     * Binds the views, sets up the country picker and input formatting, and creates the countdown
     * handler; the click lambdas call methods that use mHandler, which exists only at the end of
     * this method.
     */
    @Override
    public void main() {
        mEditPhone = findViewById(R.id.tv_phone);
        mEditPwd = findViewById(R.id.tv_code_verify);
        mBtnCode = findViewById(R.id.tv_send_verify);
        mBtnLogin = findViewById(R.id.tv_verify);
        mBtnLogin.setOnClickListener(v -> {
            onBindClick(v);
        });
        mBtnCode.setOnClickListener(v -> {
            onCodeClick(v);
        });
        //获取国家码
        et_country = findViewById(R.id.ccp);
        et_country.setArrowColor(Color.BLACK);
        et_country.setContentColor(Color.BLACK);
        //获取系统国家
        String language = Locale.getDefault().getCountry();
        //获取当前系统国家
        Configuration configuration = getResources().getConfiguration();
        // Chooses the picker's display language by comparing the configuration locale's string
        // form; for example a zh_TW locale gives traditional Chinese. language is replaced only
        // when the default locale has no country.
        if (configuration.locale.toString().equals(Locale.TAIWAN.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_TRADITIONAL);
            if (language.length() < 1) {
                language = Locale.TAIWAN.getISO3Country();
            }
        } else if (configuration.locale.toString().equals(Locale.CHINA.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_SIMPLIFIED);
            if (language.length() < 1) {
                language = Locale.CHINA.getCountry();
            }
        } else if (configuration.locale.toString().equals(Locale.ENGLISH.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
            if (language.length() < 1) {
                language = "US";
            }
        } else if (configuration.locale.toString().equals(Locale.JAPANESE.toString()) | configuration.locale.toString().equals(Locale.JAPAN.toString())) {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.JAPANESE);
            if (language.length() < 1) {
                language = Locale.JAPAN.getCountry();
            }
        } else {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
            if (language.length() < 1) {
                language = "US";
            }

        }
        // The IP lookup answers later, so the picker update is posted to the picker's view queue.
        // If AppConfig.countryCode is set, the default is CN when the server language contains
        // "zh-cn" and that code otherwise; if it is empty, the default is CN for any "zh" language
        // and US otherwise. resetToDefaultCountry then applies the choice.
        AppConfig.getOutNetIP(this, 0, new CommonCallback<String>() {
            @Override
            public void callback(String ip) {
                et_country.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(AppConfig.countryCode)) {
                            if(AppConfig.currentLanguageServer!=null && AppConfig.currentLanguageServer.contains("zh-cn")){
                                et_country.setDefaultCountryUsingNameCode("CN");
                            }else {
                                et_country.setDefaultCountryUsingNameCode(AppConfig.countryCode);
                            }
                        }else{
                            if(AppConfig.currentLanguageServer!=null && AppConfig.currentLanguageServer.contains("zh")){
                                et_country.setDefaultCountryUsingNameCode("CN");
                            }else {
                                et_country.setDefaultCountryUsingNameCode(Locale.US.getCountry());
                            }
                        }
                        et_country.resetToDefaultCountry();
                    }
                });
            }
        });

        // 13 characters fits an 11-digit mainland number plus the two spaces added by the 3-4-4
        // formatting; other regions allow 20.
        int inputRule = 20;
        if (language.equals("CN")) {
            inputRule = 13;
        }
        mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputRule)});

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                // The limit is recomputed before every edit from the picked dialing code, so a
                // country change takes effect on the next keystroke.
                int inputRule = 20;
                if (et_country.getSelectedCountryCode().equals("86")) {
                    inputRule = 13;
                }
                mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputRule)});//给edittext设置过滤器

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading zero is dropped; setText fires this watcher again with the shortened
                // text, so this pass returns instead of formatting stale input.
                if (s.length() > 0 && s.charAt(0) == '0') {
                    mEditPhone.setText(s.subSequence(1, s.length()));
                    mEditPhone.setSelection(0);
                    return;
                }
                String phone = mEditPhone.getText().toString();
                String verify_code = mEditPwd.getText().toString();
                // The verify button is shown as selected only while both fields are non-empty.
                mBtnLogin.setSelected(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verify_code));
                if (s.length() == 0) {
                    return;
                }

                // 按 3-4-4 位格式插入空格
                StringBuilder builder = new StringBuilder();
                // Rebuilds the text, keeping spaces only at indices 3 and 8 of the input and
                // adding a space before the 4th and 9th characters. Example: "13812345678" becomes
                // "138 1234 5678".
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        builder.append(s.charAt(i));
                        if ((builder.length() == 4 || builder.length() == 9)) {
                            if (builder.charAt(builder.length() - 1) != ' ') {
                                builder.insert(builder.length() - 1, ' ');
                            }
                        }
                    }

                }
                if (!builder.toString().equals(s.toString())) {
                    // Places the cursor after the edit. start+1 follows a one-character insert; if
                    // the rebuilt text has a space at start, the cursor skips past it when typing
                    // (before 0) or steps back when deleting. Example: typing the fourth digit at
                    // start 3 gives "138 1", a space at 3, and a cursor at 5.
                    int index = start + 1;
                    if (builder.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    // setText calls this watcher again, but the rebuilt text already matches its
                    // own formatting, so that second pass changes nothing and the recursion stops.
                    mEditPhone.setText(builder.toString());
                    mEditPhone.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The code field needs no formatting, only the same button-state check.
        TextWatcher btnTextChangeLogin = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mEditPhone.getText().toString();
                String verify_code = mEditPwd.getText().toString();
                mBtnLogin.setSelected(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verify_code));
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mEditPhone.addTextChangedListener(textWatcher);
        mEditPwd.addTextChangedListener(btnTextChangeLogin);
        // Each message takes one second off the count; while it is above zero the label shows the
        // seconds left and the next tick is queued. At zero the label and count are restored and
        // the button is enabled again.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mCount--;
                if (mCount > 0) {
                    mBtnCode.setText(mCount + "s");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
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
        canClick();
    }



    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = mEditPhone.getText().toString().trim();
        // A request is already in flight, so only a warning is shown.
        if (isclickGetCode) {
            ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodewarning));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            mEditPhone.setError(WordUtil.getString(R.string.loginActivity_reg_input_phone));
            mEditPhone.requestFocus();
            return;
        }
        // The flag is set before the request so fast repeated taps are rejected.
        isclickGetCode = true;

        // Removing the old watchdog keeps an earlier timer from ending a newer request.
        if (mHandlerDelay != null) {
            mHandlerDelay.removeCallbacksAndMessages(null);
            mHandlerDelay = null;
        }
        mHandlerDelay = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs 60000 ms later only if no reply has cleared the flag: it cancels the
                // request tagged "getRegisterCode", resets the button, and closes the wait dialog.
                if (isclickGetCode) {
                    HttpUtil.cancel("getRegisterCode");
                    getCodeTimeOut();
                    WaitDialog.dismiss();
                    ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodetimeoutretry));
                }
            }
        };
        mHandlerDelay.postDelayed(runnable, 60000);

        // The display spaces are stripped before sending, and focus moves to the code field for
        // the SMS code.
        phone = phone.replaceAll(" ", "");
        mEditPwd.requestFocus();
        WaitDialog.show(WordUtil.getString(R.string.loginActivity_sendingcode));
        HttpUtil.getRegisterCode(phone, et_country.getSelectedCountryCode(), mGetCodeCallback);
    }

    /**
     * Puts the send button back to a usable "resend" state and refills the countdown, so a later
     * successful send starts again at 59.
     */
    private void getCodeTimeOut() {
        isclickGetCode = false;
        mCount = TOTAL;
        if (mBtnCode != null) {
            mBtnCode.setText(R.string.loginActivity_resend);
            mBtnCode.setEnabled(true);
        }
    }


    /**
     * 点击获取验证码
     */
    private void onCodeClick(View v) {
            getCode();
    }
    /**
     * 点击登录
     */
    private void onBindClick(View v) {
        bindPhone();
    }

    /**
     * 绑定手机号
     */

    public void bindPhone(){
        // The flag is set before validation, so each early return below and both callbacks clear
        // it; otherwise the button would stay blocked.
        if (isclickBindMobile) {
            ToastUtils.show("请求重复");
            return;
        }

        isclickBindMobile = true;
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            isclickBindMobile = false;
            mEditPhone.setError(WordUtil.getString(R.string.loginActivity_login_input_phone));
            mEditPhone.requestFocus();
            return;
        }
        phone = phone.replaceAll(" ", "");
        String code = mEditPwd.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            isclickBindMobile = false;
            mEditPwd.setError(WordUtil.getString(R.string.loginActivity_login_input_pwd));
            mEditPwd.requestFocus();
            return;
        }
        // Copied into a new variable so the anonymous callback can capture it and store it as the
        // login name.
        String finalPhone = phone;
        HttpUtil.bindphonenumber(finalPhone,et_country.getSelectedCountryCode(),code, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                isclickBindMobile = false;
                ToastUtils.show(WordUtil.getString(R.string.load_failure_2));
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isclickBindMobile = false;
                // Code 0 marks the account as bound, stores the unspaced phone as the user's
                // login, and closes the screen. Code 1006 passes the server message to
                // autoLoginByMessage, and any other code just shows it.
                if (code == 0) {
                        AppConfig.getInstance().setIsBindMobile(true);
                        AppConfig.getInstance().getUserBean().setUser_login(finalPhone);
                        ToastUtils.show(msg);
                        finish();
                } else if(code==1006){
                    autoLoginByMessage(msg);
                } else{
                    ToastUtils.show(msg);
                }
            }


        });
    }

    @Override
    public void onDestroy() {
        // The requests are cancelled by tag and both handlers are emptied, so the countdown and
        // watchdog cannot touch views after the activity is gone.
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

    /**
     *自动获取登录的信息登录
     */
    private void autoLoginByMessage(String msg) {
        // Appends a localized prompt to the server message. On confirm it clears the stored login,
        // then signs out the analytics profile and opens LoginActivity with the fields' raw text;
        // the phone text still has its formatting spaces.
        DialogUitl.showSimpleDialog(mContext, msg+WordUtil.getString(R.string.activity_bind_phone_number_Login), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
                    @Override
                    public void callback(Boolean success) {
                        MobclickAgent.onProfileSignOff();
                        LoginActivity.forward(mEditPhone.getText().toString(), mEditPwd.getText().toString());
                    }
                });
            }
        });
    }
}
