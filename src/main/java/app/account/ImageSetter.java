/*
 * A main-thread task that puts one bitmap into an ImageView; callers post it through a main-looper
 * Handler because views may be touched only on that thread. The mode tags which path produced the
 * bitmap, and every mode, unknown ones included, ends in the same setImageBitmap call.
 */
package app.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

public final class ImageSetter implements Runnable {

    public final int mode;
    public final ImageView imageView;
    public final Bitmap bitmap;

    /**
     * Used for a successful crop; this constructor fixes the mode at 4.
     */
    public ImageSetter(Bitmap bitmap, ImageView imageView, String url, ImageLoader imageLoader) {
        mode = 4;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    public ImageSetter(ImageView imageView, String url, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                imageView.setImageBitmap(bitmap);
                return;
            default:
                {
                    // Reads the shared executor; the value is not used.
                    ExecutorService executor = ImageLoader.BACKGROUND_EXECUTOR;
                    imageView.setImageBitmap(bitmap);
                    return;
                }
        }
    }
}
