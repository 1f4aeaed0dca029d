package browserkit;

import java.io.Serializable;

/**
 * How the in-app browser looks and behaves; handed to it as the "parameter" extra. By default it
 * shares and navigates, stays in portrait and uses the browser's own title-bar drawables.
 */
public final class BrowserParameter implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public Integer titleTextColor;
    public Integer closeIconColor;
    public IconSet closeIcon = new IconSet();
    public IconSet shareIcon = new IconSet();
    public boolean shareEnabled = true;
    public boolean navigationEnabled = true;
    public boolean allowRotation = false;
    public boolean useWideViewPort = false;
    public HtmlContent htmlContent;

    public BrowserParameter setAllowShare(boolean allowShare) {
        this.shareEnabled = allowShare;
        return this;
    }

    public BrowserParameter setSupportSpinner(boolean supportSpinner) {
        this.navigationEnabled = supportSpinner;
        return this;
    }

    public BrowserParameter setSupportLandscape(boolean supportLandscape) {
        this.allowRotation = supportLandscape;
        return this;
    }

    public BrowserParameter setTvTitleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public BrowserParameter setIvCloseFilterColor(int color) {
        this.closeIconColor = color;
        return this;
    }
}
