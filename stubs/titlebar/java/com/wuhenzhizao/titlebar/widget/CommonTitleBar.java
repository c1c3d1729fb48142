// Stand-in for TitleBar's CommonTitleBar (wuhenzhizao): a bar with a left button, a centred title and a right text or button, reporting taps.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.R;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

/** Layout attributes: leftImageResource, centerText, and rightText or rightImageResource; each part shows only when given. */
public class CommonTitleBar extends RelativeLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    private static final int ACTION_RIGHT_TEXT = 3, ACTION_RIGHT_BUTTON = 4;

    private ImageButton mRightImageButton;
    private OnTitleBarListener mListener;

    /**
     * Only this XML constructor exists, and only four attributes are read, unlike the library's
     * bar, which reads many more type and styling attributes.
     */
    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        int leftImage = a.getResourceId(R.styleable.CommonTitleBar_leftImageResource, 0);
        int rightImage = a.getResourceId(R.styleable.CommonTitleBar_rightImageResource, 0);
        String centerText = a.getString(R.styleable.CommonTitleBar_centerText);
        String rightText = a.getString(R.styleable.CommonTitleBar_rightText);
        a.recycle();
        setMinimumHeight((int) ScreenUtils.dp2Px(context, 48));
        if (leftImage != 0) addView(button(leftImage, ACTION_LEFT_BUTTON), params(ALIGN_PARENT_LEFT));
        TextView title = text(centerText, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        addView(title, params(CENTER_IN_PARENT));
        if (rightText != null) {
            TextView right = text(rightText, 14);
            right.setOnClickListener(v -> notifyListener(v, ACTION_RIGHT_TEXT));
            addView(right, params(ALIGN_PARENT_RIGHT));
        } else if (rightImage != 0) {
            mRightImageButton = button(rightImage, ACTION_RIGHT_BUTTON);
            addView(mRightImageButton, params(ALIGN_PARENT_RIGHT));
        }
    }

    public void setListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    /** The right button, or null when the layout gives the bar no rightImageResource. */
    public ImageButton getRightImageButton() {
        return mRightImageButton;
    }

    private void notifyListener(View v, int action) {
        // The extra argument is always null in this stub, which has no search bar, unlike the
        // library's bar, where a search action passes the typed text as extra.
        if (mListener != null) mListener.onClicked(v, action, null);
    }

    private ImageButton button(int image, int action) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(image);
        button.setBackground(null);
        int padding = (int) ScreenUtils.dp2Px(getContext(), 10);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> notifyListener(v, action));
        return button;
    }

    private TextView text(String text, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setSingleLine();
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) ScreenUtils.dp2Px(getContext(), 12);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private static LayoutParams params(int rule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        if (rule != CENTER_IN_PARENT) lp.addRule(CENTER_VERTICAL);
        return lp;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
