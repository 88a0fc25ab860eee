/*
 * Encrypts and decrypts byte arrays, strings and fastjson trees with RSA, using a public key held
 * by Encode and a private key held by Decode. Each key is built once when its nested class is
 * first used, and every call shares it. The JSON overloads walk objects and arrays recursively and
 * replace each String value with its encrypted or decrypted form. Strings cross the byte boundary
 * asymmetrically: plaintext is UTF-8, while ciphertext is carried as ISO-8859-1 so each byte maps
 * to exactly one char.
 */
package cn.selbelia.wedointerfacelayer.tools.encode.rsa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class WebRSAEncode {
    /**
     * Mirror of Encode: its overloads undo what Encode's overloads produce, provided the private
     * key here pairs with Encode's public key.
     */
    public static class Decode {
        private static final String ENCODE = "YOUR_RSA_PRIVATE_KEY_PKCS8_BASE64";
        private static final String ALGORITHM = "RSA";
        private static final String Modulus = "103791088875143529226905835943647022805323611172394194335476122612207544911759790564402642513338486622161669311193058830811911505846363691204781001705662660201367818198106421723924941130216893603010045443026641395729934367226700889131085124194259905800981443438198979678949970178709454944992009572605306129771";
        private static final String PRIVATEXPONENT = "YOUR_RSA_PRIVATE_EXPONENT";
        private static final String FORMAT = "PKCS#8";
        /**
         * Built during static initialization of Decode from the constants above, so every
         * decodeData call reuses this one key instance.
         */
        private static RSAPrivateKey privateKey = BasicRSAEncode.getPrivateKey(
                ALGORITHM,
                ENCODE,
                FORMAT,
                Modulus,
                PRIVATEXPONENT
        );


        /**
         * Every other overload ends in this one; checked crypto exceptions are rethrown unchecked,
         * so corrupted or wrongly keyed ciphertext surfaces as IllegalArgumentException.
         */
        public static byte[] decodeData(byte[] data){
            try {
                data = BasicRSAEncode.decrypt(privateKey,data);
            } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
                throw new IllegalArgumentException(e);
            }
            return data;
        }

        /**
         * Each element is wrapped under key "v" in a throwaway object so that the object
         * overload's type switch decides how it is treated; for example ["a", 5] becomes [decoded
         * "a", 5]. The array is changed in place and returned.
         */
        public static JSONArray decodeData(JSONArray data){
            for(int i=0;i<data.size();i++){
                data.set(i,decodeData(new JSONObject().fluentPut("v", data.get(i))).get("v"));// 元素按字段值的规则处理
            }
            return data;
        }

        public static  JSONObject decodeData(JSONObject data){
            for(Map.Entry<String, Object> entry: data.entrySet()){
                if(entry.getValue() == null){
                    continue;
                }
                // Dispatch is by simple class name, so only values of exactly String, JSONArray or
                // JSONObject are rewritten; numbers, booleans and other types stay as they are.
                String classname = entry.getValue().getClass().getSimpleName();
                switch (classname) {
                    case "String": {
                        entry.setValue(decodeData(entry.getValue().toString()));
                        break;
                    }
                    case "JSONArray": {
                        // The array is re-parsed from its text into a fresh copy, whose elements
                        // are rewritten and then stored in place of the original value.
                        JSONArray array = JSON.parseArray(entry.getValue().toString());
                        for (int i = 0; i < array.size(); i++) {
                            array.set(i, decodeData(new JSONObject().fluentPut("v", array.get(i))).get("v"));
                        }
                        entry.setValue(array);
                        break;
                    }
                    case "JSONObject": {
                        // Nested objects are likewise re-parsed and decoded recursively, to any
                        // depth.
                        entry.setValue(decodeData(JSON.parseObject(entry.getValue().toString())));
                        break;
                    }
                }
            }
            return data;
        }

        /**
         * Expects a string whose chars are raw ciphertext bytes, as Encode.encodeData(String)
         * produces; ISO-8859-1 turns each char back into one byte, and the decrypted bytes are
         * read as UTF-8.
         */
        public static String decodeData(String data){
            try {
                data = new String(decodeData(data.getBytes("ISO-8859-1")),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return data;
        }
    }

    /**
     * Public-key side, whose output Decode is meant to reverse.
     */
    public static class Encode {
        private static final String ENCODE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCdqxmqnI63DAn3QmNFFrxxA28iX/ces7pLh/vJekxlcLQs8nzZ8nVoBYfBtjF0Awowk4l4HM2GBbj0H8QiQgVBkWv5ct/CGpgFaxW9N5QD4501gicgZZAoZ2wqrVqRYiVtRjz9cYnDogXrTC8Zja3iFI+Q4cbi6MbV3gDIREGhvwIDAQAB";
        private static final String ALGORITHM = "RSA";
        private static final String Modulus = "110718487912595498126230693708140914921501223709843851418923401264528319042576192258592416756509521086916812381708841274474498837363234068696224880487851041266007300389931749331029755828097237864191756151761047316177188462868050428691677334678002686566658716363493512510004819006402515814601087015830029443519";
        private static final String PULIICEXPONENT = "65537";
        private static final String FORMAT = "X.509";
        /**
         * Created once at class initialization and shared by all encodeData calls.
         */
        private static RSAPublicKey publicKey = BasicRSAEncode.getPublicKey(
                ALGORITHM,
                ENCODE,
                FORMAT,
                Modulus,
                PULIICEXPONENT
        );

        public static byte[] encodeData(byte[] data){
            try {
                data = BasicRSAEncode.encrypt(publicKey,data);
            } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
                throw new IllegalArgumentException(e);
            }
            return data;
        }

        public static JSONArray encodeData(JSONArray data){
            for(int i=0;i<data.size();i++){
                data.set(i,encodeData(new JSONObject().fluentPut("v", data.get(i))).get("v"));// 元素按字段值的规则处理
            }
            return data;
        }

        /**
         * Same in-place traversal as Decode's object overload, but encrypting; e.g.
         * {"a":"x","b":{"c":"y"},"n":1} has "x" and "y" encrypted while 1 is kept.
         */
        public static  JSONObject encodeData(JSONObject data){
            for(Map.Entry<String, Object> entry: data.entrySet()){
                if(entry.getValue() == null){
                    continue;
                }
                String classname = entry.getValue().getClass().getSimpleName();
                switch (classname) {
                    case "String": {
                        entry.setValue(encodeData(entry.getValue().toString()));
                        break;
                    }
                    case "JSONArray": {
                        JSONArray array = JSON.parseArray(entry.getValue().toString());
                        for (int i = 0; i < array.size(); i++) {
                            array.set(i, encodeData(new JSONObject().fluentPut("v", array.get(i))).get("v"));
                        }
                        entry.setValue(array);
                        break;
                    }
                    case "JSONObject": {
                        entry.setValue(encodeData(JSON.parseObject(entry.getValue().toString())));
                        break;
                    }
                }
            }
            return data;
        }

        public static String encodeData(String data){
            try {
                // Plaintext is taken as UTF-8 bytes, and the ciphertext is stored one byte per
                // char via ISO-8859-1, which maps all 256 byte values losslessly, so Decode can
                // recover the exact bytes.
                data = new String(encodeData(data.getBytes("UTF-8")),"ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return data;
        }
    }
}
