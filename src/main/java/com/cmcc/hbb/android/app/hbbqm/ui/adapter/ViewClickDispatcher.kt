/*
 * Routes a click to one of three actions chosen by type, casting first and second to what that
 * action needs. Type 0 passes the string to the adapter's onSelect. Type 1 closes the feedback
 * type list and hides the soft keyboard. Any other type hides the keyboard, then calls onClickHead
 * when the fragment's avatar list is empty, or else shows its group view.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.FeedbackFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceAddFragment

class ViewClickDispatcher(val first: Any, val second: Any, val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // If first or second does not match the type chosen here, the cast fails with
        // ClassCastException when the click happens, not when the listener is built.
        when (type) {
            0 -> {
                (first as VoiceHeadAdapter).onSelect(second as String)
            }
            1 -> {
                val context = second as Context
                (first as FeedbackFragment).closeTypeListIfOpen()
                val imm = context.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 2)
            }
            else -> {
                val activity = first as Context
                val fragment = second as VoiceAddFragment
                val imm = activity.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 2)
                if (fragment.avatarList.isEmpty()) {
                    fragment.onClickHead(activity)
                } else {
                    fragment.binding!!.group.visibility = View.VISIBLE
                }
            }
        }
    }
}
