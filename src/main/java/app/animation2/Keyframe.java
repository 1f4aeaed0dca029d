/*
 * Holds one animation segment: start and end values, the frame range they span, and the
 * interpolators used between them. A LottieComposition is kept so frames can be turned into 0-to-1
 * progress. The value-only and gradient constructors leave composition null, which fixes progress
 * at 0 to 1. getStartProgress and getEndProgress compute their result on the first call and cache
 * it, using Float.MIN_VALUE to mean not yet computed.
 */
package app.animation2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.GradientColor;

/**
 * A keyframe: start and end values and frames, with optional interpolators.
 */
public class Keyframe {
    public final LottieComposition composition;
    @Nullable
    public final Interpolator xInterpolator;
    @Nullable
    public final Interpolator yInterpolator;
    public final Interpolator interpolator;
    /**
     * The start frame in the animation.
     */
    public final float startFrame;

    /**
     * The end frame in the animation. May be null, in which case the end progress is 1.
     */
    @Nullable
    public Float endFrame;
    @Nullable
    public PointF pathCp1;
    @Nullable
    public PointF pathCp2;
    public final Object startValue;
    public Object endValue;
    /**
     * Caches for the progress getters; every constructor sets them to Float.MIN_VALUE, so the
     * first getter call computes them.
     */
    public float startProgress;
    public float endProgress;
    public float startValueFloat = -3.9876458E06F;
    public float endValueFloat = -3.9876458E06F;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;

    public Keyframe(LottieComposition composition, @Nullable Object startValue, @Nullable Object endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.pathCp1 = null;
        this.pathCp2 = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * For separate x and y easing. endFrame is null, so getEndProgress returns 1 for this
     * keyframe.
     */
    public Keyframe(LottieComposition composition, @Nullable Object startValue, @Nullable Object endValue, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.pathCp1 = null;
        this.pathCp2 = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    public Keyframe(LottieComposition composition, @Nullable Object startValue, @Nullable Object endValue, @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.pathCp1 = null;
        this.pathCp2 = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Constructor for a Keyframe with a single value.
     */
    public Keyframe(@Nullable Object value) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.pathCp1 = null;
        this.pathCp2 = null;
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe(GradientColor startValue, GradientColor endValue) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.pathCp1 = null;
        this.pathCp2 = null;
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Example: composition frames 0 to 100, startFrame 25 and endFrame 50 give 0.25 + 25/100 =
     * 0.5. The sum is done in double and narrowed to float. Calls getStartProgress, so it also
     * fills that cache.
     */
    public final float getEndProgress() {
        if (this.composition == null) {
            return 1f;
        }

        // A result exactly equal to Float.MIN_VALUE cannot be told apart from the marker, so it is
        // recomputed on every call.
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1f;
            } else {
                this.endProgress = (float) (this.getStartProgress() + (double) (this.endFrame - this.startFrame) / (this.composition.getEndFrame() - this.composition.getStartFrame()));
            }
        }
        return this.endProgress;
    }

    public final float getStartProgress() {
        if (this.composition == null) {
            return 0f;
        }

        if (this.startProgress == Float.MIN_VALUE) {
            // Example: composition frames 10 to 110 and startFrame 35 give 25/100 = 0.25. Equal
            // composition start and end frames make this a float division by zero, giving infinity
            // or NaN.
            this.startProgress = (this.startFrame - this.composition.getStartFrame()) / (this.composition.getEndFrame() - this.composition.getStartFrame());
        }
        return this.startProgress;
    }

    /**
     * True only when all three interpolators are null, as the value-only and gradient constructors
     * leave them.
     */
    public final boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{" + "startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
