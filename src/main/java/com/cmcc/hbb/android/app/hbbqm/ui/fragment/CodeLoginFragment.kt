/*
 * Runs a login screen that signs in with a phone number and a verification code, on top of a
 * LoginViewModel shared with the hosting activity. Two text watchers strip spaces from the phone
 * and code fields and post the results into the view model; the phone is flagged invalid unless it
 * has 11 characters. The send button checks that flag, asks the view model to send a code, and
 * starts a 60-second countdown whose observer drives the button label. The login button ranks its
 * checks into a state number and calls doLogin only for state 0. On success the token goes to
 * LoginActivity.proceedAfterLogin, so the fragment must be hosted by LoginActivity.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.model.LoginViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.LoginActivity
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.EditNameBaseBinding

/**
 * As the handlers below use them, secondEdit holds the phone number and firstEdit the code, while
 * firstText is the send-code button and secondText the login button.
 */
class CodeLoginFragment : Fragment() {

    companion object {
        /**
         * The login state that leads to doLogin; states 1 to 3 only move the cursor or do nothing.
         */
        private const val DEFAULT_STATE = 0
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EditNameBaseBinding

    /**
     * The JvmName renames the delegated property's getter so it does not clash on the JVM with the
     * explicit getLoginViewModel() below. activityViewModels() shares one instance with the
     * activity and its other fragments.
     */
    @get:JvmName("loginViewModelLazy")
    private val loginViewModel: LoginViewModel by activityViewModels()
    fun getLoginViewModel() = loginViewModel

    //输入监听器
    private var phoneWatcher: TextWatcher? = null
    /**
     * Kept in fields so that onDestroyView can detach the same instances that were attached.
     */
    private var codeWatcher: TextWatcher? = null



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_code_login,
            container,
            false
        )
        binding.labelText.setDebouncedClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.nav_one_key, null, null)
        }
        // The live data holds the operator SDK's phone number: the one-key link shows only when
        // there is one.
        LoginManager.accessTokenLiveData.observe(viewLifecycleOwner, Observer { token: String? ->
            binding.labelText.visibility = if (token.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        //label文字下划线
        binding.labelText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        //获取验证码按钮点击
        binding.firstText.setDebouncedClickListener {
            // When isNotLoading() is true, only the agreement toast is shown and the lambda
            // returns false, so the keyboard stays open and no code is sent.
            if(getLoginViewModel().isNotLoading()) {
                ToastHelper.show( "请先阅读并同意《用户协议》及《隐私政策》！")
                return@setDebouncedClickListener false
            }
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard before any toast or request; the token of any view in this window
            // would do.
            inputManager.hideSoftInputFromWindow(binding.secondEdit.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
            val viewModel = getLoginViewModel()
            //手机号无效时提示，并把光标移动到手机号输入框
            if (viewModel.codeEnabled.value == true) {
                // codeEnabled is true while the stripped phone number is not 11 characters long,
                // so this branch means the phone is invalid and the cursor goes back to the phone
                // field.
                Toast.makeText(requireContext(), "手机号错误或无效", Toast.LENGTH_SHORT).show()
                placeCursorAtEnd(binding.secondEdit)
                return@setDebouncedClickListener false
            }
            //手机号格式正确，那么就需要禁用倒计时按钮
            binding.firstText.isEnabled = false
            //走发送code请求
            viewModel.sendCode({
                //发送验证码成功后，需要把光标移动到验证码输入框，并且弹出吐司
                placeCursorAtEnd(binding.firstEdit)
                ToastHelper.show("发送验证码成功")
                // Starts the countdown that the countDown observer below turns into the button
                // label, re-enabling the button when it reaches 0.
                getLoginViewModel().doCountDown(60)
            }, { _, _ ->
                //验证码发送失败，需要把按钮取消禁用，并且把光标移动到手机号输入框
                binding.firstText.isEnabled = true
                placeCursorAtEnd(binding.secondEdit)
                ToastHelper.show("发送验证码失败")
            })

        }
        val viewModel = getLoginViewModel()
        // Observed with the view lifecycle, so updates stop once the view is destroyed. For
        // example, 42 shows "42s", while 0 restores the label and enables the button that the send
        // click disabled.
        viewModel.countDown.observe(viewLifecycleOwner, Observer<Int?> {
            if (it!=0){
                binding.firstText.text = it.toString() + "s"
            }else{
                binding.firstText.isEnabled = true
                binding.firstText.text = "获取验证码"
            }
        })
        binding.secondText.setDebouncedClickListener {
            if(getLoginViewModel().isNotLoading()) {
                ToastHelper.show( "请先阅读并同意《用户协议》及《隐私政策》！")
                return@setDebouncedClickListener false
            }
            //登录按钮被点击了
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(binding.secondEdit.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
            val viewModel = getLoginViewModel()
            // The checks run in order and the first one that fails wins: an invalid phone gives 2,
            // an empty code gives 3, isNotLoading() gives 1, and otherwise DEFAULT_STATE 0. Each
            // failing check shows its own toast here.
            val state = when {
                //首先验证手机号输入是否有误
                viewModel.codeEnabled.value == true -> {
                    ToastHelper.show("手机号错误或无效")
                    2
                }
                //接着验证验证码是否有误
                viewModel.password.value == null || viewModel.password.value!!.isEmpty() -> {
                    ToastHelper.show("请输入验证码")
                    3
                }
                //判断用户协议是否被勾选
                viewModel.isNotLoading() -> {
                    ToastHelper.show("请勾选用户协议")
                    1
                }
                else -> {
                    DEFAULT_STATE
                }
            }
            //判断完后，直接走登录环节即可
            when (state) {
                // Only state 0 reaches the login call; its error callback returns focus to the
                // code field and shows the message from the failure unless it is empty.
                0 -> viewModel.doLogin({
                    //登录成功后交给LoginActivity处理
                    (requireActivity() as LoginActivity).proceedAfterLogin(it.accessToken)
                }, { code: String, msg: String ->
                    placeCursorAtEnd(binding.firstEdit)
                    ToastHelper.show(if (msg.isEmpty()) "登录失败" else msg)
                })
                // States 2 and 3 put the cursor back in the field that failed, while state 1
                // leaves only its toast.
                2 ->placeCursorAtEnd(binding.secondEdit)
                3 ->placeCursorAtEnd(binding.firstEdit)
                1 ->{}
            }

        }

        phoneWatcher= object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // For example, "138 0013 8000" becomes "13800138000", which has 11 characters, so
            // codeEnabled is posted as false. postValue delivers on the main thread later, so a
            // click right after typing may still read the older value.
            override fun afterTextChanged(s: Editable?) {
                val viewModel = getLoginViewModel()
                var str = s?.toString() ?: ""
                str = str.replace(" ", "")
                viewModel.codeEnabled.postValue(str.length != 11)
                viewModel.phone.postValue(str)

            }

        }

        binding.secondEdit.addTextChangedListener(phoneWatcher)
        codeWatcher= object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val viewModel = getLoginViewModel()
                var str = s?.toString() ?: ""
                str = str.replace(" ", "")
                // Only spaces are removed; an empty field posts an empty string, which the login
                // check treats as a missing code.
                viewModel.password.postValue(str)
            }

        }
        binding.firstEdit.addTextChangedListener(codeWatcher)
        // Restores the phone number and code kept in the activity-scoped view model when the view
        // is recreated; the watchers are already attached, so this text is posted back through
        // them.
        binding.secondEdit.setText( getLoginViewModel().phone.value)
        binding.firstEdit.setText( getLoginViewModel().password.value)
        return binding.root
    }

    /**
     * Detaches the watchers so later text changes no longer post to the shared view model, then
     * hides the keyboard.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.secondEdit.removeTextChangedListener(phoneWatcher)
        binding.firstEdit.removeTextChangedListener(codeWatcher)
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.secondEdit.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
    }
    /**
     * Focuses the field and puts the caret after its last character; null text counts as length 0.
     */
    private fun placeCursorAtEnd(editText: AppCompatEditText) {
        editText.requestFocus()
        val length = editText.text?.toString()?.length ?: 0
        editText.setSelection(length)
    }

}
