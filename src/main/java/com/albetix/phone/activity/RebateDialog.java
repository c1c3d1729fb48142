/*
 * Shows a bottom-sheet dialog with the rebate rules for the user's level. When the view is built,
 * main() wires up the views and starts a chain of two requests: onLoadData fetches the user's
 * level, and only then does loadRlues fetch the rules. The rules arrive as an HTML description,
 * shown in the WebView, and per-game rows, each with seven level-band rates, shown in the
 * RecyclerView. The shared level field decides which of the seven band columns are highlighted and
 * which are shown. The content view becomes visible only after both the page has loaded and a row
 * has been bound; whichever of the two finishes second reveals it.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.KingSalaryBean;
import com.albetix.phone.bean.RebateRuleBean;
import com.albetix.phone.bean.RebateRuleItemBean;
import com.albetix.phone.bean.RebateRuleItemLevelRateBean;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

public class RebateDialog extends BaseBottomSheetDialogFragment {

    private BaseQuickAdapter<RebateRuleItemBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private WebView web;
    RadiusCardView loRootRadiusCardView;
    /**
     * Stays 0 until the VIP response is parsed; a level of 0 highlights no band and shows only the
     * first two columns.
     */
    int level;
    public String rebate_rule_desc;
    /**
     * Loading indicator for the rules request; kept as a field so both onFinish and onDestroy can
     * dismiss it.
     */
    Dialog dialog;
    private View vContent;
    /**
     * Set by the first row bind (recyclerData) and by the page finishing (txtData); each side
     * checks the other's flag before revealing vContent.
     */
    public boolean recyclerData=false;
    public boolean txtData=false;

    /**
     * The context must be an AbsActivity, since its support fragment manager is taken by a direct
     * cast; any other Context throws ClassCastException.
     */
    public static void show(Context context) {
        RebateDialog fragment = new RebateDialog();

        fragment.show((((AbsActivity) context).getSupportFragmentManager()), "RebateDialog");
    }

    View viewRoot;

    @Override
    public void onStart() {
        super.onStart();
        // On API 30 and above the insets controller hides the navigation bar. Older versions fall
        // back to the deprecated UI-visibility flags and need a listener, because those flags get
        // cleared when the user brings the bar back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // 对于 API 30 及以上，使用新的 API 隐藏全面屏导航条
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    // 隐藏导航栏
                    controller.hide(WindowInsets.Type.navigationBars());
                    // 设置全面屏模式，允许用户从屏幕边缘滑动来临时显示导航条
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            }
        } else {
            // 对于 API 30 以下，使用旧的方式
            hideNavigationBar();
            setupSystemUiVisibilityListener();
        }
    }


    private void hideNavigationBar() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 使用旧的方式隐藏导航栏
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    private void setupSystemUiVisibilityListener() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                // The hide flag cleared means the navigation bar reappeared, so the flags are
                // applied again to keep the dialog immersive.
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    hideNavigationBar();  // 如果导航键显示，重新隐藏它
                }
            });
        }
    }

    // 根据网页内容高度调整 WebView 高度，最高 500dp
    private void adjustWebViewHeight() {
        web.evaluateJavascript("(function() { var bodyHeight = document.body.scrollHeight || 0;var docHeight = document.documentElement.scrollHeight || 0;return Math.min(bodyHeight, docHeight); })();",
                value -> {
                    if (value != null && !value.equals("null")) {
                        int height = Integer.parseInt(value);
                        ViewGroup.LayoutParams lp = web.getLayoutParams();
                        lp.height = Math.min(height, DpUtil.dip2px(getContext(), 500));
                        web.setLayoutParams(lp);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the bottom-sheet style to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. viewRoot has to be assigned before main() runs, because this
        // class's findViewById looks up views through it.
        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // Posted because the sheet container inside the dialog is only findable after the dialog
        // has been laid out; the peek height is then set to 626dp.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior.from((View) getDialog().findViewById(R.id.design_bottom_sheet)).setPeekHeight(DpUtil.dip2px(getContext(), 626));
            }
        });
        main();
        return viewRoot;
    }


    public int getLayoutId() {
        return R.layout.dialog_rebate;
    }

    public void backClick(View view) {
        // Only starts the card's close animation; the actual dismiss happens in the
        // OnCloseListener set in main().
        loRootRadiusCardView.performCloseAnimation();
    }

    /**
     * Searches viewRoot rather than the dialog, so it is only usable after onCreateView has
     * inflated it; the caller's variable type decides the cast.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return (T) viewRoot.findViewById(id);
    }



    public void main(){
        web = findViewById(R.id.web);
        vContent=findViewById(R.id.vContent);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reveals the content only if a row has already been bound; otherwise the first
                // convert call reveals it.
                txtData=true;
                vContent.setVisibility(recyclerData?View.VISIBLE:View.INVISIBLE);
            }
        });

        loRootRadiusCardView=findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {

            @Override
            public void onClose() {
                // Called once the close animation started in backClick has finished, so the sheet
                // dismisses after it.
                dismiss();
            }
        });

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backClick(view);
            }
        });

        // 防止父视图拦截触摸事件
        findViewById(R.id.ivBack).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the back button is pressed, the parent is asked not to intercept touches,
                // so the bottom sheet's drag handling cannot steal the tap; interception is
                // restored on up or cancel.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener above still
                // fires.
                return false;
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<RebateRuleItemBean, BaseViewHolder>(R.layout.item_rebate) {
            @Override
            public void convert(BaseViewHolder holder, RebateRuleItemBean item) {
                // Binding any row counts as the list having data; an empty rules list never
                // reaches here, so recyclerData stays false.
                recyclerData=true;
                vContent.setVisibility(txtData?View.VISIBLE:View.INVISIBLE);
                holder.setText(R.id.tvName, item.getGame());
                holder.setText(R.id.tvName2, AppConfig.getInstance().exchangeLocalMoney(item.getMoney(), true) + "+");
                holder.setText(R.id.tvName3, AppConfig.getInstance().exchangeLocalMoney(item.getMax_rebate(), true));

                // Each item must carry at least seven rates, in band order; index i fills column
                // i+1, and fewer entries throw IndexOutOfBoundsException.
                holder.setText(R.id.tvLevel1, formatMoney(((RebateRuleItemLevelRateBean) item.getRates().get(0)).getRebate_rate()) + "%");
                holder.setText(R.id.tvLevel2, formatMoney(((RebateRuleItemLevelRateBean) item.getRates().get(1)).getRebate_rate()) + "%");
                holder.setText(R.id.tvLevel3, formatMoney(((RebateRuleItemLevelRateBean) item.getRates().get(2)).getRebate_rate()) + "%");
                holder.setText(R.id.tvLevel4, formatMoney(((RebateRuleItemLevelRateBean) item.getRates().get(3)).getRebate_rate()) + "%");
                holder.setText(R.id.tvLevel5, formatMoney(((RebateRuleItemLevelRateBean) item.getRates().get(4)).getRebate_rate()) + "%");
                holder.setText(R.id.tvLevel6, formatMoney(((RebateRuleItemLevelRateBean) item.getRates().get(5)).getRebate_rate()) + "%");
                holder.setText(R.id.tvLevel7, formatMoney(((RebateRuleItemLevelRateBean) item.getRates().get(6)).getRebate_rate()) + "%");

                // Marks the column whose ten-level band holds the user's level: 1–10 is column 1,
                // and so on up to 61 and above for column 7. Level 0 marks none.
                holder.setVisible(R.id.vChoose1, level > 0 && level <= 10);
                holder.setVisible(R.id.vChoose2, level > 10 && level <= 20);
                holder.setVisible(R.id.vChoose3, level > 20 && level <= 30);
                holder.setVisible(R.id.vChoose4, level > 30 && level <= 40);
                holder.setVisible(R.id.vChoose5, level > 40 && level <= 50);
                holder.setVisible(R.id.vChoose6, level > 50 && level <= 60);
                holder.setVisible(R.id.vChoose7, level > 60);
                // 根据级别显示等级
                holder.setGone(R.id.loLevel1, level == 0 || (level > 0 && level <= 10) || (level + 10 > 0 && level + 10 <= 10));
                // Together with the loLevel1 line, this uses the same band test as the header in
                // loadRlues, so row columns line up with it. For example, level 15 keeps column 2
                // (its own band) and column 3 (the band of 25), while level 0 keeps columns 1 and
                // 2.
                holder.setGone(R.id.loLevel2, level == 0 || (level > 10 && level <= 20) || (level + 10 > 10 && level + 10 <= 20));
                holder.setGone(R.id.loLevel3, (level > 20 && level <= 30) || (level + 10 > 20 && level + 10 <= 30));
                holder.setGone(R.id.loLevel4, (level > 30 && level <= 40) || (level + 10 > 30 && level + 10 <= 40));
                holder.setGone(R.id.loLevel5, (level > 40 && level <= 50) || (level + 10 > 40 && level + 10 <= 50));
                holder.setGone(R.id.loLevel6, (level > 50 && level <= 60) || (level + 10 > 50 && level + 10 <= 60));
                holder.setGone(R.id.loLevel7, level > 60 || level + 10 > 60);
                //最后一条不显示
                int i = holder.getAbsoluteAdapterPosition()+1;
                // Draws the divider only when a next row exists and belongs to a different game,
                // so rows of the same game stay grouped and the last row has none.
                holder.setVisible(R.id.vLine,i<adapter.getItemCount()&&!item.getGame().equals(adapter.getItem(i).getGame()));
            }
        };
        recyclerView.setAdapter(adapter);
        onLoadData();

    }

    public void loadRlues(){
    // The fragment may be detached by the time the level response arrives; without a context,
    // neither the loading dialog nor the views can be used.
    if(getContext()==null){
        return;
    }
    dialog = DialogUitl.loadingDialog(getContext());
    dialog.show();
        HttpUtil.getRebateRules(new HttpCallback() {
        @Override
        public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the loading dialog is closed either way.
                dialog.dismiss();
            }

        @Override
        public void onSuccess(int code, String msg, String[] info) {
                Gson gson =  new Gson();
                // Expects the rules object as the first element of info.
                RebateRuleBean bean = gson.fromJson(info[0], new TypeToken<RebateRuleBean>() {}.getType());
                rebate_rule_desc = CommonUtil.getHtmlData(bean.getRebate_rule_desc());
                List<RebateRuleItemBean> list=bean.getRebate_rules();
                adapter.setNewData(list);

                // With a null base URL, relative links in the description have no base to resolve
                // against; onPageFinished then sets txtData.
                web.loadDataWithBaseURL(null, rebate_rule_desc, "text/html", "utf-8", null);

                // Header check marks and highlights follow the same ten-level bands as the row
                // highlights in convert.
                findViewById(R.id.ivCheck1).setVisibility(level > 0 && level <= 10 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose1).setVisibility(level > 0 && level <= 10 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.ivCheck2).setVisibility(level > 10 && level <= 20 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose2).setVisibility(level > 10 && level <= 20 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.ivCheck3).setVisibility(level > 20 && level <= 30 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose3).setVisibility(level > 20 && level <= 30 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.ivCheck4).setVisibility(level > 30 && level <= 40 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose4).setVisibility(level > 30 && level <= 40 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.ivCheck5).setVisibility(level > 40 && level <= 50 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose5).setVisibility(level > 40 && level <= 50 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.ivCheck6).setVisibility(level > 50 && level <= 60 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose6).setVisibility(level > 50 && level <= 60 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.ivCheck7).setVisibility(level > 60 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.vChoose7).setVisibility(level > 60 ? View.VISIBLE : View.INVISIBLE);

                // 可预览等级判断
                int previewLevel = level + 10;
                // Each header column is shown if the user's level or the level ten above it falls
                // in its band. For example, level 55 shows column 6 (55) and column 7 (65); level
                // 65 shows only column 7.
                findViewById(R.id.loLevel1).setVisibility((level == 0) || (level > 0 && level <= 10) || (previewLevel > 0 && previewLevel <= 10) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel2).setVisibility((level == 0) || (level > 10 && level <= 20) || (previewLevel > 10 && previewLevel <= 20) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel3).setVisibility((level > 20 && level <= 30) || (previewLevel > 20 && previewLevel <= 30) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel4).setVisibility((level > 30 && level <= 40) || (previewLevel > 30 && previewLevel <= 40) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel5).setVisibility((level > 40 && level <= 50) || (previewLevel > 40 && previewLevel <= 50) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel6).setVisibility((level > 50 && level <= 60) || (previewLevel > 50 && previewLevel <= 60) ? View.VISIBLE : View.GONE);
                findViewById(R.id.loLevel7).setVisibility((level > 60) || (previewLevel > 60) ? View.VISIBLE : View.GONE);

                // Posted so the height is applied after the adapter update; it is skipped if the
                // adapter has been removed meanwhile.
                recyclerView.post(() -> {
                    // 1. 内容totalHeight = topPadding + 所有item高度 + bottomPadding
                    ViewGroup.LayoutParams lp;
                    if(recyclerView.getAdapter()==null){
                        return;
                    }
                    lp = recyclerView.getLayoutParams();
                    // Fixed row height of 28dp per item: 5 rules give 140dp plus the top and
                    // bottom padding.
                    lp.height = recyclerView.getPaddingTop()
                            + recyclerView.getPaddingBottom()
                            + DpUtil.dp2px(28)* list.size();
                    recyclerView.setLayoutParams(lp);
                });


            }
    });
}
    @Override
    public void onDestroy() {
        // Cancels pending requests under these tags and closes any open loading dialog, so late
        // callbacks do not show or dismiss windows after the fragment is gone.
        HttpUtil.cancel("KingrewardList");
        HttpUtil.cancel("User.getRebateRules");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    // 获取用户等级后加载返水规则
    public void onLoadData() {
        HttpUtil.getFengLuVIP(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // An empty response leaves level at 0 and never loads the rules, so the dialog
                // stays without content.
                if (info == null || info.length == 0) {
                    return;
                }
                KingSalaryBean bean = new Gson().fromJson(info[0], new TypeToken<KingSalaryBean>() {}.getType());
                // The level arrives as a string; a non-numeric value throws NumberFormatException
                // here and stops the chain before loadRlues.
                level = Integer.parseInt(bean.getLevel());
                loadRlues();
            }
        });
    }


    public String formatMoney(String s) {
        try {
            // 按服务器的数字格式解析
            NumberFormat format = NumberFormat.getInstance(Locale.US);
            // Parsing uses a dot as the decimal separator, as the server sends it.
            Number number = format.parse(s); // 解析后是 Number
            // 使用 DecimalFormat 来去掉小数后面所有的零
            DecimalFormat df = new DecimalFormat("#,##0.##"); // .## 表示小数部分最多保留两位
            // The pattern keeps at most two decimals and drops trailing zeros: "1234.500" becomes
            // "1,234.5" and "12.000" becomes "12". Output separators follow the device's default
            // locale, while parsing always uses US rules.
            return df.format(number);
        } catch (ParseException e) {
            // Text that cannot be parsed from its start is returned unchanged, so the cell shows
            // the server's raw value followed by "%".
            System.err.println("Invalid money format: " + s);
            return s; // 如果解析失败，返回原始字符串
        }
    }
}
