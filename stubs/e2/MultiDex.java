// Stand-in for AndroidX MultiDex's installer (androidx.multidex.MultiDex, here under the name e2.MultiDex): on a VM
// that loads secondary dex files itself (ART) there is nothing to install; this machine's JVM has no dex files at all.
package e2;

import android.content.Context;
import java.io.File;

public final class MultiDex {
    private MultiDex() {}

    /** Whether the VM loads secondary dex files itself: true on ART (java.vm.version 2.1 or later). */
    public static final boolean IS_VM_MULTIDEX_CAPABLE = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private static boolean isVmMultidexCapable(String version) {
        if (version == null) return false;
        String[] parts = version.split("\\.");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1].replaceAll("\\D.*", "")) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Installs the secondary dex files of sourceApk: there are none on this machine, so nothing is done. */
    public static void install(Context context, File sourceApk, File dataDir) {}
}
