/*
 * Shows a list of goods in a RecyclerView under a header image whose URL is read from MMKV. The
 * view binding is built by hand: each child view is looked up and a missing one throws.
 * MallViewModel's goodsResult refills the shared goodsList, and MallAdapter reads that same list
 * to draw its rows. Tapping an item opens a dialog saying payment is still in internal testing. An
 * activity result code of 250 opens a TipDialog whose callback queries the goods again.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityMallBinding
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.GoodsInfo
import com.cmcc.hbb.android.app.hbbqm.model.MallViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.MallAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.NoDataDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.TipDialog
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV

@Suppress("DEPRECATION")
class MallActivity : AppCompatActivity() {
    private val viewModel by viewModels<MallViewModel>()
    /**
     * The adapter holds this same list instance and the observer changes it in place, so
     * reassigning it would cut the adapter off from updates.
     */
    val goodsList = mutableListOf<GoodsInfo>()
    private lateinit var binding: ActivityMallBinding
    lateinit var adapter: MallAdapter
    var mallUrl: String? = null
    var underTestDialog: NoDataDialog? = null

    var resultDialog: TipDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Any open TipDialog is dismissed before a new one replaces it, so at most one is
        // referenced; result codes other than 250 do nothing.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when(it.resultCode){
                250 ->{
                    resultDialog?.dismiss()
                    resultDialog = TipDialog(this){
                        viewModel.queryGoodsInfo()
                    }
                    resultDialog?.show()
                }
                else ->{}
            }
        }
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_mall, null, false)
        // Returning Nothing lets each elvis below give a non-null view, and the error names the
        // missing view's resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val ivBack = ViewFinder.findChildViewById(view, R.id.iv_back) as AppCompatImageView?
            ?: missingView(R.id.iv_back)
        val ivImg = ViewFinder.findChildViewById(view, R.id.iv_img) as AppCompatImageView?
            ?: missingView(R.id.iv_img)
        val progressBar = ViewFinder.findChildViewById(view, R.id.progress_bar) as ConstraintLayout?
            ?: missingView(R.id.progress_bar)
        val rvList = ViewFinder.findChildViewById(view, R.id.rv_list) as RecyclerView?
            ?: missingView(R.id.rv_list)
        val tvTitle = ViewFinder.findChildViewById(view, R.id.tv_title) as FontTextView?
            ?: missingView(R.id.tv_title)
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootLayout = view as ConstraintLayout
        binding = ActivityMallBinding(rootLayout, ivBack, ivImg, progressBar, rvList, tvTitle)
        setContentView(rootLayout)

        // Translucent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // A color of 0 is fully transparent, so content shows under the status bar.
        window.statusBarColor = 0
        // Screenshots are blocked unless this check passes
        if (!android.support.v4.media.b_2.u("login.phone", "13900000000", false, 2, null))
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // The query starts before the observer is attached, but LiveData hands its latest value to
        // the observer once it becomes active.
        viewModel.queryGoodsInfo()
        // Null when nothing is stored under this key.
        mallUrl = MMKV.defaultMMKV().decodeString("mall_url")


        binding.ivBack.setDebouncedClickListener { onBackPressed() }
        adapter = MallAdapter(
            this,
            goodsList,
            { _ ->
                underTestDialog?.dismiss()
                // A previous dialog is dismissed first, so repeated taps do not stack dialogs.
                underTestDialog = NoDataDialog(this, { }, "支付功能还在内测中\n敬请期待......")
                underTestDialog?.setCancelable(false)
                underTestDialog?.show()
            })
        binding.rvList.adapter = adapter
        // The empty listener consumes taps on the progress overlay so they do not reach the views
        // under it.
        binding.progressBar.setOnClickListener {}

        viewModel.goodsResult.observe(this) {
            // A null result is ignored and the previous list stays on screen.
            it?.let { list ->
                goodsList.clear()
                goodsList.addAll(list)
                adapter.notifyDataSetChanged()
            }
        }

        Glide.with(this).load(mallUrl).into(binding.ivImg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog's window from outliving the activity.
        resultDialog?.dismiss()
    }

    companion object {
        /** Read by ClickHandler. */
        const val DEFAULT_FLAG = 0
    }
}
