package com.albetix.phone.http;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.albetix.phone.activity.LoginInvalidActivity;
import com.albetix.phone.utils.L;

/**
 * The answer to one server request. The reply {"code","msg","info":[...]} arrives in
 * onSuccess(code, msg, info), each info element as JSON text (a string as it is). A failed request
 * (no answer, HTTP error, unreadable reply) arrives in onError. Code 700 means the login is no
 * longer valid: the logged-out screen opens, and the caller still gets the reply.
 */
public abstract class HttpCallback extends AbsCallback<JsonBean> {
    public static final int CODE_TOKEN_INVALID = 700;
    private Dialog mLoadingDialog;

    public abstract void onSuccess(int code, String msg, String[] info);

    @Override
    public JsonBean convertResponse(okhttp3.Response response) throws Throwable {
        return JSON.parseObject(response.body().string(), JsonBean.class);
    }

    @Override
    public void onStart(Request<JsonBean, ? extends Request> request) {
        if (showLoadingDialog()) {
            mLoadingDialog = createLoadingDialog();
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(Response<JsonBean> response) {
        JsonBean bean = response.body();
        if (bean == null) {
            onError(response);
            return;
        }
        String[] info = new String[bean.getInfo() == null ? 0 : bean.getInfo().size()];
        for (int i = 0; i < info.length; i++) {
            Object item = bean.getInfo().get(i);
            info[i] = item instanceof String ? (String) item : JSON.toJSONString(item);
        }
        if (bean.getCode() == CODE_TOKEN_INVALID) {
            LoginInvalidActivity.forward(bean.getMsg());
        }
        onSuccess(bean.getCode(), bean.getMsg(), info);
    }

    @Override
    public void onError(Response<JsonBean> response) {
        Throwable e = response == null ? null : response.getException();
        L.e("HttpCallback", "request failed: " + (e == null ? "" : e.getMessage()));
        onError();
    }

    public void onError() {
    }

    @Override
    public void onFinish() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean showLoadingDialog() {
        return false;
    }

    public Dialog createLoadingDialog() {
        return null;
    }
}
