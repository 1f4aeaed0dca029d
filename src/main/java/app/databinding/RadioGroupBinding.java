/*
 * Base data-binding class for the date selection dialog. It holds a single RadioGroup, and its
 * static inflate builds the generated binding for that dialog layout through DataBindingUtil, with
 * attachToParent following LayoutInflater rules.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.galmebex.news.R;

public abstract class RadioGroupBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final RadioGroup radioGroup;

    public RadioGroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RadioGroup radioGroup) {
        super(bindingComponent, root, 0);
        this.radioGroup = radioGroup;
    }

    public static RadioGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_date_select, parent, attachToParent);
    }
}
