/*
 * Shows the approval steps of one leave request as a list. onCreate sets up a custom title bar
 * with a back button, then loadInfo reads the serialized QingjiaItem from the Intent extra
 * "oneItem" and turns each ExamineItem into a row map. It binds those rows through a SimpleAdapter
 * to the ListView4ScrollView. A ViewBinder draws the avatar, remark block, status text and
 * trailing view of each row from the ExamineItem wrapped in an M4Adapter, while the plain text
 * fields fall back to SimpleAdapter's default binding.
 */
package com.priledor.view.qingjia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.ExamineItem;
import com.belrara.model.M4Adapter;
import com.belrara.model.QingjiaItem;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QShenHeLiuCheng extends Activity {

	private RadioButton backButton;
	private ListView4ScrollView examineListView4ScrollView;
	private TextView topCaozuo;
	//Intent
	private QingjiaItem item;
	private List<ExamineItem> examineList = null;	
	//Adapter
	private SimpleAdapter examineAdapter;
	/**
	 * Starts as an empty list but is replaced by a new list in loadInfo.
	 */
	private List<Map<String,Object>> examineMapList = new ArrayList<Map<String,Object>>();
	
	private OnClickListener backPage = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);//储存当前实例

		// requestWindowFeature has to run before setContentView or Android throws; setFeatureInt
		// then installs the custom title layout whose views are looked up below.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_shenhe_liucheng);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView)getWindow().findViewById(R.id.top_title);
		top_title.setText("审核流程");
		topCaozuo = (TextView)getWindow().findViewById(R.id.top_caozuo);
		// INVISIBLE hides the title-bar action but keeps its space, so the title layout does not
		// shift.
		topCaozuo.setVisibility(View.INVISIBLE);
		//获取数据源 
		loadInfo();
	}

	private void loadInfo(){
		// Without extras the activity closes; the return is needed because finish() does not stop
		// the rest of this method from running.
		if(getIntent().getExtras() == null){
			finish();
			return ;
		}
		item = (QingjiaItem)getIntent().getSerializableExtra("oneItem");
		examineList = item.getExamineList();
		examineMapList = new ArrayList<Map<String, Object>>();
		if(examineList != null){
			for(int i = 0 ; i < examineList.size() ; i++){
				ExamineItem examineItem = examineList.get(i);
				// Pairs the step (M1) with its row index (M2); the same object is stored under
				// view4 to view7 so every custom binder case can reach the ExamineItem.
				M4Adapter m4Adapter = new M4Adapter();
				m4Adapter.setM1(examineItem);
				m4Adapter.setM2(i);
				Map<String,Object> map = new HashMap<String,Object>();
				//假如是最后一条
				if(i == examineList.size() - 1){
					// Only the last index gets true, e.g. three steps flag index 2 alone, so the
					// binder hides view7 on the final row only. The flags are set before the
					// adapter exists, so every row sees them when it binds.
					examineList.get(i).setIsxian(true);
				}else{
					examineList.get(i).setIsxian(false);
				}
				map.put("view1", examineItem.getExamineRealName());
				map.put("view2", examineItem.getExamineTime());
				map.put("view3", examineItem.getExamineDescription());
				map.put("view4", m4Adapter);
				map.put("view5", m4Adapter);
				map.put("view6", m4Adapter);
				map.put("view7", m4Adapter);
				examineMapList.add(map);
			}
		}
		
		// The from and to arrays pair up by position: view1 to view3 give text, "view4" goes to
		// img_head, "view5" to view5, and "view6" feeds both ly_shenhe_shuoming and view7; each of
		// those keys holds the same M4Adapter, so the view7 case still gets its item.
		examineAdapter = new SimpleAdapter(this, examineMapList, R.layout.shenhe_list_item,
				new String[]{ "view1", "view2", "view3", "view4" ,"view5","view6","view6"},
				new int[]{ R.id.view1, R.id.view2, R.id.view3 ,R.id.img_head ,R.id.view5 ,R.id.ly_shenhe_shuoming,R.id.view7}) {
		};
		
		examineAdapter.setViewBinder(new ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				// Returning true marks a view as handled; view1 to view3 reach the final return
				// false, so SimpleAdapter sets their text from the string values itself.
				switch(view.getId()){
					case R.id.img_head:{
						M4Adapter m4Adapter = (M4Adapter)data;
						String imgUrl = ((ExamineItem)m4Adapter.getM1()).getAvatarUrl();
						ImageView imgView = (ImageView)view;
						DisplayImageOptions options;
						// Sex 1 uses the male placeholder for the stub, empty-URI and failure
						// images; any other value uses the female one. Both builds cache in memory
						// and on disc and round the bitmap with a corner radius of 360.
						if(((ExamineItem)m4Adapter.getM1()).getSex() == 1){
							options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_man) // 设置图片下载期间显示的图片
							.showImageForEmptyUri(R.drawable.avatar_man) // 设置图片Uri为空或是错误的时候显示的图片
							.showImageOnFail(R.drawable.avatar_man) // 设置图片加载或解码过程中发生错误显示的图片	
							.cacheInMemory(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360))
							.build();
						}else{
							options  = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_woman) // 设置图片下载期间显示的图片
							.showImageForEmptyUri(R.drawable.avatar_woman) // 设置图片Uri为空或是错误的时候显示的图片
							.showImageOnFail(R.drawable.avatar_woman) // 设置图片加载或解码过程中发生错误显示的图片	
							.cacheInMemory(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360))
							.build();
						}								
						ImageLoader.getInstance().displayImage(imgUrl, imgView , options);
						return true;
					}
					case R.id.ly_shenhe_shuoming:{
						M4Adapter m4Adapter = (M4Adapter)data;
						String view6 = ((ExamineItem)m4Adapter.getM1()).getExamineDescription();
						LinearLayout layout = (LinearLayout)view;
						// A null or empty description removes the remark block so it takes no
						// space; the description text itself still reaches view3 through default
						// binding.
						if(view6 == null || view6.equals("")){
							layout.setVisibility(LinearLayout.GONE);
						}else{
							layout.setVisibility(LinearLayout.VISIBLE);
						}
						return true;
					}
					case R.id.view7:{
						M4Adapter m4Adapter = (M4Adapter)data;
						boolean isxian = ((ExamineItem)m4Adapter.getM1()).isIsxian();
						TextView textView7 = (TextView)view;
						if(isxian){
							textView7.setVisibility(View.GONE);
						}else{
							textView7.setVisibility(View.VISIBLE);
						}
						return true;
					}
					case R.id.view5:{
						M4Adapter m4Adapter = (M4Adapter)data;
						String colorValue = ((ExamineItem)m4Adapter.getM1()).getColorValue();
						String view5 = ((ExamineItem)m4Adapter.getM1()).getExamineStatus();
						TextView textView5 = (TextView)view;
						// Setting empty text clears any status left in a recycled row view from an
						// earlier row.
						if(view5 == null || view5.equals("")){
							textView5.setText("");
						}else{
							textView5.setText(view5);
						}
						// A null or empty colorValue leaves the colour as it is; any other value must
						// be a string Color.parseColor accepts, such as "#RRGGBB", or it throws while
						// the row binds.
						if(colorValue != null && !colorValue.equals("")){
							textView5.setTextColor(Color.parseColor(colorValue));
						}
						return true;
					}
				}
				// IDs not matched above go back to SimpleAdapter's default binding.
				return false;
			}
		});
		examineListView4ScrollView = (ListView4ScrollView)findViewById(R.id.liucheng);
		examineListView4ScrollView.setAdapter(examineAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; the method returns false for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}


	
}
