/*
 * Routes a click to one of four actions chosen by the constructor's type. Types 0 and 2 forward
 * the click to a button on the login or baby-selection screen, and type 1 goes back from the
 * reading-history screen. Any other type adds an applaud image over the video screen and reports
 * the applaud to its view model. The held activity is cast to the class the type expects, so a
 * mismatched pair throws ClassCastException on the first click.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.View
import android.widget.Space
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.view.MoveView

/**
 * Click listener shared by several activities; [type] selects which action runs.
 */
class ActionClickListener(activity: AppCompatActivity, val type: Int): View.OnClickListener {

    /**
     * Kept as Any, so each branch casts it to the one activity class its type needs.
     */
    val activity: Any = activity

    override fun onClick(v: View?) {

        when (type) {
            0 -> {
                val loginActivity = activity as LoginActivity
                loginActivity.binding.agreeIcon.performClick()
            }
            1 -> {
                val readHistoryActivity = activity as ReadHistoryActivity
                readHistoryActivity.onBackPressed()
            }
            2 -> {
                val selectBabyActivity = activity as SelectBabyActivity
                selectBabyActivity.binding.ivIcon3.performClick()
            }
            else -> {
                val videoActivity = activity as VideoActivity
                val applaud = MoveView(videoActivity)
                applaud.setImageResource(R.drawable.icon_applaud)

                // Zero width and height, with all four edges tied to spaceStart, make the image
                // take exactly that Space's bounds inside the ConstraintLayout.
                val params = ConstraintLayout.LayoutParams(0, 0)
                val space: Space = videoActivity.binding.spaceStart
                params.topToTop = space.id
                params.bottomToBottom = space.id
                params.startToStart = space.id
                params.endToEnd = space.id

                applaud.layoutParams = params
                (v!!.parent.parent as ConstraintLayout).addView(applaud)
                videoActivity.handler.post(androidx.core.widget.ApplauseAction(applaud, 2))

                videoActivity.viewModel.onApplaudClick()
            }
        }
    }

}
