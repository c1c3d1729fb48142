/*
 * Wraps Glide for the app's images. View loads share one path: it skips views of a destroyed
 * activity and shows the placeholder both while loading and on error. The blurred variant adds a
 * transformation, and bitmap loads report back through a callback. Clearing goes through the
 * application context, so it still works while a screen is being torn down.
 */
package com.albetix.phone.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.albetix.phone.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

/** Loads the app's images through Glide. */
public class ImgLoader {
    /** Key that names the cached copies of encrypted images (see CXAESUtil.encryptFileName). */
    public static final String AES_KEY = "dptCache";

    /** A closed screen's late answer (its activity destroyed) loads nothing into its views. */
    public static void display(String url, ImageView imageView, int placeholder) {
        // Only a context that is itself an Activity is checked; a wrapped context skips the check
        // and loads.
        if (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isDestroyed()) {
            return;
        }
        // The same resource serves as placeholder and error image, so a failed load leaves the
        // placeholder showing.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void displayMediaImg(String url, ImageView imageView) {
        display(url, imageView, R.mipmap.image_placehold);
    }

    public static void displayAvatar(String url, ImageView imageView) {
        display(url, imageView, R.mipmap.icon_avatar_placeholder);
    }

    public static void displayBlur(String url, ImageView imageView, int placeholder) {
        if (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isDestroyed()) {
            return;
        }
        // BlurTransformation(25, 3) applies a blur radius of 25 to a copy scaled down by 3, which
        // keeps the blur cheap.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(imageView);
    }

    /** Also while the view's screen is being destroyed (a player releasing its cover), so through the app's context. */
    public static void clearCacheWith(ImageView imageView) {
        Glide.with(imageView.getContext().getApplicationContext()).clear(imageView);
    }

    /** Stops the view's load and drops every image held in memory. */
    public static void clearCacheAll(ImageView imageView) {
        clearCacheWith(imageView);
        // Glide requires clearMemory to run on the main thread.
        Glide.get(imageView.getContext()).clearMemory();
    }

    public static void displayBitmap(Context context, String url, BitmapCallback callback) {
        // A CustomTarget built with no size loads the bitmap at its original size.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.callback(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Hands back the url, not an error message.
                callback.displayFail(url);
            }

            // Nothing here holds the bitmap, so there is nothing to release when Glide clears it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public interface BitmapCallback {
        void callback(Bitmap bitmap);

        void displayFail(String msg);
    }

    public interface OnLoadCallback {
        void onRequestBuilderCallback(RequestBuilder<?> builder);
    }
}
