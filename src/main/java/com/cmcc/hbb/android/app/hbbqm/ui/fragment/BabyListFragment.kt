/*
 * Shows the baby list screen and routes its actions. onCreateView inflates the layout, checks that
 * its three required child views exist and wraps them in a ListItemHolder. onViewCreated then
 * reads that holder: it registers BabyInfoManager observers, spaces the first row, installs the
 * adapter with delete and edit callbacks, and wires back navigation and the add-baby button.
 * onViewCreated dereferences the holder with !!, so onCreateView must have run first.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.ListItemHolder
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.CreateBabyInfoActivity
import com.cmcc.hbb.android.app.hbbqm.ui.LiveDataDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.UiChangeDispatcher
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.BabyListAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ConfirmTipDialog
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

/**
 * 宝宝列表
 */
class BabyListFragment : Fragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Null until onCreateView succeeds. The list, icon and extra members are later cast to
     * RecyclerView, AppCompatImageView and FontTextView.
     */
    var binding: ListItemHolder? = null
    private val viewModel: ParentSettingViewModel by activityViewModels()
    /**
     * This is the backing list handed to the adapter.
     */
    val babyList = mutableListOf<BabyInfo>()
    var adapter: BabyListAdapter? = null
    /**
     * At most one confirm dialog is held. Any previous one is dismissed before a new one replaces
     * it.
     */
    private var tipDialog: ConfirmTipDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_baby_list, container, false)
        // Look up each required child view; the id of the first missing one is reported
        var id = R.id.iv_back
        val ivBack = ViewFinder.findChildViewById(view, id) as AppCompatImageView?
        if (ivBack != null) {
            id = R.id.rv_list
            val rvList = ViewFinder.findChildViewById(view, id) as RecyclerView?
            if (rvList != null) {
                id = R.id.tv_add_baby
                val tvAddBaby = ViewFinder.findChildViewById(view, id) as FontTextView?
                if (tvAddBaby != null) {
                    // This assumes the layout root is a ConstraintLayout; any other root throws
                    // ClassCastException here.
                    val root = view as ConstraintLayout
                    binding = ListItemHolder(root, ivBack, rvList, tvAddBaby)
                    return root
                }
            }
        }
        // id still holds the last lookup attempted, which is the one that failed. For example, if
        // the back icon is found but the list is missing, id is R.id.rv_list.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        // babyList is the same list handed to the adapter, so it is refilled in place rather than
        // replaced; the add-baby tip shows only while fewer than three babies exist.
        BabyInfoManager.babyListLiveData.observe(viewLifecycleOwner, UiChangeDispatcher(this, 6))
        BabyInfoManager.babyInfoLiveData.observe(viewLifecycleOwner, LiveDataDispatcher(this, 4))
        (binding!!.list as RecyclerView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            // The pixel size is read once, when the decoration is created.
            private val offset = resources.getDimensionPixelOffset(R.dimen.p60)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only adapter position 0 gets a top inset, giving space above the first row.
                // Other rows keep the zero offsets RecyclerView passes in.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = offset
                }
            }
        })
        ((binding!!.list as RecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (binding!!.list as RecyclerView).adapter = BabyListAdapter(requireActivity(), babyList, { deleteBaby, babyInfoId ->
            tipDialog?.dismiss()
            // Delete callback. The dialog gets deleteBaby for display, and
            // BabyInfoManager.deleteBaby(babyInfoId) runs only from its confirm action.
            tipDialog = ConfirmTipDialog.delete(context, deleteBaby) {
                BabyInfoManager.deleteBaby(babyInfoId)
            }
            tipDialog?.show()
        }, {
            // Edit callback. The tapped BabyInfo is passed under the "baby_info" key to the modify
            // destination.
            val bundle = Bundle()
            bundle.putParcelable("baby_info", it)
            NavHostFragment.findNavController(this@BabyListFragment).navigate(
                R.id.action_baby_list_to_baby_modify,
                bundle,
                null
            )
        }).also {
            // The created adapter is kept in the field as well as set on the RecyclerView.
            adapter = it
        }
        (binding!!.icon as AppCompatImageView).setOnClickListener {
            // The back icon pops this screen off the navigation stack.
            NavHostFragment.findNavController(this).navigateUp()
        }
        (binding!!.extra as FontTextView).setDebouncedClickListener {
            // Opens CreateBabyInfoActivity with "is_add" set to true.
            startActivity(Intent(context, CreateBabyInfoActivity::class.java).apply {
                putExtra("is_add", true)
            })
        }
    }
}
