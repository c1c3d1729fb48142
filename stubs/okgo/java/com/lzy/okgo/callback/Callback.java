// Stand-in for OkGo 3.x request callback (com.lzy.okgo.callback.Callback).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Order: onStart (main thread), then convertResponse (network thread), then onSuccess or onError, then
 * onFinish (main thread). uploadProgress runs on the main thread while a POST body is written.
 * A cancelled call gets no callback after onStart.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);
}
