// kotlin-reflect's classifier with type parameters under a renamed name (used by kinds of ads.nativeads.NativeAdBridge that
// the program does not construct).
package li

typealias h = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
