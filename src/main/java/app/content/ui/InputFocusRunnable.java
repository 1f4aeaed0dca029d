/*
 * Applies an input focus change from the comment WebView on the UI thread. Mode 0 means the input
 * lost focus. Any other mode means it gained focus, and then the forum is made focusable and every
 * ancestor of forumWebView is told not to intercept touches, so scrolling containers do not take
 * gestures while typing. Losing focus reverses both changes and clears isLoading.
 */
package app.content.ui;

import android.view.ViewParent;

public final class InputFocusRunnable implements Runnable {
  public final int mode;
  public final ArticleFragment owner;

  public InputFocusRunnable(ArticleFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        ArticleFragment fragment = owner;
        fragment.isLoading = false;
        fragment.setForumFocusable(false);
        // The walk goes up through every parent until the root. With no forumWebView, only the
        // flag and focusability change.
        ViewParent parent = (fragment.forumWebView != null) ? fragment.forumWebView.getParent() : null;
        while (parent != null) {
          parent.requestDisallowInterceptTouchEvent(false);
          parent = parent.getParent();
        }
        break;
      }
      default: {
        ArticleFragment fragment = owner;
        // isLoading guards focus, so repeated focus events do nothing until a blur resets it.
        if (!fragment.isLoading) {
          fragment.isLoading = true;
          fragment.setForumFocusable(true);
          ViewParent parent = (fragment.forumWebView != null) ? fragment.forumWebView.getParent() : null;
          while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
          }
        }
        break;
      }
    }
  }
}
