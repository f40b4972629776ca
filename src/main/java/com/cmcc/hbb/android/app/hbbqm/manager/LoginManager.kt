/*
 * Decides at startup whether the user can go straight to the main screen and reports the answer
 * through the toMain callback. With no stored refresh token it answers false at once. Otherwise it
 * uses a token cached under a per-day key, or if there is none it refreshes tokens over HTTP and
 * stores them. It then sets the token on ApiFactory and answers true only when the baby list query
 * returns a non-empty list, and every failure path answers false.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import androidx.lifecycle.MutableLiveData
import com.cmcc.hbb.android.app.hbbqm.http.ApiFactory
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.tencent.mmkv.MMKV
import java.util.Calendar

object LoginManager {
    val accessTokenLiveData = MutableLiveData<String>()
    val refreshTokenLiveData = MutableLiveData<String>()
    /**
     * Default MMKV store that holds refresh_token, access_token and the per-day token key.
     */
    val kv = MMKV.defaultMMKV()
    fun needLogin(toMain:(Boolean)->Unit) {
        val refreshToken = kv.decodeString("refresh_token")
        // A null or empty refresh token means there was no earlier login, so no network call is
        // made.
        if (refreshToken.isNullOrEmpty()) {
            toMain.invoke(false)
        } else {
            val calendar = Calendar.getInstance()
            // Access token cached for the current day
            val key = "token_${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
            val token = kv.decodeString(key)
            // With no token under today's key, the stored refresh token is used to get new tokens.
            if (token.isNullOrEmpty()) {
                HttpManager.refreshToken(refreshToken, {
                    val data = it.data
                    // A response without data counts as a failure.
                    if (data != null) {
                        val accessToken = data.accessToken
                        MMKV.defaultMMKV().encode("access_token", accessToken)
                        // The new refresh token replaces the stored one, so the next refresh uses
                        // it.
                        MMKV.defaultMMKV().encode("refresh_token", data.refreshToken)
                        // The token is set before queryBabyList is called.
                        ApiFactory.instance.setToken(accessToken)
                        // A null or empty baby list answers false even though a token was
                        // obtained.
                        BabyInfoManager.queryBabyList(onSuccess = {
                            if (it.isNullOrEmpty()) {
                                toMain.invoke(false)
                            } else {
                                toMain.invoke(true)
                            }
                        }, onError = { code, msg ->
                            println("查询宝贝信息失败：code=$code -- msg=$msg")
                            toMain.invoke(false)
                        })
                    } else {
                        toMain.invoke(false)
                    }
                }, { code: String, msg: String ->
                    println("登录失败：${msg},code=$code")
                    // A refresh failure, reported with a string code and message, also answers
                    // false.
                    toMain.invoke(false)
                })
            } else {
                // A token cached for today skips the refresh and goes straight to the baby list
                // query, with the same true/false rule.
                ApiFactory.instance.setToken(token)
                BabyInfoManager.queryBabyList(onSuccess = {
                    if (it.isNullOrEmpty()) {
                        toMain.invoke(false)
                    } else {
                        toMain.invoke(true)
                    }
                }, onError = { code, msg ->
                    println("查询宝贝信息失败：code=$code -- msg=$msg")
                    toMain.invoke(false)
                })
            }
        }

    }
}
