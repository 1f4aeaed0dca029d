/*
 * Serializable set of in-app browser options: four display flags that start true, the last URL,
 * the reported screen name, and one setting object per toolbar button.
 */
package app.browser;

import java.io.Serializable;

public final class BrowserPreferences implements Serializable {
    private static final long serialVersionUID = 6047025147824750903L;

    public boolean showToolbar = true;
    public boolean showProgress = true;
    public boolean enableJs = true;
    public boolean enableZoom = true;
    /**
     * These references are final, so callers change a button's setting by writing its value, level
     * or detail fields in place, and those objects are serialized with the preferences.
     */
    public final LevelSetting toolbarSetting = new LevelSetting();
    public final BaseSetting backSetting = new BaseSetting();
    public final LevelSetting forwardSetting = new LevelSetting();
    public final DetailSetting refreshSetting = new DetailSetting();
    public final BaseSetting openSetting = new BaseSetting();
    public final DetailSetting copySetting = new DetailSetting();
    public final BaseSetting shareSetting = new BaseSetting();
    public final DetailSetting moreSetting = new DetailSetting();
    public String lastUrl;
    /** The screen name the browser page reports (VipContentFragment's comment page sets "留言"). */
    public String screenName;
}
