/*
 * Lists the users of one department and hands the chosen user back to FeeApplyAdd. The department
 * id arrives in the "d_id" extra. Without extras the activity goes back to ChooseDeptName instead.
 * getData sends that id to "/userOfDept" through AsyncHttpHelper. The handler builds rows from the
 * reply, skipping the user whose id equals HappyApp.userId. A ViewBinder then fills each row with
 * an avatar and name and wires the clicks. Tapping a row's name or third view writes the user's
 * real name and id into FeeApplyAdd's static fields and closes the activity. The title back button
 * and the hardware back key both start a new ChooseDeptName.
 */
package com.priledor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.control.diy.ImageFactory;
import com.belrara.model.M4Adapter;
import com.belrara.model.UserItem;
import com.belrara.model.UserList;
import com.jieguanyi.R;
import com.priledor.view.feiyong.FeeApplyAdd;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择对象
 * 
 */
public class ChooseUser extends Activity {
	private RadioButton backButton;
	private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	private SimpleAdapter simpleAdapter;
	private LinearLayout loadImgLinear;
	// 对象列表
	private ListView listView = null;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Department id read from the intent; it is sent as the request parameter.
	 */
	private long d_id;
	/**
	 * The full reply list, skipped user included; click tags index into this list, not into
	 * mapList.
	 */
	private List<UserItem> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.department);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		TextView tv = (TextView) getWindow().findViewById(R.id.top_title);
		tv.setText("选择对象");
		backButton.setOnClickListener(backPage);
		listView = (ListView) findViewById(R.id.listView);

		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);

		loadInfo();

	}

	private void loadInfo() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			startActivity(new Intent(ChooseUser.this, ChooseDeptName.class));
			finish();
			return;
		} else {
			// If extras exist but lack "d_id", getLong returns 0 and that is what gets requested.
			d_id = extras.getLong("d_id");
			getData();
		}
	}

	/**
	 * 获取对象信息
	 */

	private void getData() {

		HashMap<String, String> param = new HashMap<String, String>();
		// Concatenation turns the long into text, e.g. 12 becomes "12".
		param.put("d_id", d_id + "");
		new AsyncHttpHelper<UserList>(this, handler, "/userOfDept", UserList.class, param).doGet();
	}

	/**
	 * Starts a fresh department list, because ChooseDeptName finished itself when it opened this
	 * screen.
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ChooseUser.this, ChooseDeptName.class);
			startActivity(intent);
			finish();
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			UserList userList = null;
			if ((userList = (UserList) bundle.getSerializable("result")) != null) {
				arrayList = userList.getUserList();
				mapList = new ArrayList<Map<String, Object>>();
				if (arrayList != null) {
					for (int i = 0; i < arrayList.size(); i++) {
						final UserItem userItem = arrayList.get(i);
						// 去掉自己
						if (userItem.getId() != HappyApp.userId) {
							M4Adapter m = new M4Adapter();
							m.setM1(userItem);
							// 列表位置当做tag
							m.setM2(i);
							Map<String, Object> map = new HashMap<String, Object>();
							// The same M4Adapter goes under all three keys, so the binder gets
							// both the user and its index for each view.
							map.put("view1", m);
							map.put("view2", m);
							map.put("view3", m);
							mapList.add(map);
						}
					}
				}
				// noData is shown only when every row was skipped or none came back.
				if (mapList.size() == 0) {
					((TextView) findViewById(R.id.noData)).setVisibility(View.VISIBLE);
				}
				simpleAdapter = new SimpleAdapter(ChooseUser.this, mapList, R.layout.user_list, new String[] {
						"view1", "view2", "view3"
				}, new int[] {
						R.id.view1, R.id.view2, R.id.view3
				});// 绑定对象
				listView.setAdapter(simpleAdapter);// 数据与listView绑定
				simpleAdapter.setViewBinder(new ViewBinder() {

					@Override
					public boolean setViewValue(final View view, Object data, String textRepresentation) {
						switch (view.getId()) {
						case R.id.view1:
							ImageView imageView = (ImageView) view;
							UserItem userItem1 = (UserItem) ((M4Adapter) data).getM1();
							String tempUrl = userItem1.getThumb();
							// The url is stored as the tag before the asynchronous load. The
							// callback sets the round avatar only if the bitmap is non-null and
							// the view's tag still equals that url; otherwise it sets the default
							// avatar.
							view.setTag(tempUrl);
							if (tempUrl != null && !tempUrl.equals("")) {
								HttpUtil.loadImage(tempUrl, new HttpUtil.ImageCallback() {

									@Override
									public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
										if (imageBitmap != null && imageUrl.equals(view.getTag())) {
											((ImageView) view).setImageBitmap(ImageFactory.toRoundBitmap(imageBitmap));
										} else {
											((ImageView) view).setImageResource(R.drawable.avatar);
										}
									}
								});
							} else {
								imageView.setImageResource(R.drawable.avatar);
							}
							// Returning true tells SimpleAdapter this view is fully bound.
							return true;
						case R.id.view2:
							TextView textView = (TextView) view;
							M4Adapter m4Adapter = (M4Adapter) data;
							UserItem userItem = (UserItem) m4Adapter.getM1();
							textView.setText(userItem.getRealName());
							// The Integer index from M4Adapter lets getUser find the user in
							// arrayList.
							view.setTag(m4Adapter.getM2());
							view.setOnClickListener(getUser);
							return true;
						case R.id.view3:
							view.setTag(((M4Adapter) data).getM2());
							view.setOnClickListener(getUser);
							return true;
						}
						// Any other view id falls back to SimpleAdapter's own binding.
						return false;
					}
				});
			} else {
				int errorNum = bundle.getInt("errorNum");
				String msg1 = bundle.getString("msg");
				alarmError(errorNum, msg1);
			}
		};
	};

	/**
	 * 获取用户
	 */
	private View.OnClickListener getUser = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the original arrayList index, unboxed from the Integer set by the binder.
			int i = (Integer) v.getTag();
			UserItem user = arrayList.get(i);
			// The selection is handed back through static fields of FeeApplyAdd rather than an
			// activity result.
			FeeApplyAdd.examineRealName = user.getRealName();
			FeeApplyAdd.examineUid = user.getId() + "";
			ChooseUser.this.finish();

		}
	};

	/**
	 * Same handling as in ChooseDeptName: code 3 only dismisses, code 4 also opens LoginActivity,
	 * and other codes show nothing.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ChooseUser.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ChooseUser.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ChooseUser.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	/**
	 * The back key reopens the department list. Every key returns true, so all other keys are
	 * consumed without effect.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			startActivity(new Intent(this, ChooseDeptName.class));
			finish();
			break;
		}
		return true;
	}
}
