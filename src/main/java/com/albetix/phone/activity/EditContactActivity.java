/*
 * Shows the user's contact entries in a one-column list and saves edited values to the server. The
 * list is shared with AppConfig; when AppConfig has none yet, the screen starts with an empty list
 * and fills it once the base-info request returns. On save, each entry with a real edit is sent
 * with updateContacts, and the screen closes after a reply or when it reaches the last entry.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ContactInfoAdapter;
import com.albetix.phone.bean.APPListBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

public class EditContactActivity extends AbsActivity implements View.OnClickListener {
    private List<APPListBean> appList;
    private RecyclerView cffrecyclerView;
    private ContactInfoAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_contact;
    }


    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.activity_edit_profile_mycontact));
        findViewById(R.id.btn_save).setOnClickListener(this);

        cffrecyclerView = findViewById(R.id.xRecyclerView);
        // The adapter and AppConfig work on the same list object here, so edits made in the list
        // are visible to onClick through AppConfig.
        appList = AppConfig.getInstance().getAppListItemList();
        if (appList == null) {
            appList = new ArrayList<>();
            HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                @Override
                public void callback(UserBean bean) {
                    // The adapter was built around appList, so the callback copies into that same
                    // list and refreshes, rather than swapping in a new list.
                    List<APPListBean> list = AppConfig.getInstance().getAppListItemList();
                    if (list != null) {
                        appList.addAll(list);
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        // Built right away, even when appList is still the empty placeholder, so the later
        // callback can notify it.
        mAdapter = new ContactInfoAdapter(appList, mContext);
        cffrecyclerView.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        cffrecyclerView.setLayoutManager(manager);
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged "updateFields" as the screen is destroyed.
        HttpUtil.cancel("updateFields");
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }

        // With no list in AppConfig, such as when base info has not arrived, saving does nothing.
        if (AppConfig.getInstance().getAppListItemList() == null) {
            return;
        }
        for (int i = 0; i < AppConfig.getInstance().getAppListItemList().size(); i++) {
            APPListBean itemVO = AppConfig.getInstance().getAppListItemList().get(i);
            if (itemVO != null) {
                if (!TextUtils.isEmpty(itemVO.getContentEdit())) {
                    // Entries whose edit is "-" are skipped and send no request.
                    if (!itemVO.getContentEdit().equals("-")) {
                        // The new value is copied into info locally before the request, whatever
                        // the server later replies.
                        itemVO.setInfo(itemVO.getContentEdit());
                        int position = i;
                        HttpUtil.updateContacts(itemVO.getContentEdit(), itemVO.getId(), new HttpCallback() {
                            @Override
                            public Dialog createLoadingDialog() {
                                return DialogUitl.loadingDialog(mContext);
                            }

                            @Override
                            public void onError() {
                                // An error closes the screen only for the request sent for the
                                // last index.
                                if (position == AppConfig.getInstance().getAppListItemList().size() - 1) {
                                    finish();
                                }
                            }

                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }

                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                if (code == 0) {
                                    ToastUtils.show(R.string.optionSuccess);
                                }

                                // Any success reply closes the screen, whatever its code. The
                                // first reply to arrive therefore ends the screen, even if other
                                // requests are still pending.
                                finish();
                            }
                        });

                    } else {
                        // When the last entry holds "-", no request is sent for it, so the screen
                        // closes here.
                        if (i == AppConfig.getInstance().getAppListItemList().size() - 1) {
                            finish();
                        }
                    }
                }
            }
        }
    }


}
