// Stand-in for android-gif-drawable's GifDrawable (its decoder is native code that a JVM can't load): shows the GIF's first frame.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private int loopCount;
    private boolean running = true;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, frame(BitmapFactory.decodeResource(res, id), "resource " + id));
    }

    public GifDrawable(File file) throws IOException {
        super(null, frame(BitmapFactory.decodeFile(file.getPath()), file.getPath()));
    }

    private static Bitmap frame(Bitmap bitmap, String source) throws IOException {
        if (bitmap == null) throw new IOException("not an image: " + source);
        return bitmap;
    }

    /** How often the animation plays; 0 is without end. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
