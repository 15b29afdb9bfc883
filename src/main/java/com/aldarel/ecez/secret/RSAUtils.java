/*
 * Parses a Base64 X.509 public key into an RSA key and encrypts a byte array with it in one call.
 * Nothing is cached, so each call parses the key again.
 */
package com.aldarel.ecez.secret;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密（余额支付密码用公钥加密后提交）
 */
public class RSAUtils {
    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * 公钥加密
     *
     * @param data      明文
     * @param publicKey 公钥（X.509，Base64）
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        // Bad Base64 or a non-RSA key throws here, and the exception passes to the caller through
        // the declared throws.
        PublicKey key = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With PKCS#1 padding the input can be at most the key size in bytes minus 11. Longer data
        // makes doFinal throw.
        return cipher.doFinal(data);
    }
}
