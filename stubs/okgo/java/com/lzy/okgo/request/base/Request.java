// Stand-in for OkGo 3.x request base (com.lzy.okgo.request.base.Request): url, headers, params, tag; execute sends asynchronously.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();
    /** Text parameters; a null value is left out. */
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.set(key, value);
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest(Callback<T> callback);

    /** onStart on the main thread, then the call through OkGo's client; an HTTP 404 or 5xx is an error. */
    public void execute(Callback<T> callback) {
        OkGo.runOnUiThread(() -> {
            callback.onStart(this);
            Call call;
            try {
                OkHttpClient client = OkGo.getInstance().getOkHttpClient();
                // With no client set, this stub ends in onError and onFinish. OkGo itself sends
                // with a default client built in its constructor.
                if (client == null) throw new IllegalStateException("OkGo.getInstance().setOkHttpClient() was not called");
                call = client.newCall(generateRequest(callback));
            } catch (Throwable e) {
                deliver(null, callback, Response.error(null, e));
                return;
            }
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    deliver(c, callback, Response.error(null, e));
                }

                @Override
                public void onResponse(Call c, okhttp3.Response raw) {
                    int code = raw.code();
                    if (code == 404 || code >= 500) {
                        raw.close();
                        deliver(c, callback, Response.error(raw, new IOException("HTTP " + code + " " + raw.message())));
                        return;
                    }
                    Response<T> result;
                    try {
                        result = Response.success(callback.convertResponse(raw), raw);
                    } catch (Throwable e) {
                        result = Response.error(raw, e);
                    } finally {
                        raw.close();
                    }
                    deliver(c, callback, result);
                }
            });
        });
    }

    /** A cancelled call calls back nothing. */
    private void deliver(Call call, Callback<T> callback, Response<T> result) {
        OkGo.runOnUiThread(() -> {
            if (call != null && call.isCanceled()) return;
            if (result.isSuccessful()) callback.onSuccess(result);
            else callback.onError(result);
            callback.onFinish();
        });
    }

    protected okhttp3.Request.Builder builder() {
        return new okhttp3.Request.Builder().headers(headers.build()).tag(tag);
    }
}
