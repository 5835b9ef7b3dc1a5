/*
 * Shows the full member directory as a list sorted by pinyin, with a letter side bar for jumping
 * and a text box for filtering. onCreate sets up the custom title and the views, then requests
 * "/userSearch" with no parameters. The reply arrives on the handler, which turns member real
 * names into SortModel rows, sorts them and installs the adapter. Each row keeps its member's
 * index in arrayList, so a tap can still find that member and open UserDetails with it after
 * sorting or filtering. The type field records whether the list on screen is the full list or the
 * last filtered one.
 */
package com.priledor.view.tongxunlu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.contacts.sortlistview.CharacterParser;
import com.contacts.sortlistview.ClearEditText;
import com.contacts.sortlistview.PinyinComparator;
import com.contacts.sortlistview.SideBar;
import com.contacts.sortlistview.SortAdapter;
import com.contacts.sortlistview.SortModel;
import com.belrara.model.MemberItem;
import com.belrara.model.MemberList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Contacts extends Activity {
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	/**
	 * Chooses the list that item clicks index into: 1 means SourceDateList and 2 means
	 * newSourceDateList. Only filterData changes it.
	 */
	private int type = 1; // 1：index; 2:new
	private RadioButton backButton;

	private CharacterParser characterParser;
	/**
	 * Full row list built from the last successful reply and kept in pinyin order. It stays null
	 * until the first successful reply.
	 */
	private List<SortModel> SourceDateList;
	private List<SortModel> newSourceDateList;
	private LinearLayout loadImgLinear; //做数据刷新时的动画效果

	/**
	 * Members in server order. The value returned by SortModel.getSort() is an index into this
	 * list.
	 */
	private List<MemberItem> arrayList;
	private String[] realNameArr;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

    private SelfOnlyDialog selfOnlyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// 初始化Activity布局档
		setContentView(R.layout.contacts_activity_main);
		
		// 自定义标题样式
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);

		// 初始化标题 UI
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText(R.string.tongxunlu_title);

		// 初始化UI
		initViews();

		//load data
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		// This call must come after initViews and the loadImgLinear lookup. getData shows
		// loadImgLinear at once, and the reply handler uses the list view and comparator that
		// initViews creates.
		getData();
	}

	private boolean getData() {
		loadImgLinear.setVisibility(View.VISIBLE); //display the loading progressbar
		HashMap<String, String> postData = new HashMap<String, String>();

		// The helper reports back through handler, with the result or the error fields in the
		// message's Bundle. The empty map sends no query parameters.
		AsyncHttpHelper httpHelper = new AsyncHttpHelper<MemberList>(this, handler, "/userSearch", MemberList.class, postData);
		httpHelper.doGet();

		return false;
	}
	

	private Handler handler = new Handler() {
		 // Handles the reply to getData. The loading view is hidden first so that it closes on
		 // both success and failure.
		 @Override
		 public void handleMessage(Message msg) {
			 loadImgLinear.setVisibility(View.GONE); //close the loading progressbar

		 	 Bundle data = msg.getData();
			 MemberList obj = (MemberList)data.getSerializable("result");
			 // A null "result" means the request failed. errorNum and msg then select and fill the
			 // dialog in alarmError.
			 if(obj == null){
				 //通信failed,
				 int errorNum = data.getInt("errorNum");
				 String errorMsg = data.getString("msg");
				 alarmError(errorNum, errorMsg);
				 return;
			 }
 
			 arrayList  = obj.getMemberList();
			 // A missing member list is treated as empty, so the directory shows no rows.
			 if(arrayList == null){
				 arrayList = new ArrayList<MemberItem>();
			 }
			 if(arrayList != null ){
			 // realNameArr[i] is the name of arrayList.get(i), so filledData turns index i into
			 // that row's sort value.
			 realNameArr = new String[arrayList.size()];
			 	for (int i=0; i<arrayList.size(); i++){
					MemberItem obj1 = arrayList.get(i);
				realNameArr[i] = obj1.getRealName();
	     		}
			 }

			 SourceDateList = filledData(realNameArr);

			 // Sorting reorders the rows but not arrayList. For example, members [Wang, Li] give
			 // rows Wang (sort 0) and Li (sort 1), shown as Li then Wang, and tapping the first
			 // row still reaches arrayList.get(1).
			 Collections.sort(SourceDateList, pinyinComparator);
			 // A new adapter replaces any earlier one, so later filtering works on this data set.
			 adapter = new SortAdapter(Contacts.this, SourceDateList);
			 sortListView.setAdapter(adapter);
		 }
   };
		

	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();		
		pinyinComparator = new PinyinComparator();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {			
			@Override
			public void onTouchingLetterChanged(String s) {
				// Letters touched before the first reply are ignored, because no adapter exists
				// yet.
				if(adapter == null){
					return;
				}
				//该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}
				
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(Contacts.this,UserDetails.class);
				SortModel tempSort = null;
				// The clicked position refers to whichever list the adapter last received, so the
				// row must be read from that same list.
				if (type == 1){
					tempSort = SourceDateList.get(position);
				}
				else {
					tempSort = newSourceDateList.get(position);
				}
				// Converts the screen row into the member's index in arrayList.
				position = tempSort.getSort();
				intent.putExtra("oneItem",(Serializable)arrayList.get(position));
				startActivity(intent);
			}
		});

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		
		//根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			// Runs on every edit, including clearing the box, which brings back the full list.
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
				//当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(sequence.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	}

	/**
	 * Builds one row per name, holding the name, its array index as the sort value, and a section
	 * letter. The letter is the upper-cased first pinyin character when it falls between A and Z,
	 * otherwise "#". For example, pinyin starting with "l" gives "L", while a leading digit gives
	 * "#". Rows come out in input order, and the caller does the sorting.
	 */
	private List<SortModel> filledData(String [] date){
		List<SortModel> mSortList = new ArrayList<SortModel>();
		
		for(int i=0; i<date.length; i++){  
			SortModel sortModel = new SortModel();  
			sortModel.setName(date[i]);
			sortModel.setSort(i);
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");
			}
			
			mSortList.add(sortModel);
		}
		return mSortList;
		
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		// Typing before the first successful reply does nothing.
		if(SourceDateList == null || adapter == null){
			return;
		}
		// A name matches when it contains the lower-cased query or when its pinyin starts with it.
		// For example, "Li" becomes "li", which matches a name containing "li" or one whose pinyin
		// begins with "li".
		String filterStrLower = filterStr.toLowerCase();
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		
		if(TextUtils.isEmpty(filterStrLower)){
			// An empty query reuses the SourceDateList object itself rather than a copy. The sort
			// below therefore works on the full list in place, which is already in pinyin order.
			filterDateList = SourceDateList;
			type = 1;
		}else{
			filterDateList.clear();
			for(SortModel sortModel : SourceDateList){
				String name = sortModel.getName();
				if(name.indexOf(filterStrLower.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStrLower.toString())){
					filterDateList.add(sortModel);
				}
			}
			type = 2;
		}

		// Saved so that item clicks can map positions while type is 2.
		newSourceDateList = filterDateList;
		
		// 根据a-z进行排序
		if (filterDateList != null) {
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		}
	}

	/**
	 * For errorNum 3, shows errorMsg in a one-button dialog that only closes. For 4, the same
	 * button also opens LoginActivity after closing the dialog. Any other errorNum shows nothing.
	 */
	public void alarmError(int errorNum, String errorMsg ){
		if(errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(Contacts.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if(errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(Contacts.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent= new Intent(Contacts.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}

	}


	/*****************************************
	 * ===================== 导航栏返回按钮 start
	 * =====================
	 ******************************************/
	private View.OnClickListener backPage = new View.OnClickListener() {
		// The title-bar back button closes this screen.
		public void onClick(View v) {
			finish();
		}
	};
	/*****************************************
	 * ===================== 导航栏返回按钮 end
	 * =====================
	 ******************************************/	

}
