package app.ads;

/**
 * Text joins for URLs and page snippets. (Others: add the helpers your callers use.)
 */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    /** prefix, the number, suffix: (12345, "https://x/?id=", ".json") gives "https://x/?id=12345.json". */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix, the number, middle, suffix: (1, "code ", ": ", "x") gives "code 1: x". */
    public static String concat(int value, String prefix, String middle, String suffix) {
        return prefix + value + middle + suffix;
    }

    public static String joinFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static StringBuilder appendThree(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c);
    }
}
