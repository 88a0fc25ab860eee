/*
 * Converts strings, and the strings nested inside fastjson objects and arrays, between UTF-8 text
 * and DES ciphertext through BasicDES, using one static key shared by every call. Encode turns
 * text into UTF-8 bytes, encrypts them and holds the ciphertext as an ISO-8859-1 string, where
 * each char stands for one byte. Decode reverses those steps. The object and array methods walk
 * the structure in place, sending each string to the string method and recursing into nested
 * containers. setKey changes the key for all later calls on both sides.
 */
package cn.selbelia.wedointerfacelayer.tools.encode.des;

import cn.selbelia.wedointerfacelayer.http.bean.MyTag;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class DESEncode {

    /**
     * Read by both Encode and Decode on every call, and replaced only through setKey.
     */
    private static String key = "DES_KEY_PLACEHOLDER";

    /**
     * Accepts a key only when its length is a multiple of 8. A 16-char key is stored, while a
     * 10-char key is only logged and the previous key stays in use. A null key throws
     * NullPointerException from length().
     */
    public static void setKey(String key) {
        if (key.length() % 8 == 0)
            DESEncode.key = key;
        else
            MyTag.logError("长度不对");
    }

    /**
     * DES解密（解码）
     *
     * @see <b>WARNING</b> 此处限定了加密字符串的编码为 ISO-8859-1
     */
    public static class Decode {

        /**
         * DES解密（解码）JSONArray
         */
        public static JSONArray decodeData(JSONArray data) {
            // Wrapping each element under "v" lets a plain string element reach the string
            // decoder, not only nested containers. The same array instance is modified and
            // returned.
            for (int i = 0; i < data.size(); i++)
                data.set(i, decodeData(new JSONObject().fluentPut("v", data.get(i))).get("v"));// 元素按字段值的规则处理
            return data;
        }

        /**
         * DES解密（解码）JSONObject
         */
        public static JSONObject decodeData(JSONObject data) {
            // Values are changed only through setValue, which entrySet iteration allows. An
            // exception from the string decoder stops the walk, and entries handled before it are
            // already decoded.
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (entry.getValue() == null)
                    continue;
                // Dispatch is by simple class name, so numbers, booleans and any other type fall
                // through the switch unchanged.
                String classname = entry.getValue().getClass().getSimpleName();
                switch (classname) {
                    //处理String
                    case "String":
                        entry.setValue(decodeData(entry.getValue().toString()));
                        break;
                    //处理JSONArray
                    case "JSONArray":
                        // The nested array is re-parsed from its JSON text, so a new array holding
                        // the decoded elements replaces the old one in the entry.
                        JSONArray array = JSON.parseArray(entry.getValue().toString());
                        for (int i = 0; i < array.size(); i++)
                            array.set(i, decodeData(new JSONObject().fluentPut("v", array.get(i))).get("v"));
                        entry.setValue(array);
                        break;
                    //处理JSONObject
                    case "JSONObject":
                        // This also goes through a JSON text round trip, so the entry ends up
                        // holding a new decoded JSONObject.
                        entry.setValue(decodeData(JSON.parseObject(entry.getValue().toString())));
                        break;
                }
            }
            return data;
        }

        /**
         * DES解密（解码）String
         */
        public static String decodeData(String data) {
            try {
                // ISO-8859-1 maps each byte 0-255 to exactly one char and back, so the ciphertext
                // survives being held in a String. The decrypted bytes are then read as UTF-8.
                data = new String(BasicDES.decode(data.getBytes("ISO-8859-1"), DESEncode.key), "UTF-8");
            } catch (Exception e) {
                // 密文损坏或密钥不对：不把密文当明文返回
                throw new IllegalArgumentException(e);
            }
            return data;
        }
    }

    public static class Encode {

        /**
         * DES加密（编码）JSONArray
         */
        public static JSONArray encodeData(JSONArray data) {
            for (int i = 0; i < data.size(); i++)
                data.set(i, encodeData(new JSONObject().fluentPut("v", data.get(i))).get("v"));// 元素按字段值的规则处理
            return data;
        }

        /**
         * DES加密（编码）JSONObject
         */
        public static JSONObject encodeData(JSONObject data) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (entry.getValue() == null)
                    continue;
                String classname = entry.getValue().getClass().getSimpleName();
                switch (classname) {
                    //处理String
                    case "String":
                        entry.setValue(encodeData(entry.getValue().toString()));
                        break;
                    //处理JSONArray
                    case "JSONArray":
                        JSONArray array = JSON.parseArray(entry.getValue().toString());
                        for (int i = 0; i < array.size(); i++)
                            array.set(i, encodeData(new JSONObject().fluentPut("v", array.get(i))).get("v"));
                        entry.setValue(array);
                        break;
                    //处理JSONObject
                    case "JSONObject":
                        entry.setValue(encodeData(JSON.parseObject(entry.getValue().toString())));
                        break;
                }
            }
            return data;
        }

        /**
         * DES加密（编码）String
         */
        public static String encodeData(String data) {
            try {
                // Uses the decoder's charsets in reverse: UTF-8 for the plaintext, and ISO-8859-1
                // to carry the ciphertext bytes as chars.
                data = new String(BasicDES.encode(data.getBytes("UTF-8"), DESEncode.key), "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return data;
        }
    }
}
