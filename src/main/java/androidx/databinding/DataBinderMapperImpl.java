package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * The mapper DataBindingUtil creates by this name: it hands each layout to the app's own mapper,
 * which adds the mappers of the modules it depends on. The app's mapper builds most of its
 * bindings itself and reaches ViewDataBinding's protected mapBindings and setRootTag through
 * mapBindings and setRootTag here, in ViewDataBinding's package.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galmebex.news.DataBinderMapperImpl());
    }

    public static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            Object includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings((DataBindingComponent) bindingComponent, root, numBindings,
                (ViewDataBinding.IncludedLayouts) includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }
}
