package androidx.databinding;

import java.lang.ref.ReferenceQueue;

/**
 * Creates the weak listener of a binding for one observed local field.
 */
public interface e_2 {
  b0_2<?> h(ViewDataBinding binding, int localFieldId, ReferenceQueue<ViewDataBinding> queue);
}
