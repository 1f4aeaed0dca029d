package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * The weak listener that a binding's listener creator (BindingWeakListenerFactory.create) makes for one observed local field:
 * it holds the binding weakly, so a binding that is no longer used can be collected, with the
 * field's id and the observer that listens for it.
 */
public class BindingWeakListener<T> extends WeakReference<ViewDataBinding> {
  protected final int localFieldId;

  public final Object observer;

  public BindingWeakListener(ViewDataBinding binding, int localFieldId, Object observer,
      ReferenceQueue<ViewDataBinding> queue) {
    super(binding, queue);
    this.localFieldId = localFieldId;
    this.observer = observer;
  }
}
