// Stand-in for PickerView's OptionsPickerBuilder (Bigkoo): settings of an options picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener optionsSelectListener;
    public String textTitle = "", textCancel = "取消", textSubmit = "确定";
    public int textSizeContent = 18;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String textTitle) {
        this.textTitle = textTitle;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String textCancel) {
        this.textCancel = textCancel;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String textSubmit) {
        this.textSubmit = textSubmit;
        return this;
    }

    /** In sp. */
    public OptionsPickerBuilder setContentTextSize(int textSizeContent) {
        this.textSizeContent = textSizeContent;
        return this;
    }

    /** Resets the linked columns when the first one turns; this picker has one column only. */
    public OptionsPickerBuilder isRestoreItem(boolean isRestoreItem) {
        return this;
    }

    /** Places the column labels; this picker shows no labels. */
    public OptionsPickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
