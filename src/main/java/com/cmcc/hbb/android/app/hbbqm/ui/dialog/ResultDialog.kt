/*
 * Shows a full-screen, immersive result dialog with a Lottie animation and plays a sound when it
 * is shown. The starVariant flag picks one animation asset and one sound from two fixed pairs.
 * Callers build it with an onNext callback and may chain setOnReplay before calling show. onCreate
 * wires three taps: the secondary icon runs the replay callback and then dismisses, the primary
 * icon runs onNext and leaves the dialog open, and a tap on the root view dismisses. Because show
 * plays the sound before super.show, the sound starts before onCreate inflates the layout on the
 * first show.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener4
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import androidx.databinding.DataBindingUtil
import app.ui.binding.AbstractLottieBinding

class ResultDialog(
    private val mContext: Context,
    private val starVariant: Boolean,
    private val onNext: () -> Unit
) : AlertDialog(
    mContext, R.style.ResultDialog
) {
    companion object {
        const val NO_FLAGS = 0
    }

    private lateinit var binding: AbstractLottieBinding
    /**
     * Null until setOnReplay is called; while it is null, tapping the secondary icon does nothing
     * and does not dismiss.
     */
    private var clickListener: (() -> Unit)? = null

    /**
     * Returns this so it can be chained after the constructor. The tap handler reads the field at
     * tap time, so a callback set after show still takes effect.
     */
    fun setOnReplay(onReplay: () -> Unit): ResultDialog {
        this.clickListener = onReplay
        return this
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Consuming the system window insets stops the content from being padded for the status
        // and navigation bars, which fits the fullscreen flag above.
        ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView) { _, insets -> insets.consumeSystemWindowInsets() }
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_result, null, false)
        setContentView(binding.root)
        binding.secondaryIcon.setDebouncedClickListener {
            clickListener?.let {
                it()
                dismiss()
            }
        }
        if (starVariant) {
            binding.lottieView.setAnimation("resultstar3.json")
        } else {
            binding.lottieView.setAnimation("resultstar1.json")
        }
        binding.lottieView.setOnClickListener(ActionClickListener4.result)

        // Unlike the replay path, this does not dismiss; onNext decides what happens to the
        // dialog.
        binding.primaryIcon.setDebouncedClickListener {
            onNext()
        }
        binding.root.setDebouncedClickListener {
            dismiss()
        }

        // The attributes object is assigned back to the window so that the MATCH_PARENT size is
        // applied.
        window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            window!!.attributes = this
        }
    }

    override fun onStart() {
        super.onStart()

        // This is set again on every onStart, so the hidden bars come back to immersive mode each
        // time the dialog becomes visible.
        window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun show() {
        val raw = if (starVariant)
            R.raw.ring_star_3 else R.raw.ring_star_1
        androidx.collection.AppGlobals.SoundEffect.play(mContext, raw, null)
        super.show()
    }
}
