/*
 * Encrypts and decrypts byte arrays with DES in ECB mode and PKCS5 padding. Both directions share
 * run(), which builds the key from key.getBytes() and wraps any crypto failure as
 * IllegalArgumentException.
 */
package cn.selbelia.wedointerfacelayer.tools.encode.des;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密，密钥取 key 字串的前 8 个字节
 */
public class BasicDES {

    public static byte[] encode(byte[] data, String key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decode(byte[] data, String key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // getBytes uses the platform's default charset. DESKeySpec takes the first 8 bytes and
            // rejects shorter keys, which ends up as IllegalArgumentException.
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
