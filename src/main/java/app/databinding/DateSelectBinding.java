/*
 * Abstract binding for the dialog_date_select_horizontal layout that exposes its radio group as
 * dateRadioGroup; inflate creates it through DataBindingUtil, which returns the concrete class
 * registered for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.news.R;

public abstract class DateSelectBinding extends ViewDataBinding {

    public static final int ZERO;

    public final RadioGroup dateRadioGroup;

    static {
        ZERO = 0;
    }

    public DateSelectBinding(DataBindingComponent bindingComponent, View root , RadioGroup radioGroup) {
        // Registers zero observable local fields; the radioGroup argument is stored as
        // dateRadioGroup.
        super(bindingComponent, root, 0);
        this.dateRadioGroup = radioGroup;
    }

    public static DateSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_date_select_horizontal, parent, attachToParent);
    }
}
