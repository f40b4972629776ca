/*
 * Stand-in for the Cocos2d-x host activity of the reader's native viewer. The real one creates the
 * GL surface the engine draws the book on; this one creates a plain FrameLayout and, once the
 * activity is up, hands it to the stand-in viewer (QuanoZoViewer.onGLViewCreated), which opens the
 * book there. Nothing is drawn.
 */
package org.quanozo.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import cn.quanozo.QuanoZoViewer;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.sActivity = this;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
        // The GL surface of the real engine is ready only after onCreate returns.
        FrameLayout bookLayout = mFrameLayout;
        new Handler(Looper.getMainLooper()).post(() -> QuanoZoViewer.onGLViewCreated(bookLayout));
    }
}
