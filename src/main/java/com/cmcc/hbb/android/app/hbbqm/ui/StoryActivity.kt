/*
 * Shows the stories of one album as a horizontal strip, with a detail panel for the selected story
 * (cover, title, introduction, lock and VIP marks) and an Enter action into QuestionLevelActivity.
 * The album and optional story come from the intent, StoryModel loads the stories, and LiveData
 * observers copy them into storyList, which StoryAdapter renders. Tapping an item scrolls the
 * strip, hides the description, then rebinds the panel after a delay. The transitioning flag is
 * shared by back and Enter while the star animation plays. Background music follows
 * onResume/onPause, and the intro audio player is released in onDestroy.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.annotation.SuppressLint
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.AppGlobals
import androidx.core.content.BackgroundMusic
import androidx.core.graphics.drawable.toDrawable
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailBaseBinding
import anim.AnimatorEndAdapter
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.StoryInfo
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerPlayListener
import com.cmcc.hbb.android.app.hbbqm.manager.LargeImageHolder
import com.cmcc.hbb.android.app.hbbqm.model.StoryModel
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.StoryAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FreezeDialog
import com.cmcc.hbb.android.app.hbbqm.util.launchAfterDelay
import com.cmcc.hbb.android.app.hbbqm.util.makeNoAnimationBundle
import com.cmcc.hbb.android.app.hbbqm.util.playThenNext
import com.cmcc.hbb.android.app.hbbqm.util.scaleToScreen
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.GlobalScope

class StoryActivity : AppCompatActivity() {

    private val storyModel: StoryModel by viewModels()
    /**
     * Read from the "album_id" extra; it is -1 when the extra is absent, and that value is still
     * passed to loadStories.
     */
    private var albumId = 0L
    private lateinit var binding: DetailBaseBinding
    lateinit var adapter: StoryAdapter
    /**
     * Set from the "story_id" extra, -1 if absent; only a positive value makes the list observer
     * select and bind a particular story.
     */
    var storyId = 0L
    var currentStory: StoryInfo? = null
    private var freezeDialog: FreezeDialog? = null
    /**
     * Tracks whether the description panel is out, so showDescription can skip a slide that would
     * not change anything.
     */
    private var descriptionShown = false
    private var bgPlayer: BackgroundMusic? = null
    private var introPlayer: Player? = null
    /**
     * True while the star animation runs before leaving the screen; onBackPressed ignores presses
     * while it is set.
     */
    private var transitioning = false

    val storyList = ArrayList<StoryInfo>()
    /**
     * Stays -1 until a story is selected from the list or picked from story_id.
     */
    var selectedIndex = -1

    fun showDescription(show: Boolean, onComplete: (() -> Unit)? = null) {
        // When the panel is already in the requested state, onComplete still runs immediately, so
        // callers such as the menu click always get their follow-up.
        if (descriptionShown == show) { onComplete?.invoke(); return }
        descriptionShown = show
        val view = binding.clDes
        binding.ivMenu.visibility = if (show) View.INVISIBLE else View.VISIBLE
        binding.clDes.visibility = if (show) View.VISIBLE else View.INVISIBLE
        // The slide distance is the panel's scroll view width minus R.dimen.p95. For example, an
        // 800 px width with p95 at 95 px gives 705, so showing slides from -705 to 0 and hiding
        // slides from 0 to -705.
        val lineWidth = binding.svDes.measuredWidth.toFloat() - resources.getDimensionPixelOffset(R.dimen.p95)
        val distance = -lineWidth
        val animation = TranslateAnimation(
            if (show) distance else 0f, if (show) 0f else distance, 0f
            , 0f)
        animation.duration = 500
        view.startAnimation(animation)
        // onComplete is handed to the slide sound's play call, not to the animation.
        AppGlobals.SoundEffect.play(this, R.raw.paper_slide, onComplete)
    }

    @SuppressLint("SetTextI18n")
    fun bindStory(story: StoryInfo) {
        currentStory = story
        // The title is wrapped in 《》 brackets around the story name.
        binding.tvTitle.text = "《" + story.storyName + "》"

        val url = story.coverImgUrl

        Glide.with(this).asDrawable().load(url)
            .placeholder(R.drawable.ic_def_story)
            .error(R.drawable.ic_def_story)
            .dontAnimate()
            .into(binding.ivImg2)

        // A frozen story gets the lock bitmap as a foreground over the cover. Otherwise a
        // transparent foreground replaces any lock left from the previously bound story.
        if (story.freezeFlag) {
            val lockIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_story_lock)
            binding.ivImg2.foreground = BitmapDrawable(resources, lockIcon)
        } else {
            binding.ivImg2.foreground = ColorDrawable(Color.TRANSPARENT)
        }
        binding.tvDes.text = story.storyIntroduce
        // The VIP badge is visible only when needVip() returns true.
        binding.ivImgVipSign.visibility = if (!story.needVip()) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        if (transitioning) return
        transitioning = true
        // Back is delayed until the star animation finishes. overridePendingTransition(0, 0) then
        // suppresses the system exit animation.
        binding.lottieStar.playThenNext {
            super.onBackPressed()
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
            transitioning = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = DataBindingUtil.inflate(layoutInflater, R.layout.activity_story, null, false) as DetailBaseBinding
        binding = inflated
        setContentView(inflated.root)

        window.run {
            // translucent status bar
            addFlags(0x04000000)
            statusBarColor = Color.TRANSPARENT
            if (!android.support.v4.media.b_2.u("login.phone", "13800000000", false, 2, null)) {
                // FLAG_SECURE is applied only when the call above returns false; it keeps the
                // window out of screenshots and non-secure displays.
                setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }
        intent?.apply {
            albumId = getLongExtra("album_id", -1)
            storyId = getLongExtra("story_id", -1)
        }

        storyModel.loadStories(albumId)
        // Registered first: selects and binds the requested story, or the first one without a
        // story_id, so Enter and the description work at once.
        storyModel.stories.observe(this, UiChangeDispatcher(this, 5))
        storyModel.stories.observe(this, Observer {
            this.storyList.clear()
            this.storyList.addAll(it)
            // adapter is assigned later in onCreate. This works because LiveData delivers to
            // observers only once the activity is at least started.
            adapter.notifyDataSetChanged()
            // With a positive story_id the list scrolls to that story.
            storyId.takeIf { it > 0 && storyList.isNotEmpty() }?.let { storyId ->
                selectedIndex = storyList.indexOfFirst { it.id == storyId }
                    .takeIf { it > 0 } ?: 0
                binding.rvList.scrollToPosition(selectedIndex)
                bindStory(storyList[selectedIndex])
            }
        })
        binding.ivBack.setDebouncedClickListener { onBackPressed() }
        binding.tvTitle.run {
            // The gradient runs vertically over one text-size height, from the lighter to the
            // deeper gold; CLAMP repeats the end colours below that.
            val gradient = LinearGradient(0f, 0f, 0f, paint.textSize,
                Color.parseColor("#FFEAD7B0"), Color.parseColor("#FFE8C170"), Shader.TileMode.CLAMP)
            paint.setShader(gradient)
            invalidate()
        }
        binding.ivMenu.setDebouncedClickListener {
            showDescription( true) {
                // This requires a story to have been bound by the time the slide completes. The
                // intro audio starts only when introduceUrl is non-empty.
                currentStory!!.let {
                    it.introduceUrl?.takeIf { it.isNotEmpty() }?.let {
                        // The app-wide player is released before the new one is built, so only one
                        // intro plays at a time. It is replaced by this player, and introPlayer
                        // keeps a reference for release in onDestroy.
                        AppGlobals.player?.release()
                        val builder = ExoPlayer.Builder(this)
                        val factory = DefaultRenderersFactory(this)
                        // Decoder fallback lets ExoPlayer try another decoder when the preferred
                        // one fails to initialise.
                        factory.setEnableDecoderFallback(true)
                        val player: Player = builder.setRenderersFactory(factory).build()
                        val item: MediaItem = MediaItem.fromUri(Uri.parse(it))
                        // The single item replaces any playlist, and true resets the position to
                        // the start.
                        player.setMediaItems(ImmutableList.of(item), true)
                        player.addListener(ExoPlayerPlayListener(null))
                        player.prepare()
                        player.playWhenReady = true
                        AppGlobals.player = player
                        introPlayer = player
                    }
                }
            }
        }
        binding.ivMenu2.setDebouncedClickListener {
            showDescription(false)
        }

        binding.lottieStar.scaleToScreen()

        binding.ivEnter.setDebouncedClickListener { handleEnter(this) }
        binding.ivImg2.setDebouncedClickListener {
            handleEnter(this)
        }

        binding.rvList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val offset = resources.getDimensionPixelOffset(R.dimen.p12)
        binding.rvList.addItemDecoration(object : DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL) {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val p = parent.getChildAdapterPosition(view)
                // The first and last items get double the gap on their outer side. With a 12 px
                // offset, the first item has 24 px on the left and every inner gap is 12 + 12.
                outRect.left = if (p == 0) offset * 2 else offset
                outRect.right = if (p == storyList.size - 1) offset * 2 else offset
            }
        }.apply {
            // The divider drawable is transparent, so only the offsets above show.
            setDrawable(getColor(android.R.color.transparent).toDrawable())
        })
        adapter = StoryAdapter(this, selectedIndex, storyList) { v, p, previous ->
            selectedIndex = p
            // previous marks a tap on the item that is already selected; it only closes the
            // description.
            if (previous) {
                showDescription(false)
            } else {
                // Only items from index 2 to size-3 are centred; the first two scroll to the start
                // and the last two to the end.
                if (p > 1 && p < storyList.size - 2) {
                    // scroll the tapped item to the horizontal centre of the screen
                    val location = IntArray(2)
                    v.getLocationOnScreen(location)
                    val totalWidth = v.width
                    val metrics = DisplayMetrics()
                    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
                    // dx moves the item's centre to the screen centre. For example, an item at x =
                    // 700 with width 200 on a 1080 px screen gives 700 - 540 + 100 = 260 px of
                    // scroll.
                    val dx = location[0] - metrics.widthPixels / 2 + totalWidth / 2
                    binding.rvList.smoothScrollBy(dx, 0)
                } else if (p in 0..1) {
                    binding.rvList.smoothScrollToPosition(0)
                } else {
                    binding.rvList.smoothScrollToPosition(storyList.size - 1)
                }
                showDescription(false)
                // The 500 ms delay matches the description slide-out. Because GlobalScope is not
                // tied to this activity, the destroyed check prevents binding into a dead screen.
                GlobalScope.launchAfterDelay(500L) {
                    if (this@StoryActivity.isDestroyed) return@launchAfterDelay
                    AppGlobals.SoundEffect.play(this, R.raw.paper_change, null)
                    bindStory(storyList[p])
                    binding.imgChange.visibility = View.VISIBLE
                    binding.imgChange.addAnimatorListener(object : AnimatorEndAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Listeners are removed on end so repeated taps do not stack listeners
                            // on the same animation view.
                            animation.removeAllListeners()
                            binding.imgChange.visibility = View.INVISIBLE
                        }
                    })
                    binding.imgChange.playAnimation()
                }
            }
        }
        binding.rvList.adapter = adapter
        binding.ivLeft.setDebouncedClickListener {
            binding.rvList.smoothScrollToPosition(0)
        }
        binding.ivRight.setDebouncedClickListener {
            binding.rvList.smoothScrollToPosition(storyList.size - 1)
        }
        LargeImageHolder.init(this)
        // Created here so that onResume, which follows onCreate, finds it to start playback.
        bgPlayer = BackgroundMusic(this, R.raw.story_bg)
    }

    override fun onDestroy() {
        super.onDestroy()
        freezeDialog?.dismiss()
        bgPlayer?.release()
        introPlayer?.let {
            // The shared player is cleared only if it is still this screen's intro player; another
            // screen may have replaced it since.
            if (AppGlobals.player === it) AppGlobals.player = null
            it.release()
        }
        introPlayer = null
    }

    override fun onPause() {
        super.onPause()
        bgPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        bgPlayer?.play()
    }

    private fun handleEnter(context: StoryActivity) {
        currentStory?.let { story ->
            if (story.freezeFlag) {
                // Any previous freeze dialog is dismissed first, so repeated taps leave only one
                // showing.
                freezeDialog?.dismiss()
                freezeDialog = FreezeDialog(context)
                freezeDialog?.show()
            } else {
                // Setting transitioning blocks back presses until the launch below has been
                // attempted.
                transitioning = true
                binding.lottieStar.playThenNext {
                    try {
                        // currentStory is read again when the animation ends, so a story bound
                        // during the animation is the one launched.
                        currentStory?.let { currentStory ->
                            context.startActivity(Intent(
                                context, QuestionLevelActivity::class.java
                            ).apply {
                                putExtra("album_id", albumId)
                                putExtra("story_id", currentStory.id)
                                // needVipLevel is passed as a string extra, not a number.
                                putExtra("need.vip.level", currentStory.needVipLevel.toString())
                                putExtra("story_name", currentStory.storyName)
                                putExtra("story_exp_id", currentStory.expId)
                            }, context.makeNoAnimationBundle())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This runs after a failed launch too, because the exception is caught above,
                    // so back is never left blocked.
                    transitioning = false
                }
            }
        }
    }
}
