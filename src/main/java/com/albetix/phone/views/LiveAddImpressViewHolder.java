/*
 * show fetches every impression for mToUid and lays each out as a chip that toggles on tap. The
 * check flag on each ImpressBean is the only selection state, and checkedIds recomputes the
 * selection from it whenever it is needed. Save sends the checked ids and on success removes this
 * view and tells the back listener, as the back button also does. setToUid must be called before
 * show, and a save before the list has loaded does nothing.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.nex3z.flowlayout.FlowLayout;
import com.albetix.phone.R;
import com.albetix.phone.bean.ImpressBean;
import com.albetix.phone.custom.MyTextView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 给主播添加印象：从全部印象中最多选三个，保存后返回
 */
public class LiveAddImpressViewHolder extends AbsViewHolder implements View.OnClickListener {
    private static final int MAX_CHECK = 3;

    public interface LiveAddImpressViewHolderListener {
        void onBack();
    }

    private FlowLayout mGroup;
    private List<ImpressBean> mList;
    private String mToUid;
    private LiveAddImpressViewHolderListener mBackListener;

    public LiveAddImpressViewHolder(Context context, FrameLayout parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_add_impress;
    }

    @Override
    public void init() {
        mGroup = findViewById(R.id.impress_group);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    public void setBackListener(LiveAddImpressViewHolderListener listener) {
        mBackListener = listener;
    }

    public void setToUid(String toUid) {
        mToUid = toUid;
    }

    public void show() {
        HttpUtil.getImpressList(mToUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // mGroup is set in init, so this checks that the views exist before filling them.
                if (code == 0 && mGroup != null) {
                    // Arrays.toString joins the elements as "[a, b]", which parses as a JSON array
                    // when each element is a JSON object text.
                    mList = JSON.parseArray(Arrays.toString(info), ImpressBean.class);
                    showList();
                }
            }
        });
    }

    private void showList() {
        // Clearing first lets show be called again without duplicating chips.
        mGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (ImpressBean bean : mList) {
            MyTextView textView = (MyTextView) inflater.inflate(R.layout.view_impress_item_2, mGroup, false);
            textView.setBean(bean);
            textView.setOnClickListener(v -> {
                // Only a new check is capped: with three already checked, tapping a fourth shows
                // the toast, while tapping a checked chip always unchecks it.
                if (bean.getCheck() == 0 && checkedIds().size() >= MAX_CHECK) {
                    ToastUtils.show(WordUtil.getString(R.string.impress_max, MAX_CHECK));
                    return;
                }
                bean.setCheck(bean.getCheck() == 1 ? 0 : 1);
                // Rebinding redraws the chip with its new check state.
                textView.setBean(bean);
            });
            mGroup.addView(textView);
        }
    }

    private List<String> checkedIds() {
        List<String> ids = new ArrayList<>();
        for (ImpressBean bean : mList) {
            if (bean.getCheck() == 1) {
                ids.add(bean.getId());
            }
        }
        return ids;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            back();
        } else if (v.getId() == R.id.btn_save && mList != null) {
            // Ids go in list order, e.g. checked ids 4, 7 and 9 are sent as "4,7,9", and no
            // checked chip sends an empty string.
            HttpUtil.setImpress(mToUid, TextUtils.join(",", checkedIds()), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        back();
                    } else {
                        // On failure the view stays open with its choices, so the user can save
                        // again.
                        ToastUtils.show(msg);
                    }
                }
            });
        }
    }

    private void back() {
        // The view detaches itself before the listener runs.
        removeFromParent();
        if (mBackListener != null) {
            mBackListener.onBack();
        }
    }
}
