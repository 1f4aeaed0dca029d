package app.imagedecode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import app.transform.b_2;
import app.transform.k_2;
import app.transform.l_2;

import work.jobs.DecoderJobHelper;

import o9.p_2;
import o9.r_2;
import o9.z_2;

import app.tts.player.NotificationUtils;

/**
 * Once the header is known, sets the allocator, memory policy, target size and color space from
 * the decode options.
 */
public final class DownsampleHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final boolean allowHardwareConfig;
    public final l_2 colorSpace;
    public final b_2 decodeFormat;
    public final p_2 downsampler;
    public final int requestedHeight;
    public final int requestedWidth;
    public final z_2 strategy = z_2.a();

    public DownsampleHeaderListener(int requestedWidth, int requestedHeight, k_2 options) {
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.decodeFormat = (b_2) options.b(r_2.f);
        this.downsampler = (p_2) options.b(p_2.g);
        // A missing option counts as false.
        this.allowHardwareConfig = options.b(r_2.i) != null && ((Boolean) options.b(r_2.i)).booleanValue();
        this.colorSpace = (l_2) options.b(r_2.g);
    }

    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // Uses the hardware allocator only when the strategy accepts this size and these options.
        // Otherwise it uses software.
        if (this.strategy.c(this.requestedWidth, this.requestedHeight, this.allowHardwareConfig, false)) {
            DecoderJobHelper.setHardwareAllocator(decoder);
        } else {
            DecoderJobHelper.setSoftwareAllocator(decoder);
        }
        if (this.decodeFormat == b_2.PREFER_RGB_565) {
            DecoderJobHelper.setRgb565MemoryPolicy(decoder);
        }
        decoder.setOnPartialImageListener(new PartialImageListener());
        Size imageSize = info.getSize();
        int i = this.requestedWidth;
        int i2 = Integer.MIN_VALUE;
        // Integer.MIN_VALUE means the source dimension is used. The factor is then computed
        // against the original size on that axis.
        if (i == Integer.MIN_VALUE) {
            i = imageSize.getWidth();
        }
        int i3 = this.requestedHeight;
        if (i3 != Integer.MIN_VALUE) {
            i2 = i3;
        } else {
            i2 = imageSize.getHeight();
        }
        float downsampleFactor = this.downsampler.b(imageSize.getWidth(), imageSize.getHeight(), i, i2);
        // This is the target width. For example, a 4000x3000 source with a factor of 0.25 gives
        // 1000x750.
        int power = Math.round(((float) imageSize.getWidth()) * downsampleFactor);
        int height = Math.round(((float) imageSize.getHeight()) * downsampleFactor);
        if (Log.isLoggable("ImageDecoder", 2)) {
            imageSize.getWidth();
            imageSize.getHeight();
        }
        decoder.setTargetSize(power, height);
        l_2 colorSpace2 = this.colorSpace;
        if (colorSpace2 != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                // Display P3 is chosen only when it was requested and the source color space is
                // wide gamut. Otherwise sRGB is used.
                ColorSpace.Named named = (colorSpace2 == l_2.DISPLAY_P3 && info.getColorSpace() != null && info.getColorSpace().isWideGamut() ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB);
                decoder.setTargetColorSpace(ColorSpace.get(named));
            } else if (Build.VERSION.SDK_INT >= 26) {
                decoder.setTargetColorSpace(NotificationUtils.getSrgbColorSpace());
            }
        }
    }
}
