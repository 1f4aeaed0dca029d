/*
 * Interstitial screen that inflates its layout, reads the useAnim and parameter extras, and
 * publishes itself through CurrentInterstitial from onResume to onPause. The back key first hides
 * the progress bar, and a further press closes the screen.
 */
package com.galmebex.lib.hybridad.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.android.billingclient.api.CurrentInterstitial;
import com.google.android.gms.internal.gtm.a;
import com.galmebex.news.R;

import java.lang.ref.WeakReference;

public class InterstitialActivity extends Activity {

    public boolean useAnim;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);
        Intent intent = getIntent();
        useAnim = intent.getBooleanExtra("useAnim", false);
        a.p(intent.getSerializableExtra("parameter"));
        throw null;
    }

    @Override
    public final void onPause() {
        // Android always calls onResume before onPause, so the reference exists here. Clearing it
        // first also empties any copy of the same reference held elsewhere.
        CurrentInterstitial.activity.clear();
        CurrentInterstitial.activity = null;
        super.onPause();
    }

    /**
     * While resumed, CurrentInterstitial.activity points weakly at this activity, so the holder
     * never keeps it alive. onPause clears it and sets it to null.
     */
    @Override
    public final void onResume() {
        super.onResume();
        CurrentInterstitial.activity = new WeakReference<>(this);
    }

    @Override
    public final void onBackPressed() {
        // While a progress bar is held, back only hides and drops it; the next press, or the first
        // press if no bar was held, finishes with RESULT_CANCELED and the slide-out animation when
        // useAnim is set.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            progressBar = null;
        } else {
            int transition = 0;
            if (useAnim) transition = R.anim.translate_out_to_bottom_500;
            setResult(Activity.RESULT_CANCELED);
            finish();
            if (transition != 0) overridePendingTransition(0, transition);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
