package com.albetix.phone.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.albetix.phone.utils.ClickUtil;

public abstract class BaseFragment extends Fragment {

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    /** True for a second tap that came too soon, which the caller then ignores. */
    public boolean noMoreClick2() {
        return !ClickUtil.canClick();
    }
}
