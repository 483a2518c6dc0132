package androidx.databinding;

/**
 * App-level mapper that DataBindingUtil loads by name (data-binding generator output). The cet
 * mapper brings in the arch and words mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Loaded by name ("<package>.DataBinderMapperImpl") on first lookup.
    addMapper("com.evdanix.cet");
  }
}
