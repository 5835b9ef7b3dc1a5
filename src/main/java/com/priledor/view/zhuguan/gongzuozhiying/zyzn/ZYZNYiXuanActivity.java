/*
 * Shows the employees already chosen for the work guide entry given by dataId and lets the user
 * remove them before returning. onCreate sets up the custom title. initUI then reads the dataId
 * and UserIdStr extras, event wires the confirm button and the adapter's delete callback, and
 * getData queries /zuoyeZhinanOption. The handler keeps only checked employees in categoryList,
 * which the adapter displays, and setTotal writes the count into the title. A deletion edits both
 * the comma-separated userIdStr and categoryList. Confirming returns the edited string, while the
 * back button returns the copy taken at start.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.CategoryList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业指南对应的人员页面
 */
public class ZYZNYiXuanActivity extends Activity {
	private RadioButton backButton;
	private Button top_caozuo;
	private TextView topTitle;
	private LinearLayout loadImgLinear;
	private ZYZNYiXuanUserAdapter adapter;
	private SelfOnlyDialog selfOnlyDialog;
	//定义返回请求码
	private int RequestCode2 = 999;

	private TextView btn_ok;
	private ListView user_list;
	private List<CategoryList> categoryList = null;
	private int doType = 1;

	/**
	 * userIdStr is edited by each deletion; NewuserIdStr keeps the intent's value so the back
	 * button can return it unchanged.
	 */
	private String userIdStr="";
	private String NewuserIdStr="";
	private long dataId = 0;  //数据id默认为0

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// 使用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.zyzn_yixuan_user);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		// 返回事件监听
		backButton.setOnClickListener(backPage);
		//init ui and date
		initUI();
		//event
		event();
		//request data
		getData();
	}
	private void event(){
		//确定按钮被单击事件
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty id string means every chosen employee was removed, which is reported as
				// isAllClear 1; otherwise 0. Both branches send the same dataId and id string.
				if(!TextUtils.isEmpty(userIdStr)){
					Intent courseintent = new Intent();
					courseintent.putExtra("dataId", dataId+"");
					courseintent.putExtra("UserIdStr", userIdStr+"");
					courseintent.putExtra("isAllClear", "0"); //是否全部清空：有选中的人员就是 0
					// RequestCode2 (999) is passed to setResult as the result code the caller
					// receives.
					setResult(RequestCode2, courseintent);
					finish();
				}else{
					Intent courseintent = new Intent();
					courseintent.putExtra("dataId", dataId+"");
					courseintent.putExtra("UserIdStr", userIdStr+"");
					courseintent.putExtra("isAllClear", "1"); //是否全部清空：没有选中的人员就是 1
					setResult(RequestCode2, courseintent);
					finish();
				}
			}
		});

		//适配器接口删除项目
		adapter.setoperUserClick(new ZYZNYiXuanUserAdapter.operDelUserClick() {
			@Override
			public void Del(long uid) {
				//从选中id中移除该人员
				String num = ","+uid+",";
				// Wrapping both the id and the string in commas matches whole ids only. With
				// userIdStr 3,12,7, and uid 12, ,3,12,7, becomes ,3,7, and substring(1) leaves
				// 3,7,. With uid 2, no ,2, is found and the string stays unchanged. An id matches
				// only when a comma follows it in userIdStr.
				String newStr = ","+userIdStr;
				if (newStr.indexOf(num) != -1) {
					newStr = newStr.replace(num, ",");
					userIdStr = newStr.substring(1);
				}

				//移除列表中的
				for(int i=0; i<categoryList.size(); i++){
					//遍历选中的项目
					for(int x = 0; x<categoryList.get(i).getUserList().size(); x++){
						// Removes the employee with this userId from every department. x--
						// re-checks the element that shifts into the freed index, which would
						// otherwise be skipped. A department left with no employees stays in
						// categoryList.
						if(categoryList.get(i).getUserList().get(x).getUserId() == uid){
							categoryList.get(i).getUserList().remove(x);
							x--;
						}
					}
				}
				//重新设置已选择
				setTotal();
				// The title count is recomputed before the redraw so it matches the shortened
				// lists.
				adapter.notifyDataSetChanged();
			}
		});
	}
	// 界面初始化
	private void initUI() {

		if(getIntent().getExtras() == null){
			finish();
		}

		top_caozuo = (Button) findViewById(R.id.top_caozuo);
		// 设置按钮文字
		top_caozuo.setText("新增");
		// 按钮不可见
		top_caozuo.setVisibility(View.INVISIBLE);

		//标题栏文字
		topTitle =(TextView)  getWindow().findViewById(R.id.top_title);

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		btn_ok = (TextView) findViewById(R.id.btn_ok);
		user_list = (ListView) findViewById(R.id.user_list);
		categoryList = new ArrayList<CategoryList>(); //初始化列表
		// The adapter is bound to categoryList once, and that same list is later cleared and
		// refilled, so the adapter always reads the current data. The dataId extra must be a
		// decimal string, because Long.parseLong throws otherwise.
		adapter = new ZYZNYiXuanUserAdapter(this,categoryList);
		//数据id
		dataId = Long.parseLong(getIntent().getStringExtra("dataId"));
		userIdStr = getIntent().getStringExtra("UserIdStr");
		NewuserIdStr = getIntent().getStringExtra("UserIdStr");

	}

	/**
	 * Leaving by the back arrow returns NewuserIdStr, which drops any deletions made on this
	 * screen, and always reports isAllClear 0.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent courseintent = new Intent();
			courseintent.putExtra("dataId", dataId+"");
			courseintent.putExtra("UserIdStr", NewuserIdStr+"");
			courseintent.putExtra("isAllClear", "0"); //是否全部清空：0 否
			setResult(RequestCode2, courseintent);
			finish();
		}
	};

	/**
	 * Created on the main thread, so handleMessage runs there with the AsyncHttpHelper response. A
	 * null result carries errorNum and msg for alarmError; otherwise the departments are filtered
	 * and shown.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle da = msg.getData();
			CategoryList result = (CategoryList) da.getSerializable("result");

			if (result == null) {
				int errorNum = da.getInt("errorNum");
				String errorMsg = da.getString("msg");
				alarmError(errorNum, errorMsg);
			} else {
				// Cleared before refilling so a repeated response does not append duplicate
				// departments.
				if(categoryList != null)
					categoryList.clear();

				//只保留已选择的人员
				for(int i=0; i<result.getCategoryList().size(); i++) {
					// Drops every employee whose isChecked is not 1, and x-- prevents skipping the
					// next one. For example, flags 1, 0, 0, 1 leave two employees.
					for (int x = 0; x < result.getCategoryList().get(i).getUserList().size(); x++) {
						if (result.getCategoryList().get(i).getUserList().get(x).getIsChecked() != 1) {
							result.getCategoryList().get(i).getUserList().remove(x);
							x--;
						}
					}
				}
				//清除没有已选人员的部门
				for(int i=0; i<result.getCategoryList().size(); i++) {
					// Removes departments left with no employees so no empty header is shown, with
					// i-- for the same reason.
					if(result.getCategoryList().get(i).getUserList().size() == 0){
						result.getCategoryList().remove(i);
						i--;
					}
				}

				//不能是空的
				if(result.getCategoryList() != null && result.getCategoryList().size() > 0){
					user_list.setVisibility(View.VISIBLE);
					categoryList.addAll(result.getCategoryList()); //第一层参数部门
					user_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					user_list.setVisibility(View.GONE);
				}
				//设置已选择项目
				setTotal();
			}
		}
	};

	//统计已选择的人员数量并显示在标题栏
	private void setTotal(){
		// Counts employees with isChecked 1. After the response filter every remaining employee
		// qualifies, and deletions remove employees rather than unchecking them, so the count
		// equals the number of rows shown.
		int total = 0;
		for(int i=0; i<categoryList.size(); i++){
			for(int x = 0; x<categoryList.get(i).getUserList().size(); x++){
				if(categoryList.get(i).getUserList().get(x).getIsChecked() == 1){
					total++;
				}
			}
		}
		topTitle.setText("已选择数量："+total);
	}

	// 取得已选人员数据
	private void getData() {
		// The loading panel stays visible until the handler receives the response. The server gets
		// the current id string as haveUserIdStr alongside dataId.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId",dataId+"");
		params.put("haveUserIdStr",userIdStr+"");
		AsyncHttpHelper<CategoryList> httpHelper = new AsyncHttpHelper<CategoryList>(
				this, handler, "/zuoyeZhinanOption", CategoryList.class, params);
		httpHelper.doGet();
	}

	public void alarmError(int errorNum, String errorMsg) {


		// Only codes 3 and 4 open a dialog, and any other code shows nothing once the loading
		// panel is hidden. For code 4, confirming also opens LoginActivity.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent it = new Intent(ZYZNYiXuanActivity.this,
									LoginActivity.class);
							startActivity(it);
						}
					});
			selfOnlyDialog.show();
		}
	}



}
