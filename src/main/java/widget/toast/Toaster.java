/*
 * Abstraction over a toast-style popup whose view, text, position, margins and duration are set
 * before showing or cancelling it.
 */
package widget.toast;

import android.view.View;

/**
 * 窗口信息呈现接口
 */
public interface Toaster {

    void show();

    void cancel();

    void setView(View view);

    void setText(CharSequence text);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setMargin(float horizontalMargin, float verticalMargin);

    void setDuration(int duration);
}
