package app.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps only the radio group.
 */
public abstract class DateSelectBinding extends ViewDataBinding {

    public static final int ZERO;

    public final RadioGroup dateRadioGroup;

    static {
        ZERO = 0;
    }

    public DateSelectBinding(DataBindingComponent bindingComponent, View root , RadioGroup radioGroup) {
        // Zero local observed fields are registered.
        super(bindingComponent, root, 0);
        this.dateRadioGroup = radioGroup;
    }
}
