/*
 * Records the user reading one text segment aloud, uploads the recording and waits for the server
 * to accept or reject it. It works in two modes: a single item passed as the "voice_item"
 * argument, or a list walked through the activity-scoped VoiceReprintViewModel, whose
 * selectedContent and position drive the text. The left icon starts recording, after a one-time
 * consent dialog and, when the recorder asks, a runtime permission request. The right icon stops
 * recording and runs upload, then addAudio, then a poll once a second, which leads to the next
 * unfinished item, a return to the list screen or a failure dialog. viewModel.refreshing drives
 * the recording animation, and isUploading blocks new recordings until the chain ends.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.cmcc.hbb.android.app.hbbqm.ui.ActivityCallbackListener
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfoItem
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.RecordeManager
import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FirstPermissionDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.TipDialog
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV
import app.ui.binding.VoiceProgressBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VoiceContentFragment : Fragment() {
    /**
     * Scoped to the host activity, so other fragments of that activity see the same list, index
     * and refreshing state.
     */
    val viewModel: VoiceReprintViewModel by activityViewModels()
    /**
     * Created on first use; requireContext() means it must not be touched before the fragment is
     * attached.
     */
    private val recorderManager by lazy {
        RecordeManager(requireContext())
    }

    private var _binding: VoiceProgressBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding.
     */
    val binding get() = _binding!!
    private var tipDialog: TipDialog? = null

    lateinit var recordingAnimation: AnimationDrawable

    /**
     * Set true when an upload starts and false on every success or failure path; startRecord
     * ignores taps while it is true.
     */
    @get:JvmName("isUploading") @set:JvmName("updateUploading") var isUploading: Boolean = false

    private var taskId: String = ""
    /**
     * Built by startRecord and passed back to stopRecording, so stopping refers to the same file
     * that was started.
     */
    private var recordFileName: String = ""
    /**
     * Non-null selects single-item mode; null means the list in viewModel is used.
     */
    private var voiceItem: VoiceContentInfoItem? = null

    private val preferences = MMKV.defaultMMKV()
    private lateinit var launcher: ActivityResultLauncher<String>
    /**
     * Work handed over by the recorder when it needs a permission; run once after a grant, then
     * cleared.
     */
    private var pendingPermissionAction: (() -> Unit)? = null
    private var tipShown = false
    /**
     * Label of the destination this fragment was opened on, compared later to detect navigation
     * away.
     */
    private var destinationLabel: String? = null

    var permissionRequested = false
    private lateinit var permissionResult: (Boolean) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens in onCreate because AndroidX requires result launchers to be
        // registered before the fragment is started.
        launcher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityCallbackListener(this, 2)::onActivityResult)
        // On a grant, runs the deferred recorder work and turns the animation on; on a denial,
        // offers a dialog that opens the app's system settings page.
        permissionResult = { granted ->
            if(granted) {
                pendingPermissionAction?.invoke()
                pendingPermissionAction = null
                viewModel.setRefreshing(true)
            } else {
                // 显示提示并引导去系统设置开启权限
                val activity = requireActivity()
                AlertDialog.Builder(activity)
                    .setTitle("申请权限")
                    .setMessage("需要录音权限")
                    .setPositiveButton("去设置") { _, _ ->
                        // 跳转设置
                        var opened = false
                        try {
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                                data = Uri.fromParts("package", activity.packageName, null)
                            }
                            activity.startActivity(intent)
                            opened = true
                        } catch (e: Exception) {
                            // handled by the toast below
                        }
                        // opened stays false when startActivity throws, for example if no activity
                        // handles the settings intent, so the toast tells the user what to do
                        // instead.
                        if (!opened) {
                            ToastHelper.show("跳转失败，请到系统设置界面开启" +
                                    resources.getString(R.string.app_name) + "录音权限")
                        }
                    }
                    .setNegativeButton("取消") { _, _ ->
                        ToastHelper.show("请开启录音权限")
                    }
                    .create()
                    .show()
            }
        }
        super.onCreate(savedInstanceState)
        arguments?.let {
            taskId = it.getString("task_id", "")
            voiceItem = it.getParcelable("voice_item")
        }

        // Defaults to false, so the reading tips appear on the first visit only.
        tipShown = preferences.getBoolean("voice_tip", false)
        findNavController().run {
            destinationLabel = currentDestination?.label.toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_voice_content, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        // 离开当前页面时释放录音与弹窗
        findNavController().addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                // The listener stays registered while the label matches; once a different
                // destination appears it dismisses the dialog, cancels polling, cancels and
                // releases the recorder, stops the animation and removes itself.
                if (destination.label != destinationLabel) {
                    tipDialog?.dismiss()
                    checkJob?.cancel()
                    recorderManager.cancelRecording()
                    recorderManager.releaseRecorder()
                    viewModel.setRefreshing(false)
                    controller.removeOnDestinationChangedListener(this)
                }
            }
        })
        viewModel.contentList.observe(viewLifecycleOwner, Observer {
            // Only a non-null empty list triggers the return; a null list is ignored.
            if(viewModel.contentList.value?.isEmpty() == true) {
                handleNavigation(taskId)
            }
        })
        // Single-item mode hides the progress group and title; list mode shows them and follows
        // the selected content.
        voiceItem?.run {
            val text = segText
            setIndentedText(binding.percentText, text)
            binding.group.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        } ?: run {
            viewModel.contentList.observe(viewLifecycleOwner, VoiceContentObserver(this@VoiceContentFragment, 0))
            viewModel.selectedContent.observe(viewLifecycleOwner) {
                it?.run {
                    val text = segText
                    setIndentedText(binding.percentText, text)
                }
            }

            viewModel.position.observe(viewLifecycleOwner) {
                binding.englishText.apply {
                    // Shows progress as position over list size, e.g. "3/10"; the size falls back
                    // to 0 while the list is null.
                    text = "${it}/${viewModel.contentList.value?.size ?: 0}"
                }
            }

            binding.titleText.setOnClickListener {
                handleNavigation(taskId)
            }

            binding.group.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
        }

        // 录音按钮点击
        binding.iconLeft.setDebouncedClickListener {
            // 检查
            if (preferences.decodeBool("permission_audio")) {
                // The flag is stored only after the consent dialog's callback runs, so later taps
                // go straight to recording.
                startRecord()
            } else {
                // 首次说明弹窗，同意后开始录音
                FirstPermissionDialog(
                    requireActivity(),
                    "“小书童”申请访问您的\n麦克风权限",
                    "方便您在录音时收录您读的内容"
                ) {
                    preferences.encode("permission_audio", true)
                    startRecord()
                }.apply {
                    // Prevents dismissing the consent dialog with back or an outside touch.
                    setCancelable(false)
                    show()
                }
            }
            false
        }
        // Throws ClassCastException if the layout's right icon is not an animation drawable.
        recordingAnimation = binding.iconRight.drawable as AnimationDrawable

        viewModel.refreshing.observe(viewLifecycleOwner, Observer {
            // Only true starts the animation; false or null stops it.
            if(it == true) {
                recordingAnimation.start()
            } else {
                recordingAnimation.stop()
            }
        })

        binding.iconRight.setDebouncedClickListener {
            Log.i("sdk", "binding.ivRecording")
            val contentId = if (voiceItem == null) {
                // In list mode, a null list ends the click before stopRecording, so the recording
                // keeps running.
                val list = viewModel.contentList.value ?: return@setDebouncedClickListener true
                list[viewModel.currentIndex].id
            } else {
                voiceItem!!.id
            }
            // Local copy captured by the asynchronous callbacks below.
            val taskId = this.taskId
            // Each stage starts only from the previous stage's success callback; any failure
            // clears the uploading state and shows the failure dialog.
            recorderManager.stopRecording(recordFileName) { audioFile ->
                viewModel.setRefreshing(false)
                setUploading(true)
                HttpManager.uploadAudioFile(audioFile, { fileId ->
                    HttpManager.addAudio(
                        taskId,
                        contentId,
                        fileId ?: "",
                        { _ ->
                            startCheckResult(taskId, contentId) { success ->
                                setUploading(false)
                                if (success) {
                                    if (voiceItem == null) {
                                        // 还有下一条则切换过去，否则回到列表
                                        val index = viewModel.nextUnfinishedIndex()
                                        // A null index means no unfinished item remains, so
                                        // control returns to the list screen.
                                        if (index != null) {
                                            val count = viewModel.position.value ?: 0
                                            // Advances the counter by one, e.g. 3 becomes 4 and
                                            // the label reads "4/10", then selects the item that
                                            // nextUnfinishedIndex returned.
                                            viewModel.position.postValue(count + 1)
                                            viewModel.selectIndex(index.toInt())
                                        } else {
                                            handleNavigation(taskId)
                                        }
                                    } else {
                                        handleNavigation(taskId)
                                    }
                                } else {
                                    showFailureDialog()
                                }
                            }
                        },
                        { code, msg->
                            println("添加训练音频失败,code=$code,msg=$msg")
                            setUploading(false)
                            showFailureDialog()
                        }
                    )
                }, { code, msg->
                    println("上传音频失败--> code=$code,msg=$msg")
                    setUploading(false)
                    showFailureDialog()
                })
            }
            false
        }

        if(tipShown == false) {
            tipDialog?.dismiss()
            tipDialog = TipDialog(requireContext(), "1.请使用普通话朗读，尽量吐字清楚\n" +
                    "2.距离麦克风两个拳头远为宜\n" +
                    "3.个别字读错不会影响定制哦")
            tipDialog!!.show()
            // Stored right after showing, so the tips are not shown again on later visits.
            preferences.putBoolean("voice_tip", true)
        }

        return binding.root
    }

    @JvmName("showUploading") // the isUploading setter already has the JVM name setUploading
    private fun setUploading(uploading: Boolean) {
        isUploading = uploading
        // The progress bar mirrors the uploading flag.
        binding.progressBar.visibility = if(uploading) View.VISIBLE else View.GONE
    }

    private var checkJob: Job? = null

    // 每秒查询一次，直到该条内容的状态为成功(1)或失败(0)
    private fun startCheckResult(id: String, contentId: String, listener: (n: Boolean) -> Unit) {
        // Each round waits one second, then queries the task. A null list reports failure, and
        // status 1 or 0 for contentId ends the poll. Any other status, or a missing item, starts a
        // new round, which replaces checkJob, so cancelling checkJob always stops the latest
        // round.
        checkJob = ViewFinder.lifecycleScope(this).launch(Dispatchers.IO) {
            delay(1000)
            viewModel.queryVoiceContent(id) { contentList ->
                if(contentList == null) {
                    listener(false)
                    return@queryVoiceContent
                }
                for (item in contentList) {
                    if(item.id == contentId) {
                        println("$contentId --> item_status=${item.status}")
                        if(item.status == 1) {
                            listener(true)
                            return@queryVoiceContent
                        } else if(item.status == 0) {
                            listener(false)
                            return@queryVoiceContent
                        }
                        break
                    }
                }
                startCheckResult(id, contentId, listener)
            }
        }
    }

    private fun showFailureDialog() {
        // Replaces any tip dialog already on screen so that only one is kept.
        tipDialog?.dismiss()
        tipDialog = TipDialog(requireContext(), "合成失败，请重新阅读")
        tipDialog!!.show()
    }

    private fun startRecord() {
        if(isUploading == false) {
            // The file name joins task id and content id, e.g. task "t1" and content "42" give
            // "t1_42".
            recordFileName = if(voiceItem == null) {
                val list = viewModel.contentList.value ?: return
                val id = list[viewModel.currentIndex].id
                "${taskId}_${id}"
            } else {
                "${taskId}_${voiceItem!!.id}"
            }
            // When the recorder needs a permission, its callback stores the deferred work and
            // launches the request; permissionResult runs that work after a grant. A true return
            // turns the animation on at once.
            if(recorderManager.startRecording(recordFileName) { permission, task ->
                pendingPermissionAction = task
                launcher.launch(permission)
            }) {
                viewModel.setRefreshing(true)
            }
        }
    }

    private fun handleNavigation(taskId: String) {
        findNavController().run {
            // Pops this screen, then opens the list screen for the same task; single-top avoids
            // stacking a second copy when it is already on top.
            popBackStack()
            navigate(R.id.voice_content_list, Bundle().apply {
                putString("task_id", taskId)
            }, NavOptions.Builder().setLaunchSingleTop(true).build())
        }
    }

    fun setIndentedText(textView: AppCompatTextView, originalText: String) {
        // The two-character prefix is coloured transparent, so it takes up space without showing
        // and indents the first line by two characters.
        val text = SpannableStringBuilder("缩进$originalText")
        val span = ForegroundColorSpan(Color.TRANSPARENT)
        text.setSpan(span, 0, "缩进".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = text
    }

    companion object {
        /**
         * Forwards a permission result to the fragment's handler; it needs onCreate to have run,
         * since permissionResult is lateinit.
         */
        fun onPermissionResult(fragment: VoiceContentFragment, granted: Boolean) = fragment.permissionResult(granted)
    }
}
