package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class LottieTextBaseBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;

    public final ConstraintLayout root;

    public final LottieAnimationView lottieView;
    public final FontTextView nameView;

    public LottieTextBaseBinding(Object obj, View view, int index, ConstraintLayout root, LottieAnimationView itemView, FontTextView nameView) {
        super(obj, view, index);
        this.root = root;
        this.lottieView = itemView;
        this.nameView = nameView;
    }

}
