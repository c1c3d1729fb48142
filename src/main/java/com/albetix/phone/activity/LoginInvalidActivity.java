package com.albetix.phone.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;

/** Tells the user the login is no longer valid; confirming logs out to the login screen. */
public class LoginInvalidActivity extends AbsActivity {
    /** Set while this screen is up or until the next login, so it opens once. */
    public static boolean isShowLogOutAlert;

    public static void forward(String msg) {
        if (isShowLogOutAlert) {
            return;
        }
        isShowLogOutAlert = true;
        Intent intent = new Intent(MyApplicationAssistant.sInstance, LoginInvalidActivity.class);
        intent.putExtra("msg", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplicationAssistant.sInstance.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_invalid;
    }

    @Override
    public void main() {
        String msg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) findViewById(R.id.content)).setText(msg);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(v -> logout());
    }

    @Override
    public void onBackPressed() {
        logout();
    }

    private void logout() {
        AppConfig.getInstance().clearLoginInfo(mContext, result -> {
            LoginActivity.forward();
            finish();
        });
    }
}
