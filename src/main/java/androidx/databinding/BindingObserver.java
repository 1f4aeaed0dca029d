package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

/**
 * The observer side of a binding's weak listener (UiDelegate kind 8): it is told the lifecycle
 * owner that the binding runs under.
 */
public interface BindingObserver {
  void setLifecycleOwner(LifecycleOwner owner);
}
