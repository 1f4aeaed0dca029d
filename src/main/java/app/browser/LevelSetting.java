/*
 * Adds an int level, default zero, to the base setting.
 */
package app.browser;

public class LevelSetting extends BaseSetting {
    private static final long serialVersionUID = 5345724920103114956L;

    public int level = 0;
}
