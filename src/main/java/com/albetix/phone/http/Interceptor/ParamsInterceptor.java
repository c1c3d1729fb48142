/*
 * Rewrites each outgoing OkHttp request so its URL carries the uid and token read from AppConfig.
 */
package com.albetix.phone.http.Interceptor;

import com.albetix.phone.AppConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the logged-in user's uid and token to every request. */
public class ParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String uid = AppConfig.getInstance().getUid();
        String token = AppConfig.getInstance().getToken();
        // With either value null the request proceeds unchanged, so neither parameter is sent
        // alone.
        if (uid == null || token == null) {
            return chain.proceed(request);
        }
        // setQueryParameter replaces any existing uid or token instead of appending duplicates.
        HttpUrl url = request.url().newBuilder()
                .setQueryParameter("uid", uid)
                .setQueryParameter("token", token)
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
