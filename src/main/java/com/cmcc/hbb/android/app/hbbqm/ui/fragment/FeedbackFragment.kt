/*
 * Hosts a feedback form where the user picks a feedback type, writes text, attaches images and
 * submits, all as one fragment. onCreateView inflates the layout and wraps the required child
 * views in a FeedbackBinding, and onViewCreated wires the type list, the image picker and the
 * commit button to it. Picked images are kept as two parallel lists, which the image adapter
 * displays and the commit handler uploads one by one on an IO coroutine before sending the
 * feedback with the returned keys. While the type list is open, the add, delete and commit actions
 * only close it, through closeTypeListIfOpen.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener3
import com.cmcc.hbb.android.app.hbbqm.ui.MultiClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.UiChangeDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.FeedbackAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.FeedbackTypeAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.ViewClickDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FirstPermissionDialog
import com.cmcc.hbb.android.app.hbbqm.ui.util.WeChatPresenter
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.ImagePickCallback
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.selectconfig.d_2
import app.ui.binding.FeedbackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import picker.ImagePickBuilder
import java.io.File

class FeedbackFragment : Fragment() {
    lateinit var binding: FeedbackBinding

    private val viewModel: ParentSettingViewModel by activityViewModels()

    /**
     * Stays -1 until a type is tapped, and commit refuses to submit while it is negative;
     * otherwise it indexes both typeNames and viewModel.feedbackTypes.value, so those two lists
     * must share one order.
     */
    var selectedTypeIndex: Int = -1  // 当前选中意见类型

    /**
     * The same list instance is handed to FeedbackTypeAdapter and read by the selection callback
     * by position.
     */
    val typeNames = mutableListOf<String>()

    /**
     * Kept parallel to imageUris, with the same length and order: the picker result rebuilds both,
     * and delete removes the same index from both.
     */
    val selectedImages = ArrayList<ImageItem>()  // 上传的图片

    /**
     * The list shown by FeedbackAdapter and the one commit uploads from; its size is also the
     * count every upload must reach before submitting.
     */
    val imageUris = mutableListOf<Uri>()

    var imageAdapter: FeedbackAdapter? = null

    lateinit var typeAdapter: FeedbackTypeAdapter

    /**
     * Maps a local file path to the key returned by a successful upload, so a retried commit does
     * not upload the same file path again.
     */
    var uploadedUrls: MutableMap<String, String> = mutableMapOf()


    /**
     * While true, add, delete and commit taps just close the type list and do nothing else.
     */
    var typeListOpen: Boolean = false

    /**
     * Holds the "permission_storage" flag that decides whether the permission dialog is shown
     * before picking images.
     */
    val storage = MMKV.defaultMMKV()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_feedback, container, false)

        // Looks up a required child view, failing with the missing view's resource name
        fun <T : View> requireChildView(id: Int): T =
            ViewFinder.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val etContent = requireChildView<AppCompatEditText>(R.id.et_content)
        val ivBack = requireChildView<AppCompatImageView>(R.id.iv_back)
        val progressBar = requireChildView<ConstraintLayout>(R.id.progress_bar)
        val rvImgList = requireChildView<RecyclerView>(R.id.rv_img_list)
        val rvTypeList = requireChildView<RecyclerView>(R.id.rv_type_list)
        val tvCommit = requireChildView<FontTextView>(R.id.tv_commit)
        val tvType = requireChildView<AppCompatTextView>(R.id.tv_type)
        val tvTypeName = requireChildView<AppCompatTextView>(R.id.tv_type_name)
        val vCenter = requireChildView<View>(R.id.v_center)
        // The layout root must be a ConstraintLayout, or this cast throws.
        binding = FeedbackBinding(
            view as ConstraintLayout, etContent, ivBack, progressBar, rvImgList,
            rvTypeList, tvCommit, tvType, tvTypeName, vCenter
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = requireContext()
        binding.ivBack.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }
        // The observer is bound to viewLifecycleOwner so it stops with the view; the query is
        // started right after it is registered.
        viewModel.feedbackTypes.observe(viewLifecycleOwner, UiChangeDispatcher(this, 7))
        viewModel.queryFeedbackType()

        typeListOpen = false
        binding.rvTypeList.visibility = View.INVISIBLE
        (binding.rvTypeList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Tapping a type records its position, shows its name and hides the list again.
        typeAdapter = FeedbackTypeAdapter(ctx, typeNames) { position ->
            selectedTypeIndex = position
            typeListOpen = false
            binding.tvTypeName.text = typeNames[position]
            binding.rvTypeList.visibility = View.INVISIBLE // 隐藏列表
        }
        binding.rvTypeList.adapter = typeAdapter
        binding.tvType.setOnClickListener(ActionClickListener3(ctx, this, 1))

        binding.etContent.setOnClickListener(MultiClickListener(this, 10))

        // Replaces rather than appends, because the picker is handed the current selection and
        // returns the full set.
        val onPickImageResult = { images: List<ImageItem> ->
            selectedImages.clear()
            selectedImages.addAll(images)
            imageUris.clear()
            imageUris.addAll(images.map { it.a() })
            imageAdapter?.notifyDataSetChanged()
        }

        // Builds the picker: the current selection is passed in, GIF is filtered out, and field k
        // is only set when MimeType.h() gives a non-empty set.
        val launchImagePicker = { act: FragmentActivity ->
            val imagePicker = ImagePickBuilder(WeChatPresenter())
            val selectOptions = imagePicker.selectConfig as d_2
            selectOptions.a = 3
            selectOptions.d = 4
            val mimeTypes: Set<MimeType>? = MimeType.h()
            if (mimeTypes != null && mimeTypes.size != 0) {
                selectOptions.k = mimeTypes
            }

            imagePicker.filterMimeType(MimeType.GIF)
            selectOptions.e = true
            selectOptions.u = false
            selectOptions.t = false
            selectOptions.f = true
            selectOptions.j = true
            selectOptions.i = true
            selectOptions.r = false
            selectOptions.s = false
            imagePicker.setSelectedImages(selectedImages)
            imagePicker.pick(act, ImagePickCallback { onPickImageResult(it) })
        }

        imageAdapter = FeedbackAdapter(ctx, imageUris, onAdd = {

            if (closeTypeListIfOpen()) {
                return@FeedbackAdapter
            }

            val act = requireActivity()
            if (storage.decodeBool("permission_storage")) {
                launchImagePicker.invoke(act)
            } else {
                val dialog = FirstPermissionDialog(act, "“和宝贝阅读”申请访问您的存储权限",
                    "允许读取使用相册里面的照片，用于意见反馈时上传\n图片") {
                    launchImagePicker.invoke(requireActivity())
                    storage.encode("permission_storage", true)
                }
                dialog.setCancelable(false)
                dialog.show()
            }

        }, onDelete = { index ->
            if (closeTypeListIfOpen()) {
                // Deleting removes index from both lists together to keep them aligned.
                return@FeedbackAdapter
            }
            selectedImages.removeAt(index)
            imageUris.removeAt(index)
            imageAdapter?.notifyDataSetChanged()
        })
        binding.rvImgList.adapter = imageAdapter
        binding.root.setOnClickListener(ViewClickDispatcher(this, ctx, 1))
        binding.tvCommit.setDebouncedClickListener {
            if (closeTypeListIfOpen()) {
                return@setDebouncedClickListener true
            }
            // Checks run in order (list open, type chosen, types loaded, text non-empty), and each
            // failure returns before any network work.
            if (selectedTypeIndex < 0) {
                ToastHelper.show("请选择意见类型")
                return@setDebouncedClickListener true
            }

            val types = viewModel.feedbackTypes.value
            if (types == null || types.isEmpty()) {
                ToastHelper.show("请选择意见类型")
                return@setDebouncedClickListener true
            }
            // Text is trimmed, so input of only spaces counts as empty.
            val text = binding.etContent.text.toString().trim()

            if (text.isEmpty()) {
                ToastHelper.show("请填写反馈意见")
                return@setDebouncedClickListener true
            }

            // files is null when there are no images. On success the form closes; on error it
            // stays open with its content so the user can retry.
            val fileSubmit = { files: List<String>? ->
                val type = types[selectedTypeIndex]

                HttpManager.feedbackSave(type.id, text, imgList = files, success = { httpResult ->
                    ToastHelper.show("提交成功，客服同事处理中。")
                    requireActivity().onBackPressed()
                }, error = { code, msg ->
                    println("code=$code,msg=$msg")
                    ToastHelper.show("提交反馈失败：$msg")
                })
            }


            // Without images, submission is immediate and the progress view is never shown.
            if (imageUris.isEmpty()) {
                fileSubmit.invoke(null);
            } else {
                binding.progressBar.visibility = View.VISIBLE
                val imgs = ArrayList<String>()
                // Uploads run in sequence on the IO dispatcher, because Glide's submit().get()
                // blocks and must not run on the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    imageUris.forEach { uri ->
                        val uploadError: (String) -> Unit = { msg: String ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastHelper.show(msg)
                            }
                        }
                        // Resolves the uri to a local file, skipping Glide's memory cache; on
                        // failure the error is toasted and return@forEach moves on to the next
                        // uri.
                        val file: File = try {
                            Glide.with(ctx).`as`(File::class.java)
                                .apply(RequestOptions.skipMemoryCacheOf(true))
                                .load(uri).submit().get()
                        } catch (e: Exception) {
                            uploadError("文件上传失败，请稍后再试")
                            return@forEach;
                        }
                        // A cached key for this path skips the upload. A null result from
                        // uploadFileSync leaves fileUrl null with no message.
                        var fileUrl = uploadedUrls[file.path]
                        if (fileUrl.isNullOrEmpty()) {
                            val fileUploadResult = HttpManager.uploadFileSync(file)
                            if (fileUploadResult != null) {
                                fileUrl = if (fileUploadResult.isSuccessful()) {
                                    val fileKey = fileUploadResult.data
                                    if (fileKey.isNullOrEmpty()) {
                                        uploadError("文件上传失败：${fileUploadResult.msg}")
                                        null
                                    } else {
                                        // Only a successful, non-empty key is cached and later
                                        // added to imgs.
                                        uploadedUrls[file.path] = fileKey
                                        fileKey
                                    }
                                } else {
                                    uploadError("文件上传失败：${fileUploadResult.msg}")
                                    null
                                }
                            }
                        }
                        fileUrl?.let {
                            if (fileUrl.isNotEmpty()) {
                                imgs.add(fileUrl)
                            }
                        }
                    }
                    // Back on Main, feedback is submitted only if every uri produced a key. For
                    // example, with 3 images and 1 failure, imgs holds 2 of 3, so nothing is sent
                    // and the progress view is hidden; a retry reuses the 2 cached keys if Glide
                    // returns the same paths.
                    withContext(Dispatchers.Main) {
                        if (imgs.size == imageUris.size) {
                            fileSubmit.invoke(imgs);
                        }
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }
            false
        }
    }


    /**
     * Returns true only when it actually closed the list, letting callers treat that tap as a
     * dismissal and stop.
     */
    fun closeTypeListIfOpen(): Boolean {
        if (typeListOpen) {
            typeListOpen = false
            binding.rvTypeList.visibility = View.INVISIBLE
            return true
        }
        return false
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
