/*
 * Abstract data binding for the fragment_voice_list layout. It holds three images and a list view,
 * keeps a view model variable set by the concrete subclass, and inflates through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel;

public abstract class VoiceReprintBinding extends ViewDataBinding {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Assigned by the subclass's setViewModel; it is null until then.
     */
    public VoiceReprintViewModel mViewModel;

    public abstract void setViewModel(VoiceReprintViewModel viewModel);

    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    public final AppCompatImageView thirdImage;

    public final RecyclerView recyclerView;

    /**
     * Views are matched by position, so the three images must arrive in layout order.
     */
    public VoiceReprintBinding(Object obj,
                       View view,
                       int i,
                       AppCompatImageView firstImage,
                       AppCompatImageView secondImage,
                       AppCompatImageView thirdImage,
                       RecyclerView recyclerView){
        super(obj, view, i);

        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.recyclerView = recyclerView;
    }

  public static VoiceReprintBinding inflate(LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add the root view.
    return inflate(inflater, null, false);
  }

  public static VoiceReprintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; the matching concrete binding is chosen by
    // layout id.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.fragment_voice_list, root, attachToRoot);
  }
}
