/*
 * Stateless field trait whose element name is always "member".
 */
package app.form;

import aws.smithy.kotlin.runtime.serde.FieldTrait;

public final class FormUrlCollectionName implements FieldTrait {
    /**
     * Shared instance. equals matches any instance of this class, and hashCode is a constant so it
     * stays consistent with that.
     */
    public static final FormUrlCollectionName instance = new FormUrlCollectionName();

    /** The name each list element is written under. */
    public String getName() {
        return "member";
    }

    @Override
    public boolean equals(Object object) {
        return this == object ||
                object instanceof FormUrlCollectionName;
    }

    @Override
    public int hashCode() {
        return -1077769574;
    }

    @Override
    public String toString() {
        return "FormUrlCollectionName(member=member)";
    }
}
