/*
 * Wraps RSA key material held as strings in key objects, and runs single-call RSA encryption and
 * decryption with them through javax.crypto.Cipher. The key factories return anonymous key classes
 * that only capture their arguments, and every getter converts its value on each call. So invalid
 * Base64 or a non-numeric modulus shows up when a caller reads the key, not when the key is made.
 * encrypt and decrypt each create a new Cipher per call, so no cipher state is shared between
 * calls.
 */
package cn.selbelia.wedointerfacelayer.tools.encode.rsa;

import com.alibaba.fastjson.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class BasicRSAEncode {
    /**
     * 获取公钥
     */
    public static RSAPublicKey getPublicKey(final String algorithm, final String encode, final String format, final String modulus, final String publicExponent) {
        // Each getter recomputes its value. getEncoded decodes the Base64 again, and getModulus
        // and getPublicExponent parse new BigIntegers; for example, "65537" gives BigInteger
        // 65537.
        return new RSAPublicKey() {
            private static final long serialVersionUID = 1510372696395049101L;

            @Override
            public String getAlgorithm() {
                return algorithm;
            }

            @Override
            public byte[] getEncoded() {
                return Base64.decodeFast(encode);
            }

            @Override
            public String getFormat() {
                return format;
            }

            @Override
            public BigInteger getModulus() {
                return new BigInteger(modulus);
            }

            @Override
            public BigInteger getPublicExponent() {
                return new BigInteger(publicExponent);
            }
        };
    }

    /**
     * 获取私钥
     */
    public static RSAPrivateKey getPrivateKey(final String algorithm, final String encode, final String format, final String modulus, final String privateExponent) {
        // Follows the same pattern as the public key, and both anonymous classes carry the same
        // serialVersionUID.
        return new RSAPrivateKey() {
            private static final long serialVersionUID = 1510372696395049101L;

            @Override
            public String getAlgorithm() {
                return algorithm;
            }

            @Override
            public byte[] getEncoded() {
                return Base64.decodeFast(encode);
            }

            @Override
            public String getFormat() {
                return format;
            }

            @Override
            public BigInteger getModulus() {
                return new BigInteger(modulus);
            }

            @Override
            public BigInteger getPrivateExponent() {
                return new BigInteger(privateExponent);
            }
        };
    }

    /**
     * 解密
     */
    protected static byte[] decrypt(RSAPrivateKey privateKey, byte[] srcBytes) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        byte[] bytes = null;
        // A null key skips the cipher and returns null instead of throwing.
        if (privateKey != null) {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // A single doFinal handles the whole input, so srcBytes must fit one RSA block for
            // this key. A larger input throws IllegalBlockSizeException.
            bytes = cipher.doFinal(srcBytes);
        }
        return bytes;
    }

    /**
     * 加密
     */
    protected static byte[] encrypt(RSAPublicKey publicKey, byte[] srcBytes) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        byte[] bytes = null;
        // As in decrypt, a null key returns null without touching a Cipher.
        if (publicKey != null) {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            bytes = cipher.doFinal(srcBytes);
        }
        return bytes;
    }
}
