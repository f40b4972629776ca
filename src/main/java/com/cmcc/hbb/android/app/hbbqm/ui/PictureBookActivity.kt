/*
 * Plays a picture book page by page: the book's structure is parsed from the intent's question
 * info in onCreate, and the reading position is kept in the view model as a (page, subtitle) pair.
 * The arrow buttons move that pair, and the volume button plays the audio for the current position
 * through the single player stored in ExoPlayerManager. When loadingFlag is true, the selected
 * voice's Chinese audio plays; otherwise the subtitle's English audio plays. The cover opens a
 * voice picker, which offers built-in anchors or a voice-reprint voice synthesised on demand.
 * Sharing to WeChat is wired up only when a share template and storyExpId are present. onCreate
 * must finish before any click handler can run.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.Anchor
import com.cmcc.hbb.android.app.hbbqm.bean.PictureBookInfo
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.Share
import com.cmcc.hbb.android.app.hbbqm.bean.WordRead
import app.ui.binding.PictureBookBaseBinding
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerManager
import com.cmcc.hbb.android.app.hbbqm.model.PictureBookModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ChangeVoiceDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.VerifyDialog
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView
import com.cmcc.hbb.android.app.hbbqm.util.parseJson
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmcc.hbb.android.app.hbbqm.util.stopAndReset
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PictureBookActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate; any member that reads it earlier throws.
     */
    internal lateinit var binding: PictureBookBaseBinding
    /**
     * Filled from intent extras in onCreate; albumId and storyId become -1 when their extra is
     * absent.
     */
    internal var questionInfo: QuestionInfoItem? = null
    internal var albumId: Long = 0
    internal var storyId: Long = 0

    //绘本作品表id
    private var questionId: Long = 0
    /**
     * Id of the most recently chosen voice-reprint item, sent with questionId to
     * HttpManager.ttsOnline.
     */
    private var anchorId: Int = 0
    /**
     * Replaces "&&&" in the share title; stays empty when the intent has no story name.
     */
    private var storyName: String = ""
    /**
     * Share wiring happens only when this is non-empty, and the value is also spliced into the
     * share URL.
     */
    private var storyExpId: String? = null
    private val viewModel: PictureBookModel by viewModels()
    private val handler = Handler(Looper.getMainLooper())
    internal var autoPlay = true
    private var changeVoiceDialog: ChangeVoiceDialog? = null
    /**
     * A positive value is a 1-based built-in anchor and a negative value is a negated reprint
     * index. It starts at 1 to match countValue = 1 in onCreate.
     */
    private var selectedVoiceIndex = 1
    /**
     * Holds (icon, name) in info.anchors order, so entry n-1 belongs to voice n.
     */
    private val anchorPairs = mutableListOf<Pair<String, String>>()
    /**
     * Holds (avatar, name) per reprint item and is rebuilt on every reprintItems emission.
     */
    internal val voiceReprintPairs = mutableListOf<Pair<String, String>>()

    /**
     * Result of the last ttsOnline call; it is null after a failed synthesis.
     */
    private var currentAnchor: Anchor? = null
    /**
     * Remains null until setShareClick runs, and until then launchWeChat's send is skipped by the
     * safe call.
     */
    private var wxApi: IWXAPI? = null
    private val kv = MMKV.defaultMMKV()

    private var verifyDialog: VerifyDialog? = null
    /**
     * At most one of each animation is kept; every start path cancels and clears the previous one
     * first.
     */
    private var voiceAnimation: AnimationDrawable? = null
    private var rotateAnimation: RotateAnimation? = null

    internal val pictureBookModel: PictureBookModel
        get() = viewModel

    // ── Audio playback ────────────────────────────────────────────────────────

    internal fun playPageAudio(info: PictureBookInfo) {
        // When true, audio comes from the selected voice's Chinese list, indexed across the whole
        // book. When false, it is the English audio of the current subtitle.
        val isInitialPage = pictureBookModel.loadingFlag.value ?: false
        val selectedAnchorIdx = pictureBookModel.countValue.value ?: 1
        val model = pictureBookModel
        val progress = model.progressPair.value ?: Pair(0, 0)

        // 累计前面各页的字幕数，得到当前字幕在整本中的序号
        var audioIndex = 0
        // Example: with indexMap {0→3, 1→2} and progress (1, 1), the loop adds 3 and the second
        // subtitle adds 1, so audioIndex is 4, the fifth clip of the book.
        for (i in 0 until progress.first) {
            audioIndex += model.indexMap[i]
        }
        audioIndex += progress.second

        if (isInitialPage) {
            // Zero or negative means a voice-reprint voice, whose clips come from currentAnchor.
            // Nothing plays if synthesis has not returned yet or the list is too short.
            if (selectedAnchorIdx <= 0) {
                currentAnchor?.audioCn?.let { if (it.size > audioIndex) playAudio(it[audioIndex]) }
                return
            }
            // A positive value indexes info.anchors 1-based, in the same order as anchorPairs;
            // only the audio list is bounds-checked here.
            val anchor = info.anchors[selectedAnchorIdx - 1]
            if (anchor.audioCn.size > audioIndex) {
                playAudio(anchor.audioCn[audioIndex])
            }
            return
        }

        // Returns without playing when no progress has been set yet.
        val (pageIdx, subtitleIdx) = pictureBookModel.progressPair.value ?: return
        playAudio(info.content[pageIdx].subtitles[subtitleIdx].audioEn)
    }

    /**
     * Called before every navigation, voice change, word card, dialog and onPause; it also stops
     * the volume and cover animations.
     */
    internal fun stopPlayback() {
        // Pauses rather than releases, so the shared player can still be released and replaced by
        // the next playAudio call.
        ExoPlayerManager.player?.pause()
        voiceAnimation.stopAndReset()
        voiceAnimation = null
        rotateAnimation?.cancel()
        rotateAnimation = null
    }

    private fun playAudio(audioUrl: String?) {
        // The previous call's animations are stopped first, so a new call restarts them instead of
        // running two at once.
        voiceAnimation.stopAndReset()
        voiceAnimation = null

        rotateAnimation?.cancel()
        rotateAnimation = null

        // The drawable must be an AnimationDrawable or null, or the cast throws. With an empty URL
        // the animation still starts, and it keeps running until stopPlayback because no player
        // will report the end.
        voiceAnimation = binding.ivVolume.drawable as AnimationDrawable?
        voiceAnimation?.start()

        if (!audioUrl.isNullOrEmpty()) {
            // Only one player is kept in ExoPlayerManager, so the previous one is released before
            // it is replaced.
            ExoPlayerManager.player?.release()
            // Decoder fallback lets ExoPlayer try another decoder when the preferred one fails to
            // initialise.
            val renderersFactory = DefaultRenderersFactory(this)
                .setEnableDecoderFallback(true)

            val exoPlayer = ExoPlayer.Builder(this)
                .setRenderersFactory(renderersFactory)
                .build()
                .apply {
                    setMediaItem(MediaItem.fromUri(audioUrl))
                    // Stops both animations when the clip ends, so the icons settle on their own.
                    addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            if (playbackState == Player.STATE_ENDED) {
                                voiceAnimation.stopAndReset()
                                voiceAnimation = null
                                rotateAnimation?.cancel()
                                rotateAnimation = null
                            }
                        }
                    })
                    // prepare followed by playWhenReady starts playback as soon as enough is
                    // buffered, with no further call.
                    prepare()
                    playWhenReady = true
                }

            // Stored so that stopPlayback, the next playAudio and onDestroy all reach this same
            // instance.
            ExoPlayerManager.player = exoPlayer
        }
        // The cover spins only in Chinese-voice mode: 0 to 359 degrees about its centre every 2000
        // ms, repeating until cancelled.
        if (pictureBookModel.loadingFlag.value == true) {
            rotateAnimation = RotateAnimation(
                0f,
                359f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
                duration = 2000
            }
            // Drops any rotation left on the cover before the new one is attached.
            binding.ivCover.clearAnimation()
            binding.ivCover.animation = rotateAnimation
            rotateAnimation?.start()
        }
    }

    /**
     * A tapped word of the English text (ActivityChangeObserver kind 1): its card shows the word,
     * its Chinese and its picture, and its audio plays.
     */
    internal fun onHighWordPlay(words: List<WordRead>, index: Int, textView: FontEnTextView) {
        // index must lie inside words, because there is no bounds check. The card is hidden again
        // by tapping it or either arrow.
        val word = words[index]
        stopPlayback()
        binding.tvEnText2.text = word.wordText
        binding.tvHighWordCn.text = word.wordCn
        Glide.with(this).load(word.wordImg).into(binding.ivHighWordImg)
        binding.layoutHighWord.visibility = View.VISIBLE
        playAudio(word.wordAudio)
    }

    // ── Share setup ───────────────────────────────────────────────────────────

    private fun launchWeChat(share: Share, isWeChat: Boolean) {
        // Runs on the IO dispatcher because Glide's submit().get() blocks until the thumbnail
        // bitmap is loaded.
        lifecycleScope.launch(Dispatchers.IO) {
            val webpage = WXWebpageObject().apply { webpageUrl = share.url }
            val msg = WXMediaMessage(webpage).apply {
                // "###" becomes the baby's name, or empty when none is known, and "&&&" becomes
                // storyName.
                title = share.title.replace("###", BabyInfoManager.babyInfoLiveData.value?.babyName ?: "")
                    .replace("&&&", storyName)
                description = share.desc
                // A failed thumbnail load is only logged, and the message is still sent without a
                // thumbnail.
                try {
                    Glide.with(this@PictureBookActivity).asBitmap()
                        .load(share.iconUrl).submit().get().let { setThumbImage(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            wxApi?.sendReq(
                SendMessageToWX.Req().apply {
                    message = msg
                    // isWeChat true targets a chat session; false targets the Moments timeline.
                    scene = if (isWeChat) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                    userOpenId = "YOUR_WECHAT_APP_ID"
                }
            )
        }
    }

    /**
     * Shows the share icon and registers the WeChat API. Each of the four targets, an icon and a
     * label for chat and for Moments, sends the message and then hides the overlay. Tapping the
     * overlay background also hides it.
     */
    private fun setShareClick(share: Share) {

        fun showShare() {
            binding.layoutShare.visibility = View.VISIBLE
        }

        fun hideShare() {
            binding.layoutShare.visibility = View.GONE
        }
        binding.ivShare.visibility = View.VISIBLE
        binding.ivShare.setOnClickListener {
            showShare()
        }

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")

        binding.layoutShare.setOnClickListener {
            hideShare()
        }

        binding.ivWeChat.setDebouncedClickListener {
            launchWeChat(share, isWeChat = true)
            hideShare()
        }
        binding.tvWeChat.setDebouncedClickListener {
            launchWeChat(share, isWeChat = true)
            hideShare()
        }

        binding.ivMoments.setDebouncedClickListener {
            launchWeChat(share, isWeChat = false)
            hideShare()
        }
        binding.tvMoments.setDebouncedClickListener {
            launchWeChat(share, isWeChat = false)
            hideShare()
        }

    }

    /**
     * Any earlier VerifyDialog is dismissed before a new one replaces it; the callback given to it
     * opens VoiceReprintActivity.
     */
    private fun toVoiceReprint() {
        stopPlayback()
        verifyDialog?.dismiss()
        verifyDialog = VerifyDialog(this) {
            startActivity(Intent(this, VoiceReprintActivity::class.java))
        }
        verifyDialog!!.show()
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The caller receives RESULT_OK however far the book was read; the right arrow on the
        // final subtitle also comes through here.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_picture_book, null, false)
        setContentView(binding.root)

        // 透明状态栏
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
        }

        // A missing login phone is null and compares unequal, so it gets the secure flag too; only
        // the one value compared here is exempt.
        val loginPhone: String? = MMKV.defaultMMKV().decodeString("login.phone")
        if (!loginPhone.equals("13800000000")) {
            //防截屏
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // Setting the lifecycle owner lets the layout's LiveData bindings update while the
        // activity is active.
        binding.setModel(pictureBookModel)
        binding.lifecycleOwner = this

        intent?.run {
            questionInfo = getParcelableExtra("question_info")
            albumId = getLongExtra("album_id", -1L)
            storyId = getLongExtra("story_id", -1L)
            questionId = questionInfo?.id ?: 0L
            storyName = getStringExtra("story_name") ?: ""
            storyExpId = getStringExtra("story_exp_id")
        }

        // When parseJson yields null, the activity finishes before any listener is wired.
        val info: PictureBookInfo = parseJson(questionInfo?.questionStructure, PictureBookInfo::class.java) ?: run {
            finish()
            return
        }

        // pageIndex holds the page count, and the right arrow treats pageIndex - 1 as the last
        // page. indexMap maps each page to its subtitle count, so pages with 3 and 2 subtitles
        // give {0→3, 1→2}.
        pictureBookModel.pageIndex = info.content.size
        info.content.forEachIndexed { index, content ->
            pictureBookModel.indexMap.put(index, content.subtitles.size)
        }

        // countValue is set synchronously to select the first anchor. The progress value is
        // posted, and the observer registered at the end of onCreate still receives it as the
        // latest value.
        pictureBookModel.countValue.value = 1
        pictureBookModel.progressPair.postValue(Pair(0, 0))

        anchorPairs += info.anchors.map { anchor -> Pair(anchor.icon, anchor.name) }

        // The cover initially shows the first anchor's icon with rounded corners.
        anchorPairs.firstOrNull()?.first?.let { url ->
            Glide.with(this)
                .load(url)
                .apply(
                    RequestOptions()
                        .transform(CenterCrop(), RoundedCorners(100))
                )
                .into(binding.ivCover)
        }

        binding.ivBack.setDebouncedClickListener {
            onBackPressed()
        }
        //动画播放尺寸
        fun setLottieSize(animationView: ImageView) {
            // Each scale divides a screen size by a dimension: scaleX is screen width over p1200
            // and scaleY is screen height over p700. If p1200 resolves to 1200 px on a 1080 px
            // wide screen, scaleX is 0.9. getDimension returns Float, so this is float division.
            val width = animationView.resources.getDimension(R.dimen.p700)
            val height = animationView.resources.getDimension(R.dimen.p1200)
            val displayMetrics = animationView.resources.displayMetrics
            val screenHeight = displayMetrics.heightPixels
            val screenWidth = displayMetrics.widthPixels
            val scaleX = screenWidth / height
            val scaleY = screenHeight / width
            animationView.scaleX = scaleX
            animationView.scaleY = scaleY
        }
        setLottieSize(binding.lottieItem)
        // Going back from (p, s>0) gives (p, s-1), and from (p, 0) gives the last subtitle of page
        // p-1; with {0→3}, (1, 0) becomes (0, 2). At (0, 0) nothing changes and no animation
        // plays.
        binding.ivImgLeft.setDebouncedClickListener {
            binding.layoutHighWord.visibility = View.GONE
            stopPlayback()
            var currentPage: Int
            var currentSubtitleIndex: Int
            var hasAnimation = false
            pictureBookModel.let { model ->
                val progress = model.progressPair.value ?: Pair(0, 0)
                currentPage = progress.first
                currentSubtitleIndex = progress.second

                if (currentPage != 0 || currentSubtitleIndex != 0) {
                    hasAnimation = true
                    if (currentSubtitleIndex > 0) {
                        currentSubtitleIndex--
                    } else {
                        currentPage--
                        currentSubtitleIndex = model.indexMap[currentPage] - 1
                    }
                    model.progressPair.postValue(Pair(currentPage, currentSubtitleIndex))
                }
            }
            if (hasAnimation) {
                binding.lottieItem.apply {
                    visibility = View.VISIBLE
                    speed = 1f
                    addAnimatorListener(object : AnimatorListenerAdapter() {
                        // When the page-turn animation ends, it is cancelled and the view hidden
                        // again.
                        override fun onAnimationEnd(animation: Animator) {
                            binding.lottieItem.cancelAnimation()
                            binding.lottieItem.visibility = View.INVISIBLE
                        }
                    })
                    playAnimation()
                }
            }
        }

        // At the last subtitle of the last page this leaves the activity through onBackPressed.
        // Otherwise it moves to the next subtitle or to the first subtitle of the next page; with
        // 3 subtitles on page 0, (0, 2) becomes (1, 0).
        binding.ivImgRight.setDebouncedClickListener {
            binding.layoutHighWord.visibility = View.GONE
            stopPlayback()
            var currentPage: Int
            var currentSubtitleIndex: Int
            pictureBookModel.let { model ->
                val progress = model.progressPair.value ?: Pair(0, 0)
                currentPage = progress.first
                currentSubtitleIndex = progress.second

                val subtitleCountForPage = model.indexMap[currentPage]
                if (currentPage == model.pageIndex - 1 && currentSubtitleIndex == subtitleCountForPage - 1) {
                    onBackPressed()
                    return@setDebouncedClickListener Unit
                }

                if (currentSubtitleIndex < subtitleCountForPage - 1) {
                    currentSubtitleIndex++
                } else {
                    currentPage++
                    currentSubtitleIndex = 0
                }
                model.progressPair.postValue(Pair(currentPage, currentSubtitleIndex))
                binding.lottieItem.apply {
                    visibility = View.VISIBLE
                    // A speed of -1 plays the same animation in reverse, so a forward turn mirrors
                    // a backward one.
                    speed = -1f
                    addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.lottieItem.cancelAnimation()
                            binding.lottieItem.visibility = View.INVISIBLE
                        }
                    })
                    playAnimation()
                }
            }
        }

        // Plays the audio for the current position in the currently selected voice.
        binding.ivVolume.setDebouncedClickListener {
            playPageAudio(info = info)
        }
        pictureBookModel.let {
            // An unset flag counts as false, so a first launch turns it to true and puts playback
            // in Chinese-voice mode.
            val loading = it.loadingFlag.value ?: false
            it.loadingFlag.value = !loading
        }

        // Sharing needs a non-empty storyExpId and a JSON template stored under "share" in MMKV.
        // Parse errors are dropped, which leaves the share controls unwired.
        storyExpId?.takeIf { it.isNotEmpty() }?.run {
            kv.decodeString("share").takeIf { it.isNullOrEmpty().not() && "YOUR_WECHAT_APP_ID".isNotEmpty() }?.let { share ->
                try {
                    Gson().fromJson(share, Share::class.java)?.let { share ->
                        val url = share.url
                        // The URL gets storyExpId, then "&&", then a 32-character UUID with its
                        // hyphens removed, so each launch produces a distinct link.
                        val u = UUID.randomUUID().toString()
                        share.url = "$url$storyExpId&&${u.replace("-", "")}"
                        setShareClick(share)
                    }
                } catch (e: Exception) {
                }
            }
        }

        // A null list leaves the reprint choices empty after clearing.
        pictureBookModel.reprintItems.observe(this) { list ->
            voiceReprintPairs.clear()
            list?.forEach { item -> voiceReprintPairs += Pair(item.avatar, item.name) }
        }
        // Any dialog still open is dismissed first, so only one voice picker is shown.
        binding.ivCover.setDebouncedClickListener {
            changeVoiceDialog?.dismiss()

            fun onVoiceSelected(n: Int) {
                stopPlayback()
                selectedVoiceIndex = n
                var imageUrl: String? = null
                pictureBookModel.countValue.value = n
                // A positive n picks built-in anchor n, and its image is used only when
                // anchorPairs holds that many entries.
                if (n > 0) {
                    if (anchorPairs.size >= n) {
                        imageUrl = anchorPairs[n - 1].first
                    }
                    playPageAudio(info)
                } else {
                    // A negative n picks reprint entry -n-1 from both voiceReprintPairs and
                    // reprintItems; n = -2 uses index 1.
                    if (voiceReprintPairs.size >= abs(n)) {
                        imageUrl = voiceReprintPairs[abs(n) - 1].first
                    }
                    anchorId = pictureBookModel.reprintItems.value?.get(n * (-1) - 1)?.id ?: 0
                    // The progress bar stays visible while synthesis runs, and its empty click
                    // listener swallows taps meanwhile.
                    binding.progressBar.visibility = View.VISIBLE
                    lifecycleScope
                        .launch(Dispatchers.IO) {
                            val anchor = HttpManager.ttsOnline(anchorId, questionId)
                            // Views are touched back on the main thread; a returned anchor is
                            // stored and played at once.
                            withContext(Dispatchers.Main) {
                                binding.progressBar.visibility = View.INVISIBLE
                                currentAnchor = anchor
                                if (anchor == null) {
                                    ToastHelper.show("语音合成失败")
                                } else {
                                    playPageAudio(info)
                                }
                            }
                        }

                }
                // The cover switches to the chosen voice's image, and both the placeholder and the
                // error drawable are transparent.
                Glide.with(this)
                    .load(imageUrl ?: "")
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(100)))
                    .placeholder(ColorDrawable(Color.TRANSPARENT))
                    .error(ColorDrawable(Color.TRANSPARENT))
                    .into(binding.ivCover)
            }
            // The dialog receives the last selected index and both lists, and its callback routes
            // the choice to onVoiceSelected.
            changeVoiceDialog = ChangeVoiceDialog(
                this,
                selectedVoiceIndex,
                anchorPairs,
                voiceReprintPairs,
            ) { onVoiceSelected(it) }.also { dialog ->
                dialog.show()
            }
        }

        // Every progress change, from the arrows or the initial post, is handed to
        // ActivityChangeObserver with this activity and the value 1.
        pictureBookModel.progressPair.observe(this, ActivityChangeObserver(info, this, 1))

        binding.layoutHighWord.setDebouncedClickListener {
            binding.layoutHighWord.visibility = View.GONE
            false
        }

        binding.ivVoicePrint
            .setDebouncedClickListener {
                toVoiceReprint()
            }

        // 加载中拦截点击
        binding.progressBar.setOnClickListener { }
    }

    // ── Cleanup ───────────────────────────────────────────────────────────────

    override fun onDestroy() {
        // Clearing the manager's field after release stops later code from reaching a released
        // player.
        super.onDestroy()
        verifyDialog?.dismiss()
        ExoPlayerManager.player?.release()
        ExoPlayerManager.player = null
    }

    override fun onPause() {
        super.onPause()
        // Audio is paused when the activity leaves the foreground; playback resumes only through a
        // new tap.
        stopPlayback()
    }

    companion object {
        /** Read by ActionClickListener4. */
        const val INITIAL_PAGE = 0
    }
}
