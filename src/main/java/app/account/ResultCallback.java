/*
 * A callback that reports a category, version and application, with a success flag and error text.
 */
package app.account;

public interface ResultCallback {
    void onResult(String category, String version, String application, boolean success, String error);
}
