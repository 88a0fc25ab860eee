/*
 * Uploads a local file as a multipart HTTP POST and returns the response body decoded as UTF-8. It
 * returns null if the file is missing, the status isn't 200 or an I/O error occurs. Each call
 * builds its own DefaultHttpClient over a ThreadSafeClientConnManager registered for plain http on
 * port 80, and the manager is shut down in finally. A WKContral.Web.sendData message goes out
 * before the request is built.
 */
package cn.selbelia.wedo.gd.tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class CameraUtil {
    public static String upVideo(String url) throws ClientProtocolException{
        String result = null;
        String urlString = "urlString";
        String filename = new File(url).getName();
        int reTryTimeOut = 50000;
        int connTimeOut = 5000, readTimeOut = 20000;
        String encode = "UTF-8";
        BasicHttpParams params = new BasicHttpParams();
        // The wait for a pooled connection is 10 s and reads time out after 20 s; the 50 s
        // connection timeout set here is replaced by the 5 s value put on the client's parameters
        // below.
        ConnManagerParams.setTimeout(params, 10000L);
        HttpConnectionParams.setConnectionTimeout(params, reTryTimeOut);
        HttpConnectionParams.setSoTimeout(params, readTimeOut);
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        DefaultHttpClient client = new DefaultHttpClient(conMgr, params);
        client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, connTimeOut);

        // post请求
        HttpPost request = new HttpPost(urlString);
        // Sent even when the file turns out not to exist.
        WKContral.Web.sendData("video:xxxxx");

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // 字符集编码
        builder.setCharset(Charset.forName(encode));
        // 文件body
        ContentType contentType = ContentType
                .create("text/plain", encode);
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The file goes in twice, with its own name as the part name: here as a text/plain
        // FileBody, and below as a binary body.
        FileBody fileBody = new FileBody(new File(url), contentType);
        builder.addPart(filename, fileBody);
        // 文件
        File newfile = new File(url);
        if (!newfile.exists()) {
            return null;
        }
        builder.addBinaryBody(filename, newfile);
        HttpEntity entity = builder.build();
        request.setEntity(entity);

        // 执行请求
        try {
            HttpResponse response = client.execute(request);
            // 响应
            int statusCode = response.getStatusLine().getStatusCode();// 获取服务器的响应代码
            // A non-200 status throws a TimeoutException that the catch below swallows, so the
            // caller gets null, just as for an I/O failure.
            if (statusCode != 200) {
                throw new TimeoutException();
            }
            // 服务器返回的是字符串
            HttpEntity httpEntity = response.getEntity();
            result = EntityUtils.toString(httpEntity, encode);

        } catch (IOException | TimeoutException e) {
            e.printStackTrace();
        } finally {
            conMgr.shutdown();
        }


        return result;
    }
}
