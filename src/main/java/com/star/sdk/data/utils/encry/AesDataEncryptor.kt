/*
 * Encrypts and signs upload payloads with two keys. Both keys are derived from MConstant.APP_KEY
 * on every call, so the app key must be set before either function runs. cfbEncrypt reports only
 * through its callback and only when encryption succeeds. hashHmac returns the tag directly as a
 * string.
 */
package com.star.sdk.data.utils.encry

import android.util.Base64
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 上报数据加密与签名，密钥由 app key 派生：
 * AES 密钥 = SHA-256("aes:" + APP_KEY)，AES/CFB/NoPadding，每次随机 16 字节 IV；
 * 密文和 IV 都是 Base64（不换行）；
 * 签名 = HmacSHA256(密钥 SHA-256("hmac:" + APP_KEY), 密文文本的 UTF-8)，小写十六进制。
 */
object AesDataEncryptor {
    private const val TRANSFORMATION = "AES/CFB/NoPadding"

    /**
     * The purpose prefix keeps the two keys apart; SHA-256 gives 32 bytes, which makes a 256-bit
     * AES key.
     */
    private fun deriveKey(purpose: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest((purpose + MConstant.APP_KEY).toByteArray(Charsets.UTF_8))

    /**
     * 加密成功才回调（密文, IV）
     */
    fun cfbEncrypt(rqString: String, callback: (encryptResult: String, ivBytesStr: String) -> Unit) {
        val encryptResult: String
        val ivBytesStr: String
        try {
            // A fresh IV on each call, so the same text encrypts differently each time; the IV
            // must travel with the ciphertext.
            val iv = ByteArray(16)
            SecureRandom().nextBytes(iv)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(deriveKey("aes:"), "AES"), IvParameterSpec(iv))
            encryptResult = Base64.encodeToString(cipher.doFinal(rqString.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
            ivBytesStr = Base64.encodeToString(iv, Base64.NO_WRAP)
        } catch (e: Exception) {
            WCommonUtil.wLogE("数据加密异常：$e")
            // On any failure the error is logged and the callback is never called, so the caller
            // receives nothing.
            return
        }
        // Called outside the try, so an exception thrown by the callback is not logged as an
        // encryption error.
        callback(encryptResult, ivBytesStr)
    }

    fun hashHmac(content: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(deriveKey("hmac:"), "HmacSHA256"))
        // "%02x" turns each Byte into two hex digits, with −1 becoming ff, so the 32-byte tag
        // becomes 64 characters.
        return mac.doFinal(content.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}
