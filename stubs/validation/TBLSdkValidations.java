// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: argument checks.
package validation;

public final class TBLSdkValidations {
    private TBLSdkValidations() {}

    /** A segment is a non-blank word of letters, digits, '-' or '_'. */
    public static void validateSegment(String segment) {
        if (!segment.matches("[A-Za-z0-9_-]+")) throw new IllegalArgumentException("Invalid segment: " + segment);
    }
}
