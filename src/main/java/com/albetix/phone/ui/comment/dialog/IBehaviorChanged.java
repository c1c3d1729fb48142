package com.albetix.phone.ui.comment.dialog;

import android.view.View;

/**
 * Follows the comment sheet: its slide offset while dragged and its settled state.
 */
public interface IBehaviorChanged {
    void changedOffset(View bottomSheet, float slideOffset);

    void changedState(View bottomSheet, int state);
}
