/*
 * Runs the upgrade screen: it asks VersionManager for version data, starts downloading the upgrade
 * in VersionManager.upgradeInfo when the upgrade icon is tapped, and shows download progress. A
 * download id from UpgradeDownloader sets the activity-scoped loadingState to true.
 * QueryStateCallback then polls UpgradeDownloader and writes each percentage to the progress views
 * until success shows the tip and upgrade icon again.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.app.DownloadManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.cmcc.hbb.android.app.hbbqm.manager.VersionManager
import com.cmcc.hbb.android.app.hbbqm.ui.LiveDataDispatcher
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.util.UpgradeDownloader
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.binding.AbstractUpgradeBinding

class VersionFragment : Fragment() {
    /**
     * Null until onCreateView inflates the layout; every later use unwraps it with !!.
     */
    var binding: AbstractUpgradeBinding? = null
    val mmkv = MMKV.defaultMMKV()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var versionName = ""
    var downloadId: Long? = null
    val viewModel: ParentSettingViewModel by activityViewModels()

    /**
     * INVISIBLE rather than GONE keeps the bar and text in the layout, so the screen does not
     * shift when they appear or hide.
     */
    fun setProgressVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding!!.progressBar.visibility = visibility
        binding!!.progressText.visibility = visibility
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the query is issued once per fragment instance, not each time the
        // view is recreated.
        VersionManager.queryVersion()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = AbstractUpgradeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        binding!!.backIcon.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }
        VersionManager.upgradeInfo.observe(this.viewLifecycleOwner, LiveDataDispatcher(this, 8))
        binding!!.upgradeIcon.setDebouncedClickListener {
            // With no upgrade info yet, the tap starts nothing and returns true, while a download
            // attempt returns false.
            val info = VersionManager.upgradeInfo.value ?: return@setDebouncedClickListener true
            downloadId = UpgradeDownloader.startDownload(context, info)
            // A null id means no download started, so loadingState is left unchanged.
            if (downloadId != null) {
                // 下载已开始，切换为加载状态
                viewModel.loadingState.value = true
            }
            return@setDebouncedClickListener false
        }
        // A running download shows its progress, resumed from the stored "download_id" when this
        // screen is opened again.
        viewModel.loadingState.observe(this.viewLifecycleOwner, ChangeObserver(this, context, 2))
    }

    inner class QueryStateCallback(
        private val downloadManager: DownloadManager,
        private val downloadId: Long
    ) : Function2<Int, Boolean, Unit> {
        /**
         * Polls in a loop: each call shows the percentage, waits 100 ms, then either finishes or
         * queries again with a fresh callback for the same DownloadManager and id. For example,
         * percent 42 with isSuccess false sets the bar to 42 and the text to "42%", then queries
         * again.
         */
        override fun invoke(percent: Int, isSuccess: Boolean) {
            ViewFinder.lifecycleScope(this@VersionFragment).launch(Dispatchers.Main) {
                val text = "${percent}%"
                binding!!.progressBar.progress = percent
                binding!!.progressText.text = text
                withContext(Dispatchers.Main) {
                    delay(100)
                    when (isSuccess) {
                        true -> {
                            binding!!.groupTip.visibility = View.VISIBLE
                            binding!!.upgradeIcon.visibility = View.VISIBLE
                            setProgressVisible(false)
                            binding!!.newestText.text = "最新版本："
                            binding!!.newestNumText.text = versionName
                        }
                        false -> {
                            UpgradeDownloader.queryDownloadStatus(downloadManager, downloadId, QueryStateCallback(downloadManager, downloadId))
                        }
                    }
                }
            }
        }
    }
}
