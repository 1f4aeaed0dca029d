package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name: it hands each layout to the app's own mapper,
 * which adds the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galmebex.news.DataBinderMapperImpl());
    }
}
