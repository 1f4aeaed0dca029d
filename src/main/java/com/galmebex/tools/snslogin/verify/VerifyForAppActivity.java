/*
 * Hosts a mobile registration screen for app members inside a fragment container. onCreate
 * inflates the layout and reads the phone, member id, site name and official flag from the intent.
 * It installs the registration fragment only when the container is empty, so a fragment restored
 * after recreation is kept. Back presses go to a handler that finishes the activity, with the
 * dispatcher's default handling as a fallback.
 */
package com.galmebex.tools.snslogin.verify;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.page.Fragment_NativeRegisterMobileForApp;
import com.galmebex.tools.snslogin.view.SnsloginBaseActivity;

public class VerifyForAppActivity extends SnsloginBaseActivity {

    private static final String TAG = VerifyForAppActivity.class.getSimpleName();
    private Context mContext;

    private boolean isOfficial = true;
    private String site_id = "";
    private String siteName = "";
    private String cas_id = "", email="";
    private String phone ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup errors are printed and swallowed, so the activity can stay open with a partly
        // built screen.
        try {
            setContentView(R.layout.activity_verify_for_app);
            init();
            setupBackHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupBackHandler() {
        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                try {
                    finishActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback: disables this callback so that the dispatcher runs the next
                    // handler or its default, then re-enables it for later presses. Without
                    // disabling it first, onBackPressed would call this same handler again.
                    try {
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    } catch (Exception fe) {
                        fe.printStackTrace();
                    }
                }
            }
        });
    }


    public void finishActivity() {
        try{
            finish();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 使用Fragment處理
     */
    public void handleUdnNativeMemberFragment(Fragment... fragment){
        // Only the first argument is used. It replaces the container's content, and its class name
        // serves as both the tag and the back-stack name. Calling with no arguments throws an
        // index exception, which the catch prints.
        try{
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.fragment_layout
                    , fragment[0]
                    ,fragment[0].getClass().getName());

            fragmentTransaction.addToBackStack(fragment[0].getClass().getName());

            // Allows the commit even after the activity state has been saved, accepting that this
            // change may be missing if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void init() {
        try {
            if (getIntent().getExtras() != null) {
                phone = getIntent().getStringExtra("phone");
                cas_id = getIntent().getStringExtra("cas_id");
                email = getIntent().getStringExtra("email");
                site_id = getIntent().getStringExtra("site");
                siteName = getIntent().getStringExtra("siteName");
                // Defaults to true when the extra is absent.
                isOfficial = getIntent().getBooleanExtra("isOfficial",true);
            }
            try{
                // The null check keeps a fragment restored on recreation instead of placing a
                // second copy on top of it.
                if (getSupportFragmentManager().findFragmentById(R.id.fragment_layout) == null) handleUdnNativeMemberFragment(
                        Fragment_NativeRegisterMobileForApp.newInstance(siteName,
                                "",
                                cas_id,
                                phone,
                                true).setMemberIsOldOfficial(isOfficial)
                );
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
