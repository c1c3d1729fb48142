/*
 * Fetches a gif into the app cache's gif folder, named after fileName, and reuses that file if it
 * already exists. A miss downloads on a new thread into a .tmp file and renames it into place when
 * complete. The callback then runs on the main thread with the file, or with null on any failure.
 */
package com.albetix.phone.utils;

import android.os.Handler;
import android.os.Looper;

import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.interfaces.CommonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载gif到缓存目录，同名文件已存在时直接使用；失败时回调null
 */
public class GifCacheUtil {
    /**
     * One shared client for all downloads, so its connection pool is reused.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    /**
     * Posts download results back to the main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void getFile(String fileName, String url, CommonCallback<File> callback) {
        File dir = new File(MyApplicationAssistant.sInstance.getCacheDir(), "gif");
        File file = new File(dir, fileName + ".gif");
        if (file.exists()) {
            // A cache hit calls back at once, on the caller's thread.
            callback.callback(file);
            return;
        }
        // execute() blocks, so the download runs on its own thread.
        new Thread(() -> {
            File result = null;
            try (Response response = sClient.newCall(new Request.Builder().url(url).build()).execute()) {
                // The folder is created only when the response succeeded and has a body; otherwise
                // result stays null.
                if (response.isSuccessful() && response.body() != null && (dir.exists() || dir.mkdirs())) {
                    // Writing to a temporary name means the existence check above never sees a
                    // half-written gif.
                    File tmp = new File(dir, fileName + ".tmp");
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                    // If the rename fails, the callback gets null.
                    if (tmp.renameTo(file)) {
                        result = file;
                    }
                }
            } catch (Exception e) {
                // Errors are only logged, and the callback still runs with null.
                L.e("GifCacheUtil", e.getMessage());
            }
            File finalResult = result;
            // finalResult is needed because the lambda can only capture effectively final
            // variables.
            sHandler.post(() -> callback.callback(finalResult));
        }).start();
    }
}
