/*
 * Abstract base that keeps the login, enable, later and close views of a dialog layout and offers
 * a static inflate helper.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonDialogBindingBase extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final Button btnEnable;
    public final Button btnLater;
    public final Button btnLogin;
    public final ImageView ivClose;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters arrive in the order login, enable, later, close, which differs from the field
     * order; DialogBinding passes them in this order.
     */
    public ButtonDialogBindingBase(DataBindingComponent bindingComponent, View root,
            Button btnLogin,
            Button btnEnable,
            Button btnLater,
            ImageView ivClose) {
        super(bindingComponent, root, 0);
        this.btnEnable = btnEnable;
        this.btnLater = btnLater;
        this.btnLogin = btnLogin;
        this.ivClose = ivClose;
    }

    /**
     * Inflates fragment_hami; the data binding mapper makes its DialogBinding.
     */
    public static ButtonDialogBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Unlike AuthorListBindingBase.inflate, this calls inflateInternal directly and passes the
        // default binding component.
        return ViewDataBinding.inflateInternal(inflater, com.galmebex.news.R.layout.fragment_hami, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
