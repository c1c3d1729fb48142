/*
 * Shows rules text in a WebView inside a bottom sheet, with a title chosen by which factory opened
 * it. showLuckRule and showKingRule pass the rules and a page number of 1 or 2 as arguments.
 * main() reads them, wires up closing and loads the rules. A posted task sizes the sheet and the
 * WebView from the display height once the dialog exists.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albetix.phone.R;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.utils.WordUtil;

public class LuckyDrawRulesDialog extends BaseBottomSheetDialogFragment {

    public static void showLuckRule(Context context,String rules) {
        LuckyDrawRulesDialog luckyDrawRulesDialog = new LuckyDrawRulesDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rules",rules);
        // page picks the title in main(): 1 here, 2 in showKingRule.
        bundle.putInt("page",1);
        luckyDrawRulesDialog.setArguments(bundle);
        // The context must be an AbsActivity so its support fragment manager can host the sheet.
        luckyDrawRulesDialog.show(((AbsActivity) context).getSupportFragmentManager(), "LuckyDrawRulesDialog");
    }
    public static void showKingRule(Context context,String rules) {
        LuckyDrawRulesDialog luckyDrawRulesDialog = new LuckyDrawRulesDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rules",rules);
        bundle.putInt("page",2);
        luckyDrawRulesDialog.setArguments(bundle);
        luckyDrawRulesDialog.show(((AbsActivity) context).getSupportFragmentManager(), "LuckyDrawRulesDialog");
    }


    View viewRoot;
    RadiusCardView loRootRadiusCardView;
    private WebView webView;
    private TextView tvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        // Runs after the view is attached, when the dialog and its design_bottom_sheet container
        // exist and main() has already bound webView.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenHeight = size.y;
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));
                // The sheet peeks at 85% of the display height and the WebView keeps a bottom
                // margin of 15%. On a display 2000 px tall that is 1700 px and 300 px, which
                // together make the full height.
                behavior.setPeekHeight((int)(0.85*screenHeight));
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                layoutParams.bottomMargin = (int)(0.15*screenHeight);
                webView.setLayoutParams(layoutParams);
            }
        });

        main();
        return viewRoot;
    }

    public int getLayoutId() {
        return R.layout.dialog_bigluckydrawrules;
    }

    public <T extends View> T findViewById(@IdRes int viewId) {
        return viewRoot.findViewById(viewId);
    }

    /**
     * Only starts the close animation. dismiss() is called from the OnCloseListener set in main().
     */
    public void backClick(View v) {
        RadiusCardView loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.performCloseAnimation();
    }

    public void main() {
        webView = (WebView) findViewById(R.id.webView);
        // Arguments are set only by the two static factories, so the sheet has to be opened
        // through one of them.
        String rules = getArguments().getString("rules");
        int page =getArguments().getInt("page");
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);;
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                LuckyDrawRulesDialog.this.dismiss();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick(v);
            }
        });
        tvTitle=findViewById(R.id.tvTitle);
        // Any page other than 1 or 2 keeps the title from the layout.
        if(page==1) {
            tvTitle.setText(WordUtil.getString(R.string.dialog_lucky_draw_reward_rules));
        }else if(page==2) {
            tvTitle.setText(WordUtil.getString(R.string.activity_popularize2_rule));
        }

        webView.getSettings().setSupportZoom(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // rules goes straight into the body as HTML markup, not as escaped text. The body has no
        // margin or padding and a transparent background, so together with the transparent WebView
        // the sheet shows through behind the text.
        String data = "<html><body style=\"margin: 0; padding: 0; background-color: transparent;\">" + rules + "</body></html>";
        // Passes a null base URL and a null history URL, and reads the page as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);



    }
}
