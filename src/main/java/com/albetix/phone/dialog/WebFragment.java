/*
 * Shows a web page in a dialog that slides up from the bottom of the screen. onCreateDialog
 * inflates the layout and reads the URL and the title-hide flag from the arguments. It turns on
 * JavaScript and DOM storage, copies each page title the WebView reports into the title view, and
 * loads the URL. It then sizes the window to the full width and to getHeightRatio() of the display
 * height. Subclasses change only that ratio; WebFragment2 returns 1 to take the whole height.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;

/**
 * A web page in a bottom sheet (game rules): arguments "web_url" and "web_title_hide"; the title
 * bar shows the page title unless hidden.
 */
public class WebFragment extends DialogFragment {

    /** Share of the screen height the sheet takes. */
    protected float getHeightRatio() {
        // The default 0.7 leaves the top 30% of the screen uncovered.
        return 0.7f;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments, so callers must always set them.
        Bundle args = requireArguments();
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_web, null);
        TextView title = view.findViewById(R.id.titleView);
        // A missing "web_title_hide" reads as false, so the bar shows by default.
        view.findViewById(R.id.title_bar).setVisibility(args.getBoolean("web_title_hide") ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        WebView webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView v, String text) {
                title.setText(text);
            }
        });
        webView.loadUrl(args.getString("web_url"));
        Dialog dialog = new Dialog(requireContext(), R.style.dialog2);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, a display 2000 pixels tall gives a 1400-pixel sheet at 0.7, and 2000 pixels
        // for WebFragment2.
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * getHeightRatio());
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }
}
