/*
 * Collects a command name and a coin price and sends both as trimmed text to addLiveCommand. The
 * server's message is shown as a toast whatever the result. The screen closes only when the
 * returned code is 0.
 */
package com.albetix.phone.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

/**
 * 主播添加自定义指令：名称与价格，之后可在开播指令中选择
 */
public class ControlCommandEditActivity extends AbsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_command_edit;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.live_command_edit));
        EditText name = findViewById(R.id.edit_name);
        EditText coin = findViewById(R.id.edit_coin);
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            String n = name.getText().toString().trim();
            String c = coin.getText().toString().trim();
            // Fields holding only spaces count as empty after trim. In that case nothing is sent
            // and the hint toast is shown instead.
            if (TextUtils.isEmpty(n) || TextUtils.isEmpty(c)) {
                ToastUtils.show(WordUtil.getString(R.string.live_command_edit_hint));
                return;
            }
            HttpUtil.addLiveCommand(n, c, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    ToastUtils.show(msg);
                    // On a non-zero code the screen stays open with the input kept, so the user
                    // can change it and save again.
                    if (code == 0) {
                        finish();
                    }
                }
            });
        });
    }
}
