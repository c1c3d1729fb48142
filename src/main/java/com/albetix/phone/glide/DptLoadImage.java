/*
 * Loads images through a file cache kept in a "dptCache" folder under the app's external cache
 * directory, naming each cached file by passing the URL and ImgLoader.AES_KEY to
 * CXAESUtil.encryptFileName. Each loader builds that cache path first and, when a file longer than
 * one byte is already there, hands it straight to Glide. Otherwise it starts
 * DptDownload.okHttpDownloadFile and, once the downloader reports a path, loads a MyDptFile
 * wrapping that file on the UI thread. The overloads differ in where the result goes: into an
 * ImageView with an int or Drawable fallback, or as a request builder passed to an
 * ImgLoader.OnLoadCallback. The loadStable variants also tag the view with the expected cache path
 * and apply a finished download only while that tag still matches.
 */
package com.albetix.phone.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albetix.phone.R;

import java.io.File;
import java.io.IOException;

/**
 * Holds no fields; every method works out the cache folder again from the context it is given, so
 * all of them share state only through the files on disk.
 */
public class DptLoadImage {
    /**
     * Hands a bitmap-decoding Glide request builder to onLoadCallback instead of a view, so the
     * caller picks the target. It returns without calling back for a null context, a finishing or
     * destroyed activity, or a null callback, and also when the download fails or any exception is
     * thrown.
     */
    public static void asBitmapload(RequestManager requestManager,String urlPath, Context context, ImgLoader.OnLoadCallback onLoadCallback) {
        if (context == null || !isContextValid(context) || onLoadCallback == null) {
            return;
        }
        String path = context.getExternalCacheDir().getAbsolutePath();
        File file = new File(path + File.separator + "dptCache");
        if (!file.exists()) {
            file.mkdir();
        }

        try {
            // The same URL must give the same name on every call, because this name is both the
            // cache-hit test below and the file name handed to the downloader.
            String fileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, urlPath);
            File cacheFile = new File(file, fileName);
            // Files of zero or one byte count as a miss, so a 1-byte leftover file is downloaded
            // again rather than given to Glide.
            if (cacheFile.exists() && cacheFile.length() > 1) {
                onLoadCallback.onRequestBuilderCallback(requestManager
                        .asBitmap()
                        .load(cacheFile)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
            } else {
                // On a miss nothing reaches the callback right away; it fires later, and only if
                // the download succeeds.
                DptDownload.okHttpDownloadFile(urlPath, file.getAbsolutePath(), fileName, new DptDownload.CallBackDownloadFile() {
                    @Override
                    public void onDownloadOk(String path) {
                        // The builder is created and delivered through ThreadUtils.runOnUiThread
                        // rather than directly on the thread that runs the download callback.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Here path is the downloaded file's path from the downloader,
                                // which shadows the outer cache-folder path. It is wrapped in
                                // MyDptFile with a null placeholder, whereas a cache hit loads the
                                // plain File.
                                onLoadCallback.onRequestBuilderCallback(requestManager
                                        .asBitmap()
                                        .priority(Priority.IMMEDIATE)
                                        .load(new MyDptFile(new File(path), null, context))
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
                            }
                        });
                    }

                    @Override
                    public void onFailure(IOException e) {
                        
                    }
                });
            }
        } catch (Exception e) {
            
        }

    }



    /**
     * Deletes each direct child of dptCache before the folder itself, since File.delete removes a
     * folder only when it is empty; a child folder that still holds files would be left behind.
     */
    public static void clearCache(Context context) {
        String path = context.getExternalCacheDir().getAbsolutePath();
        File cacheDir = new File(path + File.separator + "dptCache");
        if (cacheDir.exists()) {
            File[] children = cacheDir.listFiles();
            if (children != null) {
                for (File child : children) {
                    child.delete();
                }
            }
            cacheDir.delete();
        }
        // getEptCachePath resolves to the same dptCache folder, so this is a second delete attempt
        // on the folder handled above.
        File file = getEptCachePath(context);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the cache folder without creating it, unlike getImgFile.
     */
    public static File getEptCachePath(Context context){
        String path = context.getExternalCacheDir().getAbsolutePath();
        File file = new File(path + File.separator + "dptCache");
        return file;
    }

    /**
     * Same folder as getEptCachePath, but created when absent; the loadStable methods get their
     * folder from here.
     */
    public static File getImgFile(Context context){
        String path = context.getExternalCacheDir().getAbsolutePath();
        File file = new File(path + File.separator + "dptCache");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 判断上下文是否有效，避免在Activity销毁后继续使用Glide导致崩溃
     * @param context 上下文
     * @return 是否有效
     */
    private static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // Any context that is not an Activity, such as the application context, is always treated
        // as valid.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
    

    /**
     * Shows res immediately on a cache miss. The downloaded image is then loaded into imageView,
     * and res is shown if the download or Glide load fails. Returns requestManager unchanged so calls
     * can be chained.
     */
    public static RequestManager load(RequestManager requestManager,String urlPath, ImageView imageView,int res) {
        if (imageView == null) {
            return requestManager;
        }
        Context context = imageView.getContext();
        if (context == null || !isContextValid(context)) {
            return requestManager;
        }
        String path = context.getExternalCacheDir().getAbsolutePath();
        File file = new File(path + File.separator + "dptCache");
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            String fileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, urlPath);
            File cacheFile = new File(file, fileName);
            // Cache hit: Glide reads the file directly with a 10000 ms timeout, and res is used
            // only as the error image.
            if (cacheFile.exists() && cacheFile.length() > 1) {
                 requestManager.load(cacheFile).timeout(10000)
                         .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                         .priority(Priority.IMMEDIATE)
                         .skipMemoryCache(false)
                         .error(res)
                         .into(imageView);
            } else {
                // Cache miss: res stays on screen for the whole download, since the downloaded
                // image is loaded only from the callback.
                imageView.setImageResource(res);
                DptDownload.okHttpDownloadFile(urlPath, file.getAbsolutePath(), fileName, new DptDownload.CallBackDownloadFile() {
                    @Override
                    public void onDownloadOk(String path) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The timeout here is 100000 ms, ten times the cache-hit value. No
                                // check is made that the view still wants this URL, so if the view
                                // was reused meanwhile, the image lands on its new content.
                                requestManager.load(new MyDptFile(new File(path), res, imageView.getContext())).timeout(100000)
                                        .priority(Priority.IMMEDIATE)
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                       .error(res)
                                        .into(imageView);
                            }
                        });
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // A failed download loads res through Glide via showErrorImage, which
                        // posts the work to the view.
                        showErrorImage(imageView,res);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions from naming the file or building the request also end with res shown.
            showErrorImage(imageView,res);
        }
        return requestManager;
    }


    /**
     * Same flow as the int overload, but res also serves as the Glide placeholder in both
     * branches.
     */
    public static RequestManager load(RequestManager requestManager,String urlPath, ImageView imageView,Drawable res) {
        if (imageView == null) {
            return requestManager;
        }
        Context context = imageView.getContext();
        if (context == null || !isContextValid(context)) {
            return requestManager;
        }
        String path = context.getExternalCacheDir().getAbsolutePath();
        File file = new File(path + File.separator + "dptCache");
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            String fileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, urlPath);
            File cacheFile = new File(file, fileName);
            if (cacheFile.exists() && cacheFile.length() > 1) {
                requestManager.load(cacheFile).timeout(10000)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .priority(Priority.IMMEDIATE)
                        .skipMemoryCache(false)
                        .placeholder(res)
                        .error(res)
                        .into(imageView);
            }else {

                // Unlike the int overload, the drawable is set through ThreadUtils.runOnUiThread
                // instead of on the calling thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageDrawable(res);
                    }
                });

                DptDownload.okHttpDownloadFile(urlPath, file.getAbsolutePath(), fileName, new DptDownload.CallBackDownloadFile() {
                    @Override
                    public void onDownloadOk(String path) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestManager.load(new MyDptFile(new File(path), res, imageView.getContext())).timeout(100000)
                                        .priority(Priority.IMMEDIATE)
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .placeholder(res)
                                        .error(res)
                                        .into(imageView);
                            }
                        });
                    }

                    @Override
                    public void onFailure(IOException e) {
                        showErrorImage(imageView,res);
                    }
                });
            }
        } catch (Exception e) {
            showErrorImage(imageView,res);
        }
        return requestManager;
    }

    /**
     * Same cache and download steps as asBitmapload, but the builder uses Glide's default
     * decoding. A failed download calls back with null on the UI thread, so callers must handle a
     * null builder; an exception still ends with no callback.
     */
    public static void load(RequestManager requestManager,String urlPath, Context context, ImgLoader.OnLoadCallback onLoadCallback) {
        if (context==null || !isContextValid(context) ||  onLoadCallback == null) {
            return;
        }
        String path = context.getExternalCacheDir().getAbsolutePath();
        File file = new File(path + File.separator + "dptCache");
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            String fileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, urlPath);
            File cacheFile = new File(file, fileName);
            if (cacheFile.exists() && cacheFile.length() > 1) {
                onLoadCallback.onRequestBuilderCallback(requestManager
                        .load(cacheFile)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
            } else {
              
                DptDownload.okHttpDownloadFile(urlPath, file.getAbsolutePath(), fileName, new DptDownload.CallBackDownloadFile() {
                    @Override
                    public void onDownloadOk(String path) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onLoadCallback.onRequestBuilderCallback(requestManager
                                        .load(new MyDptFile(new File(path), null, context))
                                        .priority(Priority.IMMEDIATE)
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
                            }
                        });
                    }
                
                    @Override
                    public void onFailure(IOException e) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onLoadCallback.onRequestBuilderCallback(null);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            
        }
    }

    /**
     * 图片加载方法，下载完成后校验视图标记，避免复用的视图显示错误图片
     *
     * @param requestManager 请求管理器
     * @param urlPath 图片URL或文件路径
     * @param imageView 目标ImageView
     * @param res 占位图和错误图资源ID
     */
    public static RequestManager loadStable(RequestManager requestManager,String urlPath, ImageView imageView,int res) {
        if (imageView == null) {
            return requestManager;
        }
        Context context = imageView.getContext();
        if (context == null || !isContextValid(context)) {
            return requestManager;
        }
        // 获取缓存目录
            File file = getImgFile(context);
            try {
                // 生成加密后的文件名，用于缓存
                String fileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, urlPath);
                File cacheFile = new File(file, fileName);
                // The tag is written before the hit or miss branch, so a later call on the same
                // view replaces it and any download still running for the earlier URL stops
                // matching.
                imageView.setTag(R.id.row_index_key, cacheFile.getAbsolutePath());
                if (cacheFile.exists() && cacheFile.length() > 1) {
                    requestManager.load(cacheFile)
                            .timeout(10000)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .priority(Priority.IMMEDIATE)
                            .skipMemoryCache(false)
                            .error(res)
                            .into(imageView);
                } else {
                    imageView.setImageResource(res);
                    DptDownload.okHttpDownloadFile(urlPath, file.getAbsolutePath(), fileName, new DptDownload.CallBackDownloadFile() {
                        @Override
                        public void onDownloadOk(String path) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The downloaded path must equal the stored tag plus ".mi";
                                    // for a tag ".../dptCache/abc" only ".../dptCache/abc.mi"
                                    // matches.
                                    if (isViewTagMatched(imageView, R.id.row_index_key,path)) {
                                        requestManager.load(new MyDptFile(new File(path), res, imageView.getContext())).timeout(100000)
                                                .skipMemoryCache(false)
                                                .priority(Priority.IMMEDIATE)
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .error(res)
                                                .into(imageView);
                                        // setTag(null) clears the view's plain tag, not the one
                                        // stored under R.id.row_index_key.
                                        imageView.setTag(null);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(IOException e) {
                            // Posting to the view brings the check onto the UI thread. The error
                            // image is shown only if the tag still equals the cache path exactly,
                            // with no ".mi" suffix, so a row already rebound to another URL is
                            // left alone.
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (cacheFile.getAbsolutePath().equals(imageView.getTag(R.id.row_index_key))) {
                                        showErrorImage(imageView,res);
                                    }
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                // Exceptions from naming or request building show res without any tag check.
                showErrorImage(imageView,res);
            }
        return requestManager;
    }

    /**
     * 图片加载方法，下载完成后校验视图标记，避免复用的视图显示错误图片
     *
     * @param requestManager 请求管理器
     * @param urlPath 图片URL或文件路径
     * @param imageView 目标ImageView
     * @param res 占位图和错误图
     */
    public static RequestManager loadStable(RequestManager requestManager,String urlPath, ImageView imageView,Drawable res) {
        if (imageView == null) {
            return requestManager;
        }
        Context context = imageView.getContext();
        if (context == null || !isContextValid(context)) {
            return requestManager;
        }
        // 获取缓存目录
        File file = getImgFile(context);
        try {
            // 生成加密后的文件名，用于缓存
            String fileName = CXAESUtil.encryptFileName(ImgLoader.AES_KEY, urlPath);
            File cacheFile = new File(file, fileName);
            imageView.setTag(R.id.row_index_key, cacheFile.getAbsolutePath());
            if (cacheFile.exists() && cacheFile.length() > 1) {
                requestManager.load(cacheFile)
                        .timeout(10000)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .priority(Priority.IMMEDIATE)
                        .skipMemoryCache(false)
                        .error(res)
                        .into(imageView);
            } else {
                // Set on the calling thread, unlike the Drawable load overload, which goes through
                // ThreadUtils.runOnUiThread.
                imageView.setImageDrawable(res);
                DptDownload.okHttpDownloadFile(urlPath, file.getAbsolutePath(), fileName, new DptDownload.CallBackDownloadFile() {
                    @Override
                    public void onDownloadOk(String path) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewTagMatched(imageView, R.id.row_index_key,path)) {
                                    requestManager.load(new MyDptFile(new File(path), res, imageView.getContext())).timeout(100000)
                                            .skipMemoryCache(false)
                                            .priority(Priority.IMMEDIATE)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                            .error(res)
                                            .into(imageView);
                                    imageView.setTag(null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(IOException e) {
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Compares against the tag as it stands when the posted task runs,
                                // not when the download failed.
                                if (cacheFile.getAbsolutePath().equals(imageView.getTag(R.id.row_index_key))) {
                                    showErrorImage(imageView,res);
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            showErrorImage(imageView,res);
        }
        return requestManager;
    }



    /**
     * 显示错误图片，确保在UI线程执行
     *
     * @param imageView 目标ImageView
     * @param res 错误图片资源ID
     */
    private static void showErrorImage(ImageView imageView, int res) {
        if (imageView == null) {
            return;
        }
        imageView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = imageView.getContext();
                    if (context != null && isContextValid(context)) {
                        Glide.with(imageView.getContext())
                                .load(res)
                                .priority(Priority.IMMEDIATE)
                                .into(imageView);
                    }
                } catch (Exception e) {
                    // Any exception while loading the error image is swallowed, leaving the view
                    // as it was.
                    e.getMessage();
                }
            }
        });
    }

    /**
     * 显示错误图片，确保在UI线程执行
     *
     * @param imageView 目标ImageView
     * @param res 错误图片
     */
    private static void showErrorImage(ImageView imageView, Drawable res) {
        if (imageView == null) {
            return;
        }
        imageView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = imageView.getContext();
                    if (context != null && isContextValid(context)) {
                        Glide.with(imageView.getContext())
                                .load(res)
                                .priority(Priority.IMMEDIATE)
                                .into(imageView);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * 验证视图的标记是否与当前下载的图片路径匹配。
     * 在异步加载场景中，View可能因为列表滑动被复用。为了避免显示错误，需要验证View当前是否仍然对应请求的图片。
     *
     * @param imageView 目标ImageView。
     * @param rowIndexKeyResId 存储缓存文件路径的标记键。
     * @param downloadedPath 异步下载完成后的本地文件路径。
     * @return 如果标记匹配，返回true，允许设置图片；否则返回false。
     */
    private static boolean isViewTagMatched(ImageView imageView, int rowIndexKeyResId, String downloadedPath) {
        // A null view never matches, so a late download is dropped.
        if (imageView == null) return false;
        // String concatenation turns a missing tag into "null.mi", so a view with no tag under
        // this key never matches a real download path.
        String tag = (String) imageView.getTag(rowIndexKeyResId) + ".mi";
        return tag != null && downloadedPath.equals(tag);
    }
}
