/*
 * Verifies the user's unlock pattern on a lock screen. Each completed gesture on the locker view
 * is checked by PatternHelper, and the result is drawn on the locker and indicator views and shown
 * in the message text. When the gesture is cleared, the helper's state decides what happens: a
 * passing check closes the screen, while a finished failed check, or tapping the forgot-password
 * text, turns off the user's lock flag, sets isFirstMine and logs out. main() must run before any
 * gesture, because it creates the helper that every callback uses.
 */
package com.albetix.phone.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.view.PatternIndicatorView;
import com.albetix.phone.view.PatternLockerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PatternCheckingActivity extends AbsActivity {

    private PatternIndicatorView patternIndicatorView;
    private PatternLockerView patternLockerView;
    private TextView textMsg;
    private TextView tvForgetPw;
    PatternHelper patternHelper = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_patternchecking;
    }

    @Override
    public void main() {
        patternIndicatorView = (PatternIndicatorView) findViewById(R.id.patternIndicatorView);
        patternLockerView = (PatternLockerView) findViewById(R.id.patternLockerView);
        textMsg = (TextView) findViewById(R.id.textMsg);
        tvForgetPw = findViewById(R.id.tvForgetPw);
        tvForgetPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both keys end in the current user's id, so the flags apply per account; clearing
                // setLock drops the pattern requirement before the logout.
                SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(),
                     false);
                SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(),
                        true);
                logout();
            }
        });
        patternLockerView.setOnPatternChangedListener(new PatternLockerView.OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {

            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitIndex) {

            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitIndex) {
                // Validating changes the helper's state, so it must run before updateMsg, which
                // reads that state for the text and colour.
                boolean error = !isPatternOk(hitIndex);
                view.updateStatus(error);
                patternIndicatorView.updateState(hitIndex, error);
                updateMsg();
            }

            @Override
            public void onClear(PatternLockerView view) {
                // The outcome is acted on only here, not in onComplete; nothing happens while the
                // helper reports the check as unfinished.
                finishIfNeeded();
            }
        });
        textMsg.setText(R.string.activity_patternsettings_verify);
        patternHelper = new PatternHelper(getApplicationContext());
    }

    private void finishIfNeeded() {
        if(patternHelper.isFinish()){
            if(patternHelper.isOk()){
                finish();
                // firstEnterAPP is reset on both the success path and the logout path.
                MyApplicationAssistant.getInstance().firstEnterAPP = false;
            }else{
                SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId()
                        , false);
                SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance()
                        .getUserBean().getId(), true);
                logout();
            }
        }
    }
    private void logout() {
        // The sign-off, the jump to login and finish() all run in the callback, so the activity
        // closes only after clearLoginInfo reports back; the Boolean it passes is ignored.
        AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean callback) {
                MobclickAgent.onProfileSignOff();
                LoginActivity.forward();
                MyApplicationAssistant.getInstance().firstEnterAPP = false;
                finish();
            }
        });

    }
    private void updateMsg() {
        textMsg.setText(patternHelper.getMessage());
        // The text is colorPrimary when the check passed and colorAccent otherwise.
        textMsg.setTextColor(patternHelper.isOk() ? ContextCompat.getColor(this,
                R.color.colorPrimary) : ContextCompat.getColor(this, R.color.colorAccent));
    }
    /**
     * Returns the helper's verdict after it records this attempt, which also updates the state
     * that updateMsg and finishIfNeeded read.
     */
    private boolean isPatternOk(List<Integer> hitIndex) {
        patternHelper.validateForChecking(hitIndex);
        return patternHelper.isOk();
    }



    // Consume the back key so the lock screen can't be dismissed; all other keys are reported unhandled.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                return true;

        }
        return false;
    }
}
