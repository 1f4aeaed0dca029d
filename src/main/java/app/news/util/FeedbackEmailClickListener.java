/*
 * Opens an email composer addressed to a feedback mailbox. The subject is stamped with the current
 * time, and the body lists the app version, Android release, manufacturer and model. Every mode
 * takes the same path, and any exception while building or starting the intent shows a toast
 * instead.
 */
package app.news.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.galmebex.news.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FeedbackEmailClickListener implements View.OnClickListener
{
    public final Activity activity;
    public final int mode;

    public FeedbackEmailClickListener(Activity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        SimpleDateFormat format;
        Intent intent;
        Object[] objArr;
        Activity activity = this.activity;
        switch (mode)
        {
            case 0:
            default:

                try
                {
                    // The pattern yields a 14-digit year-to-second stamp, which fills the single
                    // placeholder of about_email_subject.
                    format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
                    intent = new Intent();
                    // SENDTO with a bare mailto: URI narrows the handlers to email apps, and the
                    // recipient is supplied through EXTRA_EMAIL instead of the URI.
                    intent.setAction("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    String[] email = {"feedback@mail.example"};
                    intent.putExtra("android.intent.extra.EMAIL", email);
                    objArr = new Object[1];
                    objArr[0] = format.format(new Date());
                    intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.about_email_subject, objArr));
                    Resources resources = activity.getResources();
                    // These four values fill the about_email_body placeholders in order: version
                    // name, OS release, manufacturer, model.
                    Object[] objArr2 = new Object[4];
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    objArr2[0] = packageInfo.versionName;
                    objArr2[1] = Build.VERSION.RELEASE;
                    objArr2[2] = Build.MANUFACTURER;
                    objArr2[3] = Build.MODEL;
                    intent.putExtra("android.intent.extra.TEXT", resources.getString(R.string.about_email_body, objArr2));
                    // A missing package or no email app throws. The catch below prints the
                    // exception and shows the user a short message.
                    activity.startActivity(intent);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    // The same fixed toast appears for every caught exception, not only when no
                    // email app exists.
                    Toast.makeText(activity, "找不到可寄送 Email 的應用程式", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }
}
