/*
 * Obtains an image from the camera or the gallery for a host activity. It can square-crop the
 * image with UCrop, shrinks it below a byte limit and hands the resulting File to an
 * ImageResultCallback. Each public entry sets the crop and web flags and asks for a permission set
 * chosen by SDK level. The permission Runnable then launches the capture or picker intent through
 * the inherited fragment, and the matching ActivityResultCallback either starts the crop or
 * compresses and delivers the file. mNeedCrop, mFromWebView, mCameraResult and mCorpResult are
 * shared across these steps, so one request should finish before the next begins. A broadcast
 * receiver, registered in the constructor and removed in onDestroy, gives a second delivery path
 * that reads a stored path from SpUtil.
 */
package com.albetix.phone.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.interfaces.ActivityResultCallback;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.ImageResultCallback;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ProcessImageUtil extends ProcessResultUtil {

    /**
     * The activity passed to the constructor; it supplies the FileProvider authority (its package
     * name), registers the receiver and builds the UCrop intent.
     */
    private Context mContext;
    private String[] mCameraPermissions;//获取图片必须的权限
    private String[] mAlumbPermissions;//获取相册权限
    /**
     * Both Runnables are handed to requestPermissions; the first starts takePhoto and the second
     * starts chooseFile.
     */
    private Runnable mCameraPermissionCallback;
    private Runnable mAlumbPermissionCallback;
    private ActivityResultCallback mCameraResultCallback;//拍照返回的回调
    private ActivityResultCallback mAlumbResultCallback;//从相册选取返回的回调
    private ActivityResultCallback mCropResultCallback;//图片裁剪的回调
    private ImageResultCallback mResultCallback;
    /**
     * Only getImageByCamera(boolean) and getImageByAlumb(boolean, boolean) set this; the
     * no-argument overloads keep whatever value was set last.
     */
    private boolean mNeedCrop;//是否需要裁剪
    /**
     * Raises every size threshold from 500*1024 to 5000*1024 bytes. Only getImageByAlumb(boolean,
     * boolean) changes it, so camera requests reuse the value left by the last album request.
     */
    private boolean mFromWebView;//来自web 最大支持5M原图
    /**
     * The camera app writes here via EXTRA_OUTPUT, and the camera result callback reads it back.
     */
    private File mCameraResult;
    /**
     * Output of UCrop, and also the file that continueAlumbResultCallback loads from the stored
     * path.
     */
    private File mCorpResult;
    private BlackReceiver mBlackReceiver;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * built this object. BlackReceiver posts what=1 here to move from the broadcast into
     * continueAlumbResultCallback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sends an app-wide broadcast through the application context.
                case 0://获取相册图片uri
                    Intent intent = new Intent();
                    intent.setAction("com.tt.gbtz.alumbUri");
                    mContext.getApplicationContext().sendBroadcast(intent);
                    break;
                case 1:
                    continueAlumbResultCallback();
                    break;
            }
        }
    };

    public ProcessImageUtil(FragmentActivity context) {
        super(context);
        mContext = context;
        // The filter admits only the action that BlackReceiver checks again in onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tt.gbtz.alumbResultPahtCallBack");
        mBlackReceiver = new BlackReceiver();
        // On API 33+ a runtime receiver must declare whether it is exported; RECEIVER_NOT_EXPORTED
        // limits it to this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBlackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBlackReceiver, filter);
        }
        // Permission sets follow the target SDK, not only the device. Targeting 33+ uses
        // READ_MEDIA_* permissions, and adds READ_MEDIA_VISUAL_USER_SELECTED for partial photo
        // access on 34+ devices. Older targets use the storage pair. In every branch the camera
        // set is the album set plus CAMERA.
        if (mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                mCameraPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.CAMERA};
                mAlumbPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
            } else {
                mCameraPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA};
                mAlumbPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            }
        } else {
            mCameraPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            mAlumbPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        mCameraPermissionCallback = new Runnable() {
            @Override
            public void run() {
                takePhoto();
            }
        };
        mAlumbPermissionCallback = new Runnable() {
            @Override
            public void run() {
                chooseFile();
            }
        };
        // With crop on, the captured file is turned back into a Uri (FileProvider on API 24+, a
        // file Uri below) and passed to crop. Otherwise it is compressed in place and delivered,
        // but only when a result callback is set.
        mCameraResultCallback = new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                if (mNeedCrop) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), mCameraResult);
                    } else {
                        uri = Uri.fromFile(mCameraResult);
                    }
                    if (uri != null) {
                        crop(uri);
                    }
                } else {
                    if (mResultCallback != null) {
                        if (!mFromWebView) {
                            // Example: a 1,200,000-byte photo exceeds 500*1024 = 512,000 bytes and
                            // is rewritten smaller, while a 300,000-byte photo stays untouched.
                            compressBmpFileToTargetSize(mCameraResult, 500 * 1024);
                        } else {
                            compressBmpFileToTargetSize(mCameraResult, 5000 * 1024);
                        }
                        mResultCallback.onSuccess(mCameraResult);
                    }
                }
            }

            @Override
            public void onFailure() {
                if (mResultCallback != null) {
                    mResultCallback.onFailure();
                }
                ToastUtils.show(WordUtil.getString(R.string.img_camera_cancel));
            }
        };

        // All album results go through handleImageResult, which reports its own failures.
        mAlumbResultCallback = new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                handleImageResult(data);
            }

            @Override
            public void onFailure() {
                if (mResultCallback != null) {
                    mResultCallback.onFailure();
                }
                ToastUtils.show(WordUtil.getString(R.string.img_alumb_cancel));
            }
        };

        // The result Intent is ignored; the cropped image is read from mCorpResult, the output
        // file that crop chose.
        mCropResultCallback = new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                if (mResultCallback != null) {
                    if (!mFromWebView) {
                        compressBmpFileToTargetSize(mCorpResult, 500 * 1024);
                    } else {
                        compressBmpFileToTargetSize(mCorpResult, 5000 * 1024);
                    }
                    mResultCallback.onSuccess(mCorpResult);
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(WordUtil.getString(R.string.img_crop_cancel));
                if (mResultCallback != null) {
                    mResultCallback.onFailure();
                }
            }
        };
    }

    /**
     * Set this before starting a request. Every result path checks it for null and drops the
     * result when none is set.
     */
    public void setImageResultCallback(ImageResultCallback resultCallback) {
        mResultCallback = resultCallback;
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // beforeCamera fires before the capture file is created and the intent is launched.
        if (mResultCallback != null) {
            mResultCallback.beforeCamera();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture gets a fresh timestamped file, so earlier captures are not overwritten.
        mCameraResult = getNewFile();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // If the FileProvider lookup throws, a plain file Uri is used instead.
            try {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), mCameraResult);
            } catch (Exception e) {
                uri = Uri.fromFile(mCameraResult);
            }
            // These grants let the camera app write into the FileProvider Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mCameraResult);
        }
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // The fragment routes the camera's result back to mCameraResultCallback.
        startActivityForResult(intent, mCameraResultCallback);
    }

    /**
     * 选择文件
     */
    private void chooseFile() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        startActivityForResult(intent, mAlumbResultCallback);
    }

    /**
     * Caps the crop output at 400x400 pixels; with the 1:1 ratio the result is a square of at most
     * 400.
     */
    private static final int REQUEST_MAX_SIZE = 400;

    /**
     * 裁剪图片
     */
    private void crop(Uri uri) {
        // Each crop writes to a new timestamped file.
        mCorpResult = getNewFile();
        Uri corpUri = null;
        // The first attempt targets a file Uri. If building it or launching throws, the catch
        // repeats the same launch with a FileProvider Uri for the same file.
        try {
            corpUri = Uri.fromFile(mCorpResult);
            if (corpUri != null) {
                // The crop starts only while the fragment exists and the context is set.
                if (mFragment != null && mContext != null) {
                    // withAspectRatio(1, 1) fixes the crop frame to a square.
                    Intent intent = UCrop.of(uri, corpUri).withAspectRatio(1, 1)
                            .withMaxResultSize(REQUEST_MAX_SIZE, REQUEST_MAX_SIZE).getIntent(mContext);
                    // These grants let UCrop read the source Uri and write the output Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, mCropResultCallback);
                }
            }
        } catch (Exception e) {
            try {
                corpUri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), mCorpResult);
                if(corpUri != null){
                    if (mFragment != null && mContext != null) {
                        Intent intent = UCrop.of(uri, corpUri).withAspectRatio(1, 1)
                                .withMaxResultSize(REQUEST_MAX_SIZE, REQUEST_MAX_SIZE).getIntent(mContext);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, mCropResultCallback);
                    }
                }
            } catch (Exception exception) {}
        }
    }

    /**
     * Shared by camera output and crop output. It creates AppConfig.CAMERA_IMAGE_PATH if missing
     * and names the file from DateFormatUtil's current-time string.
     */
    private File getNewFile() {
        File file = new File(AppConfig.CAMERA_IMAGE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, DateFormatUtil.getCurTimeString() + ".png");//每次拍照文件名都不一样
    }

    /**
     * 处理从相册选取图片的结果
     */
    private void handleImageResult(Intent data) {
        // A null intent or a null data Uri reports failure and stops.
        if (data == null) {
            if (mResultCallback != null) {
                mResultCallback.onFailure();
            }
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            if (mResultCallback != null) {
                mResultCallback.onFailure();
            }
            return;
        }
        String path;
        // On API 33+ the picker Uri may not map to a file path. An empty path makes it copy the
        // image into the app's external Pictures dir under a current-millis name, and any
        // exception there reports failure. Below 33 only the path lookup is tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                path = FileUtil.getFileAbsolutePath(mContext, uri);
                if (TextUtils.isEmpty(path)) {
                    File targetFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                    FileUtil.copyFile(mContext, uri, targetFile);
                    path = targetFile.getAbsolutePath();
                }

            } catch (Exception e) {
                if (mResultCallback != null) {
                    mResultCallback.onFailure();
                }
                return;
            }
        } else {
            path = FileUtil.getFileAbsolutePath(mContext, uri);
        }
        // An empty path from either branch ends in failure.
        if (TextUtils.isEmpty(path)) {
            if (mResultCallback != null) {
                mResultCallback.onFailure();
            }
            return;
        }
        File file = new File(path);
        // The limit is 5000*1024 = 5,120,000 bytes for web requests and 500*1024 = 512,000
        // otherwise. Example: a 2,000,000-byte pick is copied on the normal path but left as is
        // for the web.
        if (file.length() > (mFromWebView ? 5000 * 1024 : 500 * 1024)) {
            try {
                File copyFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                FileUtil.copyFile(mContext, uri, copyFile);
                file = copyFile;
            } catch (Exception e) {
                if (mResultCallback != null) {
                    mResultCallback.onFailure();
                }
                return;
            }
        }

        // A file over the limit is first copied into the app's Pictures dir, and compression overwrites that copy.
        if (!mFromWebView) {
            compressBmpFileToTargetSize(file, 500 * 1024);
        } else {
            compressBmpFileToTargetSize(file, 5000 * 1024);
        }
        // The crop reads the original picker Uri, not the compressed file.
        if (mNeedCrop) {
            crop(uri);
        } else {
            if (mResultCallback != null) {
                mResultCallback.onSuccess(file);
            }
        }
    }

    /**
     * 获取拍照图片
     */
    public void getImageByCamera() {
        // Turns cropping off; mFromWebView keeps its last value.
        getImageByCamera(false);
    }

    /**
     * 获取拍照图片
     */
    public void getImageByCamera(boolean needCrop) {
        mNeedCrop = needCrop;
        requestPermissions(mCameraPermissions, mCameraPermissionCallback);
    }

    /**
     * 获取相册图片
     */
    public void getImageByAlumb() {
        // Reuses mNeedCrop and mFromWebView from the previous call.
        requestPermissions(mAlumbPermissions, mAlumbPermissionCallback);
    }

    /**
     * 获取相册图片
     */
    public void getImageByAlumb(boolean needCrop, boolean fromWebView) {
        mNeedCrop = needCrop;
        mFromWebView = fromWebView;
        requestPermissions(mAlumbPermissions, mAlumbPermissionCallback);
    }

    /**
     * 获取文件权限
     */
    public void getFilePermissions(final CommonCallback<Boolean> callback) {
        // The callback only ever receives true, passed from the permission Runnable; nothing here
        // sends false.
        requestPermissions(mAlumbPermissions, new Runnable() {
            @Override
            public void run() {
                callback.callback(true);
            }
        });
    }

    /**
     * The fragment is released before the result callback is cleared; any result arriving later
     * reaches no listener.
     */
    @Override
    public void release() {
        super.release();
        mResultCallback = null;
    }

    /**
     * Balances the constructor's registerReceiver. Unregistering comes first so that no broadcast
     * can post to the handler after it is nulled.
     */
    public void onDestroy() {
        mContext.unregisterReceiver(mBlackReceiver);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public class BlackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks again for the action in the constructor's filter, then hands off through the
            // handler instead of calling continueAlumbResultCallback directly.
            if (intent.getAction().equals("com.tt.gbtz.alumbResultPahtCallBack")) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 压缩所需图片
     */
    private static final int MAX_QUALITY = 100;

    /**
     * targetPixel is a byte count compared with file.length(); files at or under it are left
     * untouched. Larger files are decoded in full, since the Options only collect outWidth and
     * outHeight. Both sides are halved and the image is re-encoded as JPEG at quality 100. Halving
     * repeats until the encoding fits or the loop runs out, and the last encoding overwrites the
     * file.
     */
    public void compressBmpFileToTargetSize(File file, long targetPixel) {
        if (file.length() > targetPixel) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
            int w = opt.outWidth;
            int h = opt.outHeight;
            // Example: a 4000x3000 photo is first encoded at 2000x1500. If that JPEG is still
            // above 512,000 bytes, the loop tries 1000x750, then 500x375.
            w = w / 2;
            h = h / 2;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap dest = generateScaledBmp(src, w, h, baos, MAX_QUALITY);
            int count = 0;
            // count runs from 0 to 10, so at most 11 more halvings. Each pass scales the previous
            // dest, which generateScaledBmp then recycles.
            while (baos.size() > targetPixel && count <= 10) {
                w = w / 2;
                h = h / 2;
                count++;
                // Reset so that baos holds only the newest encoding, which is what gets written to
                // the file.
                baos.reset();
                dest = generateScaledBmp(dest, w, h, baos, MAX_QUALITY);
            }
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                outputStream.write(baos.toByteArray());
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Draws src stretched into a new w x h ARGB_8888 bitmap, recycles src and appends the JPEG
     * bytes to os. When w or h is not positive, it returns src unchanged and writes nothing.
     */
    private Bitmap generateScaledBmp(Bitmap src, int w, int h, ByteArrayOutputStream os, int quality) {
        if (h > 0 && w > 0) {
            Bitmap dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//生成指定width height的bitmap
            Canvas canvas = new Canvas(dest);
            Rect rect = new Rect(0, 0, dest.getWidth(), dest.getHeight());
            // A null source rect takes the whole of src, scaled to fill rect.
            canvas.drawBitmap(src, null, rect, null);
            if (!src.isRecycled()) {
                src.recycle();
            }
            dest.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return dest;
        } else {
            return src;
        }
    }

    /**
     * Reached from BlackReceiver through handler message 1. It loads the path stored under a fixed
     * SpUtil key and compresses it against 5000*1024 bytes for web or 300*1024 otherwise. It then
     * delivers the file without cropping.
     */
    public void continueAlumbResultCallback() {
        mCorpResult = new File(SpUtil.getInstance().getStringValue("alumbResultPaht"));
        if (mFromWebView) {
            compressBmpFileToTargetSize(mCorpResult, 5000 * 1024);
        } else {
            compressBmpFileToTargetSize(mCorpResult, 300 * 1024);
        }
        if (mResultCallback != null) {
            mResultCallback.onSuccess(mCorpResult);
        }
    }
}
