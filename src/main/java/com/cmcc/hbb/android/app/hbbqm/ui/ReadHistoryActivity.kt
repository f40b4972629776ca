/*
 * Shows the user's reading progress as a list and opens a story from it. onCreate inflates the
 * layout by hand, wraps the required views in a RecyclerPanelBinding and gives the shared
 * progressPages list to ReadHistoryAdapter. Each progressList emission replaces that list's
 * contents in place, and an empty result opens a NoDataDialog. Tapping an item starts
 * StoryActivity through a result launcher, and coming back calls refreshProgress, which feeds a
 * new emission into the same observer.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerPanelBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.ProgressPageInfo
import com.cmcc.hbb.android.app.hbbqm.model.ReadHistoryViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.ReadHistoryAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.NoDataDialog

/**
 * 阅读历史页面Activity
 */
class ReadHistoryActivity : AppCompatActivity() {
    private lateinit var binding: RecyclerPanelBinding
    val viewModel by viewModels<ReadHistoryViewModel>()
    /**
     * The adapter holds this same instance, so updates must change its contents rather than
     * reassign the field.
     */
    val progressPages: MutableList<ProgressPageInfo> = mutableListOf()
    lateinit var adapter: ReadHistoryAdapter
    private lateinit var launcher: ActivityResultLauncher<Intent>

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Registered before the activity is started, as the Activity Result API requires; the
        // callback ignores the result code and always reloads progress.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshProgress()
        }

        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_read_history, null, false)
        // 必需的子视图缺失时抛出异常
        val ivBack = ViewFinder.findChildViewById(root, R.id.iv_back) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_back))
        val rvList = ViewFinder.findChildViewById(root, R.id.rv_list) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rv_list))
        val layout = root as ConstraintLayout
        binding = RecyclerPanelBinding(layout, ivBack, rvList)
        setContentView(layout)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = 0
        // FLAG_SECURE, which blocks screenshots and display on non-secure screens, is set only
        // when this call returns false.
        if (!android.support.v4.media.b_2.u("login.phone", "13000000000", false, 2, null)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        adapter = ReadHistoryAdapter(
            this,
            progressPages,
        ){
            val intent = Intent(this, StoryActivity::class.java)
            intent.putExtra("album_id", it.albumId)
            intent.putExtra("story_id", it.storyId)
            // Launching through launcher means that returning from StoryActivity refreshes the
            // list.
            launcher.launch(intent)
        }

        (binding.recyclerView as RecyclerView).adapter = adapter
        viewModel.progressList
            .observe(this) {
                progressPages.clear()
                // A null emission counts as an empty list, which then opens the empty-state
                // dialog.
                progressPages.addAll(it.orEmpty())
                adapter.notifyDataSetChanged()
                if (progressPages.isEmpty()) {
                    showEmptyDialog()
                }
            }
        (binding.imageView as AppCompatImageView).setOnClickListener {
            onBackPressed()
        }

    }

    override fun onBackPressed() {
        // super.onBackPressed finishes the activity, so the dialog is also dismissed here to avoid
        // leaking its window; the dialog's own back callback comes through this path too.
        super.onBackPressed()
        dialog?.dismiss()
    }

    private fun showEmptyDialog() {
        dialog = NoDataDialog(this, { onBackPressed() }, "您还没有阅读任何故事哦").also { it.show() }
    }


    /**
     * Holds the most recently shown empty-state dialog, or null if none has been shown.
     */
    var dialog: NoDataDialog? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
