/*
 * Lookup table from a Glide ImageType ordinal to a small switch index: WEBP maps to 1, WEBP_A to 2
 * and ANIMATED_WEBP to 3, while every other type keeps 0.
 */
package app.transform;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

public abstract class ImageTypeMap {
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType = new int[ImageType.values().length];

    static {
        // Each entry sits in its own try block, so a missing enum constant skips only that entry.
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageType.ANIMATED_WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
