package com.galmebex.tools.snslogin.viewmodel;

import android.view.View;

/**
 * Takes the clicks that the member pages' layouts bind to their presenter.
 */
public interface ClickPresenter {
    void onClick(View view);
}
