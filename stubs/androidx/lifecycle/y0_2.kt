// Stand-in for a renamed internal of AndroidX lifecycle (e: the view-model store of an owner) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package androidx.lifecycle

object y0_2 {
    @JvmStatic
    fun e(owner: ViewModelStoreOwner): ViewModelStore = owner.viewModelStore
}
