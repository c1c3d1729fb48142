/*
 * Shows a daily sign-in bottom sheet with a horizontal row of per-day bonuses and four seven-day
 * progress bars covering a 28-day streak. onCreateView inflates the layout, sets the sheet's peek
 * height once it is laid out, and calls main(). main() binds views, sets up closing through the
 * back icon, builds the adapter, and starts the bonus request. Once the response is parsed into
 * dailySignInBean, the day count, the bonus list and the progress bars are filled from it. The
 * adapter's item binding reads that same shared bean.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.albetix.phone.bean.BonusBean;
import com.albetix.phone.bean.DailySignInBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

public class DailySignInDialog extends BaseBottomSheetDialogFragment {
    /**
     * Assigned in onCreateView. The findViewById override below depends on it, so view lookups
     * work only from that point on.
     */
    View viewRoot;

    /**
     * Records whether the latest down, move or cancel event fell inside the back icon. The next
     * ACTION_UP reads it.
     */
    boolean isCancel = false;


    public <T extends View> T findViewById(@IdRes int id) {
        return viewRoot.findViewById(id);
    }


    /**
     * The context must be an AbsActivity. Any other Context throws ClassCastException at the cast.
     */
    public static void show(Context context) {
        new DailySignInDialog().show(((AbsActivity) context).getSupportFragmentManager(), "DailySignInDialog");


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from a container.
        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // Posting delays the lookup until the view is attached and the dialog has built its
        // design_bottom_sheet container. The 361 dp peek height is converted to pixels for the
        // current density.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));

                bottomSheetBehavior.setPeekHeight(DpUtil.dip2px(getContext(), 361));


            }
        });

        // main() runs before the view is returned, which works because viewRoot is already set for
        // the findViewById override.
        main();
        return viewRoot;
    }

    /**
     * Compares screen coordinates with both edges inclusive. For a 40x40 view at (100, 200), a
     * touch at raw (140, 240) counts as inside and (141, 240) does not.
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth() &&
                y >= location[1] && y <= location[1] + view.getHeight();
    }


    public int getLayoutId() {
        return R.layout.dialog_dailysignin;
    }


    RadiusCardView loRootRadiusCardView;
    private DailySignInBean dailySignInBean;

    private TextView tvDay;
    private TextView tvFinalGift;
    private ProgressBar progressStep1,progressStep2,progressStep3,progressStep4;
    private ImageView ivProgressGiftStep1,ivProgressGiftStep2,ivProgressGiftStep3,ivProgressGiftStep4;

    private RecyclerView recyclerViewDaily;
    private BaseQuickAdapter<BonusBean, BaseViewHolder> adapter;

    public void main() {
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();

            }
        });

        View view = findViewById(R.id.ivBack);

        // Returns false for every event except an ACTION_UP that follows an in-icon touch. That
        // one starts the close animation and is consumed.
        viewRoot.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent e) {
                                            if (e.getAction() == MotionEvent.ACTION_UP) {
                                                if (isCancel) {
                                                    ((RadiusCardView) findViewById(R.id.loRootRadiusCardView)).performCloseAnimation();
                                                    return true;
                                                }
                                            } else if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_MOVE) {
                                                if (isTouchInsideView(view, e)) {
                                                    isCancel = true;
                                                } else {
                                                    isCancel = false;
                                                }
                                            }

                                            return false;
                                        }
                                    }
        );

        // A normal click on the icon closes the sheet with the same animation as the touch path.
        view.setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View v) {
                                                                      ((RadiusCardView) findViewById(R.id.loRootRadiusCardView)).performCloseAnimation();

                                                                  }
                                                              }
        );




       tvDay = findViewById(R.id.tvDay);
        tvFinalGift = findViewById(R.id.tvFinalGift);
       progressStep1 = findViewById(R.id.progressStep1);
       progressStep2 = findViewById(R.id.progressStep2);
       progressStep3 = findViewById(R.id.progressStep3);
       progressStep4 = findViewById(R.id.progressStep4);
       ivProgressGiftStep1 = findViewById(R.id.ivProgressGiftStep1);
       ivProgressGiftStep2 = findViewById(R.id.ivProgressGiftStep2);
       ivProgressGiftStep3 = findViewById(R.id.ivProgressGiftStep3);
       ivProgressGiftStep4 = findViewById(R.id.ivProgressGiftStep4);

       recyclerViewDaily = findViewById(R.id.recyclerViewDaily);
       recyclerViewDaily.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
       ItemDecoration itemDecoration = new ItemDecoration(getContext(),0,5,5);
       recyclerViewDaily.addItemDecoration(itemDecoration);
       // The adapter starts empty, and convert runs only after setNewData. By then dailySignInBean
       // has been assigned, which the binding needs.
       adapter = new BaseQuickAdapter<BonusBean,BaseViewHolder>(R.layout.item_dailysignin) {
           @Override
           public void convert(@NonNull BaseViewHolder holder, BonusBean item) {
               holder.setText(R.id.tvBonus, "+" + AppConfig.getInstance().exchangeLocalMoney(item.getCoin(),false));
               int total_day = Integer.valueOf(dailySignInBean.getCount_day());
               // Maps the streak onto a 1 to 7 slot, keeping a full week as 7 rather than 0. For
               // example, 14 gives 7, 10 gives 3 and 0 gives 0.
               int count_day = total_day > 0 && total_day % 7 == 0 ? 7 : total_day % 7;
               // Positions below count_day are treated as signed. The check icon's visibility and
               // the "done" title follow this, and other positions show their day number, so
               // position 2 reads 3 plus the bonus_day text.
               holder.setGone(R.id.ivCheck, holder.getAbsoluteAdapterPosition()<count_day);
               holder.setText(R.id.tvTitle, holder.getAbsoluteAdapterPosition()<count_day?WordUtil.getString(R.string.signInDone):(holder.getAbsoluteAdapterPosition()+1)+WordUtil.getString(R.string.bonus_day));
               // Only the seventh item, position 6, carries a gift icon. It uses the plain gift
               // until the week is complete and the full-sign-in gift when count_day is 7.
               holder.setGone(R.id.ivGift, holder.getAbsoluteAdapterPosition()==6&&count_day!=7);

               holder.setGone(R.id.ivGiftSignInFull, holder.getAbsoluteAdapterPosition()==6&&count_day==7);
           }
       };
       recyclerViewDaily.setAdapter(adapter);

       onLoadData();
    }

    private void onLoadData() {
        // On code 0 with at least one info entry, the first entry is the bean's JSON. Any other
        // result only shows the server message, and the views keep their layout defaults.
        HttpUtil.requestBonus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if(code == 0 && info.length > 0) {
                    dailySignInBean = new Gson().fromJson(info[0], new TypeToken<DailySignInBean>(){}.getType());
                    // count_day is a string, so it is shown as text rather than treated as a
                    // resource id.
                    tvDay.setText(dailySignInBean.getCount_day());
                    adapter.setNewData(dailySignInBean.getBonus_list());

                    onProgressStepUpdate(dailySignInBean);
                } else {
                    ToastUtils.show(msg);
                }

            }

        });
    }

    private void onProgressStepUpdate(DailySignInBean dailySignInBean) {
        progressStep1.setMax(7);
        progressStep2.setMax(7);
        progressStep3.setMax(7);
        progressStep4.setMax(7);
        // A count_day that is not a whole number makes Integer.valueOf throw
        // NumberFormatException.
        int count = Integer.valueOf(dailySignInBean.getCount_day());
        // Each bar covers one week of the 28-day streak. Bars fill in order as count passes 7, 14
        // and 21, and the final gift switches at 28.
        if(count>=7){
            //step1
            ivProgressGiftStep1.setImageResource(R.mipmap.ic_daliysignin_giftstepcheck);
            progressStep1.setProgress(7);
            //step2
            progressStep2.setProgress(count-7);
            if(count-14>=0){
                ivProgressGiftStep2.setImageResource(R.mipmap.ic_daliysignin_giftstepcheck);
                progressStep3.setProgress(count-14);
            }

            if(count-21>=0){
                ivProgressGiftStep3.setImageResource(R.mipmap.ic_daliysignin_giftstepcheck);
                progressStep4.setProgress(count-21);
            }

            // At 28 or more, bar 4 is forced full, and the final gift icon and label switch to
            // their completed state.
            if(count-28>=0){
                ivProgressGiftStep4.setImageResource(R.mipmap.ic_daliysignin_giftstepfinalcheck);
                progressStep4.setProgress(7);
                tvFinalGift.setText(WordUtil.getString(R.string.daily_Continuous_all));
                tvFinalGift.setTextColor(ContextCompat.getColor(getContext(), R.color.daily_Continuous_28days));

            }

        } else {
            // For a count of 0 to 6, every gift icon is reset, only the first bar shows progress,
            // and the label shows the 28-day goal.
            ivProgressGiftStep1.setImageResource(R.mipmap.ic_daliysignin_gift);
            ivProgressGiftStep2.setImageResource(R.mipmap.ic_daliysignin_gift);
            ivProgressGiftStep3.setImageResource(R.mipmap.ic_daliysignin_gift);
            ivProgressGiftStep4.setImageResource(R.mipmap.ic_daliysignin_gift);
            progressStep1.setProgress(count);
            progressStep2.setProgress(0);
            progressStep3.setProgress(0);
            progressStep4.setProgress(0);
            tvFinalGift.setText(WordUtil.getString(R.string.daily_Continuous_28days));

        }
    }


}
