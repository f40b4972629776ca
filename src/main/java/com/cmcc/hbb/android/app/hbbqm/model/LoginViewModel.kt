/*
 * Drives the login screen: it holds the phone, password, code-button and countdown state as
 * LiveData, and runs two login paths plus SMS code sending through HttpManager callbacks. Before
 * the phone and password are sent, they go through encrypt with a key string obtained by
 * AES-decrypting a Base64 constant. Both login paths end in saveTokens, which stores the tokens in
 * MMKV and hands the access token to ApiFactory before onSuccess runs. The countdown runs as a
 * chain of coroutines that each wait one second.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import android.app.Application
import android.util.Base64
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.cmcc.hbb.android.app.hbbqm.bean.LoginResultInfo
import com.cmcc.hbb.android.app.hbbqm.http.ApiFactory
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager
import com.cmcc.hbb.android.app.hbbqm.util.encrypt
import com.tencent.mmkv.MMKV
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(app: Application) : AndroidViewModel(app) {
    //手机号码
    val phone: MutableLiveData<String?> = MutableLiveData()

    val password: MutableLiveData<String?> = MutableLiveData()

    val codeEnabled: MutableLiveData<Boolean?> = MutableLiveData(true)

    // 倒计时
    var countDown: MutableLiveData<Int?> = MutableLiveData(0)

    // 是否正在加载
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 手机令牌登录
     */
    fun oneKeyLogin(
        onSuccess: (LoginResultInfo) -> Unit,
        onFail: (code: String, msg: String) -> Unit
    ) {
        // The refresh token from LoginManager, or an empty string if there is none, is used to
        // query the carrier phone number. That number then feeds oneKeyLogin, and a failure in
        // either request goes straight to onFail.
        HttpManager.queryPhone(
            LoginManager.refreshTokenLiveData.value ?: "",

            success = {
                // 获取运营商手机号
                HttpManager.oneKeyLogin(
                    phone = it.data ?: "",
                    success = {
                        if (it.data == null) {
                            // A response without data counts as a failure with code "-1", so
                            // onSuccess is not called.
                            onFail("-1", "登录失败")
                        } else {
                            it.data?.let {
                                val token = it.accessToken
                                val refreshToken = it.refreshToken
                                // The tokens are saved before onSuccess so the caller already
                                // finds the new access token in ApiFactory; a null token throws
                                // here.
                                saveTokens(token!!, refreshToken!!)
                                onSuccess(it)
                            }
                        }
                    },
                    error = onFail
                )
            },

            error = onFail
        )

    }

    /**
     * Returns true when loading is false or unset; only an explicit true counts as loading.
     */
    fun isNotLoading(): Boolean {
        return loading.value != true
    }

    /**
     * 短信验证码登录
     */
    fun doLogin(onSuccess: (LoginResultInfo) -> Unit, onFail: (code: String, msg: String) -> Unit) {
        // The phone and password must both be set before calling, or these !! calls throw
        // NullPointerException.
        val phoneValue = phone.value!!
        // 解密DES密钥
        val phoneKeySpec = SecretKeySpec("AES_KEY_16_BYTES".toByteArray(), "AES")
        val phoneCipher = Cipher.getInstance("AES")
        phoneCipher.init(Cipher.DECRYPT_MODE, phoneKeySpec)
        // The decrypted bytes are read as UTF-8 text and used as the key string for encrypt; a
        // null result from encrypt throws on the !!.
        val phoneDesKey = String(phoneCipher.doFinal(Base64.decode("FiqVBahJmR7/C0RO0QtJtJ==", Base64.DEFAULT)), Charsets.UTF_8)
        val encryptedPhone = encrypt(phoneValue, phoneDesKey)!!
        val passwordValue = password.value!!
        // 解密DES密钥
        val passwordKeySpec = SecretKeySpec("AES_KEY_16_BYTES".toByteArray(), "AES")
        val passwordCipher = Cipher.getInstance("AES")
        passwordCipher.init(Cipher.DECRYPT_MODE, passwordKeySpec)
        val passwordDesKey = String(passwordCipher.doFinal(Base64.decode("FiqVBahJmR7/C0RO0QtJtJ==", Base64.DEFAULT)), Charsets.UTF_8)
        val encryptedPassword = encrypt(passwordValue, passwordDesKey)!!
        HttpManager.loginWithCode(
            encryptedPhone,
            encryptedPassword,
            success = {
                if (it.data == null) {
                    onFail("-1", "登录失败")
                } else {
                    // The phone number is stored only after a successful response with data, and
                    // oneKeyLogin never records it.
                    MMKV.defaultMMKV().encode("login.phone", phone.value)
                    it.data?.let {
                        val token = it.accessToken
                        val refreshToken = it.refreshToken
                        saveTokens(token!!, refreshToken!!)

                        onSuccess(it)
                    }
                }
            },
            error = onFail
        )
    }

    private fun saveTokens(accessToken: String, refreshToken: String) {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so month index 2 becomes 3. Single digits are not
        // padded, which gives keys shaped like token_YYYY-3-5.
        val date = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("access_token", accessToken)
        mmkv.encode("refresh_token", refreshToken)
        // 按日期记录当天的token
        mmkv.encode("token_$date", accessToken)
        ApiFactory.instance.setToken(accessToken)
    }

    /**
     * Sets countDown to count, waits one second, then calls itself with count-1, so
     * doCountDown(60) emits 60 down to 0 over about 60 seconds. Calling it again while a chain is
     * running starts a second chain that also writes countDown.
     */
    fun doCountDown(count: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The value setter on LiveData requires the main thread, so this write switches from
            // IO to Main.
            withContext(Dispatchers.Main) {
                countDown.value = count
            }
            delay(1000)
            if (count > 0) {
                doCountDown(count - 1)
            }
        }
    }

    fun sendCode(onSuccess: () -> Unit, onFail: (code: String, msg: String) -> Unit) {
        val phoneValue = phone.value!!
        // 解密DES密钥
        val keySpec = SecretKeySpec("AES_KEY_16_BYTES".toByteArray(), "AES")
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        val desKey = String(cipher.doFinal(Base64.decode("FiqVBahJmR7/C0RO0QtJtJ==", Base64.DEFAULT)), Charsets.UTF_8)
        // Only the phone is encrypted for this request; errors are printed to standard output
        // before being passed to onFail.
        HttpManager.sendCode(
            encrypt(phoneValue, desKey)!!,
            success = {
                onSuccess()
            }, error = { code: String, msg: String ->
                print("code=$code and msg=$msg")
                onFail(code, msg)
            })
    }
}
