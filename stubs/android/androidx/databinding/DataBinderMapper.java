// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, not served here):
// turns an inflated view of a known layout into its binding; unknown layouts give null.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** Layout id for a root tag such as "layout/activity_main_0", 0 when this mapper does not know it. */
    public int getLayoutId(String tag) {
        // Abstract in the library; here a mapper that does not override it knows no tag.
        return 0;
    }

    /** Mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
