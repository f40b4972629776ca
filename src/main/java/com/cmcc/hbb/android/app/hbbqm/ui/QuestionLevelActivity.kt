/*
 * Shows a horizontal list of question levels for one album and story, and reloads it from
 * QuestionLevelModel on each resume once the network rule is met. On mobile data that reload waits
 * for a remembered or new choice in a notice dialog. A click looks up the item in itemMap, which
 * the adapter shares. It then either opens the buy flow, when the VIP level is below the required
 * one, or starts the matching screen through the single launcher. Every launcher result comes back
 * to handleActivityResult, which reloads the list. Back presses play the Lottie animation before
 * the activity finishes.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.BackgroundMusic
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.manager.LargeImageHolder
import com.cmcc.hbb.android.app.hbbqm.manager.QuestionNavigator
import com.cmcc.hbb.android.app.hbbqm.manager.VipManager
import com.cmcc.hbb.android.app.hbbqm.model.QuestionLevelModel
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.QuestionLevelAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.NoDataDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.SurePayDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.TipDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.VerifyDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.WifiNoticeDialog
import com.cmcc.hbb.android.app.hbbqm.ui.ella.EllaReaderActivity
import com.cmcc.hbb.android.app.hbbqm.util.playThenNext
import com.cmcc.hbb.android.app.hbbqm.util.scaleToScreen
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV
import app.ui.binding.LottieListBinding
import androidx.databinding.DataBindingUtil
import java.util.concurrent.ConcurrentSkipListMap

class QuestionLevelActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; the buy-story callbacks reach containerView through it, so they must
     * not run before onCreate.
     */
    internal lateinit var binding: LottieListBinding

    internal var adapter: QuestionLevelAdapter? = null

    /**
     * Read from the intent with a default of 0; it is passed to every reload and forwarded to each
     * launched screen.
     */
    internal var albumId: Long = 0

    internal var storyId: Long = 0

    /**
     * Set to -1 when the extra is absent, so buyFlag stays false for any VIP level of -1 or more.
     */
    private var needVipLevel: Int = 0

    private var storyName: String = ""

    private var storyExpId: String? = null

    /**
     * Shared by item launches, the mall and the pay callback; all of their results go to
     * handleActivityResult.
     */
    internal lateinit var launcher: ActivityResultLauncher<Intent>

    private lateinit var bgMusicManager: BackgroundMusic

    private var verifyDialog: VerifyDialog? = null

    internal var noticeDialog: TipDialog? = null

    private var surePayDialog: SurePayDialog? = null

    private var gamesDialog: NoDataDialog? = null

    /**
     * Blocks repeated back presses while the exit animation runs; it is cleared only in the
     * animation's completion callback.
     */
    private var exiting = false

    /**
     * Sorted by key and shared with the adapter; onItemClick looks items up here by the index it
     * receives.
     */
    internal val itemMap = ConcurrentSkipListMap<Int, QuestionInfoItem>()

    internal val items = mutableListOf<QuestionInfoItem>()

    /**
     * Holds the mobile-data choice ("lte.default") and the time it was made, in seconds
     * ("lte_default_time").
     */
    private val kv = MMKV.defaultMMKV()

    internal val model: QuestionLevelModel by viewModels()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        LargeImageHolder.init(this)
        // The launcher is registered before the activity is started, as the result API requires.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ::handleActivityResult)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_question_level, null, false)
        setContentView(binding.root)

        // 确保VipManager被初始化
        val vipLevel = VipManager.vipLevel.value
        
        // 设置状态栏透明
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT

        // 非指定账号禁止截屏和录屏
        if (!((MMKV.defaultMMKV().decodeString("login.phone", "") ?: "").endsWith("13000000000"))) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        }

        // 获取从外部Activity传递过来的数据
        intent?.apply {
            albumId = getLongExtra("album_id", 0)
            storyId = getLongExtra("story_id", 0)
            needVipLevel = getStringExtra("need.vip.level")?.toInt() ?: -1
            storyName = getStringExtra("story_name") ?: ""
            // 获取storyExpId参数
            storyExpId = getStringExtra("story_exp_id")
        }

        model.questionList.observe(this, ::loadDataObserver)
        model.gamesName.observe(this, ObserverDispatcher(this, 3))
        model.reportInfo.observe(this, ReportInfoObserver)
        binding.imageView.setDebouncedClickListener { onBackPressed() }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val code = BabyInfoManager.babyInfoLiveData.value?.code ?: ""
        // With an empty baby code, album 5 and story 7, the prefix is "lock_ani__5_7_".
        val prefix = "lock_ani_${code}_${albumId}_${storyId}_"
        adapter = QuestionLevelAdapter(this, prefix, itemMap)
        adapter?.itemClickListener = { onItemClick(it) }
        binding.recyclerView.adapter = adapter
        val itemDecoration = DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL)
        // A transparent drawable keeps the divider's spacing without drawing a visible line.
        itemDecoration.setDrawable(ColorDrawable(getColor(android.R.color.transparent)))
        binding.recyclerView.addItemDecoration(itemDecoration)
        adapter?.bitmapCache = LargeImageHolder.bitmapCache
        
        binding.lottieView.scaleToScreen()
        
        // 初始化背景音乐
        bgMusicManager = BackgroundMusic(this, R.raw.level_bg)
        
        // 拦截背景层点击事件，防止事件穿透
        binding.containerView.setOnClickListener { }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.dialog?.dismiss()
        launcher.unregister()
        bgMusicManager.release()
        gamesDialog?.dismiss()
        // The dismiss listener is cleared first; otherwise this dismiss would run cancelFun, which
        // reopens the buy dialog on a dying activity.
        verifyDialog?.setOnDismissListener(null)
        verifyDialog?.dismiss()
        noticeDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // 暂停背景音乐
        bgMusicManager.pause()
    }

    override fun onResume() {
        super.onResume()
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the type is null, so the code takes the mobile-data branch.
        if (cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI) {
            model.loadQuestionLevel(albumId, storyId)
        } else {
            val lteDefault = kv.decodeInt("lte.default", 0)
            val detailedTime = kv.decodeLong("lte_default_time", 0L)
            val nowSecond = System.currentTimeMillis() / 1000
            // 30 days is 2,592,000 seconds. A choice of 1 saved ten days ago loads at once; after
            // 31 days the dialog shows again.
            if (lteDefault == 1 && nowSecond - detailedTime < (30 * 24 * 60 * 60)) {
                model.loadQuestionLevel(albumId, storyId)
            } else {
                // The first lambda leaves the screen. The second stores the chosen value, records
                // the time only for choice 1 (so other values ask again on the next resume), and
                // then loads.
                val dialog = WifiNoticeDialog(this, {
                    onBackPressed()
                }) {
                    kv.encode("lte.default", it)
                    if (it == 1) {
                        kv.encode("lte_default_time", nowSecond)
                    }
                    model.loadQuestionLevel(albumId, storyId)
                }
                // Making the dialog non-cancelable forces the user to pick one of its two actions.
                dialog.setCancelable(false)
                dialog.show()
            }
        }

        // 播放背景音乐
        bgMusicManager.play()
    }

    private fun loadDataObserver(data: List<QuestionInfoItem>?) {
        // A null or empty list shows a retry dialog. The earlier noticeDialog is dismissed first
        // so only one stays on screen.
        if (data.isNullOrEmpty()) {
            noticeDialog?.dismiss()
            noticeDialog = TipDialog(this) {
                model.loadQuestionLevel(albumId, storyId)
            }
            noticeDialog?.show()
        } else {
            // Keys are question types (the adapter's view types, which onItemClick receives).
            LiveDataDispatcher(this, 2).onChanged(data)
        }
    }

    private fun playGamesObserver(name: String?) {
        QuestionNavigator.findFirstIncomplete()
        // If openQuestion calls the fallback, a new NoDataDialog replaces any earlier one.
        QuestionNavigator.openQuestion(this, null) {
            gamesDialog?.dismiss()
            gamesDialog = NoDataDialog(this, null, null)
            gamesDialog?.show()
        }
    }

    /**
     * 处理外部Activity返回的结果
     * resultCode为250时显示提示对话框，回调后重新加载问题等级数据
     * 其他resultCode直接重新加载问题等级数据
     *
     * @param result 从外部Activity返回的结果
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == 250) {
            noticeDialog?.dismiss()
            noticeDialog = TipDialog(this) {
                model.loadQuestionLevel(albumId, storyId)
            }
            noticeDialog?.show()
        } else {
            model.loadQuestionLevel(albumId, storyId)
        }
    }

    internal fun onItemClick(index: Int, showDialog: Boolean = false) {
        // VipManager.vipLevel must already hold a value, or the !! throws.
        val vipLevel = VipManager.vipLevel.value!!
        // With VIP level 1 and a required level of 2, buyFlag is true.
        val buyFlag = vipLevel < needVipLevel
        val item = itemMap[index]
        // Type 1 items open even without enough VIP level. Any other item, including an index
        // missing from itemMap, opens the buy dialog.
        if (buyFlag && item?.questionType != 1) {
            showBuyDialog(true)
        } else if (item?.unlock == true || showDialog) {
            // Builds the launch intent with the common extras. Buy flag and price are attached
            // only when buyFlag is true, which at this point means the item is type 1.
            val first = { clazz: Class<out Activity> ->
                Intent(this, clazz).apply {
                    putExtra("album_id", albumId)
                    putExtra("story_id", storyId)
                    putExtra("story_name", storyName)
                    putExtra("story_exp_id", storyExpId) // 传递storyExpId
                    putExtra("question_info", item)
                    if (buyFlag) {
                        putExtra("buy_flag", buyFlag)
                        putExtra("story_price", model.price)
                    }
                }.let { launcher.launch(it) }
            }
            // A null item (possible only when showDialog is true) falls through to the else
            // branch.
            when (item?.questionType) {
                1 -> {
                    // Type 1 opens the reader when model.type equals that value, and the video
                    // screen otherwise.
                    if (model.type == "咿啦"){
                        first(EllaReaderActivity::class.java)
                    }else{
                        first(VideoActivity::class.java)
                    }
                }
                2 -> first(PictureBookActivity::class.java)
                14 -> {
                    first(FollowReadActivity::class.java)
                }
                20 -> {
                    first(ReportActivity::class.java)
                }
                else -> {
                    // Every other question type goes through QuestionNavigator, with a
                    // NoDataDialog as the fallback.
                    QuestionNavigator.findFirstIncomplete()
                    QuestionNavigator.openQuestion(this@QuestionLevelActivity, null) {
                        gamesDialog?.dismiss()
                        gamesDialog = NoDataDialog(this@QuestionLevelActivity, null, null)
                        gamesDialog?.show()
                    }
                }
            }
        }
    }

    /**
     * Redraws the level list. Stored as QuestionNavigator.pendingCallback: games run it after their
     * result dialog, and ReportInfoObserver runs it for a new report while no game is open. The list
     * itself is reloaded on every resume.
     */
    internal fun onRefresh(): () -> Unit = { adapter?.notifyDataSetChanged() }

    /**
     * showText is passed to showWithAudio; after a failed verification the dialog is shown again
     * with false.
     */
    private fun showBuyDialog(showText: Boolean) {
        surePayDialog?.dismiss()
        surePayDialog = SurePayDialog(
            this,
            "您不是会员，无法查看相关内容",
            true,
            {
                // 验证未通过而关闭时重新弹出购买提示，验证通过后不再弹出
                var cancelFun: (() -> Unit)? = {
                    showBuyDialog(false)
                    verifyDialog!!.dismiss()
                }
                // The dismiss listener runs on every dismiss. Until verification succeeds,
                // cancelFun reopens the buy dialog; on success it is null, so the listener does
                // nothing.
                verifyDialog?.dismiss()
                verifyDialog = VerifyDialog(this) {
                    // Cleared before any dismiss so the listener does not reopen the buy dialog
                    // after verification passes.
                    cancelFun = null
                    verifyDialog?.dismiss()
                    launcher.launch(Intent(this, MallActivity::class.java))
                    verifyDialog!!.dismiss()
                }
                verifyDialog?.setOnDismissListener {
                    cancelFun?.invoke()
                }
                verifyDialog?.show()
                // The buy dialog closes only after the verify dialog is shown.
                surePayDialog?.dismiss()
            },
            {
                // Declining closes the dialog and leaves through the animated onBackPressed.
                surePayDialog?.dismiss()
                onBackPressed()
            }
        )
        // Non-cancelable, so the user must choose either verification or leaving.
        surePayDialog?.setCancelable(false)
        surePayDialog?.showWithAudio(showText)
    }

    override fun onBackPressed() {
        if (exiting) return
        exiting = true
        binding.lottieView.playThenNext {
            super.onBackPressed()
            // Zero resources turn off the default exit transition after the Lottie animation.
            overridePendingTransition(0, 0)
            exiting = false
        }
    }

    companion object {
        /** Read by ActionClickListener4. */
        const val DEFAULT_CODE = 0
    }
}
