/*
 * Sends GET, form POST and multipart POST requests to paths under the base URL in
 * HappyApp.interfaceUrlH5 and returns each response body as a String. All requests go through one
 * shared Apache HttpClient, and getInstance lazily builds the single helper. Every request first
 * calls isExistInterfacelUrl so that a base URL is in place. A body is read only for status 200,
 * with its lines joined. Any other status or any exception yields an empty string, so callers
 * cannot tell a failure from an empty reply.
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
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
 * 请求的管理类，侧重于底层，主要提供请求功能
 * 
 */
public class OtherHttpHelper {
	private static OtherHttpHelper httpHelper;
	private DefaultHttpClient httpClient;

	/**
	 * The first client is built only to borrow its scheme registry and params. Connect and
	 * socket-read timeouts of 120000 ms (two minutes) are set on those params. The client is then
	 * replaced by one on ThreadSafeClientConnManager, so concurrent worker threads can share it.
	 */
	private OtherHttpHelper() {
		httpClient = new DefaultHttpClient();
		ClientConnectionManager mgr = httpClient.getConnectionManager();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 120000);
		HttpConnectionParams.setSoTimeout(params, 120000);
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
	}

	/**
	 * Synchronized on the class, so two threads calling at once cannot each build a helper.
	 */
	public synchronized static OtherHttpHelper getInstance() {
		if (httpHelper == null) {
			httpHelper = new OtherHttpHelper();
		}
		return httpHelper;
	}

	public String doGet(String url) {
		return doGet(url, null);
	}

	/**
	 * Each pair becomes &key=value with only the value encoded. A null value is sent as the text
	 * null through String.valueOf.
	 */
	public String doGet(String path, Map<String, String> params) {
		String param = "";
		if (params != null) {
			for (String key : params.keySet()) {
				try {
					// Values are percent-encoded as UTF-8, a space as "%20".
					param = param + "&" + key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")
							.replace("+", "%20");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
		}
		// Turns the first separator into the query mark: {a: x y, b: 1} gives &a=x%20y&b=1, then
		// ?a=x%20y&b=1. With no params, param stays empty. Pair order follows the map's iteration
		// order.
		param = param.replaceFirst("&", "?");
		System.out.println(param);
		StringBuilder sb = null;
		try {
			isExistInterfacelUrl();
			URL url = null;
				url = new URL(HappyApp.interfaceUrlH5+path);
				Log.v("用get发送请求", HappyApp.interfaceUrlH5+path+param);
				System.out.println(HappyApp.interfaceUrlH5+path+param);
			
			// The multi-argument URI constructor quotes illegal characters in the path and query
			// of path; the parameters, already percent-encoded, are appended afterwards.
			URI uri = new URI(url.getProtocol(), null, url.getHost(),
					url.getPort(), url.getPath(), url.getQuery(), null);
			HttpGet httpGet = new HttpGet(uri.toASCIIString() + param);
			HttpResponse response = httpClient.execute(httpGet);
			// Only status 200 is read. readLine drops line breaks, so a multi-line body comes back
			// as one line.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				sb = new StringBuilder();

				BufferedReader br = new BufferedReader(new InputStreamReader(
						entity.getContent()));
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				System.out.println(path + "----->" + sb.toString());
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (response.getEntity() != null) {
				// Consuming the body of a non-200 reply releases its connection back to the pooled
				// manager.
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// sb stays null on a non-200 status or on an exception, and both give the empty string.
		if (sb == null) {
			return "";
		} else {
			return sb.toString();
		}
	}

	/**
	 * Sends params as a UTF-8 form-urlencoded body. Null params send an empty form.
	 */
	public String doPost(String path, Map<String, String> params) {
		isExistInterfacelUrl();
		HttpPost httpPost = null;
		
			httpPost= new HttpPost(HappyApp.interfaceUrlH5 +path);
			Log.v("用post发送请求", HappyApp.interfaceUrlH5 +path);
		List<NameValuePair> urlNames = new ArrayList<NameValuePair>();
		if (params != null) {
			for (String key : params.keySet()) {
				NameValuePair valuePair = new BasicNameValuePair(key, params
						.get(key));
				urlNames.add(valuePair);
			}
		}
		StringBuilder sb = null;

		try {
				httpPost.setEntity(new UrlEncodedFormEntity(urlNames,"utf-8"));
			
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				sb = new StringBuilder();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						entity.getContent()));
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				System.out.println(path + "----->" + sb.toString());
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sb == null) {
			return "";
		} else {
			return sb.toString();
		}
	}

	public String doPostMultipart(String path, Map<String, String> params, Map<String, String> files) {
		isExistInterfacelUrl();
		HttpPost httpPost = null;
			httpPost = new HttpPost(HappyApp.interfaceUrlH5 + path);
		StringBuilder sb = null;
		// A null boundary lets the library generate one, and text parts are encoded as UTF-8.
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
				Charset.forName(HTTP.UTF_8));

		try {
			if (params != null) {
				for (String key : params.keySet()) {
					entity.addPart(key, new StringBody(params.get(key),Charset.forName(HTTP.UTF_8)));
				}
			}
			if (files != null && !files.isEmpty()) {
				for (String key : files.keySet()) {
					// Each files value is a local path, and its map key becomes the field name. A
					// failure reading the file while sending is caught below and gives the empty
					// string.
					entity.addPart(key, new FileBody(new File(files.get(key))));
				}
			}
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity1 = response.getEntity();
				sb = new StringBuilder();
				BufferedReader br = new BufferedReader(new InputStreamReader(entity1.getContent()));
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				System.out.println(path + "----->" + sb.toString());
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sb == null) {
			return "";
		} else {
			return sb.toString();
		}
	}

	/**
	 * When no base URL is set, this fills in a fixed default unless Constants.IS_SET_URL is true.
	 * In that case it ends the process with System.exit(0) and no request is sent.
	 */
	private void isExistInterfacelUrl() {
		String url = HappyApp.interfaceUrlH5;
		if (url == null || url.length() == 0) {
				if (!Constants.IS_SET_URL) {
					HappyApp.interfaceUrlH5 = "https://service.example/api/index.php";
				} else {
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					System.exit(0);
				}
		}
	}

	private void startActivity(Intent intent) {}
}
