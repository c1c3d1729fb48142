/*
 * Runs the login screen, where a user signs in by phone, email or user name with a verification
 * code or password, or as a guest. main wires the views. It sizes the country picker from the
 * locale and later from an IP lookup, and it records install-trace data in SpDeviceUtil. getCode
 * and mGetCodeCallback request a code and drive a 60-second countdown through mHandler. login
 * waits for the install channel, or at most 5 seconds, before loginAction sends the credentials.
 * onLoginSuccess stores the session and waits for getBaseUserInfo1's four requests before opening
 * MainActivity. The flags islogining, isclickGetCode and isLoginBegain keep a second tap from
 * starting a duplicate request while one is pending.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.hbb20.CountryCodePicker;
import com.hhtrace.statisticslib.HHTrace;
import com.hhtrace.statisticslib.interfaces.AppInstallListener;
import com.hhtrace.statisticslib.utils.TraceSPUtils;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.event.RegSuccessEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.SpDeviceUtil;
import com.albetix.phone.utils.VersionUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.VideoMainRecommendViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity has three modes, held in loginType, that share the same two EditTexts. mEditPhone
 * holds the phone, email or user name, and mEditPwd holds the code or password, so any code
 * reading them must check loginType first.
 */
public class LoginActivity extends AbsActivity {
    public static String TAG = "LoginActivity";
    private ConstraintLayout mContentView;
    private TextView mLoginText;
    private EditText mEditPhone;
    private EditText mEditPwd;
    private TextView guestLogin;
    private View mBtnLogin;
    private TextView mBtnCode;
    private ImageView mClear;
    private boolean mShowInvite;
    private TextView versionTextV;
    private boolean isDebugVersion = true;
    private CountryCodePicker et_country;
    private TextView contactKefu;
    private TextView contactKefu1;
    /**
     * Set when a login request starts and cleared on every outcome: error, non-zero code, a parse
     * exception, the main-screen forward, or the 60-second timer that login() posts on a repeated
     * tap.
     */
    private boolean islogining = false;  //是否正在登录发送信息

    private boolean mFirstLogin;
    private TextView tvLoginRegister, tvLoginRegisterUsername, tvLoginRegisterEmail;
    /**
     * Static, so it is shared by every LoginActivity instance. Of the three paths that can start
     * loginAction after an install trace (onSuccess, onFail and the 5-second timer), only the
     * first to see false goes on. It flips the flag so the other two return early.
     */
    static boolean isLoginBegain;

    // 登录方式，手机号还是邮箱或者用户名
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_USER_NAME = 2;
    /**
     * Holds one of TYPE_PHONE, TYPE_EMAIL or TYPE_USER_NAME. changeLogin sets it, and it is passed
     * unchanged to HttpUtil.login. getCode only tests for 0, so email is the only other mode that
     * reaches the code request, because user-name mode hides the code button.
     */
    private int loginType = 0;

    /**
     * 获取验证码
     */
    private int mCount = 60;
    /**
     * Counts down once per second while the code button is locked. Each handler message decrements
     * it before testing, so starting from 60 the button shows 59s first.
     */
    private static final int TOTAL = 60;
    /**
     * Posts to itself on a one-second delay to tick the countdown. mGetCodeCallback starts it only
     * after the server accepts a code request. onDestroy removes its pending messages.
     */
    private Handler mHandler;
    /**
     * Blocks a second code request while one is pending. It is cleared by the server reply, by an
     * error or by the 60-second timeout in getCode.
     */
    private boolean isclickGetCode = false;

