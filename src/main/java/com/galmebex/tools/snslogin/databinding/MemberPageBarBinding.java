/*
 * Declares the binding for the member page bar layout. It exposes the close button image and the
 * title text and holds the presenter and view model that a subclass binds. Static factories create
 * it. The overloads without a component fall back to DataBindingUtil's default component, and
 * every inflate path ends in inflateInternal with R.layout.member_page_bar.
 */
package com.galmebex.tools.snslogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.viewmodel.ClickPresenter;
import com.galmebex.tools.snslogin.viewmodel.MemberPageBarViewModel;

public abstract class MemberPageBarBinding extends ViewDataBinding {

    public final ImageView memberPageBarCloseBtn;
    public final TextView memberPageBarTitle;

    /**
     * These are protected so the implementing subclass can store them in its setters; the getters
     * only return them.
     */
    protected ClickPresenter mPresenter;
    protected MemberPageBarViewModel mVm;

    public MemberPageBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView memberPageBarCloseBtn, TextView memberPageBarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberPageBarCloseBtn = memberPageBarCloseBtn;
        this.memberPageBarTitle = memberPageBarTitle;
    }

    public ClickPresenter getPresenter() {
        return mPresenter;
    }

    public MemberPageBarViewModel getVm() {
        return mVm;
    }

    public abstract void setPresenter(ClickPresenter presenter);

    public abstract void setVm(MemberPageBarViewModel vm);

    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * view.
     */
    public static MemberPageBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberPageBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static MemberPageBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (MemberPageBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.member_page_bar, root, attachToRoot, bindingComponent);
    }


    @Deprecated
    public static MemberPageBarBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (MemberPageBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.member_page_bar, null, false, bindingComponent);
    }

    public static MemberPageBarBinding bind(View view)  {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static MemberPageBarBinding bind(View view, Object bindingComponent) {
        // The result is cast, so the view must come from the member_page_bar layout.
        return (MemberPageBarBinding) bind(bindingComponent, view, R.layout.member_page_bar);
    }
}
