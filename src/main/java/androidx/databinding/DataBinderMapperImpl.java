package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name. It merges the app's mapper, which brings in the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cz.garrolix.android.DataBinderMapperImpl());
  }
}
