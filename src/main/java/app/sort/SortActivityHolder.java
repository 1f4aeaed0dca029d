/*
 * Wraps one SortActivity reference; it has no other state or behavior.
 */
package app.sort;

import com.galmebex.news.sort.SortActivity;

public final class SortActivityHolder {
    public final SortActivity activity;

    public SortActivityHolder(SortActivity activity) {
        this.activity = activity;
    }
}
