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

    /** The two parts joined in order (MemberSettingFragment's share texts: ("udn\n", email)). */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** The five parts joined in order (VipContentWebViewClient builds a javascript: call from them). */
    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** prefix, text, then the suffix character: ('`', "invalid month `", "Foo") gives "invalid month `Foo`". */
    public static String concat(char suffix, String prefix, String text) {
        return prefix + text + suffix;
    }

    /** The URL, the separator and the fragment joined: ("u", "#", "f") gives "u#f". */
    public static String appendFragment(String url, String separator, String fragment) {
        return url + separator + fragment;
    }

    /**
     * builder (which holds the scheme) + domain + path, e.g. "https://" + "host" + "/p".
     */
    public static String buildUrl(String domain, String path, StringBuilder builder) {
        return builder.append(domain).append(path).toString();
    }

    /** builder + text + suffix as a String (Option.toString: "Option{key='" + key + "'}"). */
    public static String appendAndBuild(String text, String suffix, StringBuilder builder) {
        return builder.append(text).append(suffix).toString();
    }

    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String enclose(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }

    /** The ordinal of an enum value kept as ordinal + 1 (CropTransformation's gravities): (2) gives 1. */
    public static int getGravity(int value) {
        return value - 1;
    }

    public static StringBuilder appendFour(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }
}
