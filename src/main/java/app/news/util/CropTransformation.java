/*
 * Picasso transformation that crops a full-width strip, one quarter of the source height, out of
 * an image. transform fills in any width and height left at zero from the bitmap and places the
 * crop using the gravity codes from StringUtils.getGravity. It then draws that region into a new
 * ARGB_8888 bitmap and recycles the source. key() gives Picasso a cache key naming the crop
 * settings.
 */
package app.news.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import app.ads.StringUtils;

import com.squareup.picasso.Transformation;

public final class CropTransformation implements Transformation
{
    /**
     * These sizes and offsets live on the instance. Once a first transform sets width and height,
     * later bitmaps reuse those sizes instead of recomputing them.
     */
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;

    @Override
    public final String key()
    {
        StringBuilder prefix = new StringBuilder("CropTransformation(width=")
                .append(width)
                .append(", height=")
                .append(height)
                .append(", mWidthRatio=1.0, mHeightRatio=0.25, mAspectRatio=0.0, gravityHorizontal=")
                .append("CENTER")
                .append(", mGravityVertical=");
        return StringUtils.buildUrl("TOP", ")", prefix);
    }

    @Override
    public final Bitmap transform(Bitmap bitmap)
    {
        // The key and size reads under verbose logging have no effect on the result.
        if (Log.isLoggable("PicassoTransformation", Log.VERBOSE))
        {
            key();
        }
        // Zero means unset. Width defaults to the full bitmap width and height to 25% of the
        // bitmap height, so a 400x300 bitmap gives 400x75.
        if (width == 0)
        {
            width = (int) (bitmap.getWidth() * 1.0F);
        }
        if (height == 0)
        {
            height = (int) (bitmap.getHeight() * 0.25F);
        }
        // These second checks catch a product that truncated to zero. A bitmap 3 px tall gives
        // 0.75, which truncates to 0, so the full height is used.
        if (width == 0)
        {
            width = bitmap.getWidth();
        }
        if (height == 0)
        {
            height = bitmap.getHeight();
        }

        // 1 centres the crop, 2 aligns it to the far edge, anything else to the near edge
        int gravityHorizontal = StringUtils.getGravity(2);
        offsetX = gravityHorizontal == 1 ? (bitmap.getWidth() - width) / 2 : gravityHorizontal == 2 ? bitmap.getWidth() - width : 0;
        int gravityVertical = StringUtils.getGravity(1);
        // Worked case: with vertical gravity 1, a 300 px tall bitmap and height 75, offsetY is
        // (300-75)/2 = 112.
        offsetY = gravityVertical == 1 ? (bitmap.getHeight() - height) / 2 : gravityVertical == 2 ? bitmap.getHeight() - height : 0;

        // srcRect picks the crop in source pixels and dstRect covers the whole new bitmap at the
        // same size, so no scaling happens.
        Rect srcRect = new Rect(offsetX, offsetY, offsetX + width, offsetY + height);
        Rect dstRect = new Rect(0, 0, width, height);

        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        if (Log.isLoggable("PicassoTransformation", Log.VERBOSE))
        {
            bitmap.getWidth();
            bitmap.getHeight();
        }

        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        // Picasso expects the input to be recycled when a different bitmap is returned, so callers
        // must not touch the source afterwards.
        bitmap.recycle();
        if (Log.isLoggable("PicassoTransformation", Log.VERBOSE))
        {
            cropped.getWidth();
            cropped.getHeight();
        }
        return cropped;
    }
}
