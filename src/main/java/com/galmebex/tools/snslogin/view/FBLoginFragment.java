package com.galmebex.tools.snslogin.view;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;

/**
 * A fragment without a view that the Facebook login is started from (found by its class name as
 * tag); the login's activity result comes back here and goes on to the shared CallbackManager,
 * which hands it to the login callbacks.
 */
public class FBLoginFragment extends Fragment {
    private CallbackManager callbackManager;

    public static FBLoginFragment newInstance(CallbackManager callbackManager) {
        FBLoginFragment fragment = new FBLoginFragment();
        fragment.callbackManager = callbackManager;
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
