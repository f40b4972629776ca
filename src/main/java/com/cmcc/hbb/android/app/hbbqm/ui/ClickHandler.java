/*
 * Serves three screens with one View.OnClickListener class and picks the behaviour from the kind
 * fixed at construction; the shared constants give one reusable instance per screen, so no new
 * listener has to be allocated.
 */
package com.cmcc.hbb.android.app.hbbqm.ui;

import android.util.Log;
import android.view.View;

/**
 * Shared click listeners for MainActivity, MallActivity and VideoActivity.
 * The instance's kind selects which screen's behaviour runs.
 */
public final class ClickHandler implements View.OnClickListener {
    public static final ClickHandler MAIN = new ClickHandler(0);
    public static final ClickHandler MALL = new ClickHandler(1);
    public static final ClickHandler VIDEO = new ClickHandler(2);

    /**
     * Final, so a listener's branch never changes after construction.
     */
    public final int kind;

    public ClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 1 prints to standard output; kind 2 and any other value fall to the default branch,
        // which logs under the VideoActivity tag.
        switch (kind) {
            case 0: {
                int defaultIndex = MainActivity.defaultIndex;
                return;
            }
            case 1: {
                int defaultFlag = MallActivity.DEFAULT_FLAG;
                System.out.println((Object) "progressBar onClick");
                return;
            }
            default: {
                int requestCode = VideoActivity.REQUEST_CODE;
                Log.i("VideoActivity", "progressBar onClick");
                return;
            }
        }
    }

}
