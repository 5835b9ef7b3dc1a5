/*
 * Lets the user pick who receives a transfer: either their own department, whose id and name come
 * from the server, or another project chosen from a list sorted by pinyin with a letter side bar.
 * getData requests "/diaoboOption", and the handler stores the department, the item list and the
 * names, then builds and sorts the list. The two choice buttons and list clicks write the shared
 * selection fields btnType, dataId and m_name. The next button checks them and opens
 * DiaoBoAddActivity with the item list, and the list it returns replaces the stored one.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.contacts.sortlistview.CharacterParser;
import com.contacts.sortlistview.PinyinComparator;
import com.contacts.sortlistview.SideBar;
import com.contacts.sortlistview.SideBar.OnTouchingLetterChangedListener;
import com.contacts.sortlistview.SortModel;
import com.belrara.model.DiaoBoOption;
import com.belrara.model.DiaoBoOptionItem;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaoBoChooseActivity extends Activity implements OnClickListener{
	
	/**
	 * Matched in onActivityResult to recognise the result coming back from DiaoBoAddActivity.
	 */
	private int RequestCode = 666;
	private RadioButton backButton;
	private Button btn_next;
	private TextView btn_suoshu,btn_other_project;
	private TextView fy_title;
	private FrameLayout fy_other;
	/**
	 * 0:无选择    1:所属部门    2:所属项目
	 */
	private int btnType = 0;
	
	/**
	 * The button whose option is selected shows chooseDrawable and the other shows
	 * chooseBlueDrawable.
	 */
	private Drawable chooseBlueDrawable,chooseDrawable;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Decides whether list clicks map positions through SourceDateList (1) or newSourceDateList
	 * (2).
	 */
	private int type = 1;//1:未查询  2：查询
	/**
	 * Collects the names from the response; filledData numbers its entries by their position here.
	 */
	private List<NameItem> arrayList = new ArrayList<NameItem>();
	private List<NameItem> nameList;
	/**
	 * Each entry's sort value is its index in the name list, so a row can be traced back after
	 * sorting.
	 */
	private List<SortModel> SourceDateList;//没有查询
	private List<DiaoBoOptionItem> wuliaoList = new ArrayList<DiaoBoOptionItem>();
	private List<SortModel> newSourceDateList;//查询
	private ListView sortListView;
	private SideBar sidebar;
	private TextView tv_dialog;
	private DiaoBoChooseAdapter adapter;
	/**
	 * Filled from the response; copied into dataId and m_name when the own department is chosen.
	 */
	private long depotId=0;
	private String depotName="";
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	private LinearLayout loadImgLinear;
	/**
	 * Zero means no recipient is selected yet, which the next button rejects.
	 */
	private long dataId=0;
	private String m_name="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginHandler.activity1 = this;
		// The custom title feature must be requested before setContentView; the title layout is
		// set afterwards.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		setContentView(R.layout.diaobo_choose);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
		
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title .setText("调拨");
		
		// Bounds are set by hand because setCompoundDrawables draws with the drawable's current
		// bounds.
		chooseBlueDrawable = getResources().getDrawable(R.drawable.choose_blue); 
		chooseBlueDrawable.setBounds(0, 0, chooseBlueDrawable.getMinimumWidth(),chooseBlueDrawable.getMinimumHeight()); 
		chooseDrawable = getResources().getDrawable(R.drawable.choose); 
		chooseDrawable.setBounds(0, 0, chooseDrawable.getMinimumWidth(),chooseDrawable.getMinimumHeight()); 
		
		// initUIListView must run before getData, because getData shows loadImgLinear and the
		// handler uses the parser, comparator and list view set up there.
		initUI();
		initUIListView();
		getData();
	}
	
	private void initUI(){
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_suoshu = (TextView) findViewById(R.id.btn_suoshu);
		btn_other_project = (TextView) findViewById(R.id.btn_other_project);
		fy_title = (TextView) findViewById(R.id.fy_title);
		fy_other = (FrameLayout) findViewById(R.id.fy_other);
		
		btn_suoshu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn_suoshu.setCompoundDrawables(chooseDrawable, null, null, null); 
				btn_other_project.setCompoundDrawables(chooseBlueDrawable, null, null, null); 
				
				// The department option needs no list, so the project title and list area are
				// hidden.
				fy_title.setVisibility(View.GONE);
				fy_other.setVisibility(View.GONE);
				
				btnType = 1;
				
				// If the response has not arrived yet, depotId is still 0 and the next button asks
				// for a project.
				dataId = depotId;
				m_name = depotName;
			}
		});
		
		btn_other_project.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn_suoshu.setCompoundDrawables(chooseBlueDrawable, null, null, null); 
				btn_other_project.setCompoundDrawables(chooseDrawable, null, null, null); 
				
				fy_title.setVisibility(View.VISIBLE);
				fy_other.setVisibility(View.VISIBLE);
				
				btnType = 2;
				
				// Clears the selection so the user must tap a project row before going on.
				dataId = 0;
				m_name = "";
			}
		});
		
		btn_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks in order: no option chosen gives one prompt, an option with dataId 0
				// gives the project prompt, otherwise the add screen opens.
				if(btnType == 0){
					selfOnlyDialog = new SelfOnlyDialog(DiaoBoChooseActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("请选择调拨接收方");
					selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							
						}
						
					});
					selfOnlyDialog.show();
				}else{
					if(dataId == 0){
						selfOnlyDialog = new SelfOnlyDialog(DiaoBoChooseActivity.this);
						selfOnlyDialog.setTitle("提示");
						selfOnlyDialog.setMessage("请选择项目");
						selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
							@Override
							public void onYesOnlyClick() {
								selfOnlyDialog.dismiss();
								
							}
							
						});
						selfOnlyDialog.show();
					}else{
						Intent intent = new Intent();
						intent = new Intent(DiaoBoChooseActivity.this, DiaoBoAddActivity.class);
						// Values are passed as strings, e.g. btnType 2 becomes "2".
						intent.putExtra("dataId", ""+dataId);
						intent.putExtra("m_name", ""+m_name);
						intent.putExtra("btnType", ""+btnType);
						intent.putExtra("wuliaoList",(Serializable)wuliaoList);
						startActivityForResult(intent, RequestCode);
					}
				}
				
			}
		});
	}
	
	private void getData() {
		// Shown until the handler receives the response.
		loadImgLinear.setVisibility(View.VISIBLE);
		 Map<String, Object> params = new HashMap<String, Object>();
		 // No query parameters are sent; the parsed DiaoBoOption or an error arrives in the
		 // handler's message.
		 AsyncHttpHelper<DiaoBoOption> ah = new AsyncHttpHelper<DiaoBoOption>(this, handler,"/diaoboOption", 
					DiaoBoOption.class, params);
		 ah.doGet();
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Hidden on success and on failure alike.
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle bundle = msg.getData();
			// A null result means the request failed, and the bundle then carries errorNum and
			// msg.
			DiaoBoOption object = (DiaoBoOption) bundle.getSerializable("result");
			if(object != null) {
				depotId = object.getDepotId();
				depotName = object.getDepotName();
				wuliaoList = object.getWuliaoList();
				nameList = object.getNameList();
				// While arrayList starts empty, position i in it is also position i in nameList,
				// which list clicks rely on.
				if(nameList !=null && nameList.size() > 0){
					for (int i = 0; i < nameList.size(); i ++) {
						NameItem mData = nameList.get(i);
						arrayList.add(mData);
					}
				}
				
				SourceDateList = filledData(arrayList);

				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				adapter = new DiaoBoChooseAdapter(DiaoBoChooseActivity.this,
						SourceDateList);
				sortListView.setAdapter(adapter);
				
			}else{
				int errorNum = bundle.getInt("errorNum");
				String msg1 = bundle.getString("msg");
				alarmError(errorNum, msg1);
			}
		}
		
	};
	
	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(List<NameItem> date){
		List<SortModel> mSortList = new ArrayList<SortModel>();
		
		for(int i=0; i<date.size(); i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i).getName());
			sortModel.setIschoose(date.get(i).isChoose());
			sortModel.setSort(i);
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).getName());
			// The first pinyin letter picks the group, e.g. "zhang" gives "Z"; anything not A to Z
			// falls into "#".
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
	
	private void initUIListView(){
		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		sortListView = (ListView) findViewById(R.id.listview);
		tv_dialog = (TextView) findViewById(R.id.tv_dialog);
		sidebar = (SideBar) findViewById(R.id.sidebar);
		sidebar.setTextView(tv_dialog);

		//设置右侧触摸监听
		sidebar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				if(adapter == null){
					return;
				}
				// A result of -1 means no row starts with that letter, so the list is not moved.
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}

			}
		});

		sortListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//改变选择数据集合的对应的选择状态
				int pos = (type==1 ? SourceDateList.get(position).getSort()
						: newSourceDateList.get(position).getSort());
				
				// Matches by name, so every row whose name equals the chosen one is marked and all
				// others are cleared.
				for(int i=0;i<SourceDateList.size();i++){
					if(nameList.get(pos).getName().equals(SourceDateList.get(i).getName())){
						SourceDateList.get(i).setIschoose(true);
					}else{
						SourceDateList.get(i).setIschoose(false);
					}
				}
				adapter.notifyDataSetChanged();
				
				// Stores the project the next button will pass on.
				dataId = nameList.get(pos).getDataId();
				m_name = nameList.get(pos).getName();
			}
		});
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		}
	}
	
	/**
	 * Code 3 shows the message only; code 4 opens the login screen after the user confirms; other
	 * codes show nothing.
	 */
	public void alarmError(int errorNum, String msg) {
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
				
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent();
					intent = new Intent(DiaoBoChooseActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				
			});
			selfOnlyDialog.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
		super.onActivityResult(requestCode, resultCode, dataIntent);
		if(requestCode == RequestCode){
			// Keeps the item list returned by the add screen so the next launch passes it back in.
			wuliaoList = (List<DiaoBoOptionItem>)dataIntent.getSerializableExtra("wuliaoList"); 
		}
	}

}
