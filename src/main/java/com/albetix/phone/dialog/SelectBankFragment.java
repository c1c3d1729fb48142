/*
 * Bottom sheet that lists the user's withdrawal accounts fetched from the server, filtered by type
 * and optionally without type 12. Picking an account stores it in the static cashBean, calls
 * UpdateSelectBank on whichever of three host activities mContext is, posts an OnBankSelectEvent
 * and dismisses. Deleting asks for confirmation and calls the delete endpoint. If the deleted
 * account was the current selection, it clears the host's selection and the stored preference
 * keys. The add button opens an add-account screen chosen from type, or from a cash-type chooser
 * when type is empty.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.AddBankAccountActivity;
import com.albetix.phone.activity.AddOtherAccountActivity;
import com.albetix.phone.activity.AddUSDTAccountActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.MyProfitActivity;
import com.albetix.phone.activity.WithdrawActivity;
import com.albetix.phone.adapter.BankAccountAdapter;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectBankFragment extends AbsDialogFragment {
    /**
     * When true, accounts of type 12 are left out of the list.
     */
    private boolean hideMTZC = false;
    /**
     * Empty means all types are shown and the add button offers a chooser. Otherwise it holds a
     * numeric account type compared with String.valueOf(getType()).
     */
    private String type = "";
    private RecyclerView mRecyclerView;
    /**
     * Static, so the selection outlives this dialog and is shared by every instance. refreshData
     * only fills it when it is null.
     */
    static CashAccountBean cashBean;

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_bank;
    }

    public String getType() {
        return type;
    }

    public boolean isHideMTZC() {
        return hideMTZC;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mRootView and mContext were set in onCreateDialog, which runs before this method.
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);

        mRootView.findViewById(R.id.addbank_account).setOnClickListener(view -> {
            // With no type filter, the chooser opens only when GameWithdrawActivity's static list
            // is non-null. Otherwise the click does nothing.
            if (type.equals("")){
                if (GameWithdrawActivity.supportWithdrawTypeBeanList != null) {
                    DialogUitl.showCashTypeDialog(mContext, GameWithdrawActivity.supportWithdrawTypeBeanList, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String text, int position) {
                            // Chooser position 3 opens the bank form and 6 opens the USDT form.
                            // Any other position opens the generic form with the item text as
                            // "type" and the position as "tag".
                            if (position == 3) {
                                mContext.startActivity(new Intent(mContext, AddBankAccountActivity.class));
                            } else if (position == 6) {
                                mContext.startActivity(new Intent(mContext, AddUSDTAccountActivity.class));
                            } else {
                                Intent intent = new Intent(mContext, AddOtherAccountActivity.class);
                                intent.putExtra("type", text);
                                intent.putExtra("tag", position);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    // The sheet closes right after the chooser is shown, not after a pick.
                    dismiss();
                }
            }else {
                // A type that is not a number leaves tag at 0 and falls to the generic form.
                // Example: "3" opens the bank form, "6" the USDT form, and "9" the generic form
                // with tag 9 and GameWithdrawActivity.bankTitle as "type".
                int tag = 0;
                try {
                    tag = Integer.parseInt(type);
                }catch (Exception ignore){

                }
                String bankTitle = GameWithdrawActivity.bankTitle;
                if (tag == 3) {
                    mContext.startActivity(new Intent(mContext, AddBankAccountActivity.class));
                } else if (tag == 6) {
                    mContext.startActivity(new Intent(mContext, AddUSDTAccountActivity.class));
                } else {
                    Intent intent = new Intent(mContext, AddOtherAccountActivity.class);
                    intent.putExtra("type", bankTitle);
                    intent.putExtra("tag", tag);
                    mContext.startActivity(intent);
                }
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        refreshData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mContext is assigned inline here, and every later use in this class depends on it.
        mRootView = LayoutInflater.from(mContext = getActivity()).inflate(getLayoutId(), null);

        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        Window window = dialog.getWindow();
        // setWindowAttributes below sets BOTTOM gravity again and applies it along with width and
        // height.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setAttributes(params);

            params.gravity = Gravity.BOTTOM;

        }

        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    /**
     * Shows the dialog at the bottom, full width and wrapping its content height.
     */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        // Cancels the HTTP requests tagged "GetUserAccountList" when the fragment is destroyed.
        HttpUtil.cancel("GetUserAccountList");
        super.onDestroy();
    }

    public void refreshData() {
        HttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Arrays.toString joins the elements as "[a, b]", which is then parsed as a JSON
                // array. Two JSON-object strings give a list of two beans.
                List<CashAccountBean> beanList = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                List<CashAccountBean> tempList = new ArrayList<>();
                for (CashAccountBean a : beanList) {
                    // Example: type "" with hideMTZC true keeps every account except type 12. Type
                    // "3" keeps only type 3 accounts.
                    if (TextUtils.isEmpty(type) || type.equals(String.valueOf(a.getType()))) {
                        if (!hideMTZC || a.getType() != 12) {
                            tempList.add(a);
                        }
                    }
                }
                BankAccountAdapter adapter = new BankAccountAdapter(mContext);
                // Each refresh builds a new adapter with new listeners.
                adapter.setActionListener((bean, position) -> {
                    cashBean = bean;
                    Context activity = mContext;
                    if (activity instanceof GameWithdrawActivity) {
                        ((GameWithdrawActivity) activity).UpdateSelectBank(bean);
                    }
                    if (activity instanceof WithdrawActivity) {
                        ((WithdrawActivity) activity).UpdateSelectBank(bean);
                    }
                    if (activity instanceof MyProfitActivity) {
                        ((MyProfitActivity) activity).UpdateSelectBank(bean);
                    }
                    // The event reaches subscribers other than the host activity; the sheet then
                    // closes.
                    EventBus.getDefault().post(new OnBankSelectEvent(bean));
                    // 选择后的操作，然拥返回被选择的银行卡
                    dismiss();
                });
                // position is the row index the adapter passes, and the same row is removed after
                // the server confirms the delete.
                adapter.setDelectedListener((bean, position) -> {
                    DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.CashActivity_cash_delete), new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            HttpUtil.delAccount(bean.getId(), new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    // Only code 0 counts as success. The server message is shown
                                    // as a toast either way.
                                    if (code == 0) {
                                        if (cashBean != null) {
                                            // Matched by id. Deleting the selected account clears
                                            // the host's selection with null, removes the three
                                            // stored keys and resets cashBean.
                                            if (bean.getId().equals(cashBean.getId())) {
                                                Context activity = mContext;
                                                if (activity instanceof GameWithdrawActivity) {
                                                    ((GameWithdrawActivity) activity).UpdateSelectBank(null);
                                                }
                                                if (activity instanceof WithdrawActivity) {
                                                    ((WithdrawActivity) activity).UpdateSelectBank(null);
                                                }
                                                if (activity instanceof MyProfitActivity) {
                                                    ((MyProfitActivity) activity).UpdateSelectBank(null);
                                                }
                                                SpUtil.getInstance().removeValue("cashAccountID", "cashAccount", "cashAccountType");
                                                cashBean = null;
                                            }
                                        }
                                        if (adapter != null) {
                                            adapter.removeItem(position);
                                        }
                                    }
                                    ToastUtils.show(msg);
                                }
                            });
                        }
                    });

                });
                // Defaults the selection to the first filtered account only when nothing is
                // selected. The host activity is not notified here.
                if (cashBean == null && tempList.size() > 0) {
                    cashBean = tempList.get(0);
                }
                adapter.setList(tempList);
                mRecyclerView.setAdapter(adapter);
            }
        });
    }

    public void setHideMTZC(boolean hideMTZC) {
        this.hideMTZC = hideMTZC;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * EventBus payload carrying the chosen account.
     */
    public static class OnBankSelectEvent {
        public final CashAccountBean bean;

        public OnBankSelectEvent(CashAccountBean bean) {
            this.bean = bean;
        }
    }
}
