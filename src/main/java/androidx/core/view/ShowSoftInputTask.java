package androidx.core.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted to a focused view; kind 0 (UiDelegate.showSoftInput) opens the soft keyboard for it once
 * the post runs.
 */
public final class ShowSoftInputTask implements Runnable {
  public final View view;

  public final int kind;

  public ShowSoftInputTask(View view, int kind) {
    this.view = view;
    this.kind = kind;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        InputMethodManager inputMethodManager =
            (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
        return;
      default:
        return;
    }
  }
}
