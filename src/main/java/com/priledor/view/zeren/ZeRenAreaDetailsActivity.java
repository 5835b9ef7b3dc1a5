/*
 * Shows one responsibility area, fetched by its Id, and lets the user rename it, delete its
 * cleaner assignments, unbind single responsible people or go pick more. onResume calls getData,
 * whose reply lands in handler and fills the number, name, and the assigned and unassigned people
 * lists. Each change goes through getDoing to /zerenquDo, and Addhandler reports it, then reloads
 * or closes. The shared BtnType field carries the chosen action from the click, through the
 * request parameters, to the reply handler, so it must be set before getDoing runs.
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
import android.widget.EditText;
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
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZeRenAreaDetailsActivity extends Activity {
	private RadioButton backButton;
	private TextView topTitle;
	private TextView topCaozuo;
	private LinearLayout loadImgLinear;
	private TextView zeren_name;
	private TextView zeren_btn;
	private LinearLayout ly_doing;
	private TextView zeren_tiaozheng;
	/**
	 * Whether the list is in adjust mode; the handler reapplies it to each reloaded list so the
	 * mode survives a refresh.
	 */
	private boolean isBtn = false;
	private ImageView btn_clear;
	private EditText ed_name;
	private TextView btn_submit;
	private LinearLayout ly_nodata;
	private TextView tv_nodata;
	private ListView zeren_listview;
	private AreaUserAdapter areaUserAdapter;
	private SelfDialog selfDialog;
	private int type = 0;

	private String Id = "";
	private int BtnType = 0; // 1删除 2保存 4解除 5解除最后一位责任人
	/**
	 * Id of the person being unbound, set only when the unbind dialog is confirmed and read by
	 * getDoing for types 4 and 5.
	 */
	private long userId = 0;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Text shown in the empty view when the reply has no assigned people.
	 */
	private String TisStr = "该责任区未指定责任人";
	/**
	 * The same list instance is handed to AreaUserAdapter in initUI, so it is only ever cleared
	 * and refilled, never reassigned.
	 */
	private List<ZeRenUserItem> userList = null;
	/**
	 * People of the area still without an assignment; stays null until the first details reply.
	 */
	private List<ZeRenUserItem> weiUserList = null;
	private int isNum=1;

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the page, so people picked in ZRChoosePeopleActivity appear
		// without extra wiring.
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and its layout can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.zeren_area_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("责任区详情");
		topCaozuo = (TextView) getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setVisibility(View.INVISIBLE);

		// initUI must run first, since event attaches listeners to the views it looks up and
		// loadInfo supplies the Id that getData sends.
		initUI();
		loadInfo();
		event();
	}

	private void event() {
		zeren_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// weiUserList is assigned only from a details reply, so the tap is ignored
				// until getData has answered.
				if (weiUserList == null) {
					return;
				}
				// An empty list means there is no one left to assign, so a notice replaces opening
				// the chooser.
				if(weiUserList.size()== 0){
					selfOnlyDialog = new SelfOnlyDialog(ZeRenAreaDetailsActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("该责任区无未指定的保洁员");
					selfOnlyDialog.setYesOnclickListener("知道了",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				}else {

					// The chooser gets the area Id and edits the assignment itself; this page sees
					// the change through the reload in onResume.
					Intent intent = new Intent(ZeRenAreaDetailsActivity.this,
							ZRChoosePeopleActivity.class);
					intent.putExtra("Id", Id);
					startActivity(intent);
				}

			}
		});

		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the confirm dialog so Addhandler later knows which toast to show.
				BtnType = 1;
				selfDialog = new SelfDialog(ZeRenAreaDetailsActivity.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("删除后，责任区与保洁员的指定关系将解除。确定删除吗？");
				selfDialog.setYesOnclickListener("确定",
						new SelfDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {
								selfDialog.dismiss();
								getDoing();
							}
						});
				selfDialog.setNoOnclickListener("取消",
						new SelfDialog.onNoOnclickListener() {
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});

				selfDialog.show();
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the current text of ed_name as the area name with no confirm step.
				BtnType = 2;
				getDoing();

			}
		});

		zeren_tiaozheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles adjust mode by setting every item's choose flag the same way and
				// redrawing the list; before the first reply userList is empty and nothing
				// changes.
				if ((isBtn)) {
					isBtn = false;
					zeren_tiaozheng.setText("调整");
					for (int i = 0; i < userList.size(); i++) {
						userList.get(i).setChoose(false);
					}
					areaUserAdapter.notifyDataSetChanged();

				} else {
					isBtn = true;
					zeren_tiaozheng.setText("完成");
					for (int i = 0; i < userList.size(); i++) {
						userList.get(i).setChoose(true);
					}
					areaUserAdapter.notifyDataSetChanged();

				}

			}
		});

	}

	/**
	 * Builds the /zerenquDo request from BtnType: 1 sends type 1 and the area, 2 adds the edited
	 * name, and 4 or 5 both send type 4 with userId. Any other BtnType sends no parameters.
	 */
	private void getDoing() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		if(BtnType==1){
			params.put("type", "1");
			params.put("dataId", "" + Id);
		}else if(BtnType==2){

			params.put("type", "2");
			params.put("dataId", "" + Id);
			params.put("name", ed_name.getText().toString());
		}else if(BtnType==4||BtnType==5){
			params.put("type", "4");
			params.put("userId", "" + userId);
			params.put("dataId", "" + Id);
		}

		AsyncHttpHelper<ZeRenList> asyncHttpHelper = new AsyncHttpHelper<ZeRenList>(
				this, Addhandler, "/zerenquDo", ZeRenList.class, params);
		asyncHttpHelper.doGet();

	}

	private void initUI() {

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		zeren_name = (TextView) findViewById(R.id.zeren_name);
		zeren_btn = (TextView) findViewById(R.id.zeren_btn);
		ly_doing = (LinearLayout) findViewById(R.id.ly_doing);
		zeren_tiaozheng = (TextView) findViewById(R.id.zeren_tiaozheng);
		btn_clear = (ImageView) findViewById(R.id.btn_clear);
		ed_name = (EditText) findViewById(R.id.ed_name);
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
		zeren_listview = (ListView) findViewById(R.id.zeren_listview);
		userList = new ArrayList<ZeRenUserItem>();
		// The adapter is bound to the ListView only once a reply brings people.
		areaUserAdapter = new AreaUserAdapter(this, userList);
	}

	private void loadInfo() {

		Bundle bundle = this.getIntent().getExtras();
		// finish inside onCreate makes Android skip onResume, so getData never runs without an Id.
		if (bundle == null) {
			this.finish();
			return;
		}

		Id = bundle.getString("Id");

	}

	/**
	 * 返回按钮事件
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 直接结束当前页面就好
			ZeRenAreaDetailsActivity.this.finish();

		}
	};

	/**
	 * Sends the area Id to /zerenquDetails, shows the progress view, and leaves the rest to
	 * handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", "" + Id);

		AsyncHttpHelper<ZeRenList> asyncHttpHelper = new AsyncHttpHelper<ZeRenList>(
				this, handler, "/zerenquDetails", ZeRenList.class, params);
		asyncHttpHelper.doGet();
	}

	/**
	 * Fills the page from the details reply on the main thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE); // 进度条隐藏
			Bundle bundle = msg.getData();
			ZeRenList result = (ZeRenList) bundle.getSerializable("result");
			// A null result means the request failed; errorNum and msg then describe why.
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgs = bundle.getString("msg");
				alarmError(errorNum, msgs);
			} else {

					String msgs = result.getMsg();
					// A non-empty msg in a valid reply is treated as a reason the page cannot be
					// shown, and acknowledging it closes the page.
					if (!TextUtils.isEmpty(msgs)) {
						selfOnlyDialog = new SelfOnlyDialog(
								ZeRenAreaDetailsActivity.this);
						selfOnlyDialog.setTitle("提示");
						selfOnlyDialog.setMessage(msgs);
						selfOnlyDialog.setYesOnclickListener("知道了",
								new SelfOnlyDialog.onYesOnlyOnclickListener() {
									@Override
									public void onYesOnlyClick() {
										ZeRenAreaDetailsActivity.this.finish();

										selfOnlyDialog.dismiss();
									}
								});
						selfOnlyDialog.show();
						return;
					}


					// Stored before any rendering so the choose-people button works on the next
					// tap.
					weiUserList = result.getWeiUserList();

					zeren_name.setText(Html.fromHtml("责任区编号："
							+ "<font color='#111111'>"
							+ result.getNum()
							+ "</font>"));
					ed_name.setText(result.getName() + "");
					// Cleared even when the new reply has no people, so stale rows never survive a
					// reload.
					if (userList != null && !userList.isEmpty()) {
						userList.clear();
					}
				if (result.getUserList()!=null&&!result.getUserList().isEmpty()) {
					ly_doing.setVisibility(View.VISIBLE);
					zeren_listview.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					// Items come from the reply with their own flags, so adjust mode is written
					// onto them before they join userList.
					if ((isBtn)) {
						zeren_tiaozheng.setText("完成");
						for (int i = 0; i < result.getUserList().size(); i++) {
							result.getUserList().get(i).setChoose(true);
						}
					} else {
						zeren_tiaozheng.setText("调整");
						for (int i = 0; i < result.getUserList().size(); i++) {
							result.getUserList().get(i).setChoose(false);
						}
					}
					userList.addAll(result.getUserList());
					// Rebinding on every reply also covers the first reply, when the list had no
					// adapter yet.
					zeren_listview.setAdapter(areaUserAdapter);
					areaUserAdapter.notifyDataSetChanged();
				} else {
					ly_doing.setVisibility(View.GONE);
					zeren_listview.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					tv_nodata.setText(TisStr);
				}
				// The unbind listener is replaced on each reply; it reads userList.size() at click
				// time, not at registration.
				areaUserAdapter.setOperPNClick(new AreaUserAdapter.OperPNClick() {
					@Override
					public void click(View v, ZeRenUserItem zeRenUserItem) {
						// With one person left, unbinding also removes the area, so the dialog
						// warns and BtnType 5 makes Addhandler close the page. For example, three
						// people give BtnType 4 and a reload, while one person gives BtnType 5 and
						// finish.
						if(userList.size()==1){
							BtnType = 5;
							selfDialog = new SelfDialog(ZeRenAreaDetailsActivity.this);
							selfDialog.setTitle("提示");
							selfDialog.setMessage("确定解除指定该保洁员为该责任区的责任人吗？解除后，该责任区将删除");
							selfDialog.setYesOnclickListener("确定",
									new SelfDialog.onYesOnclickListener() {
										@Override
										public void onYesClick() {
											selfDialog.dismiss();
											userId = zeRenUserItem.getUserId();
											getDoing();

										}
									});
							selfDialog.setNoOnclickListener("取消",
									new SelfDialog.onNoOnclickListener() {
										public void onNoClick() {
											selfDialog.dismiss();
										}
									});

							selfDialog.show();
						}else {
							BtnType = 4;
							selfDialog = new SelfDialog(ZeRenAreaDetailsActivity.this);
							selfDialog.setTitle("提示");
							selfDialog.setMessage("确定解除指定该保洁员为该责任区的责任人吗？");
							selfDialog.setYesOnclickListener("确定",
									new SelfDialog.onYesOnclickListener() {
										@Override
										public void onYesClick() {
											selfDialog.dismiss();
											userId = zeRenUserItem.getUserId();
											getDoing();

										}
									});
							selfDialog.setNoOnclickListener("取消",
									new SelfDialog.onNoOnclickListener() {
										public void onNoClick() {
											selfDialog.dismiss();
										}
									});

							selfDialog.show();
						}



					}
				});


			}
		}
	};

	/**
	 * Handles /zerenquDo replies; the toast and the follow-up both come from BtnType as it stood
	 * when the request was sent.
	 */
	private Handler Addhandler = new Handler() {

		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE); // 进度条隐藏
			Bundle bundle = msg.getData();
			ZeRenList result = (ZeRenList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgs = bundle.getString("msg");
				alarmError(errorNum, msgs);
			} else {
				// Types 1 and 2 each reload here before the common step below.
				if (BtnType == 1) {
					Toast.makeText(ZeRenAreaDetailsActivity.this, "删除成功",
							Toast.LENGTH_SHORT).show();
					getData();
				} else if (BtnType == 2) {
					Toast.makeText(ZeRenAreaDetailsActivity.this, "保存成功",
							Toast.LENGTH_SHORT).show();
					getData();
				} else if (BtnType == 4) {
					Toast.makeText(ZeRenAreaDetailsActivity.this, "解除成功",
							Toast.LENGTH_SHORT).show();
				}else if (BtnType == 5) {
					Toast.makeText(ZeRenAreaDetailsActivity.this, "解除成功",
							Toast.LENGTH_SHORT).show();
				}

				// After the last person is unbound the area no longer exists, so there is nothing
				// to reload and the page closes.
				if(BtnType == 5){
					finish();
				}else {
					getData();
				}

			}
		}
	};

	/**
	 * Handles only errorNum 3, a request error, and 4, an expired login; any other value shows
	 * nothing.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) { // 请求错误
			selfOnlyDialog = new SelfOnlyDialog(this);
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
		} else if (errorNum == 4) { // 登录失效
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// 如果登录失败那么直接返回到登录页面
							Intent intent = new Intent(
									ZeRenAreaDetailsActivity.this,
									LoginActivity.class);

							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
