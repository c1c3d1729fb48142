/*
 * Fills the form from AppConfig's cached UserBean. Saving builds a JSON object with user_nicename
 * and sex and posts it through updateFields. On code 0 it calls getBaseInfo and finishes only
 * inside that callback, so the screen stays open until the user info request answers. onDestroy
 * cancels the pending update request by its tag.
 */
package com.albetix.phone.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.WordUtil;
import com.hjq.toast.ToastUtils;

/**
 * Edits the user's nickname and sex (1 male, 2 female); saving sends the changed fields and
 * reloads the user's info.
 */
public class EditProfileActivity extends AbsActivity {
    private EditText mNickname;
    private RadioGroup mSex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.home_edit_profile));
        UserBean user = AppConfig.getInstance().getUserBean();
        mNickname = findViewById(R.id.et_nickname);
        mSex = findViewById(R.id.rg_sex);
        ImgLoader.displayAvatar(user.getAvatar(), (ImageView) findViewById(R.id.iv_avatar));
        mNickname.setText(user.getUserNiceName());
        // Only sex 2 selects female; any other stored value, 0 included, shows male.
        mSex.check(user.getSex() == 2 ? R.id.rb_female : R.id.rb_male);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        String nickname = mNickname.getText().toString().trim();
        // The nickname is trimmed first, so a name made only of spaces is rejected before any
        // request.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(WordUtil.getString(R.string.content_empty));
            return;
        }
        JSONObject fields = new JSONObject();
        fields.put("user_nicename", nickname);
        // This is the reverse of the mapping at load: the female button gives 2, anything else
        // gives 1. A stored 0 is therefore saved as 1.
        fields.put("sex", mSex.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1);
        HttpUtil.updateFields(fields.toJSONString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtils.show(msg);
                if (code == 0) {
                    // Finishing waits for this callback, so if getBaseInfo never calls back, the
                    // screen stays open.
                    HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                        @Override
                        public void callback(UserBean bean) {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels by the "updateFields" tag so a response does not arrive after the screen is
        // gone.
        HttpUtil.cancel("updateFields");
        super.onDestroy();
    }
}
