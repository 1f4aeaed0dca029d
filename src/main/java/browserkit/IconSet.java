package browserkit;

import java.io.Serializable;

/**
 * The drawables of one title-bar button of the in-app browser; 0 means the browser's own drawable.
 */
public final class IconSet implements Serializable {
    private static final long serialVersionUID = 1L;

    public int normalRes;
    public int pressedRes;
    public int disabledRes;
}
