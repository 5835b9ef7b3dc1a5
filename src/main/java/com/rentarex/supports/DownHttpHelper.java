/*
 * Sends blocking GET, form POST and multipart POST requests to paths under HappyApp.url through
 * one shared Apache HttpClient, and returns the body of a 200 response as a string. Every method
 * catches its exceptions and returns "" for a failure or any other status, so callers cannot tell
 * those apart from an empty body. Parameter values go out with "+" swapped for the fullwidth "＋",
 * and GET parameters are percent-encoded by encodeParam. The calls block, and DownAsyncHttpHelper
 * makes them from its worker threads.
 */
package com.rentarex.supports;

import android.content.Intent;
import android.util.Log;

import com.priledor.view.HappyApp;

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

public class DownHttpHelper {
	/**
	 * Lazily created singleton, guarded by the synchronized getInstance().
	 */
	private static DownHttpHelper httpHelper;	
	private DefaultHttpClient httpClient;
	
	private DownHttpHelper(){
		// This first client is built only to borrow its default params and scheme registry. The
		// client kept is rebuilt on a ThreadSafeClientConnManager so several worker threads can
		// use it at once.
		httpClient = new DefaultHttpClient();
		ClientConnectionManager mag = httpClient.getConnectionManager();
		HttpParams params = httpClient.getParams();
		// Both timeouts are 120000 ms, two minutes each for connecting and for waiting on data. A
		// timeout ends in the catch and returns "".
		HttpConnectionParams.setConnectionTimeout(params, 120000);
		HttpConnectionParams.setSoTimeout(params, 120000);
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(
				params, mag.getSchemeRegistry()), params);
	}
	
	/**
	 * synchronized so two threads calling first at the same time still get one instance.
	 */
	public static synchronized DownHttpHelper getInstance(){
		if(null == httpHelper){
			httpHelper = new DownHttpHelper();
		}
		return httpHelper;
	}
	
	@SuppressWarnings("resource")
	public String doGet(String url){
		return doGet(url,null);
	}
	
	public String doGet(String url,Map<String,String> params) {
		StringBuilder builder = null;
		String str = "";
		// Null params give no query string at all.
		if (params != null) {
			// Key order follows the map's iteration order, and keys and values are appended
			// percent-encoded.
			for (String key : params.keySet()){
				str += "&" + encodeParam(key) + "=" + encodeParam(params.get(key));
			}
		}
		// For {a=1, b=2} this gives "?a=1&b=2".
		str = str.replaceFirst("&", "?");
		System.out.println(str);
		try {
			// The path is joined to HappyApp.url by plain concatenation.
			URL url_ = new URL(HappyApp.url + url);

			Log.v("用get发送请求", HappyApp.url + url + str);
			// The multi-argument URI constructor quotes characters that are illegal in path and
			// query of url, such as spaces and non-ASCII text; str is already encoded.
			URI uri = new URI(new URI(url_.getProtocol(), null, url_.getHost(),
					url_.getPort(), url_.getPath(), url_.getQuery(), null).toASCIIString() + str);
			HttpGet httpGet = new HttpGet(uri);
			HttpResponse response = httpClient.execute(httpGet);
			
			// Only status 200 is read. Lines are joined with no separator, so a body split over
			// several lines comes back as one line, decoded with the platform default charset.
			if (response.getStatusLine().getStatusCode() == 200) {
				builder = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				for (String s = reader.readLine(); s != null; s = reader.readLine()) {
					builder.append(s);
				}
				System.out.println(url + "----->"+builder.toString());
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (response.getEntity() != null) {
				// Draining a non-200 entity releases its connection back to the pooled manager.
				response.getEntity().consumeContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// "" is returned both on a thrown exception and on a non-200 status.
		if(builder == null){
			return "";
		}
		return builder.toString();
	}

	@SuppressWarnings("resource")
	public String doPost(String url,Map<String, String> params) {
		HttpPost httpPost = new HttpPost(HappyApp.url+url);
		Log.v("用post发送请求", HappyApp.url+url);
		List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
		if(params != null){
			for (String key : params.keySet()) {
				// Only values get the "+" swap; keys are sent as given. A null value throws
				// NullPointerException here, before the try, and reaches the caller.
				values.add(new BasicNameValuePair(key, params.get(key).replace("+", "＋")));
			}
		}
		StringBuilder builder = null;
		try {
			// The form body is URL-encoded as UTF-8, so the swapped "＋" arrives as its three UTF-8
			// bytes.
			httpPost.setEntity(new UrlEncodedFormEntity(values, "utf-8"));
			HttpResponse response = httpClient.execute(httpPost);
			
			if (response.getStatusLine().getStatusCode() == 200) {
				builder = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				for (String s = reader.readLine(); s != null; s = reader.readLine()) {
					builder.append(s);
				}
				System.out.println(url + "----->"+builder.toString());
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
		if(builder == null){
			return "";
		}
		return builder.toString();
	}
	
	/**
	 * 多部分请求
	 * @param url
	 * @param params
	 * @param files
	 * @return
	 */
	public String doPostMultipart(String url,Map<String, String> params,Map<String,String> files){
		HttpPost httpPost = new HttpPost(HappyApp.url+url);
		StringBuilder builder = null;
		// BROWSER_COMPATIBLE mode with a null boundary lets the library pick one, and part headers
		// such as field names are written as UTF-8.
		MultipartEntity mulpentity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));  

		try {  
			if (params != null) {
				for (String key : params.keySet()) {
					mulpentity.addPart(key, new StringBody(params.get(key).replace("+", "＋"), Charset.forName("UTF-8")));
				}
			}
			if(files!=null && !files.isEmpty()){
				for(String key : files.keySet()){
					// Each value is a local file path. The file is read only while execute()
					// writes the body, so a missing file raises an IOException there, which is
					// caught and gives "".
					mulpentity.addPart(key, new FileBody(new File(files.get(key))));
				}
			}
			httpPost.setEntity(mulpentity);
			HttpResponse response = httpClient.execute(httpPost);
			if(response.getStatusLine().getStatusCode() == 200){
				builder = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				for (String s = reader.readLine(); s != null; s = reader.readLine()) {
					builder.append(s);
				}
				System.out.println(url + "----->"+builder.toString());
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
		
		if(builder == null){
			return "";
		}
		return builder.toString();
	}
	
	/**
	 * Percent-encodes a query value as UTF-8, so '&', '=' and '#' stay inside it. A space stays
	 * "%20" and "+" still goes as the fullwidth "＋", because a query would read "+" as a space.
	 */
	private static String encodeParam(String s) {
		try {
			// String.valueOf turns null into "null". For example, "a b+c" becomes "a b＋c",
			// URLEncoder gives "a+b%EF%BC%8Bc", and the final replace makes "a%20b%EF%BC%8Bc".
			return URLEncoder.encode(String.valueOf(s).replace("+", "＋"), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported in Java, so this raw fallback is not reached in practice.
			return s;
		}
	}

	private void isExistInterfacelUrl() {
	}

	private void startActivity(Intent intent) {
	}

}
