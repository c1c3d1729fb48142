package com.albetix.phone.glide;

import android.content.Context;

import java.io.File;

/**
 * A downloaded cache file handed to Glide, which loads it as a File. The placeholder (a resource
 * id or Drawable, may be null) and context of the request are not needed to read it.
 */
public class MyDptFile extends File {

    public MyDptFile(File file, Object placeholder, Context context) {
        super(file.getAbsolutePath());
    }
}
