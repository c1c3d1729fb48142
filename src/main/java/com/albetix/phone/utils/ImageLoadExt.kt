package com.albetix.phone.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads the url and hands the picture to the callback, or null when it can't be had. */
fun ImageView.loadImage(url: String, callback: (Drawable?) -> Unit) {
    Glide.with(this).load(url).into(object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = callback(resource)

        override fun onLoadFailed(errorDrawable: Drawable?) = callback(null)

        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}
