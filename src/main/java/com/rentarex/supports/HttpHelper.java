/*
 * Sends blocking GET, form POST and multipart POST requests to paths under HappyApp.interfaceUrl.
 * It returns a 200 response's body as a string, or "" on any failure or other status. It mirrors
 * DownHttpHelper with its own singleton and connection pool, but accepts maps of any value type.
 * GET and POST values are turned into text with String.valueOf or toString, and a multipart file
 * entry may hold a path, a File or a List of them. All three request methods use the one client,
 * whose thread-safe connection manager lets several threads call them at once.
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
import java.util.Collections;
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

public class HttpHelper {
	private static HttpHelper httpHelper;	
	private DefaultHttpClient httpClient;
	
	/**
	 * The throwaway first client only supplies default params and the scheme registry for the
	 * pooled client that replaces it.
	 */
	private HttpHelper(){
		httpClient = new DefaultHttpClient();
		ClientConnectionManager mag = httpClient.getConnectionManager();
		HttpParams params = httpClient.getParams();
		// 120000 ms each for connect and read; hitting either ends in the catch below with a ""
		// result.
		HttpConnectionParams.setConnectionTimeout(params, 120000);
		HttpConnectionParams.setSoTimeout(params, 120000);
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(
				params, mag.getSchemeRegistry()), params);
	}
	
	/**
	 * synchronized so two threads calling first at the same time still share one instance and one
	 * pool.
	 */
	public static synchronized HttpHelper getInstance(){
		if(null == httpHelper){
			httpHelper = new HttpHelper();
		}
		return httpHelper;
	}
	
	@SuppressWarnings("resource")
	public String doGet(String url){
		return doGet(url,null);
	}
	
	public String doGet(String url,Map<String, ?> params) {
		StringBuilder builder = null;
		String str = "";
		if (params != null) {
			for (String key : params.keySet()){
				// String.valueOf turns a null value into the text "null", and a number such as 5L
				// into "5".
				str += "&" + encodeParam(key) + "=" + encodeParam(String.valueOf(params.get(key)));
			}
		}
		// The first "&" turns into "?", so {id=5} gives "?id=5".
		str = str.replaceFirst("&", "?");
		System.out.println(str);
		try {
			// Joined to HappyApp.interfaceUrl by plain concatenation, so url is a path relative to
			// that base.
			URL url_ = new URL(HappyApp.interfaceUrl + url);

			Log.v("用get发送请求", HappyApp.interfaceUrl + url + str);
			// Rebuilding through this URI constructor quotes spaces and non-ASCII characters in
			// path and query of url; the parameters in str are already encoded.
			URI uri = new URI(new URI(url_.getProtocol(), null, url_.getHost(),
					url_.getPort(), url_.getPath(), url_.getQuery(), null).toASCIIString() + str);
			HttpGet httpGet = new HttpGet(uri);
			HttpResponse response = httpClient.execute(httpGet);
			
			// A 200 body is read line by line and joined without separators, in the platform
			// default charset. Other statuses have their entity drained so the pooled connection
			// can be reused, and they return "".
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if(builder == null){
			return "";
		}
		return builder.toString();
	}

	@SuppressWarnings("resource")
	public String doPost(String url,Map<String, ?> params) {
		HttpPost httpPost = new HttpPost(HappyApp.interfaceUrl+url);
		Log.v("用post发送请求", HappyApp.interfaceUrl+url);
		List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
		if(params != null){
			for (String key : params.keySet()) {
				// toString() is called outside the try, so a null value throws
				// NullPointerException to the caller instead of returning "".
				values.add(new BasicNameValuePair(key, params.get(key).toString().replace("+", "＋")));
			}
		}
		StringBuilder builder = null;
		try {
			// UTF-8 form encoding; with the "+" swap, a value "1+1" arrives as "1＋1".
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
	public String doPostMultipart(String url,Map<String, ?> params,Map<String, ?> files){
		HttpPost httpPost = new HttpPost(HappyApp.interfaceUrl+url);
		StringBuilder builder = null;
		// The boundary is left to the library (null), and field names in part headers are written
		// as UTF-8.
		MultipartEntity mulpentity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));  

		try {  
			if (params != null) {
				for (String key : params.keySet()) {
					// Inside the try, so a null value here is caught and the method returns ""
					// without sending.
					mulpentity.addPart(key, new StringBody(params.get(key).toString().replace("+", "＋"), Charset.forName("UTF-8")));
				}
			}
			if(files!=null && !files.isEmpty()){
				for(String key : files.keySet()){
					// The map value is a local file path, a File or a list of Files; if one cannot be
					// read, the exception is caught and "" is returned.
					Object file = files.get(key);
					// A List expands to one part per element under the same key, so key "img" with
					// two Files sends two "img" parts.
					for (Object one : file instanceof List ? (List<?>) file : Collections.singletonList(file)) {
						mulpentity.addPart(key, new FileBody(one instanceof File ? (File) one : new File(one.toString())));
					}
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
		
		// Callers get "" for a thrown exception, an unreadable file or a non-200 status alike.
		if(builder == null){
			return "";
		}
		return builder.toString();
	}
	
	/**
	 * Percent-encodes a query value as UTF-8, so '&', '=' and '#' stay inside it. A space stays
	 * "%20" and "+" still goes as the fullwidth "＋", which keeps it from being read as a space.
	 */
	private static String encodeParam(String s) {
		try {
			// There is no String.valueOf here, so s must be non-null. For example, "x=1&y" becomes
			// "x%3D1%26y", and "a b" becomes "a%20b" because URLEncoder's "+" for the space is
			// rewritten.
			return URLEncoder.encode(s.replace("+", "＋"), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a required charset, so this fallback is not reached in practice.
			return s;
		}
	}

	private void isExistInterfacelUrl() {
	}

	private void startActivity(Intent intent) {
	}

}
