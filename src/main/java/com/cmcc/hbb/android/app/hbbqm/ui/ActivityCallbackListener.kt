package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.Display
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.cmcc.hbb.android.app.hbbqm.model.ReadHistoryViewModel
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.StudyInfoFragment
import com.cmcc.hbb.android.app.hbbqm.ui.fragment.VoiceContentFragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper

class ActivityCallbackListener(
    private val owner: Any,
    private val kind: Int
) : ActivityResultCallback<Any?>, VideoFrameReleaseHelper.DisplayHelper.Listener {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            // The progress refresh ignores the ActivityResult, so it also runs after a cancel.
            0 -> (owner as ReadHistoryActivity).run { val it = result as ActivityResult
                (viewModel.value as ReadHistoryViewModel).refreshProgress()
            }
            1 -> (owner as StudyInfoFragment).run { val it = result as ActivityResult
                // The profile reload is issued before the study info reload on every return,
                // whatever the result.
                viewModel.reloadProfile()
                viewModel.reloadStudyInfo()
            }
            else -> VoiceContentFragment.onPermissionResult(owner as VoiceContentFragment, result as Boolean)
        }
    }

    override fun onDefaultDisplayChanged(display: Display?) = (owner as VideoFrameReleaseHelper).run {
        if (display != null) {
            // At 60 Hz this gives 1e9 / 60 = 16,666,666 ns, and the offset is 16,666,666 * 80 /
            // 100 = 13,333,332 ns.
            val _adjustedSampledFrameDurationUs = (1E9 /
                    display.refreshRate).toLong()
            vsyncDurationNs = _adjustedSampledFrameDurationUs
            // vsync offset is 80% of the frame duration
            vsyncOffsetNs = _adjustedSampledFrameDurationUs * 80L / 100L
        } else {
            // With no display, both values become TIME_UNSET instead of keeping stale numbers.
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            vsyncDurationNs = C.TIME_UNSET
            vsyncOffsetNs = C.TIME_UNSET
        }
    }
}