    public static void forward() {
        Intent intent = new Intent(MyApplicationAssistant.sInstance, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplicationAssistant.sInstance.startActivity(intent);
    }

    public static void forward(String phone, String codeNumber) {
        Intent intent = new Intent(MyApplicationAssistant.sInstance, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("BindMobile_Number_PhoneNumber", phone);
        intent.putExtra("BindMobile_Number_CodeNumber", codeNumber);
        MyApplicationAssistant.sInstance.startActivity(intent);
    }

    //登录界面
    public static void forwardFromLaunch(Context context) {
        Intent loginIntent = new Intent(MyApplicationAssistant.sInstance, LoginActivity.class);
        context.startActivity(loginIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
    /**
     * Counts how many of the loadNumber requests in getBaseUserInfo1 have reported back. It is
     * reset to zero at the start of each call.
     */
    int answeredRequests = 0;
    int loadNumber = 4;
    /**
     * Starts four independent loads in parallel: the recommended video page, the home app config,
     * the general config and the user's base info. Each callback bumps answeredRequests, and only
     * the one that brings it to loadNumber (4) calls the outer callback with true. The outer
     * callback therefore fires once, after all four have answered, whatever their results or
     * arrival order. It never fires if any of them does not answer.
     */
    private void getBaseUserInfo1(CommonCallback<Boolean> callback) {
        answeredRequests = 0;
        VideoMainRecommendViewHolder.loadDataPage(new CommonCallback() {
            @Override
            public void callback(Object result) {
                answeredRequests++;
                if (answeredRequests != loadNumber) {
                } else {
                    if (callback != null) callback.callback(true);
                }
            }
        });
        HttpUtil.getHomeAppConfig(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                answeredRequests++;
                if (answeredRequests != loadNumber) {
                } else {
                    if (callback != null) callback.callback(true);
                }
            }
        });
        HttpUtil.getConfig(true, new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                answeredRequests++;
                if (answeredRequests != loadNumber) {
                } else {
                    if (callback != null) callback.callback(true);
                }
            }
        });

        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                answeredRequests++;
                if (answeredRequests != loadNumber) {
                } else {
                    if (callback != null) callback.callback(true);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void main() {
        AppConfig.getInstance().switchLanguage(this);
       AbstractGrowingIO.getInstance().track("login_9");
        guestLogin = (TextView) (findViewById(R.id.tv_login_guest));
        mContentView = findViewById(R.id.login_content);

        mEditPhone = findViewById(R.id.et_phone);
        mEditPwd = findViewById(R.id.et_verify_code);
        mLoginText = findViewById(R.id.tv_login_txt);
        // An alpha of 76 out of 255 leaves the content panel's background about 30% opaque.
        mContentView.getBackground().setAlpha(76);

        tvLoginRegister = (TextView) findViewById(R.id.tv_login_register);
        tvLoginRegister.setOnClickListener(view -> changeLogin(TYPE_PHONE));

        // Each login tab is shown only when the server config's loginTypes contains its name
        // ("phone", "email", "guest"). With no config loaded, the tab is hidden. If reading
        // loginTypes throws, the tab keeps the visibility set in the layout. The user-name tab has
        // no such check.
        if(AppConfig.getInstance().getConfig()==null){
            tvLoginRegister.setVisibility(View.GONE);
        }else {
            try {
                boolean isPhone=AppConfig.getInstance().getConfig().getLoginTypes().contains("phone");
                tvLoginRegister.setVisibility(isPhone?View.VISIBLE:View.GONE);
            }catch (Exception e){

            }
        }

        tvLoginRegisterEmail = (TextView) findViewById(R.id.tv_login_register_email);
        tvLoginRegisterEmail.setOnClickListener(view -> changeLogin(TYPE_EMAIL));
        if(AppConfig.getInstance().getConfig()==null){
            tvLoginRegisterEmail.setVisibility(View.GONE);
        }else {
            try {
                boolean isEamil=AppConfig.getInstance().getConfig().getLoginTypes().contains("email");
                tvLoginRegisterEmail.setVisibility(isEamil?View.VISIBLE:View.GONE);
            }catch (Exception e){

            }
        }

        tvLoginRegisterUsername = (TextView) findViewById(R.id.tv_login_register_username);
        tvLoginRegisterUsername.setOnClickListener(view -> changeLogin(TYPE_USER_NAME));

        mBtnLogin = findViewById(R.id.iv_login);
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        mLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardTip();
            }
        });
        guestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guestloginAction();
            }
        });
        // Guest login uses INVISIBLE rather than GONE, so the link keeps its space in the layout
        // when hidden.
        if(AppConfig.getInstance().getConfig()==null){
            guestLogin.setVisibility(View.INVISIBLE);
        }else {
            try {
                boolean isGuest=AppConfig.getInstance().getConfig().getLoginTypes().contains("guest");
                guestLogin.setVisibility(isGuest?View.VISIBLE:View.INVISIBLE);
            }catch (Exception e){

            }
        }

        mBtnCode = findViewById(R.id.tv_send_verify);
        mBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

        mClear = findViewById(R.id.iv_clear);
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditPhone.setText("");
            }
        });

        mClear.setVisibility(View.GONE);
        versionTextV = findViewById(R.id.versionTextV);
        versionTextV.setMovementMethod(ScrollingMovementMethod.getInstance());
        et_country = findViewById(R.id.ccp);
        et_country.setArrowColor(0xffffffff);//箭头颜色
        et_country.setContentColor(0xffffffff);//文字颜色
        // Takes the device locale's country and falls back to a country matching the configured UI
        // language when that is empty. It only feeds the first phone-length limit below, and the
        // IP callback later moves the picker itself. Traditional Chinese falls back to
        // Locale.TAIWAN's three-letter ISO code rather than a two-letter one.
        String languageCcp = Locale.getDefault().getCountry();
        Configuration config = getResources().getConfiguration();  // 获取设置对象
        // The single | in the Japanese branch below evaluates both comparisons, but for booleans
        // it gives the same result as ||.
        if(config.locale.toString().equals(Locale.TAIWAN.toString())){
            et_country.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_TRADITIONAL);
            if(languageCcp.length() < 1) {
                languageCcp = Locale.TAIWAN.getISO3Country();
            }
        }else if(config.locale.toString().equals(Locale.CHINA.toString())){
            et_country.changeDefaultLanguage(CountryCodePicker.Language.CHINESE_SIMPLIFIED);
            if(languageCcp.length() < 1) {
                languageCcp = "CN";
            }
        }else  if(config.locale.toString().equals(Locale.ENGLISH.toString())){
            et_country.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
            if(languageCcp.length() < 1) {
                languageCcp = "US";
            }
        } else  if(config.locale.toString().equals(Locale.JAPANESE.toString()) | config.locale.toString().equals(Locale.JAPAN.toString())){
            et_country.changeDefaultLanguage(CountryCodePicker.Language.JAPANESE);
            if(languageCcp.length() < 1) {
                languageCcp = "JP";
            }
        }else {
            et_country.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
            if(languageCcp.length() < 1) {
                languageCcp = "US";
            }
        }

        // Once the outward IP lookup answers, the result is posted back to the picker's view
        // queue. A server country is used unless the server language is zh-cn, which forces CN.
        // Without a country, any "zh" language picks CN and everything else falls back to
        // Locale.US's country.
        AppConfig.getOutNetIP(LoginActivity.this, 0, new CommonCallback<String>() {
            @Override
            public void callback(String s) {
                et_country.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(AppConfig.countryCode)){
                            if(AppConfig.currentLanguageServer != null && AppConfig.currentLanguageServer.contains("zh-cn")){
                                 et_country.setDefaultCountryUsingNameCode("CN");
                            }else {
                                et_country.setDefaultCountryUsingNameCode(AppConfig.countryCode);
                            }
                        }else {
                            if(AppConfig.currentLanguageServer != null){
                                if(AppConfig.currentLanguageServer.contains("zh")){
                                    et_country.setDefaultCountryUsingNameCode("CN");
                                }else {
                                    et_country.setDefaultCountryUsingNameCode(Locale.US.getCountry());
                                }
                            }else {
                                et_country.setDefaultCountryUsingNameCode(Locale.US.getCountry());
                            }
                        }
                        et_country.resetToDefaultCountry();
                    }
                }
                );
            }
        });
        // 13 characters fit an 11-digit number plus the two spaces the phone watcher inserts, as
        // in "138 1234 5678". Every other country gets 20.
        int maxLength = languageCcp.equals("CN")?13:20;
        mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        contactKefu = findViewById(R.id.tv_login_kefu);
        contactKefu1 = findViewById(R.id.tv_login_kefu1);
        contactKefu.setOnClickListener(view -> kefuAction());
        contactKefu1.setOnClickListener(view -> kefuAction());
        String versionInfo = WordUtil.getString(R.string.launchAppP_versionTitle) + "V：" + VersionUtil.getVersion() + "(" + VersionUtil.getShortVersionStr() + ")";
        versionTextV.setText(versionInfo);
        // With the debug flag on, the version label doubles as a log console. Tapping it copies
        // its current text to the clipboard. ListDomainSort's log callback and showErrorLog append
        // diagnostics to it, and it scrolls because of the movement method set above.
        if (isDebugVersion) {
            versionTextV.setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("测试日志", versionTextV.getText().toString());
                cm.setPrimaryClip(clipData);
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_logsCopySuccess));
            });
            // Receives log lines from ListDomainSort. Only states of 2 or more are shown. Each one
            // is stamped with the current time in the Asia/Shanghai zone, formatted as date, time
            // and milliseconds after a "|".
            ListDomainSort.getSortUtil().callLogList = new ListDomainSort.CallbackLogs() {
                @Override
                public void callbackLogsStr(int state, String hintStr) {
                    @SuppressLint("SimpleDateFormat")
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss|SSS");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    String timeStr = dateFormat.format(new Date(System.currentTimeMillis()));
                    // The timestamp is computed before this test, so ignored states still pay for
                    // the formatting.
                    if (state < 2) {
                        return;
                    }
                    String versionStr = versionTextV.getText() + hintStr + "  time:" + timeStr;
                    if (versionTextV != null) {
                        versionTextV.setClickable(false);
                        // The label is made unclickable and updated 200 ms later, so a
                        // copy-to-clipboard tap cannot land while the text is being replaced. The
                        // clickable state is restored in the same runnable.
                        versionTextV.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (versionTextV != null) {
                                    versionTextV.setText(versionStr);
                                    versionTextV.setClickable(true);
                                }
                            }
                        }, 200);
                    }

                }
            };
        }
        // Applies only in phone mode and returns early for email and user name. It strips a
        // leading zero, keeps the login button and clear icon in step, and regroups digits as
        // 3-4-rest with spaces. Calling setText from inside onTextChanged re-enters this watcher,
        // so each branch must reach a state where the text no longer changes.
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (loginType != TYPE_PHONE) {
                    return;
                }
                // Recomputes the limit before every edit from the picker's dial code: 13 for "86",
                // otherwise 20. The limit therefore follows any country change made after main.
                int phoneLength = et_country.getSelectedCountryCode().equals("86")?13:20;
                mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneLength)});
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (loginType != TYPE_PHONE) {
                    return;
                }
                // A leading '0' is dropped and the cursor is sent to the start. Example: typing
                // "0" into an empty field leaves it empty, and pasting "0138" becomes "138". The
                // setText call re-runs this watcher on the shortened text, which is why this pass
                // returns at once.
                if (s.length() > 0 && s.charAt(0) == '0') {
                    mEditPhone.setText(s.subSequence(1, s.length()));
                    mEditPhone.setSelection(0);
                    return;
                }
                String phone = mEditPhone.getText().toString();
                String pwd = mEditPwd.getText().toString();
                // The login button's selected state is only a visual cue that both fields are
                // non-empty. login() repeats its own checks.
                mBtnLogin.setSelected(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd));

                if (!TextUtils.isEmpty(phone)) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                }

                if (s.length() == 0) {
                    return;
                }

                // Rebuild the phone number with spaces after the 3rd and 7th digits.
                StringBuilder numbersOnly = new StringBuilder();
                // Copies every non-space character, plus whatever sits at indexes 3 and 8, where a
                // separator belongs. When the copy reaches length 4 or 9 and its last character is
                // not a space, a space is inserted before that character. Trace for "1381": after
                // '1','3','8' the length is 3. The '1' at index 3 makes it 4, so a space goes in,
                // giving "138 1". Typing on to "138 12345" gives "138 1234 5".
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        numbersOnly.append(s.charAt(i));
                        if (numbersOnly.length() == 4 || numbersOnly.length() == 9) {
                            if (numbersOnly.charAt(numbersOnly.length() - 1) != ' ') {
                                numbersOnly.insert(numbersOnly.length() - 1, ' ');
                            }
                        }
                    }
                }

                // Only seek to the new position if the updated string values
                // differ from the original. If they are the same, seeking to
                // the "new" start + count will cause a jump in the cursor
                if (!numbersOnly.toString().equals(s.toString())) {
                    // start is where the edit began in the old text. When the typed character
                    // landed at a separator slot, the cursor jumps 2 to skip the new space and the
                    // character. Example: typing '1' after "138" gives start 3, position 5 at the
                    // end of "138 1". A one-character deletion keeps the cursor at start. The
                    // result is clamped to 0 and the new length.
                    if (start < numbersOnly.length()) {
                        int position = start;
                        // Skip an inserted space when typing, otherwise move past the
                        // typed character unless a single character was deleted
                        if (numbersOnly.charAt(start) == ' ') {
                            if (before == 0) {
                                position += 2;
                            }
                        } else {
                            if (before != 1) {
                                position += 1;
                            }
                        }
                        // This setText re-enters the watcher with text that is already formatted,
                        // so the rebuilt string equals it and no further change is made.
                        mEditPhone.setText(numbersOnly.toString());
                        position = position > numbersOnly.length() ? numbersOnly.length() : position;
                        position = position < 0 ? 0 : position;
                        mEditPhone.setSelection(position);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The code or password field's watcher only refreshes the login button's selected state.
        // It does no formatting or length work.
        TextWatcher mTextWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mEditPhone.getText().toString();
                String pwd = mEditPwd.getText().toString();
                mBtnLogin.setSelected(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEditPhone.addTextChangedListener(mTextWatcher);
        mEditPwd.addTextChangedListener(mTextWatcher2);


        EventBus.getDefault().register(this);

        // Each tick decrements mCount. While the count is above zero, the button shows the seconds
        // left and another tick is queued one second later. At zero, the label is restored, the
        // count is reset to 60 and the button is re-enabled. Started from 60, the button is
        // unlocked about 59 seconds after the first message.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (--mCount > 0) {
                    mBtnCode.setText(mCount + "s");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }else{
                    mBtnCode.setText(R.string.loginActivity_sendmsgcode);
                    mCount = 60;
                    if (mBtnCode != null){
                        mBtnCode.setEnabled(true);
                    }
                }
            }
        };
        // Runs the install trace only when no channel code is stored yet. Non-empty results are
        // saved under the new_user_* keys that login() checks. On failure only the locally stored
        // trace code is saved, so new_user_channel stays empty and login() will try the trace
        // again.
        if (TextUtils.isEmpty(SpDeviceUtil.getInstance().getStringValue("new_user_channel"))) {
            HHTrace.getStartInstallTrace(new AppInstallListener() {
                @Override
                public void onSuccess(@org.jetbrains.annotations.Nullable String channelCode, @org.jetbrains.annotations.Nullable String fcm) {
                    if (!TextUtils.isEmpty(channelCode)) {
                        SpDeviceUtil.getInstance().setStringValue("new_user_channel", channelCode);
                    }

                    String vendor = TraceSPUtils.INSTANCE.getTraceCodeStr(mContext);
                    if (!TextUtils.isEmpty(vendor)) {
                        SpDeviceUtil.getInstance().setStringValue("new_user_param_Code", vendor);
                    }

                    if (!TextUtils.isEmpty(fcm)) {
                        SpDeviceUtil.getInstance().setStringValue("new_user_paramDic", fcm);
                    }
                }

                @Override
                public void onFail(@org.jetbrains.annotations.Nullable String reason) {
                    super.onFail(reason);
                    String traceCode = TraceSPUtils.INSTANCE.getTraceCodeStr(mContext);
                    if (!TextUtils.isEmpty(traceCode)) {
                        SpDeviceUtil.getInstance().setStringValue("new_user_param_Code", traceCode);
                    }
                }
            });
        }
        // Runs before the prefill below because changeLogin clears both fields, and after the
        // picker, the code button and both fields are set up. It also picks phone login as the
        // starting mode.
        tvLoginRegister.performClick();
        // Set by forward(phone, codeNumber). When both extras are present, the fields are filled
        // and login() runs 200 ms later. The delay lets the phone watcher format the number and
        // lets main finish first. If either extra is missing, nothing is prefilled.
        String getBindMobile_Number_PhoneNumber = getIntent().getStringExtra("BindMobile_Number_PhoneNumber");
        String getBindMobile_Number_CodeNumber = getIntent().getStringExtra("BindMobile_Number_CodeNumber");
        if (!TextUtils.isEmpty(getBindMobile_Number_CodeNumber) && !TextUtils.isEmpty(getBindMobile_Number_PhoneNumber)) {
            mEditPhone.setText(getBindMobile_Number_PhoneNumber);
            mEditPwd.setText(getBindMobile_Number_CodeNumber);
            mBtnLogin.setSelected(!TextUtils.isEmpty(getBindMobile_Number_CodeNumber) && !TextUtils.isEmpty(getBindMobile_Number_PhoneNumber));
            mHandlerDelay = null;
            // mHandlerDelay is replaced with a fresh main-looper handler before posting the
            // auto-login.
            mHandlerDelay = new Handler(Looper.getMainLooper());
            mHandlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    login();
                }
            }, 200);
        }

    }

    /**
     * 设置下划线
     *
     * @param textView
     */
    private void setUnderLine(TextView textView) {
        // Changes the TextView's own Paint, so the underline stays until rollBackText clears the
        // flag on the next mode change.
        Paint mPaint = textView.getPaint();
        mPaint.setUnderlineText(true);
        mPaint.setStrokeWidth(100);
    }

    /**
     * Shared by the code-request timeout, the repeated-login timer, the 5-second install-trace
     * fallback and the auto-login. removeCallbacksAndMessages(null) on it, as in getCode and
     * onDestroy, drops every pending runnable at once.
     */
    private Handler mHandlerDelay = new Handler(Looper.getMainLooper());

    /**
     * Validates the identifier, guards against a pending request and arms a 60-second timeout. It
     * then asks the server to send a code, by SMS with the picker's dial code in phone mode or by
     * email otherwise. mGetCodeCallback handles the reply.
     */
    private void getCode() {
        final String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            // An empty field gets a phone or email prompt depending on the mode. The request is
            // not sent.
            if (loginType == 0){
                mEditPhone.setError(WordUtil.getString(R.string.loginActivity_reg_input_phone));
            }else {
                mEditPhone.setError(WordUtil.getString(R.string.activity_login_inputEmail));
            }
            mEditPhone.requestFocus();
            return;
        }
        if (this.isclickGetCode) {
            ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodewarning));
            return;
        }

        isclickGetCode = true;
        // Clears everything pending on mHandlerDelay before arming this timeout, including any
        // login timers posted earlier.
        mHandlerDelay.removeCallbacksAndMessages(null);
        mHandlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires only if neither the success nor the error callback has cleared
                // isclickGetCode within 60 seconds. It cancels the request tagged
                // "getRegisterCode", resets the button to "resend" and logs "timeout" to the debug
                // label.
                if (isclickGetCode) {
                    showErrorLog(null);
                    HttpUtil.cancel("getRegisterCode");
                    getCodeTimeOut();
                    WaitDialog.dismiss();
                    ToastUtils.show(WordUtil.getString(R.string.loginActivity_sendingcodetimeoutretry));
                }
            }
        }, 60 * 1000);

        // Removes the grouping spaces added by the phone watcher, so "138 1234 5678" is sent as
        // "13812345678". In email mode there are normally no spaces to remove.
        final String rsaTel = phone.replaceAll(" ", "");
        mEditPwd.requestFocus();
        WaitDialog.show(WordUtil.getString(R.string.loginActivity_sendingcode));
        if (loginType == 0){
            HttpUtil.getRegisterCode(rsaTel, et_country.getSelectedCountryCode(), mGetCodeCallback);
        }else {
            HttpUtil.getRegisterCodeByEmail(rsaTel, mGetCodeCallback);
        }
    }

    /**
     * onError and onSuccess both dismiss the wait dialog and clear isclickGetCode. Only a success
     * with code 0 disables the button and starts the countdown. Every other outcome resets it to
     * "resend" through getCodeTimeOut.
     */
    private HttpCallback mGetCodeCallback = new HttpCallback() {
        @Override
        public void onError(Response<JsonBean> response) {
            WaitDialog.dismiss();
            super.onError(response);
            isclickGetCode = false;
            getCodeTimeOut();
            if (response!=null){
                String errorMsg = null;
                // instanceof is false for a null exception, so errorMsg stays null when the
                // response carries no exception. The toast then shows "msg:null".
                if (response.getException() instanceof Throwable) {
                    errorMsg = response.getException() == null ? null : response.getException().getMessage();
                }
                int code = response.code();
                ToastUtils.show("code:" + code + "msg:" + errorMsg);
            }else {
                ToastUtils.show(WordUtil.getString(R.string.loginActivity_senderrorretry));
            }
            showErrorLog(response);
        }

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            WaitDialog.dismiss();
            if (code == 0) {
                ToastUtils.show(msg);
                if (mBtnCode != null) {
                    mBtnCode.setEnabled(false);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                // For a non-zero code, focus is cleared from both fields, the server's message is
                // shown and the button is unlocked at once.
                if (mEditPhone != null) {
                    mEditPhone.clearFocus();
                }
                if (mEditPwd != null) {
                    mEditPwd.clearFocus();
                }
                getCodeTimeOut();
                ToastUtils.show(msg);
            }
            isclickGetCode = false;
        }
    };

    /**
     * Unlocks the code button, labels it "resend" and resets the count to 60. Ticks already queued
     * on mHandler keep running.
     */
    private void getCodeTimeOut() {
        isclickGetCode = false;
        mCount = 60;
        if (mBtnCode != null) {
            mBtnCode.setText(R.string.loginActivity_resend);
            mBtnCode.setEnabled(true);
        }
    }

    /**
     * The privacy page URL is the base address with the current server language code appended
     * directly.
     */
    private void forwardTip() {
        X5WebViewActivity.forward(mContext, HtmlConfig.LOGIN_PRIVCAY + AppConfig.currentLanguageServer, true);
    }

    /**
     * Resets the device token first, and only if that succeeds logs in as a guest with the retry
     * counter reset to 0. After a successful login, the four base loads in getBaseUserInfo1 must
     * finish before MainActivity opens. Unlike onLoginSuccess, this path does not call finish().
     * mShowInvite is whatever the last phone, email or user-name login set, false by default.
     */
    private void guestloginAction() {
        WaitDialog.show(WordUtil.getString(R.string.loginActivity_login_ing));
        LauncherActivity.resetTokenDevice(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean bool) {
                if (bool) {
                    HttpUtil.numberTryLogin = 0;
                    HttpUtil.guestlogin(LoginActivity.this,true, new CommonCallback<Boolean>() {
                        @Override
                        public void callback(Boolean loginSuccess) {
                            WaitDialog.dismiss();
                            if (loginSuccess) {
                                // A failed guest login only dismisses the dialog and shows no
                                // message.
                                getBaseUserInfo1(new CommonCallback<Boolean>() {
                                    @Override
                                    public void callback(Boolean result) {
                                        MainActivity.forward(mContext, mShowInvite);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    WaitDialog.dismiss();
                    ToastUtils.show(R.string.activity_login_phoneLogin_try);
                }
            }
        });

    }

    /**
     * Opens the support chat. The server's chat URL is used, or AppConfig.Kefu when it is empty.
     * {uid} is replaced by the first 8 characters of the device id when the id is longer than 8,
     * and by an empty string otherwise. {name} is replaced by a fixed label for users who are not
     * logged in.
     */
    private void kefuAction() {
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String url) {
                if (TextUtils.isEmpty(url)) {
                    url = AppConfig.Kefu;
                }
                String uid = "";
                if (AppConfig.getInstance().getPhoneDeviceId() != null && AppConfig.getInstance().getPhoneDeviceId().length() > 8) {
                    uid = AppConfig.getInstance().getPhoneDeviceId().substring(0, 8);
                }
                url = url.replace("{uid}", uid);
                String name = "未登录用户android";
                url = url.replace("{name}", name);
                WebViewActivity.forward4(mContext, url, WordUtil.getString(R.string.activity_login_connectkefu1));
            }
        }, mContext);
    }

    //登录
    public void loginAction() {
        // Spaces from the phone formatter are removed here as well. The password or code is only
        // trimmed.
        String phone = mEditPhone.getText().toString().trim().replaceAll(" ","");
        String pwd = mEditPwd.getText().toString().trim();
        // The mode is passed to the server as is, so the same two fields mean phone and code,
        // email and code, or user name and password. Success goes to onLoginSuccess, which owns
        // clearing islogining and the wait dialog.
        HttpUtil.login(this, phone, pwd, loginType, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                WaitDialog.dismiss();
                islogining = false;
                ToastUtils.show(response.code() + "-"+response.message());
                showErrorLog(response);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                onLoginSuccess(code, msg, info);
            }
        });
    }

    /**
     * Validates both fields, refuses a second login while one is running and then starts
     * loginAction. The first login on a device, when no channel code is stored, waits for the
     * install trace so its data can go along with the request.
     */
    private void login() {
        if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
            mEditPhone.setError(WordUtil.getString(R.string.loginActivity_login_input_phone));
            mEditPhone.requestFocus();
            return;
        }
        String pwd = mEditPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            mEditPwd.setError(WordUtil.getString(R.string.loginActivity_login_input_pwd));
            mEditPwd.requestFocus();
            return;
        }
        // A tap during a running login only warns and arms a 60-second timer. If still logging in
        // when it fires, the timer cancels the "setLoginInfo" request and frees the flag. Each
        // extra tap posts another timer.
        if (islogining) {
            ToastUtils.show(WordUtil.getString(R.string.loginActivity_login_warning));
            mHandlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (islogining) {
                        HttpUtil.cancel("setLoginInfo");
                        WaitDialog.dismiss();
                        islogining = false;
                        showErrorLog(null);
                    }
                }
            }, 60 * 1000);
            return;
        }

        // With a stored channel code, the login goes out at once. Otherwise the trace callbacks
        // and the 5-second fallback below race, and isLoginBegain lets only the first of them call
        // loginAction.
        String new_user_channel = SpDeviceUtil.getInstance().getStringValue("new_user_channel");
        if (!TextUtils.isEmpty(new_user_channel)) {
            islogining = true;
            loginAction();
        } else {
            islogining = true;
            WaitDialog.show(WordUtil.getString(R.string.loginActivity_login_ing));
            // The flag is reset here, before the trace starts, so the race starts open for this
            // attempt.
            isLoginBegain=false;
            HHTrace.getStartInstallTrace(new AppInstallListener() {
                @Override
                public void onSuccess(@org.jetbrains.annotations.Nullable String channelCode, @org.jetbrains.annotations.Nullable String fcm) {
                    if (!TextUtils.isEmpty(channelCode)) {
                        SpDeviceUtil.getInstance().setStringValue("new_user_channel", channelCode);
                    }

                    if (!TextUtils.isEmpty(fcm)) {
                        SpDeviceUtil.getInstance().setStringValue("new_user_paramDic", fcm);
                    }

                    String vendor = TraceSPUtils.INSTANCE.getTraceCodeStr(mContext);
                    if (!TextUtils.isEmpty(vendor)) {
                        SpDeviceUtil.getInstance().setStringValue("new_user_param_Code", vendor);
                    }
                    // The trace data is saved before this check, so even a late callback that
                    // loses the race still stores its channel and parameters.
                    if(isLoginBegain) {
                        return;
                    }else {
                        isLoginBegain=true;
                    }
                    loginAction();
                }

                @Override
                public void onFail(@org.jetbrains.annotations.Nullable String reason) {
                    super.onFail(reason);
                    String traceCode = TraceSPUtils.INSTANCE.getTraceCodeStr(mContext);
                    if (!TextUtils.isEmpty(traceCode)) {
                        SpDeviceUtil.getInstance().setStringValue("new_user_param_Code", traceCode);
                    }
                    if(isLoginBegain) {
                        return;
                    }else {
                        isLoginBegain=true;
                    }
                    loginAction();
                }
            });
            // Log in anyway if the install trace has not answered within 5 seconds
            mHandlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isLoginBegain) {
                        return;
                    }else {
                        isLoginBegain=true;
                    }
                    loginAction();
                }
            }, 5000);

        }

    }


    /**
     * Expects info[0] to be a JSON object with id, token, isreg, isagent and the dfk and dsm
     * flags. The session is stored before the base data loads start, because those requests run
     * under the new login. A non-zero code, an empty info array or any exception clears islogining
     * and the dialog, and a toast is shown only for the first two.
     */
    private void onLoginSuccess(int code, String msg, String[] info) {
        try {
            if (code == 0 && info.length > 0) {
                JSONObject obj = JSON.parseObject(info[0]);
                String uid = obj.getString("id");
                String token = obj.getString("token");
                Boolean dfk=obj.getBoolean("dfk");
                Boolean dsm=obj.getBoolean("dsm");
                // isreg equal to 1 marks a newly registered account, and isagent equal to 1 turns
                // on the invite entry passed to MainActivity.
                mFirstLogin = obj.getIntValue("isreg") == 1;
                mShowInvite = obj.getIntValue("isagent") == 1;
                AppConfig.getInstance().setLoginInfo(uid, token, true);
                if(mFirstLogin) {
                    SpDeviceUtil.getInstance().setStringValue("new_user_register", "1");
                    HttpUtil.retryOpRporotNumber = 0;
                    // dsm and dfk are unboxed here, so a missing one throws and lands in the
                    // catch. The second argument is true only when both are false. For example,
                    // dsm false and dfk true gives false.
                    HttpUtil.reportOP(uid, !(dsm | dfk));
                }
                // The screen closes and MainActivity opens only after all four loads report back.
                // The sign-in analytics call below runs right away without waiting.
                getBaseUserInfo1(new CommonCallback<Boolean>() {
                    @Override
                    public void callback(Boolean result) {
                        islogining = false;
                        if (mContext != null) {
                            MainActivity.forward(mContext, mShowInvite);
                            finish();
                            LoginInvalidActivity.isShowLogOutAlert=false;

                            WaitDialog.dismiss();
                        }
                    }
                });
                MobclickAgent.onProfileSignIn(AppConfig.COS, AppConfig.getInstance().getUid());
            } else {
                ToastUtils.show(msg);
                islogining = false;
                WaitDialog.dismiss();
            }
        } catch (Exception ignored) {
            // The catch keeps a broken response from leaving the screen locked with islogining set
            // and the dialog showing.
            islogining = false;
            WaitDialog.dismiss();
        }

    }

    /**
     * Delivered on the main thread from the EventBus registration made in main. A registration
     * finished elsewhere closes this screen the same way a login does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegSuccessEvent(RegSuccessEvent e) {
        finish();
        LoginInvalidActivity.isShowLogOutAlert=false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Switches the shared fields between modes. Each branch sets the hints, input types, length
     * filter and control visibility, clears both fields and underlines the chosen tab. The fields
     * are cleared before loginType changes, so the phone watcher may run once on the empty text in
     * the old mode. At that point it only updates the button and the clear icon.
     */
    private void changeLogin(int type) {
        rollBackText();

        if (type == TYPE_EMAIL){
            et_country.setVisibility(View.GONE);
            mBtnCode.setVisibility(View.VISIBLE);
            mEditPwd.setHint(getResources().getString(R.string.activity_login_inputcode));
            mEditPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditPwd.setText("");

            mEditPhone.setHint(getResources().getString(R.string.activity_login_inputEmail));

            // Email and user-name mode allow up to 200 characters, and the phone watcher skips
            // them because it checks loginType.
            mEditPhone.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEditPhone.setText("");

            loginType = TYPE_EMAIL;

            mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            setUnderLine(tvLoginRegisterEmail);
        }else if (type == TYPE_PHONE){
            et_country.setVisibility(View.VISIBLE);
            mBtnCode.setVisibility(View.VISIBLE);
            mEditPwd.setHint(getResources().getString(R.string.activity_login_inputcode));
            mEditPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditPwd.setText("");

            mEditPhone.setHint(getResources().getString(R.string.activity_login_inputPhoneNum));
            mEditPhone.setInputType(InputType.TYPE_CLASS_PHONE|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // setRawInputType replaces only the content type, so the field requests a plain
            // numeric keyboard while keeping the key handling installed by setInputType.
            mEditPhone.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            mEditPhone.setText("");
            loginType = TYPE_PHONE;
            // getSelectedCountryCode is compared with "CN" here, while the watcher compares it
            // with "86". The watcher's beforeTextChanged replaces this filter on the next edit.
            int phoneLength = et_country.getSelectedCountryCode().equals("CN")?13:20;
            mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneLength)});
            setUnderLine(tvLoginRegister);
        }else if (type == TYPE_USER_NAME){
            et_country.setVisibility(View.GONE);
            mBtnCode.setVisibility(View.GONE);
            mEditPwd.setHint(getResources().getString(R.string.activity_login_inputPassword));
            mEditPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
            mEditPwd.setText("");

            mEditPhone.setHint(getResources().getString(R.string.activity_login_inputUserName));
            mEditPhone.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditPhone.setText("");
            loginType = TYPE_USER_NAME;
            mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            setUnderLine(tvLoginRegisterUsername);
        }
    }

    /**
     * Restores the three tab labels and clears their underline flags. changeLogin then underlines
     * only the chosen tab.
     */
    private void rollBackText() {
        tvLoginRegisterUsername.setText(getResources().getString(R.string.activity_login_userName));
        tvLoginRegisterEmail.setText(getResources().getString(R.string.activity_login_email));
        tvLoginRegister.setText(getResources().getString(R.string.activity_login_phoneLogin));

        tvLoginRegisterUsername.getPaint().setUnderlineText(false);
        tvLoginRegisterEmail.getPaint().setUnderlineText(false);
        tvLoginRegister.getPaint().setUnderlineText(false);
    }

    /**
     * Unregisters from EventBus, cancels the login and info requests by tag and drops all pending
     * countdown ticks and timers on both handlers, so none of them touch this activity's views
     * after it is gone. Clearing callLogList stops ListDomainSort from calling back into the
     * version label.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        HttpUtil.cancel("setLoginInfo");
        HttpUtil.cancel("getQQLoginUnionID");
        HttpUtil.cancel("loginByThird");
        HttpUtil.cancel("getBaseInfo");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerDelay != null) {
            mHandlerDelay.removeCallbacksAndMessages(null);
        }
        // callLogList is shared with ListDomainSort, so it is set to null here.
        ListDomainSort.getSortUtil().callLogList = null;
        super.onDestroy();

    }

    /**
     * Only writes when the debug flag is on. It appends to the label's current text rather than
     * replacing it, so repeated failures pile up and the scrolling movement method keeps them
     * readable. A null response stands for a local timeout. Otherwise the HTTP code and the
     * exception message are added.
     */
    private void showErrorLog(Response<JsonBean> response) {
        if (isDebugVersion) {
            String hintStr = versionTextV.getText() + "\ndomainName:";
            if (response != null) {
                String errorMsg = null;
                if (response.getException() instanceof Throwable) {
                    errorMsg = response.getException() == null ? null : response.getException().getMessage();
                }
                hintStr += "\nerrorCode:" + response.code() + "\nerrorMsg:" + errorMsg;
            } else {
                hintStr += "\ntimeout";
            }
            versionTextV.setText(hintStr);
        }
    }
}
