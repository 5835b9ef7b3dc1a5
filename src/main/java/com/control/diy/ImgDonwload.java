/*
 * Downloads an image URL on a new thread into the public Pictures directory. It then announces the
 * file to the media scanner so galleries list it. The outcome is shown as a Toast posted back to
 * the main thread.
 */
package com.control.diy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把网络图片（如二维码）下载到手机相册目录，完成后通知相册并提示。
 */
public class ImgDonwload {

	/**
	 * 在后台下载url的图片，存为 相册目录/name+suffix（如 "某项目满意度.jpg"），结果用Toast提示。
	 */
	public static void donwloadImg(final Context context, final String url, final String name, final String suffix) {
		// Only the application context is captured by the thread and the Toast, not the caller's
		// context.
		final Context appContext = context.getApplicationContext();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String tip;
				try {
					File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					dir.mkdirs();
					File file = new File(dir, name + suffix);
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					conn.disconnect();
					appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
					tip = "图片已保存到：" + file.getPath();
				} catch (Exception e) {
					e.printStackTrace();
					tip = "图片保存失败";
				}
				final String message = tip;
				// A Toast must be shown from a thread with a Looper, so the message is posted to
				// the main looper.
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
}
