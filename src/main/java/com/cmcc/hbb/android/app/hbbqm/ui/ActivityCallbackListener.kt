package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.Display
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.StudyInfoFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceContentFragment

class ActivityCallbackListener(
    private val owner: Any,
    private val kind: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            // The progress refresh ignores the ActivityResult, so it also runs after a cancel.
            0 -> (owner as ReadHistoryActivity).run { val it = result as ActivityResult
                viewModel.refreshProgress()
            }
            1 -> (owner as StudyInfoFragment).run { val it = result as ActivityResult
                // The profile reload is issued before the study info reload on every return,
                // whatever the result.
                viewModel.queryStudyProgress()
                viewModel.queryProgressItem()
            }
            else -> VoiceContentFragment.onPermissionResult(owner as VoiceContentFragment, result as Boolean)
        }
    }

    // ExoPlayer's VideoFrameReleaseHelper display listener, merged in by R8; its vsync fields are
    // private to the library, which runs its own copy, and the app registers no such listener.
    fun onDefaultDisplayChanged(display: Display?): Unit =
        throw UnsupportedOperationException("VideoFrameReleaseHelper display listener: ${owner.javaClass}")
}
