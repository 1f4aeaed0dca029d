// Stand-in for an internal class of the Open Measurement SDK bundled with an ad SDK (package renamed omid;
// served by no registry); here: the integration partner's name and version.
package omid;

public class Partner {
    public final String name;
    public final String version;

    public Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
