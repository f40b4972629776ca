/*
 * Shows an upgrade prompt with the new version and its description, and downloads and tracks the
 * upgrade package when the user taps the upgrade button. onCreate binds the layout by hand, fills
 * in the texts and wires the two buttons. A successful start of the download hands its id to
 * queryState, which redraws the progress and polls again every 100 ms until the download reports
 * success. The binding and description are set in onCreate and read by queryState, so onCreate
 * must run first. dismiss cancels the job held in downloadJob.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.UpgradeInfo
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.UpgradeDownloader
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.DialogUpgradeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpgradeDialog(
    mContext: Context,
    private val info: UpgradeInfo,
    private val onExit: () -> Unit
) : AlertDialog(mContext, R.style.UpgradeDialog) {

    /**
     * True only when isForce is exactly true; a null flag counts as not forced.
     */
    private var forced: Boolean = info.isForce == true

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    private lateinit var binding: DialogUpgradeBinding

    /**
     * Kept so the description can be written back into the version field once the download
     * succeeds.
     */
    private var description: String = ""

    /**
     * Replaced by each polling step, so it always holds the most recently launched one.
     */
    private var downloadJob: Job? = null

    override fun dismiss() {

        // Cancels polling before the window goes away so later steps don't touch the dismissed
        // views.
        downloadJob?.cancel()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_upgrade, null, false)
        // Bind the layout's children; fails with the id of the first missing view
        binding = run {
            // missingId is moved forward before each lookup, so the exception below names the
            // first view that was null; if tv_tip is absent, the message names tv_tip.
            var missingId = R.id.iv_close
            val ivClose = ViewFinder.findChildViewById(view, R.id.iv_close) as AppCompatImageView?
            if (ivClose != null) {
                missingId = R.id.progress_bar
                val progressBar = ViewFinder.findChildViewById(view, R.id.progress_bar) as ProgressBar?
                if (progressBar != null) {
                    missingId = R.id.tv_des
                    val tvDes = ViewFinder.findChildViewById(view, R.id.tv_des) as AppCompatTextView?
                    if (tvDes != null) {
                        missingId = R.id.tv_progress
                        val tvProgress = ViewFinder.findChildViewById(view, R.id.tv_progress) as AppCompatTextView?
                        if (tvProgress != null) {
                            missingId = R.id.tv_tip
                            val tvTip = ViewFinder.findChildViewById(view, R.id.tv_tip) as FontTextView?
                            if (tvTip != null) {
                                missingId = R.id.tv_upgrade
                                val tvUpgrade = ViewFinder.findChildViewById(view, R.id.tv_upgrade) as FontTextView?
                                if (tvUpgrade != null) {
                                    missingId = R.id.tv_version
                                    val tvVersion = ViewFinder.findChildViewById(view, R.id.tv_version) as FontEnTextView?
                                    if (tvVersion != null) {
                                        // Reached only when all seven children were found.
                                        return@run DialogUpgradeBinding(
                                            view as ConstraintLayout,
                                            ivClose,
                                            progressBar,
                                            tvDes,
                                            tvProgress,
                                            tvTip,
                                            tvUpgrade,
                                            tvVersion
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        setContentView(binding.root)
        // A forced upgrade can't be dismissed with back or an outside tap.
        setCancelable(!forced)
        binding.tvVersion.text = info.newVersionNo
        // A null description is shown as empty text.
        description = info.description ?: ""
        binding.tvDes.text = description

        binding.ivClose.setDebouncedClickListener {
            // In forced mode the close button runs onExit instead of dismissing, so the dialog
            // can't be skipped.
            if (forced) {
                onExit()
            } else {
                this.dismiss()
            }
            false
        }

        binding.tvUpgrade.setDebouncedClickListener {
            // A null id means no download was started, and the screen is left unchanged.
            val id = UpgradeDownloader.startDownload(context, info)
            id?.let {
                // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't
                // shift.
                binding.tvUpgrade.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.VISIBLE
                binding.tvProgress.visibility = View.VISIBLE
                // Replaces the tip with an "upgrading, please wait" message while the download
                // runs.
                binding.tvTip.text = "正在升级，请稍后…"
                binding.tvVersion.text = ""
                // queryState needs the download manager that owns this download id.
                val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                queryState(dm, it)
            }
            false
        }

    }

    /**
     * Each callback launches one main-thread step. The step shows the progress and waits 100 ms.
     * It then either restores the upgrade button or polls again with the same id.
     */
    private fun queryState(dm: DownloadManager, id: Long) {
        UpgradeDownloader.queryDownloadStatus(dm, id) { progress, isSuccess ->

            downloadJob = GlobalScope.launch(Dispatchers.Main) {
                // A progress of 42 shows as "42%".
                binding.tvProgress.text = StringBuilder().also {
                    it.append(progress)
                    it.append('%')
                }
                // progress is used as-is, so it is assumed to be on the progress bar's scale.
                binding.progressBar.progress = progress
                withContext(Dispatchers.IO) {
                    // Sets the 100 ms gap between two polls.
                    delay(100L)
                    if (isSuccess) {
                        // Views may only be touched on the main thread
                        withContext(Dispatchers.Main) {
                            binding.tvUpgrade.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.INVISIBLE
                            binding.tvProgress.visibility = View.INVISIBLE
                            // Restores the "new version found" tip that was shown before the
                            // download started.
                            binding.tvTip.text = "发现新版本："
                            binding.tvVersion.text = description
                        }
                    } else {
                        // Polls again with the same manager and id; this repeats until isSuccess
                        // is true or the job is cancelled.
                        queryState(dm, id)
                    }
                }
            }
        }
    }

}
