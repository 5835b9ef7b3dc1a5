/*
 * Shows a two-pane screen: a list of project entries fetched from the "/jiankongQry" endpoint, and
 * a grid of the image items that belong to the chosen entry. onCreate wires the views and calls
 * getData, which shows the loading strip and issues a GET with the current type. The handler
 * refills jiankongList in place, marks the first entry chosen and builds the grid from that
 * entry's images. Tapping either toggle text changes type and reloads; tapping a list entry moves
 * the choice; tapping a grid cell opens Jiankong with that image's id.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.belrara.model.ImgItem;
import com.belrara.model.JiankongProjectItem;
import com.belrara.model.JiankongProjectList;
import com.jieguanyi.R;
import com.priledor.view.jiankong.JKGridViewAdapter;
import com.priledor.view.jiankong.JKListViewAdapter;
import com.priledor.view.jiankong.Jiankong;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiankongMainActivity extends Activity {
	
	private ImageButton backButton;                      //返回按钮
	private TextView changeView1, changeView2;           //切换TextView
	
	private LinearLayout listLinear;                   //待审批或已审批下左侧“已审批”或“待审批”
	private ListView4ScrollView listview;
	private MyGridView myGridView;
	
	/**
	 * Image items currently shown in the grid. The grid click handler indexes into this list, so
	 * it has to be the same list that initAdapter last handed to the grid adapter.
	 */
	private List<ImgItem> imgGridList;
	/**
	 * Created once in onCreate and afterwards only cleared and refilled, because jkListViewAdapter
	 * holds this same list reference.
	 */
	private List<JiankongProjectItem> jiankongList;       //已批（待批）申请项目列表集合
	
	private JKListViewAdapter jkListViewAdapter;
	private JKGridViewAdapter jkGridViewAdapter;
	
	private LinearLayout loadImgLinear;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Sent as the "type" query parameter. It starts at 2, which is also what tapping changeView2
	 * sets; tapping changeView1 sets 1.
	 */
	private int type = 2;   //类型
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Must be called before setContentView, because Android rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.jiankong_project);	
		
		//返回点击事件
		backButton = (ImageButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		//已批，待批切换TextView
		changeView1 = (TextView) this.getWindow().findViewById(R.id.changeView1);
		changeView2 = (TextView) this.getWindow().findViewById(R.id.changeView2);  
		changeView1.setOnClickListener(qiehuan);
		changeView2.setOnClickListener(qiehuan);
		
		listview = (ListView4ScrollView) this.findViewById(R.id.listview);
		myGridView = (MyGridView) this.findViewById(R.id.gridview);
		jiankongList = new ArrayList<JiankongProjectItem>();
		// The adapter is built here but is only attached to listview when the first response
		// reaches the handler.
		jkListViewAdapter = new JKListViewAdapter(JiankongMainActivity.this, jiankongList);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Marks every entry whose name equals the tapped entry's name as chosen and clears
				// all others. Entries that share a name are therefore highlighted together:
				// tapping position 2 named "A" also chooses position 5 if it is named "A".
				for(int i = 0; i < jiankongList.size(); i++){
					if(jiankongList.get(i).getName().equals(jiankongList.get(position).getName())){
						jiankongList.get(i).setChoose(true);
					}
					else{
						jiankongList.get(i).setChoose(false);
					}
				}
				
				// Switches the grid to the tapped entry's images by building a fresh grid adapter,
				// then refreshes the list so the highlight redraws.
				imgGridList = jiankongList.get(position).getImgList();
				initAdapter(imgGridList);
				jkListViewAdapter.notifyDataSetChanged();
			}
			
		});
		myGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent=new Intent(JiankongMainActivity.this,Jiankong.class);
				// Passes the tapped image's id under "d_id". The position refers to imgGridList,
				// the list behind the grid adapter last installed.
				intent.putExtra("d_id", imgGridList.get(position).getId());
				startActivity(intent);
			}
			
		});
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		getData();
	}
	
	private void getData(){
		
		// The handler hides this strip again on every response, whether it succeeds or fails.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		// type is sent as its decimal string, so 1 becomes "1".
		map.put("type", type +"");
		AsyncHttpHelper<JiankongProjectList> helper = new AsyncHttpHelper<JiankongProjectList>(JiankongMainActivity.this, handler, "/jiankongQry", JiankongProjectList.class, map);
		helper.doGet();
	}
	
	//初始化adapter
	private void initAdapter(List<ImgItem> imgList){
		// Each call makes a new adapter instead of updating the old one's data, so the grid is
		// fully replaced.
		jkGridViewAdapter = new JKGridViewAdapter(JiankongMainActivity.this, imgList);
		myGridView.setAdapter(jkGridViewAdapter);
		jkGridViewAdapter.notifyDataSetChanged();
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A non-null "result" in the message bundle counts as success. Otherwise errorNum and
			// msg are read from the same bundle and passed to alarmError.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			JiankongProjectList jiankongProjectList = (JiankongProjectList)data.getSerializable("result");
			
			if(jiankongProjectList != null){
				// Cleared and refilled in place rather than reassigned, so jkListViewAdapter,
				// which holds this list, sees the new rows.
				jiankongList.clear();
				jiankongList.addAll(jiankongProjectList.getJiankongList());
				listview.setAdapter(jkListViewAdapter);
				// The first entry is chosen by default. An empty list skips this step and gets an
				// empty grid below.
				if(!jiankongList.isEmpty()){
					jiankongList.get(0).setChoose(true);
				}
				jkListViewAdapter.notifyDataSetChanged();
				imgGridList = jiankongList.isEmpty() ? new ArrayList<ImgItem>() : jiankongList.get(0).getImgList();
				initAdapter(imgGridList);
			}
			else{
				int errorNum = data.getInt("errorNum");
				String msgInfo = data.getString("msg");
				alarmError(errorNum, msgInfo);
			}
		}

	};
	
	/**
	 * 返回按钮点击事件
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private OnClickListener qiehuan = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Each toggle sets type, swaps the text colours and the left/right background shapes
			// so the tapped one looks active, and then both paths reload through getData.
			if(v.getId() == R.id.changeView1) {
				type = 1;
				changeView1.setTextColor(getResources().getColor(R.color.biaotilan));
				changeView2.setTextColor(getResources().getColor(R.color.white));
				changeView1.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_shape_sumbit_white_left));
				changeView2.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_shape_sumbit_blue_right));
			}
			else if(v.getId() == R.id.changeView2){
				type = 2;
				changeView1.setTextColor(getResources().getColor(R.color.white));
				changeView2.setTextColor(getResources().getColor(R.color.biaotilan));
				changeView1.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_shape_sumbit_blue_left));
				changeView2.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_shape_sumbit_white_right));
			}
			getData();
		}
	};
	/**
	 * 异常错误处理
	 * 
	 * @param errorNum
	 *            ：异常类型
	 * 
	 * @param msg
	 *            ：异常信息
	 */
	public void alarmError(int errorNum, String msg) {
		// 网络错误3
		if (errorNum == 3) {
			// Only errorNum 3 and 4 show a dialog; any other value returns without showing
			// anything. Each call replaces the selfOnlyDialog field, and the confirm listener
			// dismisses whatever that field holds when it is clicked.
			selfOnlyDialog = new SelfOnlyDialog(JiankongMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();		
						}
					});
			selfOnlyDialog.show();
		}
		// 重新登录4
		else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(JiankongMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();

							// Starts LoginActivity after dismissing the dialog, without finishing
							// this activity, so this screen stays on the back stack.
							Intent intent = new Intent(JiankongMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
