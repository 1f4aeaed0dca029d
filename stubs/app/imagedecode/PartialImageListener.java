// Stand-in for a renamed internal of Glide's ImageDecoder path: the partial-image listener that
// app.imagedecode.DownsampleHeaderListener sets on the decoder.
package app.imagedecode;

import android.graphics.ImageDecoder;

public final class PartialImageListener implements ImageDecoder.OnPartialImageListener {
    // An incomplete or damaged image fails the decode instead of being shown in part.
    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}
