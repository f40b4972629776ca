/*
 * Builds the parent settings screen. onCreateView inflates the layout, looks up each required
 * child view and packs them into ParentSettingBinding, which every later step reads through the
 * non-null-asserted binding field. onViewCreated wires the header buttons, observes baby and study
 * info from BabyInfoManager and the menu list and VIP state from the shared
 * ParentSettingViewModel, then seeds the menu list from a JSON cache with one locally added entry.
 * Taps on menu rows go through handleClick, which maps each menu type code to a navigation action,
 * an activity launch or a web page.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.Menu
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.manager.VipManager
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.MallActivity
import com.cmcc.hbb.android.app.hbbqm.ui.VoiceReprintActivity
import com.cmcc.hbb.android.app.hbbqm.ui.WebActivity
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.ParentSettingAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.ParentSettingBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

class ParentSettingFragment : Fragment() {

    /**
     * Assigned in onCreateView and read with !! everywhere else, so it must not be touched before
     * the view is created.
     */
    var binding: ParentSettingBinding? = null

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity and survives this fragment being recreated.
     */
    val viewModel: ParentSettingViewModel by activityViewModels()

    val titles: MutableList<String> = mutableListOf()

    lateinit var adapter: ParentSettingAdapter

    /**
     * Default MMKV store, read for the personUrl and thirdUrl keys in handleClick.
     */
    val mmkv = MMKV.defaultMMKV()

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_parent_setting, container, false)

        // 查找必需的子 View，缺失时抛出带资源名的异常
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            // T is erased at runtime, so a mismatched view type is not caught here but throws
            // ClassCastException at the assignment that receives the result; an absent view throws
            // with the resource name instead.
            return ViewFinder.findChildViewById(root, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }

        val ivAccount: AppCompatImageView = requireChild(R.id.iv_account)
        val ivBaby: AppCompatImageView = requireChild(R.id.iv_baby)
        val ivBack: AppCompatImageView = requireChild(R.id.iv_back)
        val ivBottle: AppCompatImageView = requireChild(R.id.iv_bottle)
        val ivDetail: AppCompatImageView = requireChild(R.id.iv_detail)
        val ivGrowUp: AppCompatImageView = requireChild(R.id.iv_grow_up)
        val ivHeadVip: AppCompatImageView = requireChild(R.id.iv_head_vip)
        val ivLevel: AppCompatImageView = requireChild(R.id.iv_level)
        val ivMsg: AppCompatImageView = requireChild(R.id.iv_msg)
        val ivShop: AppCompatImageView = requireChild(R.id.iv_shop)
        val rvList: RecyclerView = requireChild(R.id.rv_list)
        val spaceProgress: Space = requireChild(R.id.space_progress)
        val tvBabyAge: FontTextView = requireChild(R.id.tv_baby_age)
        val tvBabyName: FontTextView = requireChild(R.id.tv_baby_name)
        val tvLevel: FontTextView = requireChild(R.id.tv_level)
        val tvProgress: AppCompatTextView = requireChild(R.id.tv_progress)
        val tvStarCount: AppCompatTextView = requireChild(R.id.tv_star_count)
        val vProgress: View = requireChild(R.id.v_progress)
        val vProgressBg: View = requireChild(R.id.v_progress_bg)

        // The layout's root must be a ConstraintLayout, or this cast throws.
        val layout = root as ConstraintLayout
        // Arguments are positional, so their order must match the ParentSettingBinding constructor
        // exactly.
        binding = ParentSettingBinding(
            layout,
            ivAccount, ivBaby, ivBack, ivBottle, ivDetail,
            ivGrowUp, ivHeadVip, ivLevel, ivMsg, ivShop,
            rvList, spaceProgress, tvBabyAge, tvBabyName, tvLevel,
            tvProgress, tvStarCount, vProgress, vProgressBg
        )
        return layout
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first display, so both queries
        // repeat each time the screen is resumed.
        BabyInfoManager.queryBabyList(null, null)
        VipManager.refreshVipState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val context = requireContext()

        binding!!.ivBack.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }

        // The emitted value is ignored; each emission redraws the header from the current
        // studyInfoLiveData value, and nothing changes while that value is null.
        BabyInfoManager.babyInfoLiveData.observe(viewLifecycleOwner, Observer {
            val babyInfo = BabyInfoManager.studyInfoLiveData.value
            if (babyInfo != null) {
                binding!!.tvBabyName.text = babyInfo.babyName
                binding!!.tvBabyAge.text = getString(R.string.baby_age_and_class, babyInfo.babyAge, babyInfo.studyLevel)
                binding!!.tvStarCount.text = babyInfo.leftStarCnt.toString()
                context.loadImage(binding!!.ivGrowUp, babyInfo.avatar)
                val score: Int? = babyInfo.leftStarCnt
                if (null != score) {
                    // Width is the base dimension plus the score in pixels. For example, if the
                    // dimension resolves to 240 px, a score of 60 gives 300 px.
                    binding!!.vProgress.layoutParams.width = (resources.getDimension(R.dimen.h_240px)).toInt() + score
                }
            }
        })

        // Registered after the header observer, and receives the same studyInfoLiveData that the
        // header reads.
        BabyInfoManager.studyInfoLiveData.observe(viewLifecycleOwner, ChangeObserver(this, context, 1))

        // The click callback passes a row position that handleClick uses as an index into
        // viewModel.menuList, so the adapter rows must follow that list's order.
        adapter = ParentSettingAdapter(context, titles) { position -> handleClick(context, position) }
        binding!!.rvList.adapter = adapter
        // 账号
        binding!!.ivAccount.setDebouncedClickListener {
            navigate(R.id.action_parent_setting_to_account)
        }
        // 消息通知
        binding!!.ivMsg.setDebouncedClickListener {
            navigate(R.id.action_parent_setting_to_message)
        }
        // 详细学情
        binding!!.ivDetail.setDebouncedClickListener {
            navigate(R.id.action_parent_setting_to_study_info)
        }
        // 商城
        binding!!.ivShop.setDebouncedClickListener {
            startActivity(Intent(context, MallActivity::class.java))
        }

        viewModel.menuList.observe(viewLifecycleOwner, ViewModelObserver(this, 2))

        // 读取缓存的设置菜单，并在第二位插入个性化设置
        val model = viewModel
        // A null or empty cache posts nothing, leaving the menu to whatever the view model already
        // holds.
        val menuJson = model.mmkv.decodeString("setting_menu")
        if (!menuJson.isNullOrEmpty()) {
            try {
                val list: List<Menu>? = Gson().fromJson(menuJson, object : TypeToken<List<Menu>>() {}.type)
                if (list != null) {
                    val menus = list.toMutableList()
                    // Type 11 is the code handleClick routes to personalized settings. An empty
                    // cached list makes add(1) throw, which the catch below swallows, so nothing
                    // is posted.
                    menus.add(1, Menu(11, "个性化设置"))
                    // postValue delivers on the main thread later, reaching the observer
                    // registered above because it is already attached to the view lifecycle.
                    model.menuList.postValue(menus)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        viewModel.vipStatus.observe(viewLifecycleOwner, Observer {
            // True shows the VIP head badge, false the non-VIP one.
            context.loadImage(binding!!.ivHeadVip,
                if (it) R.drawable.ic_head_vip_true
                else R.drawable.ic_head_vip_false
            )
        })
    }

    /**
     * Returns without action while the menu list is null. The menu's type code, not the row
     * position, picks the target; a type with no branch is ignored.
     */
    private fun handleClick(context: Context, position: Int) {
        val menuList = viewModel.menuList.value ?: return
        when(menuList[position].type) {
            11 -> { // 个性化设置
                navigate(R.id.action_personalized_setting_to_user_set)
            }
            1 -> { // 宝贝列表
                navigate(R.id.action_parent_setting_to_baby_list)
            }
            2 -> { // 订单列表
                navigate(R.id.action_parent_setting_to_order)
            }
            3 -> { // 订单管理
                navigate(R.id.action_parent_setting_to_order_management)
            }
            4 -> { // 声音复刻
                // Voice reprint is a separate activity rather than a navigation destination.
                startActivity(Intent(context, VoiceReprintActivity::class.java))
            }
            5 -> { // 帮助
                navigate(R.id.action_parent_setting_to_help)
            }
            6 -> { // 隐私管理
                // Reads the same default MMKV store as the mmkv field; a missing or empty URL
                // opens nothing.
                val url = MMKV.defaultMMKV().decodeString("url_secret") ?: ""
                if (url.isNotEmpty()) startActivity(Intent(context, WebActivity::class.java).apply {
                    putExtra("web_url", url)
                })
            }
            7 -> { // 版本信息
                navigate(R.id.action_parent_setting_to_version)
            }
            8 -> { // 关于我们
                navigate(R.id.action_parent_setting_to_about_me)
            }
            9 -> { // 个人信息收集清单
                // A missing key skips the call, and openUrl also skips an empty string.
                val url = mmkv.decodeString("personUrl")
                if (null != url) openUrl(url)
            }
            10 -> { // 第三方应用信息清单
                val url = mmkv.decodeString("thirdUrl")
                if (null != url) openUrl(url)
            }
        }
    }

    /**
     * Uses the NavController that hosts this fragment; an action id that is not reachable from the
     * current destination makes navigate throw IllegalArgumentException.
     */
    fun navigate(resId: Int) {
        NavHostFragment.findNavController(this).navigate(resId, null, null)
    }

    fun openUrl(url: String) {
        // An empty URL opens nothing; otherwise WebActivity receives it under the web_url extra,
        // the same key used for the privacy page.
        if (url.isNotEmpty()) {
            requireActivity().startActivity(Intent(requireActivity(), WebActivity::class.java).apply {
                putExtra("web_url", url)
            })
        }
    }

}
