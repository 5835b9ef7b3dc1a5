/*
 * Shows one announcement taken from a list passed in the Intent. The screen shows a type label in
 * the custom title bar, plus the title, the update date, and HTML content whose images load
 * asynchronously; it also requests /gonggaoReadAdd with the item's dataId. When the item has a
 * file URL, tapping the look view downloads the file on a background thread into the ChiDao folder
 * on external storage, with a DownloadDialog counting megabytes. updateHandler1 then opens the
 * file in LookFileWebActivity or shows the error. The fileName field is shared by the click
 * handler, the download thread and updateHandler1. If the list extra is missing, the screen starts
 * GonggaoMainActivity and finishes.
 */
package com.priledor.view.gonggao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.DownloadDialog;
import com.belrara.model.GonggaoItem;
import com.belrara.model.GonggaoList;
import com.jieguanyi.R;
import com.priledor.view.GonggaoMainActivity;
import com.priledor.view.LookFileWebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GonggaoDetails extends Activity {
	private GonggaoItem item;
	DownloadDialog pd;
	private RadioButton backButton;
	private TextView topTitle;
	URLImageParser imageGetter;
	private TextView contentTv;
	private LinearLayout loadImgLinear;
	/**
	 * Stays 0 until loadInfo copies the item's id, which is why getData runs after loadInfo.
	 */
	private int dataId = 0;

	private Handler noticehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A what of 0 shows the loading layout and 1 hides it. loadImgLinear is assigned only
			// in loadInfo's list branch.
			switch (msg.what) {
				case 0:
					loadImgLinear.setVisibility(View.VISIBLE);// 显示出加载中的布局
					break;
				case 1:
					loadImgLinear.setVisibility(View.GONE);
					break;
			}
			super.handleMessage(msg);
		}
	};
	private Handler readhandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			@SuppressWarnings("unused")
			GonggaoList rt = (GonggaoList) bundle.getSerializable("result");
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it,
		// before the custom title views are looked up.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gonggao_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);

		contentTv = (TextView) findViewById(R.id.contentTv);

		// ImageLoader is initialised before loadInfo renders HTML, because
		// URLImageParser.getDrawable calls ImageLoader.getInstance().loadImage.
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(this);
		ImageLoader.getInstance().init(config);
		imageGetter = new URLImageParser(contentTv);

		loadInfo();

		getData();
	}

	private void getData() {
		Map<String, String> param = new HashMap<String, String>();
		// dataId is sent as a string parameter, and readhandler is passed to AsyncHttpHelper for
		// the reply.
		param.put("dataId", "" + dataId);
		new AsyncHttpHelper<GonggaoList>(this, readhandler, "/gonggaoReadAdd",
				GonggaoList.class, param).doGet();
	}

	private void loadInfo() {
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("list")) {
			TextView title = (TextView) findViewById(R.id.title);
			TextView dateView = (TextView) findViewById(R.id.date_add);
			TextView look = (TextView) findViewById(R.id.look_file);
			@SuppressWarnings("unchecked")
			List<GonggaoItem> list = (List<GonggaoItem>) getIntent()
					.getSerializableExtra("list");
			// index is read from the same extras; Bundle.getInt returns 0 when the key is absent.
			int index = getIntent().getExtras().getInt("index");
			item = list.get(index);

			String typeName = "公告";
			// Type 1 gets the first label and any other type gets the second.
			if (item.getType() == 1) {
				typeName = "公告";
			} else {
				typeName = "通知";
			}
			topTitle.setText(typeName);

			title.setText(item.getTitle());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			dateView.setText(sdf.format(item.getUpdateTime()));

			dataId = item.getDataId();

			// The look link is shown only for a non-null fileUrl. fileName is the text after
			// "public/", so .../public/a/b.pdf gives a/b.pdf. If the marker is absent, indexOf
			// returns -1 and substring(6) drops the first six characters.
			if (item.getFileUrl() != null) {
				look.setVisibility(View.VISIBLE);
				look.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String url = item.getFileUrl();
						int index = url.indexOf("public/");
						fileName = url.substring(index + 7);
						downFile(url, fileName);
					}
				});
			}
			loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
			loadData();
		} else {
			Intent intent = new Intent(GonggaoDetails.this,
					GonggaoMainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void loadData() {
		String content = item.getContent();
		// Content that does not already start with two &nbsp; entities gets four prepended as an
		// indent. fromHtml then turns img tags into drawables through imageGetter.
		if (!content.startsWith("&nbsp;&nbsp;")) {
			content = "&nbsp;&nbsp;&nbsp;&nbsp;" + content;
		}

		contentTv.setText(Html.fromHtml(content, imageGetter, null));
	}

	/**
	 * Shows the dialog on the calling thread and downloads on a new thread. The outcome goes to
	 * updateHandler1 as a Bundle holding "name" or "error", so UI work returns to the main thread.
	 */
	private void downFile(final String url, final String name) {
		pd = new DownloadDialog(this);
		pd.show();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					int status = response.getStatusLine().getStatusCode();
					// A status outside 200–299 becomes an IOException, which the catch reports as
					// an error message.
					if (status < 200 || status >= 300) {
						throw new IOException("HTTP status " + status);
					}
					InputStream is = response.getEntity().getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						File file1 = new File(Environment
								.getExternalStorageDirectory().getPath());

						if (!file1.exists()) {
							file1.mkdir();
						}
						File file2 = new File(Environment
								.getExternalStorageDirectory().getPath()
								+ "/ChiDao");
						if (!file2.exists()) {
							file2.mkdirs();
						}
						// The file's canonical path must stay inside ChiDao, so a fileName whose
						// ../ segments lead outside that folder is rejected with an IOException.
						File file = new File(file2 + "/" + fileName);
						if (!file.getCanonicalPath().startsWith(
								file2.getCanonicalPath() + File.separator)) {
							throw new IOException("Invalid file name: " + fileName);
						}
						fileOutputStream = new FileOutputStream(file);
						BufferedInputStream bis = new BufferedInputStream(is);

						// 将长度转换为M的整数位
						int fileSize = (int) response.getEntity()
								.getContentLength();
						// Max and progress are whole MiB through integer division. A file under 1
						// MiB, or an unknown length of -1, gives a max of 0.
						pd.setMax(fileSize / 1024 / 1024);

						byte[] buf = new byte[1024];
						int ch = -1;
						int process = 0;
						// Copies in 1 KiB chunks. Progress is the byte count divided down to MiB,
						// so 3,500,000 bytes shows 3.
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							process += ch;
							pd.setProgress(process / 1024 / 1024);
						}
						fileOutputStream.close();
						bis.close();
						is.close();
						pd.dismiss();
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// The success message carries the name, but updateHandler1 rebuilds the path
					// from the fileName field.
					Message msg = updateHandler1.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putString("name", name);
					msg.setData(bundle);
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = updateHandler1.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putString("error", e.toString());
					msg.setData(bundle);
					msg.sendToTarget();
				}
			}
		}.start();
	}

	private String fileName;
	private String filePath;

	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Runs on the main thread. On success it opens the file by rebuilding the same ChiDao path
	 * from the fileName field. On error it closes the progress dialog and shows the error text.
	 */
	private Handler updateHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			String error = data.getString("error");
			if (error != null && error.length() > 0) {
				pd.dismiss();
				Toast.makeText(GonggaoDetails.this, error, Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				File file = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/ChiDao/" + fileName);
				filePath = file + "";
				Intent intent = new Intent(GonggaoDetails.this,
						LookFileWebActivity.class);
				intent.putExtra("url", file + "");
				intent.putExtra("fileName", fileName + "");
				intent.putExtra("isOpenFile", true);
				startActivity(intent);
			}
		}
	};

	/**
	 * Supplies drawables for the img tags in the HTML body and refreshes contentTv as each image
	 * arrives.
	 */
	public class URLImageParser implements Html.ImageGetter {
		TextView mTextView;

		public URLImageParser(TextView textView) {
			this.mTextView = textView;
		}

		public Drawable getDrawable(String source) {
			@SuppressWarnings("deprecation")
			URLDrawable urlDrawable = new URLDrawable();

			ImageLoader.getInstance().loadImage(source,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							urlDrawable.bitmap = loadedImage;
							// size the drawable to the loaded image
							urlDrawable.setBounds(0, 0,
									0 + loadedImage.getWidth(), 0
											+ loadedImage.getHeight());
							// redraw the image by invalidating the container
							URLImageParser.this.mTextView.invalidate();
							// re-set the text so the layout picks up the new image size
							URLImageParser.this.mTextView
									.setText(URLImageParser.this.mTextView
											.getText());
						}
					});
			return urlDrawable;
		}
	}

	@SuppressWarnings("deprecation")
	public class URLDrawable extends BitmapDrawable {
		protected Bitmap bitmap;

		@Override
		public void draw(Canvas canvas) {
			// draws the bitmap once it has been loaded
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}
	}
}
