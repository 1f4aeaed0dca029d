/*
 * Base fragment that inflates the subclass's layout, binds it through data binding into mBinding,
 * and keeps its root in mView. It then calls onBindView so the subclass can set up views before
 * the root is returned.
 */
package com.galmebex.tools.snslogin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.galmebex.tools.snslogin._tmp.Misc;

public abstract class BaseBindFragment<DB extends ViewDataBinding> extends Fragment {

    protected DB mBinding;

    protected View mView;

    public abstract int getLayoutId();

    public abstract void onBindView(View view, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Misc.dProcD(this.getClass().getSimpleName() + ".onCreateView(): Start");

        LayoutInflater inflater1 = LayoutInflater.from(getContext());
        // With no parent given, the root's layout_ attributes from XML are not applied. The
        // container is only passed on to onBindView.
        mView = inflater1.inflate(getLayoutId(), null);
        mBinding = DataBindingUtil.bind(mView);

        onBindView(mView, container, savedInstanceState);

        return mView;
    }
}
