/*
 * Edits one attendance category, chosen by the integer "type" extra, for either a single employee
 * (userItem) or every flagged employee in a batch (userList), and returns the edited data to the
 * caller through setResult. onCreate inflates the views, then loading reads the intent extras and
 * pre-fills the labels, the category name and the duration. The two picker handlers update
 * tv_name/workTypeId and Hour/Minute, and SaveData copies those into the numbered setters matching
 * the type. After that it may run a seconds-based balance check against the shift length before
 * finishing. Every exit, including the back button and back key, calls setResult with the same
 * result code before finish.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;
import cn.addapp.pickers.picker.TimePicker;

import com.belrara.model.KaoqinSetItem;
import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KaoqinOptionActivity extends Activity implements View.OnClickListener{
	private TextView tv_1,tv_name,btn_choose_name,tv2,tv_time,btn_choose_time;
	private EditText ed_descriptions;
	private Button btn_save;
	/**
	 * Passed as the resultCode argument of every setResult call in this class; it is not used to
	 * start any activity here.
	 */
	private int RequestCode = 444;
	/**
	 * Category code from the intent; only 2, 3, 4, 5, 7 and 9 have branches, so any other value
	 * leaves the labels untouched and makes SaveData a no-op after the name check.
	 */
	private int type = 0;
	/**
	 * Picker options for the category name, replaced in loading by the "item" extra and possibly
	 * null if that extra is absent, which onOptionPicker guards against.
	 */
	private List<KaoqinSetItem> item = new ArrayList<>();
	/**
	 * Single-mode employee record; SaveData mutates it in place and the same object is put back
	 * into the result intent.
	 */
	private KaoqinUserList userItem;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * 0 selects single mode on userItem; any other value selects batch mode on userList.
	 */
	private int isMore = 0;
	/**
	 * Only the value 2 makes initShip run the balance check; the single-mode type 4 path calls
	 * saveHour regardless of this value.
	 */
	private int kaoqinComputeType = 0;
	/**
	 * Sign weights for the balance check: 1 adds a category's duration, -1 subtracts it, any other
	 * value drops it. computeType1..7 apply to sums 2, 3, 4, 5, 7, 8 and 9 in that order.
	 */
	private int computeType1 = 0,computeType2 = 0,computeType3 = 0,computeType4 = 0,computeType5 = 0,computeType6 = 0,computeType7 = 0;
	private int isHour = 0;//应工作时长（小时）
	private int isMinute = 0;//应工作时长（分钟）
	private int workTypeId = 0;
	private TextView topTitle;
	/**
	 * Currently chosen duration, seeded from the stored sums in single mode and 0 in batch mode
	 * until the time picker is used; SaveData writes these and batch results return them as
	 * extras.
	 */
	private int Hour = 0;
	private int Minute = 0;
	/**
	 * Batch employees; only entries whose isIsflag() is true receive the edit, but the whole list
	 * is returned.
	 */
	private List<KaoqinUserList> userList = new ArrayList<>();
	private List<KaoqinUserList> IdList = new ArrayList<>();
	private RadioButton backButton;
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);//加入Activity栈中管理
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.acitivity_kaoqin_option);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);//返回
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);

		initUI();
		loading();
	}
	/**
	 * Builds the display list in the same order as item, so the picked index maps straight back to
	 * its KaoqinSetItem. Inside the listener the parameter named item shadows the field, which is
	 * why the field is reached through KaoqinOptionActivity.this. Its getDataId, cast to int,
	 * becomes workTypeId.
	 */
	public void onOptionPicker(View view) {
		if (item !=  null) {
			List<String> list = new ArrayList<>();
			for (int i = 0; i<item.size(); i++) {
				list.add(item.get(i).getName());
			}
			SinglePicker<String> picker = new SinglePicker<>(this,list);
			picker.setCanLoop(false);//禁用循环
			picker.setLineVisible(true);
			picker.setTextSize(16);
			picker.setSelectedIndex(8);
			picker.setItemWidth(300);
			picker.setWeightEnable(true);
			picker.setWeightWidth(1f);
			picker.setSelectedTextColor(getResources().getColor(R.color.biaotilan));
			picker.setUnSelectedTextColor(getResources().getColor(R.color.black1));
			picker.setOnItemPickListener(new OnItemPickListener<String>() {
				@Override
				public void onItemPicked(int index,String item) {
					tv_name.setText(item);
					workTypeId = (int)KaoqinOptionActivity.this.item.get(index).getDataId();
				}
			});
			picker.show();
		}
	}
	/**
	 * Offers 0:00 to 23:00 and pre-selects the stored duration only in single mode and only for
	 * types 2, 3, 4, 5 and 7. Type 9 and batch mode open at the picker's default. The callback
	 * parses the picked strings into Hour and Minute, and tv_time always shows both parts, even a
	 * zero one, unlike the formatting in loading.
	 */
	public void onTimePicker(View view) {
		TimePicker picker = new TimePicker(this, 3);
		if (isMore == 0) {
			picker.setRangeStart(0,0);
			picker.setRangeEnd(23,0);
			if (type == 3) {
				picker.setSelectedItem(userItem.getWorkSum3_1(),userItem.getWorkSum3_2());
			} else if (type == 4) {
				picker.setSelectedItem(userItem.getWorkSum4_1(),userItem.getWorkSum4_2());
			} else if (type == 2) {
				picker.setSelectedItem(userItem.getWorkSum2_1(),userItem.getWorkSum2_2());//设置默认的选中项
			} else if (type == 7) {
				picker.setSelectedItem(userItem.getWorkSum7_1(),userItem.getWorkSum7_2());//设置默认的选中项
			} else if (type == 5) {
				picker.setSelectedItem(userItem.getWorkSum5_1(),userItem.getWorkSum5_2());//设置默认的选中项
			}
		}
		picker.setTopLineVisible(false);
		picker.setLineVisible(false);
		picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
			@Override
			public void onTimePicked(String hour,String minute) {
				tv_time.setText(hour + "小时" + minute+"分钟");
				Hour = Integer.parseInt(hour);
				Minute = Integer.parseInt(minute);
			}
		});
		picker.show();
	}
	/**
	 *
     *数据获取和Ui初始化
	 *
	 */
	private void loading() {
		// finish() only schedules closing, so the reads below still run; with no extras they yield
		// 0 or null, and type 0 matches no branch, so the null userItem is never touched here.
		if (getIntent().getExtras() == null) this.finish();
		type = getIntent().getIntExtra("type",0);
		item = (List<KaoqinSetItem>) getIntent().getSerializableExtra("item");
		userItem = (KaoqinUserList)getIntent().getSerializableExtra("userItem");
		isMore = getIntent().getIntExtra("isMore",0);
		userList = (List<KaoqinUserList>)getIntent().getSerializableExtra("userList");

		kaoqinComputeType = getIntent().getIntExtra("kaoqinComputeType",0);
		computeType1 = getIntent().getIntExtra("computeType1",0);
		computeType2 = getIntent().getIntExtra("computeType2",0);
		computeType3 = getIntent().getIntExtra("computeType3",0);
		computeType4 = getIntent().getIntExtra("computeType4",0);
		computeType5 = getIntent().getIntExtra("computeType5",0);
		computeType6 = getIntent().getIntExtra("computeType6",0);
		computeType7 = getIntent().getIntExtra("computeType7",0);
		isHour = getIntent().getIntExtra("hour",0);
		isMinute = getIntent().getIntExtra("minute",0);
		// Single mode: Hour and Minute are seeded from the stored sums so that saving without
		// reopening the time picker keeps the existing duration rather than writing zeros.
		if (isMore == 0) {
			if (type == 3) {
				topTitle.setText("请假");
				tv_1.setText("请假类型：");
				tv2.setText("请假时长：");
				tv_name.setText(userItem.getWorkName3());
				workTypeId = userItem.getWorkTypeId3();
				Hour = userItem.getWorkSum3_1();
				Minute = userItem.getWorkSum3_2();
				// Zero parts are hidden: (0,0) shows nothing, (3,0) shows "3小时", (0,45) shows
				// "45分钟" and (2,30) shows "2小时30分钟". Every branch below repeats this rule for its
				// own sum pair.
				if (userItem.getWorkSum3_1()==0&&userItem.getWorkSum3_2()==0){
					tv_time.setText("");
				}else if (userItem.getWorkSum3_2()==0){
					tv_time.setText(userItem.getWorkSum3_1()+"小时");
				}else if (userItem.getWorkSum3_1()==0){
					tv_time.setText(userItem.getWorkSum3_2()+"分钟");
				}else {
					tv_time.setText(userItem.getWorkSum3_1()+"小时" +userItem.getWorkSum3_2()+"分钟");
				}

				ed_descriptions.setText(userItem.getWorkDescription3());
			} else if (type == 9) {
				topTitle.setText("旷工");
				tv_1.setText("旷工类型：");
				tv2.setText("旷工时长：");
				tv_name.setText(userItem.getWorkName9());
				workTypeId = userItem.getWorkTypeId9();
				Hour = userItem.getWorkSum9_1();
				Minute = userItem.getWorkSum9_2();
				if (userItem.getWorkSum9_1()==0&&userItem.getWorkSum9_2()==0){
					tv_time.setText("");
				}else if (userItem.getWorkSum9_2()==0){
					tv_time.setText(userItem.getWorkSum9_1()+"小时");
				}else if (userItem.getWorkSum9_1()==0){
					tv_time.setText(userItem.getWorkSum9_2()+"分钟");
				}else {
					tv_time.setText(userItem.getWorkSum9_1()+"小时" +userItem.getWorkSum9_2()+"分钟");
				}
				ed_descriptions.setText(userItem.getWorkDescription9());
			} else if (type == 4) {//调休
				topTitle.setText("调休");
				tv_1.setText("调休类型：");
				tv2.setText("调休时长：");
				tv_name.setText(userItem.getWorkName4());
				workTypeId = userItem.getWorkTypeId4();
				Hour = userItem.getWorkSum4_1();
				Minute = userItem.getWorkSum4_2();
				if (userItem.getWorkSum4_1()==0&&userItem.getWorkSum4_2()==0){
					tv_time.setText("");
				}else if (userItem.getWorkSum4_2()==0){
					tv_time.setText(userItem.getWorkSum4_1()+"小时");
				}else if (userItem.getWorkSum4_1()==0){
					tv_time.setText(userItem.getWorkSum4_2()+"分钟");
				}else {
					tv_time.setText(userItem.getWorkSum4_1()+"小时" +userItem.getWorkSum4_2()+"分钟");
				}
				ed_descriptions.setText(userItem.getWorkDescription4());
			} else if (type == 2) {
				topTitle.setText("加班");
				tv_1.setText("加班类型：");
				tv2.setText("加班时长：");
				tv_name.setText(userItem.getWorkName2());
				workTypeId = userItem.getWorkTypeId2();
				Hour = userItem.getWorkSum2_1();
				Minute = userItem.getWorkSum2_2();
				if (userItem.getWorkSum2_1()==0&&userItem.getWorkSum2_2()==0){
					tv_time.setText("");
				}else if (userItem.getWorkSum2_2()==0){
					tv_time.setText(userItem.getWorkSum2_1()+"小时");
				}else if (userItem.getWorkSum2_1()==0){
					tv_time.setText(userItem.getWorkSum2_2()+"分钟");
				}else {
					tv_time.setText(userItem.getWorkSum2_1()+"小时" +userItem.getWorkSum2_2()+"分钟");
				}
				ed_descriptions.setText(userItem.getWorkDescription2());
			} else if (type == 7) {
				topTitle.setText("甲方加班");
				tv_1.setText("甲方加班类型：");
				tv2.setText("甲方加班时长：");
				tv_name.setText(userItem.getWorkName7());
				workTypeId = userItem.getWorkTypeId7();
				Hour = userItem.getWorkSum7_1();
				Minute = userItem.getWorkSum7_2();
				if (userItem.getWorkSum7_1()==0&&userItem.getWorkSum7_2()==0){
					tv_time.setText("");
				}else if (userItem.getWorkSum7_2()==0){
					tv_time.setText(userItem.getWorkSum7_1()+"小时");
				}else if (userItem.getWorkSum7_1()==0){
					tv_time.setText(userItem.getWorkSum7_2()+"分钟");
				}else {
					tv_time.setText(userItem.getWorkSum7_1()+"小时" +userItem.getWorkSum7_2()+"分钟");
				}
				ed_descriptions.setText(userItem.getWorkDescription7());
			} else if (type == 5) {
				topTitle.setText("顶岗");
				tv_1.setText("顶岗类型：");
				tv2.setText("顶岗时长：");
				tv_name.setText(userItem.getWorkName5());
				workTypeId = userItem.getWorkTypeId5();
				Hour = userItem.getWorkSum5_1();
				Minute = userItem.getWorkSum5_2();
                if (userItem.getWorkSum5_1()==0&&userItem.getWorkSum5_2()==0){
					tv_time.setText("");
				}else if (userItem.getWorkSum5_2()==0){
					tv_time.setText(userItem.getWorkSum5_1()+"小时");
				}else if (userItem.getWorkSum5_1()==0){
					tv_time.setText(userItem.getWorkSum5_2()+"分钟");
				}else {
					tv_time.setText(userItem.getWorkSum5_1()+"小时" +userItem.getWorkSum5_2()+"分钟");
				}
				ed_descriptions.setText(userItem.getWorkDescription5());
			}
		} else {
			if (type == 3) {
				topTitle.setText("请假");
				tv_1.setText("请假类型：");
				tv2.setText("请假时长：");
				tv_name.setText("");
				tv_time.setText("");
			} else if (type == 9) {
				topTitle.setText("旷工");
				tv_1.setText("旷工类型：");
				tv2.setText("旷工时长：");
				tv_name.setText("");
				tv_time.setText("");
			} else if (type == 4) {
				topTitle.setText("调休");
				tv_1.setText("调休类型：");
				tv2.setText("调休时长：");
				tv_name.setText("");
				tv_time.setText("");
			} else if (type == 2) {
				topTitle.setText("加班");
				tv_1.setText("加班类型：");
				tv2.setText("加班时长：");
				tv_name.setText("");
				tv_time.setText("");
			} else if (type == 7) {
				topTitle.setText("甲方加班");
				tv_1.setText("甲方加班类型：");
				tv2.setText("甲方加班时长：");
				tv_name.setText("");
				tv_time.setText("");
			} else if (type == 5) {
				topTitle.setText("顶岗");
				tv_1.setText("顶岗类型：");
				tv2.setText("顶岗时长：");
				tv_name.setText("");
				tv_time.setText("");
			}
		}
	}
	private void initUI() {
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_name = (TextView) findViewById(R.id.tv_name);
		btn_choose_name = (TextView) findViewById(R.id.btn_choose_name);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_choose_time = (TextView) findViewById(R.id.btn_choose_time);
		ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
		/**
		 * 保存数据
		 */
		btn_save = (Button) findViewById(R.id.btn_save);
		// The boolean from SaveData is ignored; closing and returning data happen inside the
		// helpers it calls.
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveData();
			}
		});
	}


