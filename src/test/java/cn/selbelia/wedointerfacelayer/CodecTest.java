package cn.selbelia.wedointerfacelayer;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cn.selbelia.wedointerfacelayer.socket.ByteTools;
import cn.selbelia.wedointerfacelayer.tools.date.DateTools;
import cn.selbelia.wedointerfacelayer.tools.encode.des.DESEncode;
import cn.selbelia.wedointerfacelayer.tools.encode.rsa.AppRSAEncode;
import cn.selbelia.wedointerfacelayer.tools.encode.rsa.WebRSAEncode;

/** DES and RSA encoders, ByteTools' CRC and hex parsing, DateTools' date arithmetic. */
@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    @Test
    public void desRoundTripWithKeyFromSetKey() {
        DESEncode.setKey("k3y-2024");
        String secret = DESEncode.Encode.encodeData("电路板 A1=220V");
        assertNotEquals("电路板 A1=220V", secret);
        // a key whose length isn't a multiple of 8 is refused, and the old one stays
        DESEncode.setKey("short");
        assertEquals("电路板 A1=220V", DESEncode.Decode.decodeData(secret));

        JSONObject data = JSONObject.parseObject("{\"name\":\"一号柜\",\"inner\":{\"unit\":\"kWh\"}}");
        JSONObject sealed = DESEncode.Encode.encodeData((JSONObject) data.clone());
        assertNotEquals("kWh", sealed.getJSONObject("inner").getString("unit"));
        assertEquals(data, DESEncode.Decode.decodeData(sealed));
        // null fields are kept, and an array's plain strings are sealed like fields
        JSONObject mixed = JSONObject.parseObject("{\"tags\":[\"一号柜\",3,{\"unit\":\"kWh\"}],\"note\":null}");
        JSONObject sealedMixed = DESEncode.Encode.encodeData((JSONObject) mixed.clone());
        assertNotEquals("一号柜", sealedMixed.getJSONArray("tags").getString(0));
        assertEquals(mixed, DESEncode.Decode.decodeData(sealedMixed));

        // with the wrong key, decoding fails instead of handing back the sealed text
        DESEncode.setKey("other-k3");
        assertThrows(IllegalArgumentException.class, () -> DESEncode.Decode.decodeData(secret));
    }

    @Test
    public void rsaEncodersEncryptWithTheirPublicKeys() {
        byte[] plain = "login:ann".getBytes();
        byte[] app = AppRSAEncode.Encode.encodeData(plain.clone());
        byte[] web = WebRSAEncode.Encode.encodeData(plain.clone());
        // one block of each 1024-bit modulus, with random padding
        assertEquals(128, app.length);
        assertEquals(128, web.length);
        assertFalse(Arrays.equals(web, WebRSAEncode.Encode.encodeData(plain.clone())));
        // more than a block can hold fails instead of going out in clear
        assertThrows(IllegalArgumentException.class, () -> AppRSAEncode.Encode.encodeData(new byte[200]));
        assertThrows(IllegalArgumentException.class, () -> WebRSAEncode.Encode.encodeData(new byte[200]));
        // an array's plain strings are encrypted like fields, and null fields are kept
        JSONObject sealed = AppRSAEncode.Encode.encodeData(JSONObject.parseObject("{\"tags\":[\"ann\",7],\"note\":null}"));
        assertEquals(128, sealed.getJSONArray("tags").getString(0).length());
        assertEquals(7, sealed.getJSONArray("tags").getIntValue(1));
        assertTrue(sealed.containsKey("note"));
    }

    @Test
    public void crc16AndHexParsing() {
        assertArrayEquals(new int[]{0x84, 0x0A}, ByteTools.get_crc16(new byte[]{1, 3, 0, 0, 0, 1}));
        assertArrayEquals(new int[]{0x84, 0x0A}, ByteTools.get_crc16(new int[]{1, 3, 0, 0, 0, 1}));
        assertArrayEquals(new int[]{0, 0}, ByteTools.get_crc16(new byte[0]));

        assertArrayEquals(new int[]{0, 0x12, 0x1A, 0xAF}, ByteTools.StringToIntList_16("00 12 1A af "));
        assertNull(ByteTools.StringToIntList_16("00 1G"));
        assertNull(ByteTools.StringToByteList_16("00  12"));
        assertEquals("AF 01 ", ByteTools.byteToString_16(new byte[]{(byte) 0xAF, 1}, true));
        assertArrayEquals(new byte[]{(byte) 0xAF, 1}, ByteTools.StringToByteList_16("af 01"));
    }

    @Test
    public void dateMovesAndDifferences() throws Exception {
        // a month from the 31st clamps to the month's end before the day moves
        assertEquals("2024-03-01", DateTools.getDateMove("2024-01-31", null, 0, 1, 1));
        assertEquals("2025/02/28", DateTools.getDateMove("2024/02/29", "yyyy/MM/dd", 1, 0, 0));
        assertNull(DateTools.getDateMoveSame("2024-01-31", null, 0, 1));
        assertEquals("2024-02-15", DateTools.getDateMoveSame("2024-01-15", null, 0, 1));

        assertEquals(Integer.valueOf(1), DateTools.sub(2, "2024-01-31", "2024-02-01"));
        assertEquals(Integer.valueOf(2), DateTools.sub(3, "2024-01-02", "2023-12-31"));
        // a leap day crossed from one year into the next, and several years with two leap days
        assertEquals(Integer.valueOf(366), DateTools.sub(3, "2024-02-10", "2025-02-10"));
        assertEquals(Integer.valueOf(1827), DateTools.sub(3, "2025-01-01", "2020-01-01"));
        assertEquals(Integer.valueOf(1), DateTools.sub(1, "2023-12-31", "2024-01-01"));
        assertTrue(DateTools.sub("2024-01-01 10:00:05", "2024-01-01 10:00:00", 5000, null));
        assertFalse(DateTools.sub("2024-01-01 10:00:00", "2024-01-01 10:00:05", 5000, null));
        assertEquals(1, DateTools.getWeekDay(1, 1, 2001));
        assertEquals("星期一", DateTools.getWeek("2001-01-01"));

        // threads at the same time each get their own date's answer
        List<Thread> threads = new ArrayList<>();
        Set<String> wrong = ConcurrentHashMap.newKeySet();
        for (int t = 0; t < 4; t++) {
            LocalDate day = LocalDate.of(2020 + t, 3, 1 + t);
            threads.add(new Thread(() -> {
                for (int i = 0; i < 2000; i++) {
                    try {
                        String next = DateTools.getSomeDate(day.toString(), i % 40);
                        if (!next.equals(day.plusDays(i % 40).toString())) {
                            wrong.add(day + "+" + i % 40 + "=" + next);
                        }
                    } catch (Exception e) {
                        wrong.add(e.toString());
                    }
                }
            }));
        }
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(Collections.emptySet(), wrong);
    }
}
