/*
 * Presents several package fragment providers as one by handing each query to every child.
 * Fragments are collected into the caller's list in child order. A package counts as empty only
 * when every child reports it empty, which also holds when there are no children. Sub-packages are
 * merged into a HashSet, so a name given by several children appears once.
 */
package app.descriptor

import descriptors.PackageFragmentDescriptor
import descriptors.PackageFragmentProvider
import descriptors.PackageFragmentProviders
import names.FqName
import names.Name

class CompositePackageFragmentProvider(
        val packageFragments: List<PackageFragmentProvider>,
        val debugName: String
) : PackageFragmentProvider {

    init {
        // Both sizes are read without being used
        packageFragments.size
        packageFragments.toList().size
    }

    override fun collectPackageFragments(fqName: FqName, packageFragments: ArrayList<PackageFragmentDescriptor>) {
        // The parameter shadows the property, so the children must be reached through this.
        for (element in this.packageFragments) {
            PackageFragmentProviders.collectPackageFragments(element, fqName, packageFragments)
        }
    }

    override fun isEmpty(fqName: FqName): Boolean {
        return packageFragments.all { PackageFragmentProviders.isEmpty(it, fqName) }
    }

    override fun getSubPackagesOf(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> {
        val result = HashSet<FqName>()
        for (element in packageFragments) {
            result.addAll(element.getSubPackagesOf(fqName, nameFilter))
        }
        return result
    }

    /**
     * A package fragment descriptor for one fully qualified name in a module, named by that name's
     * last segment, with no annotations and no source. Its text is built once when it is
     * constructed, and visitors are sent to visitPackageFragment.
     */
    override fun toString() = debugName
}
