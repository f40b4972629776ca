/*
 * Routes clicks by kind: kind 0 stops PictureBookActivity playback and then invokes the stored
 * callback, and any other kind hides the soft keyboard in FeedbackFragment and toggles its type
 * list.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.FeedbackFragment

class ActionClickListener3(
    private val context: Context,
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) = when (kind) {
        // Playback is stopped before the callback runs, so the callback always finds the player
        // already stopped.
        0 -> (context as PictureBookActivity).run { val it = target as () -> Unit; stopPlayback(); it() }
        else -> { val ctx = context; val a = target as FeedbackFragment; run { a.run {
                        (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            binding.tvType.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                        // With no type names, the list stays as it is and typeListOpen is left
                        // unchanged.
                        if (typeNames.isEmpty().not()) {
                            if (typeListOpen) binding.rvTypeList.visibility = View.INVISIBLE else binding.rvTypeList.visibility = View.VISIBLE
                            typeListOpen = typeListOpen.not()
                        }
                    } } }
    }
}
