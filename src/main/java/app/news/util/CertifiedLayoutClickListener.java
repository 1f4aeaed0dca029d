/*
 * Hides the activity's certified_layout view on click, and for the actions "paper" and "content"
 * also finishes the activity. Every mode takes the same path.
 */
package app.news.util;

import android.app.Activity;
import android.view.View;

import com.galmebex.news.R;

public final class CertifiedLayoutClickListener implements View.OnClickListener
{
    public final String action;
    public final Activity activity;
    public final int mode;

    public CertifiedLayoutClickListener(Activity activity, String action, int mode)
    {
        this.mode = mode;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // action must be non-null because equals is called on it; a null action throws
        // NullPointerException on click.
        String action = this.action;
        Activity activity = this.activity;
        switch (mode)
        {
            case 0:
            default:
                // "tts" and any unrecognised action only hide the layout. For example, action
                // "paper" hides it and then closes the screen.
                if (action.equals("tts"))
                {
                    activity.findViewById(R.id.certified_layout).setVisibility(View.GONE);
                }
                else if (action.equals("paper") || action.equals("content"))
                {
                    activity.findViewById(R.id.certified_layout).setVisibility(View.GONE);
                    activity.finish();
                }
                else
                {
                    activity.findViewById(R.id.certified_layout).setVisibility(View.GONE);
                }
                break;
        }
    }
}
