package androidx.databinding;

import java.lang.ref.ReferenceQueue;

/**
 * Creates the weak listener of a binding for one observed local field.
 */
public interface BindingWeakListenerFactory {
  BindingWeakListener<?> create(ViewDataBinding binding, int localFieldId, ReferenceQueue<ViewDataBinding> queue);
}
