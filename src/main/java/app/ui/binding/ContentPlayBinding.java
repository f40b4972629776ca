/*
 * Abstract base for a list row with play and record images and a content text, inflated from
 * item_voice_content_list through DataBindingUtil. Concrete subclasses find the views and pass
 * them in, and the final fields keep those views for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ContentPlayBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public final AppCompatImageView playView;
    public final AppCompatImageView recordView;
    public final AppCompatTextView contentView;

    public ContentPlayBinding(Object obj, View view, int index,
                                 AppCompatImageView playView,
                                 AppCompatImageView recordView,
                                 AppCompatTextView contentView,
                                 View lineView) {
        super(obj, view, index);
        this.playView = playView;
        this.recordView = recordView;
        this.contentView = contentView;
    }

  /**
   * Passing a null root and false returns the row unattached and without layout params from a
   * parent; use the three-argument overload to get them.
   */
  public static ContentPlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.item_voice_content_list, root, attachToRoot);
  }
}
