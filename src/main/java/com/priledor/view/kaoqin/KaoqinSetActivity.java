/*
 * Edits one employee's attendance setting for a single day and hands the result back to the
 * calling screen through setResult. onCreate calls init, which reads the intent extras and the
 * serialized user item, records the original values and binds the views. getData then sends an
 * asynchronous GET, and the handler fills the option lists and the duration grid for the current
 * work type. listviewListen wires two wheel pickers (category, then type) and the grid of
 * durations. Submit, clear and confirmed back each finish the activity with result code
 * RequestCode; they differ only in which values they put in the extras.
 */
package com.priledor.view.kaoqin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ImageFactory;
import com.control.diy.MyGridView;
import com.control.diy.PickerScrollView;
import com.belrara.model.DinggangUserItem;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 考勤设置
 */
public class KaoqinSetActivity extends Activity implements
		  OnClickListener {
	/*************************公用部分*******************/
	private RadioButton backButton;
	private TextView topTitle;
	private SelfDialog selfDialog;
	private LinearLayout loadImgLinear;
	/**
	 * Passed as the result code to setResult on every exit path (submit, clear and back), so the
	 * caller tells this screen's result apart by the value 20.
	 */
	private int RequestCode=20;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Original remark read from the item in init; the back path returns this value, while submit
	 * returns whatever is in the edit text.
	 */
	private String description;
	private String position;
	private ImageView img_avatar;
	private DinggangUserItem item;
	private TextView tv_username,tv_gangwei,tv_time;
	private EditText ed_description;
	private Button submit;
	private String dateShift;
	private MyGridView gridView ;

	/**
	 * Snapshot of the item's original work name, type and rest days as strings. getintent returns
	 * these unchanged on cancel, and the handler compares work_type against "0".."4".
	 */
	private  String work_type;
	private  String typeId;
	private  String typename;
	private  String workName;
	private  String rest_day;

	/**最大可休天数**/
	private String maxRrestDday;

	/**需要传出的值**/
	private String worktype;
	private String dayname;
	private String type;
	private String hour;
	private String day;

	/**
	 * Name of the duration currently chosen in the grid; submit returns it as "name". It starts as
	 * the item's name and is cleared when the category changes.
	 */
	private String dayname1;
	/**需要传出的值**/


	private KaoqinAdapter1 adapter9;
	/**
	 * Backing list of adapter9. It is cleared and refilled in place, never replaced, so the
	 * adapter keeps pointing at the same list and notifyDataSetChanged is enough to redraw it.
	 */
	private List<NameItem> nameItem9=null;
	/**以下均为选择的编号*/
	private String pv1_1="";
	private int seclect1 = 0;
	private int pv1Id = 0;
	private int pv1_1Id = 0;

	/**
	 * Committed type name and id, copied from pv2/pv2Id when the second picker is confirmed;
	 * submit returns them as "typename" and "typeid".
	 */
	private String pv2_1="";
	private int seclect2 = 0;
	private int pv2_1Id = 0;


	/*************************公用部分结束********************/

	/**************************考勤类别开始**************************/
	private RelativeLayout picker_rel1;
	private PickerScrollView pickerscrlllview1;
	private Button bt_yes1,cancel1;
	private LinearLayout ly1;
	private List<NameItem>kaoqintypeItem;
	private TextView picker_title1,tv1,tv2;

	/**
	 * Called as the category wheel changes. It stores the pending name and parses the item's type
	 * string as the numeric category id, so option types must be integer strings or
	 * Integer.parseInt throws.
	 */
	PickerScrollView.onSelectListener pickerListener1 = new PickerScrollView.onSelectListener() {
		@Override
		public void onSelect(NameItem pickers) {
			pv1 = pickers.getName();//考勤类别
			pv1Id = Integer.parseInt(pickers.getType());//考勤类别ID
		}
	};
	/**************************考勤类别结束**************************/

	private String pv1;
	private String pv2;
	private int pv2Id;
	/**************************考勤种类开始**************************/
	private RelativeLayout picker_rel2;
	private PickerScrollView pickerscrlllview2;
	private Button bt_yes2,cancel2;
	private LinearLayout ly2,ly_shichang;
	private TextView picker_title2;
	private List<NameItem>jiabanItem; private List<NameItem>jiabanItem1;
	private List<NameItem>tiaoxiuItem;
	private List<NameItem>jiabieItem;



	/**
	 * Unlike the category listener, this takes the option's id (cast to int) rather than its type
	 * string as the type id.
	 */
	PickerScrollView.onSelectListener pickerListener2 = new PickerScrollView.onSelectListener() {
		@Override
		public void onSelect(NameItem pickers) {
			pv2 = pickers.getName();//考勤类型
			pv2Id = (int) pickers.getId();//考勤类型ID
		}
	};
	
	
	/**************************考勤种类结束**************************/

	 private String type1="0";
	 private String shichang="";
	 private String shichangday="0";
	 private String shichang1="";
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the app-wide ExitApp list.
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and setFeatureInt with
		// the title layout must come after it, or the title views looked up below would not exist.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 	
		setContentView(R.layout.activity_kaoqin_set);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = ( RadioButton )getWindow().findViewById(R.id.back);
		backButton.setOnClickListener( backPage);
		topTitle=(TextView)getWindow().findViewById(R.id.top_title);
		// Reuses the title's action button as a "clear" button that resets this employee's day
		// after a confirmation.
		Button buTing=(Button)getWindow().findViewById(R.id.top_caozuo);
		buTing.setText("清空");
		buTing.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				selfDialog = new SelfDialog(KaoqinSetActivity.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("是否清空该员工本日考勤设置？");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						// Clearing returns the reset values: work type "0", zero ids, hours and
						// days, and empty names and description. The caller therefore receives a
						// plain working day rather than the original setting.
						Intent intent = new Intent();
						intent.putExtra("position",position);
						intent.putExtra("workname","上班");
						intent.putExtra("worktype","0");
						intent.putExtra("typename","");
						intent.putExtra("typeid","0");
						intent.putExtra("hour","0");
						intent.putExtra("day","0");
						intent.putExtra("name","");
						intent.putExtra("description","");
						intent.putExtra("type","0");
						setResult(RequestCode, intent);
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
			}
		});
		// init must run first: the handler and the listeners read item, work_type, hour, type,
		// gridView and adapter9, which init sets. loadImgLinear is bound before getData because
		// getData shows it at once.
		init();
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		getData();
		listviewListen();///点击事件监听

	}

	/**
	 * Shows name, post and remark. The avatar first gets a placeholder chosen by sex (1 gives the
	 * male image, any other value the female one), then the remote image is loaded if the item has
	 * a URL.
	 */
	private void setData() {
		tv_username.setText(item.getRealName());
		tv_gangwei.setText(item.getQ_name());
		ed_description.setText(description);
		String headimg=item.getAvatarUrl();
		int sex=item.getSex();
		if (sex==1){
			img_avatar.setImageDrawable(getResources().getDrawable(R.drawable.avatar_man));
		}else{
			img_avatar.setImageDrawable(getResources().getDrawable(R.drawable.avatar_woman));
		}
		if (headimg != null) {
			// Tagging the view with the URL lets the callback check that the bitmap still belongs
			// to this view before drawing it, rounded.
			img_avatar.setTag(headimg);
			HttpUtil.loadImage(headimg, new HttpUtil.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String tag) {
					if (bitmap != null && tag.equals(img_avatar.getTag())) {
						img_avatar.setImageBitmap(ImageFactory.toRoundBitmap(bitmap));
					}
				}
			});
		}
	}

