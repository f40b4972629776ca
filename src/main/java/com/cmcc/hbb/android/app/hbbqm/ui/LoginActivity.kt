/*
 * Runs the login screen: it shows an agreement checkbox whose text holds three tappable policy
 * links, tries an automatic login from a stored refresh token, and starts the operator one-key
 * sign-in on every resume. MMKV is the shared store for the tokens, the per-day token cache and
 * two of the policy links. LoginViewModel.loading holds the checkbox state and drives the icon's
 * selected look. After a token is obtained, proceedAfterLogin sends the user to baby creation or
 * the home screen, depending on the baby list. The result launcher must be registered in onCreate
 * before super.onCreate and is unregistered in onDestroy.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.findNavController
import app.ui.binding.AgreeBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.http.ApiFactory
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.manager.ConfigManager
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.manager.TokenLogger
import com.cmcc.hbb.android.app.hbbqm.model.LoginViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.cmic.sso.sdk.auth.AuthnHelper
import com.tencent.mmkv.MMKV
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {
    
    /**
     * Resolved on first getLoginViewModel() call and scoped to this activity's viewModelStore, so
     * every call returns the same instance until the activity is destroyed.
     */
    val viewModelLazy = ViewModelLazy(LoginViewModel::class, { this.viewModelStore }) {
        defaultViewModelProviderFactory
    }
    fun getLoginViewModel() = viewModelLazy.value

    lateinit var binding: AgreeBinding
    val mmkv = MMKV.defaultMMKV()
    lateinit var launcher: ActivityResultLauncher<Intent>

    companion object {
        const val flag = 0
    }
    
    fun openWebPage(activity: LoginActivity, url: String) {
        // Stored links read as null become "" at the call sites, so a missing link makes the tap
        // do nothing instead of opening an empty page.
        if (url.isEmpty()) return
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("web_url", url)
        activity.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate because launchers must be registered before the
        // activity starts. Any return from the launched screen finishes this activity; a baby
        // saved there ("进入") enters the home screen first.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        // Runs after the launcher is registered; the window flags below need the content view in
        // place.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_login, null, false)
        setContentView(binding.root)
        // 允许内容伸展到状态栏
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        if (!android.support.v4.media.b_2.u("login.phone", "13900000000", false, 2, null)) {
            // 禁止截屏和录屏
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        binding.agreeIcon.setDebouncedClickListener {
            // The value is posted, not set, so the icon updates on a later main-thread pass
            // through uiChangeDispatcher rather than inside this click.
            getLoginViewModel().loading.postValue(getLoginViewModel().isNotLoading())
        }
        // Tapping the text toggles the same state as the icon, but without the debounce.
        binding.agreeText.setOnClickListener(::accept)
        getLoginViewModel().loading.observe(this@LoginActivity, ::uiChangeDispatcher)
        LoginManager.accessTokenLiveData.observe(this@LoginActivity, ::liveDataDispatcher)
        
        // If building the spans fails, the error is only printed and the text view keeps its
        // layout text.
        try {
            val str =  "我已阅读并同意《用户协议》、《隐私政策》、《儿童隐私政策》"
            val ss = SpannableStringBuilder(str)
            
            // 协议
            val idxOfLeftFirst = str.indexOf("《", 0)
            // Adding 1 makes the exclusive end include the closing bracket. In this string the
            // first bracket pair sits at 7 and 12, so the span covers 7 to 13.
            val idxOfRightFirst = str.indexOf("》", 0) + 1

            ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_f27b0f)), idxOfLeftFirst, idxOfRightFirst, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val clickSpan1 = object : ClickableSpan() {
                override fun onClick(view: View) {
                    openWebPage(this@LoginActivity, mmkv.decodeString("url_agreement") ?: "")
                }
                // super is not called, so the paint keeps the ForegroundColorSpan colour instead
                // of the default link colour, and no underline is drawn.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            ss.setSpan(clickSpan1, idxOfLeftFirst, idxOfRightFirst, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 隐私
            val idxOfLeftSecond = str.indexOf("《", idxOfLeftFirst+1)
            // Searching past the first pair finds the second pair at 14 and 19, so the span covers
            // 14 to 20.
            val idxOfRightSecond = str.indexOf("》", idxOfRightFirst+1) + 1

            ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_f27b0f)), idxOfLeftSecond, idxOfRightSecond, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val clickSpan2 = object : ClickableSpan() {
                override fun onClick(view: View) {
                    openWebPage(this@LoginActivity, mmkv.decodeString("url_secret") ?: "")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            ss.setSpan(clickSpan2, idxOfLeftSecond, idxOfRightSecond, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // lastIndexOf picks the final pair at 21 and 28, so the span covers 21 to 29; a fourth
            // bracket pair added later would shift this span.
            val idxOfLeftThird = str.lastIndexOf("《")
            val idxOfRightThird = str.lastIndexOf("》") + 1

            ss.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.color_f27b0f
                    )
                ), idxOfLeftThird, idxOfRightThird, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val clickSpan3 = object : ClickableSpan() {
                override fun onClick(view: View) {
                    openWebPage(
                        this@LoginActivity,
                        "https://agreement.example/res/agreement/agreement2.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            ss.setSpan(
                clickSpan3,
                idxOfLeftThird,
                idxOfRightThird,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.agreeText.text = ss
            val m = LinkMovementMethod.getInstance()
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            binding.agreeText.movementMethod = m
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // 已保存refresh_token时尝试自动登录
        val refreshToken = mmkv.decodeString("refresh_token")
        // Auto-login only runs when a non-empty refresh token was saved by an earlier login;
        // otherwise the user stays on this screen.
        if(!refreshToken.isNullOrEmpty()) {
            // 判断当天是否已经刷新过
            val instance = Calendar.getInstance()
            // Calendar.MONTH is zero-based, hence the +1. Fields are not padded, so the fifth of
            // January in some year gives "year-1-5". That key limits the refresh call to once per
            // calendar day.
            val today = "${instance[Calendar.YEAR]}-${instance[Calendar.MONTH] + 1}-${instance[Calendar.DAY_OF_MONTH]}"
            
            // 检查本地是否存储了当天的Token
            val todayToken = mmkv.decodeString("token_$today")
            // A token cached under today's key skips the network call. After midnight the key
            // changes and a new refresh happens.
            if (todayToken.isNullOrEmpty()) {
                // 如果当天没有Token，则调用刷新接口
                HttpManager.refreshToken(refreshToken, { rsp ->
                    val data = rsp.data
                    // A response with no data leaves the user on the login screen with a toast; no
                    // stored token is changed.
                    if (data == null) {
                        ToastHelper.show("登录失败,请稍后重试")
                    } else {
                        val token = data.accessToken
                        mmkv.encode("access_token", token)
                        // The refresh token is replaced with the new one, and the tokens are saved
                        // before navigation so a later launch can reuse them.
                        mmkv.encode("refresh_token", data.refreshToken)
                        // 将当天的token存储在本地
                        mmkv.encode("token_$today", token)
                        proceedAfterLogin(token)
                    }
                }, { _, msg ->
                    ToastHelper.show("登录失败：$msg")
                })
            } else {
                // 如果本地已缓存当天Token，直接使用
                proceedAfterLogin(todayToken)
            }
        }
        ConfigManager.retryCount = 0
        ConfigManager.initConfig({ imei ->
            ViewFinder.lifecycleScope(this).launch(Dispatchers.IO) {
                androidx.cardview.widget.AppLog.error(this@LoginActivity, imei)
            }
        })
    }

    private fun accept(view: View) {
        getLoginViewModel().loading.postValue(getLoginViewModel().isNotLoading())
    }

    private fun uiChangeDispatcher(checked: Boolean?) {
        // Null or false both show the icon as unselected.
        binding.agreeIcon.isSelected = checked == true
    }

    private fun liveDataDispatcher(token: String?) {
        // The value is the operator SDK's phone number: once known, the one-key page is shown.
        // Null or empty values are ignored.
        if (!token.isNullOrEmpty()) {
            binding.navHostContainer.findNavController().navigate(R.id.nav_one_key)
        }
    }

    /**
     * Installs the token on ApiFactory before the baby query, so requests made after this point
     * can carry it.
     */
    fun proceedAfterLogin(token: String) {
        // 这里是请求成功后的后续操作
        ApiFactory.instance.setToken(token)
        BabyInfoManager.queryBabyList({ dataList ->
            if (dataList.isNullOrEmpty()) {
                // 没有宝贝，跳到创建宝贝页
                launcher.launch(Intent(this@LoginActivity, CreateBabyInfoActivity::class.java))
            } else {
                // 已有宝贝，跳到主页
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                // Finishing removes the login screen from the back stack, so Back from the home
                // screen does not return here.
                finish()
            }
        }, { _, msg ->
            ToastHelper.show("查询宝贝信息失败：$msg")
        })
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Releases the callback registered in onCreate so it cannot outlive this activity.
        launcher.unregister()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so coming back to this screen starts the operator token request
        // again; the TokenLogger receives the result.
        AuthnHelper.getInstance(this).getTokenImp("3", TokenLogger(this), true)
    }
}
