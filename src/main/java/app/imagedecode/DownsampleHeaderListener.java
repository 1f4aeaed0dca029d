/*
 * Configures an Android ImageDecoder once an image's header has been read, using Glide request
 * options captured at construction. The callback picks a hardware or software allocator and lowers
 * the memory policy for RGB-565 requests. It also attaches a partial-image listener, computes the
 * output size from the downsample strategy, and chooses a target color space.
 */
package app.imagedecode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;

import work.jobs.DecoderJobHelper;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import app.tts.player.NotificationUtils;

public final class DownsampleHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final boolean allowHardwareConfig;
    public final PreferredColorSpace colorSpace;
    public final DecodeFormat decodeFormat;
    public final DownsampleStrategy downsampler;
    public final int requestedHeight;
    public final int requestedWidth;
    public final HardwareConfigState strategy = HardwareConfigState.getInstance();

    public DownsampleHeaderListener(int requestedWidth, int requestedHeight, Options options) {
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.decodeFormat = (DecodeFormat) options.get(Downsampler.DECODE_FORMAT);
        this.downsampler = (DownsampleStrategy) options.get(DownsampleStrategy.OPTION);
        // A missing option counts as false, which rules out the hardware allocator.
        this.allowHardwareConfig = options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null && ((Boolean) options.get(Downsampler.ALLOW_HARDWARE_CONFIG)).booleanValue();
        this.colorSpace = (PreferredColorSpace) options.get(Downsampler.PREFERRED_COLOR_SPACE);
    }

    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // The requested size and the option together feed HardwareConfigState's decision; a
        // refusal falls back to the software allocator.
        if (this.strategy.isHardwareConfigAllowed(this.requestedWidth, this.requestedHeight, this.allowHardwareConfig, false)) {
            DecoderJobHelper.setHardwareAllocator(decoder);
        } else {
            DecoderJobHelper.setSoftwareAllocator(decoder);
        }
        if (this.decodeFormat == DecodeFormat.PREFER_RGB_565) {
            DecoderJobHelper.setRgb565MemoryPolicy(decoder);
        }
        decoder.setOnPartialImageListener(new PartialImageListener());
        Size imageSize = info.getSize();
        int targetWidth = this.requestedWidth;
        int targetHeight = Integer.MIN_VALUE;
        // Integer.MIN_VALUE for a requested dimension means the image's own width or height is
        // used as the target.
        if (targetWidth == Integer.MIN_VALUE) {
            targetWidth = imageSize.getWidth();
        }
        int requestedHeight = this.requestedHeight;
        if (requestedHeight != Integer.MIN_VALUE) {
            targetHeight = requestedHeight;
        } else {
            targetHeight = imageSize.getHeight();
        }
        // The strategy returns one factor that is applied to both sides, which keeps the aspect
        // ratio. For example, a 4000x3000 image with a factor of 0.25 is decoded at 1000x750, with
        // each side rounded to the nearest pixel.
        float downsampleFactor = this.downsampler.getScaleFactor(imageSize.getWidth(), imageSize.getHeight(), targetWidth, targetHeight);
        int power = Math.round(((float) imageSize.getWidth()) * downsampleFactor);
        int height = Math.round(((float) imageSize.getHeight()) * downsampleFactor);
        if (Log.isLoggable("ImageDecoder", 2)) {
            imageSize.getWidth();
            imageSize.getHeight();
        }
        decoder.setTargetSize(power, height);
        PreferredColorSpace colorSpace2 = this.colorSpace;
        if (colorSpace2 != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                // Display P3 is used only when it was requested and the source reports a
                // wide-gamut color space; every other case, including an unknown source color
                // space, gets sRGB.
                ColorSpace.Named named = (colorSpace2 == PreferredColorSpace.DISPLAY_P3 && info.getColorSpace() != null && info.getColorSpace().isWideGamut() ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB);
                decoder.setTargetColorSpace(ColorSpace.get(named));
            } else if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and 27, any set preference leads to sRGB.
                decoder.setTargetColorSpace(NotificationUtils.getSrgbColorSpace());
            }
        }
    }
}
