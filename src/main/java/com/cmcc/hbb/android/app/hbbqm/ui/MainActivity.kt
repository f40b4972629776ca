/*
 * Hosts the home screen: a paging album carousel, baby and level selectors, a parent-gated
 * settings entry, a cached advertisement strip and background music. onCreate wires everything
 * together. It registers one result launcher whose results go to MainActivityResultCallback,
 * attaches LiveData observers for albums, levels, baby info, VIP state and upgrade info, and
 * restores ad and download state from MMKV. Each page selection plays a short sound through a
 * player kept in AppGlobals.player, which is released before the next one is built and again in
 * onDestroy. onResume and onPause play and pause the background music, and every resume also
 * refreshes the baby list and VIP state.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.AlbumInfo
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.Banner
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.manager.ConfigManager
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerPlayListener
import com.cmcc.hbb.android.app.hbbqm.manager.VersionManager
import com.cmcc.hbb.android.app.hbbqm.manager.VipManager
import com.cmcc.hbb.android.app.hbbqm.model.MainViewModel
import com.cmcc.hbb.android.app.hbbqm.receiver.DownloadReceiver
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.AlbumAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.UpgradeDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.VerifyDialog
import com.cmcc.hbb.android.app.hbbqm.util.UpgradeDownloader
import com.cmcc.hbb.android.app.hbbqm.util.makeNoAnimationBundle
import com.cmcc.hbb.android.app.hbbqm.util.playThenNext
import com.cmcc.hbb.android.app.hbbqm.util.scaleToScreen
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import app.ui.binding.HomeBaseBinding
import java.lang.reflect.Type
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Page index that pendingIndex starts from.
         */
        const val defaultIndex = 0
    }

    lateinit var binding: HomeBaseBinding
    lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Kept so onDestroy can unregister the receiver registered in onCreate; it stays null until
     * then.
     */
    var downloadReceiver: DownloadReceiver? = null
    lateinit var adapter: AlbumAdapter
    /**
     * The current baby and level are passed as extras to the selection screens.
     */
    var selectedBaby: BabyInfo? = null
    var selectedLevel = 0
    lateinit var bgMusicManager: androidx.core.content.BackgroundMusic
    /**
     * Each gated click dismisses the previous dialog before creating a new one, so only one verify
     * dialog from these handlers is showing at a time.
     */
    var verifyDialog: VerifyDialog? = null
    var upgradeDialog: UpgradeDialog? = null

    val mmkvStore: MMKV = MMKV.defaultMMKV()
    // 获取 ViewModel
    val viewModel: MainViewModel by viewModels()
    /**
     * Handed to AlbumAdapter when the adapter is built in onCreate.
     */
    val albums = mutableListOf<AlbumInfo>()         // 专辑
    val recentAlbums = mutableListOf<AlbumInfo>()

    var pendingIndex = defaultIndex
    /**
     * Set while the star animation runs before a story opens; onBackPressed ignores back presses
     * during that time.
     */
    var isAnimating = false

    override fun onBackPressed() {
        if (isAnimating) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launcher is registered before super.onCreate because registerForActivityResult must
        // be called before the activity is started. Every screen launched through it reports back
        // to MainActivityResultCallback.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityResultCallback(this))
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_main, null, false)
        setContentView(binding.root)
        val window = window
        // The translucent status flag plus a transparent status bar color lets the content draw
        // under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT

        // 禁止截屏
        if (!android.support.v4.media.b_2.u("login.phone", "13000000000", false, 2, null)) {
            // The secure flag is applied only when the call above returns false.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        // The same observer class is attached to isVip further down, with a second argument of 1
        // instead of 0.
        viewModel.albumList.observe(this, AlbumListObserver(this, 0))

        // 点击父中心
        binding.parentCenterButton.setDebouncedClickListener {
            verifyDialog?.dismiss()
            // The lambda given to VerifyDialog opens parent settings through the launcher, so that
            // screen's result comes back to this activity.
            verifyDialog = VerifyDialog(this) {
                launcher.launch(Intent(this, ParentSettingActivity::class.java))
            }
            verifyDialog!!.show()
            true
        }

        // 专辑列表
        val bannerList = binding.bannerView
        adapter = AlbumAdapter(this@MainActivity, albums)
        bannerList.bannerAdapter = adapter
        if (!bannerList.isInfiniteLoop) {
            adapter.extraItemCount = 0
        }
        // The banner view observes the adapter, so it is told when the album list changes.
        adapter.registerAdapterDataObserver(bannerList.adapterDataObserver)
        bannerList.viewPager.adapter = adapter
        // Jumps to the banner's start position without a scroll animation.
        bannerList.viewPager.setCurrentItem(bannerList.startPosition, false)
        val p320 = resources.getDimensionPixelOffset(R.dimen.p390)
        val p10 = resources.getDimensionPixelOffset(R.dimen.p10)

        println("LargeImageHolder#setInputStream --> p320=$p320,p10=$p10")

        // The image fades linearly from 1 at position 0 to 0.6 at ±1 and stays at 0.6 beyond that.
        // For example, position 0.5 gives 1 − 0.2 = 0.8.
        bannerList.setOnChangeOffset { page, position ->
            val ivImg = page.findViewById<ImageView>(R.id.iv_img)
            if (position < 1f && position > -1f) {
                ivImg.alpha = 1f - (abs(position) * 0.4f)
            } else {
                ivImg.alpha = 0.6f
            }

            // The Lottie overlay fades faster and reaches 0 at ±1. For example, position 0.25
            // gives alpha 0.75, and position 1.4 is clamped to 1, giving 0.
            val lottieAv = page.findViewById<LottieAnimationView>(R.id.lottie_av)
            var newAlpha = 1f
            val absPosition = abs(position)
            val minPosition = min(absPosition, 1f)
            newAlpha -= minPosition
            lottieAv.alpha = newAlpha
            // Once the overlay is fully hidden the animation is rewound, so it starts from its
            // first frame when the page comes back.
            if (newAlpha == 0f) lottieAv.frame = 0

            // The animation plays only while the page is within 0.3 of the centre and is paused
            // otherwise; 0.3 plays, while 0.31 pauses.
            if (abs(position) <= 0.3f) {
                if (!lottieAv.isAnimating) lottieAv.resumeAnimation()
            }
            else { lottieAv.pauseAnimation() }
        }
        // Page width comes from R.dimen.p390 and the gap from R.dimen.p10, both read as pixel
        // offsets.
        bannerList.setPageWidthAndMargin(p320, p10)

        bannerList.pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val url = "android.resource://${packageName}/${R.raw.paper_change}".ifEmpty {
                    return
                }

                // Release the player held in the shared slot before creating a new one, so sounds
                // from two pages never overlap.
                androidx.collection.AppGlobals.player?.release()

                // 创建 ExoPlayer 播放器
                val player = ExoPlayer.Builder(this@MainActivity)
                    .setRenderersFactory(DefaultRenderersFactory(this@MainActivity).apply {
                        // Decoder fallback lets ExoPlayer try another decoder when the first one
                        // fails to initialise.
                        setEnableDecoderFallback(true)
                    })
                    .build()
                // 设置播放内容
                val mediaItem = MediaItem.fromUri(Uri.parse(url))
                player.setMediaItem(mediaItem)
                // 添加监听器
                player.addListener(ExoPlayerPlayListener(null))
                // 准备播放器
                player.prepare()
                // 自动开始播放
                player.playWhenReady = true
                // Stored so the next page change or onDestroy can release it.
                androidx.collection.AppGlobals.player = player
            }
        }

        val observer = bannerList.viewTreeObserver
        observer.addOnGlobalLayoutListener(BannerLayoutListener(this, bannerList))

        // A tap on the centred album plays the star animation, then opens StoryActivity with the
        // album id, and returns false. A tap on any other page scrolls that page to the centre and
        // returns true.
        adapter.onItemClick = { album, index ->
            val currentIndex = adapter.currentPosition
            if (index == currentIndex) {
                isAnimating = true
                binding.starAnimation.playThenNext {
                    startActivity(
                        Intent(this, StoryActivity::class.java).putExtra("album_id", album.id),
                        makeNoAnimationBundle()
                    )
                    // isAnimating is cleared only after startActivity has run inside the
                    // animation's completion callback.
                    isAnimating = false
                }
                false
            } else {
                binding.bannerView.viewPager.setCurrentItem(index, true)
                true
            }
        }

        viewModel.levelInfo.observe(this, MainActivityObserver(this, 0))

        binding.babyImage.setDebouncedClickListener {
            verifyDialog?.dismiss()
            verifyDialog = VerifyDialog(this) {
                // A missing baby list counts as 0. With 0 or 1 babies parent settings opens; with
                // 2 or more, SelectBabyActivity opens with the current baby, so 3 babies lead to
                // the picker.
                when (val size = BabyInfoManager.babyListLiveData.value?.size ?: 0) {
                    in 0..1 -> launcher.launch(Intent(this, ParentSettingActivity::class.java))
                    else -> {
                        val intent = Intent(this, SelectBabyActivity::class.java)
                        intent.putExtra("baby_info", selectedBaby)
                        launcher.launch(intent)
                    }
                }
            }
            verifyDialog!!.show()
            true
        }

        BabyInfoManager.babyInfoLiveData.observe(this, MainActivityObserver2(this, 0))
        viewModel.isVip.observe(this, AlbumListObserver(this, 1))

        binding.readHistoryButton.setDebouncedClickListener {
            startActivity(Intent(this, ReadHistoryActivity::class.java))
        }

        // 点击级别
        binding.levelText.setDebouncedClickListener {
            val intent = Intent(this, SelectLevelActivity::class.java)
            intent.putExtra("selected_level", selectedLevel)
            // The level list is attached only once levelInfo holds a value.
            viewModel.levelInfo.value?.let {
                intent.putExtra("level_info_list", it)
            }
            intent.putExtra("select_baby", selectedBaby)
            launcher.launch(intent)
        }

        // 点击更多
        binding.moreStoryButton.setDebouncedClickListener {
            startActivity(Intent(this, MoreStoryActivity::class.java))
        }

        // Banners are read from the MMKV cache rather than fetched here, so the ad shows whatever
        // was stored earlier.
        val spfString = MMKV.defaultMMKV().decodeString("banners")
        if (!spfString.isNullOrEmpty()) {
            // Any error while parsing the JSON or setting up the views is swallowed, leaving the
            // ad views as the layout declares them.
            try {
                val type: Type = object : TypeToken<List<Banner>>() {
                }.type
                val list: List<Banner> = Gson().fromJson<List<Banner>>(
                    spfString, type
                )
                // 广告
                if (list.isNotEmpty()) {
                    // Only the first banner in the list is shown.
                    val banner = list[0]

                    val imgUrl = banner.imgUrl
                    Glide.with(this).load(imgUrl).into(binding.adImage)

                    binding.adTitleText.setContent(banner.content)

                    binding.adTitleText.visibility = View.VISIBLE
                    binding.adBackground.visibility = View.VISIBLE

                    // A marquee scrolls only on a single-line TextView that is selected, so these
                    // settings together start the scrolling title.
                    binding.adTitleText.setSingleLine()
                    binding.adTitleText.ellipsize = TextUtils.TruncateAt.MARQUEE
                    binding.adTitleText.isSelected = true
                    binding.adTitleText.isFocusable = true
                    binding.adTitleText.isFocusableInTouchMode = true
                    binding.adTitleText.setOnClickListener(ActionClickListener2(this, 0))
                    binding.adBackground.setOnClickListener(NavigationClickListener(this, 0))
                    binding.adCloseButton.setOnClickListener(MultiClickListener(this, 0))

                    // Setting a click listener makes the container clickable, so taps on it stop
                    // there instead of reaching the views underneath.
                    binding.adContainer.setOnClickListener(ActionClickListener4.noop)
                } else {
                    binding.adTitleText.visibility = View.GONE
                    binding.adBackground.visibility = View.GONE
                }
            } catch (e: Exception) { }
        }

        // Created here, then played, paused and released by onResume, onPause and onDestroy.
        bgMusicManager = androidx.core.content.BackgroundMusic(this, R.raw.main_bg)
        binding.starAnimation.scaleToScreen()

        // The retry counter is reset before each initConfig call. The callback's value is passed
        // to AppLog.error on an IO coroutine scoped to this activity's lifecycle.
        ConfigManager.retryCount = 0
        ConfigManager.initConfig {
            lifecycleScope.launch(Dispatchers.IO) { androidx.cardview.widget.AppLog.error(this@MainActivity, it) }
        }

        // 查询历史下载状态
        val kv = MMKV.defaultMMKV()
        // A value of -1 means no download id was stored.
        val historyId = kv.decodeLong("video_id", -1L)
        if (historyId != -1L) {
            val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val status = UpgradeDownloader.queryDownloadStatus(dm, historyId, null)
            // When the stored download has succeeded, the file name becomes its own MMKV key set
            // to true and both pending keys are cleared. Any other status leaves the keys in place
            // for the next launch.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                val historyFile = kv.decodeString("video_file")
                kv.remove("video_file")
                kv.encode(historyFile, true)
                kv.remove("video_id")
            }
        }

        // Listens for DownloadManager completion broadcasts; onDestroy unregisters it.
        downloadReceiver = DownloadReceiver()
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // The observer is attached before queryVersion starts the version lookup.
        VersionManager.upgradeInfo.observe(this, MainActivityObserver(this, 1))
        VersionManager.queryVersion()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared page-sound player along with the receiver, launcher, music and
        // dialogs set up in onCreate.
        androidx.collection.AppGlobals.player?.release()
        downloadReceiver?.let { unregisterReceiver(it) }
        launcher.unregister()
        bgMusicManager.release()
        upgradeDialog?.dismiss()
        verifyDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Music stops whenever the activity leaves the foreground and resumes in onResume.
        bgMusicManager.pause()
    }

    override fun onResume() {
        super.onResume()
        bgMusicManager.play()

        // Refreshed on every resume, including returns from the screens launched from this
        // activity.
        BabyInfoManager.queryBabyList(null, null)
        VipManager.refreshVipState()

        // The display metrics are only printed; nothing else reads them.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels // 屏幕宽度（像素）
        val height = dm.heightPixels // 屏幕高度（像素）
        val density = dm.density // 屏幕密度
        val densityDpi = dm.densityDpi // 屏幕密度dpi
        println("LargeImageHolder#setInputStream --> width=$width,height=$height,density=$density,densityDpi=$densityDpi")
    }
}
