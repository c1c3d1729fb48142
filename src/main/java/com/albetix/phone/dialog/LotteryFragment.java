/*
 * Shows a bottom-anchored dialog with the lottery games in a four-column grid, fetched from the
 * server, and on a tap opens the betting sub-dialog that matches the game's lottery type, then
 * closes itself. The game list lives in a static field shared by every instance. The static
 * loadLotteryList can fill it ahead of time, and loadData refreshes it once the dialog's views
 * exist. The window height is worked out from the list size when the dialog is built and again
 * after each refresh. Each sub-dialog gets the live uid stored through setmLiveUid.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.GameCenterActivity;
import com.albetix.phone.adapter.LotteryAdapter;
import com.albetix.phone.bean.LotteryBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LotteryFragment extends AbsDialogFragment implements OnItemClickListener<LotteryBean> {
    private RecyclerView mRecyclerView;
    private Button btnCancel;
    /**
     * Static, so it outlives any one dialog: a later opening can show the last fetched games at
     * once, before its own request returns. Both loaders clear and refill this same list object
     * rather than replacing it.
     */
    private static List<LotteryBean> mList;
    /**
     * These sub-dialog fields are only assigned in onItemClick and hold the most recently opened
     * dialog of each kind.
     */
    public SubLotteryFragmentSc mSubLotteryViewSc;
    public SubLotteryFragmentLhc mSubLotteryViewLhc;
    public SubLotteryFragmentNiuniu mSubLotteryFragmentNiuniu;
    public SubLotteryFragment2 mSubLotteryView;
    public SubLotteryFragment3 mSubLotteryView3;
    public SubLotteryFragment4 mSubLotteryView4;
    public SubLotteryFragment5 mSubLotteryView5;
    public SubLotteryFragment6 mSubLotteryView6;
    public SubLotteryFragment7 mSubLotteryView7;
    public SubLotteryFragment8 mSubLotteryView8;
    public SubLotteryFragment9 mSubLotteryView9;
    /**
     * Passed unchanged, together with the lottery type, to whichever sub-dialog onItemClick opens;
     * it stays null if setmLiveUid was never called.
     */
    private String mLiveUid;
    @Override
    public boolean canCancel() {
        return true;
    }
    public void setmLiveUid(String mLiveUid) {
        this.mLiveUid = mLiveUid;
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery;
    }

    @Override
    public void setWindowAttributes(Window window) {

        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is a 64dp base plus 75dp for each row of four games. For example, 9 games
        // give ceil(9/4) = 3 rows, so dp2px(64) + dp2px(225). A null list counts as zero rows and
        // gives just the 64dp base.
        int with= DpUtil.dp2px(64) + DpUtil.dp2px(75 * (int) Math.ceil(mList != null ? mList.size() * 1.0 / 4 : 0));
        params.height = with;
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor insets.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }
    /**
     * Time in milliseconds of the last accepted tap, used to debounce onItemClick.
     */
    private long lastClickTime = 0;
    @Override
    public void onItemClick(LotteryBean animBean, int position) {
        //防止快速点击
        long curTime = System.currentTimeMillis();
        // A tap within 900 ms of the last accepted tap is dropped without updating the timestamp.
        // Accepted at 1000, a tap at 1800 (800 ms later) is ignored, and one at 1950 (950 ms after
        // 1000) goes through.
        if (curTime - lastClickTime <=900) {
            return;
        }
        lastClickTime = curTime;

        // Type "0" opens the game center activity and returns early, so no analytics event is sent
        // and this dialog is not dismissed.
        if(animBean.getLotteryType().equals("0"))
        {
            GameCenterActivity.forward(mContext);
            return;
        }
        // The anonymous HashMap subclass fills itself in an instance initializer with the tapped
        // game's name.
        MobclickAgent.onEvent(mContext, "live_room_game_name_click", new HashMap<String, String>() {
            {
                put("game_name", animBean.getName());
            }
        });
        // Every specialised branch also requires getDefault_old_view() to be false; when it is
        // true, all types fall through to the generic SubLotteryFragment2 at the end. Types 26 and
        // 27 share SubLotteryFragment3.
        if((animBean.getLotteryType().equals("26")||animBean.getLotteryType().equals("27"))&&!AppConfig.getInstance().getDefault_old_view())
        {
            mSubLotteryView3 = new SubLotteryFragment3();
            mSubLotteryView3.setTypeAndLiveID(animBean.getLotteryType(),mLiveUid);
            // Each branch casts mContext to FragmentActivity and uses the activity's fragment
            // manager, so the host must be a FragmentActivity or the cast throws
            // ClassCastException. Some branches call showAllowingStateLoss and others plain show.
            mSubLotteryView3.showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment3");
        }else if(animBean.getLotteryType().equals("28")&&!AppConfig.getInstance().getDefault_old_view())
        {
            mSubLotteryView4 = new SubLotteryFragment4();
            mSubLotteryView4.setTypeAndLiveID(animBean.getLotteryType(),mLiveUid);
            mSubLotteryView4.showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment4");
        }else if(animBean.getLotteryType().equals("29")&&!AppConfig.getInstance().getDefault_old_view())
        {
            mSubLotteryView6= new SubLotteryFragment6();
            mSubLotteryView6.setTypeAndLiveID(animBean.getLotteryType(),mLiveUid);
            mSubLotteryView6.showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment6");
        }else if(animBean.getLotteryType().equals("30")&&!AppConfig.getInstance().getDefault_old_view())
        {
            mSubLotteryView5= new SubLotteryFragment5();
            mSubLotteryView5.setTypeAndLiveID(animBean.getLotteryType(),mLiveUid);
            mSubLotteryView5.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment5");
        }else if(animBean.getLotteryType().equals("31")&&!AppConfig.getInstance().getDefault_old_view())
        {
            mSubLotteryView7= new SubLotteryFragment7();
            mSubLotteryView7.setTypeAndLiveID(animBean.getLotteryType(),mLiveUid);
            mSubLotteryView7.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment7");
        }else if(animBean.getLotteryType().equals("40")&&!AppConfig.getInstance().getDefault_old_view())
        {
            mSubLotteryView8 = new SubLotteryFragment8();
            mSubLotteryView8.setTypeAndLiveID(animBean.getLotteryType(),mLiveUid);
            mSubLotteryView8.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment8");
        }else if((animBean.getLotteryType().equals("6")||animBean.getLotteryType().equals("11"))&&!AppConfig.getInstance().getDefault_old_view())
        {
            mSubLotteryView9= new SubLotteryFragment9();
            mSubLotteryView9.setTypeAndLiveID(animBean.getLotteryType(),mLiveUid);
            mSubLotteryView9.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment9");
        }else if((animBean.getLotteryType().equals("9")||animBean.getLotteryType().equals("14")) && !AppConfig.getInstance().getDefault_old_view())
        {
            mSubLotteryViewSc = new SubLotteryFragmentSc();
            mSubLotteryViewSc.setTypeAndLiveID(animBean.getLotteryType(),mLiveUid);
            mSubLotteryViewSc.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragmentSc");
        }else if((animBean.getLotteryType().equals("8")||animBean.getLotteryType().equals("7")||animBean.getLotteryType().equals("32")) && !AppConfig.getInstance().getDefault_old_view())
        {
            mSubLotteryViewLhc = new SubLotteryFragmentLhc();
             mSubLotteryViewLhc.setTypeAndLiveID(animBean.getLotteryType(),mLiveUid);
            mSubLotteryViewLhc.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragmentLhc");
        }else if(animBean.getLotteryType().equals("10") && !AppConfig.getInstance().getDefault_old_view())
        {
            mSubLotteryFragmentNiuniu = new SubLotteryFragmentNiuniu();
            mSubLotteryFragmentNiuniu.setTypeAndLiveID(animBean.getLotteryType(),mLiveUid);
            mSubLotteryFragmentNiuniu.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragmentNiuniu");
        }
        else {

            // This is the fallback for any type not matched above, and for every type when the old
            // view is configured.
            mSubLotteryView = new SubLotteryFragment2();
            mSubLotteryView.setTypeAndLiveID(animBean.getLotteryType(), mLiveUid);
            mSubLotteryView.showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), "SubLotteryFragment");
        }
        // The sub-dialog was added to the activity's fragment manager, not this fragment's, so
        // dismissing here leaves it open.
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRootView and mContext are set in onCreateDialog, which runs before this callback.
        btnCancel =mRootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, 1, false));
        mRecyclerView.setBackgroundColor(Color.argb(128,0,0,0));
        // Two separate drawables are used because a Drawable holds per-view state such as bounds,
        // and sharing one between the grid and the button would tie them together.
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(Color.parseColor("#80000000")); // 背景颜色，带有50%的透明度
        // setCornerRadius takes pixels, so the rounding looks smaller on denser screens.
        backgroundDrawable.setCornerRadius(30); // 圆角半径，单位是像素

        GradientDrawable backgroundDrawable2 = new GradientDrawable();
        backgroundDrawable2.setColor(Color.parseColor("#80000000")); // 背景颜色，带有50%的透明度
        backgroundDrawable2.setCornerRadius(30); // 圆角半径，单位是像素

        mRecyclerView.setBackground(backgroundDrawable);
        btnCancel.setTextColor(Color.WHITE);
        btnCancel.setBackground(backgroundDrawable2);
        // The cached list is shown right away, and loadData then refreshes it from the server.
        if (mList != null) {
            showLotteryList();
        }
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The normal dialog style with the custom theme. onCreateDialog builds the Dialog with
        // the same theme.
        setStyle(STYLE_NORMAL, getDialogStyle());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // This method sets mContext and mRootView, which onActivityCreated, onItemClick and
        // showLotteryList all rely on.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        Window window = dialog.getWindow();
        if (window != null) {
            fullScreen(window);
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            window.setAttributes(params);
        }
        // This runs after the full-screen setup so that its width, height and gravity win. It
        // sizes the window from mList as it stands when the dialog is built.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Cancels requests under the "getLotteryList" tag, so a late response is not handled after
        // this fragment is destroyed.
        HttpUtil.cancel("getLotteryList");
        super.onDestroy();
    }

    private void loadData() {
        HttpUtil.getLotteryList("live", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The first info entry is a JSON object whose "lotteryList" field holds the array
                // of games.
                JSONObject obj = JSON.parseObject(info[0]);
                LotteryBean[] arr = JSON.parseObject(obj.getString("lotteryList"), LotteryBean[].class);
                // A missing or empty array only shows a toast and leaves the previous mList and
                // grid as they were.
                if (arr == null || arr.length == 0) {
                    ToastUtils.show( WordUtil.getString(R.string.Livebroadcast_no_open));
                } else {
                    // The list object is reused when it already exists, so every holder of the
                    // static reference sees the new contents.
                    if (mList == null) {
                        mList = new ArrayList<>();
                    } else {
                        mList.clear();
                    }
                    mList.addAll(Arrays.asList(arr));
                    showLotteryList();
                }
            }
        });
    }

    private void showLotteryList() {
        // A new adapter is bound to the shared list on every call. whiteColor is set before the
        // adapter is attached.
        LotteryAdapter adapter = new LotteryAdapter(mContext, mList);
        adapter.whiteColor = true;
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // getDialog() can be null here, for example when the list arrives after the dialog is
        // gone. In that case only the adapter is set and the window is not resized.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Same height formula as setWindowAttributes, recomputed for the new row count. For
            // example, 4 games give one row: 64dp + 75dp.
            params.height = DpUtil.dp2px(64) + DpUtil.dp2px(75 * (int) Math.ceil(mList != null ? mList.size() * 1.0 / 4 : 0));
            params.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * 加载游戏列表
     */
    public static void loadLotteryList() {
        // This is the static preload, which needs no dialog and touches no views. Unlike loadData,
        // only a null array is ignored here. An empty array clears mList, and no toast is shown.
        HttpUtil.getLotteryList("live", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                JSONObject obj = JSON.parseObject(info[0]);
                LotteryBean[] arr = JSON.parseObject(obj.getString("lotteryList"), LotteryBean[].class);
                if (arr == null) {
                    return;
                }
                if (mList == null) {
                    mList = new ArrayList<>();
                } else {
                    mList.clear();
                }
                // This fills the shared list in place. Any open dialog is not re-rendered until
                // showLotteryList runs again.
                mList.addAll(Arrays.asList(arr));
            }
        });
    }
}
