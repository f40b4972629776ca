/*
 * Binds the views of the item_order_management layout by id. inflate creates the layout and looks
 * up each required child in turn. It then either builds the binding holding the root and seven
 * child views, or throws an exception naming the first id it could not find. Unlike the data
 * binding classes beside it, it has no dirty flags or rebind step; the fields are fixed once
 * built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder;

/**
 * A view binding class for the layout <code>R.layout.item_order_management</code>,
 * with views:
 * <ul>
 *     <li><code>iv_img</code> as <code>{@link androidx.appcompat.widget.AppCompatImageView}</code>
 * with variable name: <code>imageView</code></li>
 *     <li><code>tv_order_no</code> as <code>{@link androidx.appcompat.widget.AppCompatTextView}</code>
 * with variable name: <code>orderNoView</code></li>
 *     <li><code>tv_order_time</code> as <code>{@link androidx.appcompat.widget.AppCompatTextView}</code>
 * with variable name: <code>orderTimeView</code></li>
 *     <li><code>tv_price</code> as <code>{@link androidx.appcompat.widget.AppCompatTextView}</code>
 * with variable name: <code>priceView</code></li>
 *     <li><code>tv_state</code> as <code>{@link androidx.appcompat.widget.AppCompatTextView}</code>
 * with variable name: <code>stateView</code></li>
 *     <li><code>tv_title</code> as <code>{@link androidx.appcompat.widget.AppCompatTextView}</code>
 * with variable name: <code>titleView</code></li>
 *     <li><code>tv_valid_time</code> as <code>{@link androidx.appcompat.widget.AppCompatTextView}</code>
 * with variable name: <code>validTimeView</code></li>
 * </ul>
 */
public final class OrderItemBinding {
    /**
     * The inflated layout root, which is the view to add to a screen or list.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView orderNoView;

    @NonNull
    public final AppCompatTextView orderTimeView;

    @NonNull
    public final AppCompatTextView priceView;

    @NonNull
    public final AppCompatTextView stateView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView validTimeView;

    /**
     * view2 is the v_line view; it must exist for the binding to be built but has no field here.
     */
    public OrderItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView,
                             @NonNull AppCompatTextView orderNoView, @NonNull AppCompatTextView orderTimeView,
                             @NonNull AppCompatTextView priceView, @NonNull AppCompatTextView stateView,
                             @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView validTimeView,
                             @NonNull View view2) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.orderNoView = orderNoView;
        this.orderTimeView = orderTimeView;
        this.priceView = priceView;
        this.stateView = stateView;
        this.titleView = titleView;
        this.validTimeView = validTimeView;
    }

    @NonNull
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, so the
        // lookups below search the right view; the root is then added by hand.
        View root = inflater.inflate(R.layout.item_order_management, parent, false);
        // parent is touched only here, so it may be null when attachToParent is false; a null
        // parent with attachToParent true fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // i is set to each id just before it is looked up, so when a lookup fails the exception
        // below names that missing view.
        int i = R.id.iv_img;
        // Each lookup is nested inside the previous one's null check, so the search stops at the
        // first missing view.
        AppCompatImageView imageView = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iv_img);
        if (imageView != null) {
            i = R.id.tv_order_no;
            AppCompatTextView orderNoView = (AppCompatTextView) ViewFinder.findChildViewById(root, R.id.tv_order_no);
            if (orderNoView != null) {
                i = R.id.tv_order_time;
                AppCompatTextView orderTimeView = (AppCompatTextView) ViewFinder.findChildViewById(root, R.id.tv_order_time);
                if (orderTimeView != null) {
                    i = R.id.tv_price;
                    AppCompatTextView priceView = (AppCompatTextView) ViewFinder.findChildViewById(root, R.id.tv_price);
                    if (priceView != null) {
                        i = R.id.tv_state;
                        AppCompatTextView stateView = (AppCompatTextView) ViewFinder.findChildViewById(root, R.id.tv_state);
                        if (stateView != null) {
                            i = R.id.tv_title;
                            AppCompatTextView titleView = (AppCompatTextView) ViewFinder.findChildViewById(root, R.id.tv_title);
                            if (titleView != null) {
                                i = R.id.tv_valid_time;
                                AppCompatTextView validTimeView = (AppCompatTextView) ViewFinder.findChildViewById(root, R.id.tv_valid_time);
                                if (validTimeView != null) {
                                    i = R.id.v_line;
                                    View view2 = ViewFinder.findChildViewById(root, R.id.v_line);
                                    if (view2 != null) {
                                        // root must be a ConstraintLayout or this cast throws a
                                        // ClassCastException.
                                        return new OrderItemBinding((ConstraintLayout) root, imageView, orderNoView, orderTimeView, priceView, stateView, titleView, validTimeView, view2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; for example, if tv_price is absent, i holds
        // R.id.tv_price and the message ends with its resource name in package:id/tv_price form.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

}
