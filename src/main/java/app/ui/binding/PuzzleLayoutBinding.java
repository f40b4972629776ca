/*
 * Abstract binding for the puzzle screen layout that keeps references to five image views, a line
 * view, a puzzle image view and a title. The static inflate methods go through DataBindingUtil,
 * which builds the binding generated for that layout. The constructor only copies the views it is
 * given into final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.PuzzleImageView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.PuzzleLineView;

public abstract class PuzzleLayoutBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final AppCompatImageView imageView1;
    public final AppCompatImageView imageView2;
    public final AppCompatImageView imageView3;
    public final AppCompatImageView imageView4;
    public final AppCompatImageView imageView5;
    public final PuzzleLineView lineView;
    public final PuzzleImageView puzzleImageView;
    public final FontTextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    public PuzzleLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                  AppCompatImageView imageView1, AppCompatImageView imageView2,  AppCompatImageView pathView1,
                                  AppCompatImageView pathView2, AppCompatImageView pathView3, AppCompatImageView pathView4, PuzzleLineView lineView,
                                  PuzzleImageView puzzleImageView, FontTextView titleView, View image, View pathJ) {
        // Fields are filled positionally: imageView3, imageView4 and imageView5 take the
        // pathView2, pathView3 and pathView4 arguments.
        super(bindingComponent, root, localFieldCount);
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = pathView2;
        this.imageView4 = pathView3;
        this.imageView5 = pathView4;
        this.lineView = lineView;
        this.puzzleImageView = puzzleImageView;
        this.titleView = titleView;
    }

  public static PuzzleLayoutBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static PuzzleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The result type is inferred from the return type; if the binding generated for this layout
    // is not a PuzzleLayoutBinding, the cast fails with ClassCastException at this call.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_puzzle, root, attachToRoot);
  }
}
