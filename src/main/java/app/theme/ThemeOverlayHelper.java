/*
 * Builds a Context for a view that honours the materialThemeOverlay attribute. It reads the
 * overlay from the view's attributes and style, wraps the context in it, then layers any
 * android:theme or theme attribute on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {

    public static final int[] themeAttrs = new int[] {
            android.R.attr.theme,
            com.google.android.material.R.attr.theme
    };

    public static final int[] overlayAttrs = new int[] {
            com.google.android.material.R.attr.materialThemeOverlay
    };

    // Wraps the context in the materialThemeOverlay theme unless it already carries it.
    public static Context resolveThemeOverlay(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        TypedArray parentArray = context.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means no overlay is set; the array is recycled right after to return it to the pool.
        int parentThemeId = parentArray.getResourceId(0, 0);
        parentArray.recycle();
        // Comparing theme ids stops the same overlay from being wrapped twice when the context
        // already wraps that exact overlay.
        boolean hasOverlayThemeApplied = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == parentThemeId;
        if (parentThemeId == 0 || hasOverlayThemeApplied) {
            return context;
        }

        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, parentThemeId);
        TypedArray ta = context.obtainStyledAttributes(set, themeAttrs);
        int resId1 = ta.getResourceId(0, 0);
        int resId2 = ta.getResourceId(1, 0);
        ta.recycle();

        // android:theme wins over the theme attribute; with neither set, the overlay stands alone.
        int targetResId = resId1 != 0 ? resId1 : resId2;
        if (targetResId != 0) {
            themedContext.getTheme().applyStyle(targetResId, true);
        }

        return themedContext;
    }

}
