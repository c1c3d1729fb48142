// Stand-in for FaceUnity's FURenderer: no beauty engine, frames pass through unchanged.
package com.faceunity.nama;

import android.content.Context;

public class FURenderer {
    private static final FURenderer INSTANCE = new FURenderer();

    public static FURenderer getInstance() {
        return INSTANCE;
    }

    public void setup(Context context, byte[] authPack) {
    }

    /** Returns the input texture as drawn. */
    public int onDrawFrameDualInput(byte[] image, int textureId, int width, int height) {
        return textureId;
    }

    public void release() {
    }
}
