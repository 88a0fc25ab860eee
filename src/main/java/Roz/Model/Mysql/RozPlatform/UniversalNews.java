/*
 * Plain mutable bean for one universal_news row. Every field is a String, including publishTime,
 * which UniversalNewsDao fills with getString from publish_time, so no date parsing happens here.
 */
package Roz.Model.Mysql.RozPlatform;

/**
 * 新闻记录，对应表 universal_news
 */
public class UniversalNews {
    private String id;
    private String title;
    private String content;
    private String author;
    private String publishTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
