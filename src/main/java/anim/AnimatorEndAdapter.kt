package anim

import android.animation.AnimatorListenerAdapter

/**
 * An Animator listener with empty defaults; subclasses override onAnimationEnd.
 */
abstract class AnimatorEndAdapter : AnimatorListenerAdapter()
