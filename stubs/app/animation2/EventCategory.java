// Stand-in for a renamed internal of Lottie's value callbacks: the keyframe state of one frame that
// app.animation2.ValueCallback2 fills and hands to getValue.
package app.animation2;

public final class EventCategory {
    public float startFrame;
    public float endFrame;
    public Object startValue;
    public Object endValue;
    public float linearKeyframeProgress;
    public float interpolatedKeyframeProgress;
    public float overallProgress;
}
