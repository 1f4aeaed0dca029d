/*
 * Login screen that places a configured web member-login fragment in its login container with a
 * slide animation and wires the close button. finishWithResult returns a string to the caller as
 * an activity result.
 */
package com.galmebex.news.vip.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmebex.news.R;
import com.galmebex.tools.snslogin.page.Fragment_WebMember;

import app.scroll.BindingClickListener;

public class VipBrowserLoginActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Puts the string under the "result" extra with RESULT_OK and closes the screen, so the
     * caller's onActivityResult receives it.
     */
    public void finishWithResult(String s) {
        Intent data = new Intent();
        data.putExtra("result", s);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_login_actity);



        Fragment_WebMember f = Fragment_WebMember.newInstance(
                "YOUR_APP_ID",
                "/功能選單/主頁",
                getResources().getString(R.string.ga_tracker_id));
        f.setMemberIsOldOfficial(true);
        f.setNativeModeEnable(true);
        f.setNativeFBEnable(false);

        // The login listener gets this activity, which gives it access to finishWithResult.
        f.setLoginListener(new VipBrowserLoginListener(this));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Enter slides up and pop-exit slides down, while the two zeroes mean no animation for
        // exit and pop-enter.
        ft.setCustomAnimations(R.anim.translate_in_up, DEFAULT_FLAG, DEFAULT_FLAG, R.anim.translate_out_down);
        ft.replace(R.id.login_layout, f, null);
        ft.commit();



        findViewById(R.id.btn_close).setOnClickListener(new BindingClickListener(this, 3));

    }
}
