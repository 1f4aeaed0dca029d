package app.ads;

import android.content.Context;

import app.news.util.NewsGlobals;

import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Receives the device's app-set id. Kind 21: it becomes the app's device id (ads, member checks,
 * push) and is kept for the next start.
 */
public final class AppSetIdListener implements OnSuccessListener<AppSetIdInfo> {
    public final int kind;

    public AppSetIdListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(AppSetIdInfo info) {
        if (kind != 21 || info == null || info.getId() == null) {
            return;
        }
        NewsGlobals.deviceId = info.getId();
        Context context = UdnNewsApplication.getInstance();
        if (context != null) {
            context.getSharedPreferences(context.getString(R.string.sp_data), Context.MODE_PRIVATE).edit()
                    .putString(context.getString(R.string.device_id), info.getId()).apply();
        }
    }
}
