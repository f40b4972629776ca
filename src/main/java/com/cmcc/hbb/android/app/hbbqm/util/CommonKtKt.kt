/*
 * Small Android helpers shared by the app's screens: activity launch options, view fades, JSON
 * parsing, Lottie scaling and chaining, debounced clicks with sound, URL opening, dialog creation
 * and delayed callbacks. The click helpers go through DebouncedClickListener, which reads and
 * writes the file-level isClicking and clickJob. Because that state is shared, one open debounce
 * window blocks clicks on every view that uses these helpers, not only on the view that was
 * tapped. Both delay helpers wait on Dispatchers.IO and always run their callback on
 * Dispatchers.Main.
 */
@file:JvmName("CommonKtKt")

package com.cmcc.hbb.android.app.hbbqm.util

import anim.AnimatorEndAdapter
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.view.SoundEffectConstants
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.airbnb.lottie.LottieAnimationView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Global click lock: it is true from an accepted click until its delay job ends, or until the
 * action returns true.
 */
internal var isClicking = false
/**
 * This job clears isClicking after the delay; each accepted click cancels and replaces it.
 */
internal var clickJob: Job? = null

internal fun Context.makeNoAnimationBundle(): Bundle? {
    // Passing resource ID 0 for both the enter and the exit animation gives an options bundle that
    // starts an activity with no transition.
    return ActivityOptionsCompat.makeCustomAnimation(this, 0, 0).toBundle()
}

internal fun View.fadeInView(
    delay: Long = 0,
    duration: Long = 500,
    onEnd: (() -> Unit)? = null
) {
    // The view is made transparent first, so the fade always starts from 0 even if the view was
    // already visible.
    alpha = 0f

    animate()
        .alpha(1f)
        .setDuration(duration)
        .setStartDelay(delay)
        .withEndAction { onEnd?.invoke() }
        .start()
}

internal fun <T> parseJson(json: String?, classOfT: Class<T>): T? {
    // Both null input and malformed JSON give null instead of throwing.
    if (json == null) return null

    return try {
        val gson = Gson()
        val result = gson.fromJson(json, classOfT)
        result
    } catch (e: JsonSyntaxException) {
        null
    }
}

internal fun LottieAnimationView.scaleToScreen() {
    progress = 1f

    val placerholderHeight = resources.getDimension(R.dimen.p700)
    val placerholderWidth = resources.getDimension(R.dimen.p1200)
    val dm = resources.displayMetrics

    // The view is stretched so the placeholder size fills the screen. For example, a 1920px-wide
    // screen against a width dimension of 1200px gives scaleX 1.6. X and Y are scaled separately,
    // so the aspect ratio is not kept.
    scaleX = (dm.widthPixels / placerholderWidth)
    scaleY = (dm.heightPixels / placerholderHeight)
}

internal fun LottieAnimationView.playThenNext(toNext: (() -> Unit)?) {
    // Playback is stopped before this call's listener is added, so this listener does not see that
    // cancel.
    cancelAnimation()
    // Registers the listener directly on the drawable's animator
    addAnimatorListener(object : AnimatorEndAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Runs once: the next call adds its own listener.
            removeAnimatorListener(this)
            // The view is pinned on the last frame before control passes to toNext.
            progress = 1f
            cancelAnimation()
            toNext?.invoke()
        }
    })
    playAnimation()
}

internal fun View.setDebouncedClickListener(
    delayMillis: Long = 500,
    onCLick: (View) -> Any?
) {
    setOnClickListener(DebouncedClickListener(onCLick, delayMillis))
}

/**
 * A debounced click that also plays the system click sound; the action's result counts as
 * "intercept" only when it is true.
 */
internal fun View.setSafeClickWithClickAudio(
    delayMillis: Long = 500,
    onClick: (View) -> Any?
) {
    setDebouncedClickListener(delayMillis) {
        playSoundEffect(SoundEffectConstants.CLICK)
        // A result that is not a Boolean becomes null, and the listener treats null as not
        // intercepting.
        onClick(it) as? Boolean
    }
}

internal fun Context.openUrl(url: String?) {
    // Null or empty URLs are ignored. Any exception from startActivity, such as no app handling
    // the URL, is printed and swallowed.
    if (url.isNullOrEmpty()) return
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse(url)
    }
    try {
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

internal fun Activity.createResultDialog(
    starVariant: Boolean,
    onNext: () -> Unit
): ResultDialog {
    return ResultDialog(
        this,
        starVariant,
        onNext
    )
}

internal fun AnimationDrawable?.stopAndReset() {
    this?.stop()
    // A null receiver does nothing; otherwise playback stops and the first frame is shown.
    this?.selectDrawable(0)
}

internal suspend fun runAfterDelay(delayMillis: Long, onNext: () -> Unit) {
    // The caller stays suspended for the whole delay and for onNext. launchAfterDelay, by
    // contrast, returns at once.
    withContext(Dispatchers.IO) {
        delay(delayMillis)

        withContext(Dispatchers.Main) { onNext() }
    }
}

internal fun GlobalScope.launchAfterDelay(delayMillis: Long, onNext: () -> Unit) {
    // This runs fire-and-forget in GlobalScope, so the job outlives the caller and is not
    // cancelled with any screen.
    launch(Dispatchers.IO) {
        delay(delayMillis)

        withContext(Dispatchers.Main) { onNext() }
    }
}
