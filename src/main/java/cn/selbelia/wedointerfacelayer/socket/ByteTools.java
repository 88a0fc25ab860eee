/*
 * Converts between bytes, 0–255 ints and hex text, and computes a 16-bit checksum over byte
 * values. Byte arrays and lists are first widened to 0–255 ints with & 0xFF. Formatting then goes
 * through intCaseString_16 one hex digit at a time, and parsing goes through charToInt_16. Hex
 * text uses two digits per value separated by single spaces: intToString_16 writes that form and
 * StringToIntList_16 reads it back. Every checksum overload funnels into get_crc16(int[]).
 */
package cn.selbelia.wedointerfacelayer.socket;

import java.util.List;

/**
 * 各种数据格转换工具类
 *
 */
public class ByteTools {

    /**
     * Masking turns signed bytes into 0–255, so (byte)-1 becomes 255 and prints as "FF ". A space
     * follows every value, including the last.
     */
    public static String byteToString_16(byte[] b, boolean isuppercase) {
        int[] data = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            data[i] = b[i] & 0xFF;
        }
        return intToString_16(data, isuppercase);
    }

    /**
     * Gives two digits with no space: 0x0A is value 10, and 10/16=0 with 10%16=10 gives "0A" in
     * uppercase.
     */
    public static String byteToString_16(byte b, boolean isuppercase) {
        int value = b & 0xff;
        return intCaseString_16(value / 16, isuppercase) + intCaseString_16(value % 16, isuppercase);
    }

    /**
     * Returns the value of one hex digit in either case, or -1 for any other character; callers
     * treat -1 as the failure marker.
     */
    public static Integer charToInt_16(char data) {
        Integer result;
        switch (data) {
            case 'a':
            case 'A':
                result = 10;
                break;
            case 'b':
            case 'B':
                result = 11;
                break;
            case 'c':
            case 'C':
                result = 12;
                break;
            case 'd':
            case 'D':
                result = 13;
                break;
            case 'e':
            case 'E':
                result = 14;
                break;
            case 'f':
            case 'F':
                result = 15;
                break;
            case '0':
                result = 0;
                break;
            case '1':
                result = 1;
                break;
            case '2':
                result = 2;
                break;
            case '3':
                result = 3;
                break;
            case '4':
                result = 4;
                break;
            case '5':
                result = 5;
                break;
            case '6':
                result = 6;
                break;
            case '7':
                result = 7;
                break;
            case '8':
                result = 8;
                break;
            case '9':
                result = 9;
                break;
            default:
                result = -1;
        }

        return result;
    }

    /**
     * Widens the bytes to 0–255 before the checksum, because negative byte values would spread
     * ones into the high bits of the register.
     */
    public static int[] get_crc16(byte[] bytedata){
        int[] intdata = new int[bytedata.length];
        for(int i= 0;i<intdata.length;i++){
            intdata[i] = bytedata[i]&0xff;
        }
        return get_crc16(intdata);
    }

    /**
     * 获取CRC校验码
     */
    public static int[] get_crc16_2(List<Integer> f) {
        // Copies the values unchanged, so they must already be in 0–255.
        int[] data  = new int[f.size()];
        for(int i =0 ;i<data.length;i++){
            data[i] = f.get(i);
        }
        return get_crc16(data);
    }

    /**
     * 获取CRC校验码
     * <p>
     *  int[]<br>
     *  拿到的校验码需要先低后高加入到数据的尾部<br>
     *  由于这个校验码也是16进制数，从低到高放入数据中的时候，需要转换一下
     * </p>
     *
     * @param f 16进制数（0-255）向数组
     * @return  返回的是 int[] 16进制向量 (0-255)
     */
    public static int[] get_crc16(int[] f) {
        // The register starts at 0xFFFF. Each value is XORed into its low byte, followed by eight
        // right shifts, and each shift that drops a 1 bit also XORs in 0xA001. With inputs in
        // 0–255 the register never leaves 16 bits.
        int CRC = 0x0000ffff;
        int POLYNOMIAL = 0x0000a001;
        int i, j;
        int[] data = new int[2];

        // Empty input returns {0, 0}, not the bytes of the starting value.
        if (f.length == 0) {
            return data;
        } else {
            for (i = 0; i < f.length; i++) {
                CRC ^= f[i];
                for (j = 0; j < 8; j++) {
                    if ((CRC & 0x00000001) != 0) {
                        CRC = (CRC >> 1) ^ POLYNOMIAL;
                    } else {
                        CRC = CRC >> 1;
                    }
                }
            }
            // The low byte goes in index 0 and the high byte in index 1, which is the
            // low-then-high order the Javadoc gives for appending.
            data[1] = CRC >> 8;
            data[0] = CRC & 0xff;
            return data;
        }
    }

    /**
     * Applies the same 0–255 widening to boxed bytes.
     */
    public static int[] get_crc16(List<Byte> bytedata){
        int[] intdata = new int[bytedata.size()];
        for(int i= 0;i<intdata.length;i++){
            intdata[i] = bytedata.get(i)&0xff;
        }
        return get_crc16(intdata);
    }

    /**
     * 将10进制转换为16进制
     *
     * @param num10 10进制数
     * @return 16进制数
     */
    public static int int10Toint16(int num10) {
        // Reads the decimal digits as hex digits: 26 becomes 2*16+6 = 38, which is 0x26. Only 0–99
        // map digit for digit; 123 becomes 12*16+3 = 195.
        int a1 = num10 / 10;
        int a2 = num10 % 10;

        return a1 * 16 + a2;
    }

    /**
     * 将16进制转换为10进制
     *
     * @param num16 16进制数
     * @return 10进制数
     */
    public static int int16Toint10(int num16) {
        // Does the reverse: 0x26 = 38 becomes 2*10+6 = 26. Only values whose hex digits are all
        // 0–9 come back as matching decimal digits.
        int a1 = num16 / 16;
        int a2 = num16 % 16;

        return a1 * 10 + a2;
    }

    // 下面函数中用到的'num'必须小于16,num取n10(小于10)进制转换成n16(小于16)进制时，使用取余的方法得到一位数才可以使用，其他请使用上面的用于转换整个进制的那些方法

    public static String intCaseString_16(int num, boolean isuppercase) {
        // Gives one hex digit in the requested case; any num outside 0–15 falls through both
        // switches to null.
        if (isuppercase) {
            switch (num) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    return String.valueOf(num);
                case 10:
                    return "A";
                case 11:
                    return "B";
                case 12:
                    return "C";
                case 13:
                    return "D";
                case 14:
                    return "E";
                case 15:
                    return "F";
            }
        } else {
            switch (num) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    return String.valueOf(num);
                case 10:
                    return "a";
                case 11:
                    return "b";
                case 12:
                    return "c";
                case 13:
                    return "d";
                case 14:
                    return "e";
                case 15:
                    return "f";
            }
        }
        return null;
    }

    /**
     * int转换成2位16进制字符串
     *
     * @param num 需要转换的int值 (小于256)
     * @return 转换后的值 高位在前 例如 26 ——》 1a
     */
    public static String intToString_16(int num, boolean isuppercase) {
        // num/16 is the high digit and num%16 the low one, so 26 gives 1 and 10, which is "1a".
        // Outside 0–255 a digit comes back null, and concatenation writes the text null in its
        // place.
        return intCaseString_16(num / 16, isuppercase) + intCaseString_16(num % 16, isuppercase);
    }

    /**
     * Each value becomes two digits plus a space, so {1, 255} in uppercase gives "01 FF ".
     */
    public static String intToString_16(int[] num, boolean isuppercase) {
        StringBuilder builder = new StringBuilder();
        for (int b : num) {
            builder.append(intCaseString_16(b / 16, isuppercase));
            builder.append(intCaseString_16(b % 16, isuppercase));
            builder.append(" ");
        }
        return builder.toString();
    }

    public static String intToString_16(List<Integer> num, boolean isuppercase) {
        int[] data = new int[num.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = num.get(i);
        }
        return intToString_16(data, isuppercase);
    }

    /**
     * 将2个字符的字符串转换成一个 0-255 的数(把字符串里面的字符看作16进制字符)
     *
     * @param data 字符串
     * @return 得到的 0-255 的数值，如果传入的不是2个字符，或者不是16进制的字符将-1返回
     */
    public static int StringToInt_16(String data) {
        int result = -1;
        if (data.length() == 2) {
            char a = data.charAt(0);
            char b = data.charAt(1);
            if (charToInt_16(a) == -1 || charToInt_16(b) == -1) {
                return -1;
            }
            // Computes high digit times 16 plus low digit: "1A" gives 1*16+10 = 26.
            result = ((charToInt_16(a) & 0xff) * 16 + charToInt_16(b)) & 0xff;
        }
        return result;
    }

    /**
     * 将16进制代码的字符串转换成int数组,字符串格式是2位一空格，例如 00 12 1A af
     *
     * @param data 16进制的字符串
     * @return int数组, 转换失败时返回 null
     */
    public static int[] StringToIntList_16(String data) {
        // Splitting "00 12 1A af" yields four tokens. A trailing space adds no token, since split
        // drops trailing empty strings. A doubled space makes an empty token, which fails the
        // length check, so the method returns null.
        String[] a = data.split(" ");
        int[] result = new int[a.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = StringToInt_16(a[i]);
            if (result[i] == -1) {
                return null;
            }
        }

        return result;
    }

    /**
     * 16进制代码的字符串转换成特定字符串
     *
     * @param data 16进制的字符串
     * @return 转换后的字符串, 转换失败时返回 null
     */
    public static String StringToString_16(String data) {
        byte[] a = StringToByteList_16(data);
        // Decodes the bytes with the platform's default charset.
        return a == null ? null : new String(a);
    }

    /**
     * 将16进制代码的字符串转换成字节数组(把字符串里面的字符看作16进制字符)
     *
     * @param data 16进制代码的字符串
     * @return 字节数组, 转换失败时返回 null
     */
    public static byte[] StringToByteList_16(String data) {
        int[] intdata = StringToIntList_16(data);
        byte[] bytedata;
        if (intdata == null) {
            return null;
        } else {
            bytedata = new byte[intdata.length];
            for (int i = 0; i < bytedata.length; i++) {
                // The cast keeps the bit pattern, so 128–255 become negative bytes; for example,
                // 255 becomes -1.
                bytedata[i] = (byte) intdata[i];
            }
            return bytedata;
        }
    }
}
