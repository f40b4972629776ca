/*
 * Runs a picture-colouring question screen: it reads the question and its JSON picture list from
 * the intent, shows up to three pictures with a staged fade-in, plays the question audio, and lets
 * the child save the pictures to the gallery before submitting. The animating flag set by
 * doAnimator blocks the voice, print and submit taps until the entrance finishes. saveImage writes
 * each loaded picture as a PNG off the main thread and, on success, sets imageSaved, which the
 * submit tap posts as the answer and passes to showResult. Question audio goes through one
 * ExoPlayer kept in AppGlobals.player, replaced by playAudio and released in onDestroy.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.bean.PictureColorInfo
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import androidx.lifecycle.lifecycleScope
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog
import com.cmcc.hbb.android.app.hbbqm.util.createResultDialog
import com.cmcc.hbb.android.app.hbbqm.util.fadeInView
import com.cmcc.hbb.android.app.hbbqm.util.parseJson
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmcc.hbb.android.app.hbbqm.util.stopAndReset
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.common.collect.ImmutableList
import app.ui.binding.AbstractPrintBinding
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PictureColorActivity : AppCompatActivity() {
    private lateinit var binding: AbstractPrintBinding
    /**
     * Stays -1 when the intent has no album_id; the same holds for storyId with story_id.
     */
    private var albumId = -1L
    private var storyId = -1L
    var questionInfo: QuestionInfoItem? = null
    private var pictureInfo: PictureColorInfo? = null
    /**
     * Answer timing origin passed to AnswerManager.postAnswer; reset in onCreate and on replay.
     */
    private var startTime = 0L
    private var resultDialog: ResultDialog? = null
    /**
     * Becomes true only after saveImage finishes every picture and shows its toast; replay resets
     * it to false.
     */
    private var imageSaved = false
    /**
     * True from the start of doAnimator until its total delay has passed; while true, the voice,
     * print and submit taps return early.
     */
    private var animating = false
    private var animationDrawable: AnimationDrawable? = null
    /**
     * -1 means no preset result; any other value makes onCreate open the result dialog at once,
     * with 1 meaning a correct answer.
     */
    private var reportResult = -1
    /**
     * A value of 1 hides the left arrow; any other value leaves it visible.
     */
    private var showArrow = -1
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AbstractPrintBinding.inflate(layoutInflater).also {
            binding = it
            setContentView(it.root)
        }
        // The status bar is made translucent and transparent so the layout draws behind it, and
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        window.apply {
            this.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.statusBarColor = Color.TRANSPARENT
            if (!"login.phone".equals("10000000000")) {
                this.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE,
                )
            }
        }
        intent?.let {
            questionInfo = it.getParcelableExtra("question_info")
            albumId = it.getLongExtra("album_id", -1L)
            storyId = it.getLongExtra("story_id", -1L)
            reportResult = it.getIntExtra("report_result", -1)
            showArrow = it.getIntExtra("show_arrow", -1)
        }
        // Without parsed picture data the screen has nothing to show, so it closes before any view
        // is set up.
        pictureInfo = parseJson(questionInfo?.questionStructure, PictureColorInfo::class.java)
        if (pictureInfo == null) {
            finish()
            return
        }
        doAnimator(pictureInfo!!.size)
        binding.backIcon.setDebouncedClickListener {
            onBackPressed()
        }
        binding.titleText.text = questionInfo!!.questionIntroduce
        binding.voiceIcon.setDebouncedClickListener {
            if (animating) return@setDebouncedClickListener true
            playAudio(questionInfo!!.questionAudio)
            false
        }
        // Only the first three pictures get an image view; entries past index 2 are ignored here.
        pictureInfo!!.forEachIndexed { index, info ->
            when (index) {
                0 -> binding.itemOne
                1 -> binding.itemTwo
                2 -> binding.itemThree
                else -> null
            }?.let {
                Glide.with(this).load(info.imgUrl).into(it)
            }
        }
        // From Android Q on, saveImage writes through MediaStore and needs no storage permission;
        // older versions need WRITE_EXTERNAL_STORAGE, and a granted request resumes saving in
        // onRequestPermissionsResult.
        binding.printIcon.setDebouncedClickListener {
            if (animating) return@setDebouncedClickListener true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveImage()
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveImage()
                } else {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                        ),
                        PERMISSION_REQUEST_CODE,
                    )
                }
            }
            false
        }
        // The answer posted is whether the images were saved, so the same imageSaved value decides
        // the dialog shown once the post completes.
        binding.printOkIcon.setDebouncedClickListener {
            if (animating) return@setDebouncedClickListener true
            AnswerManager.postAnswer(
                albumId,
                storyId,
                questionInfo!!.id,
                imageSaved,
                startTime,
            ) {
                showResult(imageSaved)
            }
            false
        }
        binding.turnLeftIcon.setDebouncedClickListener {
            QuestionNavigator.openPreviousQuestion(this)
        }
        binding.turnRightIcon.setDebouncedClickListener {
            if (QuestionNavigator.tryAdvance(this)) {
                onBackPressed()
            }
        }
        if (showArrow == 1) {
            binding.turnLeftIcon.visibility = View.GONE
        }
        handler.post(GameCallbackRunnable(this, 0))
        startTime = System.currentTimeMillis()
        // With a preset report_result the dialog opens straight away, over the entrance animation
        // that is still running.
        if (reportResult != -1) {
            showResult(reportResult == 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the activity window.
        resultDialog?.dismiss()
        // The player is nulled after release so the next playAudio builds a fresh one instead of
        // touching a released instance.
        androidx.collection.AppGlobals.player?.release()
        androidx.collection.AppGlobals.player = null
    }

    override fun onPause() {
        super.onPause()
        // Stops the voice icon animation so it does not keep running while the screen is not in
        // front.
        animationDrawable.stopAndReset()
        animationDrawable = null
    }

    /**
     * Fades in the title and voice icon, then each picture with a 500 ms stagger, and clears
     * animating once the last step is due. For count 3, pictures start at 1000, 1500 and 2000 ms
     * and animating clears at 2500 ms; for count 0 it clears at 1000 ms.
     */
    private fun doAnimator(count: Int) {
        animating = true
        // 题干与语音入场
        binding.titleText.fadeInView(duration = 1500L)
        binding.voiceIcon.fadeInView(duration = 1500L)
        // 声明动画延迟时间
        var delayTime = 1000L
        // 根据题目内容实际情况，添加延迟动画效果
        for (i in 1..count) {
            when (i) {
                1 -> binding.itemOne.fadeInView(delayTime)
                2 -> binding.itemTwo.fadeInView(delayTime)
                3 -> binding.itemThree.fadeInView(delayTime)
            }
            // The delay grows for every i, even above 3 where no view fades in, so extra entries
            // still lengthen the lock.
            delayTime += 500
        }
        // 全局动画事件播放完成后，释放点击事件拦截
        lifecycleScope.launch(Dispatchers.IO) {
            delay(delayTime)
            animating = false
        }
    }

    /**
     * Restarts the voice icon animation and plays url through a new shared player. The STATE_ENDED
     * listener stops the icon; with a null or empty url the icon animates until the next playAudio
     * or onPause.
     */
    fun playAudio(url: String?) {
        animationDrawable.stopAndReset()
        animationDrawable = null
        animationDrawable = binding.voiceIcon.drawable as AnimationDrawable
        animationDrawable!!.start()
        if (!url.isNullOrEmpty()) {
            // Releases the player held in AppGlobals.player before replacing it, so only one question
            // audio plays at a time.
            androidx.collection.AppGlobals.player?.release()
            androidx.collection.AppGlobals.player = ExoPlayer.Builder(this)
                .setRenderersFactory(DefaultRenderersFactory(this).also { it.setEnableDecoderFallback(true) })
                .build().apply {
                    // Passing true resets playback to the start of the single item.
                    setMediaItems(ImmutableList.of(MediaItem.fromUri(Uri.parse(url))), true)
                    addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            if (playbackState == Player.STATE_ENDED) {
                                animationDrawable.stopAndReset()
                                animationDrawable = null
                            }
                        }
                    })
                    prepare()
                    this.play()
                }
        }
    }

    /**
     * Shows the print icon animation, then on an IO coroutine writes each picture's bitmap as its
     * own PNG named HBB_ plus the current millis. The animation runs at least 1500 ms before
     * stopToFirst ends it and marks the images saved.
     */
    private fun saveImage() {
        val animationDrawable = binding.printIcon.drawable as AnimationDrawable
        animationDrawable.start()
        val beginTime = System.currentTimeMillis()
        lifecycleScope.launch(Dispatchers.IO) {
            pictureInfo?.forEachIndexed { index, _ ->
                val bitmap =
                    when (index) {
                        0 -> (binding.itemOne.drawable as? BitmapDrawable)?.bitmap
                        1 -> (binding.itemTwo.drawable as? BitmapDrawable)?.bitmap
                        2 -> (binding.itemThree.drawable as? BitmapDrawable)?.bitmap
                        else -> null
                    }
                // A picture still loading has no bitmap yet: the save stops and nothing counts as saved.
                if (bitmap == null && index <= 2) {
                    animationDrawable.stopAndReset()
                    return@launch
                }
                bitmap?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val fileName = "HBB_${System.currentTimeMillis()}.png"
                        val contentValues =
                            ContentValues().apply {
                                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                                // IS_PENDING 1 hides the new entry from other apps until the bytes
                                // are written.
                                put(MediaStore.Images.Media.IS_PENDING, 1)
                            }
                        val uri =
                            contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues,
                            ) ?: run {
                                animationDrawable.stopAndReset()
                                return@launch
                            }
                        val outputStream: OutputStream? = uri?.let { contentResolver.openOutputStream(it) }
                        outputStream?.use {
                            compress(Bitmap.CompressFormat.PNG, 100, it)
                        }
                        outputStream?.let {
                            try {
                                it.flush()
                            } catch (ignore: Exception) {
                            }
                        }
                        outputStream?.let {
                            try {
                                it.close()
                            } catch (ignore: Exception) {
                            }
                        }
                        contentValues.clear()
                        // Clearing IS_PENDING publishes the finished image to the gallery.
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                        uri?.let {
                            contentResolver.update(it, contentValues, null, null)
                        }
                    } else {
                        // Before Q the file goes straight into the public Pictures directory,
                        // which needs the storage permission checked by the print tap.
                        val file =
                            File(
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES,
                                ),
                                "HBB_${System.currentTimeMillis()}.png",
                            )
                        var outputStream: OutputStream? = null
                        try {
                            outputStream = FileOutputStream(file)
                        } catch (ignore: Exception) {
                            animationDrawable.stopAndReset()
                            return@launch
                        }
                        outputStream?.let {
                            compress(Bitmap.CompressFormat.PNG, 100, it)
                        }
                        outputStream?.let {
                            try {
                                it.flush()
                            } catch (ignore: Exception) {
                            }
                        }
                        outputStream?.let {
                            try {
                                it.close()
                            } catch (ignore: Exception) {
                            }
                        }
                        // Scanning the path makes the new file appear in the gallery.
                        MediaScannerConnection.scanFile(
                            this@PictureColorActivity,
                            arrayOf(file.absolutePath),
                            null,
                            null,
                        )
                    }
                }
            }
            val endTime = System.currentTimeMillis()
            // Keeps the print animation visible for at least 1500 ms: a save taking 400 ms waits a
            // further 1100 ms, while one taking over 1500 ms ends at once.
            if (endTime - beginTime > 1500) {
                stopToFirst(animationDrawable)
                return@launch
            }
            delay(1500 - (endTime - beginTime))
            stopToFirst(animationDrawable)
        }
    }

    /**
     * Stops the print animation, then shows the saved toast and sets imageSaved on the main
     * thread, where the submit tap reads it.
     */
    private suspend fun stopToFirst(animationDrawable: AnimationDrawable) {
        animationDrawable.stopAndReset()
        withContext(Dispatchers.Main) {
            Toast.makeText(this@PictureColorActivity, "图片已保存到相册", Toast.LENGTH_SHORT).show()
            imageSaved = true
        }
    }

    private fun showResult(answerResult: Boolean) {
        // Any earlier dialog is dismissed first so replays or preset results do not stack dialogs.
        resultDialog?.dismiss()
        resultDialog =
            createResultDialog(answerResult) {
                QuestionNavigator.openNextQuestion(this)
            }.apply {
                // Replay restarts the question in place: new start time, save state cleared, audio
                // and entrance animation run again.
                setOnReplay {
                    startTime = System.currentTimeMillis()
                    imageSaved = false
                    playAudio(questionInfo!!.questionAudio)
                    doAnimator(pictureInfo!!.size)
                }
            }
        resultDialog?.show()
        QuestionNavigator.runPendingCallback()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Granted only if no storage permission was denied and at least one was granted
            var isGranted = false
            // For example, with both permissions granted isGranted ends true; if WRITE is denied
            // the loop stops with false. An empty result, as when the request is cancelled, also
            // leaves it false.
            for (index in permissions.indices) {
                val permission = permissions[index]
                if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE ||
                    permission == Manifest.permission.READ_EXTERNAL_STORAGE
                ) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false
                        break
                    }
                    isGranted = true
                }
            }
            if (isGranted) {
                saveImage()
            }
        }
    }

    companion object {
        private const val PERMISSION_REQUEST_CODE = 2021
    }
}
