/*
 * Adds an int detail, default zero, to a level setting.
 */
package app.browser;

public final class DetailSetting extends LevelSetting {
    private static final long serialVersionUID = 1672773955539150436L;

    public int detail = 0;
}
