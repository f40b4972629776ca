/*
 * Shows a screen whose back button closes the page and whose other views are filled from MMKV with
 * a customer service phone line and a Glide-loaded icon. onCreateView inflates the layout and
 * binds five required child views into an ItemCardBinding, or throws if any of them is absent.
 * onViewCreated then reads the stored strings and fills the bound views, so it relies on binding
 * having been set first.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding.ItemCardBinding
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV

class AboutMeFragment : Fragment() {

    private var binding: ItemCardBinding? = null
    /**
     * This is taken when the fragment is constructed, so MMKV must already be initialised by then;
     * the same default instance supplies every value read in onViewCreated.
     */
    private val mmkv = MMKV.defaultMMKV()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_about_me, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name
        var missingId = R.id.iv_back
        val ivBack = ViewFinder.findChildViewById(root, R.id.iv_back) as AppCompatImageView?
        if (ivBack != null) {
            missingId = R.id.iv_center
            val ivCenter = ViewFinder.findChildViewById(root, R.id.iv_center) as AppCompatImageView?
            if (ivCenter != null) {
                missingId = R.id.iv_logo
                val ivLogo = ViewFinder.findChildViewById(root, R.id.iv_logo) as AppCompatImageView?
                if (ivLogo != null) {
                    missingId = R.id.tv_net
                    val tvNet = ViewFinder.findChildViewById(root, R.id.tv_net) as FontTextView?
                    if (tvNet != null) {
                        missingId = R.id.tv_phone
                        val tvPhone = ViewFinder.findChildViewById(root, R.id.tv_phone) as FontTextView?
                        if (tvPhone != null) {
                            // This point is reached only when all five lookups succeeded, so every
                            // argument is non-null. The root cast assumes the layout's top element
                            // is a ConstraintLayout.
                            binding = ItemCardBinding(
                                root as ConstraintLayout,
                                ivBack,
                                ivCenter,
                                ivLogo,
                                tvNet,
                                tvPhone,
                            )
                            return root
                        }
                    }
                }
            }
        }
        // missingId still holds the ID of the lookup that failed, so the message names that view.
        // For example, if the third lookup returns null, it gives the resource name of
        // R.id.iv_logo.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! holds because onCreateView either assigned binding or threw before this runs.
        binding!!.apply {
            ivFirst.setDebouncedClickListener {
                requireActivity().onBackPressed()
            }
            //网站
            val web = mmkv.decodeString("about_website")
            //图标
            val icon = mmkv.decodeString("about_icon")
            //电话
            val phoneText = "客服电话：${mmkv.decodeString("about_phone")}"
            // decodeString gives null for an absent key, and string interpolation prints that as
            // "null". A stored value of 12345 yields 客服电话：12345.
            binding!!.tvTitle.text = phoneText
            Glide.with(requireContext())
                .load(icon)
                .into(ivSecond)
        }
    }

}
