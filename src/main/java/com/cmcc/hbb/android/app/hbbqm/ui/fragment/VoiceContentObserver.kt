/*
 * Handles two kinds of emissions for the voice content screen. Branch 0 takes the first non-empty
 * content list, picks the first item whose status is not 1, and posts that item and the count of
 * status-1 items to the view model. Any other branch treats the value as a Boolean that starts or
 * stops the recording animation.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfo
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfoItem

class VoiceContentObserver(private val fragment: VoiceContentFragment, private val branch: Int) : Observer<Any?> {
    override fun onChanged(changes: Any?) {
        when (branch) {
            0 -> {
                val fragment: VoiceContentFragment = fragment
                val data = changes as VoiceContentInfo
                // The flag is set on the first non-empty list, so any later emission leaves the
                // current selection as it is.
                if (!fragment.permissionRequested && data.isNotEmpty()) {
                    fragment.permissionRequested = true
                    fragment.viewModel.apply {
                        // A null status counts as not 1. For example, statuses [1, 1, null, 1]
                        // give index 2 and a count of 3. If every item is 1, the search returns -1
                        // and the first item is chosen instead.
                        data.indexOfFirst { contentItem -> (contentItem.status ?: -1) != 1 }.
                        also {
                            currentIndex = if (it == -1) 0 else it
                            position.postValue(data.count { contentItem -> contentItem.status == 1 })
                        }
                        (selectedContent as MutableLiveData<VoiceContentInfoItem>).postValue(data[currentIndex])
                    }
                }
            }

            else -> {
                val fragment: VoiceContentFragment = fragment
                val visibility = changes as Boolean
                if (visibility)
                    // If the animation is null, both the start and the stop call do nothing.
                    fragment.recordingAnimation?.start()
                else
                    fragment.recordingAnimation?.stop()
            }
        }
    }
}
