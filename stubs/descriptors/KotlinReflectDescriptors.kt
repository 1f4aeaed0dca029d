// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names of package descriptors join the served kotlin-reflect classes.
package descriptors

typealias ClassDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
typealias TypeParameter = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
typealias Visibilities = kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
typealias Visibility = kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
typealias ClassifierDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
typealias ModuleDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
typealias PackageFragmentDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
typealias PackageFragmentProvider = kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
typealias SourceElement = kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
typealias ParameterDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor
typealias DescriptorVisitor<R, D> = kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor<R, D>

/** The source of a declaration that has none. */
class NoSourceElement private constructor() : SourceElement {
    override fun getContainingFile(): kotlin.reflect.jvm.internal.impl.descriptors.SourceFile = kotlin.reflect.jvm.internal.impl.descriptors.SourceFile.NO_SOURCE_FILE

    companion object {
        @JvmField
        val INSTANCE = NoSourceElement()
    }
}
typealias TypeParam = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
typealias ClassDesc = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
typealias Classifier = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
typealias GenericClassifier = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
/** What breaks loops in a type constructor's supertypes (the abstract type of ClassifierDescriptorBase.getTypeConstructor). */
typealias SupertypeChecker = kotlin.reflect.jvm.internal.impl.descriptors.SupertypeLoopChecker
