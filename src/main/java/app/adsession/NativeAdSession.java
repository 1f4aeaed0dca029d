/*
 * Concrete AdSession that adds nothing, so every behaviour is inherited unchanged.
 */
package app.adsession;

public final class NativeAdSession extends AdSession {

    public NativeAdSession(final String sessionId, final int type) {
        super(sessionId, type);
    }
}
