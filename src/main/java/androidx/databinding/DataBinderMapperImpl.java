package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates: the app's own layouts and those of its
 * libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quaravex.android.DataBinderMapperImpl());
    }
}
