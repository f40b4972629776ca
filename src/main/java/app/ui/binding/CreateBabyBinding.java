/*
 * Abstract data binding for the activity_create_baby layout. It holds the view model variable and
 * seven of the views passed in, and its inflate methods build the concrete binding through
 * DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.model.CreateBabyViewModel;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEditView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class CreateBabyBinding extends ViewDataBinding {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Set through setViewModel, which the concrete subclass implements.
     */
    public CreateBabyViewModel mViewModel;

    public abstract void setViewModel(CreateBabyViewModel viewModel);

    public final FontTextView firstView;

    public final FontTextView secondView;

    public final FontEditView inputView;

    public final AppCompatImageView avatarView;

    public final FontTextView thirdView;

    public final FontTextView fourthView;

    public final FontTextView fifthView;

    /**
     * Views arrive in layout order and are matched by position, so swapping two arguments of the
     * same type compiles but binds the wrong view.
     */
    public CreateBabyBinding(Object obj,
                             View view,
                             int i,
                             FontTextView firstView,
                             FontTextView secondView,
                             FontEditView inputView,
                             AppCompatImageView imageView,
                             AppCompatImageView avatarView,
                             FontTextView textView5,
                             FontTextView thirdView,
                             FontTextView textView7,
                             FontTextView textView8,
                             FontTextView fourthView,
                             FontTextView textView10,
                             FontTextView fifthView
    ){
        // obj, view and i go to ViewDataBinding as the binding component, the root view and the
        // local field count.
        super(obj, view, i);
        this.firstView = firstView;
        this.secondView = secondView;
        this.inputView = inputView;
        this.avatarView = avatarView;

        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

  public static CreateBabyBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and unattached; the caller adds the root view itself.
    return inflate(inflater, null, false);
  }

  /**
   * DataBindingUtil picks the generated binding for activity_create_baby; attachToRoot true adds
   * the view to root.
   */
  public static CreateBabyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_create_baby, root, attachToRoot);
  }
}
