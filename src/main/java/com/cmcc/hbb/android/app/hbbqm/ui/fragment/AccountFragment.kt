/*
 * Shows the account screen with back, log-off and log-out actions, and reacts to study info and
 * VIP status changes. onCreateView binds eight required child views into a FragmentAccountBinding,
 * or throws naming the first one that is missing. onViewCreated then wires click listeners and
 * LiveData observers on that binding. The log-off and log-out flows share one ConfirmTipDialog
 * slot, and both end in exitToLogin, which clears stored login keys, opens LoginActivity and
 * finishes the host activity with a result code.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.FragmentAccountBinding
import com.cmcc.hbb.android.app.hbbqm.App
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener2
import com.cmcc.hbb.android.app.hbbqm.ui.ActivityChangeObserver
import com.cmcc.hbb.android.app.hbbqm.ui.LoginActivity
import com.cmcc.hbb.android.app.hbbqm.ui.MultiClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.NavigationClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ConfirmTipDialog
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class AccountFragment : Fragment() {

    var binding: FragmentAccountBinding? = null

    companion object {
        const val NONE = 0
    }

    /**
     * The view model is scoped to the host activity, so this fragment shares the same
     * ParentSettingViewModel instance with that activity and its other fragments. The instance
     * also survives this fragment's view being recreated.
     */
    private val viewModel: ParentSettingViewModel by activityViewModels()

    /**
     * Holds the dialog this fragment opened last. Each click handler dismisses it before creating
     * a new one, so these handlers never leave two confirm dialogs showing.
     */
    private var tipDialog: ConfirmTipDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_account, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name
        var missingId = R.id.iv_baby
        val ivBaby = ViewFinder.findChildViewById(root, R.id.iv_baby) as AppCompatImageView?
        if (ivBaby != null) {
            missingId = R.id.iv_back
            val ivBack = ViewFinder.findChildViewById(root, R.id.iv_back) as AppCompatImageView?
            if (ivBack != null) {
                missingId = R.id.iv_center
                val ivCenter = ViewFinder.findChildViewById(root, R.id.iv_center) as AppCompatImageView?
                if (ivCenter != null) {
                    missingId = R.id.iv_head_vip
                    val ivHeadVip = ViewFinder.findChildViewById(root, R.id.iv_head_vip) as AppCompatImageView?
                    if (ivHeadVip != null) {
                        missingId = R.id.tv_log_off
                        val tvLogOff = ViewFinder.findChildViewById(root, R.id.tv_log_off) as FontTextView?
                        if (tvLogOff != null) {
                            missingId = R.id.tv_log_out
                            val tvLogOut = ViewFinder.findChildViewById(root, R.id.tv_log_out) as FontTextView?
                            if (tvLogOut != null) {
                                missingId = R.id.tv_name
                                val tvName = ViewFinder.findChildViewById(root, R.id.tv_name) as FontTextView?
                                if (tvName != null) {
                                    missingId = R.id.tv_phone
                                    val tvPhone =
                                        ViewFinder.findChildViewById(root, R.id.tv_phone) as AppCompatTextView?
                                    if (tvPhone != null) {
                                        // Every lookup above returned a view, so all eight
                                        // arguments are non-null. The root cast assumes the
                                        // layout's top element is a ConstraintLayout.
                                        binding = FragmentAccountBinding(
                                            root as ConstraintLayout,
                                            ivBaby,
                                            ivBack,
                                            ivCenter,
                                            ivHeadVip,
                                            tvLogOff,
                                            tvLogOut,
                                            tvName,
                                            tvPhone,
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any lookup returned null, and missingId is the ID tried last. For
        // example, if the first five views were found and the sixth was not, it names
        // R.id.tv_log_out.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed together with the view, so a dialog built from this fragment's
        // context does not stay on screen after the view is gone.
        tipDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second one. The same holds for vipStatus below.
        BabyInfoManager.studyInfoLiveData.observe(
            viewLifecycleOwner,
            ActivityChangeObserver(requireContext(), this, 2)
        )
        binding!!.apply {
            ivBack.setDebouncedClickListener {
                requireActivity().onBackPressed()
            }
            // Click handling for the avatar and both text actions is handed to listener objects,
            // each of which receives this fragment and an integer code.
            avatarView.setOnClickListener(
                ActionClickListener2(
                    this@AccountFragment,
                    9
                )
            )
            tvLogOff.setOnClickListener(
                NavigationClickListener(
                    this@AccountFragment,
                    8
                )
            )
            tvLogOut.setOnClickListener(
                MultiClickListener(
                    this@AccountFragment,
                    8
                )
            )

            viewModel.vipStatus.observe(viewLifecycleOwner, ViewModelObserver(this@AccountFragment, 0))
        }
    }

    /**
     * Confirming calls HttpManager.logOff. On success it leaves for the login screen. On failure
     * it logs the code and shows the message, so msg "timeout" shows 注销失败：timeout.
     */
    fun onLogOffClick(view: View) {
        tipDialog?.dismiss()
        tipDialog = ConfirmTipDialog.logOff(requireContext()) {
            HttpManager.logOff({
                exitToLogin()
            }, { code, msg ->
                println("注销失败 --> code=$code,msg=$msg")
                ToastHelper.show("注销失败：$msg")
            })
        }
        tipDialog?.show()
    }

    /**
     * Uses the same dialog handling as log-off, but confirming goes straight to exitToLogin with
     * no network call.
     */
    fun onLogOutClick(view: View) {
        tipDialog?.dismiss()
        tipDialog = ConfirmTipDialog.logOut(requireContext()) {
            exitToLogin()
        }
        tipDialog?.show()
    }

    private fun exitToLogin() {
        // The stored values are removed before LoginActivity is started, so they are already gone
        // when the login screen opens.
        LoginManager.kv.removeValueForKey("selected_level")
        LoginManager.kv.removeValueForKey("refresh_token")
        Intent(App.context, LoginActivity::class.java).apply {
            // The intent is built from App.context but started through this fragment's
            // startActivity, which needs the fragment to still be attached.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
        // The result code is set before finish so that it is delivered to whatever started the
        // host activity for a result.
        requireActivity().setResult(250)
        requireActivity().finish()
    }

}
