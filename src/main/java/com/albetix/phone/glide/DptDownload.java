/*
 * Streams an HTTP response into a ".part" file beside the target, then renames it into place only
 * after the whole body is written, so the target name is only given to a complete file. Any
 * failure deletes the partial file and reaches onFailure: network error, HTTP status, write or
 * rename. Success reports the target's absolute path.
 */
package com.albetix.phone.glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a remote file into a folder under a given name. The callback runs on OkHttp's thread.
 */
public class DptDownload {

    /**
     * One client serves all downloads, so connections and threads are pooled and reused.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    public interface CallBackDownloadFile {
        void onDownloadOk(String path);

        void onFailure(IOException e);
    }

    public static void okHttpDownloadFile(String url, String dir, String fileName, CallBackDownloadFile callBack) {
        sClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(dir, fileName);
                File part = new File(dir, fileName + ".part");
                // Closing the response here releases its connection on every path, including the
                // early throw for a bad status.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // The inner streams close before the rename, so the file is fully written
                    // first. A folder that does not exist fails here with FileNotFoundException,
                    // an IOException.
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    if (!part.renameTo(target)) {
                        throw new IOException("rename failed: " + target);
                    }
                } catch (IOException e) {
                    part.delete();
                    callBack.onFailure(e);
                    return;
                }
                // Reached only after the rename has succeeded.
                callBack.onDownloadOk(target.getAbsolutePath());
            }
        });
    }
}
