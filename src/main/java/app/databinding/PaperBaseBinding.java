/*
 * Common abstract base that forwards the binding component, given as Object, together with the
 * root view and the count of observed local fields straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// base
public abstract class PaperBaseBinding extends ViewDataBinding {

    public PaperBaseBinding(Object bindingComponent, View root, int localFieldCount){
        super(bindingComponent, root, localFieldCount);
    }
}
