/*
 * Shows one repair request handed in through the intent extras "oneItem" and "type", and lets the
 * user approve or reject it. loadInfo fills the text fields and splits the examination history
 * into a visible part and a collapsible part, then showRequestView lists the before-repair photos.
 * The ok and no buttons call sendSubmit, which posts to "/weixiuExamineAdd"; its handler either
 * finishes the activity or reports the error. When type is 2 and the item is unread, a separate
 * request to "/examineMarkRead" runs, and only its failures are reported to the user. The
 * loadImgLinear panel is shared as a loading indicator between showRequestView, sendSubmit and the
 * submit handler.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.ImgItem;
import com.belrara.model.JiqiListItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class WeiXiuDetailsShehe extends Activity {

	private RadioButton backButton;
	private TextView topTitle;

	private TextView oddNum, name, num, deptName, realName, addTime,
			estimatePrice, description, photo, examine_description;
	private LinearLayout linear2, loadImgLinear, ly_shenhe;
	private Button ok, no;

	/**
	 * Record read from the "oneItem" extra in loadInfo; the click handlers, submit and back button
	 * all read it afterwards.
	 */
	private JiqiListItem item;
	/**
	 * Read from the "type" extra; 1 allows the linear2 block to show and turns on the exit prompt
	 * for the back key, and 2 may trigger the mark-read request.
	 */
	private int type;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	private ListView listview;
	private ArrayList<ItemEntity> itemEntities;

	private ListView4ScrollView list_shenhe1, list_shenhe2;
	private ImageView img_btn, img_shouqi;

	/**
	 * The first four examination entries, always visible in list_shenhe1.
	 */
	private List<ExamineItem> examineList1;
	private ExamineAdapter examineAdapter1;
	/**
	 * Entries from the fifth onward, shown in list_shenhe2 only after img_btn is tapped.
	 */
	private List<ExamineItem> examineList2;
	private ExamineAdapter examineAdapter2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ExitApp.getInstance().addActivity(this);

		// Android requires the custom-title feature to be requested before setContentView, and the
		// title layout to be set with setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.weixiu_details_shenhe);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("维修审核");

		init();
		loadInfo();

		// Expands the extra examination entries; img_shouqi below collapses them again by
		// reversing the same three visibility changes.
		img_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				img_btn.setVisibility(View.GONE);
				img_shouqi.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
			}
		});

		img_shouqi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				img_btn.setVisibility(View.VISIBLE);
				img_shouqi.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Binds views and creates both adapters over their empty backing lists, so loadInfo only has
	 * to fill the lists and attach the adapters.
	 */
	private void init() {

		oddNum = (TextView) findViewById(R.id.oddNum);
		name = (TextView) findViewById(com.hekr.push.R.id.name);
		num = (TextView) findViewById(R.id.num);
		deptName = (TextView) findViewById(R.id.deptName);
		realName = (TextView) findViewById(R.id.realName);
		addTime = (TextView) findViewById(R.id.addTime);
		estimatePrice = (TextView) findViewById(R.id.estimatePrice);
		description = (TextView) findViewById(R.id.description);
		photo = (TextView) findViewById(R.id.photo);
		listview = (ListView) findViewById(R.id.listview);
		ly_shenhe = (LinearLayout) findViewById(R.id.ly_shenhe);
		list_shenhe1 = (ListView4ScrollView) findViewById(R.id.list_shenhe1);
		img_btn = (ImageView) findViewById(R.id.img_btn);
		img_shouqi = (ImageView) findViewById(R.id.img_shouqi);
		list_shenhe2 = (ListView4ScrollView) findViewById(R.id.list_shenhe2);
		examineList1 = new ArrayList<ExamineItem>();
		examineAdapter1 = new ExamineAdapter(WeiXiuDetailsShehe.this,
				examineList1);
		examineList2 = new ArrayList<ExamineItem>();
		examineAdapter2 = new ExamineAdapter(WeiXiuDetailsShehe.this,
				examineList2);

		linear2 = (LinearLayout) findViewById(R.id.linear2);
		examine_description = (TextView) findViewById(R.id.examine_description);
		ok = (Button) findViewById(R.id.ok);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Status 3 is sent for approval and status 2 for rejection; sendSubmit demands a
				// description only for 2.
				sendSubmit(3);
			}
		});

		no = (Button) findViewById(R.id.no);
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendSubmit(2);
			}
		});
	}

	private void loadInfo() {

		// With no extras there is no record to show, so the activity closes before any field is
		// read.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}

		item = (JiqiListItem) getIntent().getSerializableExtra("oneItem");
		type = getIntent().getExtras().getInt("type");

		// linear2 appears only for type 1 when the record's isAllowExamine is non-zero.
		if (type == 1 && item.getIsAllowExamine() != 0)
			linear2.setVisibility(View.VISIBLE);

		// An unread record opened with type 2 is marked read on the server; the reply goes to
		// Dhandler and does not block the page.
		if (type == 2 && item.getIsRead() == 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("examineId", item.getExamineId() + "");
			map.put("doType", "2");
			map.put("type", "1");
			AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(this,
					Dhandler, "/examineMarkRead", Empty_.class, map);
			helper.doGet();
		}

		ly_shenhe.setVisibility(View.VISIBLE);
		// Example: six entries put entries 0 to 3 in examineList1 and entries 4 and 5 in
		// examineList2. list_shenhe2 ends up hidden and img_btn stays visible to expand it.
		if (item.getExamineList().size() > 4) {
			img_btn.setVisibility(View.VISIBLE);
			list_shenhe2.setVisibility(View.VISIBLE);

			// 前4条直接显示，其余放入可展开的列表
			List<ExamineItem> l1 = new ArrayList<ExamineItem>();
			List<ExamineItem> l2 = new ArrayList<ExamineItem>();
			for (int i = 0; i < item.getExamineList().size(); i++) {
				if (i < 4) {
					l1.add(item.getExamineList().get(i));
				} else {
					l2.add(item.getExamineList().get(i));
				}
			}
			if (examineList1 != null) {
				examineList1.clear();
			}
			if (examineList2 != null) {
				examineList2.clear();
			}
			examineList1.addAll(l1);
			list_shenhe1.setAdapter(examineAdapter1);
			examineAdapter1.notifyDataSetChanged();
			list_shenhe2.setVisibility(View.GONE);
			examineList2.addAll(l2);
			list_shenhe2.setAdapter(examineAdapter2);
			examineAdapter2.notifyDataSetChanged();
		} else {
			img_btn.setVisibility(View.GONE);
			list_shenhe2.setVisibility(View.GONE);
			if (examineList1 != null) {
				examineList1.clear();
			}
			examineList1.addAll(item.getExamineList());
			list_shenhe1.setAdapter(examineAdapter1);
			examineAdapter1.notifyDataSetChanged();
		}

		oddNum.setText(item.getOddNum());
		name.setText(item.getName());
		num.setText(item.getNum());
		deptName.setText(item.getDeptName());
		realName.setText(item.getRealName());
		// The add time is shown as year-month-day, for example 2-digit month and day after a
		// 4-digit year.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		addTime.setText(formatter.format(item.getAddTime()));
		estimatePrice.setText("¥" + item.getEstimatePrice());
		description.setText(item.getDescription());

		// loadImgLinear must be bound here, before showRequestView and any submit, because both
		// change its visibility.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		showRequestView();
	}

	/**
	 * 标记已读请求的处理
	 */
	private Handler Dhandler = new Handler() {
		// Success needs no action; only a missing result is reported. errorNum 3 is passed
		// regardless of the received error number so alarmError always shows the dialog.
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			Empty_ o = (Empty_) b.getSerializable("result");
			if (o == null) {
				int errorNum = b.getInt("errorNum");
				String message = b.getString("msg");
				alarmError(3, message);
				return;
			}
		}
	};

	/**
	 * 提交表单成功后的处理
	 */
	private Handler handler = new Handler() {

		// The loading panel is hidden first so it disappears whether the submit succeeded or
		// failed.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Empty_ o = (Empty_) b.getSerializable("result");
			if (o == null) {
				int errorNum = b.getInt("errorNum");
				String message = b.getString("msg");
				// alarmError shows a dialog only when errorNum is 3; any other error number ends
				// here without a visible message.
				alarmError(errorNum, message);
				return;
			} else {
				Toast.makeText(WeiXiuDetailsShehe.this, "审核成功！", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		}
	};

	/**
	 * A rejection (2) with a blank or whitespace-only description is refused with a toast before
	 * the double-click check, so that prompt always appears. The description is sent untrimmed.
	 */
	private boolean sendSubmit(int doType) {

		if (doType == 2
				&& TextUtils.isEmpty(examine_description.getText().toString()
						.trim())) {
			Toast.makeText(WeiXiuDetailsShehe.this, "请输入审核说明",
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// Drops a repeated tap so that a single submission is sent while a request is likely still
		// pending.
		if (Util.isFastDoubleClick()) {
			return false;
		}

		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> map = new HashMap<String, String>();
		// The server call carries the record's dataId, the typed description and the status code;
		// handler processes the reply.
		map.put("dataId", item.getDataId() + "");
		map.put("examine_description", examine_description.getText()
				.toString());
		map.put("status", doType + "");
		AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(this,
				handler, "/weixiuExamineAdd", Empty_.class, map);
		helper.doGet();

		return false;
	}

	/**
	 * 维修申请照片
	 */
	private void showRequestView() {
		// Requires item and loadImgLinear to be set, which loadInfo does before calling here.
		List<ImgItem> oldImgList = item.getImgList();
		if (item.getImgList().size() > 0) {
			Log.e("有照片==", oldImgList.size() + "===");
			photo.setText("维修前照片：");
			itemEntities = new ArrayList<ItemEntity>();
			int size = oldImgList.size();
			ArrayList<String> imgString = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				// Only the large image address of each photo is collected, keeping the server
				// order.
				imgString.add(oldImgList.get(i).getBigImg());

				// Hides the loading panel once the last address has been added; the loop has at
				// least one pass because size is above zero here.
				if (i == size - 1) {
					loadImgLinear.setVisibility(View.GONE);
				}
			}

			// All photos go into one ItemEntity, so the list shows a single row holding every
			// image.
			ItemEntity entity = new ItemEntity("", "", "", imgString);
			itemEntities.add(entity);
			listview.setAdapter(new ListItemAdapter(WeiXiuDetailsShehe.this,
					itemEntities));
		} else {
			Log.e("无照片==", "==============================");
			photo.setText("维修前照片：无");
			listview.setVisibility(View.GONE);
			loadImgLinear.setVisibility(View.GONE);
		}
	}

	/**
	 * 弹出dialog提示错误信息
	 */
	public void alarmError(int errorNum, String msg) {
		// Only errorNum 3 produces a one-button dialog, which the button just dismisses; other
		// values do nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(WeiXiuDetailsShehe.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		}
	}

	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The exit prompt depends on isAllowExamine equal to 1, while onKeyDown decides by
			// type instead, so the title-bar button and the back key can behave differently for
			// the same record.
			if (item.getIsAllowExamine() == 1) {
				selfDialog = new SelfDialog(WeiXiuDetailsShehe.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("退出此次编辑?");
				selfDialog.setYesOnclickListener("确定",
						new onYesOnclickListener() {
							@Override
							public void onYesClick() {
								finish();
								selfDialog.dismiss();
							}
						});
				selfDialog.setNoOnclickListener("取消",
						new onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
				selfDialog.show();
			} else {
				finish();
			}

		}
	};

	/**
	 * 响应返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For type 1 the user must confirm leaving; confirming finishes the activity and then
			// dismisses the dialog.
			if (type == 1) {
				selfDialog = new SelfDialog(WeiXiuDetailsShehe.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("退出此次编辑?");
				selfDialog.setYesOnclickListener("确定",
						new onYesOnclickListener() {
							@Override
							public void onYesClick() {
								finish();
								selfDialog.dismiss();
							}
						});
				selfDialog.setNoOnclickListener("取消",
						new onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
				selfDialog.show();
			} else {
				finish();
			}
		}
		// Returns false for every key, including back after the dialog or finish has been handled
		// here.
		return false;
	}

}
