package widget.toast.view;

import android.widget.TextView;

import widget.toast.ViewTarget;

/**
 * 文本窗口对象
 */
public class TextViewTarget implements ViewTarget<TextView> {
}
