/*
 * Shows a bottom-sheet lucky-draw panel with a prize wheel, the prize pool, the reset time, the
 * remaining spins and a list of tasks with progress bars. show() creates the fragment, and
 * onCreateView inflates the layout and calls main(), which wires the views and the task adapter
 * and then fetches draw data through goLuckyDraw(); onResume fetches again. Each successful fetch
 * runs init(), which fills the text views, builds the wheel on first use and loads prize icons
 * into it. Pressing the wheel runs startLuckydraw(), and showData() turns the server reply into a
 * spin. When the spin ends, the winning dialog and the new pool appear, and the shared isClicking
 * flag keeps only one draw in flight.
 */
package com.albetix.phone.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LuckyBean;
import com.albetix.phone.bean.LuckyDrawBean;
import com.albetix.phone.bean.LuckyDrawProcessListBean;
import com.albetix.phone.bean.PrizeBean;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.wheel.listener.RotateListener;
import com.albetix.phone.views.wheel.view.WheelSurfView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.decoration.LinearItemDecoration;
import me.dkzwm.widget.decoration.divider.ColorDivider;

public class LuckyDrawDialog extends BaseBottomSheetDialogFragment {

    // 防止频繁点击
    private static final long CLICK_DELAY = 800;
    /**
     * Static, so the 800 ms debounce in show() applies across all instances, not per dialog.
     */
    private static long lastClickTime;
    /**
     * Root of the inflated layout; findViewById below looks up through it, so it must be set
     * before main() runs.
     */
    View viewRoot;
    /**
     * Context for inflation, image loading and dialogs; show() sets it, and onAttach and each
     * successful fetch replace it when the fragment's own context is available.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView tvPool;
    private TextView tvResetTime;
    private TextView tvRules;
    private TextView tvRecord;
    private TextView tvTimes;
    /**
     * Latest draw state from the server; init(), the wheel listener and showData() all read it, so
     * they assume a fetch has already succeeded.
     */
    private LuckyDrawBean luckyDrawBean;
    private BaseQuickAdapter<LuckyDrawProcessListBean, BaseViewHolder> adapter;
    private FrameLayout loWheel;
    private WheelSurfView wheelSurfView;
    /**
     * Wheel segment labels, one per reward in reward order; init() clears and refills it.
     */
    private ArrayList<String> des = new ArrayList<>();
    private ArrayList<String> nums = new ArrayList<>();
    private RelativeLayout loTaskList;
    RadiusCardView loRootRadiusCardView;
    /**
     * Prize from the last draw reply; rotateEnd shows the winning dialog only when it is set.
     */
    private PrizeBean prizeBean;
    /**
     * Formatted pool amount from the last draw, held until the spin ends so the pool text changes
     * together with the result.
     */
    private String resultDrawed;
    /**
     * Rotated icon list handed to the wheel; the icon callbacks replace its entries in place, so
     * the wheel shows the loaded images on its next redraw.
     */
    private List<Bitmap> listBitmap;
    /**
     * Parses with the default locale, then reformats with grouping and at most two decimals; e.g.
     * in an English locale "1234.5" becomes "1,234.5". The regex then adds a comma after any digit
     * followed by a run of digits whose length is a multiple of six, up to a word boundary. On a
     * parse failure the input is returned unchanged.
     */
    public static String formatMoney(String money) {
        try {
            NumberFormat format = NumberFormat.getInstance();
            Number number = format.parse(money);
            DecimalFormat df = new DecimalFormat("#,##0.##");
            return df.format(number).replaceAll("(\\d)(?=(\\d{6})+\\b)", "$1,");
        } catch (ParseException e) {
            System.err.println("Invalid money format: " + money);
            return money; // return the original string if parsing fails
        }
    }
    /**
     * Fetches the draw state behind a loading dialog; on success it parses the first info entry
     * and runs init(). An empty reply or a thrown exception only clears isClicking, with the empty
     * reply also toasting the message, and leaves the views as they were.
     */
    private void goLuckyDraw() {
        HttpUtil.getLuckyDraw(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                try {
                    if (info != null && info.length > 0) {
                        luckyDrawBean = JSON.parseObject(info[0], LuckyDrawBean.class);
                        // Prefers the fragment's current context, since the one passed to show()
                        // may be stale once the fragment is attached.
                        if (getContext() != null && getContext().getResources() != null) {
                            mContext = getContext();
                        }
                        init();
                    } else {
                        isClicking = false;
                        ToastUtils.show(msg);
                    }
                } catch (Exception e) {
                    isClicking = false;
                }
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    /**
     * Fills the panel from luckyDrawBean; runs after every fetch, so the listeners are simply set
     * again each time.
     */
    private void init() {
        tvRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyDrawRulesDialog.showLuckRule(mContext, luckyDrawBean.getRule());
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyDrawRecordDialog.show(mContext);
            }
        });
        // The pool value goes through local currency conversion before formatMoney groups it.
        tvPool.setText(formatMoney(AppConfig.getInstance().exchangeLocalMoney(luckyDrawBean.getPool())));
        // The reset time is wrapped in a font tag so that Html.fromHtml colours it between the two
        // localized halves of the text.
        String text = WordUtil.getString(R.string.luckydraw_resettime_tips1) + "<font color='#c87dfa'>" + luckyDrawBean.getReset_time() + "</font>" + WordUtil.getString(R.string.luckydraw_resettime_tips2);
        tvResetTime.setText(Html.fromHtml(text));
        tvTimes.setText("" + luckyDrawBean.getLeft_times());
        // One placeholder bitmap per reward keeps the icon slots aligned with the labels until the
        // real icons arrive; no placeholders are added when mContext is null.
        List<Bitmap> mListBitmap = new ArrayList<>();
        if(luckyDrawBean != null) {
            des.clear();
            List<PrizeBean> reward = luckyDrawBean.getReward();
            // Without rewards no wheel is built, and the draw lock is released.
            if (reward == null || reward.size() == 0) {
                isClicking = false;
            } else {
                for (int i = 0; i < reward.size(); i++) {
                    PrizeBean bean = reward.get(i);
                    // Money rewards are labelled with the converted amount, with commas stripped
                    // first so the converter gets a plain number; other rewards use their name.
                    if("money".equals(bean.getItem_type())) {
                        des.add(AppConfig.getInstance().exchangeLocalMoney(bean.getItem_num().replaceAll(",", ""), true));
                    } else {
                        des.add(bean.getItem_name());
                    }
                    if(mContext != null) {
                        mListBitmap.add(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_default));
                    }
                }
                // Draws the wheel with placeholders first; each icon load below then swaps in its
                // own slot.
                onDrawPan(mListBitmap);
                for (int i = 0; i < reward.size(); i++) {
                    PrizeBean bean = reward.get(i);
                    // The captured index ties each asynchronous icon to its own segment, whatever
                    // order the loads finish in.
                    final int position = i;
                    ImgLoader.displayBitmap(mContext, bean.getItem_icon(), new ImgLoader.BitmapCallback() {
                        @Override
                        public void callback(Bitmap bitmap) {
                            if (bitmap != null) {
                                // Each icon is rotated to its segment angle, from the segment
                                // count and its index, before it replaces its slot in listBitmap;
                                // onDrawPan then only redraws, because the wheel already exists.
                                Bitmap iconBtimap = WheelSurfView.rotateBitmap(bitmap, mListBitmap.size(), position);
                                listBitmap.set(position, iconBtimap);
                                onDrawPan(mListBitmap);
                            }
                        }

                        @Override
                        public void displayFail(String errorMessage) {

                        }
                    });
                }
            }
        } else {
            isClicking = false;
        }
        // The task area is one 52dp row per task plus one extra 52dp row; e.g. 3 tasks give 4 ×
        // 52dp = 208dp before density scaling.
        FrameLayout.LayoutParams taskListParams = (FrameLayout.LayoutParams) loTaskList.getLayoutParams();
        taskListParams.height =  luckyDrawBean.getProcess_list().size() * DpUtil.dip2px(mContext, 52) + DpUtil.dip2px(mContext, 52);
        loTaskList.setLayoutParams(taskListParams);
        adapter.setNewData(luckyDrawBean.getProcess_list());
    }

    /**
     * Closes through the card's close animation; the close listener set in main() then dismisses
     * the dialog.
     */
    public void backClick(View v) {
        RadiusCardView loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.performCloseAnimation();
    }

    /**
     * Whether the latest down, move or cancel event landed on the back button; the following up
     * event reads it.
     */
    boolean isCancel = false;

    /**
     * 判断触摸点是否在 View 区域内
     *
     * @param view  要判断的 View
     * @param event 触摸事件
     * @return true 表示在 View 区域内，false 表示不在
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        if (view == null) return false;

        int[] location = new int[2];
        view.getLocationOnScreen(location);  // 获取 View 在屏幕上的位置

        float x = event.getRawX();  // 获取触摸点相对于屏幕的 X 坐标
        float y = event.getRawY();  // 获取触摸点相对于屏幕的 Y 坐标

        // Raw screen coordinates are compared with the view's on-screen bounds, edges included;
        // e.g. a 48×48 button at (20, 40) accepts x from 20 to 68 and y from 40 to 88.
        return x >= location[0] &&
                x <= location[0] + view.getWidth() &&
                y >= location[1] &&
                y <= location[1] + view.getHeight();
    }

    /**
     * Looks up within viewRoot rather than the dialog window, so it only works after onCreateView
     * has inflated the layout.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return viewRoot.findViewById(id);
    }

    public int getLayoutId() {
        return R.layout.dialog_bigluckydraw;
    }

    /**
     * Binds views, builds the task list and adapter, and only then starts the first fetch, so the
     * adapter and text views exist before init() uses them.
     */
    public void main() {
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        View backButton = findViewById(R.id.ivBack);
        // Catches releases over the back button even when another view took the earlier events.
        // Returning false for every event except a qualifying up keeps the normal touch handling
        // working.
        viewRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if (isCancel) {
                        backClick(v);
                        return true;
                    }
                }  else if(event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isTouchInsideView(backButton, event)) {
                        isCancel = true;
                    } else {
                        isCancel = false; // 不在目标 View 内
                    }
                }
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick(v);
            }
        });
        tvPool = findViewById(R.id.tvPool);
        tvResetTime = findViewById(R.id.tvResetTime);
        tvRules = findViewById(R.id.tvRules);
        tvRecord = findViewById(R.id.tvRecord);
        tvTimes = findViewById(R.id.tvTimes);
        loWheel = findViewById(R.id.loWheel);
        loTaskList = findViewById(R.id.loTaskList);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LinearItemDecoration decoration = new LinearItemDecoration.Builder(mContext)
                .marginStart(DpUtil.dip2px(mContext, 55))
                .marginEnd(DpUtil.dip2px(mContext, 65))
                .divider(new ColorDivider(ContextCompat.getColor(mContext, R.color.dividerKingSalaryLine), 1))
                .build();
        recyclerView.addItemDecoration(decoration);
        // Each task row shows a title, a description, an icon and a progress bar; current and
        // maximum values are cast to int, so fractions are cut off.
        adapter = new BaseQuickAdapter<LuckyDrawProcessListBean, BaseViewHolder>(R.layout.item_luckydrawprocesslist) {
            @Override
            public void convert(BaseViewHolder helper, LuckyDrawProcessListBean item) {
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvTips, item.getDescription());
                ProgressBar progressBar = helper.getView(R.id.progress);
                progressBar.setMax((int) item.getMaxValue());
                progressBar.setProgress((int) item.getCurValue());
                ImageView ivIcon = helper.getView(R.id.ivIcon);
                ImgLoader.display(item.getIcon(), ivIcon, R.mipmap.icon_default);
                Button btnGo  = helper.getView(R.id.btnGo);
                helper.addOnClickListener(R.id.btnGo);
                helper.addOnClickListener(R.id.loGo);
                // Any status other than "completed", including null, leaves the button enabled
                // with the go-to-complete text.
                if(!"completed".equals(item.getStatus())) {
                    btnGo.setText(WordUtil.getString(R.string.go_to_complete));
                    btnGo.setEnabled(true);
                } else {
                    btnGo.setText(WordUtil.getString(R.string.already_finished));
                    btnGo.setEnabled(false);
                }
            }
        };
        // Both the button and its container report child clicks here, and both lead to the same
        // action.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LuckyDrawProcessListBean item = LuckyDrawDialog.this.adapter.getItem(position);
                // The check-in link first calls the bonus endpoint; any other link goes straight
                // to the scheme router.
                if("checkin://".equals(item.getBtn_jump())) {
                    onCheckInRequest(item);
                } else {
                    ActivityUtils.startIntentFromScheme(mContext, 0, item.getBtn_jump(), item.getTitle());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        goLuckyDraw();
    }

    /**
     * Ignores calls made within 800 ms of the last accepted one. The context must be an
     * AbsActivity, whose fragment manager hosts the dialog; any other context fails the cast.
     */
    public static void show(Context mContext) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = nowTime;
        LuckyDrawDialog dialog = new LuckyDrawDialog();
        dialog.mContext = mContext;
        dialog.show(((AbsActivity) mContext).getSupportFragmentManager(), "LuckyDrawDialog");
    }

    /**
     * Claims the check-in bonus and toasts the server message, then opens the item's link only on
     * code 0; other codes go to the failure handler with the code and message.
     */
    private void onCheckInRequest(LuckyDrawProcessListBean item) {
        HttpUtil.getBonus(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtils.show(msg);
                if (code == 0) {
                    ActivityUtils.startIntentFromScheme(mContext, 0, item.getBtn_jump(), item.getTitle());
                } else {
                    ActivityUtils.startFailedIntentFromCode(mContext, code, msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    /**
     * Builds the wheel only on the first call, from the current labels, the rotated icons and the
     * reward count, with at least 5 turns per spin and the ring image. Later calls only invalidate
     * the wheel and its pan so that swapped icons appear, so reward changes from later fetches do
     * not rebuild the segments.
     */
    private void onDrawPan(List<Bitmap> listBitmap) {
        if (wheelSurfView == null) {
            String[] des = this.des.toArray(new String[this.des.size()]);
            this.listBitmap = WheelSurfView.rotateBitmaps(listBitmap);
            WheelSurfView.Builder builder = new WheelSurfView.Builder();
            WheelSurfView.Builder config = builder.setmNums(nums.toArray(new String[nums.size()]))
                    .setmDeses(des)
                    .setmMinTimes(5)
                    .setmIcons(this.listBitmap)
                    .setmMainImgRes(R.mipmap.bg_yuanhuan)
                    .setmType(1)
                    .setmTypeNum(luckyDrawBean.getReward().size())
                    .build();
            if (getContext() != null && getContext().getResources() != null) {
                wheelSurfView = new WheelSurfView(getContext());
            } else {
                wheelSurfView = new WheelSurfView(mContext);
            }
            wheelSurfView.setConfig(config);
            wheelSurfView.setRotateListener(new RotateListener() {
                @Override
                public void rotating(ValueAnimator valueAnimator) {
                }

                @Override
                public void rotateBefore(ImageView goImg) {
                    // A press with no spins left only toasts the count; otherwise the server draw
                    // starts, and the spin itself begins in showData() once the reply arrives.
                    if (luckyDrawBean.getLeft_times() != 0) {
                        startLuckydraw();
                    } else {
                        ToastUtils.show(WordUtil.getString(R.string.luckydraw_times) + " " + luckyDrawBean.getLeft_times());
                    }
                }

                @Override
                public void rotateEnd(int position, String des) {
                    // The winning dialog gets the prize from the reply plus the name of the reward
                    // with the same id in the loaded list; if no id matches, a new blank PrizeBean
                    // supplies the name.
                    if (prizeBean != null) {
                        List<PrizeBean> reward = luckyDrawBean.getReward();
                        PrizeBean prizeBeanShownot = new PrizeBean();
                        if (reward != null) {
                            for (int i = 0; i < reward.size(); i++) {
                                if (TextUtils.equals(reward.get(i).getId(), prizeBean.getId())) {
                                    prizeBeanShownot = reward.get(i);
                                    break;
                                }
                            }
                        }
                        LuckyDrawWinningDialog.show(mContext, prizeBean, prizeBeanShownot.getItem_name());
                    }
                    if(!TextUtils.isEmpty(resultDrawed)) {
                        tvPool.setText(resultDrawed);
                    }
                    // The draw lock is released only after the spin finishes, so no new draw can
                    // start mid-spin.
                    isClicking = false;
                }
            });
            loWheel.addView(wheelSurfView);
        } else {
            wheelSurfView.invalidate();
            if (wheelSurfView.getmWheelSurfPanView() != null) {
                wheelSurfView.getmWheelSurfPanView().invalidate();
            }
        }
    }

    /**
     * Stores the new pool text for rotateEnd, updates the spin count, finds the won reward by id
     * in the loaded list and spins the wheel. The target is the reward count minus (matching index
     * minus one), with position left at 0 when no id matches; e.g. 8 rewards and a match at index
     * 3 give position 2 and startRotate(6).
     */
    private void showData(LuckyBean bean) {
        if(bean != null) {
            resultDrawed = formatMoney(
                    AppConfig.getInstance().exchangeLocalMoney(bean.getLuckydraw_money_pool()));
            tvTimes.setText(bean.getLeft_times());
            String id = bean.getReward().getId();
            int position = 0;
            List<PrizeBean> reward = luckyDrawBean.getReward();
            for (int i = 0; i < reward.size(); i++) {
                if(TextUtils.equals(id, reward.get(i).getId())) {
                    position = i - 1;
                    break;
                }
            }
            wheelSurfView.startRotate((reward.size() - position));
        }
    }
    /**
     * True from the start of a draw request until the spin ends or the request fails;
     * startLuckydraw returns early while it is set.
     */
    private boolean isClicking = false;
    private void startLuckydraw() {
        if (isClicking) {
            return;
        }
        isClicking = true;
        // Only code 0 with a non-empty info array leads to a spin; any other reply releases the
        // lock and toasts its message when there is one.
        HttpUtil.doLuckyDraw(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }
            @Override
            public boolean showLoadingDialog() {
                return true;
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0 && code == 0) {
                    LuckyBean bean = JSON.parseObject(info[0], LuckyBean.class);
                    prizeBean = bean.getReward();
                    showData(bean);
                }  else {
                    isClicking = false;
                    if(!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                }
            }
            @Override
            public void onError() {
                super.onError();
                // A failed request releases the lock so the wheel can be pressed again.
                isClicking = false;
            }
        });
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the attached context for later use by the loaders and dialogs.
        if (context != null && context.getResources() != null) {
            mContext = context;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's bottom-sheet style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, because the dialog hosts the view.
        viewRoot = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        // Posted so that it runs after the view is attached, when the dialog's bottom-sheet
        // container exists; the sheet then peeks at 706dp.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));
                behavior.setPeekHeight(DpUtil.dip2px(mContext, 706));
            }
        });
        // main() runs before the view is returned, so every lookup is made against the freshly
        // inflated root.
        main();
        return viewRoot;
    }

    @Override
    public void onResume() {
        // Refetches on every resume, so spin counts and task progress reflect work done on other
        // screens; together with the fetch in main(), the first show fetches twice.
        super.onResume();
        goLuckyDraw();
    }
}
