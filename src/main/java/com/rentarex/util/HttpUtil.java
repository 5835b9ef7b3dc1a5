/*
 * Loads images for callers. loadImage hands work to a shared pool of three threads; each task
 * checks the LRU cache, downloads on a miss, caches the result, then posts the callback to the
 * main looper. Cached and freshly downloaded results take the same path, so the callback never
 * runs inside loadImage.
 */
package com.rentarex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片异步加载
 */
public class HttpUtil {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	/** 已下载的图片，按地址缓存，总量不超过可用内存的 1/8 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/**
	 * 图片加载完成的回调，在主线程执行。加载失败时 bitmap 为 null；imageUrl 为请求时的地址，
	 * 调用方用它与控件的 tag 比对，丢弃过时的结果。
	 */
	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap, String imageUrl);
	}

	/**
	 * 在后台线程下载 imageUrl 的图片，完成后在主线程回调（已缓存的也经主线程回调）
	 */
	public static void loadImage(final String imageUrl, final ImageCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// A null address skips the cache; download then fails and the callback gets null.
				Bitmap cached = imageUrl == null ? null : CACHE.get(imageUrl);
				final Bitmap bitmap = cached != null ? cached : download(imageUrl);
				// Failures are not cached, so the next request for that address tries again; two
				// requests at once for the same address both download.
				if (cached == null && bitmap != null) {
					CACHE.put(imageUrl, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(bitmap, imageUrl);
					}
				});
			}
		});
	}

	private static Bitmap download(String imageUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status but 200, a timeout (10 s to connect, 20 s to read) or any exception gives
			// null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
