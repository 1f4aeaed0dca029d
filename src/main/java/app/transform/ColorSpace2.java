package app.transform;

/**
 * Names two color spaces a caller can choose: sRGB or Display P3.
 */
public enum ColorSpace2 {
    SRGB,
    DISPLAY_P3
}
