/*
 * Runs the launch splash screen. onCreate records the screen size class in
 * NewsGlobals.orientationLock, starts an AdIdFetcher on a new thread, loads a saved flag into
 * NewsGlobals.isNetworkAvailable, picks the portrait or landscape logo and starts fading the
 * background out. What follows the fade is left to SplashAnimationListener. On first run the
 * version code is stored and the application's getSettings is called. A result arriving with
 * NewsGlobals.errorCode starts the fade again.
 */
package com.galmebex.news.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.splash.SplashAnimationListener;

import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;

import app.news.util.AdIdFetcher;
import app.news.util.NewsGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.main.listeners.BaseActivity;

public class SplashActivity extends BaseActivity {

	public RelativeLayout bg_splash;
	public ImageView logo_udn;
	
	public ImageView logo_udn_h;
	public AlphaAnimation fadeAnimation;
	
	/**
	 * Replaced in onCreate only when the Intent carries a non-null enterType extra.
	 */
	public String enterType = "normal";
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes leave the screen as it is; only this one replays the fade and so
		// reaches its listener again.
		if(requestCode == NewsGlobals.errorCode) {
			bg_splash.startAnimation(fadeAnimation);
		}
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any orientation that is not landscape, including square or undefined, shows logo_udn;
		// landscape shows logo_udn_h instead.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			logo_udn.setVisibility(View.VISIBLE);
			logo_udn_h.setVisibility(View.GONE);
	    }
	    else {
	    	logo_udn.setVisibility(View.GONE);
	    	logo_udn_h.setVisibility(View.VISIBLE);
	    }
	}
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(getIntent().getExtras()!=null && getIntent().getExtras().getString("enterType")!=null)
        	enterType = getIntent().getExtras().getString("enterType");
        
        // The masked size class maps xlarge to 2, large to 1, and normal, small or undefined to 0.
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        	NewsGlobals.orientationLock = 2;
        else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        	NewsGlobals.orientationLock = 1;
        else
        	NewsGlobals.orientationLock = 0;
        
        NewsGlobals.setupActivity(this);
        
        Thread thread = new Thread(new AdIdFetcher(this));
        thread.start();
        
        SharedPreferences _spData = getSharedPreferences(getString(R.string.sp_data), Activity.MODE_PRIVATE);
		// Defaults to true when nothing has been saved under the sp_setting_ad_status key.
		NewsGlobals.isNetworkAvailable = _spData.getBoolean(getString(R.string.sp_setting_ad_status), true);
        
        setContentView(R.layout.activity_splash);
        
        bg_splash = (RelativeLayout)findViewById(R.id.bg_splash);
		logo_udn = (ImageView)findViewById(R.id.logo_udn);
		logo_udn_h = (ImageView)findViewById(R.id.logo_udn_h);
		
		// Same orientation rule as onConfigurationChanged, applied to the first layout.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			logo_udn.setVisibility(View.VISIBLE);
			logo_udn_h.setVisibility(View.GONE);
	    }
	    else {
	    	logo_udn.setVisibility(View.GONE);
	    	logo_udn_h.setVisibility(View.VISIBLE);
	    }
		
		// The background stays opaque for 1000 ms, then fades to transparent over the next 1000
		// ms; fillAfter keeps it transparent once the animation ends.
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(1000L);
		fadeAnimation.setStartOffset(1000L);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		fadeAnimation.setAnimationListener(new SplashAnimationListener(this,2));
		
		try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
            int versionCode = info.versionCode;

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
            // 0 means no version has been stored yet.
            int actualVersionCode = sp.getInt("VERSION_KEY_NEW", 0);

            // Because actualVersionCode must be 0, this runs only while nothing is stored; for a
            // first launch with versionCode 120, 120 is saved and getSettings runs, and the next
            // launch reads 120 and skips the block.
            if((actualVersionCode == 0) && (versionCode > actualVersionCode)) {
                sp.edit().putInt("VERSION_KEY_NEW", versionCode).apply();
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN);
                String formattedDate = df.format(new Date());
                UdnNewsApplication application = (UdnNewsApplication)getApplication();
                application.getSettings();
            }

        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		
		// Started last, after the views, logo visibility and listener are all set.
		bg_splash.startAnimation(fadeAnimation);
    }
}
