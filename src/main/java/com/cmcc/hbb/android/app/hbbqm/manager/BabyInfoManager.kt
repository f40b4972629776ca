/*
 * Keeps the shared child-profile state (list, selected child, study info) as LiveData for
 * observers. queryBabyList fetches the list, picks the selected child by the code stored in MMKV
 * and passes it to selectBaby. saveBaby encrypts name and birthday before upload, then reloads
 * study info and the list. deleteBaby updates the cached list locally.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.StudyInfo
import com.cmcc.hbb.android.app.hbbqm.http.ApiFactory
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.util.encrypt
import com.tencent.mmkv.MMKV
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object BabyInfoManager {

    val studyInfoLiveData: MutableLiveData<StudyInfo> = MutableLiveData()

    val babyInfoLiveData: MutableLiveData<BabyInfo> = MutableLiveData()

    val babyListLiveData: MutableLiveData<List<BabyInfo>> = MutableLiveData()


    /**
     * Holds the code of the selected child under baby_code_value, so the choice survives restarts.
     */
    private val mmkv = MMKV.defaultMMKV()


    /**
     * 查询宝贝列表
     */
    fun queryBabyList(
        onSuccess: ((List<BabyInfo>?) -> Unit)?,
        onError: ((code: String?, msg: String?) -> Unit)?,
    ) {
        // onSuccess is called for null or empty results too; in that case the selection, the
        // stored code and babyListLiveData stay unchanged.
        HttpManager.queryBabyInfo(
            success = {
                if (!it.isNullOrEmpty()) {
                    var babyInfo: BabyInfo = it[0]
                    var isFound = false
                    // Example: stored code 7 with list codes [3, 7] selects 7; a stored 9, or no
                    // stored value, selects 3 and overwrites the stored code with 3.
                    mmkv.decodeLong("baby_code_value", -1L).apply {
                        if (this != -1L) {
                            for (info: BabyInfo in it) {
                                if (this == info.code) {
                                    babyInfo = info
                                    isFound = true
                                    break
                                }
                            }
                        }
                        if (isFound.not()) {
                            mmkv.encode("baby_code_value", babyInfo.code ?: -1L)
                        }
                    }
                    selectBaby(babyInfo)
                    babyListLiveData.value = it
                }
                onSuccess?.invoke(it)
            },
            error = { code, msg ->
                println("查询宝贝信息失败：code=$code -- msg=$msg")
                onError?.invoke(code, msg)
            }
        )
    }


    fun refreshStudyInfo() {
        HttpManager.queryStudyInfo(
            success = {
                studyInfoLiveData.postValue(it)
            }
        )
    }


    fun selectBaby(babyInfo: BabyInfo) {
        // This method leaves baby_code_value unchanged; a null code sets tokenTime to -1.
        ApiFactory.tokenTime = babyInfo.code ?: -1L
        babyInfoLiveData.value = babyInfo
    }

    fun saveBaby(infoList: List<BabyInfo>, onSuccess: () -> Unit) {
        // Encrypts each item in place, so the caller's BabyInfo objects hold the encrypted name
        // and birthday afterwards, whether or not the upload succeeds.
        infoList.forEach {
            // 解密出加密用的密钥
            val nameSpec = SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES")
            val nameCipher = Cipher.getInstance("AES")
            nameCipher.init(Cipher.DECRYPT_MODE, nameSpec)
            val nameKey = String(nameCipher.doFinal(Base64.decode("FidCDhxXvV5/G1TF6MtSgQ==", Base64.DEFAULT)), Charsets.UTF_8)
            it.babyName = it.babyName.encrypt(nameKey)!!
            // birthday must be non-null and encrypt must return non-null, otherwise the !! throws,
            // items already processed stay encrypted and no upload happens.
            val birthday = it.birthday!!
            val birthdaySpec = SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES")
            val birthdayCipher = Cipher.getInstance("AES")
            birthdayCipher.init(Cipher.DECRYPT_MODE, birthdaySpec)
            val birthdayKey = String(birthdayCipher.doFinal(Base64.decode("FidCDhxXvV5/G1TF6MtSgQ==", Base64.DEFAULT)), Charsets.UTF_8)
            it.birthday = birthday.encrypt(birthdayKey)!!
        }
        // On success the caller is notified first, then the list reload re-runs the selection
        // logic; on failure only a toast is shown and onSuccess is not called.
        HttpManager.saveBabyInfo(
            infoList = infoList,
            success = {
                onSuccess.invoke()
                refreshStudyInfo()
                //重新获取宝贝列表
                queryBabyList(
                    onSuccess = null, onError = null
                )
            },
            error = { code, msg ->
                println("保存失败：code=$code,msg=$msg")
                ToastHelper.show("保存失败：$msg")
            }
        )
    }


    /**
     * 删除宝贝
     */
    fun deleteBaby(babyCode: Long) {
        // The currently selected child is rejected before any request is sent.
        if (babyInfoLiveData.value?.code == babyCode) {
            ToastHelper.show("当前宝贝不可删除")
            return
        }
        HttpManager.deleteBabyInfo(
            babyCode,
            success = {
                //重新获取宝贝列表， 不需要调接口， 直接本地处理一下即可
                babyListLiveData.value?.let{
                    // Filters the cached list instead of reloading; if no list was ever loaded,
                    // nothing is posted.
                    val list = mutableListOf<BabyInfo>()
                    for (baby in it) {
                        if (baby.code != babyCode) {
                            list.add(baby)
                        }
                    }
                    babyListLiveData.postValue(list)
                }
            },
            error = { code, msg ->
                println("删除宝贝失败--> code=$code,msg=$msg")
                ToastHelper.show("删除失败：$msg")
            }
        )
    }

}
