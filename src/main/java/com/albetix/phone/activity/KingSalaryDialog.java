/*
 * Shows a bottom sheet with the user's current level, the amount still needed for the next level,
 * a progress bar between the level's bounds, and a list of every level's charge threshold and
 * rewards. onCreateView inflates the layout into viewRoot and then calls main, which looks up
 * views and builds the adapter. Every onStart reloads the data from the server and fills those
 * views. The loaded bean in data is shared by the rule button, the header views and the adapter,
 * which uses it to mark the current level's row. Closing runs the card's close animation, whose
 * listener dismisses the dialog.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.KingSalaryBean;
import com.albetix.phone.bean.WangzheVIPBean;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.Locale;

import me.dkzwm.widget.decoration.LinearItemDecoration;
import me.dkzwm.widget.decoration.divider.ColorDivider;

public class KingSalaryDialog extends BaseBottomSheetDialogFragment {


    /**
     * Null until the first successful load; the rule click checks for that, and list rows only
     * exist after setNewData, which runs after this is assigned.
     */
    private KingSalaryBean data;

    RadiusCardView loRootRadiusCardView;
    private BaseQuickAdapter<WangzheVIPBean, BaseViewHolder> adapter;

    /**
     * The context is cast to AbsActivity, so passing any other kind of context throws
     * ClassCastException.
     */
    public static void show(Context context) {
        new KingSalaryDialog().show(((AbsActivity) context).getSupportFragmentManager(), "KingSalaryDialog");
    }

    private RecyclerView recyclerView;
    // Set while the current touch is over the back button
    boolean isCancel = false;
    private ProgressBar progress;

    private TextView tvLevel;
    private TextView tvUpKingLevel;
    private TextView tvLevelNow;
    private TextView tvLevelNext;
    View viewRoot;



    public KingSalaryDialog() {
    }


    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included; e.g. a
     * 48x48 view at (20, 40) accepts x 20..68 and y 40..88. A null view never counts as touched.
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        return rawX >= location[0]
                && rawX <= location[0] + view.getWidth()
                && rawY >= location[1]
                && rawY <= location[1] + view.getHeight();
    }

    /**
     * Does not dismiss directly: it starts the card's close animation, and the OnCloseListener set
     * in main calls dismiss when that ends.
     */
    public void backClick(View v) {
        RadiusCardView loRoot = findViewById(R.id.loRootRadiusCardView);
        loRoot.performCloseAnimation();
    }

    /**
     * Resolves ids against viewRoot, so it only works after onCreateView has assigned it.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return viewRoot.findViewById(id);
    }

    public int getLayoutId() {
        return R.layout.dialog_kingsalary;
    }

    public void main() {
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });

        View ivBack = findViewById(R.id.ivBack);
        // On DOWN, MOVE and CANCEL this records whether the finger is over ivBack; an UP while
        // that flag is set closes the sheet and consumes the event. Every other event returns
        // false and goes on to normal handling.
        viewRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (isCancel) {
                        backClick(view);
                        return true;
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isTouchInsideView(ivBack, motionEvent)) {
                        isCancel = true;
                    } else {
                        isCancel = false;
                    }
                }
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backClick(view);
            }
        });

        ((ImageView) findViewById(R.id.ivRule)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first load, or when the rule text is empty, only a "no data" toast is
                // shown.
                if (data == null || TextUtils.isEmpty(data.getRule())) {
                    ToastUtils.show(WordUtil.getString(R.string.no_data));
                    return;
                }
                LuckyDrawRulesDialog.showKingRule(getContext(), data.getRule());
            }
        });

        tvLevel = findViewById(R.id.tvLevel);
        tvUpKingLevel = findViewById(R.id.tvUpKingLevel);
        tvLevelNow = findViewById(R.id.tvLevelNow);
        tvLevelNext = findViewById(R.id.tvLevelNext);
        progress = findViewById(R.id.progress);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearItemDecoration linearItemDecoration = new LinearItemDecoration.Builder(getContext())
                .divider(new ColorDivider(ContextCompat.getColor(getContext(), R.color.dividerKingSalaryLine), 1))
                .build();
        recyclerView.addItemDecoration(linearItemDecoration);
        // Money fields pass through exchangeLocalMoney with true, and the charge threshold gets a
        // trailing "+". The check mark and highlight show only on the row whose level string
        // equals data's level.
        adapter = new BaseQuickAdapter<WangzheVIPBean, BaseViewHolder>(R.layout.item_kingsalary) {
            @Override
            public void convert(BaseViewHolder holder, WangzheVIPBean item) {
                holder.setText(R.id.tvLevel, WordUtil.getString(R.string.kingLevelTitle, item.getLevel()));
                holder.setText(R.id.tvCharge, AppConfig.getInstance().exchangeLocalMoney(item.getC_charge(), true) + "+");
                holder.setText(R.id.tvLevelupReward, AppConfig.getInstance().exchangeLocalMoney(item.getLevelup_reward(), true));
                holder.setText(R.id.tvWeekReward, AppConfig.getInstance().exchangeLocalMoney(item.getWeek_reward(), true));
                holder.setText(R.id.tvMonthReward, AppConfig.getInstance().exchangeLocalMoney(item.getMonth_reward(), true));
                holder.setVisible(R.id.ivCheck, data.getLevel().equals(item.getLevel()));
                holder.setVisible(R.id.vChoose, data.getLevel().equals(item.getLevel()));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set in onCreate, before the dialog is built, for the bottom-sheet style to
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // Deferred with post so it runs once the dialog and its design_bottom_sheet container
        // exist; it then sets a 700dp peek height.
        viewRoot.post(new Runnable() {

            @Override
            public void run() {
                BottomSheetBehavior bottomSheet = BottomSheetBehavior.from((View) getDialog().findViewById(R.id.design_bottom_sheet));
                bottomSheet.setPeekHeight(DpUtil.dip2px(getContext(), 700f));
            }
        });
        // Runs after viewRoot is assigned, because every lookup in main goes through it.
        main();
        return viewRoot;
    }

    /**
     * A code of 0 parses info[0] into the bean; any other code only toasts msg. The level and the
     * three bounds are numeric strings, and a non-numeric one throws NumberFormatException.
     * Example: start 1000, cur 1500, end 3000 and level "2" give a remaining amount of 1500 toward
     * V3, a progress max of 2000 and a progress of 500. intValue truncates the fractional parts.
     */
    public void onLoadData() {
        HttpUtil.getFengLuVIP(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    data = new Gson().fromJson(info[0], new TypeToken<KingSalaryBean>() {
                    }.getType());
                    adapter.setNewData(data.getList());
                    tvLevel.setText(data.getLevel());
                    int next = Integer.valueOf(data.getLevel());
                    Double change = (Double.parseDouble(data.getLeve_c_end()) - Double.parseDouble(data.getLeve_c_cur()));
                    tvUpKingLevel.setText(WordUtil.getString(
                            R.string.VIPVC_Charge_UpKingLeve,
                            String.format(Locale.ENGLISH, "%s", AppConfig.getInstance().exchangeLocalMoney(change + "", true)),
                            String.format(Locale.ENGLISH, "%s", next + 1))
                    );
                    tvLevelNow.setText("V" + data.getLevel());
                    tvLevelNext.setText("V" + (next + 1));
                    Double all = (Double.parseDouble(data.getLeve_c_end()) - Double.parseDouble(data.getLeve_c_start()));
                    Double part = (Double.parseDouble(data.getLeve_c_cur()) - Double.parseDouble(data.getLeve_c_start()));
                    progress.setMax(all.intValue());
                    progress.setProgress(part.intValue());
                } else ToastUtils.show(msg);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Loading on every start refreshes the sheet each time it becomes visible again.
        onLoadData();
    }
}
