/*
 * Static table of twelve integer attribute identifiers, kept in a fixed order.
 */
package res.attrs;

public abstract class ThemeAttrs {
    public static final int[] attributes = {16842948, 16842987, 16842993, 2130903612, 2130903613, 2130903614, 2130903615,
            2130903616, 2130903810, 2130904196, 2130904274, 2130904285};
}
