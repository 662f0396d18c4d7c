// What the data binding compiler generates for the app: DataBindingUtil instantiates it; it merges the
// app's layout binder mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obvirio.databinding.LayoutBinderMapper());
    }
}
