/*
 * Three public static arrays of attribute ids, with 21, 13 and 2 entries. The fields are final,
 * but their elements can still be written.
 */
package app.video;

// Styleable attribute ids.
public abstract class PlayerAttrs {

    /**
     * As styleable arrays, each entry's position is its index in the TypedArray returned by
     * obtainStyledAttributes, so the order matters.
     */
    public static final int[] seekAttrs = {
            2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903280, 2130903552, 2130903905, 2130903934, 2130904000, 2130904083, 2130904141,
            2130904142, 2130904143, 2130904144, 2130904145, 2130904146, 2130904147, 2130904169, 2130904295, 2130904591
    };

    public static final int[] barAttrs = {
            2130904563, 2130904564, 2130904565, 2130904566, 2130904567, 2130904568, 2130904569, 2130904570, 2130904571, 2130904572, 2130904573, 2130904574, 2130904575
    };

    public static final int[] volumeAttrs = {
            2130904561, 2130904562
    };
}
