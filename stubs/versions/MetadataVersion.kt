// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): here the metadata version a class
// must have to be read (kotlin-reflect's current one).
package versions

object MetadataVersion {
    @JvmField
    val DEFAULT: kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion = kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion.INSTANCE
}
