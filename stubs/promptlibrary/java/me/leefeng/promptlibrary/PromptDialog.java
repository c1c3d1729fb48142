// Stand-in for the prompt library me.leefeng.promptlibrary.PromptDialog: a short message laid over the activity, gone after a moment.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PromptDialog {
    private static final long SHOW_MILLIS = 1500;
    private final Activity activity;
    private TextView shown;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the text is shown here. The library shows it with a success icon.
     */
    public void showSuccess(String text) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (shown != null) content.removeView(shown);
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xCC000000);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        shown = view;
        view.postDelayed(() -> {
            content.removeView(view);
            if (shown == view) shown = null;
        }, SHOW_MILLIS);
    }
}
