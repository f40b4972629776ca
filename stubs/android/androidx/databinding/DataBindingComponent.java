// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served here).
// The generated DataBindingComponent lists binding-adapter holders; this app declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
