/*
 * Runs a full-screen pattern-lock screen in one of three modes. Setting a new pattern, checking
 * the stored one, and updating it (verify the old pattern, then set a new one) are chosen through
 * an intent extra by the static start methods. Those methods read per-user flags in SpUtil keyed
 * by "setLock" and "isFirstMine" plus the user id, and they skip launching while the static
 * isActivityShowing flag is set between onCreate and onDestroy. A completed pattern goes through
 * isPatternOk to PatternHelper and updates the message, and clearing the pattern calls
 * finishIfNeeded, which writes the flags and then finishes or logs out. The lock icon gets a pulse
 * animation and a looping ripple background drawn by a ValueAnimator.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.view.PatternIndicatorView;
import com.albetix.phone.view.PatternLockerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 手势锁
 */
public class PatternLockActivity extends AbsActivity {

    //设置模式，检查模式，更新模式
    private static final String EXTRA_MODE = "extra_mode";
    /**
     * Mode values travel in the intent under EXTRA_MODE and are read back once in main; a missing
     * extra falls back to MODE_SETTING.
     */
    public static final int MODE_SETTING = 0;
    public static final int MODE_CHECKING = 1;
    public static final int MODE_UPDATE = 2;

    /**
     * Set only in main; every branch in setupViews, finishIfNeeded, isPatternOk, onKeyDown and
     * updateUIForCurrentMode depends on it.
     */
    protected int currentMode;
    /**
     * Only read in MODE_UPDATE; finishIfNeeded moves it from 0 to 1 after the old pattern passes,
     * and nothing in this class moves it back once set.
     */
    protected int updateStep = 0; // 更新步骤：0-验证旧密码，1-设置新密码

    protected PatternLockerView patternLockerView; // 手势控件
    protected PatternIndicatorView patternIndicatorView;// 指示条
    protected PatternHelper patternHelper;
    protected TextView textMsg,tvAction;
    protected ImageView lockIcon; // 锁图标
    /**
     * Holds the newest ripple animator so a later setupLockIconAnimation run and onDestroy can
     * cancel it.
     */
    private android.animation.ValueAnimator lockIconAnimator; // 锁图标动画
    protected View securityGridView; // 安全宫格视图

    // 界面是否正在显示，防止重复打开
    private static boolean isActivityShowing = false;

