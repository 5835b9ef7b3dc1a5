/*
 * Sends requests through one shared Apache HttpClient and returns the response body as a String.
 * Each path is joined to the base address in HappyApp.interfaceUrlyonghu, which
 * isExistInterfacelUrl fills in first, or ends the process over when Constants.IS_SET_URL is set.
 * GET puts parameters in the query string, POST sends them as a UTF-8 form, and the multipart
 * variant adds string parts and files. Each request method reads the body only for status 200 and
 * returns an empty string for any other status or exception, so callers cannot tell those cases
 * apart.
 */
package com.rentarex.supports;

import android.content.Intent;
import android.util.Log;

import com.priledor.view.HappyApp;
import com.rentarex.util.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * 网络请求工具类
 */
public class Other1HttpHelper {
    /**
     * Lazily created by getInstance and shared by every request thread, so the single client below
     * serves concurrent requests.
     */
    private static Other1HttpHelper httpHelper;

    private DefaultHttpClient httpClient;

    //连接超过2分钟会断开

    private Other1HttpHelper() {
        // This first client only supplies default params and its scheme registry; it is replaced
        // at the end of the constructor.
        httpClient = new DefaultHttpClient();

        ClientConnectionManager connectionManager = httpClient
                .getConnectionManager();

        HttpParams params = httpClient.getParams();

        //设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(params, 1000 * 120);
        // Both limits are 1000 * 120 = 120000 ms; a timed-out connect or read surfaces as an
        // exception caught in the request methods, which then return "".
        HttpConnectionParams.setSoTimeout(params, 1000 * 120);

        // A thread-safe connection manager lets worker threads from several Other1AsyncHttpHelper
        // instances execute on this one client at the same time.
        HttpClient client = new DefaultHttpClient(
                new ThreadSafeClientConnManager(params,
                        connectionManager.getSchemeRegistry()), params);

        httpClient = (DefaultHttpClient) client;

    }

    /**
     * 单例模式静态方法
     *
     * @return
     */
    public synchronized static Other1HttpHelper getInstance() {
        // synchronized so that two threads calling at once cannot build two instances.
        if (httpHelper == null) {
            httpHelper = new Other1HttpHelper();
        }
        return httpHelper;
    }

    /**
     * @param url 调用接口地址
     * @return
     */
    public String doGet(String url) {
        // Same as a GET with no query parameters.
        return doGet(url, null);
    }

