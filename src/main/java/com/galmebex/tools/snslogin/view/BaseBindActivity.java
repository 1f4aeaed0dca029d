/*
 * Base activity that inflates the layout id given by the subclass through data binding and stores
 * the binding in mBinding. On Android 11 and later it then lets the window draw behind the system
 * bars and pads the content view to keep clear of them. Only after both steps does it call
 * initAct.
 */
package com.galmebex.tools.snslogin.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.tools.snslogin.R;

public abstract class BaseBindActivity<DB extends ViewDataBinding> extends AppCompatActivity {

    protected DB mBinding;

    public abstract int getLayoutId();

    public abstract void initAct();

    public void enableEdgeToEdge() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

            // The listener pads the top and bottom by the inset sizes and forces the left and
            // right padding to zero. It returns the insets unconsumed, so child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, windowInsets) -> {
                // system bar inset types
                Insets insets = windowInsets.getInsets(519);

                v.setPadding(0, insets.top, 0, insets.bottom);

                v.setBackgroundColor(ContextCompat.getColor(this, R.color.member_page_color4));

                return windowInsets;
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initAct runs, and android.R.id.content must hold the
        // content before the insets listener is attached to it.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());

        enableEdgeToEdge();

        initAct();
    }
}
