package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates by this name. It merges the app module's
 * mapper with the mappers that one declares: the chat module's and the library's baseAdapters.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.belrelor.vlog.DataBinderMapperImpl());
  }
}
