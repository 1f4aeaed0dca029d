package work.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import k3.y_2;

public final class SystemJobInfoConverter {
    static {
        y_2.b("SystemJobInfoConverter");
    }

    /**
     * overrideValue is stored unchanged as enabled. componentName points at SystemJobService in
     * the application's package.
     */
    public SystemJobInfoConverter(Context context, y_2 logger, boolean overrideValue) {
        this.logger = logger;
        Context appContext = context.getApplicationContext();
        componentName = new ComponentName(appContext, SystemJobService.class);
        enabled = overrideValue;
    }
    public final ComponentName componentName;
    public final boolean enabled;
    public final y_2 logger;

}
