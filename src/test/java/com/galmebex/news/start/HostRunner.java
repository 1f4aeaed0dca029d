package com.galmebex.news.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.measurement.AppMeasurementService;

import java.util.Set;

import javax.inject.Named;

import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy;

import stubserver.AppServer;

/**
 * Robolectric as the program's host, as Android starts an app: the manifest's content providers (Facebook's
 * initializer, androidx.startup's ...) are created before Application.onCreate. The app server stand-in's authority is
 * trusted before the program starts, as a device trusts its CAs, so that the TLS clients the program makes at its start
 * reach the stand-in that a run starts later. Installed, the app holds the install-time permissions that its manifest
 * asks for (not the runtime ones, such as posting notifications, which the user grants); and the local service that
 * Firebase Analytics binds to record events (AppMeasurementService) runs, where Robolectric alone binds nothing.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass, defaultInjector().bind(AndroidSandbox.TestEnvironmentSpec.class,
                new AndroidSandbox.TestEnvironmentSpec(HostEnvironment.class)).build());
        try {
            AppServer.trust();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    public static class HostEnvironment extends AndroidTestEnvironment {
        /** The permissions of the manifest that the user grants at run time. */
        private static final Set<String> RUNTIME_PERMISSIONS = Set.of("android.permission.POST_NOTIFICATIONS");

        public HostEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true);
        }

        @Override
        public void setUpApplicationState(String tmpDirName, ConfigurationStrategy.Configuration configuration,
                AndroidManifest appManifest) {
            super.setUpApplicationState(tmpDirName, configuration, appManifest);
            Application app = RuntimeEnvironment.getApplication();
            try {
                for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions) {
                    if (!RUNTIME_PERMISSIONS.contains(permission)) {
                        shadowOf(app).grantPermissions(permission);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Intent measurement = new Intent("com.google.android.gms.measurement.START")
                    .setComponent(new ComponentName(app, AppMeasurementService.class));
            shadowOf(app).setComponentNameAndServiceForBindService(measurement.getComponent(),
                    Robolectric.buildService(AppMeasurementService.class, measurement).create().get().onBind(measurement));
        }
    }
}
