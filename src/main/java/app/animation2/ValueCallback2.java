/*
 * Supplies a value per animation frame. getValueForFrame writes the frame data into the reused
 * frameInfo object and passes it to getValue, which returns the stored callback unless a subclass
 * overrides it.
 */
package app.animation2;

public class ValueCallback2 {
    /**
     * One instance that every getValueForFrame call overwrites, so getValue should read it during
     * the call and not keep it.
     */
    public final EventCategory frameInfo = new EventCategory();
    public final Object callback;

    public ValueCallback2() {
        // With this constructor the default getValue returns null.
        this.callback = null;
    }

    public ValueCallback2(Object callback) {
        this.callback = callback;
    }

    /**
     * Returns the value for the given frame info; subclasses override this.
     * By default returns the stored callback.
     */
    public Object getValue(EventCategory frameInfo) {
        return this.callback;
    }

    public final Object getValueForFrame(float startFrame, float endFrame, Object startValue, Object endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        this.frameInfo.startFrame = startFrame;
        this.frameInfo.endFrame = endFrame;
        this.frameInfo.startValue = startValue;
        this.frameInfo.endValue = endValue;
        this.frameInfo.linearKeyframeProgress = linearKeyframeProgress;
        this.frameInfo.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.frameInfo.overallProgress = overallProgress;
        return this.getValue(this.frameInfo);
    }
}
