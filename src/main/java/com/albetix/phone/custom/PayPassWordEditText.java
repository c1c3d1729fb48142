/*
 * The constructor makes the EditText a numeric password entry capped at LENGTH characters, with no
 * cursor or background. onTextChanged repaints on every edit and fires the listener at full
 * length, and onDraw paints boxes and dots from the current text length.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Six-digit pay password field: draws one box per digit with a dot for each typed digit and reports a full entry. */
public class PayPassWordEditText extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputListener mInputListener;

    public interface InputListener {
        void onInputCompleted(String psd);
    }

    public PayPassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter keeps the text at LENGTH or fewer characters, truncating longer pastes, so
        // the completion check only matches at exactly six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
    }

    public void setInputListener(InputListener listener) {
        mInputListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Fires on every change that leaves six characters: deleting one digit and typing it again
        // fires a second time.
        if (text.length() == LENGTH && mInputListener != null) {
            mInputListener.onInputCompleted(text.toString());
        }
    }

    /**
     * super.onDraw is never called, so the typed digits themselves are not drawn; only the boxes
     * and dots appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Each box is an equal share of the width: a 600 px view gives 100 px boxes, each inset 2
        // px on every side.
        float box = (float) getWidth() / LENGTH;
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            mPaint.setColor(Color.GRAY);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(i * box + 2, 2, (i + 1) * box - 2, getHeight() - 2, mPaint);
            if (i < typed) {
                mPaint.setColor(Color.BLACK);
                mPaint.setStyle(Paint.Style.FILL);
                // The dot radius is an eighth of the smaller of box width and height: 100 px boxes
                // in an 80 px tall view give a 10 px dot.
                canvas.drawCircle(i * box + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8, mPaint);
            }
        }
    }
}
