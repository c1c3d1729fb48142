/*
 * Changes an existing unlock pattern in two phases that share one PatternHelper. First the user
 * redraws the current pattern, then draws a new one. The mode field chooses which validation
 * isPatternOk runs. finishIfNeeded runs on each clear of the locker and moves the screen forward.
 * After a successful verify it switches to setting mode. In setting mode it finishes once the
 * helper reports it is done. The back key is consumed, so the screen can only close through that
 * path.
 */
package com.albetix.phone.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albetix.phone.R;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.view.PatternIndicatorView;
import com.albetix.phone.view.PatternLockerView;

import java.util.List;

public class PatternUpdateActivity extends AbsActivity {

    private PatternIndicatorView patternIndicatorView;
    private PatternLockerView patternLockerView;
    private TextView textMsg;
    PatternHelper patternHelper = null;

    private final static int MODE_VERIFY = 0;
    private final static int MODE_SETTING = 1;
    /**
     * The screen starts by verifying the old pattern and can only move to MODE_SETTING; it never
     * goes back.
     */
    private int mode = MODE_VERIFY;


    @Override
    public int getLayoutId() {
        return R.layout.activity_patternupdate;
    }

    @Override
    public void main() {
        patternIndicatorView = (PatternIndicatorView) findViewById(R.id.patternIndicatorView);
        patternLockerView = (PatternLockerView) findViewById(R.id.patternLockerView);
        textMsg = (TextView) findViewById(R.id.textMsg);
        patternLockerView.setOnPatternChangedListener(new PatternLockerView.OnPatternChangeListener() {

            @Override
            public void onStart(PatternLockerView view) {

            }


            @Override
            public void onChange(PatternLockerView view, List<Integer> hitList) {

            }

            @Override
            public void onClear(PatternLockerView view) {
                // This is the only place where mode changes or the screen finishes.
                finishIfNeeded();
            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitList) {
                boolean ok = isPatternOk(hitList);
                view.updateStatus(!ok);
                patternIndicatorView.updateState(hitList, !ok);
                // Unlike the setting screen, a failed drawing is not cleared after a delay here.
                // The views show the error until the user starts another drawing.
                updateMsg();

            }

        });
        textMsg.setText(R.string.activity_patternsettings_verify);
        patternHelper = new PatternHelper(this.getApplicationContext());
    }

    /**
     * Nothing happens unless the last validation passed. A verify that passes switches the mode on
     * the clear that follows it. In setting mode, a pass alone is not enough: the helper must also
     * report it is finished.
     */
    private void finishIfNeeded() {
        if (patternHelper.isOk()) {
            if (mode == MODE_VERIFY) {
                mode = MODE_SETTING;
                textMsg.setText(R.string.activity_patternsettings_title);
                // The indicator is reset with a null hit list and no error flag before the new
                // pattern is drawn.
                patternIndicatorView.updateState(null, false);
            } else if (mode == MODE_SETTING && patternHelper.isFinish()) {
              finish();
            }
        }
    }

    private boolean isPatternOk(List<Integer> hitList) {
        if (mode == MODE_VERIFY) {
            // Verify mode checks the drawing with validateForUpdate, and setting mode uses
            // validateForSetting. Either way, the pass or fail result is read back through isOk.
            patternHelper.validateForUpdate(hitList);
        } else {
            patternHelper.validateForSetting(hitList);
        }
        return patternHelper.isOk();
    }

    private void updateMsg() {
        textMsg.setText(patternHelper.getMessage());
        // The color pair differs from the setting screen: colorPrimary marks success and
        // colorAccent marks failure.
        textMsg.setTextColor(patternHelper.isOk() ? ContextCompat.getColor(this,R.color.colorPrimary) : ContextCompat.getColor(this,R.color.colorAccent));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consume the back key; leave all other keys unhandled
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
