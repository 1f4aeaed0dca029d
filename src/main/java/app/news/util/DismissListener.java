/*
 * Callback that StatusDialogFragment invokes after its dialog has been dismissed.
 */
package app.news.util;

public interface DismissListener
{
    void onDismiss();
}
