/*
 * Lets the user build a voice task from an avatar and a nickname, then opens that task's content
 * screen. onCreate loads cached avatar URLs from MMKV into avatarList, which the adapter shows.
 * Choosing a listed avatar or uploading a picked picture sets avatarUrl and draws it with Glide.
 * Saving checks the avatar, then the name, calls HttpManager.addTask, and navigates to
 * voice_content only after the new task's content has been queried. An MMKV storage-permission
 * flag decides whether an explanatory dialog appears before the picture picker.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.AppLog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.VoiceReprintBindingBase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener2
import com.cmcc.hbb.android.app.hbbqm.ui.NavigationClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.VoiceHeadAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.ViewClickDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FirstPermissionDialog
import com.cmcc.hbb.android.app.hbbqm.ui.ella.ActionClickListener
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.io.File

class VoiceAddFragment : Fragment() {

    /**
     * Set in onCreateView and read with !! everywhere else, so the click and adapter callbacks
     * must not run before the view exists.
     */
    var binding: VoiceReprintBindingBase? = null

    val viewModel: VoiceReprintViewModel by activityViewModels()

    /**
     * Empty means no avatar chosen yet, and saving is refused. It is set either by the adapter's
     * selection callback or by a successful upload in onClickHead.
     */
    private var avatarUrl = ""
    /**
     * Filled once in onCreate and handed to VoiceHeadAdapter as the same list object.
     */
    val avatarList = mutableListOf<String>()

    private val store = MMKV.defaultMMKV()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value is read as a JSON array of strings, so ["a","b"] yields two avatars. If the
        // JSON fails to parse, the exception is printed and the list stays as it was.
        val avatarsJson = MMKV.defaultMMKV().decodeString("avatars")
        if (!avatarsJson.isNullOrEmpty()) {
            try {
                val gson = Gson()
                val type = object : TypeToken<List<String>>() {}.type
                val avatars: List<String> = gson.fromJson(avatarsJson, type)
                // Clearing first makes the list mirror the stored array instead of appending to
                // earlier entries.
                avatarList.clear()
                avatarList.addAll(avatars)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_add, container, false)
        // Lets LiveData-backed expressions in the layout follow the view's lifecycle and refresh
        // as viewModel changes.
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        binding!!.setViewModel(viewModel)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()

        binding!!.titleText.setOnClickListener(ViewClickDispatcher(context, this, 2))
        binding!!.headBtnText.setOnClickListener(NavigationClickListener(this, 10))
        binding!!.backText.setOnClickListener(ActionClickListener2(this, 13))

        // The avatar is checked before the name, so a user missing both sees only the avatar
        // toast. The block yields true when a validation toast was shown and false once the
        // request has been sent.
        binding!!.saveText.setDebouncedClickListener {
            val name = binding!!.nameEdit.text.toString().trim()
            // A null enabled value is sent as true.
            val taskFlag = viewModel.enabled.value ?: true
            when {
                avatarUrl.isEmpty() -> {
                    ToastHelper.show("请选择头像")
                    true
                }

                name.isEmpty() -> {
                    ToastHelper.show("请输入声音昵称")
                    true
                }

                else -> {
                    // On success, the voice list is refreshed and the task content is queried,
                    // passing "" if taskId is null. Only in the query callback is this fragment
                    // popped and voice_content opened with task_id, so pressing back skips this
                    // form.
                    HttpManager.addTask(name, avatarUrl, taskFlag, success = { taskId ->
                        viewModel.refreshVocList()
                        viewModel.queryVoiceContent(taskId ?: "", onResult = {
                            NavHostFragment.findNavController(this@VoiceAddFragment).apply {
                                popBackStack()
                                navigate(R.id.voice_content, Bundle().apply { putString("task_id", taskId) }, null)
                            }
                        })
                    }, error = { code, msg ->
                        println("code=$code,msg=$msg")
                        ToastHelper.show("保存失败,$msg")
                    })
                    false
                }
            }
        }

        // onAdd hides the group and starts the permission and pick flow. The trailing lambda
        // receives an already-uploaded URL and uses it directly, with no upload step.
        binding!!.recyclerView.adapter = VoiceHeadAdapter(
            context,
            avatarList,
            onAdd = {
                binding!!.group.visibility = View.GONE
                //再次判断是否有权限
                onClickHead(context)
            }
        ) {
            // 选择了头像
            binding!!.group.visibility = View.GONE

            avatarUrl = it

            // CenterCrop runs first, then a 100-pixel corner radius rounds the cropped image.
            Glide.with(context).asDrawable().load(it)
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(100)))
                .into(binding!!.avatar)
        }

        binding!!.topBar.setOnClickListener(KeyboardHideClickListener(context, this))
        binding!!.root.setOnClickListener(ActionClickListener(context, 4))
    }

    /**
     * If permission_storage was stored as true, the picker opens at once. Otherwise the dialog's
     * callback opens the picker and stores the flag, so the dialog appears only until its callback
     * has run once.
     */
    fun onClickHead(context: Context) {
        if (store.decodeBool("permission_storage")) {
            AppLog.PicturePick.pick(requireActivity()) { path ->
                HttpManager.uploadFile(
                    File(path),
                    success = {
                        avatarUrl = it
                        println("url=$it")

                        Glide.with(context).asDrawable().load(avatarUrl)
                            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(100)))
                            .into(binding!!.avatar)
                    },
                    error = { code, msg ->
                        println("code=$code,msg=$msg")
                        ToastHelper.show("上传图片失败：$msg")
                    })
            }
        } else {
            val dialog: AlertDialog = FirstPermissionDialog(
                requireActivity(),
                "“和宝贝阅读”申请访问您的存储权限",
                "允许读取使用相册里面的照片，用于设置头像时上\n传图片"
            ) {
                AppLog.PicturePick.pick(requireActivity()) { path ->
                    HttpManager.uploadFile(
                        File(path),
                        success = {
                            avatarUrl = it
                            println("url=$it")

                            Glide.with(context).asDrawable().load(avatarUrl)
                                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(100)))
                                .into(binding!!.avatar)
                        },
                        error = { code, msg ->
                            println("code=$code,msg=$msg")
                            ToastHelper.show("上传图片失败：$msg")
                        })
                }

                // The flag is written right after the picker is launched, whether or not a picture
                // is then picked or uploaded.
                store.encode("permission_storage", true)

            }
            // The back key and outside touches cannot dismiss the dialog.
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    companion object {
        const val DEFAULT_TASK = 0
    }
}
