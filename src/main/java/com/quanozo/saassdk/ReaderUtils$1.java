/*
 * Animator listener that hides its view with View.GONE once the animation ends; view must be
 * assigned before the animation finishes.
 */
package com.quanozo.saassdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ReaderUtils$1 extends AnimatorListenerAdapter {
    public View view;

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
