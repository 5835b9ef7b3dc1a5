/*
 * Shows one expense record passed in the launching Intent, and lets the user edit it, approve or
 * reject it, or download and share its document, depending on the "type" extra. onCreate sets up
 * the custom title bar and measures the screen, then initUI builds the views and adapters,
 * loadInfo fills them from the "oneItem" extra, and initClick wires the buttons. A download runs
 * in steps: getDownFile asks the server for a file URL, Downhandler receives it, downFile fetches
 * the file on a worker thread into external storage, and updateHandler1 offers the saved file to
 * other apps. The download fields and item are shared by these steps, so item must be loaded
 * before any of them run.
 */
package com.priledor.view.feiyong;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DetailList;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.FeeItem;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.shenhetai.SubmitActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DownAsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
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

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class FeeDetailsActivity extends Activity {
	private RadioButton backButton;
	private TextView topTitle;
	private Button topCaozuo;
	/**
	 * Mode read from the "type" extra; loadInfo treats 1 as edit/detail, 2 as pending review, and
	 * any other value as read-only with download, with 3 also marking the record read.
	 */
	private int type = 1;
	private LinearLayout loadImgLinear, ly_shenhe, ly_btn, ly_shouqi, tv_pho,
			details_btn_down, ly_shenhe_doing;
	private ListView4ScrollView list_shenhe1, list_shenhe2, lv_details;
	private ListView imgListview;
	private ExamineAdapter examineAdapter1, examineAdapter2;
	private List<ExamineItem> examineList1, examineList2;
	private ImageView img_btn, img_shouqi;
	private TextView tv_odd_num, tv_deptName, tv_action_real_name,
			tv_addTimeStr, tv_all_money, shenhe_btn_down;
	private ArrayList<ItemEntity> itemEntities;
	private TextView btn_cancel, btn_ok;
	/**
	 * Screen width in pixels, set in onCreate before loadInfo uses it to size image thumbnails.
	 */
	private int imgWidth;
	private FeeItem item;
	private List<DetailList> detailList;
	private ContentDetailsAdapter contentDetailsAdapter;
	private int deptId = 0;
	/**
	 * Download state written by the response handlers; fileName is always mFileName plus mSuffix,
	 * so downFile and updateHandler1 build the same path from different fields.
	 */
	private String downUrl = "";
	private String mFileName = "";
	private String mSuffix = ".pdf";
	private String fileName;// 下载文件名

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity2 = FeeDetailsActivity.this;
		// requestWindowFeature must come before setContentView, or Android throws, and
		// setFeatureInt can only apply the custom title after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fee_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topCaozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("修改");
		topCaozuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FeeDetailsActivity.this,
						FeeAddActivity.class);
				// Sends the whole record back to the add screen with type 1 so it opens prefilled
				// for editing.
				intent.putExtra("oneItem", item);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});

		WindowManager wm = getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		imgWidth = metrics.widthPixels;

		// initUI must run first because loadInfo writes into the lists that the adapters created
		// there hold, and initClick needs the views it finds.
		initUI();
		loadInfo();
		initClick();

	}

	private void loadInfo() {
		Bundle bundle = getIntent().getExtras();
		// Without extras or a "oneItem" entry there is nothing to show, so the screen closes at
		// once.
		if (bundle != null && bundle.containsKey("oneItem")) {
			item = (FeeItem) getIntent().getSerializableExtra("oneItem");
			type = getIntent().getExtras().getInt("type");

			// Type 1 shows the download row and hides the approve/reject row, type 2 does the
			// opposite, and any other type shows download only.
			if (type == 1) {
				topTitle.setText("报销详情");
				details_btn_down.setVisibility(View.VISIBLE);
				ly_shenhe_doing.setVisibility(View.GONE);
			} else {
				topTitle.setText("报销审核");
				if (type == 2) {
					details_btn_down.setVisibility(View.GONE);
					ly_shenhe_doing.setVisibility(View.VISIBLE);
				} else {
					details_btn_down.setVisibility(View.VISIBLE);
					ly_shenhe_doing.setVisibility(View.GONE);
				}
			}

			// The edit button appears only in type 1 when the record allows editing; INVISIBLE
			// keeps its space in the title bar so the layout does not shift.
			if (type == 1 && item.getIsAllowEdit() == 1) {
				topCaozuo.setVisibility(View.VISIBLE);
			} else {
				topCaozuo.setVisibility(View.INVISIBLE);
			}

			// In type 3 an unread record is reported to the server as read via getData.
			if (type == 3) {
				if (item.getIsRead() == 0) {
					getData();
				}
			}

			ly_shenhe.setVisibility(View.VISIBLE);
			// With more than four review entries, the first four go to the upper list and the rest
			// to the lower list. For example, six entries put indices 0 to 3 above and 4 to 5
			// below, and the lower list stays collapsed until the expand button is tapped.
			if (item.getExamineList().size() > 4) {
				ly_btn.setVisibility(View.VISIBLE);
				img_btn.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
				List<ExamineItem> list_tows = new ArrayList<>();
				List<ExamineItem> list_queren = new ArrayList<>();
				for (int i = 0; i < item.getExamineList().size(); i++) {
					if (i < 4) {
						list_tows.add(item.getExamineList().get(i));
					} else {
						list_queren.add(item.getExamineList().get(i));
					}
				}
				if (examineList1 != null) {
					examineList1.clear();
				}
				if (examineList2 != null) {
					examineList2.clear();
				}
				examineList1.addAll(list_tows);
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();
				// The lower list ends hidden here, so the extra entries show only after img_btn is
				// tapped.
				list_shenhe2.setVisibility(View.GONE);
				examineList2.addAll(list_queren);
				list_shenhe2.setAdapter(examineAdapter2);
				examineAdapter2.notifyDataSetChanged();
			} else {
				ly_btn.setVisibility(View.GONE);
				img_btn.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);
				if (examineList1 != null) {
					examineList1.clear();
				}
				examineList1.addAll(item.getExamineList());
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();
			}

			// The order number is shown with a "B" prefix in front of the server value.
			tv_odd_num.setText("B" + item.getOdd_num());
			tv_deptName.setText(item.getDeptName());
			deptId = item.getDeptId();
			tv_action_real_name.setText(item.getAction_real_name());
			tv_addTimeStr.setText(item.getAddTimeStr());
			// The detail list is refilled only when the record has detail rows; otherwise the
			// adapter is never attached.
			if (item.getDetailList().size() > 0) {
				if (detailList != null) {
					detailList.clear();
				}
				detailList.addAll(item.getDetailList());
				lv_details.setAdapter(contentDetailsAdapter);
				contentDetailsAdapter.notifyDataSetChanged();
			}
			tv_all_money.setText("" + item.getMoney());

			List<ImgItem> imgList = item.getImgList();
			if (imgList.size() > 0) {
				tv_pho.setVisibility(View.VISIBLE);
				imgListview.setVisibility(View.VISIBLE);
				itemEntities = new ArrayList<ItemEntity>();
				ArrayList<String> images = new ArrayList<String>();
				for (int i = 0; i < imgList.size(); i++) {
					images.add(imgList.get(i).getBigImg());
				}
				// All large-image URLs go into one ItemEntity, so the image list has a single row.
				// Each thumbnail is (imgWidth - 20) / 5 pixels wide, so a 1080-pixel screen gives
				// 212.
				ItemEntity enity = new ItemEntity("", "", "", 5,
						(imgWidth - 20) / 5, 1, images);
				itemEntities.add(enity);
				imgListview.setAdapter(new ListItemAdapter(this, itemEntities));
			} else {
				tv_pho.setVisibility(View.GONE);
				imgListview.setVisibility(View.GONE);
			}
		} else {
			finish();
		}

	}

	/**
	 * Shows the loading overlay, which Downhandler hides, then asks the "/api/" endpoint to
	 * prepare this record's download for the logged-in user.
	 */
	private void getDownFile() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("a", "app");
		params.put("m", "reimbursementDownload");
		params.put("dataId", item.getDataId() + "");
		params.put("uId", "" + HappyApp.userId);
		DownAsyncHttpHelper<Empty_> helper = new DownAsyncHttpHelper<Empty_>(
				FeeDetailsActivity.this, Downhandler, "/api/",
				Empty_.class, params);
		helper.doGet();
	}

	/**
	 * Reports the review entry as read; the reply goes to Dhandler, which also starts a download
	 * if the reply carries a URL.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("examineId", item.getExamineId() + "");
		params.put("doType", 2 + "");
		params.put("type", 3 + "");
		AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(
				FeeDetailsActivity.this, Dhandler,
				"/examineMarkRead", Empty_.class, params);
		helper.doGet();
	}

	private void initClick() {
		// img_btn and img_shouqi toggle each other: one expands the lower review list and shows
		// the collapse control, the other reverses it.
		img_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ly_btn.setVisibility(View.GONE);
				img_btn.setVisibility(View.GONE);
				ly_shouqi.setVisibility(View.VISIBLE);
				img_shouqi.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
			}
		});
		img_shouqi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ly_btn.setVisibility(View.VISIBLE);
				img_btn.setVisibility(View.VISIBLE);
				ly_shouqi.setVisibility(View.GONE);
				img_shouqi.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);
			}
		});
		details_btn_down.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				getDownFile();
			}
		});
		// Approve passes status 3 and reject passes status 2 to the submit screen.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				sendSubmit(3);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				sendSubmit(2);
			}
		});
		shenhe_btn_down.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				getDownFile();
			}
		});
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ly_shenhe = (LinearLayout) findViewById(R.id.ly_shenhe);
		list_shenhe1 = (ListView4ScrollView) findViewById(R.id.list_shenhe1);
		examineList1 = new ArrayList<>();
		examineAdapter1 = new ExamineAdapter(FeeDetailsActivity.this,
				examineList1);
		ly_btn = (LinearLayout) findViewById(R.id.ly_btn);
		img_btn = (ImageView) findViewById(R.id.img_btn);
		list_shenhe2 = (ListView4ScrollView) findViewById(R.id.list_shenhe2);
		examineList2 = new ArrayList<>();
		examineAdapter2 = new ExamineAdapter(FeeDetailsActivity.this,
				examineList2);
		ly_shouqi = (LinearLayout) findViewById(R.id.ly_shouqi);
		img_shouqi = (ImageView) findViewById(R.id.img_shouqi);

		tv_odd_num = (TextView) findViewById(R.id.tv_odd_num);// 订单编号
		tv_deptName = (TextView) findViewById(R.id.tv_deptName);// 申请部门
		tv_action_real_name = (TextView) findViewById(R.id.tv_action_real_name);// 申请人
		tv_addTimeStr = (TextView) findViewById(R.id.tv_addTimeStr);// 申请时间
		lv_details = (ListView4ScrollView) findViewById(R.id.lv_details);
		detailList = new ArrayList<>();
		contentDetailsAdapter = new ContentDetailsAdapter(
				FeeDetailsActivity.this, detailList);
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);// 申请金额
		tv_pho = (LinearLayout) findViewById(R.id.tv_pho);// 图片
		imgListview = (ListView) findViewById(R.id.imgListview);// 图片

		details_btn_down = (LinearLayout) findViewById(R.id.details_btn_down);
		ly_shenhe_doing = (LinearLayout) findViewById(R.id.ly_shenhe_doing);

		shenhe_btn_down = (TextView) findViewById(R.id.shenhe_btn_down);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		btn_ok = (TextView) findViewById(R.id.btn_ok);
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Opens SubmitActivity with the chosen status, the record id as a string under the key
	 * "userId", and type "5"; the return value is always false.
	 */
	private boolean sendSubmit(int status) {
		Intent itSub = new Intent(FeeDetailsActivity.this, SubmitActivity.class);
		itSub.putExtra("status", status);
		itSub.putExtra("userId", "" + item.getId());
		itSub.putExtra("type", "5");
		startActivity(itSub);
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs on the main thread because the Handler is created with the activity. A non-null result
	 * with a URL starts the download, a non-null result without a URL does nothing, and a null
	 * result sends the error number and message to alarmError.
	 */
	private Handler Dhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();

			Empty_ result = (Empty_) data.getSerializable("result");
			if (result != null) {
				if (!TextUtils.isEmpty(result.getUrl())) {
					downUrl = result.getUrl();
					mFileName = item.getOdd_num();
					fileName = mFileName + mSuffix;

					downFile(downUrl, fileName);
				}
			} else {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			}
		}
	};
	/**
	 * Same flow as Dhandler, used for the explicit download buttons; the file is named after the
	 * record's order number with the ".pdf" suffix.
	 */
	private Handler Downhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();

			Empty_ result = (Empty_) data.getSerializable("result");
			if (result != null) {
				if (!TextUtils.isEmpty(result.getUrl())) {
					downUrl = result.getUrl();
					mFileName = item.getOdd_num();
					fileName = mFileName + mSuffix;
					downFile(downUrl, fileName);
				}
			} else {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			}
		}
	};
	/* 下载报销单文件到SD卡 */
	private void downFile(final String url, final String name) {
		// The fetch runs on its own thread because Android does not allow network I/O on the main
		// thread. Results go back through updateHandler1 so the UI is only touched on the main
		// thread.
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				FileOutputStream fos = null;
				try {
					response = client.execute(get);
					int status = response.getStatusLine().getStatusCode();
					// Any status outside 200–299 is turned into an IOException, so it follows the
					// same failure path as a network error.
					if (status < 200 || status >= 300) {
						throw new IOException("HTTP status " + status);
					}
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					if (is != null) {
						// Creates the storage root if needed and then the "jieguanyi" folder under
						// it, since FileOutputStream fails when the parent folder is missing.
						File rootFile = new File(Environment
								.getExternalStorageDirectory().getPath());
						if (!rootFile.exists()) {
							rootFile.mkdir();
						}
						File externalPath = new File(Environment
								.getExternalStorageDirectory().getPath()
								+ "/jieguanyi");
						if (!externalPath.exists()) {
							externalPath.mkdirs();
						}
						// The target path uses the fileName field, not the name parameter;
						// Downhandler sets both to the same value just before this call.
						File file = new File(externalPath + "/" + fileName);
						fos = new FileOutputStream(file);
						BufferedInputStream bis = new BufferedInputStream(is);
						entity.getContentLength();
						byte[] buffer = new byte[1024];
						int len = 0;
						// Copies the body in 1024-byte chunks until read returns -1 at end of
						// stream. An existing file with the same order number is overwritten.
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						fos.close();
						bis.close();
						is.close();
					}
					fos.flush();
					if (fos != null) {
						fos.close();
					}

					// On success the handler gets a "name" entry and no "error" entry, which is
					// how updateHandler1 tells success from failure.
					Message msg = updateHandler1.obtainMessage();
					// 发送消息
					Bundle bundle = new Bundle();
					bundle.putString("name", name);
					msg.setData(bundle);
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the exception message goes under "error" so updateHandler1 can
					// show the retry toast.
					Message msg = updateHandler1.obtainMessage();
					// 发送消息
					Bundle bundle = new Bundle();
					bundle.putString("error", e.getMessage());
					msg.setData(bundle);
					msg.sendToTarget();
				}
			}
		}.start();
	}

	private Handler updateHandler1 = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			// 如果msg有error这个键，说明下载异常，进行异常提示
			String error = data.getString("error");
			if (error != null && error.length() > 0) {
				Toast.makeText(FeeDetailsActivity.this, "提示下载失败，请重试。",
						Toast.LENGTH_SHORT).show();
				return;
			}
			File file = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/jieguanyi");
			Uri.fromFile(new File(file + "/" + mFileName + mSuffix));
			Uri contentUri = FileProvider.getUriForFile(FeeDetailsActivity.this,
					"com.jieguanyi.fileprovider",
					new File(file + "/" + mFileName + mSuffix));

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			shareIntent.setType("*/*");// 此处可发送多种文件
			startActivity(Intent.createChooser(shareIntent, "分享到："));
		}
	};

	/**
	 * Error 3 shows a dialog that only closes, error 4 closes the dialog and opens the login
	 * screen, and any other number shows nothing.
	 */
	public void alarmError(int errorNum, final String msg) {
		if (errorNum == 3) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(
					FeeDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(
					FeeDetailsActivity.this);
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									FeeDetailsActivity.this,
									LoginActivity.class);
							FeeDetailsActivity.this.startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

}
