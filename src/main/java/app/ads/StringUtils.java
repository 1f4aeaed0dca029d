package app.ads;

/**
 * String helpers. (Others: add the helpers your callers use.)
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The pad in front of the number: (5, "0") gives "05". */
    public static String padNumber(int value, String pad) {
        return pad + value;
    }
}