    /**
     * @param url    调用接口地址
     * @param params 请求参数map
     * @return
     */
    public String doGet(String url, Map<String, String> params) {

        String param = "";

        // Keys go in raw and values percent-encoded as UTF-8 (a space as "%20"), in map iteration
        // order: {a=1, b=2} gives "&a=1&b=2", then "?a=1&b=2" below. Null or empty params add no
        // query.
        if (params != null) {//拼接地址后参数
            for (String key : params.keySet()) {
                try {
                    param += "&" + key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")
                            .replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        //第一个参数前改用?连接
        String paramStr = param.replaceFirst("&", "?");
        System.out.println(paramStr);
        StringBuilder entity = null;
        try {
            isExistInterfacelUrl();
            // The base address and url are joined by plain concatenation, with no separator added.
            URL base = new URL(HappyApp.interfaceUrlyonghu + url);
            Log.v("用get发送请求", HappyApp.interfaceUrlyonghu + url + paramStr);
            System.out.println(HappyApp.interfaceUrlyonghu + url + paramStr);
            // The multi-argument URI constructor percent-quotes characters such as spaces that URL
            // accepts; user info and fragment are dropped. The already encoded parameters are
            // appended afterwards so they are not quoted a second time.
            URI uri = new URI(base.getProtocol(), null, base.getHost(),
                    base.getPort(), base.getPath(), base.getQuery(), null);

            HttpGet get = new HttpGet(uri.toASCIIString() + paramStr);

            HttpResponse response = httpClient.execute(get);
            //状态值为200时，表示服务器成功响应客户端的请求。    
            if (response.getStatusLine().getStatusCode() == 200) {
                entity = new StringBuilder();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent()));
                String line;
                while ((line = reader.readLine()) != null) {
                    entity.append(line);
                }
                System.out.println(url + "----->" + entity.toString());
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (response.getEntity() != null) {
                // Consuming the body of a non-200 response lets the connection manager reuse the
                // connection; entity stays null.
                response.getEntity().consumeContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers get "" for a non-200 status and for every exception, never null.
        if (entity == null) {
            return "";
        }
        return entity.toString();
    }

    /**
     * @param url    url 调用接口地址
     * @param params 请求参数map
     * @return
     */
    public String doPost(String url, Map<String, String> params) {

        // Unlike GET, parameters travel in the body, and the joined address is used without URI
        // quoting.
        isExistInterfacelUrl();
        //用post方式发送请求
        HttpPost post = new HttpPost(HappyApp.interfaceUrlyonghu + url);
        Log.v("用post发送请求", HappyApp.interfaceUrlyonghu + url);

        // Null params produce an empty form body rather than no body.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (params != null) {
            for (String key : params.keySet()) {
                nvps.add(new BasicNameValuePair(key, params.get(key)));
            }
        }

        StringBuilder entity = null;
        try {
            // Form encoding in UTF-8 sends a space as "+", so {name=a b} goes out as "name=a+b".
            post.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
            HttpResponse response = httpClient.execute(post);
            //状态值为200时，表示服务器成功响应客户端的请求。    
            if (response.getStatusLine().getStatusCode() == 200) {
                entity = new StringBuilder();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent()));
                String line;
                while ((line = reader.readLine()) != null) {
                    entity.append(line);

                }
                System.out.println(url + "----->" + entity.toString());
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entity == null) {
            return "";
        }
        return entity.toString();
    }


    /**
     * @param url    url 调用接口地址
     * @param params 请求参数map
     * @param files  文件列表，key为参数名，value为文件路径
     * @return
     */
    public String doPostMultipart(String url, Map<String, String> params,
                                  Map<String, String> files) {

        isExistInterfacelUrl();
        HttpPost post = new HttpPost(HappyApp.interfaceUrlyonghu + url);

        StringBuilder entity = null;

        // BROWSER_COMPATIBLE mode with a null boundary lets the library generate the boundary,
        // with UTF-8 as the entity charset.
        MultipartEntity multipartEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE, null,
                Charset.forName(HTTP.UTF_8));
        try {
            if (params != null) {
                for (String key : params.keySet()) {
                    // Each string parameter becomes its own UTF-8 text part.
                    multipartEntity.addPart(key, new StringBody(params.get(key),
                            Charset.forName(HTTP.UTF_8)));
                }
            }

            if (files != null && !files.isEmpty()) {
                for (String key : files.keySet()) {
                    // The file is only opened when execute writes the entity, so a missing path
                    // fails there and the method returns "".
                    multipartEntity.addPart(key,
                            new FileBody(new File(files.get(key))));
                }
            }
            post.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(post);
            //状态值为200时，表示服务器成功响应客户端的请求。    

            if (response.getStatusLine().getStatusCode() == 200) {
                entity = new StringBuilder();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent()));
                String line;
                while ((line = reader.readLine()) != null) {
                    entity.append(line);
                }
                System.out.println(url + "----->" + entity.toString());
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entity == null) {
            return "";
        }
        return entity.toString();
    }

    private void isExistInterfacelUrl() {
        // For a null or empty base: without Constants.IS_SET_URL a fixed default address is stored
        // in HappyApp for all later requests; with it set, the process is ended.
        if (HappyApp.interfaceUrlyonghu == null || HappyApp.interfaceUrlyonghu.length() == 0) {
            if (!Constants.IS_SET_URL) {
                HappyApp.interfaceUrlyonghu = "https://service.example/api/";
            } else {
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                // System.exit(0) ends the process, so the request that triggered this check is
                // never sent.
                System.exit(0);
            }
        }
    }

    private void startActivity(final Intent intent) {
    }
}