    /**
     * Opens the setting screen when the current user has no "isFirstMine" entry or it is true. It
     * silently returns on a null context, while the lock screen is already showing, or when the
     * config, user or user id is missing, and it swallows any exception.
     */
    public static void checkIfNeedSetting(Context context) {
        try {
            if (context == null || isActivityShowing) return;
            AppConfig appConfig = AppConfig.getInstance();
            if (appConfig == null) return;
            UserBean userBean = appConfig.getUserBean();
            if (userBean == null) return;
            String userId = "";
            try {
                userId = userBean.getId();
            } catch (Exception e) {
                // On failure userId stays empty, so the isEmpty check below returns without
                // launching.
                e.getMessage();
            }
            if (TextUtils.isEmpty(userId)) return;
            // Default true means a user with no stored entry is treated as never having been
            // prompted.
            boolean isFirstMine = SpUtil.getInstance().getBooleanValue("isFirstMine" + userId, true);
            if (isFirstMine) {
                startSetting(context);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Called from onCreate; sticky immersive mode hides the status and navigation bars, and they
     * reappear only briefly after a swipe.
     */
    private void hideSystemUI() {
        // 设置全屏沉浸效果
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);// 立即隐藏，用户手势后临时显示
    }

    public static void startChecking(Context context) {
        if (isActivityShowing) return;
        // Launches the checking screen only when this user's "setLock" flag is true, and the
        // default is false; otherwise nothing opens.
        boolean isSetLock = SpUtil.getInstance().getBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false);
        if (isSetLock) {
            Intent intent = new Intent(context, PatternLockActivity.class);
            intent.putExtra(EXTRA_MODE, MODE_CHECKING);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the setting screen whatever the stored flags say; only the isActivityShowing guard can
     * stop it.
     */
    public static void startSetting(Context context) {
        if (isActivityShowing) return;
        Intent intent = new Intent(context, PatternLockActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_SETTING);
        context.startActivity(intent);
    }

    /**
     * Falls back to MODE_SETTING when no lock is recorded, so there is no old pattern to verify.
     */
    public static void startUpdate(Context context) {
        if (isActivityShowing) return;
        String userId = AppConfig.getInstance().getUserBean().getId();
        boolean isSetLock = SpUtil.getInstance().getBooleanValue("setLock" + userId, false);
        Intent intent = new Intent(context, PatternLockActivity.class);
        if (isSetLock) {
            intent.putExtra(EXTRA_MODE, MODE_UPDATE);
        } else {
            intent.putExtra(EXTRA_MODE, MODE_SETTING);
        }
        context.startActivity(intent);
    }

    /**
     * Runs when the pattern is cleared, after onComplete has already validated it. In update mode
     * a passing step 0 advances to step 1, and step 1 finishes once the helper reports finished.
     * In the other modes nothing happens until the helper reports finished. Then setting stores
     * the flags and returns RESULT_OK, checking finishes on success, and checking logs the user
     * out on failure.
     */
    public void finishIfNeeded() {
        if (currentMode == MODE_UPDATE) {
            if (patternHelper.isOk()) {
                if (updateStep == 0) {
                    // 验证旧密码成功，进入设置新密码步骤
                    updateStep = 1;
                    // 更新UI提示，让用户设置新密码
                    textMsg.setText(R.string.activity_patternsettings_title);
                    // Passing null with no error clears the indicator so the new-pattern step
                    // starts from an empty indicator.
                    patternIndicatorView.updateState(null, false); // 重置指示器
                } else if (updateStep == 1) {
                    // 设置新密码成功，完成更新
                    if (patternHelper.isFinish()) {
                        finish();
                    }
                }
            }
        } else {
            if (patternHelper.isFinish()) {
                if (currentMode == MODE_SETTING) {
                    // Marks the lock as set and the first-time prompt as done, so startChecking
                    // will open this screen later and checkIfNeedSetting will not.
                    SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), true);
                    SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), false);
                    setResult(RESULT_OK);
                    finish();

                } else if (currentMode == MODE_CHECKING && patternHelper.isOk()) {
                    // A correct check also clears the application-wide firstEnterAPP flag.
                    finish();
                    MyApplicationAssistant.getInstance().firstEnterAPP = false;
                }else if (currentMode == MODE_CHECKING && !patternHelper.isOk()){
                    // A finished but failed check removes the lock and re-arms the first-time
                    // prompt before logging out, so the next login goes through setting again.
                    SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false);
                    SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true);
                    logout();
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pattern_lock;
    }


