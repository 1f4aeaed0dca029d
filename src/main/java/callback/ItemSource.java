package callback;

/**
 * Told when a swipe-back gesture has finished, so that the page that listens can close or reload.
 */
public interface ItemSource {
    void onFinished();
}
