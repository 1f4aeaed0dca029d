/*
 * Loads remote images into ImageViews and crops them to the view's aspect ratio around a detected
 * face or object box. loadImage starts a Glide request whose result goes to DetectTarget.
 * cropFaceRegion and cropObjectRegion turn a box into a crop window and pass it to cropAndPost,
 * which cuts the bitmap and posts an ImageSetter to the main looper. Every view update here goes
 * through such a posted ImageSetter, so views are touched only on the main thread. The constructor
 * builds both detectors once, and DetectTarget reads the object detector directly.
 */
package app.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.objects.ObjectDetection;
import com.google.mlkit.vision.objects.ObjectDetector;
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public final class ImageLoader {
    public static final ExecutorService BACKGROUND_EXECUTOR = Executors.newSingleThreadExecutor();

    public final Context context;

    public final FaceDetector faceDetector;
    public final ObjectDetector objectDetector;
    public final ExecutorService executor;

    /**
     * The face detector runs in fast mode with contours and landmarks off, so its results carry no
     * contour or landmark points. The object detector treats each call as one still image, may
     * return several objects and classifies them.
     */
    public ImageLoader(Context context) {
        this.context = context;
        FaceDetectorOptions faceOpts = new FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .build();
        faceDetector = FaceDetection.getClient(faceOpts);

        ObjectDetectorOptions objOpts = new ObjectDetectorOptions.Builder()
            .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE)
            .enableMultipleObjects()
            .enableClassification()
            .build();
        objectDetector = ObjectDetection.getClient(objOpts);

        executor = Executors.newFixedThreadPool(4);
    }

    /**
     * Cuts the rectangle from left/top up to right/bottom out of srcBmp and posts the result for
     * display. On an empty rectangle, or on any exception, it posts the uncropped and possibly
     * rescaled bitmap instead.
     */
    public final void cropAndPost(String url,
                             Bitmap srcBmp,
                             ImageView iv,
                             int left, int top,
                             int right, int bottom) {
        Bitmap bmp = srcBmp;
        try {
            // 防呆：再次確認不超 8192
            int w = bmp.getWidth(), h = bmp.getHeight();
            int cropW = right - left, cropH = bottom - top;
            // Keeps each crop side at most 8192 by scaling the bitmap and all four coordinates by
            // the same k. For a 10000x5000 crop, k = min(0.8192, 1.638) = 0.8192, so the crop
            // becomes 8192x4096 and the bitmap shrinks by the same factor.
            if (cropW > 8192 || cropH > 8192) {
                float k = Math.min(8192.0F / cropW, 8192.0F / cropH);
                bmp = Bitmap.createScaledBitmap(bmp, (int) (w * k), (int) (h * k), true);
                left = (int) (left * k);
                top = (int) (top * k);
                right = (int) (right * k);
                bottom = (int) (bottom * k);
            }
            // A zero or negative width or height cannot be cut, so the whole bitmap is shown with
            // mode 3.
            if (right <= left || bottom <= top) {
                // 規則：無效 → 直接顯示原圖
                new Handler(Looper.getMainLooper()).post(new ImageSetter(iv, url, bmp, 3));
                return;
            }
            // createBitmap throws if the rectangle leaves the bitmap's bounds, and the catch below
            // then posts the uncropped image with mode 5.
            Bitmap cropped = Bitmap.createBitmap(bmp, left, top, right - left, bottom - top);
            new Handler(Looper.getMainLooper()).post(new ImageSetter(cropped, iv, url, this));
        } catch (Exception e) {
            e.getMessage();
            // fallback 規則：出錯 → 直接顯示原圖
            new Handler(Looper.getMainLooper()).post(new ImageSetter(iv, url, bmp, 5));
            e.printStackTrace();
        }
    }

    /**
     * Builds a window with the view's aspect ratio and hands it to cropAndPost. Portrait images
     * (width < height) keep their full width and slide the window vertically to the face centre;
     * other images keep their full height and slide it horizontally. An unmeasured view shows the
     * original with mode 1.
     */
    public final void cropFaceRegion(String url, Bitmap srcBitmap, ImageView imageView, Rect faceBox) {
        try {
            Bitmap bitmap = srcBitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int vw = imageView.getWidth();
            int vh = imageView.getHeight();
            if (vw == 0 || vh == 0)
                { vw = 0; vh = 0; }
            // 沒量到就直接顯示原圖
            if (vw == 0 || vh == 0) {
                new Handler(Looper.getMainLooper()).post(new ImageSetter(imageView, url, bitmap, 1));
                return;
            }

            // Example: a 400x600 bitmap in a 300x200 view gives viewRatio 1.5, so the window is
            // 400 wide and (int)(400 / 1.5) = 266 tall.
            float viewRatio = (float) vw / vh;
            int cropWidth, cropHeight;
            if (width < height) {
                cropWidth = width;
                cropHeight = (int) (width / viewRatio);
            } else {
                cropHeight = height;
                cropWidth = (int) (height * viewRatio);
            }
            int cx = faceBox.centerX();
            int cy = faceBox.centerY();
            int left = 0, top = 0, right = width, bottom = height;

            // Continuing the example, a face centred at y = 100 gives top = -33 and bottom = 233.
            // Because top is negative, the window slides down to 0..266. A window taller or wider
            // than the image can still spill past both edges, and the clamps below cut it back.
            if (width < height) {
                top = cy - cropHeight / 2;
                bottom = cy + cropHeight / 2;
                if (top < 0)
                    { bottom -= top; top = 0; }
                if (bottom > height)
                    { top -= bottom - height; bottom = height; }
            } else {
                left = cx - cropWidth / 2;
                right = cx + cropWidth / 2;
                if (left < 0)
                    { right -= left; left = 0; }
                if (right > width)
                    { left -= right - width; right = width; }
            }
            
            left = Math.max(left, 0);
            top = Math.max(top, 0);
            right = Math.min(right, width);
            bottom = Math.min(bottom, height);

            // Skips crops that trim 40 pixels or less on both axes. In the example the width loses
            // 0 and the height loses 600 - 266 = 334, so the crop goes ahead. When a crop is
            // skipped, nothing new is posted and the view keeps what it already shows.
            if (width - (right - left) <= 40 && height - (bottom - top) <= 40)
                return;

            // 共用切割流程
            cropAndPost(url, srcBitmap, imageView, left, top, right, bottom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same window logic as cropFaceRegion, centred on the object box; an unmeasured view
     * shows the original with mode 0.
     */
    public final void cropObjectRegion(String url, Bitmap srcBitmap, ImageView imageView, Rect objBox) {
        try {
            Bitmap bitmap = srcBitmap;
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int vw = imageView.getWidth(), vh = imageView.getHeight();
            if (vw == 0 || vh == 0) {
                new Handler(Looper.getMainLooper()).post(new ImageSetter(imageView, url, bitmap, 0));
                return;
            }

            float viewRatio = (float) vw / vh;
            int cropW, cropH;
            if (width < height) {
                cropW = width;
                cropH = (int) (width / viewRatio);
            } else {
                cropH = height;
                cropW = (int) (height * viewRatio);
            }
            int cx = objBox.centerX(), cy = objBox.centerY();
            int left = 0, top = 0, right = width, bottom = height;
            if (width < height) {
                top = cy - cropH / 2;
                bottom = cy + cropH / 2;
                if (top < 0) {
                    bottom -= top;
                    top = 0;
                }
                if (bottom > height) {
                    top -= bottom - height;
                    bottom = height;
                }
            } else {
                left = cx - cropW / 2;
                right = cx + cropW / 2;
                if (left < 0) {
                    right -= left;
                    left = 0;
                }
                if (right > width) {
                    left -= right - width;
                    right = width;
                }
            }
            left = Math.max(left, 0);
            top = Math.max(top, 0);
            right = Math.min(right, width);
            bottom = Math.min(bottom, height);
            if (width - (right - left) <= 40 && height - (bottom - top) <= 40)
                return;

            // 共用切割流程
            cropAndPost(url, bitmap, imageView, left, top, right, bottom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous Glide load of url, sized to at most 512x512, preferring RGB_565 for
     * bitmaps and GIFs, and never written to the disk cache. DetectTarget receives the decoded
     * bitmap. An exception during setup is printed, and the view is not changed here.
     */
    public final void loadImage(ImageView imageView, String url) {
        try {
            Context context = this.context;
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            if (BitmapCache.instance == null) {
                synchronized (BitmapCache.class) {
                    if (BitmapCache.instance == null) {
                        BitmapCache.instance = new BitmapCache(0);
                    }
                }
            }
            BitmapCache.instance.entries.containsKey(url);

            DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;
            RequestOptions options = new RequestOptions().override(512, 512)
                .set(Downsampler.DECODE_FORMAT, decodeFormat)
                .set(GifOptions.DECODE_FORMAT, decodeFormat)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

            RequestBuilder<Bitmap> request = Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options);
            request.into(new DetectTarget(this, imageView, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