    /**
     * In checking mode the action (labelled with the forget-password string) removes the lock,
     * re-arms the prompt and logs out. In setting mode it marks the prompt as done, so
     * checkIfNeedSetting will not reopen it, and finishes without setting a result. In update mode
     * it does nothing, and the button is hidden there.
     */
    public void handleActionClick() {
        if (currentMode == MODE_CHECKING) {
            SpUtil.getInstance().setBooleanValue("setLock" + AppConfig.getInstance().getUserBean().getId(), false);
            SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true);
            logout();
        } else if (currentMode == MODE_SETTING) {
            // 稍后设置，主动关闭锁定界面
            SpUtil.getInstance().setBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), false);
            finish();
        }
    }

    /**
     * Must run before any pattern is completed, because isPatternOk and finishIfNeeded dereference
     * patternHelper.
     */
    public void initPatternHelper() {
        this.patternHelper = new PatternHelper(getApplicationContext());
    }

    /**
     * 根据当前要显示的目标状态，确认图案是否正确
     */
    public boolean isPatternOk(List<Integer> hitList) {
        // Picks the helper's validation for the mode: update step 0 checks against the stored
        // pattern, and update step 1 reuses the setting rules. The result is whatever isOk reports
        // afterwards.
        switch (currentMode) {
            case MODE_SETTING:
                patternHelper.validateForSetting(hitList);
                break;
            case MODE_CHECKING:
                patternHelper.validateForChecking(hitList);
                break;
            case MODE_UPDATE:
                if (updateStep == 0) {
                    // 更新步骤0：验证当前（旧）密码
                    patternHelper.validateForUpdate(hitList);
                } else {
                    // 更新步骤1：设置新密码
                    patternHelper.validateForSetting(hitList);
                }
                break;
            // An unknown mode validates nothing, so the returned isOk is the helper's previous
            // state.
            default:
                break;
        }
        return patternHelper.isOk();
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Finishing and redirecting to login happen only inside the callback, once clearLoginInfo
        // reports back.
        AppConfig.getInstance().clearLoginInfo(mContext, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean aBoolean) {
                MobclickAgent.onProfileSignOff();
                LoginActivity.forward();
                MyApplicationAssistant.getInstance().firstEnterAPP = false;
                finish();
            }
        });
    }

    /*****************************一开始执行方法*********************************/
    /**
     * 主流程
     */
    @Override
    public void main() {
        // The mode must be read before setupViews and updateUIForCurrentMode, which branch on it.
        // updateUIForCurrentMode runs after setupViews, so its texts replace the ones setupViews
        // sets.
        currentMode = getIntent().getIntExtra(EXTRA_MODE, MODE_SETTING);
        setupViews();
        setupListeners();
        initPatternHelper();
        updateUIForCurrentMode(); // 更新UI以适应当前模式
        setupLockIconAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
        // Set after super.onCreate; the static start methods check it so a second launch is
        // ignored while this screen exists.
        isActivityShowing = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the update listener from replacing lockIcon's background after the
        // activity is gone.
        if (lockIconAnimator != null) {
            lockIconAnimator.cancel();
            lockIconAnimator = null;
        }
        // Cleared here so the start methods can open the screen again.
        isActivityShowing = false;
    }


    /**
     * 当模式为MODE_CHECKING或MODE_UPDATE时，屏蔽BACK按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed in checking and update modes, so the user cannot leave without a
        // pattern or the action button. In setting mode it reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentMode == MODE_CHECKING) {
                // 确保返回键不会被处理
                return true;
            } else if (currentMode == MODE_UPDATE) {
                // 确保返回键不会被处理
                return true;
            }

            if (currentMode == MODE_UPDATE) {
                if (updateStep == 1) {
                    // 如果在设置新密码阶段，返回到验证旧密码阶段
                    updateStep = 0;
                    updateUIForCurrentMode();
                    return true; // 表示键无后续操作，后续不会去调用onBackPressed
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 为激活的锁图标添加轻微的跳动动画
        if (lockIcon != null && lockIcon.getAnimation() == null) {
            // The getAnimation null check avoids starting a second pulse each time the activity
            // resumes.
            lockIcon.setActivated(true); // 激活状态，触发背景变化

            // 创建简单的跳动动画
            Animation pulse = AnimationUtils.loadAnimation(this, R.anim.lock_icon_pulse);
            pulse.setInterpolator(new AccelerateDecelerateInterpolator());
            pulse.setRepeatCount(Animation.INFINITE);
            // Infinite repeats in REVERSE mode make the pulse grow and shrink back continuously
            // instead of jumping to its start.
            pulse.setRepeatMode(Animation.REVERSE);
            lockIcon.startAnimation(pulse);
        }
    }

    /**
     * 手势监听
     */
    public void setupListeners() {
        // Only clear and complete events are handled. Completion validates and updates the views,
        // and clearing decides whether to finish.
        patternLockerView.setOnPatternChangedListener(new PatternLockerView.OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView lockerView) {

            }

            @Override
            public void onChange(PatternLockerView lockerView, List<Integer> hitList) {

            }

            @Override
            public void onClear(PatternLockerView lockerView) {
                // 当图案清除时调用
                finishIfNeeded();
            }

            // The error flag passed to the locker and the indicator is the inverse of the
            // validation result, so both turn to their error look together.
            @Override
            public void onComplete(PatternLockerView lockerView, List<Integer> hitList) {
                // 当图案完成时调用
                boolean isOk = isPatternOk(hitList);
                // 更新视图的错误状态
                lockerView.updateStatus(!isOk);
                // 更新正确错误程度，指示器会改变颜色
                patternIndicatorView.updateState(hitList, !isOk);
                updateMsg();
                // 如果验证成功，且当前是更新模式的验证旧密码步骤，显示关闭手势锁按钮
                if (isOk && currentMode == MODE_UPDATE && updateStep == 0) {
                    // Shown only after the old pattern passes in update step 0. Tapping it sets
                    // "setLock" to false for a non-null user id, returns RESULT_OK and finishes
                    // without a new pattern.
                    TextView tvCloseLock = findViewById(R.id.tvCloseLock);
                    tvCloseLock.setVisibility(View.VISIBLE);
                    tvCloseLock.setOnClickListener(v -> {
                        String userID = AppConfig.getInstance().getUserBean().getId();
                        if (userID != null) {
                            SpUtil.getInstance().setBooleanValue("setLock" + userID, false);
                        }
                        setResult(RESULT_OK);
                        finish();
                    });
                }
            }
        });

        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleActionClick();
            }
        });
    }

    /**
     * 设置锁图标动画效果
     */
    public void setupLockIconAnimation() {
        // Runs from both setupViews and main. Each run posts its work until after layout, so
        // lockIcon's width and height are real values rather than zero.
        if (lockIcon != null) {
            // 定义常量，提高代码可读性和维护性
            final float BORDER_WIDTH = 4; // 边框宽度(dp)
            final float MAX_BLUR_RADIUS = 15; // 最大模糊半径(dp)
            final int PADDING = 40; // 边框与中心的间距(dp)
            final double MAX_SIZE_RATIO = 0.7; // 最大尺寸比例
            final int CENTER_SHAPE_COLOR = Color.TRANSPARENT; // 透明
            final int BORDER_COLOR = Color.parseColor("#407bff"); // 蓝色边框

            // 获取屏幕密度
            float density = getResources().getDisplayMetrics().density;

            // 在视图布局完成后设置动画
            lockIcon.post(() -> {
                // 获取锁图标尺寸
                int width = lockIcon.getWidth() - DpUtil.dp2px(PADDING);
                int height = lockIcon.getHeight() - DpUtil.dp2px(PADDING);

                // 设置默认背景
                lockIcon.setBackground(getResources().getDrawable(R.drawable.bg_lock_icon_default));

                // 计算起始和结束尺寸，影响动画效果
                final int minSize = Math.min(width, height);
                // For example, a 200 px icon at density 2 loses 80 px of padding, giving minSize
                // 120 and maxSize 72.
                final int maxSize = (int) (minSize * 0.6f); // 基准尺寸为最小尺寸的60%

                // 创建属性动画，按照1400ms+600ms的时序
                android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f);
                // Because this method runs twice, cancelling the earlier animator keeps a single
                // loop driving the background.
                if (lockIconAnimator != null) {
                    lockIconAnimator.cancel();
                }
                lockIconAnimator = animator;
                // One 2000 ms cycle: the first 70 percent (1400 ms) grows and fades the ring, and
                // the last 30 percent (600 ms) shrinks it back while invisible.
                animator.setDuration(2000); // 总时长2000ms
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setRepeatCount(android.animation.ValueAnimator.INFINITE); // 无限循环

                animator.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();

                    // 创建中心形状 (保持透明但存在)
                    ShapeDrawable centerDrawable = new ShapeDrawable(new OvalShape());
                    centerDrawable.getPaint().setColor(CENTER_SHAPE_COLOR);

                    // 创建边框形状
                    ShapeDrawable borderDrawable = new ShapeDrawable(new OvalShape());
                    Paint paint = borderDrawable.getPaint();

                    // 设置边框颜色和样式
                    paint.setColor(BORDER_COLOR);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(BORDER_WIDTH * density);

                    // 计算缩放比例和透明度
                    float scale;
                    float alpha;

                    // For example, value 0.35 gives progress 0.5, alpha 0.35 and scale 0.75. Value
                    // 0.85 gives scale 1.2 minus 0.5 times 0.9, which is 0.75, with alpha 0.
                    if (value <= 0.7f) {
                        // 前70%时间（约1400ms）：从0.3放大到1.2并淡出
                        float progress1 = value / 0.7f;
                        alpha = (1f - progress1) * 0.7f; // 从0.7渐变为0
                        scale = progress1 * 0.90000004f + 0.3f; // 从0.3放大到1.2
                    } else {
                        // 后30%时间（约600ms）：从1.2缩小回0.3，保持透明
                        scale = 1.2f - (value - 0.7f) / 0.3f * 0.90000004f;
                        alpha = 0f;
                    }

                    // 设置透明度
                    paint.setAlpha((int) (alpha * 255));

                    // 添加模糊效果
                    float maxBlurRadius = MAX_BLUR_RADIUS * density;
                    // At density 2 with minSize 120 the cap is min(30, 20), which is 20 px. It
                    // peaks at value 0.7 and is scaled down to zero at both ends of the cycle.
                    float blurRadius = Math.min(maxBlurRadius, minSize / 6f);
                    float blurProgress = value <= 0.7f ? value / 0.7f :
                            1f - ((value - 0.7f) / 0.3f);

                    try {
                        blurRadius *= blurProgress;
                        // 应用模糊效果
                        if (blurRadius > 0.1f) {
                            // Radii of 0.1 px or less are skipped, which avoids creating a filter
                            // at the start of each cycle where the progress is zero.
                            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                        }
                    } catch (Exception e) {
                    }

                    // 计算形状大小
                    int shapeSize = (int) (maxSize * scale);

                    // 确保形状不会太大
                    shapeSize = Math.min(shapeSize, (int) (minSize * MAX_SIZE_RATIO));

                    // 计算位移量，使两个形状居中对齐
                    int shapeOffset = (shapeSize - maxSize) / 2;

                    // 创建图层列表，结合中心形状和边框
                    android.graphics.drawable.Drawable[] layers =
                            new android.graphics.drawable.Drawable[]{centerDrawable, borderDrawable};
                    // With maxSize 72 and minSize 120, scale 1.2 gives 86, capped to 84, so the
                    // offset is 6 and the border layer grows 6 px past the view on each side.
                    // Scale 0.3 gives 21 and an offset of -25, so the ring is inset 25 px.
                    android.graphics.drawable.LayerDrawable layerDrawable =
                            new android.graphics.drawable.LayerDrawable(layers);

                    // 设置边框图层尺寸和位置 - 确保居中
                    layerDrawable.setLayerInset(1,
                            -shapeOffset,  // left
                            -shapeOffset,  // top
                            -shapeOffset,  // right
                            -shapeOffset); // bottom

                    // 应用背景
                    lockIcon.setBackground(layerDrawable);
                });

                // 启动动画
                animator.start();
            });
        }
    }

    /**
     * 初始化界面中view
     */
    public void setupViews() {
        // Views are bound here, so every other method that touches them must run after this one.
        patternIndicatorView = (PatternIndicatorView) findViewById(R.id.patternIndicatorView);
        patternLockerView = (PatternLockerView) findViewById(R.id.patternLockerView);
        textMsg = (TextView) findViewById(R.id.textMsg);
        tvAction = (TextView) findViewById(R.id.tvAction);
        lockIcon = (ImageView) findViewById(R.id.lockIcon);
        securityGridView = findViewById(R.id.securityGridView);

        // 获取布局中的视图
        ImageButton btnBack = findViewById(R.id.btnBack);
        TextView tvCloseLock = findViewById(R.id.tvCloseLock); // 关闭手势锁按钮
        View securityTipPanel = findViewById(R.id.securityTipPanel); // 安全提示面板

        // 获取sizeCalculator视图用于尺寸计算
        View sizeCalculator = findViewById(R.id.sizeCalculator);

        // 确保尺寸计算在布局完成后进行
        sizeCalculator.post(() -> {
            // 获取sizeCalculator的宽高
            int width = sizeCalculator.getWidth();
            // Posted so the size is read after layout. For example, 1080 by 900 makes the locker
            // view a 900 by 900 square.
            int height = sizeCalculator.getHeight();

            // 计算合适的尺寸（取宽高中较小的一个）
            int patternSize = Math.min(width, height);

            // 获取RelativeLayout的LayoutParams
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) patternLockerView.getLayoutParams();

            // 设置宽高
            params.width = patternSize;
            params.height = patternSize;

            // 应用新的参数
            patternLockerView.setLayoutParams(params);
        });

        // 设置动画效果
        setupLockIconAnimation();

        // 默认隐藏所有可选按钮和面板
        btnBack.setVisibility(View.GONE);
        // Everything optional starts hidden, and each mode below turns on only what it needs.
        tvCloseLock.setVisibility(View.GONE);
        securityTipPanel.setVisibility(View.GONE);

        // btnBack finishes without a result in setting and update modes. The textMsg values set in
        // these branches are replaced by updateUIForCurrentMode, which main calls next.
        if (currentMode == MODE_SETTING) {
            // 设置模式：显示锁图标、返回按钮和安全提示
            lockIcon.setImageResource(R.drawable.ic_lock);
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(v -> {
                finish();
            });
            securityTipPanel.setVisibility(View.VISIBLE);
            textMsg.setText(R.string.activity_patternsettings_pattern);

        } else if (currentMode == MODE_CHECKING) {
            // 验证模式：显示锁图标，不显示安全提示
            lockIcon.setImageResource(R.drawable.ic_lock);
            textMsg.setText(R.string.activity_patternlock_verify);
            btnBack.setVisibility(View.GONE);
            securityTipPanel.setVisibility(View.GONE);

        } else if (currentMode == MODE_UPDATE) {
            // 更新模式：显示锁图标和返回按钮，根据步骤显示不同文本
            lockIcon.setImageResource(R.drawable.ic_lock);
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(v -> {
                finish();
            });
            securityTipPanel.setVisibility(View.VISIBLE);

            // 根据更新步骤设置提示
            if (updateStep == 0) {
                // 步骤0：验证旧密码
                textMsg.setText(R.string.activity_patternlock_verify_old);
            } else {
                // 步骤1：设置新密码
                textMsg.setText(R.string.activity_patternlock_set_new);
            }
        }
    }

    /**
     * 根据patternHelper的msg及当前状态更新界面
     */
    public void updateMsg() {
        // Message and colour come from the most recent validation: the primary colour when it
        // passed and the accent colour when it failed.
        textMsg.setText(patternHelper.getMessage());
        textMsg.setTextColor(patternHelper.isOk() ? ContextCompat.getColor(this, R.color.colorPrimary) : ContextCompat.getColor(this, R.color.colorAccent));
    }

    /**
     * 根据当前模式更新UI
     */
    public void updateUIForCurrentMode() {
        // There is no default case, so an unknown mode leaves textMsg and tvAction as setupViews
        // left them.
        switch (currentMode) {
            case MODE_SETTING:
                textMsg.setText(R.string.activity_patternsettings_pattern);
                tvAction.setText(R.string.ignore);
                boolean isFirstMine = SpUtil.getInstance().getBooleanValue("isFirstMine" + AppConfig.getInstance().getUserBean().getId(), true);
                // The skip action is offered only while the first-time prompt is still armed, so
                // opening this screen later from startUpdate without a lock shows no skip button.
                tvAction.setVisibility(isFirstMine ? View.VISIBLE : View.GONE);
                break;
            case MODE_CHECKING:
                textMsg.setText(R.string.activity_patternsettings_verify);
                tvAction.setText(R.string.find_pwd_forget);
                tvAction.setVisibility(View.VISIBLE);
                break;
            case MODE_UPDATE:
                textMsg.setText(R.string.activity_patternsettings_verify);
                tvAction.setVisibility(View.GONE);
                break;
        }
    }
}
