/*
 * Concrete binding for the fragment_version layout. Unlike the sibling bindings, it has one view
 * set from a binding expression: executeBindings writes a fixed version string into versionText
 * whenever the dirty bit is set. The constructor maps twelve slots, hands them to
 * AbstractUpgradeBinding, clears the binding tags and schedules the first rebind that writes that
 * text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public class UpgradeBindingImpl extends AbstractUpgradeBinding {

    /**
     * The id table starts at slot 2. Slot 1 is left for versionText, which mapBindings finds by
     * its binding tag rather than by id, because it carries a binding expression.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_back, 2);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_center, 3);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_logo, 4);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_version, 5);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_newest, 6);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_newest_num, 7);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_upgrade, 8);
        // progress_bar (slot 9) and tv_progress (slot 10) are passed to the base class as separate
        // views.
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.progress_bar, 9);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_progress, 10);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.group_tip, 11);
    }

    public UpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is slot 0, slot 1 for versionText, and slots 2 to 11 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private UpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // group_tip (slot 11) goes first, back, center and logo take 2 to 4, upgrade takes 8,
        // progress takes 9, newest text and number take 6 and 7, progress text takes 10, title
        // takes 5, and versionText takes slot 1 last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // versionText was located by its binding tag, so that tag is cleared after mapping, as the
        // root's is.
        this.versionText.setTag(null);
        // Registering on the root lets DataBindingUtil.getBinding return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets bit 0x1 and schedules the pass that writes the version text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        // The text is written on a later pass, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset under the lock, then the view is updated outside it. A
        // rebind requested during the update sets fresh flags instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Because the flag is 0x1 only after invalidateAll, the text is written on the first pass
        // and on any later full invalidation. It is skipped on passes where the flag is 0.
        if ((dirtyFlags & 0x1L) != 0) {
            // TextViewBindingAdapter.setText skips the call when the view already shows equal
            // text, so a repeated pass does not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, "1.4.2");
        }
    }

    /**
     * invalidateAll in the constructor overwrites this with 0x1, so the first executeBindings sees
     * only that bit.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
