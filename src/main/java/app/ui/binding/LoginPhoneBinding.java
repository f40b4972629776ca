/*
 * Binds the phone login layout. Three ids map the phone text, login button and code button to
 * slots 1 to 3, mapBindings fills a four-slot array with the root at slot 0, and the views go to
 * TitleContentBaseBinding. No data is bound, and the dirty flag tracks only whether a rebind is
 * pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class LoginPhoneBinding extends TitleContentBaseBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.tv_phone, 1);
        viewIds.put(R.id.tv_btn_login, 2);
        viewIds.put(R.id.tv_btn_code, 3);

    }

    public LoginPhoneBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, null, viewIds));
    }

    private LoginPhoneBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments go in reverse slot order: code button (3), login button (2), then phone text
        // (1). The login button slot is cast to FontTextView, so the layout must declare that view
        // as one, or construction throws ClassCastException.
        super(component, view, 0, (AppCompatTextView) bindings[3],
                (FontTextView) bindings[2],
                (AppCompatTextView) bindings[1]);

        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves the flag at 1 and asks for the first rebind pass.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