//返回键
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (isMore == 0) {
				Intent intent = new Intent();
				intent.putExtra("userItem",userItem);
				setResult(RequestCode,intent);
			} else {
				Intent intent= new Intent();
				intent.putExtra("userItem",(Serializable) userList);
				intent.putExtra("type", type);
				intent.putExtra("Hour", Hour);
				intent.putExtra("Minute", Minute);
				intent.putExtra("name", tv_name.getText().toString().trim());
				intent.putExtra("descriptions", ed_descriptions.getText().toString().trim());
				setResult(RequestCode,intent);
			}
			finish();
		}
	};
//验证各类保存的数据，判断是否赋值，填入数据
	private boolean SaveData() {
		if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
			Toast.makeText(this,"请选择类型",Toast.LENGTH_SHORT).show();
			return false;
		}
		if (type == 3) {
			if (isMore == 0) {
				userItem.setWorkName3(tv_name.getText().toString());
				userItem.setWorkTypeId3(workTypeId);
				userItem.setWorkSum3_1(Hour);
				userItem.setWorkSum3_2(Minute);
				if (ed_descriptions.getText().toString().trim().length() == 0) {
					userItem.setWorkDescription3(" ");
				} else {
					userItem.setWorkDescription3(ed_descriptions.getText().toString().trim());
				}
			} else {
				// Unflagged entries keep their old values but stay in the list that is returned.
				for (int i = 0; i < userList.size(); i++) {
					if (userList.get(i).isIsflag() == true) {
						userList.get(i).setWorkName3(tv_name.getText().toString());
						userList.get(i).setWorkTypeId3(workTypeId);
						userList.get(i).setWorkSum3_1(Hour);
						userList.get(i).setWorkSum3_2(Minute);
						if (ed_descriptions.getText().toString().trim().length() == 0) {
							userList.get(i).setWorkDescription3(" ");
						} else {
							userList.get(i).setWorkDescription3(ed_descriptions.getText().toString().trim());
						}
					}
				}
			}
			initShip();
		} else if (type == 9) {
			if (isMore == 0) {
				userItem.setWorkName9(tv_name.getText().toString());
				userItem.setWorkTypeId9(workTypeId);
				userItem.setWorkSum9_1(Hour);
				userItem.setWorkSum9_2(Minute);
				if (ed_descriptions.getText().toString().trim().length() == 0) {
					userItem.setWorkDescription9(" ");
				} else {
					userItem.setWorkDescription9(ed_descriptions.getText().toString().trim());
				}
			} else {
				for (int i = 0; i < userList.size(); i++) {
					if (userList.get(i).isIsflag() == true) {
						userList.get(i).setWorkName9(tv_name.getText().toString());
						userList.get(i).setWorkTypeId9(workTypeId);
						userList.get(i).setWorkSum9_1(Hour);
						userList.get(i).setWorkSum9_2(Minute);
						if (ed_descriptions.getText().toString().trim().length() == 0) {
							userList.get(i).setWorkDescription9(" ");
						} else {
							userList.get(i).setWorkDescription9(ed_descriptions.getText().toString().trim());
						}
					}
				}
			}
			initShip();
		} else if (type == 4) {
			if (isMore == 0) {
					// Compares remaining rest time, converted from hours to minutes and truncated
					// to int, against the picked minutes. For example, getRestSum 1.5 gives 90, so
					// picking 2h0m (120) opens the warning, while 1h30m (90) does not. Confirming
					// applies the edit and continues to saveHour; cancelling writes nothing and
					// keeps the screen open.
					if (((int)(userItem.getRestSum()*60) < Hour * 60 + Minute)) {
					SelfDialog selfDialog = new SelfDialog(this);
					selfDialog.setTitle(" ");
					selfDialog.setMessage("本员工剩余调休小时数" + userItem.getRestSum() + "，是否确定继续调休？");
					selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							userItem.setWorkName4(tv_name.getText().toString());
							userItem.setWorkTypeId4(workTypeId);
							userItem.setWorkSum4_1(Hour);
							userItem.setWorkSum4_2(Minute);
							if (ed_descriptions.getText().toString().trim().length() == 0) {
								userItem.setWorkDescription4(" ");
							} else {
								userItem.setWorkDescription4(ed_descriptions.getText().toString().trim());
							}
							selfDialog.dismiss();

							// saveHour may raise a second dialog, so a confirmed rest warning does
							// not by itself close the screen.
							saveHour();

						}
					});
					selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							selfDialog.dismiss();
						}
					});
					selfDialog.show();
				} else {
					userItem.setWorkName4(tv_name.getText().toString());
					userItem.setWorkTypeId4(workTypeId);
					userItem.setWorkSum4_1(Hour);
					userItem.setWorkSum4_2(Minute);
					if (ed_descriptions.getText().toString().trim().length() == 0) {
						userItem.setWorkDescription4(" ");
					} else {
						userItem.setWorkDescription4(ed_descriptions.getText().toString().trim());
					}
					saveHour();
				}
			} else {
				for (int i = 0; i < userList.size(); i++) {
					if (userList.get(i).isIsflag() == true) {
						userList.get(i).setWorkName4(tv_name.getText().toString());
						userList.get(i).setWorkTypeId4(workTypeId);
						userList.get(i).setWorkSum4_1(Hour);
						userList.get(i).setWorkSum4_2(Minute);
						if (ed_descriptions.getText().toString().trim().length() == 0) {
							userList.get(i).setWorkDescription4(" ");
						} else {
							userList.get(i).setWorkDescription4(ed_descriptions.getText().toString().trim());
						}
					}
				}
				// Batch mode skips the remaining-rest comparison and goes directly to the
				// per-employee balance check.
				saveHourMore();
			}
		} else if (type == 2) {
			if (isMore == 0) {
				{
					userItem.setWorkName2(tv_name.getText().toString());
					userItem.setWorkTypeId2(workTypeId);
					userItem.setWorkSum2_1(Hour);
					userItem.setWorkSum2_2(Minute);

					if (ed_descriptions.getText().toString().trim().length() == 0) {
						userItem.setWorkDescription2(" ");
					} else {
						userItem.setWorkDescription2(ed_descriptions.getText().toString().trim());
					}

				}
			} else {
				for (int i = 0; i < userList.size(); i++) {
					if (userList.get(i).isIsflag() == true) {
						userList.get(i).setWorkName2(tv_name.getText().toString());
						userList.get(i).setWorkTypeId2(workTypeId);
						userList.get(i).setWorkSum2_1(Hour);
						userList.get(i).setWorkSum2_2(Minute);

						if (ed_descriptions.getText().toString().trim().length() == 0) {
							userList.get(i).setWorkDescription2(" ");
						} else {
							userList.get(i).setWorkDescription2(ed_descriptions.getText().toString().trim());
						}
					}
				}
			}
			initShip();
		} else if (type == 7) {
			if (isMore == 0) {

				userItem.setWorkName7(tv_name.getText().toString());
				userItem.setWorkTypeId7(workTypeId);
				userItem.setWorkSum7_1(Hour);
				userItem.setWorkSum7_2(Minute);
				if (ed_descriptions.getText().toString().trim().length() == 0) {
					userItem.setWorkDescription7(" ");
				} else {
					userItem.setWorkDescription7(ed_descriptions.getText().toString().trim());
				}

			} else {
				for (int i = 0; i < userList.size(); i++) {
					if (userList.get(i).isIsflag() == true) {
						userList.get(i).setWorkName7(tv_name.getText().toString());
						userList.get(i).setWorkTypeId7(workTypeId);
						userList.get(i).setWorkSum7_1(Hour);
						userList.get(i).setWorkSum7_2(Minute);
						if (ed_descriptions.getText().toString().trim().length() == 0) {
							userList.get(i).setWorkDescription7(" ");
						} else {
							userList.get(i).setWorkDescription7(ed_descriptions.getText().toString().trim());
						}
					}
				}
			}
			initShip();
		} else if (type == 5) {
			if (isMore == 0) {

				userItem.setWorkName5(tv_name.getText().toString());
				userItem.setWorkTypeId5(workTypeId);
				userItem.setWorkSum5_1(Hour);
				userItem.setWorkSum5_2(Minute);
				if (ed_descriptions.getText().toString().trim().length() == 0) {
					userItem.setWorkDescription5(" ");
				} else {
					userItem.setWorkDescription5(ed_descriptions.getText().toString().trim());
				}

			} else {
				for (int i = 0; i < userList.size(); i++) {
					if (userList.get(i).isIsflag() == true) {
						userList.get(i).setWorkName5(tv_name.getText().toString());
						userList.get(i).setWorkTypeId5(workTypeId);
						userList.get(i).setWorkSum5_1(Hour);
						userList.get(i).setWorkSum5_2(Minute);
						if (ed_descriptions.getText().toString().trim().length() == 0) {
							userList.get(i).setWorkDescription5(" ");
						} else {
							userList.get(i).setWorkDescription5(ed_descriptions.getText().toString().trim());
						}
					}
				}
			}
			initShip();
		}
		return false;
	}

	/**
	 * With kaoqinComputeType 2 the balance check decides whether to warn; otherwise the edited
	 * data is returned and the screen closes at once.
	 */
	private void initShip() {//判断保存后是否提示
		if (isMore == 0) {
			if (kaoqinComputeType ==2) {
				saveHour();
			} else {
				Intent intent= new Intent();
				intent.putExtra("userItem", userItem);
				setResult(RequestCode,intent);
				finish();
			}
		} else {
			if (kaoqinComputeType ==2) {
				saveHourMore();
			} else {
				Intent intent= new Intent();
				intent.putExtra("userItem",(Serializable) userList);
				intent.putExtra("type", type);
				intent.putExtra("Hour", Hour);
				intent.putExtra("Minute", Minute);
				intent.putExtra("name", tv_name.getText().toString().trim());
				intent.putExtra("descriptions", ed_descriptions.getText().toString().trim());
				setResult(RequestCode,intent);
				finish();
			}
		}
	}
   //判断是否弹窗
	private void saveHour() {
		// Works in seconds: newHour2 is the expected shift length from the "hour"/"minute" extras.
		// Each category sum is read back from userItem, so this must run after SaveData's setters.
		// Each sum is multiplied by its computeType weight, and WorkSum8 is one value taken as
		// minutes (times 60).
		int newHour2 = isHour*3600+isMinute*60;
		int newHourC2,newHourC3,newHourC4,newHourC5,newHourC7,newHourC8,newHourC9;
        if (computeType1 == 1) {
			newHourC2 = (userItem.getWorkSum2_1()*3600+userItem.getWorkSum2_2()*60)*1;
		} else if (computeType1 == -1) {
			newHourC2 = (userItem.getWorkSum2_1()*3600+userItem.getWorkSum2_2()*60)*-1;
		} else {
			newHourC2 = (userItem.getWorkSum2_1()*3600+userItem.getWorkSum2_2()*60)*0;
		}

		if (computeType2 == 1) {
			newHourC3 = (userItem.getWorkSum3_1()*3600+userItem.getWorkSum3_2()*60)*1;
		} else if (computeType2 == -1) {
			newHourC3 = (userItem.getWorkSum3_1()*3600+userItem.getWorkSum3_2()*60)*-1;
		} else {
			newHourC3 = (userItem.getWorkSum3_1()*3600+userItem.getWorkSum3_2()*60)*0;
		}

		if (computeType3 == 1) {
			newHourC4 = (userItem.getWorkSum4_1()*3600+userItem.getWorkSum4_2()*60)*1;
		} else if (computeType3 == -1) {
			newHourC4 = (userItem.getWorkSum4_1()*3600+userItem.getWorkSum4_2()*60)*-1;
		} else {
			newHourC4 = (userItem.getWorkSum4_1()*3600+userItem.getWorkSum4_2()*60)*0;
		}

		if (computeType4 == 1) {
			newHourC5 = (userItem.getWorkSum5_1()*3600+userItem.getWorkSum5_2()*60)*1;
		} else if (computeType4 == -1) {
			newHourC5 = (userItem.getWorkSum5_1()*3600+userItem.getWorkSum5_2()*60)*-1;
		} else {
			newHourC5 = (userItem.getWorkSum5_1()*3600+userItem.getWorkSum5_2()*60)*0;
		}

		if (computeType5 == 1) {
			newHourC7 = (userItem.getWorkSum7_1()*3600+userItem.getWorkSum7_2()*60)*1;
		} else if (computeType5 == -1) {
			newHourC7 = (userItem.getWorkSum7_1()*3600+userItem.getWorkSum7_2()*60)*-1;
		} else {
			newHourC7 = (userItem.getWorkSum7_1()*3600+userItem.getWorkSum7_2()*60)*0;
		}

		if (computeType6 == 1) {
			newHourC8 = (userItem.getWorkSum8()*60)*1;
		} else if (computeType6 == -1) {
			newHourC8 = (userItem.getWorkSum8()*60)*-1;
		} else {
			newHourC8 = (userItem.getWorkSum8()*60)*0;
		}

		if (computeType7 == 1) {
			newHourC9 = (userItem.getWorkSum9_1()*3600+userItem.getWorkSum9_2()*60)*1;
		} else if (computeType7 == -1) {
			newHourC9 = (userItem.getWorkSum9_1()*3600+userItem.getWorkSum9_2()*60)*-1;
		} else {
			newHourC9 = (userItem.getWorkSum9_1()*3600+userItem.getWorkSum9_2()*60)*0;
		}
		// Example: a shift of 8h gives 28800, overtime 2h with computeType1=1 adds 7200 and leave
		// 1h30m with computeType2=-1 adds -5400, so newRHour = 30600.
		int newRHour = newHourC2+newHourC3+newHourC4+newHourC5+newHourC7+newHourC8+newHourC9+newHour2;
		// Because newHour2 is part of the total, this holds exactly when the weighted sum is
		// positive, as in the 30600 > 28800 example. The next branch fires when deductions exceed
		// the whole shift. Cancelling either dialog keeps the screen open with userItem already
		// modified.
		if (newRHour > newHour2) {
			final SelfDialog selfDialog = new SelfDialog(KaoqinOptionActivity.this);
			selfDialog.setTitle(" ");
			selfDialog.setMessage("正常出勤时长已超过本班次应工作时长时，是否提交？");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					Intent intent = new Intent();
					intent.putExtra("userItem", userItem);
					setResult(RequestCode,intent);
					finish();
				}
			});
			selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
		} else if (newRHour < 0) {
			final SelfDialog selfDialog = new SelfDialog(KaoqinOptionActivity.this);
			selfDialog.setTitle(" ");
			selfDialog.setMessage("正常出勤时长已小于0，是否提交？");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					Intent intent = new Intent();
					intent.putExtra("userItem", userItem);
					setResult(RequestCode,intent);
					finish();
				}
			});
			selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("userItem",userItem);
			setResult(RequestCode,intent);
			finish();
		}
	}
    //判断是否弹窗
	private void saveHourMore() {
		// Checks every entry in userList, flagged or not, with the same weighting as saveHour.
		// Once any employee falls outside 0..shift length, IsShip stays true, so one combined
		// dialog covers the whole batch.
		int newHour2 = isHour*3600+isMinute*60;//应工作时长
		int newHourC2,newHourC3,newHourC4,newHourC5,newHourC7,newHourC8,newHourC9;
		boolean IsShip = false;
		for (int i=0 ;i<userList.size();i++) {
			if (computeType1 ==1) {
				newHourC2 = (userList.get(i).getWorkSum2_1()*3600+userList.get(i).getWorkSum2_2()*60)*1;
			} else if (computeType1 == -1) {
				newHourC2 = (userList.get(i).getWorkSum2_1()*3600+userList.get(i).getWorkSum2_2()*60)*-1;
			} else {
				newHourC2 = (userList.get(i).getWorkSum2_1()*3600+userList.get(i).getWorkSum2_2()*60)*0;
			}

			if (computeType2 ==1) {
				newHourC3 = (userList.get(i).getWorkSum3_1()*3600+userList.get(i).getWorkSum3_2()*60)*1;
			} else if (computeType2 == -1) {
				newHourC3 = (userList.get(i).getWorkSum3_1()*3600+userList.get(i).getWorkSum3_2()*60)*-1;
			} else {
				newHourC3 = (userList.get(i).getWorkSum3_1()*3600+userList.get(i).getWorkSum3_2()*60)*0;
			}

			if (computeType3 ==1) {
				newHourC4 = (userList.get(i).getWorkSum4_1()*3600+userList.get(i).getWorkSum4_2()*60)*1;
			} else if (computeType3 == -1) {
				newHourC4 = (userList.get(i).getWorkSum4_1()*3600+userList.get(i).getWorkSum4_2()*60)*-1;
			} else {
				newHourC4 = (userList.get(i).getWorkSum4_1()*3600+userList.get(i).getWorkSum4_2()*60)*0;
			}

			if (computeType4 ==1) {
				newHourC5 = (userList.get(i).getWorkSum5_1()*3600+userList.get(i).getWorkSum5_2()*60)*1;
			} else if (computeType4 == -1) {
				newHourC5 = (userList.get(i).getWorkSum5_1()*3600+userList.get(i).getWorkSum5_2()*60)*-1;
			} else {
				newHourC5 = (userList.get(i).getWorkSum5_1()*3600+userList.get(i).getWorkSum5_2()*60)*0;
			}

			if (computeType5 ==1) {
				newHourC7 = (userList.get(i).getWorkSum7_1()*3600+userList.get(i).getWorkSum7_2()*60)*1;
			} else if (computeType5 == -1) {
				newHourC7 = (userList.get(i).getWorkSum7_1()*3600+userList.get(i).getWorkSum7_2()*60)*-1;
			} else {
				newHourC7 = (userList.get(i).getWorkSum7_1()*3600+userList.get(i).getWorkSum7_2()*60)*0;
			}

			if (computeType6 ==1) {
				newHourC8 = (userList.get(i).getWorkSum8()*60)*1;
			} else if (computeType6 == -1) {
				newHourC8 = (userList.get(i).getWorkSum8()*60)*-1;
			} else {
				newHourC8 = (userList.get(i).getWorkSum8()*60)*0;
			}

			if (computeType7 ==1) {
				newHourC9 = (userList.get(i).getWorkSum9_1()*3600+userList.get(i).getWorkSum9_2()*60)*1;
			} else if (computeType7 == -1) {
				newHourC9 = (userList.get(i).getWorkSum9_1()*3600+userList.get(i).getWorkSum9_2()*60)*-1;
			} else {
				newHourC9 = (userList.get(i).getWorkSum9_1()*3600+userList.get(i).getWorkSum9_2()*60)*0;
			}

			// Example: with a 28800-second shift, an employee whose weighted deductions total
			// -30000 gets -1200, which is below 0 and sets IsShip.
			int newRHour = newHourC2 + newHourC3 + newHourC4 + newHourC5 + newHourC7 + newHourC8 + newHourC9 + newHour2;//每个员工正常出勤时长总和

			if (newRHour > newHour2) {
				IsShip = true;
			} else if (newRHour < 0) {
				IsShip = true;
			}
		}
		// Both the confirm path and the no-warning path return the same batch extras: list, type,
		// Hour, Minute, trimmed name and trimmed description.
		if (IsShip == true) {
			final SelfDialog selfDialog = new SelfDialog(KaoqinOptionActivity.this);
			selfDialog.setTitle(" ");
			selfDialog.setMessage("存在员工正常出勤时长已超过本班次应工作时长或已小于0小时，是否提交？");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					Intent intent = new Intent();
					intent.putExtra("userItem", (Serializable) userList);
					intent.putExtra("type", type);
					intent.putExtra("Hour", Hour);
					intent.putExtra("Minute", Minute);
					intent.putExtra("name", tv_name.getText().toString().trim());
					intent.putExtra("descriptions", ed_descriptions.getText().toString().trim());
					setResult(RequestCode,intent);
					finish();
				}
			});
			selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
		} else {
			Intent intent= new Intent();
			intent.putExtra("userItem", (Serializable) userList);
			intent.putExtra("type", type);
			intent.putExtra("Hour", Hour);
			intent.putExtra("Minute", Minute);
			intent.putExtra("name", tv_name.getText().toString().trim());
			intent.putExtra("descriptions", ed_descriptions.getText().toString().trim());
			setResult(RequestCode,intent);
			finish();
		}
	}
	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode== KeyEvent.KEYCODE_BACK) {
			if (isMore==0) {
				Intent intent = new Intent();
				intent.putExtra("userItem", userItem);
				setResult(RequestCode,intent);
			} else {
				Intent intent= new Intent();
				intent.putExtra("userItem", (Serializable) userList);
				intent.putExtra("type", type);
				intent.putExtra("Hour", Hour);
				intent.putExtra("Minute", Minute);
				intent.putExtra("name", tv_name.getText().toString().trim());
				intent.putExtra("descriptions", ed_descriptions.getText().toString().trim());
				setResult(RequestCode,intent);
			}
			this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {

	}


}