/*************************请求数据**************************/
	/** 请求data*/
	private void getData(){
		// The loading indicator stays visible until the handler hides it, whether the request
		// succeeds or fails.
		loadImgLinear.setVisibility(View.VISIBLE);
		HashMap params=new HashMap();
		// Sends a GET with no parameters. AsyncHttpHelper delivers the NameList to the handler
		// under "result", or a null result with "errorNum" and "msg".
		new AsyncHttpHelper(this, handler, "/kaoqinLeibieQry",NameList.class, params).doGet();
	}

	private List<NameItem> jiabanScItem;
	private List<NameItem> jiabanScItem1;
	private List<NameItem> tiaoxiuScItem;
	private List<NameItem> jiabieScItem;
	/**请求处理*/
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			NameList response =(NameList) msg.getData().getSerializable("result");
			if (response == null) {
				int	errorNum=b.getInt("errorNum");
				String	errorMsg=b.getString("msg");
				alarmError(errorNum,errorMsg);
				return;
			}
			kaoqintypeItem=response.getKaoqinTypeList();
			jiabanItem=response.getJiabanList();
			// jiabanItem1 and jiabanScItem1 are read from the same getters as jiabanItem and
			// jiabanScItem, so work types 1 and 4 offer the same type and duration options.
			jiabanItem1=response.getJiabanList();
			tiaoxiuItem=response.getTiaoxiuList();
			jiabieItem=response.getJiabieList();

			jiabanScItem=response.getJiabanScList();
			jiabanScItem1=response.getJiabanScList();
			tiaoxiuScItem=response.getTiaoxiuScList();
			jiabieScItem=response.getJiabieScList();

			// Keeps the index of the last category whose numeric type equals the item's work type.
			// For types "0","1","2" and work type 2, seclect1 becomes 2; with no match it stays 0.
			for (int i=0;i<kaoqintypeItem.size();i++){
				if(Integer.parseInt(kaoqintypeItem.get(i).getType())==item.getWork_type()){
					seclect1 = i;
				}
			}
			// Work type "0" shows no grid, duration row or type row. Types 1 and 4 use the
			// jiabanSc lists, 2 uses tiaoxiuScItem and 3 uses jiabieScItem. Any other value leaves
			// the grid untouched.
			if (work_type.equals("0")) {
				gridView.setVisibility(View.GONE);

				tv1.setText(item.getWorkName());
				tv2.setText(item.getTypeName());
				tv_time.setText(item.getName());

				ly_shichang.setVisibility(View.GONE);
				ly2.setVisibility(View.GONE);

			}else if (work_type.equals("1")) {
				//类型数据
				nameItem9.addAll(jiabanScItem);
				gridView.setAdapter(adapter9);
				for (int i=0;i<jiabanScItem.size();i++) {
					if (hour.equals(jiabanScItem.get(i).getHour())&&type.equals(jiabanScItem.get(i).getType())) {
						jiabanScItem.get(i).setChoose(true);//变成true

						// The three summary texts are set only when some option matches, so an
						// unmatched original leaves them as the layout defines them.
						tv1.setText(item.getWorkName());
						tv2.setText(item.getTypeName());
						tv_time.setText(item.getName());

					} else {
						jiabanScItem.get(i).setChoose(false);

					}
				}
				adapter9.notifyDataSetChanged();
				gridView.setVisibility(View.VISIBLE);

				ly_shichang.setVisibility(View.VISIBLE);

			}
			else if (work_type.equals("4")) {
				nameItem9.addAll(jiabanScItem1);
				gridView.setAdapter(adapter9);
				for (int i=0;i<jiabanScItem1.size();i++) {
					if (hour.equals(jiabanScItem1.get(i).getHour())&&type.equals(jiabanScItem1.get(i).getType())) {
						jiabanScItem1.get(i).setChoose(true);//变成true


						tv1.setText(item.getWorkName());
						tv2.setText(item.getTypeName());
						tv_time.setText(item.getName());

					} else {
						jiabanScItem1.get(i).setChoose(false);
					}
				}
				adapter9.notifyDataSetChanged();
				gridView.setVisibility(View.VISIBLE);
				ly_shichang.setVisibility(View.VISIBLE);

			} else if (work_type.equals("2")) {
				nameItem9.addAll(tiaoxiuScItem);
				gridView.setAdapter(adapter9);
				for (int i = 0; i < tiaoxiuScItem.size(); i++) {
					if (hour.equals(tiaoxiuScItem.get(i).getHour())&&type.equals(tiaoxiuScItem.get(i).getType()) ) {

						tv1.setText(item.getWorkName());
						tv2.setText(item.getTypeName());
						tv_time.setText(item.getName());

						tiaoxiuScItem.get(i).setChoose(true);//变成true
					} else {
						tiaoxiuScItem.get(i).setChoose(false);
					}
				}

				adapter9.notifyDataSetChanged();
				gridView.setVisibility(View.VISIBLE);
				ly_shichang.setVisibility(View.VISIBLE);

			}else if (work_type.equals("3")) {
				nameItem9.addAll(jiabieScItem);
				gridView.setAdapter(adapter9);

				for (int i=0;i<jiabieScItem.size();i++) {
					if (hour.equals(jiabieScItem.get(i).getHour())&&type.equals(jiabieScItem.get(i).getType())) {
						jiabieScItem.get(i).setChoose(true);//变成true
						tv1.setText(item.getWorkName());
						tv2.setText(item.getTypeName());
						tv_time.setText(item.getName());

					} else {
						jiabieScItem.get(i).setChoose(false);
					}
				}
				adapter9.notifyDataSetChanged();
				gridView.setVisibility(View.VISIBLE);
				ly_shichang.setVisibility(View.VISIBLE);

			}
		}
	};
	/**请求处理结束*/

	/**错误提示
	 * @param errorNum
	 * @param errorMsg*/
	public void alarmError(int errorNum, String errorMsg){
		// Error code 3 only shows the message. Code 4 shows it and opens LoginActivity when
		// confirmed. Any other code shows nothing, and only the loading indicator is hidden.
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog .setTitle(" ");
			selfOnlyDialog .setMessage(errorMsg);
			selfOnlyDialog .setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog .dismiss();
				}
			});
			selfOnlyDialog .show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog .setTitle(" ");
			selfOnlyDialog .setMessage(errorMsg);
			selfOnlyDialog .setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog .dismiss();
					Intent intent =new Intent(KaoqinSetActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog .show();
		}
	}
