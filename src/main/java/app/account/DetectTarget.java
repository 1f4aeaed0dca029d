/*
 * Receives each bitmap Glide decodes for ImageLoader.loadImage and shows it at once through the
 * main looper. It then may pass the bitmap, shrunk to fit 512 pixels, to the loader's object
 * detector. Detection is skipped when the image's shape already matches the view's; otherwise the
 * success and failure listeners both receive the bitmap, view, URL and loader.
 */
package app.account;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.mlkit.vision.common.InputImage;

public final class DetectTarget extends CustomTarget {
    public final ImageLoader loader;
    public final ImageView imageView;
    public final String url;

    public DetectTarget(ImageLoader loader, ImageView imageView, String url) {
        this.loader = loader;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public final void onResourceReady(Object bitmapObj, Transition transition) {
        Bitmap original = (Bitmap) bitmapObj;
        ImageView view = this.imageView;
        String url = this.url;
        ImageLoader loader = this.loader;

        // post to main loop
        new Handler(Looper.getMainLooper()).post(
            new ImageSetter(view, url, original, 6)
        );

        // Posting the full bitmap first keeps an image on screen even if a later step fails or
        // returns early.
        Bitmap bmp = original;
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            if (width > 512 || height > 512) {
                // Shrinks only images over 512 on a side and keeps their aspect: 1024x768 gives
                // min(0.5, 0.667) = 0.5, so 512x384. If scaling throws, the original bitmap is
                // used.
                float scale = Math.min(512f / width, 512f / height);
                bmp = Bitmap.createScaledBitmap(
                    bmp, (int)(width * scale), (int)(height * scale), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Skip detection when the image already fits the view's aspect ratio.
        try {
            float aspect = (float) bmp.getWidth() / bmp.getHeight();
            int viewW = view.getWidth();
            int viewH = view.getHeight();
            // Relative gap from the view's ratio: 512x384 (1.333) in a 300x200 view (1.5) gives
            // 0.111, which is at most 0.2, so no detection runs. An unmeasured view with zero size
            // always goes on to detection.
            if (viewW != 0 && viewH != 0 && Math.abs(aspect - ((float) viewW / viewH)) / ((float) viewW / viewH) <= 0.2f) {
                return;
            }
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            // Rotation 0 makes the detector read the bitmap as-is, without turning it.
            InputImage input = InputImage.fromBitmap(bmp, 0);

            loader.objectDetector.process(input)
                .addOnSuccessListener(new com.facebook.login.ObjectCropListener(bmp, view, url, loader))
                .addOnFailureListener(new androidx.transition.i_2(bmp, view, url, loader));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap was handed on to the view and the detector, so nothing is held here to release.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
