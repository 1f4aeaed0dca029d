/*
 * Picks the detected object with the largest bounding-box area. If one is found, it hands that box
 * to the loader's crop on the loader's executor. With none, it posts the uncropped bitmap to the
 * view on the main thread.
 */
package com.facebook.login;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.account.ImageLoader;
import app.account.ImageSetter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.objects.DetectedObject;

import java.util.List;

/**
 * Success listener of app.account.DetectTarget's object detection: the view is cropped around the
 * largest detected object (ImageLoader.cropObjectRegion, on the loader's executor); with no object
 * the bitmap is shown uncropped.
 */
public final class ObjectCropListener implements OnSuccessListener<List<DetectedObject>> {
  public final Bitmap bitmap;

  public final ImageView view;

  public final String url;

  public final ImageLoader loader;

  public ObjectCropListener(Bitmap bitmap, ImageView view, String url, ImageLoader loader) {
    this.bitmap = bitmap;
    this.view = view;
    this.url = url;
    this.loader = loader;
  }

  @Override
  public void onSuccess(List<DetectedObject> objects) {
    Rect largest = null;
    if (objects != null) {
      for (DetectedObject object : objects) {
        Rect box = object.getBoundingBox();
        // Compares areas. On a tie the earlier box stays: a 40×50 box (2000) beats a 30×60 box
        // (1800).
        if (largest == null || box.width() * box.height() > largest.width() * largest.height()) {
          largest = box;
        }
      }
    }
    // A null or empty list leaves largest null. ImageSetter kind 2 then shows the whole bitmap,
    // posted to the main looper because the view must be touched on the UI thread.
    if (largest == null) {
      new Handler(Looper.getMainLooper()).post(new ImageSetter(view, url, bitmap, 2));
      return;
    }
    // The lambda needs an effectively final variable, so the chosen box is copied into one.
    final Rect box = largest;
    loader.executor.execute(() -> loader.cropObjectRegion(url, bitmap, view, box));
  }
}
