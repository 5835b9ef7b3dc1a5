/*
 * Shows one person's details and the list of items assigned to them, reloading everything from
 * "/zerenrenDetails" on every resume. The adjust toggle (isBtn) sets every list item's choose
 * flag, and a reload keeps that mode. Tapping an item's action opens a confirmation; confirming
 * sends "/zerenquDo" with type 4 and reloads. Scanning a code starts MipcaActivityCapture. The
 * returned Id is looked up at "/zerenrenSaomiaoDetails", and after confirmation it is assigned
 * with type 3, which resets adjust mode and reloads. All four replies share the loading overlay
 * and alarmError.
 */
package com.priledor.view.zeren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.ZeRenList;
import com.belrara.model.ZeRenUserItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiqi.MipcaActivityCapture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZeRenPersonDetailsActivity extends Activity{
	private RadioButton backButton;
	private TextView topTitle;
	private TextView topCaozuo;
	
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	
	private ImageView main_new_img;
	private TextView zeren_name;
	private TextView tv_banci;
	private TextView tv_gangwei;
	private TextView zeren_btn;
	private LinearLayout ly_doing;
	private TextView zeren_tiaozheng;
	
	private LinearLayout ly_nodata;
	private TextView tv_nodata;
	private ListView zeren_listview;
	private ZeRenAreaAdapter adapter;
	
	private LinearLayout loadImgLinear;
	//扫码
	private int RequestCode = 3;
	/**
	 * Adjust mode: true while the toggle reads "完成". It decides the choose flag stamped on each
	 * item, both when toggled and on every reload, so the mode survives refreshes until Bhandler
	 * resets it.
	 */
	private boolean isBtn = false;
	/**
	 * Taken from the launching intent's extras and sent with the details, release and assign
	 * requests.
	 */
	private String userId = "";
	/**
	 * Set from the tapped item just before getDoing, which reads it.
	 */
	private String dataId = "";
	/**
	 * Scanned value returned by the capture activity; sent as dataId in both the lookup and the
	 * assign request.
	 */
	private String Id = "";
	/**
	 * Text for the empty state, shown when the reply has no user list.
	 */
	private String TisStr = "未指定二维码责任区";
	/**
	 * The single list instance the adapter wraps; it is cleared and refilled in place, so the
	 * adapter always sees current data.
	 */
	private List<ZeRenUserItem> userList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires requestWindowFeature before setContentView and setFeatureInt after it,
		// so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.zeren_person_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton)this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView)this.getWindow().findViewById(R.id.top_title);
        topTitle.setText("责任人详情");
        topCaozuo = (TextView)this.getWindow().findViewById(R.id.top_caozuo);
        topCaozuo.setVisibility(View.INVISIBLE);
        
        // initUI creates userList and the adapter before event() and the handlers can touch them.
        initUI();
        loadInfo();
        
        event();
	}	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again on every return to this screen. onActivityResult is
		// delivered before onResume, so after a scan both getSao and this reload fire.
		getData();
	}
	
	private void event() {
		zeren_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//扫一扫
				Intent intent = new Intent(ZeRenPersonDetailsActivity.this, MipcaActivityCapture.class);
				intent.putExtra("type", 3);
				startActivityForResult(intent, RequestCode);
			}
		});
		zeren_tiaozheng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Flips the mode and stamps the same choose flag on every current item; with an
				// empty list the loop does nothing and only the label changes.
				if(isBtn){
					isBtn = false;
					zeren_tiaozheng.setText("调整");
					//数据显示
					for (int i = 0; i < userList.size(); i++) {
						userList.get(i).setChoose(false);
					}
					adapter.notifyDataSetChanged();
				}else{
					isBtn = true;
					zeren_tiaozheng.setText("完成");
					//数据显示
					for (int i = 0; i < userList.size(); i++) {
						userList.get(i).setChoose(true);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	//返回
	private View.OnClickListener backPage = new View.OnClickListener() {	
		public void onClick(View v) {
			finish();
		}
	};
	//on create
	private void initUI() {
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
		main_new_img = (ImageView)findViewById(R.id.main_new_img);
		zeren_name = (TextView)findViewById(R.id.zeren_name);
		tv_banci = (TextView)findViewById(R.id.tv_banci);
		tv_gangwei = (TextView)findViewById(R.id.tv_gangwei);
		
		zeren_btn = (TextView)findViewById(R.id.zeren_btn);
		ly_doing = (LinearLayout)findViewById(R.id.ly_doing);
		zeren_tiaozheng = (TextView)findViewById(R.id.zeren_tiaozheng);
		
		ly_nodata = (LinearLayout)findViewById(R.id.ly_nodata);
		tv_nodata = (TextView)findViewById(R.id.activity_nodata_tv);
		zeren_listview = (ListView)findViewById(R.id.zeren_listview);
		
		userList = new ArrayList<ZeRenUserItem>();
		adapter = new ZeRenAreaAdapter(ZeRenPersonDetailsActivity.this,userList);
	}
	//info
	private void loadInfo() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras the activity closes and userId keeps its empty default.
		if(bundle == null){
			this.finish();
			return;
		}
		userId = bundle.getString("userId");
	}
	//load data
	private void getData() {
		// Shows the loading overlay; each handler hides it first, on success and on failure alike.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", "" + userId);
		// The reply reaches handler as a Message whose data bundle holds either a ZeRenList under
		// "result" or errorNum and msg.
		AsyncHttpHelper<ZeRenList> data = new AsyncHttpHelper<ZeRenList>(ZeRenPersonDetailsActivity.this, handler, "/zerenrenDetails", ZeRenList.class, map);
		data.doGet();
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();
			ZeRenList mList = (ZeRenList) bundle.getSerializable("result");
			// A missing result means the request failed; alarmError decides from errorNum whether
			// any dialog appears.
			if (mList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			} else {
				DisplayImageOptions options = null;
				// Sex 1 selects the man placeholder and any other value the woman one; it is used
				// as the stub, empty-URI and failure image. A corner radius of 360 rounds the
				// avatar.
				if (mList.getSex() == 1) {
					/**头像普通显示**/
					options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_man)
					.showImageForEmptyUri(R.drawable.avatar_man)
					.showImageOnFail(R.drawable.avatar_man)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360))
					.build();
				}else{
					options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman)
					.showImageOnFail(R.drawable.avatar_woman)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360))
					.build();
				}
				ImageLoader.getInstance().displayImage(mList.getAvatarUrl(), main_new_img, options);
				// The real name is followed directly by the user name in grey #666666, with no
				// separator; real name "A" and user name "b" render as "Ab" with "b" grey.
				zeren_name.setText(Html.fromHtml(mList.getRealName()+"<font color='#666666'>"+mList.getUserName()+"</font>"));
				tv_banci.setText(mList.getShiftName());
				tv_gangwei.setText(mList.getQuyuName());
				
				// Clearing before refilling keeps repeated resumes from duplicating rows.
				if(userList != null && !userList.isEmpty()){
					userList.clear();
				}
				
				if(mList.getUserList() != null && !mList.getUserList().isEmpty()){
					ly_doing.setVisibility(View.VISIBLE);
					zeren_listview.setVisibility(View.VISIBLE);
					
					ly_nodata.setVisibility(View.GONE);
					
					// Fresh items are stamped with the current mode before being added, so a
					// reload during adjust mode still shows every item chosen.
					if(isBtn){
						zeren_tiaozheng.setText("完成");
						//数据显示
						for (int i = 0; i < mList.getUserList().size(); i++) {
							mList.getUserList().get(i).setChoose(true);
						}
					}else{
						zeren_tiaozheng.setText("调整");
						//数据显示
						for (int i = 0; i < mList.getUserList().size(); i++) {
							mList.getUserList().get(i).setChoose(false);
						}
					}
					userList.addAll(mList.getUserList());
					zeren_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					ly_doing.setVisibility(View.GONE);
					zeren_listview.setVisibility(View.GONE);
					
					ly_nodata.setVisibility(View.VISIBLE);
					tv_nodata.setText(TisStr);
				}
				// Each successful reply installs a new click listener, replacing the previous one.
				// typeItem is final so the confirm callback can read its dataId.
				adapter.setOperPNClick(new ZeRenAreaAdapter.OperPNClick() {
					@Override
					public void click(View v,final ZeRenUserItem typeItem) {
						selfDialog = new SelfDialog(ZeRenPersonDetailsActivity.this);
						selfDialog.setTitle("提示");
						selfDialog.setMessage("确定解除指定该保洁员为该责任区的责任人吗？");
						selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {
								selfDialog.dismiss();
								// Stored in the field because getDoing reads dataId from there.
								dataId = ""+ typeItem.getDataId();
								getDoing();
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
			}
		}
	};
	//解除指定
	private void getDoing() {
		// Release request: type "4" with the person's userId and the chosen item's dataId,
		// answered on Addhandler.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "4");
		map.put("userId", "" + userId);
		map.put("dataId", "" + dataId);
		AsyncHttpHelper<ZeRenList> data = new AsyncHttpHelper<ZeRenList>(ZeRenPersonDetailsActivity.this, Addhandler, "/zerenquDo", ZeRenList.class, map);
		data.doGet();
	}
	private Handler Addhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();
			ZeRenList mList = (ZeRenList) bundle.getSerializable("result");
			if (mList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			} else {
				Toast.makeText(ZeRenPersonDetailsActivity.this, "解除成功", Toast.LENGTH_SHORT).show();
				// A successful release reloads through getData, which clears and refills the list.
				getData();
			}
		}
	};

	//alert error tips
	public void alarmError(int errorNum,String errorMsg){
		// errorNum 3 shows the message with a single OK. errorNum 4 does the same and then opens
		// LoginActivity on OK. Any other value shows nothing.
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(ZeRenPersonDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(ZeRenPersonDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ZeRenPersonDetailsActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	//扫描结果处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries this request code and an intent triggers the lookup, whatever
		// resultCode is.
		if (requestCode == RequestCode && data != null) {
			Id = data.getStringExtra("Id");
			getSao();
		}
	}
	//调整归属
	private void getSao() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dataId", "" + Id);
		AsyncHttpHelper<ZeRenList> data = new AsyncHttpHelper<ZeRenList>(ZeRenPersonDetailsActivity.this, Shandler, "/zerenrenSaomiaoDetails", ZeRenList.class, map);
		data.doGet();
	}
	private Handler Shandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();
			ZeRenList mList = (ZeRenList) bundle.getSerializable("result");
			if (mList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			} else {
				// A non-empty msg is shown in a one-button dialog that finishes the activity. Only
				// an empty msg leads on to the assign confirmation.
				String msgs = mList.getMsg();
				if(!TextUtils.isEmpty(msgs)){
					selfOnlyDialog = new SelfOnlyDialog(ZeRenPersonDetailsActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage(msgs);
					selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							finish();
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else{
					selfDialog = new SelfDialog(ZeRenPersonDetailsActivity.this);
					selfDialog.setTitle("提示");
					// When realNameStr is non-empty, the message adds a second line naming who the
					// scanned area is already assigned to; getNum supplies the area number.
					if(TextUtils.isEmpty(mList.getRealNameStr())){
						selfDialog.setMessage("确定指定该责任区（编号："+ mList.getNum() + "）给该名保洁员吗？");
					}else{
						selfDialog.setMessage("确定指定该责任区（编号："+ mList.getNum() + "）给该名保洁员吗？<br>该责任区现已指定保洁员" + mList.getRealNameStr()+ "。");
					}
					selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							selfDialog.dismiss();
							loadImgLinear.setVisibility(View.VISIBLE);
							Map<String, String> map = new HashMap<String, String>();
							map.put("type", "3");
							// Assign request: type "3", the user id with a trailing comma, and the
							// scanned Id as dataId. For userId "12" it sends userIdStr "12,". The
							// reply goes to Bhandler.
							map.put("userIdStr", "" + userId+",");
							map.put("dataId", "" + Id);
							AsyncHttpHelper<ZeRenList> data = new AsyncHttpHelper<ZeRenList>(ZeRenPersonDetailsActivity.this, Bhandler, "/zerenquDo", ZeRenList.class, map);
							data.doGet();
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
			}
		}
	};
	private Handler Bhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();
			ZeRenList mList = (ZeRenList) bundle.getSerializable("result");
			if (mList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			} else {
				Toast.makeText(ZeRenPersonDetailsActivity.this, "指定成功", Toast.LENGTH_SHORT).show();
				// Adjust mode is reset before the reload, so the refreshed list comes back
				// unchosen with the "调整" label.
				isBtn = false;
				getData();
			}
		}
	};
	
}
