/*
 * Shows the posts fetched from "/gangweiOption" for the parent id s_id, with the post given in the
 * "postId" extra marked as chosen. The user picks one, and Save returns its postId and name with
 * result code 1002. Tapping add opens AddPostActivity with request code 2001. Its returned id
 * becomes postId and the list is reloaded, so a newly saved post comes back marked. Details opens
 * the ly_zyzn overlay, and btn_null or btn_del hides it. The back button closes the screen without
 * setting a result.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zyzn.GangWeiAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePostActivity extends Activity{
	private RadioButton backButton;
	private TextView set;
	private LinearLayout loadImgLinear;	
	private ListView4ScrollView gangwei_list;
	private List<NameItem> nameList;
	private GangWeiAdapter adapter;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Result code returned together with the confirmed choice.
	 */
	private int RequestCode2= 1002;
	/**
	 * Request code for AddPostActivity; onActivityResult only reacts to this value.
	 */
	private int RequestCode3= 2001;
	private long s_id=0;
	/**
	 * Currently chosen post id, 0 meaning none. It starts from the "postId" extra and changes on
	 * each tap or after adding a post.
	 */
	private long postId=0;
	/**
	 * Name of the chosen post, kept in step with postId by handler and the item click.
	 */
	private String name="";
	private TextView btn_null,tv_title,tv_content;
	private ImageView btn_del;
	private LinearLayout ly_zyzn,btn_add;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.post_choose);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_55a7e1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("岗位选择");
		set=(TextView)getWindow().findViewById(R.id.set);
		set.setVisibility(View.VISIBLE);
		set.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Confirming with nothing chosen only shows a toast. Otherwise the id and name go
				// back to the caller.
				if((int)postId==0){
					Toast.makeText(ChoosePostActivity.this, "请选择岗位", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();
					intent.putExtra("postId", postId);
					intent.putExtra("name", name);
					setResult(RequestCode2, intent);		
					finish();
				}
			}
		});
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		gangwei_list = (ListView4ScrollView) this.findViewById(R.id.banci_list);
		ly_zyzn=(LinearLayout) this.findViewById(R.id.ly_zyzn);
		btn_null=(TextView) this.findViewById(R.id.btn_null);
		tv_title=(TextView) this.findViewById(R.id.tv_title);
		btn_del=(ImageView) this.findViewById(R.id.btn_del);
		tv_content=(TextView) this.findViewById(R.id.tv_content);
		btn_add=(LinearLayout) this.findViewById(R.id.btn_add);
		nameList = new ArrayList<NameItem>();
		// The adapter is given nameList itself, so clearing and refilling that list and then
		// calling notifyDataSetChanged refreshes the view.
		adapter = new GangWeiAdapter(this, nameList);	
		
		// finish() does not end onCreate, so without extras getData still runs, with s_id 0.
		if(this.getIntent().getExtras()==null){
			this.finish();
		}
		s_id=this.getIntent().getLongExtra("s_id", 0);
		postId=this.getIntent().getLongExtra("postId", 0);
		getData();
		initClick();
	}
	
	private void initClick() {
		btn_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChoosePostActivity.this,AddPostActivity.class);
				intent.putExtra("s_id", s_id);
				// The same s_id is passed on, so the new post is created under the parent this
				// list shows.
				ChoosePostActivity.this.startActivityForResult(intent,RequestCode3);
			}
		});
		btn_null.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				ly_zyzn.setVisibility(View.GONE);
			}
		});
		
		btn_del.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				ly_zyzn.setVisibility(View.GONE);
			}
		});
	}
			
	private Handler handler = new Handler(){
		@Override
		public void handleMessage (Message msg){	
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			final NameList result = (NameList)bundle.getSerializable("result");
			if(result == null) {    //加载失败			
				int errorNum = bundle.getInt("errorNum");
				String err = bundle.getString("msg");									
				alarmError(errorNum, err);
			}else {   //加载成功
				// Refills the existing list rather than replacing it, so the adapter keeps the
				// same backing list.
				if (nameList != null)
					nameList.clear();
				// Marks only the entries whose id equals postId. For example, with postId 5 the
				// item with id 5 is marked and its name recorded, and every other item is cleared.
				// If nothing matches, name keeps its earlier value.
				for(int i=0;i<result.getNameList().size();i++){
					if(postId==result.getNameList().get(i).getDataId()){
						result.getNameList().get(i).setChoose(true);
						name=result.getNameList().get(i).getName();
					}else{
						result.getNameList().get(i).setChoose(false);
					}
				}
				nameList.addAll(result.getNameList());							
				// The adapter is set again on each reload, so the list is rebuilt from nameList
				// every time.
				gangwei_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// The listener keeps this reply's result, whose items are the same objects now in
				// nameList. Flags set here therefore show after notifyDataSetChanged.
				adapter.setOperPNClick(new GangWeiAdapter.OperPNClick() {
					@Override
					public void click(View v, NameItem entity) {
						// A tap marks the tapped item by id, clears all others, and makes it the
						// current postId and name.
						for(int i=0;i<result.getNameList().size();i++){
							if(entity.getDataId()==result.getNameList().get(i).getDataId()){
								result.getNameList().get(i).setChoose(true);
								postId=entity.getDataId();
								name=entity.getName();
							}else{
								result.getNameList().get(i).setChoose(false);
							}
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void Details(View v, NameItem entity) {
						// Fills the overlay with the post name plus "作业指南" as the title and the
						// post's description as the body.
						ly_zyzn.setVisibility(View.VISIBLE);
						tv_title.setText(entity.getName()+"作业指南");
						tv_content.setText(entity.getDescriptions());
					}
				});
			} 
		}
	};
	
	private void getData() {
		// Shows the loading overlay, which handler hides when the GET reply for dataId = s_id
		// arrives.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> entity = new HashMap<String, Object>();
		entity.put("dataId", s_id + "");			
		new AsyncHttpHelper<NameList>(ChoosePostActivity.this, handler,
				"/gangweiOption", NameList.class, entity).doGet();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// data is null only if AddPostActivity closed without setResult. A save returns the new id
		// and a cancel returns 0. Either value replaces postId before the list reloads, so
		// cancelling clears the earlier choice.
		if (requestCode == RequestCode3){
			if(data!=null){
				postId=data.getLongExtra("dataId", 0);
				getData();
			}
		}
	}
	
	private View.OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {			
			// Closes without setResult, so the caller receives no postId or name.
			finish();
		}
	};
		
	
	/*
	 * 请求失败时提示信息
	*/  
	public void alarmError (int errorNum, String err){
		// Codes other than 3 and 4 show nothing. Code 4's dialog also opens LoginActivity after it
		// is dismissed.
		if(errorNum == 3){   //error 3 表示直接通过弹窗口来输出提示信息
			selfOnlyDialog = new SelfOnlyDialog(ChoosePostActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(err);	
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if (errorNum == 4){  //error 4 表示 登录已过期
			selfOnlyDialog = new SelfOnlyDialog(ChoosePostActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(err);	
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ChoosePostActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
