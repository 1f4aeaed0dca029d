/*
 * On click, starts a ResendVerifyEmail task for the account with site code "2" on the thread-pool
 * executor. The task's result goes to a ResendEmailListener that knows the email address to show.
 * All modes do the same.
 */
package app.news.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.galmebex.tools.snslogin.task.ResendVerifyEmail;

public final class ResendEmailClickListener implements View.OnClickListener
{
    public final Activity activity;
    public final String account;
    public final String email;
    public final int mode;

    public ResendEmailClickListener(Activity activity, String account, String email, int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.account = account;
        this.email = email;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
            default:
                ResendVerifyEmail task = new ResendVerifyEmail(activity, account, "2", true);
                task.setOnDataReceiveListener(new ResendEmailListener(activity, email));
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queueing behind them on the serial default.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }
}
