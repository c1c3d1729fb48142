/*
 * Banner-library ImageLoader backed by Glide: whatever path object the banner passes is loaded
 * into the ImageView with Glide's default request options.
 */
package com.albetix.phone.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/** Shows a banner image as it is. */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
