/*
 * Shows one message's detail. onCreate queries it by the "msg_id" argument through HttpManager,
 * puts the result into a LiveData and asks the shared activity view model to re-query messages,
 * while failures are printed and toasted. onCreateView finds each child view by id and builds the
 * binding by hand, so binding is usable only after that call. onViewCreated wires the back icon
 * and observes the LiveData with ChangeObserver. showContent turns the HTML content into styled
 * text, fetching inline images through Glide with a blocking wait, so it must run off the main
 * thread and switches to Main only to set the text.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData

import app.ui.binding.MessageDetailBinding

import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.MessageDetail
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageDetailFragment : Fragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private var _binding: MessageDetailBinding? = null

    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding get() = _binding!!

    private val viewModel: ParentSettingViewModel by activityViewModels()

    /**
     * Kept at fragment level, so a detail fetched before the view exists is held and delivered
     * once an observer is attached.
     */
    private val detail = MutableLiveData<MessageDetail>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = arguments?.get("msg_id") as Int
        // postValue is used because the thread this callback runs on is not fixed here, and
        // postValue can be called from any thread.
        HttpManager.queryMessageDetail(id, success = {
            detail.postValue(it)
            viewModel.queryMessage()
        }, error = { code, msg ->
            println("code=$code,msg=$msg")
            ToastHelper.show(msg)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_message_detail, container, false)
        // Bind every required child view; a missing one is reported by its resource name
        var id = R.id.iv_back
        val ivBack = ViewFinder.findChildViewById(view, R.id.iv_back) as AppCompatImageView?
        if (ivBack != null) {
            id = R.id.tv_content
            val tvContent = ViewFinder.findChildViewById(view, R.id.tv_content) as AppCompatTextView?
            if (tvContent != null) {
                id = R.id.tv_time
                val tvTime = ViewFinder.findChildViewById(view, R.id.tv_time) as AppCompatTextView?
                if (tvTime != null) {
                    id = R.id.tv_title
                    val tvTitle = ViewFinder.findChildViewById(view, R.id.tv_title) as AppCompatTextView?
                    if (tvTitle != null) {
                        id = R.id.v_center
                        val vCenter = ViewFinder.findChildViewById<View>(view, R.id.v_center)
                        if (vCenter != null) {
                            id = R.id.v_line
                            val vLine = ViewFinder.findChildViewById<View>(view, R.id.v_line)
                            if (vLine != null) {
                                // Assumes the layout root is a ConstraintLayout; any other root
                                // fails with a ClassCastException.
                                val root = view as ConstraintLayout
                                _binding = MessageDetailBinding(
                                    root,
                                    ivBack,
                                    tvContent,
                                    tvTime,
                                    tvTitle,
                                    vCenter,
                                    vLine
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        binding.ivBack.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }
        // Observing with viewLifecycleOwner ties the observer to the current view and re-delivers
        // the detail when the view is recreated: title and time, then the content.
        detail.observe(viewLifecycleOwner, ChangeObserver(this, context, 0))
    }

    private fun loadDrawable(context: Context, maxWidth: Int, source: String?): Drawable? {
        // get() blocks until Glide finishes, and Glide rejects that call on the main thread. Any
        // failure, including an interrupted wait, yields null instead of escaping into the Html
        // parser.
        return try {
            val drawable = Glide.with(context)
                .asDrawable()
                .load(source)
                .submit()
                .get()
            if (drawable != null) {
                val w = drawable.minimumWidth
                var ratio = 1F
                // Example: a 1200x800 image with maxWidth 600 gives ratio 0.5 and bounds 600x400,
                // while narrower images keep their own size.
                if (w > maxWidth) {
                    // 图片太宽，做缩放
                    ratio = maxWidth * 1.0F / w
                }
                // Bounds must be set, since the spanned text draws the drawable only within them.
                drawable.setBounds(0, 0, (w * ratio).toInt(), (drawable.minimumHeight * ratio).toInt())
            }
            drawable
        } catch (e: Exception) {
            null
        }
    }

    suspend fun showContent(
        detail: MessageDetail,
        context: Context,
        maxWidth: Int
    ) {
        val spanned = detail.run {
            // Html calls the getter once per img tag, passing that tag's src.
            val getter = Html.ImageGetter { loadDrawable(context, maxWidth, it) }
            // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the overload
            // without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    content,
                    Html.FROM_HTML_MODE_COMPACT,
                    getter,
                    null
                )
            } else {
                Html.fromHtml(content, getter, null)
            }
        }
        // Views may only be touched on the main thread, hence the switch after the parsing and
        // image loading above.
        withContext(Dispatchers.Main) {
            binding.tvContent.text = spanned
        }
    }
}
