/*
 * Once the player is prepared, starts playback without looping, sizes the seek bar to the
 * duration, queues message 1 after 100 ms and fades the Lottie view out over 500 ms.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.media.MediaPlayer
import android.util.Log

class VideoPreparedListener(private val activity: VideoActivity) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) = activity.run {
        player.start()
        player.isLooping = false
        // VideoCompletionListener checks this stored duration against 0.
        duration =
            player.duration

        Log.i("VideoActivity", "totalPosition = $duration")
        binding.seekBar.max = duration
        binding.timeText.text = formatTime(0, duration)
        handler.sendEmptyMessageDelayed(1, 100)
        binding.lottieView.animate().alpha(0f)
            .setDuration(500L)
            .withEndAction(ActionRunnable(activity, 0))
            .start()
    }
}
