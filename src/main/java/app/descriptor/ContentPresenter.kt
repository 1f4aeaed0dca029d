package app.descriptor

import annotations.Annotations
import descriptors.DescriptorVisitor
import descriptors.ModuleDescriptor
import descriptors.NoSourceElement
import descriptors.PackageFragmentDescriptor
import names.FqName

abstract class ContentPresenter(
        module: ModuleDescriptor,
        fqName: FqName
) : PackageFragment(module, Annotations.EMPTY, fqName.shortName(), NoSourceElement.INSTANCE), PackageFragmentDescriptor {

    final override fun getContainingModule(): ModuleDescriptor = super.getContainingModule() as ModuleDescriptor

    val fqName = fqName

    /**
     * Fixed at construction, so toString always returns the text built from the module as it was
     * then.
     */
    val description = "package $fqName of $module"

    override fun getSource(): NoSourceElement = NoSourceElement.INSTANCE

    final override fun <R, D> accept(visitor: DescriptorVisitor<R, D>, data: D): R = visitor.visitPackageFragment(this, data)

    override fun toString() = description
}
