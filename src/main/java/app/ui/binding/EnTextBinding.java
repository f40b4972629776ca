package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView;

/**
 * Abstract data binding for the item_question_level layout that exposes its container and text
 * view and inflates through DataBindingUtil.
 */
public abstract class EnTextBinding extends ViewDataBinding {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public final FontEnTextView textView;


    public final ConstraintLayout containerView;

    /**
     * The container comes before the text view in the argument order, unlike the field order.
     */
    public EnTextBinding(Object obj, View view,
                         int i,
                         ConstraintLayout containerView,
                         FontEnTextView textView) {
        super(obj, view, i);

        this.containerView = containerView;
        this.textView = textView;
    }

  public static EnTextBinding inflate(LayoutInflater inflater) {
    // Returns an unattached binding with no parent, so the caller places the root view.
    return inflate(inflater, null, false);
  }

  public static EnTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The concrete class comes from the data binding mapper for this layout id.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.item_question_level, root, attachToRoot);
  }
}
