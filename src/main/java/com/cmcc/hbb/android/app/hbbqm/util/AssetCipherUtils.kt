/*
 * Copies asset trees to disk and turns strings into Base64 ciphertext and back. encrypt and
 * decrypt each get a cipher transformation name by AES-decrypting an embedded value, then apply
 * that transformation with the key from createDesKey, so decrypt reverses encrypt only under the
 * same password. The JvmName lets Java call all of these as static methods of AssetCipherUtils.
 */
@file:JvmName("AssetCipherUtils")

package com.cmcc.hbb.android.app.hbbqm.util

import android.content.Context
import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * A non-empty asset listing is treated as a directory and recursed into; otherwise oldPath is
 * opened as a file. Exceptions are only printed, so the caller gets no signal when a copy fails.
 */
fun copyAssets(context: Context, oldPath: String, newPath: String) {
    try {
        //获得Assets一共有几多文件
        val fileNames = context.assets.list(oldPath)
        if (fileNames!!.isNotEmpty()) {
            // 如果是目录
            File(newPath).mkdirs()

            // 文件夹
            for (fileName in fileNames) {
                // 递归
                copyAssets(context, "$oldPath/$fileName", "$newPath/$fileName")
            }
        } else {
            // 如果是文件

            val `is` = context.assets.open(oldPath)
            val fos = FileOutputStream(File(newPath))
            val buffer = ByteArray(1024)
            var byteCount:Int
            // 循环从输入流读取 buffer字节
            // 将Buffer中的数据写到输出流
            // 刷新缓冲区
            while (`is`.read(buffer).also { byteCount = it } != -1) {
                // Write only byteCount bytes, because the last read can be partial: a 2500-byte
                // asset is read as 1024, 1024, then 452.
                fos.write(buffer, 0, byteCount)
            }
            fos.flush()
            `is`.close()
            fos.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@Throws(Exception::class)
fun encrypt(data: String,password:String): String {
    val key = SecretKeySpec("".toByteArray(), "AES")
    val keyCipher = Cipher.getInstance("AES")
    keyCipher.init(Cipher.DECRYPT_MODE, key)
    val algorithmBuffer = keyCipher.doFinal(
        Base64.decode("",
            Base64.DEFAULT)
    )
    val cipher = Cipher.getInstance(String(algorithmBuffer, Charsets.UTF_8))
    cipher.init(Cipher.ENCRYPT_MODE, createDesKey(password))
    val buffer = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
    // NO_WRAP keeps the ciphertext on one line with no line breaks.
    return Base64.encodeToString(buffer, Base64.NO_WRAP)
}

@Throws(Exception::class)
fun decrypt(data: String,password:String): String {
    val key = SecretKeySpec("".toByteArray(), "AES")
    val keyCipher = Cipher.getInstance("AES")
    keyCipher.init(Cipher.DECRYPT_MODE, key)
    val algorithmBuffer = keyCipher.doFinal(
        Base64.decode("",
            Base64.DEFAULT)
    )
    val cipher = Cipher.getInstance(String(algorithmBuffer, Charsets.UTF_8))
    cipher.init(Cipher.DECRYPT_MODE, createDesKey(password))
    // data must be the Base64 text that encrypt returned for the same password.
    val buffer = cipher.doFinal(Base64.decode(data.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
    return String(buffer, Charsets.UTF_8)
}

@Throws(Exception::class)
fun createDesKey(keyString: String): Key {

    val bytes = keyString.toByteArray(Charsets.UTF_8)
    var key: Key? = null
    // DESKeySpec uses only the first 8 UTF-8 bytes and throws if there are fewer, so "abcdefgh1"
    // and "abcdefgh2" give the same key.
    val keySpec = DESKeySpec(bytes)
    val keyFactory = SecretKeyFactory.getInstance("DES")
    key = keyFactory.generateSecret(keySpec)
    return key
}

/**
 * The extension form of encrypt(data, password).
 */
@JvmName("encryptWith")
@Throws(Exception::class)
fun String.encrypt(password: String): String? = encrypt(this, password)
