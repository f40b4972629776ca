package widget.toast;

import android.view.View;

/**
 * 视图抽象层
 */
public interface ViewTarget<V extends View> {
}
