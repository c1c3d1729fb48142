/*
 * A floating control that sits over a page: a main round button that expands or collapses a row of
 * action icons, and the whole control can be dragged. Expanding and collapsing use fade and
 * rotation animations, and the row collapses by itself 3 seconds after the last interaction.
 * onTouchEvent moves the view inside its parent and tells a drag (a step of at least 4 px) from a
 * tap. On release, setViewSidePosition snaps the view to the nearer left or right screen edge,
 * allowing for display cutout or system-window insets. Taps on the action icons go to the listener
 * given to setOnClickEvent, and the shared flags isShowed and isClick keep toggles from
 * overlapping. The context must be an Activity, because it is cast to one for metrics, window and
 * insets.
 */
package com.albetix.phone.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AttachWebViewButton extends LinearLayout implements View.OnClickListener {

    private ImageView floatingActionButton;
    private Context mContext;
    /**
     * Edge gap; it starts as 2 and init multiplies it by the screen density, so a density of 3.0
     * gives 6.
     */
    private int margin = 2;
    private float density = 0;
    /**
     * Right-hand drag limit in pixels, recomputed on every ACTION_MOVE from the parent's current
     * width.
     */
    private int mRootMeasuredWidth;

    private LinearLayout llBtnLayout;
    private ImageView imgBtnRotationScreen;
    private ImageView imgBtnBackHome;
    private ImageView imgForwardExchange;
    private ImageView imgForwardCharge;
    private ImageView imgContact;
    /**
     * Last of ACTION_DOWN or ACTION_MOVE seen, so ACTION_UP can recognise a press with no move at
     * all as a tap.
     */
    private int lastAction = 0;

    /**
     * Setting GONE removes the icon from layout, so the row's measured width shrinks and
     * right-edge snapping uses the narrower width.
     */
    public void hidenBackHomeButton() {
        if (imgBtnBackHome != null) {
            imgBtnBackHome.setVisibility(GONE);
        }
    }

    /**
     * Changes only the icon image; taps still reach the listener with the same view id.
     */
    public void rotationTorefrshScreen() {
        if (imgBtnRotationScreen != null) {
            imgBtnRotationScreen.setImageResource(R.mipmap.ic_withdraw_refresh);
        }
    }


    /**
     * Receives taps on the action icons, both from onClick and from the hit test in onTouchEvent's
     * ACTION_UP.
     */
    public void setOnClickEvent(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * The default does nothing, so icon taps before setOnClickEvent is called are ignored.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * True while a toggle animation is running; toggleViewAim returns early while it is set, so
     * taps during the 200 ms fade are dropped.
     */
    boolean isClick = false;
    /**
     * Whether the row is expanded or expanding; it is set when an animation starts, not when it
     * ends.
     */
    boolean isShowed = false;

    /**
     * Records an analytics event whose label tells closing from expanding, then animates. Only
     * expanding arms the 3000 ms auto-collapse, and it removes any pending run first so just one
     * is queued.
     */
    private void toggleView() {
        if (isShowed == true) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_floatbutton_click", new HashMap() {{
                put("event_detail", "关闭");
            }});
            toggleViewAim(false);
        } else {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_floatbutton_click", new HashMap() {{
                put("event_detail", "展开");
            }});
            toggleViewAim(true);
            mHandler.removeCallbacks(delayRunnabale);
            mHandler.postDelayed(delayRunnabale, 3000);
        }
    }

    /**
     * Bound to the main looper so the delayed collapse runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Auto-collapse; every interaction reposts it, so the row closes 3000 ms after the last touch.
     */
    private Runnable delayRunnabale = new Runnable() {
        @Override
        public void run() {
            toggleViewAim(false);
        }
    };

    /**
     * 展开关闭动画
     */
    private void toggleViewAim(final boolean isShow) {
        if (isClick == true) {
            return;
        }
        isClick = true;
        // Set before the animations so the 120 ms runnable below sees a reopen that happens in the
        // meantime.
        isShowed = isShow;
        float startAlpha = 1.0f;
        float endAlpha = 0.0f;
        if (isShow) {
            startAlpha = 0.0f;
            endAlpha = 1.0f;
        }

        // Opening makes the row visible at alpha 0 so the fade has something to show, and brings
        // the main button to full opacity in 20 ms.
        if (isShow) {
            llBtnLayout.setAlpha(0.0f);
            llBtnLayout.setVisibility(VISIBLE);
            floatingActionButton.setAlpha(0.0f);
            ObjectAnimator objectAnimatorFloat = ObjectAnimator.ofFloat(floatingActionButton, "alpha", 0.0f, 1.0f);
            objectAnimatorFloat.setDuration(20);
            objectAnimatorFloat.start();
        }
        ObjectAnimator objectAnimatorTran = null;
        // Rotates from the current angle, so reversing mid-rotation continues smoothly; -180 means
        // open and 0 means closed.
        if (isShow) {
            objectAnimatorTran = ObjectAnimator.ofFloat(floatingActionButton, "rotation", floatingActionButton.getRotation(), -180);
        } else {
            objectAnimatorTran = ObjectAnimator.ofFloat(floatingActionButton, "rotation", floatingActionButton.getRotation(), 0);
        }
        objectAnimatorTran.setDuration(300);
        objectAnimatorTran.start();


        final ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(llBtnLayout, "alpha", startAlpha, endAlpha);
        objectAnimatorAlpha.setDuration(200);
        objectAnimatorAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Closing first makes the row INVISIBLE, which keeps its space. After 120 ms,
                // unless the row was reopened, it fades the button to 0, sets the row to GONE,
                // puts the button back at its recorded X, and snaps with the short non-animated
                // path.
                if (isShow == false) {
                    llBtnLayout.setVisibility(INVISIBLE);
                    llBtnLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowed) {
                                return;
                            }
                            float pointX = floatingActionButton.getX();
                            ObjectAnimator objectAnimatorFloat = ObjectAnimator.ofFloat(floatingActionButton, "alpha", 0.8f, 0.0f);
                            objectAnimatorFloat.setDuration(5);
                            objectAnimatorFloat.start();
                            llBtnLayout.setVisibility(GONE);
                            floatingActionButton.setX(pointX);
                            setViewSidePosition(false);
                        }
                    }, 120);
                }
                // Snaps after every toggle because the view's width changes with the row's
                // visibility, which moves the right-edge target.
                setViewSidePosition();
                // Cleared only when the fade ends, so the guard lasts about 200 ms.
                isClick = false;
            }
        });
        objectAnimatorAlpha.start();
        if (isShow == false) {
            mHandler.sendEmptyMessage(0);
        }
    }

    public AttachWebViewButton(Context context) {
        this(context, null);
    }

    public AttachWebViewButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachWebViewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化
        init(context);
    }

    /**
     * The cast throws ClassCastException if the view is built with a non-Activity context.
     */
    private void init(Context context) {
        // 保存上下文环境
        mContext = context;
        // 获取手机屏幕密度因子
        DisplayMetrics dm = ((Activity) mContext).getResources().getDisplayMetrics();
        density = dm.density;
        // 悬浮边距
        margin = (int) (margin * density);
        // 初始化界面
        initView();
    }

    private View view;

    /**
     * 初始化
     */
    private void initView() {
        // 找到布局文件
        view = LayoutInflater.from(mContext).inflate(R.layout.item_webview_attach_button, null);
        // 找到对应得视图控件
        floatingActionButton = view.findViewById(R.id.floatingActionButton);
        imgBtnRotationScreen = (ImageView) view.findViewById(R.id.imgBtnRotationScreen);
        imgBtnBackHome = (ImageView) view.findViewById(R.id.imgBtnBackHome);
        imgForwardExchange = (ImageView) view.findViewById(R.id.imgForwardExchange);
        imgForwardCharge = (ImageView) view.findViewById(R.id.imgForwardCharge);
        imgContact = (ImageView) view.findViewById(R.id.imgContact);
        llBtnLayout = (LinearLayout) view.findViewById(R.id.llBtnLayout);

        // Registering a click listener also makes the view clickable, so super.onTouchEvent
        // handles the touch events of non-drag gestures.
        this.setOnClickListener(this);

        // 添加到父布局中
        addView(view);

        // This runs before the first layout, while getWidth() is still 0, so the side is chosen
        // from X alone.
        setViewSidePosition();

        // 500 ms after construction it simulates a tap on the main button, so the row opens once
        // and then collapses on its own.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                onClick(floatingActionButton);
            }
        }, 500);
    }

    /**
     * 定义手指抬起时是否算作拖动
     */
    private boolean isDrag = false;

    /**
     * 判断手指触摸的控件范围是否在指定控件的范围内。
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        // Compares raw screen coordinates with the view's on-screen bounds, edges included; for
        // example left 100 and width 40 accept rawX from 100 to 140.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        return (event.getRawX() >= left && event.getRawX() <= right) &&
                (event.getRawY() >= top && event.getRawY() <= bottom);
    }

    @Override
    public void onClick(View v) {
        // The main button toggles. Any other view reposts the collapse timer and is passed to the
        // listener.
        if (v.getId() == R.id.floatingActionButton) {
            toggleView();
        } else {
            mHandler.removeCallbacks(delayRunnabale);
            mHandler.postDelayed(delayRunnabale, 3000);
            mOnClickListener.onClick(v);
        }
    }

    private float mLastRawX;
    private float mLastRawY;

    /**
     * 自定义onTouchEvent来重新给View设置坐标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used so that moving this view does not change the reference
        // frame of the deltas.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            // Cancelling the auto-collapse keeps the row open while a finger is down.
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                mLastRawX = rawX;
                mLastRawY = rawY;
                mHandler.removeCallbacks(delayRunnabale);
                lastAction = MotionEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                lastAction = MotionEvent.ACTION_MOVE;
                //获取父类的布局对象
                ViewGroup parentView = (ViewGroup) getParent();
                if (parentView != null) {
                    int[] parentLocation = new int[2];
                    parentView.getLocationInWindow(parentLocation);
                    // The part of this view that is wider than the button may pass the parent's
                    // right edge. For example, parent 1080, view 300, button 60 and margin 6 give
                    // a limit of 1326.
                    mRootMeasuredWidth = parentView.getMeasuredWidth() + view.getMeasuredWidth() - floatingActionButton.getMeasuredWidth() + margin;

                    int topPoint = parentLocation[1];

                    //判断是否超出可移动范围
                    if (rawX < 0 || rawX > mRootMeasuredWidth || rawY < topPoint) {
                        break;
                    }

                    //移动的距离
                    float dx = rawX - mLastRawX;
                    float dy = rawY - mLastRawY;
                    //判断是否移动过
                    if (!isDrag) {
                        //勾股定理
                        isDrag = Math.sqrt((dx * dx) + (dy * dy)) >= 4;
                    }

                    //移动控件位置
                    float newX = getX();
                    float newY = getY();
                    // X stays between 0 and the limit minus this view's width. Y stays between 0
                    // and the parent's height; the snap on release pulls Y back above the bottom
                    // inset.
                    newX = Math.max(0, Math.min(newX + dx, mRootMeasuredWidth - getWidth()));
                    newY = Math.max(0, Math.min(newY + dy, parentView.getHeight()));

                    setX(newX);
                    setY(newY);
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 贴边复位
                setViewSidePosition();
                int[] imgViews = new int[]{
                        R.id.imgBtnRotationScreen,
                        R.id.imgBtnBackHome,
                        R.id.imgForwardExchange,
                        R.id.imgContact,
                        R.id.imgForwardCharge};
                // A tap is a press with no move or with moves under the threshold. The first icon
                // whose bounds contain the release point goes to the listener; otherwise the main
                // toggle runs.
                if (lastAction == MotionEvent.ACTION_DOWN || !isDrag) {
                    boolean isOnClick = false;
                    for (int i = 0; i < imgViews.length; i++) {
                        View view = findViewById(imgViews[i]);
                        if (isTouchInsideView(view, event)) {
                            mOnClickListener.onClick(view);
                            isOnClick = true;
                            break;
                        }
                    }
                    if (!isOnClick) {
                        toggleView();
                    }
                } else {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_floatbutton_click", new HashMap() {{
                        put("event_detail", "拖动");
                    }});
                }
                // Every release, whether drag or tap, restarts the 3-second collapse.
                mHandler.removeCallbacks(delayRunnabale);
                mHandler.postDelayed(delayRunnabale, 3000);

                break;
        }
        // Returns true once a drag is detected, so the gesture is consumed; otherwise
        // LinearLayout's default handling decides.
        return isDrag ? isDrag : super.onTouchEvent(event);
    }

    /**
     * Animated snap taking 300 ms.
     */
    public void setViewSidePosition() {
        setViewSidePosition(true);
    }

    /**
     * 判断View的坐标，如果越界让View复位。
     */
    public void setViewSidePosition(boolean isAnim) {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        // 判断横竖屏
        boolean isLand = this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // 判断是否移动到右侧
        boolean isMoveRight = (int) (getX() + (getWidth() / 2.0f)) > screenSize.x / 2;

        int leftSafeMargin = 0;
        int rightSafeMargin = 0;
        int topSafeMargin = 0;
        int bottomSafeMargin = 0;
        // 判断是否需要减去刘海屏高度
        DisplayCutout displayCutout = null;

        // Insets are the cutout's safe insets on API 28 and up when there is a cutout, otherwise
        // the system-window insets on API 23 and up, and otherwise 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                WindowInsets rootWindowInsets = ((Activity) mContext).getWindow().getDecorView().getRootWindowInsets();
                if (rootWindowInsets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    displayCutout = rootWindowInsets.getDisplayCutout();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        if (displayCutout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            leftSafeMargin = displayCutout.getSafeInsetLeft();
            rightSafeMargin = displayCutout.getSafeInsetRight();
            topSafeMargin = displayCutout.getSafeInsetTop();
            bottomSafeMargin = displayCutout.getSafeInsetBottom();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                WindowInsets rootWindowInsets = ((Activity) mContext).getWindow().getDecorView().getRootWindowInsets();
                if (rootWindowInsets != null) {
                    topSafeMargin = rootWindowInsets.getSystemWindowInsetTop();
                    bottomSafeMargin = rootWindowInsets.getSystemWindowInsetBottom();
                    leftSafeMargin = rootWindowInsets.getSystemWindowInsetLeft();
                    rightSafeMargin = rootWindowInsets.getSystemWindowInsetRight();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // 水平方向的坐标
        float vX = 0;
        // Landscape right edge is the screen width minus the row width (or the button width when
        // the row is hidden), minus margin times density, minus the right inset. For example 2340
        // − 150 − 6×3 gives 2172. Y is clamped between the top inset and the screen height minus
        // the bottom inset.
        if (isLand) {
            // 横屏
            // 判断移动的部位
            vX = isMoveRight ? screenSize.x - (llBtnLayout.getVisibility() == VISIBLE ? llBtnLayout.getMeasuredWidth() : floatingActionButton.getMeasuredWidth())
                    - (margin * density) - rightSafeMargin : (margin * density) + leftSafeMargin;
            //垂直方向的坐标
            if (getY() < topSafeMargin) {
                setY(topSafeMargin);
            } else if (getY() + getHeight() > screenSize.y - bottomSafeMargin) {
                setY(screenSize.y - getHeight() - bottomSafeMargin);
            }
        } else {
            // 竖屏
            vX = isMoveRight ? screenSize.x - (llBtnLayout.getVisibility() == VISIBLE ? llBtnLayout.getMeasuredWidth() : floatingActionButton.getMeasuredWidth() + ScreenUtil.dip2px(mContext, 20))
                    - (margin * density) - rightSafeMargin : (margin * density) + leftSafeMargin;

            if (vX < ScreenUtil.dip2px(mContext, 20)) {
                vX = ScreenUtil.dip2px(mContext, 20);
            }

            int[] location = new int[2];
            getLocationOnScreen(location);

            int vY = location[1];
            int viewHeight = getHeight();
            if (vY < topSafeMargin) {
                setY(topSafeMargin);
            } else if (vY + viewHeight > screenSize.y - bottomSafeMargin) {
                // Subtracting (vY − getY()), the offset from screen to parent coordinates, sets Y
                // in parent coordinates. For example, with screen height 2200, height 200, vY 2100
                // and getY 2000, Y becomes 1900 and the bottom lands on screen at 2200.
                setY(screenSize.y - viewHeight - bottomSafeMargin - (vY - getY()));
            }
        }

        if (isAnim) {
            ObjectAnimator xMoveAnim = ObjectAnimator.ofFloat(this, "x", getX(), vX);
            xMoveAnim.setDuration(300);
            xMoveAnim.start();
        } else {
            // The short path after a collapse moves the view in 50 ms and fades the main button
            // back in from the 0 alpha set just before.
            ObjectAnimator animatorClose = ObjectAnimator.ofFloat(this, "x", getX(), vX);
            animatorClose.setDuration(50);
            animatorClose.start();
            ObjectAnimator objectAnimatorFloat = ObjectAnimator.ofFloat(floatingActionButton, "alpha", 0.0f, 1.0f);
            objectAnimatorFloat.setDuration(5);
            objectAnimatorFloat.start();

        }
    }
}
