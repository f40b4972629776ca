/*
 * Shows the one-key login screen, built on the activity-scoped LoginViewModel. onCreateView
 * inflates the data-bound layout and keeps thirdText showing a masked value from LoginManager.
 * Taps on firstText open code login, and taps on secondText run oneKeyLogin. On success the host
 * LoginActivity continues with the returned access token.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.TitleContentBaseBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.model.LoginViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.LoginActivity
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import java.util.Objects

class OneKeyLoginFragment : Fragment() {

    lateinit var binding: TitleContentBaseBinding

    private val viewModel by activityViewModels<LoginViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_one_key,container,false)

        // get login state
        Objects.requireNonNull(viewModel)
        // The live data holds the operator SDK's phone number, shown masked, e.g. "123 **** 8901".
        LoginManager.accessTokenLiveData.observe(viewLifecycleOwner) {
            // Null or empty values leave the text unchanged. Values up to 7 characters show
            // "****", and longer ones keep indexes 0 to 2 plus everything from 7, so "abcdefghijk"
            // becomes "abc **** hijk".
            if (!it.isNullOrEmpty()) {
                binding.thirdText.text = if (it.length > 7) "${it.substring(0, 3)} **** ${it.substring(7)}" else "****"
            }
        }


        binding.firstText.setDebouncedClickListener {
            // 切换到普通登录
            NavHostFragment.findNavController(this).navigate(R.id.nav_code_login, null, null)
        }

        binding.firstText.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        binding.secondText.setDebouncedClickListener {
            // When isNotLoading() is true, only the agreement toast shows and oneKeyLogin is
            // skipped.
            if (viewModel.isNotLoading()) {
                Toast.makeText(context, "请勾选用户协议", Toast.LENGTH_SHORT).show()
                return@setDebouncedClickListener true
            }

            // The cast throws if the host activity is not a LoginActivity. On failure, only a
            // generic toast is shown.
            viewModel.oneKeyLogin(onSuccess = {
                (requireActivity() as LoginActivity).proceedAfterLogin(it.accessToken)
            }, onFail = { code, msg ->
                ToastHelper.show("登录失败")
            })
            return@setDebouncedClickListener false
        }

        return binding.root
    }
}
