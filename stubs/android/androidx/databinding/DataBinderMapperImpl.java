// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler generates
// into every app: the root mapper DataBindingUtil uses, joined to the app module's own mapper. The
// app mapper is named, not linked, the way the runtime joins feature-module mappers, so this root
// compiles whether or not the app mapper is in the build.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.cmcc.hbb.android.app.hbbqm.DataBinderMapperImpl");
    }
}
