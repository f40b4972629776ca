/*
 * Abstract binding base that keeps an image view and a web view as final fields. Subclasses find
 * the views and pass them to the constructor, which stores them after the base ViewDataBinding is
 * set up.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.X5WebView;

public abstract class WebViewBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final AppCompatImageView imageView;
    public final X5WebView webView;

    static {
        DEFAULT_VALUE = 0;
    }

    public WebViewBinding2(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView, X5WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.webView = webView;
    }



}
