/*
 * Stores a ComponentName for SystemJobService, built from the application context, together with a
 * Clock and a boolean flag supplied by the caller; all three are fixed after construction.
 */
package work.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import androidx.work.Clock;
import androidx.work.Logger;

public final class SystemJobInfoConverter {
    static {
        Logger.tagWithPrefix("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context, Clock logger, boolean overrideValue) {
        this.logger = logger;
        Context appContext = context.getApplicationContext();
        componentName = new ComponentName(appContext, SystemJobService.class);
        enabled = overrideValue;
    }
    public final ComponentName componentName;
    public final boolean enabled;
    public final Clock logger;

}
