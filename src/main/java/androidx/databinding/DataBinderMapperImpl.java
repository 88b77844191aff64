package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates. The data-binding build generates it in the app to
 * register the app module's mapper; that mapper's collectDependencies brings in the other
 * modules' mappers and the library's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanretix.naviwalkplus.DataBinderMapperImpl());
  }
}
