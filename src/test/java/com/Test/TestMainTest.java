/*
 * An integration test of TestMain.main against a live database whose url, user and password come
 * from rozplatform.properties on the class path. Row "57" of universal_news is deleted before and
 * after each test, so every run starts and ends without it. runMain captures what main prints by
 * swapping System.out for the call's duration.
 */
package com.Test;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

/** TestMain reads news record "57" from MariaDB (prepared by .ci/run and the README). */
public class TestMainTest {
    private Connection db;

    @Before
    public void connect() throws Exception {
        Properties settings = new Properties();
        // If the resource is missing, getResourceAsStream gives null and load throws, failing
        // setup before any connection is tried.
        try (InputStream in = TestMainTest.class.getResourceAsStream("/rozplatform.properties")) {
            settings.load(in);
        }
        db = DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"),
                settings.getProperty("password"));
        delete57();
    }

    @After
    public void close() throws Exception {
        delete57();
        db.close();
    }

    private void delete57() throws Exception {
        try (PreparedStatement delete = db.prepareStatement("DELETE FROM universal_news WHERE id = ?")) {
            delete.setString(1, "57");
            delete.executeUpdate();
        }
    }

    private static String runMain() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush with UTF-8 keeps the Chinese text intact when the captured bytes are decoded
        // below.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            TestMain.main(new String[0]);
        } finally {
            // Restored in finally so a throwing main doesn't leave later output captured.
            System.setOut(out);
        }
        // trim drops the trailing line break that a println would add.
        return printed.toString(StandardCharsets.UTF_8).trim();
    }

    @Test
    public void printsStoredRecordAsJsonAndMissingOneAsNull() throws Exception {
        // With no row 57, main prints just "null".
        assertEquals("null", runMain());
        try (PreparedStatement insert = db.prepareStatement(
                "INSERT INTO universal_news (id, title, content, author, publish_time) VALUES (?, ?, ?, ?, ?)")) {
            insert.setString(1, "57");
            insert.setString(2, "线路检修通知");
            insert.setString(3, "周六停电检修");
            insert.setString(4, "运维部");
            insert.setString(5, "2024-05-01 08:30:00");
            insert.executeUpdate();
        }
        JSONObject news = JSONObject.parseObject(runMain());
        assertEquals("57", news.getString("id"));
        assertEquals("线路检修通知", news.getString("title"));
        assertEquals("周六停电检修", news.getString("content"));
        assertEquals("运维部", news.getString("author"));
        // Only the prefix is checked, so any trailing text after the seconds still passes.
        assertTrue(news.getString("publishTime").startsWith("2024-05-01 08:30:00"));
    }
}
