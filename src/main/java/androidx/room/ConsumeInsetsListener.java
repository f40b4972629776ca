/*
 * Stateless insets listener that consumes the system window insets and returns the result, so the
 * view's children see none.
 */
package androidx.room;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * The app's own window-insets listener that R8 moved into this package: full-screen dialogs
 * (date and list pickers) consume the system window insets, as BundleCreator.insetsChangeVoice
 * does for the voice dialog.
 */
public final class ConsumeInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * It holds no state, so one shared instance serves every view.
     */
    public static final ConsumeInsetsListener INSTANCE = new ConsumeInsetsListener();

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return insets.consumeSystemWindowInsets();
    }
}
