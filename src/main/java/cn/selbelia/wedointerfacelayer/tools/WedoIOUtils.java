/*
 * Encodes a bitmap as JPEG, then Base64 with NO_WRAP, so the string has no line breaks.
 */
package cn.selbelia.wedointerfacelayer.tools;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class WedoIOUtils {

    /**
     * 图片转为 JPEG 的 Base64 字串，不含换行，可直接放入 JS 字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100. The compressed bytes are kept in memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
