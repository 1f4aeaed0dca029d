/*
 * Callback interface with one no-argument method for signaling progress.
 */
package app.async2;

public interface OnProgressListener {
    void onProgress();
}
