/*
 * Runs the screen where a user draws and sets an unlock pattern, with PatternHelper judging each
 * completed drawing and supplying the status message. Per-user preference flags, keyed by a prefix
 * plus the user id, record three things: whether the screen has been offered ("isFirstMine"),
 * whether the user skipped it ("skipLock") and whether a pattern was set ("setLock"). The locker
 * view's listener drives the flow. A completed drawing is validated and shown as passed or failed,
 * and the clear that follows calls finishIfNeeded. That method closes the screen with RESULT_OK
 * once the helper reports it is finished.
 */
package com.albetix.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.view.PatternIndicatorView;
import com.albetix.phone.view.PatternLockerView;

import java.util.List;

public class PatternSettingActivity extends AbsActivity {

    private PatternIndicatorView patternIndicatorView;
    private PatternLockerView patternLockerView;
    private TextView textMsg;
    PatternHelper patternHelper ;
    private TextView tvIgnore;

    /**
     * The flag defaults to true, so a user with nothing stored counts as first time. main stores
     * false, so this opens the screen at most once per user id.
     */
    public static void onCheckStart(Context context) {
        boolean isFirstMine = SpUtil.getInstance().getBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true);
        if (isFirstMine) {
            context.startActivity(new Intent(context, PatternSettingActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patternsetting;
    }

    @Override
    public void main() {
      tvIgnore=findViewById(R.id.tvIgnore);

        boolean isFirstMine = SpUtil.getInstance().getBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true);
        if(isFirstMine){
            tvIgnore.setVisibility(View.VISIBLE);
            tvIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping records "skipLock" and finishes without setResult, so the caller
                    // gets the default cancelled result.
                    SpUtil.getInstance().setBooleanValue("skipLock" + AppConfig.getInstance().getUserBean().getId(), true);
                    finish();
                }
            });
        }

        // The flag is cleared as soon as the screen opens, whether the user then sets a pattern,
        // skips or leaves.
        SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), false);

        patternIndicatorView = (PatternIndicatorView) findViewById(R.id.patternIndicatorView);
        patternLockerView = (PatternLockerView) findViewById(R.id.patternLockerView);
        textMsg = (TextView) findViewById(R.id.textMsg);
        textMsg.setTextColor(ContextCompat.getColor(this,R.color.white));
        textMsg.setAlpha(0.7f);
        patternLockerView.setOnPatternChangedListener(new PatternLockerView.OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {
                // A new drawing wipes the indicator only while setting is still in progress. The
                // null check covers the period before patternHelper is assigned at the end of
                // main.
                if (patternHelper != null && !patternHelper.isFinish()) {
                    patternIndicatorView.clearState();
                }
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitList) {
                patternIndicatorView.updateState(hitList, false);
            }

            @Override
            public void onClear(PatternLockerView view) {
                finishIfNeeded();
            }

            @Override
            public void onComplete(final PatternLockerView view, List<Integer> hitList) {
                boolean ok = isPatternOk(hitList);
                // Both views receive the error flag, which is the inverse of the validation
                // result.
                view.updateStatus(!ok);
                patternIndicatorView.updateState(hitList, !ok);
                updateMsg();
                if (!ok) {
                    // A failed drawing stays on screen for 2000 ms, and then both the locker and
                    // the indicator are reset for another try.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.clearHitState();
                            patternIndicatorView.clearState();
                        }
                    }, 2000);
                }
            }

        });
        textMsg.setText(R.string.activity_patternsettings_pattern);
        patternHelper = new PatternHelper(this.getApplicationContext());

    }

    /**
     * This runs on every clear of the locker view but acts only after PatternHelper reports it is
     * finished. It sets "setLock" and resets "skipLock" so that an earlier skip no longer applies.
     * With a null uid, no flags are written but the screen still finishes. If anything in the
     * block throws, the screen stays open.
     */
    private void finishIfNeeded() {
        if (patternHelper == null) {
            return;
        }
        if (patternHelper.isFinish()) {
            try {
                // Mark the lock as set for the current user
                String uid = AppConfig.getInstance().getUserBean().getId();
                if (uid != null) {
                    SpUtil.getInstance().setBooleanValue("setLock" + uid, true);
                    SpUtil.getInstance().setBooleanValue("skipLock" + uid, false);
                }
                setResult(Activity.RESULT_OK);
                finish();
            } catch (Exception e) {
            }
        }
    }

    private boolean isPatternOk(List<Integer> hitList) {
            // Validation changes the helper's state, and isOk reads the result, so the two calls
            // must stay in this order.
            patternHelper.validateForSetting(hitList);

        return patternHelper.isOk();
    }

    private void updateMsg() {

            // This shows the message from the latest validation in accent color on success and
            // pk_red on failure. It must run after isPatternOk.
            textMsg.setText(patternHelper.getMessage());
            textMsg.setTextColor(patternHelper.isOk() ? ContextCompat.getColor(this,R.color.colorAccent) :ContextCompat.getColor(this,R.color.pk_red) );

    }
}
