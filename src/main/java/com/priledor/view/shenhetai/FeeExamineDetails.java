package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.FeeItem;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.LoginActivity;
import com.priledor.view.feiyong.FeeApplyGai;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class FeeExamineDetails extends Activity {
	private DecimalFormat df;
	private TextView topTitle;
	private RadioButton backButton;
	private Button topCaozuo;

	private TextView deptName;
	private TextView action_real_name;
	private TextView addTime;
	private TextView updateTime;

	private SelfOnlyDialog selfOnlyDialog;
	private FeeItem item;

	private int deptId = 0;
	private int type = 1;// 1-我的审批 2-待我审批 3-抄送我的
	private EditText examine_description;
	// 用来集体装图片链接地址的List
	private ArrayList<ItemEntity> itemEntities;
	private ListView listview;
	private LinearLayout loadImgLinear;

	private LinearLayout ly_shenhe;
	private ListView4ScrollView list_shenhe1;
	private ImageView img_btn;
	private ListView4ScrollView list_shenhe2;
	private ImageView img_shouqi;
	private List<ExamineItem> examineList1;
	private ExamineAdapter examineAdapter1;
	private List<ExamineItem> examineList2;
	private ExamineAdapter examineAdapter2;
	private ImageView img_status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity2 = this;

		// The custom title feature must be requested before setContentView, and the title layout
		// can only be set after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.fee_examine_details);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topCaozuo = (Button) this.getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("修改");
		topCaozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FeeExamineDetails.this,
						FeeApplyGai.class);
				intent.putExtra("oneItem", item);
				startActivity(intent);
			}
		});

		// Pattern keeps at least one integer digit and exactly two decimals, so 12.5 shows as
		// "12.50" and 0.5 as "0.50" before "元" is appended.
		df = new DecimalFormat("##########0.00");
		initUI();
		loadInfo();
		// These listeners are attached after initUI, because img_btn and img_shouqi are only
		// looked up there.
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

	private void initUI() {
		ly_shenhe = (LinearLayout) findViewById(R.id.ly_shenhe);
		list_shenhe1 = (ListView4ScrollView) findViewById(R.id.list_shenhe1);
		img_btn = (ImageView) findViewById(R.id.img_btn);

		img_shouqi = (ImageView) findViewById(R.id.img_shouqi);
		list_shenhe2 = (ListView4ScrollView) findViewById(R.id.list_shenhe2);
		// 初始化审核列表1
		examineList1 = new ArrayList<ExamineItem>();
		examineAdapter1 = new ExamineAdapter(this, examineList1);
		// 初始化审核列表2
		examineList2 = new ArrayList<ExamineItem>();
		examineAdapter2 = new ExamineAdapter(this, examineList2);

		img_status = (ImageView) findViewById(R.id.img_status);
	}

	/**
	 * Without an "oneItem" extra the screen closes at once. A missing "type" reads as 0, which
	 * matches none of the branches and gives the "报销审核" title.
	 */
	private void loadInfo() {
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("oneItem")) {
			TextView danhao = (TextView) findViewById(R.id.danhao);
			TextView name = (TextView) findViewById(com.hekr.push.R.id.name);
			TextView money = (TextView) findViewById(R.id.money);
			TextView description = (TextView) findViewById(R.id.description);
			TextView status = (TextView) findViewById(R.id.status);

			TextView examine_real_name = (TextView) findViewById(R.id.examine_real_name);
			TextView shsm = (TextView) findViewById(R.id.shsm);

			TextView typeName = (TextView) findViewById(R.id.typeName);

			LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
			LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
			examine_description = (EditText) findViewById(R.id.examine_description);
			Button button1 = (Button) findViewById(R.id.button1);
			Button button2 = (Button) findViewById(R.id.button2);

			deptName = (TextView) findViewById(R.id.deptName);
			action_real_name = (TextView) findViewById(R.id.action_real_name);
			addTime = (TextView) findViewById(R.id.addTime);
			updateTime = (TextView) findViewById(R.id.updateTime);

			item = (FeeItem) getIntent().getSerializableExtra("oneItem");
			type = getIntent().getExtras().getInt("type");// 1-我的审批 2-待我审批
															// 3-抄送我的
			danhao.setText(item.getOdd_num());
			name.setText(item.getName());
			money.setText(df.format(item.getMoney()) + "元");
			typeName.setText(item.getTypeName());
			description.setText(item.getDescription());
			examine_real_name.setText(item.getExamine_real_name());
			shsm.setText(item.getExamine_description());

			deptName.setText(item.getDeptName());
			deptId = item.getDeptId();
			action_real_name.setText(item.getAction_real_name());
			// Null or empty times show as blank text.
			if (!TextUtils.isEmpty(item.getAddTimeStr())) {
				addTime.setText(item.getAddTimeStr());
			} else {
				addTime.setText("");
			}

			if (!TextUtils.isEmpty(item.getExamineTime())) {
				updateTime.setText(item.getExamineTime());
			} else {
				updateTime.setText("");
			}

			// 如果别人提交审核，状态已经改变，我不可以去点击“通过”或者“拒绝”了
			if ((type == 1 || type == 3)
					&& item.getStatus() > 1) {
				linear1.setVisibility(View.GONE);
			}

			// 如果不是有审核权限的人，则只能修改，不可以审批
			if (type == 2) {
				if (item.getIsAllowExamine() == 1) {
					linear2.setVisibility(View.VISIBLE);
				} else {
					linear1.setVisibility(View.GONE);
				}
			}
			if (type == 1) {
				// 我的审批
				topTitle.setText("报销详情");
			} else {
				topTitle.setText("报销审核");
			}
			// Editing is offered only on my own requests the server marks editable. INVISIBLE
			// keeps the button's space in the title bar.
			if (type == 1 && item.getIsAllowEdit() == 1) {
				// 如果是我申请，则允许修改
				topCaozuo.setVisibility(View.VISIBLE);
			} else {
				topCaozuo.setVisibility(View.INVISIBLE);
			}

			// parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color and throws on anything
			// else.
			status.setTextColor(Color.parseColor(item.getColorValue()));

			// Only unread copies are marked read, and only once per open. A failure is shown
			// through Dhandler with its errorNum.
			if (type == 3 && item.getIsRead() == 0) {
				// 表示是“抄   送   我   的”，那么点进来就是已读
				Map<String, String> params = new HashMap<String, String>();
				params.put("examineId", item.getExamineId() + "");
				params.put("doType", 2 + "");
				params.put("type", 3 + "");
				new AsyncHttpHelper<Empty_>(this, Dhandler, "/examineMarkRead",
						Empty_.class, params).doGet();
			}

			// Statuses 3 and 4 get the pass stamp and 2 the refuse stamp, matching the codes sent
			// by the approve (3) and reject (2) buttons.
			if (item.getStatus() == 3
					|| item.getStatus() == 4) {
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_pass);
			} else if (item.getStatus() == 2) {
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_refuse);
			} else {
				// 不是已经“通过”也不是“拒绝”的，一律不显示这个状态
				img_status.setVisibility(View.GONE);
			}

			ly_shenhe.setVisibility(View.VISIBLE);
			// More than four examine records are split: the first four go to list_shenhe1, the
			// rest to list_shenhe2, which starts collapsed until img_btn is tapped. With 6
			// records, 4 show and 2 are folded.
			if (item.getExamineList().size() > 4) {
				img_btn.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
				List<ExamineItem> list1 = new ArrayList<ExamineItem>();
				List<ExamineItem> list2 = new ArrayList<ExamineItem>();

				for (int i = 0; i < item.getExamineList().size(); i++) {
					if (i < 4) {
						list1.add(item.getExamineList().get(i));
					} else {
						list2.add(item.getExamineList().get(i));
					}
				}
				if (examineList1 != null) {
					examineList1.clear();
				}
				if (examineList2 != null) {
					examineList2.clear();
				}
				examineList1.addAll(list1);
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();

				list_shenhe2.setVisibility(View.GONE);
				examineList2.addAll(list2);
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

			status.setText(item.getStatusStr());

			// 申请通过
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendSubmit(3);
				}
			});

			// 拒绝申请
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendSubmit(2);
				}
			});

			listview = (ListView) findViewById(R.id.listview);
			loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
			showRequestView();
		} else {
			skip();
		}
	}

	private void showRequestView() {
		List<ImgItem> temp = item.getImgList();
		if (temp != null) {
			itemEntities = new ArrayList<ItemEntity>();
			int count = temp.size();
			ArrayList<String> imgs = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				imgs.add(temp.get(i).getBigImg());

				// The loading area is hidden once the last URL is added. With an empty list the
				// loop never runs and the area keeps its visibility.
				if (i == count - 1) {
					loadImgLinear
							.setVisibility(android.view.View.GONE);
				}
			}
			// All image URLs go into a single entity, so the list shows one row holding every
			// image.
			ItemEntity itemEntity = new ItemEntity("", "", "", imgs);
			itemEntities.add(itemEntity);
			listview.setAdapter(new ListItemAdapter(this, itemEntities));
		} else {
			loadImgLinear.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * Opens the submit screen with the decision code (3 approve, 2 reject). The request id is sent
	 * under the "userId" key with type "5". Always returns false.
	 */
	private boolean sendSubmit(int status) {
		Intent intent = new Intent(FeeExamineDetails.this, SubmitActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("userId", item.getId() + "");
		intent.putExtra("type", "5");
		startActivity(intent);

		return false;
	}

	private void skip() {
		finish();
	}

	/**
	 * 异常处理
	 * 
	 * @param errorNum
	 * @param string
	 */
	public void alarmError(int errorNum, String string) {

		// Only codes 3 and 4 show a dialog. Code 4 also opens the login screen after confirmation,
		// and any other code shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(string);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {
			// 跳转到登录页面
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(string);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(FeeExamineDetails.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ empty = (Empty_) bundle.getSerializable("result");
			if (empty == null) {
				// 标记失败
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(errorNum, error);
			}
		}
	};

	/**
	 * On success it confirms with a toast, returns to FeeExamine with status 1 and closes this
	 * screen. On failure the server's error code picks the dialog.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(android.view.View.GONE);
			Bundle bundle = msg.getData();
			Empty_ empty = (Empty_) bundle.getSerializable("result");
			if (empty == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(errorNum, error);
			} else {
				Toast.makeText(FeeExamineDetails.this, "审核成功！",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(FeeExamineDetails.this,
						FeeExamine.class);
				intent.putExtra("status", 1);
				startActivity(intent);
				finish();
			}
		}
	};

	private android.view.View.OnClickListener backPage = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
