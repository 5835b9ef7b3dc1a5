/*
 * Shows one report, passed in under the "oneItem" extra as a serialized ManyiduItem: its title,
 * its month and three sub-lists, each in its own list view that is hidden when its list is empty.
 * onCreate must call initUI before loadInfo, because loadInfo fills the lists and adapters that
 * initUI creates. The download button fetches the item's file URL on a background thread into the
 * ChiDao folder on external storage. That thread reports back through updateHandler1, which on
 * success records the download with /addDownload and opens a share chooser for the saved PDF. A
 * failed record request reaches alarmError through handlerAdd.
 */
package com.cyvirex.down;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.ManyiduItem;
import com.belrara.model.TotalItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownDetailActivity extends Activity {
	private TextView topTitle;
	private RadioButton backButton;
	private TextView tv_title;
	private TextView tv_time;
	private LinearLayout btn_down;
	private ListView4ScrollView jc_listview;
	private List<TotalItem> jianchaList;
	private JianchaAdapter jianchaAdapter;

	private ListView4ScrollView ts_listview;
	private List<TotalItem> tousuList;
	private TousuAdapter tousuAdapter;

	private ListView4ScrollView zxzybb_listview;
	private List<TotalItem> baobeiList;
	private ZXZYBBAdapter zxzybbAdapter;

	/**
	 * Base name without the suffix, set on each click and read again by updateHandler1 to rebuild
	 * the saved file's path.
	 */
	private String mFileName = "";
	private String mSuffix = ".pdf"; // 类型

	private ManyiduItem oneItem;
	/**
	 * Full name with the suffix; for example, title "A" and month "B" give "AB.pdf". The download
	 * thread names its output file from this field.
	 */
	private String fileName;
	
	private SelfOnlyDialog selfOnlyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.down_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("项目报告");
		initUI();
		loadInfo();
		initClickListener();
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private void initClickListener() {
		btn_down.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The name comes from the title plus the month, so two items with the same pair
				// write to the same file.
				mFileName = oneItem.getTitle() + oneItem.getMonth();
				fileName = mFileName + mSuffix;
				downFile(oneItem.getFileUrl(), fileName);
			}
		});

	}

	private void loadInfo() {
		// Without extras there is nothing to show, so the activity closes itself.
		if (getIntent().getExtras() != null) {
			oneItem = (ManyiduItem) getIntent().getSerializableExtra("oneItem");
			tv_title.setText(oneItem.getTitle());
			tv_time.setText(oneItem.getMonth());
			// Each list is cleared before it is refilled, so a repeated call does not duplicate
			// rows. The adapters hold these same list objects, so adding items and then notifying
			// updates what is shown.
			if (jianchaList != null) {
				jianchaList.clear();
			}
			if (oneItem.getJianchaList() == null
					|| oneItem.getJianchaList().isEmpty()) {
				jc_listview.setVisibility(View.GONE);
			} else {
				jc_listview.setVisibility(View.VISIBLE);
				jianchaList.addAll(oneItem.getJianchaList());
				jc_listview.setAdapter(jianchaAdapter);
				jianchaAdapter.notifyDataSetChanged();
			}

			if (tousuList != null) {
				tousuList.clear();
			}
			if (oneItem.getTousuList() == null
					|| oneItem.getTousuList().isEmpty()) {
				ts_listview.setVisibility(View.GONE);
			} else {
				ts_listview.setVisibility(View.VISIBLE);
				tousuList.addAll(oneItem.getTousuList());
				ts_listview.setAdapter(tousuAdapter);
				tousuAdapter.notifyDataSetChanged();
			}
			
			if (baobeiList != null) {
				baobeiList.clear();
			}
			if (oneItem.getBaobeiList() == null
					|| oneItem.getBaobeiList().isEmpty()) {
				zxzybb_listview.setVisibility(View.GONE);
			} else {
				zxzybb_listview.setVisibility(View.VISIBLE);
				baobeiList.addAll(oneItem.getBaobeiList());
				zxzybb_listview.setAdapter(zxzybbAdapter);
				zxzybbAdapter.notifyDataSetChanged();
			}
		} else {
			finish();
		}

	}

	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		jc_listview = (ListView4ScrollView) findViewById(R.id.jc_listview);
		jianchaList = new ArrayList<TotalItem>();
		jianchaAdapter = new JianchaAdapter(DownDetailActivity.this,
				jianchaList);
		
		ts_listview = (ListView4ScrollView) findViewById(R.id.ts_listview);
		tousuList = new ArrayList<TotalItem>();
		tousuAdapter = new TousuAdapter(DownDetailActivity.this,
				tousuList);
		
		zxzybb_listview = (ListView4ScrollView) findViewById(R.id.zxzybb_listview);
		baobeiList = new ArrayList<TotalItem>();
		zxzybbAdapter = new ZXZYBBAdapter(DownDetailActivity.this,
				baobeiList);
		
		btn_down = (LinearLayout) findViewById(R.id.btn_down);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key closes the screen; returning false reports the key event as unhandled.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}

	/**
	 * Runs the GET on a new thread, because Android does not allow network I/O on the main thread.
	 * Either outcome posts one message to updateHandler1: a "name" entry on success, or an "error"
	 * entry holding the exception's message on failure.
	 */
	private void downFile(final String url, final String name) {
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					int status = response.getStatusLine().getStatusCode();
					// A status outside 2xx is turned into an exception so it takes the same error
					// path; a 404, for example, posts "HTTP status 404".
					if (status < 200 || status >= 300) {
						throw new IOException("HTTP status " + status);
					}
					final HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						File sdCard = new File(Environment
								.getExternalStorageDirectory().getPath());
						if (!sdCard.exists()) {
							sdCard.mkdir();
						}
						// Creates the ChiDao folder, with any missing parents, before the output
						// file is opened inside it.
						File sdCardDir = new File(Environment
								.getExternalStorageDirectory().getPath()
								+ "/ChiDao");
						if (!sdCardDir.exists()) {
							sdCardDir.mkdirs();
						}
						// The name is checked against the folder before it is written, so a title
						// that contains "../" throws and takes the error path instead of writing
						// outside ChiDao.
						File file = resolveInside(sdCardDir, fileName);
						fileOutputStream = new FileOutputStream(file); // 创建对应文件的文件输出流
						BufferedInputStream bis = new BufferedInputStream(is);
						response.getEntity().getContentLength();
						// Copies in 1024-byte chunks. read returns -1 at the end of the stream,
						// and only the ch bytes actually read are written each time.
						byte[] buf = new byte[1024];
						int ch = -1;
						while ((ch = is.read(buf)) != -1) { // 在读文件
							fileOutputStream.write(buf, 0, ch);// 把读取的文件写入File对应文件
						}
						fileOutputStream.close();
						bis.close();
						is.close();
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					Message msg = updateHandler1.obtainMessage();
					Bundle b = new Bundle();
					b.putString("name", name);
					msg.setData(b);
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = updateHandler1.obtainMessage();
					Bundle b = new Bundle();
					b.putString("error", e.getMessage());
					msg.setData(b);
					msg.sendToTarget();
				}
			}
		}.start();
	}

	/**
	 * Compares canonical paths, which resolve "." and ".." segments and symbolic links. The
	 * separator added to the base keeps a sibling folder such as "ChiDao2" from passing the prefix
	 * test. For example, base /sdcard/ChiDao with name "../x.pdf" resolves to /sdcard/x.pdf, which
	 * lacks the prefix "/sdcard/ChiDao/", so the method throws.
	 */
	private static File resolveInside(File baseDir, String name) throws IOException {
		File target = new File(baseDir, name);
		String basePath = baseDir.getCanonicalPath() + File.separator;
		if (!target.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views and start
	 * activities. It acts only when "error" is absent or empty; a message with an error does
	 * nothing here.
	 */
	private Handler updateHandler1 = new Handler() {
		public void handleMessage(Message msg) {
			String error = msg.getData().getString("error");
			if (error == null || error.length() <= 0) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("dataId", oneItem.getDataId() + "");
				new AsyncHttpHelper<Empty_>(DownDetailActivity.this,
						handlerAdd, "/addDownload", Empty_.class, params)
						.doGet();
				
				File sdCardDir = new File(Environment
						.getExternalStorageDirectory().getPath()
						+ "/ChiDao");
				Uri uri = Uri.fromFile(new File(sdCardDir + "/" + mFileName + mSuffix));
				// The FileProvider authority must match a provider declared in the app manifest,
				// or getUriForFile throws IllegalArgumentException. A content URI lets the
				// receiving app read the file.
				Uri uri_ = FileProvider.getUriForFile(DownDetailActivity.this, "com.jieguanyi.fileprovider", new File(sdCardDir + "/" + mFileName + mSuffix));
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);// 设置分享行为
				i.putExtra(Intent.EXTRA_STREAM, uri_); // 附加分享的数据
				// The wildcard type lets any app that accepts a shared stream appear in the
				// chooser.
				i.setType("*/*");// 设置分享内容的类型
				i = Intent.createChooser(i, "分享到：");
				startActivity(i);
			}
		}
	};

	/**
	 * A successful /addDownload reply needs no action; only a failure is shown to the user.
	 */
	private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ info = (Empty_) bundle.getSerializable("result");
			// A null result means the request failed. errorNum picks the dialog.
			if (info == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgStr = bundle.getString("msg");
				alarmError(errorNum, msgStr);
				return;
			}
		}
	};

	/**
	 * Type 3 shows a one-button dialog that only closes. Type 4 also opens LoginActivity after the
	 * dialog closes. Any other type shows nothing.
	 */
	public void alarmError(int type, String msg) {
		if (type == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (type == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent it = new Intent(DownDetailActivity.this, LoginActivity.class);
							startActivity(it);					
						}
					});
			selfOnlyDialog.show();
		}
	}  
}
