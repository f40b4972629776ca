/*
 * Abstract data binding base that holds an image view, a skip text and a VideoView. It has no
 * inflate helper, so a subclass such as VideoSplashBinding finds the views and passes them to the
 * constructor in image, skip, video order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class VideoSkipBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;
    public final AppCompatImageView imageView;
    public final AppCompatTextView skipView;
    public final VideoView videoView;
    public VideoSkipBinding(Object obj, View view, int index,
                               AppCompatImageView imageView,
                               AppCompatTextView skipView,
                               VideoView videoView) {
        super(obj, view, index);
        this.imageView = imageView;
        this.skipView = skipView;
        this.videoView = videoView;
    }

}
