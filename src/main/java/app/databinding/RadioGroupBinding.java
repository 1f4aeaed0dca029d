package app.databinding;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Base for a layout that exposes a single RadioGroup, with no bound variables.
 */
public abstract class RadioGroupBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final RadioGroup radioGroup;

    public RadioGroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RadioGroup radioGroup) {
        super(bindingComponent, root, 0);
        this.radioGroup = radioGroup;
    }
}
