// Stand-in for the R class of androidx.databinding:databinding-runtime (not served here). The id
// itself is declared in the app's res/values/ids_binding.xml, so aapt assigns it.
package androidx.databinding.library;

public final class R {
    public static final class id {
        public static final int dataBinding = com.cmcc.hbb.android.app.hbbqm.all.R.id.dataBinding;
    }
}
