// Stand-in for a renamed internal of the protobuf copy that datastore-preferences shades (the result type
// of d0.CategoryType.combine); nothing calls a member of it.
package androidx.datastore.preferences.protobuf;

public final class r1_2 {
}
