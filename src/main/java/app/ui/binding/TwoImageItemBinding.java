/*
 * Plain holder for a ConstraintLayout root and two image views; callers supply all three, and the
 * class neither inflates nor looks up views itself.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoImageItemBinding {
	public final ConstraintLayout root;

	public final AppCompatImageView firstImage;
	public final AppCompatImageView secondImage;

	public TwoImageItemBinding(ConstraintLayout root, AppCompatImageView firstImage, AppCompatImageView secondImage) {
		this.root = root;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
	}
}
