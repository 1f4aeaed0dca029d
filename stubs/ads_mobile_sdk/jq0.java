// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: a settings message (protocol buffer style): its flags and its text, built through iu0.
package ads_mobile_sdk;

public class jq0 {
    int flags;
    String text = "";

    /** A new builder over an empty message. */
    public static iu0 v() { return new iu0(new jq0()); }

    /** The message's flags. */
    public static int c(jq0 message) { return message.flags; }

    /** Sets the message's flags. */
    public static void g(jq0 message, int flags) { message.flags = flags; }

    /** Clears the message's text. */
    public static void h(jq0 message) { message.text = ""; }

    jq0 copy() {
        jq0 copy = new jq0();
        copy.flags = flags;
        copy.text = text;
        return copy;
    }
}