/*************************请求数据结束**************************/
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {// 返回
			back(); }
	};

	/**初始化部分*/
	private void init(){
		// Without extras the activity finishes and init returns early, skipping all view setup.
		Bundle bd = this.getIntent().getExtras();
		if (bd==null){
			finish();
			return;
		}
		// The serialized DinggangUserItem supplies every initial value below, so the caller must
		// pass "userItem" with the extras.
		item =(DinggangUserItem) getIntent().getSerializableExtra("userItem");

		position=bd.getString("position");//员工position
		dateShift=bd.getString("dateShift");
		topTitle.setText(dateShift);
		description=item.getDescription();//添加备注

		workName=item.getWorkName();
		// Numeric ids and days are turned into strings by concatenation, which is the form they
		// are compared in and returned as.
		work_type=item.getWork_type()+"";
		typeId=item.getTypeId()+"";
		typename=item.getTypeName();
		maxRrestDday=bd.getString("maxRrestDday");
		rest_day=item.getRest_day()+"";

		/*********************需要传值的部分*********************/
		type=item.getType();
		dayname=item.getName();
		hour=item.getHour();
		day=item.getDay();
		/*********************需要传值的部分*********************/

/***********************初始化选项****************************/
		pv1_1=item.getWorkName();
		pv1_1Id=item.getWork_type();
		pv1Id=item.getWork_type();

		pv2_1=item.getTypeName();
		pv2_1Id=(int)item.getTypeId();

		type1=item.getType();
		shichang=item.getHour();
		shichangday=item.getDay();

		dayname1=item.getName();
/***********************初始化选项****************************/

		ly_shichang=(LinearLayout)findViewById(R.id.ly_shichang);
		img_avatar=(ImageView)findViewById(R.id.img_avatar);
		tv_username=(TextView)findViewById(R.id.tv_username);
		tv_gangwei=(TextView)findViewById(R.id.tv_gangwei);
		tv_time=(TextView)findViewById(R.id.tv_time);
		ed_description=(EditText)findViewById(R.id.ed_description);
		submit=(Button)findViewById(R.id.submit);
		submit.setOnClickListener(this);
		/*******************考勤类型***************/
		picker_rel1 = (RelativeLayout) findViewById(R.id.picker_rel);
		pickerscrlllview1 = (PickerScrollView) findViewById(R.id.pickerscrlllview);
		bt_yes1 = (Button) findViewById(R.id.picker_yes);
		picker_title1 = (TextView) findViewById(R.id.picker_title);
		cancel1= (Button) findViewById(R.id.cancel);
		ly1 = (LinearLayout) findViewById(R.id.ly1);
		tv1 = (TextView) findViewById(R.id.tv1);
		/*******************考勤类型***************/

		/*******************考勤种类***************/
		picker_rel2 = (RelativeLayout) findViewById(R.id.picker_rel2);
		pickerscrlllview2 = (PickerScrollView) findViewById(R.id.pickerscrlllview2);
		bt_yes2 = (Button) findViewById(R.id.picker_yes2);
		picker_title2 = (TextView) findViewById(R.id.picker_title2);
		cancel2= (Button) findViewById(R.id.cancel2);
		ly2 = (LinearLayout) findViewById(R.id.ly2);
		tv2 = (TextView) findViewById(R.id.tv2);
		/*******************考勤种类***************/

		/****************加班具体时间点选择**********************/
		gridView = (MyGridView) findViewById(R.id.gridview);

		// Created empty here; the handler and the category confirm button fill it from the option
		// lists.
		nameItem9=new ArrayList<NameItem>();
		adapter9=new KaoqinAdapter1(this,nameItem9);

/****************加班具体时间点选择**********************/
		setData();
	}
	/**初始化部分结束*/
