/*
 * When playback completes, switches the icon to the play image, marks the video paused, drops
 * pending what=1 messages and posts the answer for questionInfo.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.media.MediaPlayer
import android.util.Log
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager

class VideoCompletionListener(private val activity: VideoActivity) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) = activity.run {
        // duration is set in VideoPreparedListener; while it is 0, completion does nothing.
        if (duration != 0) {
            Log.i(
                "VideoActivity",
                "setOnCompletionListener totalPosition=$duration  currentPosition=${player.currentPosition}"
            )

            binding.closeIcon.setImageResource(R.drawable.ic_book_play)
            paused = true
            handler.removeMessages(1)
            val submitTime = System.currentTimeMillis()
            // questionInfo must be non-null here; the current time is sent as the submit time.
            AnswerManager.postAnswer(
                albumId,
                storyId,
                questionInfo!!.id,
                true,
                submitTime
            )
        }
    }
}
