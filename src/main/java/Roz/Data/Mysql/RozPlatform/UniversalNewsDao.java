/*
 * Looks up one news row by id. Each call to getSingleModel opens a new JDBC connection using url,
 * user and password read from the properties file at the classpath root. It runs a parameterised
 * query and copies the five columns into a UniversalNews bean. Connection, statement and result
 * set are closed by try-with-resources on every path, and any SQL failure reaches the caller as an
 * unchecked IllegalStateException.
 */
package Roz.Data.Mysql.RozPlatform;

import Roz.Model.Mysql.RozPlatform.UniversalNews;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * 读取 universal_news 表，连接设置在 rozplatform.properties
 */
public class UniversalNewsDao {
    private static final String SETTINGS = "/rozplatform.properties";

    /**
     * The settings file is reloaded on every call, so nothing is cached between lookups. An
     * IOException while reading it is rethrown as SQLException, so the single catch in
     * getSingleModel handles both.
     */
    private Connection connect() throws SQLException {
        Properties settings = new Properties();
        try (InputStream in = UniversalNewsDao.class.getResourceAsStream(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            throw new SQLException("连接设置读取失败: " + SETTINGS, e);
        }
        return DriverManager.getConnection(settings.getProperty("url"),
                settings.getProperty("user"), settings.getProperty("password"));
    }

    /**
     * 按 id 读取一条记录，没有时返回 null
     */
    public UniversalNews getSingleModel(String id) {
        String sql = "SELECT id, title, content, author, publish_time FROM universal_news WHERE id = ?";
        try (Connection connection = connect();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            // The id is bound as a parameter and is never spliced into the SQL text.
            statement.setString(1, id);
            try (ResultSet rs = statement.executeQuery()) {
                // A missing id gives null. If several rows share the id, only the first one is
                // read.
                if (!rs.next()) {
                    return null;
                }
                UniversalNews news = new UniversalNews();
                news.setId(rs.getString("id"));
                news.setTitle(rs.getString("title"));
                news.setContent(rs.getString("content"));
                news.setAuthor(rs.getString("author"));
                news.setPublishTime(rs.getString("publish_time"));
                return news;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("读取新闻 " + id + " 失败", e);
        }
    }
}