/*************************点击监听**************************/
		public void listviewListen(){
			// A grid tap makes the selection exclusive by id: every option whose id equals the
			// tapped one is chosen and all others are cleared. The tapped option's type, hour, day
			// and name then become the values submit returns.
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long arg3) {
					for (int i=0;i<nameItem9.size();i++){
						if (nameItem9.get(i).getId()==nameItem9.get(position).getId()){
							nameItem9.get(i).setChoose(true);//变成true
						}else {
							nameItem9.get(i).setChoose(false);
						}
					}
					adapter9.notifyDataSetChanged();
					tv_time.setText(nameItem9.get(position).getName());

					type1=nameItem9.get(position).getType();
					shichang=nameItem9.get(position).getHour();
					shichangday=nameItem9.get(position).getDay();
					dayname1=nameItem9.get(position).getName();
				}
			});
			/**************************考勤类别开始**************************/
			pickerscrlllview1.setOnSelectListener(pickerListener1);
			// Confirming a category commits it and clears the type and duration, because the type
			// lists and duration grid depend on the category. The user must pick them again before
			// submit passes validation.
			bt_yes1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					picker_rel1.setVisibility(View.GONE);
					// If the wheel never reported a selection, pv1 is still null, so the item's
					// current work name and type are used.
					if (pv1=="" || pv1 ==null)
					{
						pv1=item.getWorkName();//考勤类别
						pv1Id = item.getWork_type();//考勤类别ID
					}
					tv1.setText(pv1);//填写的值
					pv1_1=pv1;
					pv1_1Id=pv1Id;

					tv2.setText("");
					tv_time.setText("");
					type1="0";
					shichang="0";
					shichangday ="0";
					dayname1="";
					pv2="";
					pv2Id=0;

					// Recomputes seclect1 so that reopening the category wheel lands on the
					// category just committed.
					for (int i=0;i<kaoqintypeItem.size();i++){
						if(Integer.parseInt(kaoqintypeItem.get(i).getType())==pv1Id){
							seclect1 = i;
						}
					}
					// The grid is emptied before refilling. Category 0 shows no grid or type row;
					// ids outside 0 to 4 leave the grid empty.
					nameItem9.clear();
					if(pv1Id==0){
						gridView.setVisibility(View.GONE);
						ly_shichang.setVisibility(View.GONE);
						ly2.setVisibility(View.GONE);
					}else if(pv1Id==1){
						gridView.setVisibility(View.VISIBLE);
						nameItem9.addAll(jiabanScItem);
						gridView.setAdapter(adapter9);
						// Both branches clear the flag, so after a category change no duration
						// starts highlighted, even if it matches the original.
						for (int i=0;i<jiabanScItem.size();i++) {
							if (hour.equals(jiabanScItem.get(i).getHour())&&type.equals(jiabanScItem.get(i).getType())&&work_type.equals("1")) {
								jiabanScItem.get(i).setChoose(false);

							} else {
								jiabanScItem.get(i).setChoose(false);
							}
						}
						adapter9.notifyDataSetChanged();
						// The duration row stays hidden until a type is confirmed in the second
						// picker, which shows it again.
						ly_shichang.setVisibility(View.GONE);
						ly2.setVisibility(View.VISIBLE);
					}else if(pv1Id==4){
						gridView.setVisibility(View.VISIBLE);
						nameItem9.addAll(jiabanScItem1);
						gridView.setAdapter(adapter9);

						for (int i=0;i<jiabanScItem1.size();i++) {
							if (hour.equals(jiabanScItem1.get(i).getHour())&&type.equals(jiabanScItem1.get(i).getType())&&work_type.equals("4")) {
								jiabanScItem1.get(i).setChoose(false);

							} else {
								jiabanScItem1.get(i).setChoose(false);
							}
						}
						adapter9.notifyDataSetChanged();
						ly_shichang.setVisibility(View.GONE);
						ly2.setVisibility(View.VISIBLE);
					}else if(pv1Id==2){
						gridView.setVisibility(View.VISIBLE);
						nameItem9.addAll(tiaoxiuScItem);
						gridView.setAdapter(adapter9);
						for (int i=0;i<tiaoxiuScItem.size();i++) {
							if (hour.equals(tiaoxiuScItem.get(i).getHour())&&type.equals(tiaoxiuScItem.get(i).getType())&&work_type.equals(2)) {
								tiaoxiuScItem.get(i).setChoose(false);
							} else {
								tiaoxiuScItem.get(i).setChoose(false);
							}
						}
						adapter9.notifyDataSetChanged();

						ly_shichang.setVisibility(View.GONE);
						ly2.setVisibility(View.VISIBLE);
					}else if(pv1Id==3){
						gridView.setVisibility(View.VISIBLE);
						nameItem9.addAll(jiabieScItem);
						gridView.setAdapter(adapter9);

						for (int i=0;i<jiabieScItem.size();i++) {
							if (hour.equals(jiabieScItem.get(i).getHour())&&type.equals(jiabieScItem.get(i).getType())&&work_type.equals(3)) {
								jiabieScItem.get(i).setChoose(false);
							} else {
								jiabieScItem.get(i).setChoose(false);
							}
						}
						adapter9.notifyDataSetChanged();

						ly_shichang.setVisibility(View.GONE);
						ly2.setVisibility(View.VISIBLE);
					}
				}
			});
			cancel1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					picker_rel1.setVisibility(View.GONE);
				}
			});
			// Tapping the category row fills the first wheel with the category list, scrolls it to
			// seclect1 and shows the picker overlay.
			ly1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					picker_title1.setText("请选择考勤种类");
					pickerscrlllview1.setData(kaoqintypeItem);
					pickerscrlllview1.setSelected(seclect1);
					picker_rel1.setVisibility(View.VISIBLE);
				}
			});
			// Tapping the type row picks the list by the pending pv1Id. The wheel preselects the
			// option whose id equals the item's original type id, but only when the item's
			// original work type is that category. Otherwise seclect2 keeps the index it last
			// held, initially 0. An empty list does not open the picker.
			ly2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					picker_title2.setText("请选择考勤类型");
					if (pv1Id == 0) {
						picker_rel2.setVisibility(View.GONE);
					} else if (pv1Id == 1) {
						if (jiabanItem.size() > 0) {
							pickerscrlllview2.setData(jiabanItem);
							for (int i = 0; i < jiabanItem.size(); i++) {
								if ((int) jiabanItem.get(i).getId() == item.getTypeId() && item.getWork_type() == 1) {
									seclect2 = i;
								}
							}
							pickerscrlllview2.setSelected(seclect2);
							picker_rel2.setVisibility(View.VISIBLE);
						}
					} else if (pv1Id == 4) {
						if (jiabanItem1.size() > 0) {
							pickerscrlllview2.setData(jiabanItem1);
							for (int i = 0; i < jiabanItem1.size(); i++) {
								if ((int) jiabanItem1.get(i).getId() == item.getTypeId() && item.getWork_type() == 4) {
									seclect2 = i;
								}
							}
							pickerscrlllview2.setSelected(seclect2);
							picker_rel2.setVisibility(View.VISIBLE);
						}
					} else if (pv1Id == 2) {
						if (tiaoxiuItem.size() > 0) {
							pickerscrlllview2.setData(tiaoxiuItem);
							for (int i = 0; i < tiaoxiuItem.size(); i++) {
								if ((int) tiaoxiuItem.get(i).getId() == item.getTypeId() && item.getWork_type() == 2) {
									seclect2 = i;
								}
							}
							pickerscrlllview2.setSelected(seclect2);
							picker_rel2.setVisibility(View.VISIBLE);
						}
					} else if (pv1Id == 3 && jiabieItem.size() > 0) {
						pickerscrlllview2.setData(jiabieItem);
						for (int i = 0; i < jiabieItem.size(); i++) {
							if ((int) jiabieItem.get(i).getId() == item.getTypeId() && item.getWork_type() == 3) {
								seclect2 = i;
							}
						}
						pickerscrlllview2.setSelected(seclect2);
						picker_rel2.setVisibility(View.VISIBLE);
					}
				}
			});
			/**************************考勤类别结束**************************/

			/**************************考勤种类开始**************************/
			pickerscrlllview2.setOnSelectListener(pickerListener2);
			// Confirming a type commits pv2 and pv2Id as the returned type and shows both the type
			// and duration rows. For category 0 the type is forced empty with id 0.
			bt_yes2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					picker_rel2.setVisibility(View.GONE);
					if (pv1Id == 0) {
						pv2="";
						pv2Id=0;
					}
					Log.e("11*****", pv1Id+"***");
					Log.e("22*****", pv2+"***");

					ly_shichang.setVisibility(View.VISIBLE);
					ly2.setVisibility(View.VISIBLE);

					///////默认值中间值
					if (pv2 == "" || pv2 == null) {
						if (pv1Id == 1) {
							pv2 = jiabanItem.get(jiabanItem.size()/2).getName();//考勤类型
							pv2Id = (int) jiabanItem.get(jiabanItem.size()/2).getId();//考勤类型ID
						}

						else if (pv1Id == 4) {
							pv2 = jiabanItem1.get(jiabanItem1.size()/2).getName();//考勤类型
							pv2Id = (int) jiabanItem1.get(jiabanItem1.size()/2).getId();//考勤类型ID
						}

						else if (pv1Id == 2) {
							pv2 = tiaoxiuItem.get(tiaoxiuItem.size()/2).getName();//考勤类型
							pv2Id = (int) tiaoxiuItem.get(tiaoxiuItem.size()/2).getId();//考勤类型ID
						}

						else if (pv1Id == 3) {
							pv2 = jiabieItem.get(jiabieItem.size()/2).getName();//考勤类型
							pv2Id = (int) jiabieItem.get(jiabieItem.size()/2).getId();//考勤类型ID
						}
						tv2.setText(pv2);//填写的值
						pv2_1=pv2;
						pv2_1Id=pv2Id;
					}else {
						tv2.setText(pv2);//填写的值
						pv2_1=pv2;
						pv2_1Id=pv2Id;
					}
					Log.e("111*****", pv1Id+"***");
					Log.e("222*****", pv2+"***");
				}

			});
			cancel2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					picker_rel2.setVisibility(View.GONE);
				}
			});
			/**************************考勤种类结束**************************/

		}

		/**************************点击监听结束**************************/
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
	/**提交*/
			case R.id.submit:
				// Validation order: a category is required. Type and duration texts are also
				// required unless the committed category is 0. The check reads the visible texts,
				// not the stored ids.
				if(TextUtils.isEmpty(pv1_1)){
					Toast.makeText(KaoqinSetActivity.this, "请选择考勤种类", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(tv2.getText().toString())&& pv1_1Id != 0){
					Toast.makeText(KaoqinSetActivity.this, "请选择考勤类型", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(tv_time.getText().toString())&& pv1_1Id != 0){
					Toast.makeText(KaoqinSetActivity.this, "请选择时长", Toast.LENGTH_SHORT).show();
					return;
				}

				// rest_day is the item's rest days, shichangday the chosen duration in days, and
				// maxRrestDday the limit from the caller. All three must be numeric strings.
				float rest_day1=Float.parseFloat(rest_day);/////已休天数
				float shichangday1=Float.parseFloat(shichangday);//////申请时长
				float maxRrestDday2=Float.parseFloat(maxRrestDday);//////最大可休天数


				// For category 2, a total above the limit asks for confirmation before returning.
				// For example, 3 + 0.5 > 3 prompts, while 2.5 + 0.5 = 3 returns at once.
				if(pv1_1Id==2){//调休
					if((rest_day1+shichangday1)>maxRrestDday2){
						selfDialog = new SelfDialog(KaoqinSetActivity.this);
						selfDialog.setTitle("提示");
						selfDialog.setMessage("该员工调休已满"+maxRrestDday+"天，是否确定继续调休？");
						selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {
								selfDialog.dismiss();
								Intent intent = new Intent();
								// Prefixing with "" sends every value as a String, so the caller
								// reads extras with getStringExtra. A null field becomes the text
								// "null".
								intent.putExtra("position",""+position);
								intent.putExtra("workname",""+pv1_1);
								intent.putExtra("worktype",""+pv1_1Id);
								intent.putExtra("typename",""+pv2_1);
								intent.putExtra("typeid",""+pv2_1Id);
								intent.putExtra("hour",""+shichang);
								intent.putExtra("day",""+shichangday);
								intent.putExtra("name",""+dayname1);
								intent.putExtra("type",""+type1);
								intent.putExtra("description",ed_description.getText().toString());
								setResult(RequestCode, intent);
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
					}else {
						Intent intent = new Intent();
						intent.putExtra("position",""+position);
						intent.putExtra("workname",""+pv1_1);
						intent.putExtra("worktype",""+pv1_1Id);
						intent.putExtra("typename",""+pv2_1);
						intent.putExtra("typeid",""+pv2_1Id);
						intent.putExtra("hour",""+shichang);
						intent.putExtra("day",""+shichangday);
						intent.putExtra("name",""+dayname1);
						intent.putExtra("type",""+type1);
						intent.putExtra("description",ed_description.getText().toString());
						setResult(RequestCode, intent);
						finish();
					}

				}
				else {
					Intent intent = new Intent();
					intent.putExtra("position",""+position);
					intent.putExtra("workname",""+pv1_1);
					intent.putExtra("worktype",""+pv1_1Id);
					intent.putExtra("typename",""+pv2_1);
					intent.putExtra("typeid",""+pv2_1Id);
					intent.putExtra("hour",""+shichang);
					intent.putExtra("day",""+shichangday);
					intent.putExtra("name",""+dayname1);
					intent.putExtra("type",""+type1);
					intent.putExtra("description",ed_description.getText().toString());
					setResult(RequestCode, intent);
					finish();
				}


				break;
			default:
				break;
			}
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			//监听按键
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				back();
			}
			return false;
		}

		/**
		 * Asks before leaving. On confirm getintent returns the original values, so edits made
		 * here are dropped; on cancel the user stays on the screen.
		 */
		private void back(){//返回
			selfDialog = new SelfDialog(KaoqinSetActivity.this);
			selfDialog.setTitle( "提示" );
			selfDialog.setMessage( "退出此次编辑?");
			selfDialog.setYesOnclickListener( "确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					getintent();
				}
			});
			selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
		}

		/**
		 * Returns the snapshot taken in init, including the original remark rather than the edited
		 * text, so the caller keeps the employee's setting as it was before this screen opened.
		 */
		private void getintent(){
			Intent intent = new Intent();
			intent.putExtra("position",""+position);
			intent.putExtra("workname",""+workName);
			intent.putExtra("worktype",""+work_type);
			intent.putExtra("typename",""+typename);
			intent.putExtra("typeid",""+typeId);
			intent.putExtra("hour",""+hour);
			intent.putExtra("day",""+day);
			intent.putExtra("name",""+dayname);
			intent.putExtra("type",""+type);
			intent.putExtra("description",""+description);
			setResult(RequestCode, intent);
			finish();
		}

	}
