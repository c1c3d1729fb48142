/*
 * Shows setup details for streaming from an external encoder: a fixed server address and a stream
 * key derived from the push address plus a random key. Each can be copied to the clipboard by
 * tapping its text or copy icon. newInstance parses the JSON, keeping the "push" and "pull"
 * values and the listener in fields. onCreateDialog then inflates mRootView, and onActivityCreated
 * calls init to bind views and build the key. Pressing start dismisses the dialog and hands the
 * pull value to the listener.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.ryan.baselib.util.AppUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

public class OBSDialog extends AbsDialogFragment implements View.OnClickListener {

    private TextView tvCancel;
    private AppCompatImageView imgLogo;
    private TextView tvHelper;
    private TextView tvServerUrl;
    private TextView tvKeyUrl;
    private AppCompatImageView imgServerCopy;
    private AppCompatImageView imgKeyCopy;
    private TextView tvLiveHelper;
    private TextView tvLiveStart;
    private OBSDialogInterface listener;
    /**
     * data is kept as given and also stored in the arguments under "data". pushRtmp and
     * pullRtmpCode stay null if parsing fails or the keys are missing.
     */
    private String data, pushRtmp, pullRtmpCode;
    /**
     * Assigned in onCreateDialog and read by init, so init must not run before the dialog is
     * created.
     */
    public View mRootView;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_obs;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        tvCancel = mRootView.findViewById(R.id.tv_cancel);
        imgLogo = mRootView.findViewById(R.id.img_logo);
        tvHelper = mRootView.findViewById(R.id.tv_helper);
        tvServerUrl = mRootView.findViewById(R.id.tv_server_url);
        tvKeyUrl = mRootView.findViewById(R.id.tv_key_url);
        imgServerCopy = mRootView.findViewById(R.id.img_server_copy);
        imgKeyCopy = mRootView.findViewById(R.id.img_key_copy);
        tvLiveHelper = mRootView.findViewById(R.id.tv_live_helper);
        tvLiveStart = mRootView.findViewById(R.id.tv_live_start);

        tvCancel.setOnClickListener(this);
        imgServerCopy.setOnClickListener(this);
        imgKeyCopy.setOnClickListener(this);
        tvLiveStart.setOnClickListener(this);
        tvKeyUrl.setOnClickListener(this);
        tvServerUrl.setOnClickListener(this);

        tvServerUrl.setText("rtmp://127.0.0.1/liveobs/");

        if (pushRtmp == null && getArguments() != null) {
            data = getArguments().getString("data");
            try {
                JSONObject jsonObject = JSON.parseObject(data);
                pushRtmp = jsonObject.getString("push");
                pullRtmpCode = jsonObject.getString("pull");
            } catch (Exception e) {
            }
        }

        // The random key is appended as a password query parameter before encoding. If pushRtmp is
        // null, Java string concatenation puts the literal text "null" in its place.
        String keyRtMpUrl = pushRtmp + "?password=" + AppConfig.getInstance().getRandomKey();

        String keyBase64Url = convertToKeyUrl(keyRtMpUrl);

        tvKeyUrl.setText(keyBase64Url);

        String rtmpUrl = tvServerUrl.getText().toString();//服务器地址

    }

    /**
     * Copies the text as a plain-text clip under the label "label", then confirms with a localized
     * toast.
     */
    private void copyUrl(String url) {
        ClipboardManager clipboard = (ClipboardManager) AppUtils.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", url);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(WordUtil.getString(R.string.live_copy_hint));
    }

    /**
     * JSON parse errors are swallowed, leaving both stream values null while the raw data is still
     * saved. The listener exists only in a field; a recreated dialog parses the values again from
     * the arguments Bundle in init.
     */
    public static OBSDialog newInstance(String data, OBSDialogInterface listener) {
        OBSDialog dialog = new OBSDialog();
        dialog.data = data;
        dialog.listener = listener;
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            dialog.pushRtmp = jsonObject.getString("push");
            dialog.pullRtmpCode = jsonObject.getString("pull");
        } catch (Exception e) {
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void setWindowAttributes(Window window) {
        // The window slides in with bottomToTopAnim and fills the whole screen in both directions.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {//取消
            dismiss();
        } else if (viewId == R.id.tv_live_start) {//开始
            // The dialog is dismissed before the listener is notified with the pull value; a
            // dialog recreated by the system has no listener, so it only closes.
            dismiss();
            if (listener != null) {
                listener.start(pullRtmpCode);
            }
        } else if (viewId == R.id.img_server_copy || viewId == R.id.tv_server_url) {
            copyUrl(tvServerUrl.getText().toString());
        } else if (viewId == R.id.img_key_copy || viewId == R.id.tv_key_url) {
            copyUrl(tvKeyUrl.getText().toString());
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        // These decor flags let the content lay out behind the status and navigation bars and hide
        // the navigation bar while the dialog is shown.
        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    /**
     * 将普通URL转换为推流KEY
     *
     * @param url 原始URL
     * @return 转换后的KEY，出错时返回空字符串
     */
    private String convertToKeyUrl(String url) {
        String liveUrl;
        try {
            // 步骤1：Base64编码
            byte[] urlBytes = url.getBytes("UTF-8");
            String base64Str = Base64.encodeToString(urlBytes, Base64.NO_WRAP); // 避免换行

            // 步骤2：对前半部分和后半部分分别反转（按原Base64长度一半）
            int length = base64Str.length();
            // length / 2 is already integer division, so floor changes nothing. With even length
            // 10, mid is 5 and the halves are indices 0-4 and 5-9. With odd length 11, mid is 5
            // and the halves are 0-4 and 6-10, so the middle character at index 5 is dropped.
            int mid = (int) Math.floor(length / 2);
            String firstPart = base64Str.substring(0, mid);
            String secondPart = base64Str.substring(length - mid);

            // 反转前半部分和后半部分
            String firstReversed = new StringBuilder(firstPart).reverse().toString();
            // Each half is reversed on its own and the halves keep their order. For example, input
            // "ab" encodes to "YWI="; "YW" becomes "WY" and "I=" becomes "=I", giving "WY=I".
            String secondReversed = new StringBuilder(secondPart).reverse().toString();

            // 步骤3：按原顺序拼接两部分，并将 / 替换为 _
            String converted = firstReversed + secondReversed;
            // Only "/" is replaced with "_"; "+" and "=" padding from the Base64 alphabet are left
            // in the key.
            liveUrl = converted.replace("/", "_");
            return liveUrl;
        } catch (Exception e) {
            // On failure the empty string is returned, and init shows it as the key text.
            liveUrl = "";
            return liveUrl;
        }
    }
}
