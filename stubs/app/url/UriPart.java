// Stand-in for a renamed internal of AWS smithy-kotlin's URL model: which parts of a URL an encoding covers, one bit
// each (Path2 1, QueryParameters 2, Fragment2 4), as the parts in app.url extend it. Nothing of the program reads it.
package app.url;

public abstract class UriPart {
    public final int mask;

    public UriPart(int mask) {
        this.mask = mask;
    }
}
