/*
 * Each invoke builds its value anew: kind 0 returns a new SortActivityHolder, and any other kind
 * returns the preferences file named by sp_data.
 */
package app.sort;

import com.galmebex.news.R;
import com.galmebex.news.sort.SortActivity;

import kotlin.jvm.functions.Function0;

// Lazily provides either a holder for the activity or the activity's shared preferences.
public final class SortProviderFactory implements Function0 {
    public final int kind;
    public final SortActivity activity;

    public SortProviderFactory(SortActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new SortActivityHolder(activity);
            default:
                // Mode 0 is MODE_PRIVATE, so the file is private to this app.
                return activity.getSharedPreferences(activity.getString(R.string.sp_data), 0);
        }
    }
}
