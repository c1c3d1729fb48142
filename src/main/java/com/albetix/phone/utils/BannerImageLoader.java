package com.albetix.phone.utils;

import android.content.Context;
import android.widget.ImageView;

import com.albetix.phone.glide.ImgLoader;
import com.youth.banner.loader.ImageLoader;

/** Shows a banner image cropped to fill, with the media placeholder while it loads. */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImgLoader.displayMediaImg(String.valueOf(path), imageView);
    }
}
