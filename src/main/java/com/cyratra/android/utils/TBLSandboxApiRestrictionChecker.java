package com.cyratra.android.utils;

import android.os.Build;

import android.os.ext.SdkExtensions;

public class TBLSandboxApiRestrictionChecker {

    public static final int AD_SERVICES_VERSION_4 = 4;
    public static final int AD_SERVICES_VERSION_5 = 5;

    /**
     * Retrieves the current version of the extension library in the current runtime environment.
     * Returns -1 is SDK Extensions is not available.
     */
    public static int getAdServicesExtensionVersion() {
        // The extension version is only queried on API 30 and above. Below that, -1 is returned
        // without calling SdkExtensions.
        if (isBuildVersionSupportTopics()) {
            return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
        }
        return -1;
    }

    /**
     * Requires API 30 or above and an AdServices extension version of at least 5, one higher than
     * Topics needs.
     */
    public static boolean areSharedPreferencesSupported() {
        return isBuildVersionSupportTopics() && isCurrentSdkExtensionsADServicesSupported(AD_SERVICES_VERSION_5);
    }

    /**
     * Indicates whether the Privacy Sandbox Measurement version on device is supported.
     *
     * @return - Always false on device version < 31
     * - Only true on device that support measurement API version AD_SERVICES_VERSION_4, otherwise false
     */
    public static boolean isAttributionSupported(final int taboolaSandboxModeVersion) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && isBuildVersionSupportsAttribution(taboolaSandboxModeVersion)
                && isCurrentSdkExtensionsADServicesSupported(AD_SERVICES_VERSION_4);
    }

    /**
     * Compares the caller's sandbox mode version with API 31. The device level itself is checked
     * separately in isAttributionSupported.
     */
    private static boolean isBuildVersionSupportsAttribution(final int taboolaSandboxModeVersion) {
        if (taboolaSandboxModeVersion >= Build.VERSION_CODES.S) {
            return true;
        }
        return false;
    }

    /**
     * Indicates whether the Privacy Sandbox Topics version on device supports new callback API
     *
     * @return - Always false on device version < 31
     * - Only true on supported version, otherwise false
     */
    public static boolean isBuildVersionSupportNewTopicsCallback() {
        // Only the device API level is checked here. The extension version is not consulted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Indicates whether the Privacy Sandbox Topics version on device is supported and
     * the AdServices extension version is at least AD_SERVICES_VERSION_4.
     *
     * @return - Always false on device version < 30
     * - Only true on supported version, otherwise false
     */
    public static boolean isTopicsSupported() {
        return isBuildVersionSupportTopics() && isCurrentSdkExtensionsADServicesSupported(AD_SERVICES_VERSION_4);
    }

    /**
     * Indicates whether the Privacy Sandbox Topics version on device is supported
     *
     * @return - Always false on device version < 30
     * - Only true on supported version, otherwise false
     */
    public static boolean isBuildVersionSupportTopics() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Has no API level guard of its own. Every caller in this class checks the API level first
     * through short-circuit evaluation.
     */
    public static boolean isCurrentSdkExtensionsADServicesSupported(final int adServicesVersion) {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) >= adServicesVersion;
    }

}
