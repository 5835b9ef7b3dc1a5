/*
 * An Android screen for picking materials by category: a left list of categories from the
 * launching intent drives a GET to "/wuliaoQry", and the reply fills a right list of materials.
 * Tapping a material toggles it in the shared selection list wItems, which the save button returns
 * to the caller under "item" before finishing. The search box reruns the same query with the typed
 * keyword on every edit. The reply handler re-marks fetched materials already in wItems as chosen,
 * so earlier picks stay visible after a category switch or a search. The back key and the back
 * button both ask for confirmation before leaving.
 */
package com.priledor.view.wuliao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class QingGouLeiXingSet2 extends Activity implements OnClickListener {
	private ListView4ScrollView lScrollView,listView4ScrollView;
	/**
	 * Used as the result code in setResult, so the caller receives 80 with the selection.
	 */
	private int RequestCode = 80;

	private LinearLayout loadImgLinear;
	private  WuliaoLeixingAdapter adapter;
	private  WuliaoLeixingAdapter1 adapter1;
	private RadioButton backButton;
	private List<NameItem> nameList;
	private String categoryId;
	private String dataId;
	private List<WuliaoItem> wuliaoList;
	/**
	 * Selected materials: the list starts empty, is replaced by the "Items" extra when the caller
	 * sends one, and is returned on save; entries are matched by getM_id.
	 */
	List<WuliaoItem> wItems = new ArrayList<WuliaoItem>();
	private SelfOnlyDialog selfOnlyDialog;
	private String name;
	private String stock_sum;
	private String spec;
	private String price;
	private String unitName;
	private String version;

	private ImageView img_search;//搜索栏
	private EditText ed_keyword;//搜索内容
	private Button btn;
	
	private SelfDialog selfDialog;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_qinggou_leixing_set);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);// 自定义标题栏
		
		/* 为标题栏设置内容 */
		backButton = (RadioButton) getWindow().findViewById(R.id.back);// 返回

		backButton.setOnClickListener(backPage);

		((TextView) getWindow().findViewById(R.id.top_title)).setText("类型");
		// 保存
		Button submitButton = ((Button) getWindow().findViewById(R.id.top_caozuo));
		submitButton.setText("保存");
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty selection keeps the screen open and shows a one-button prompt instead
				// of returning a result.
				if (wItems.size() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(QingGouLeiXingSet2.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择物料");
					selfOnlyDialog.setYesOnclickListener("确定",
							new onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("item", (Serializable) wItems);
					setResult(RequestCode, intent);
					QingGouLeiXingSet2.this.finish();
				}	
			}
		});
		// init finishes the activity when the intent has no extras, and this check stops onCreate
		// before it reads nameList, which would still be null.
		init();
		if (isFinishing()) {
			return;
		}

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		// The first category is the initial query, and init has already marked it chosen; this
		// needs a non-empty nameList.
		categoryId = String.valueOf(nameList.get(0).getDataId());

		getData();
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("categoryId", categoryId);
		if (ed_keyword.length() > 0) {
			map.put("name", ed_keyword.getText() + "");
		}
		// The reply is posted to handler, which hides the loading view and fills the right list.
		new AsyncHttpHelper<WuliaoList>(this, handler, "/wuliaoQry", WuliaoList.class, map).doGet();
	
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden on both success and failure, so the spinner never outlives the request.
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();
			// A null result means the request failed; errorNum and msg then carry the reason for
			// alarmError.
			WuliaoList wuliaos = (WuliaoList) bundle.getSerializable("result");
			if (wuliaos == null) {
				int code = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(code, error);
			} else {
				wuliaoList.clear();
				wuliaoList.addAll(wuliaos.getWuliaoList());

				listView4ScrollView.setAdapter(adapter1);

				//判断页面是否已存在所选物料，若有，设置选中状态为true
				if (wItems.size() > 0) {
					// Any fetched material whose M_id equals that of a selected one is flagged
					// chosen; the flags are set on the newly fetched objects, since each reply
					// replaces the list contents.
					for (int i = 0; i < wuliaoList.size(); i++) {
						for (int j = 0; j < wItems.size(); j++) {
							if (wuliaoList.get(i).getM_id() == wItems.get(j).getM_id() ) {
								wuliaoList.get(i).setChoose(true);
							}
						}
					}
				}
				
				adapter1.notifyDataSetChanged();
			}
		}
	};
	
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Keeps the cursor at the end and requeries on every edit, including the clear done by
			// btn, which reloads the category without a name filter.
			n = s.length();
			ed_keyword.setSelection(n);
			getData();
		}
	};
	
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	/**
	 * Code 3 only shows the message, code 4 shows it and opens LoginActivity on confirm, and any
	 * other code shows nothing.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();

						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent mainIntent = new Intent(QingGouLeiXingSet2.this,LoginActivity.class);
							QingGouLeiXingSet2.this.startActivity(mainIntent);
							
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	@SuppressWarnings("unchecked")
	private void init() {

		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		nameList = (List<NameItem>) getIntent().getSerializableExtra("nameItems");
		// Without "Items" the field initializer's empty list stays in place, so wItems is non-null
		// after init.
		if ((List<WuliaoItem>) getIntent().getSerializableExtra("Items") != null) {
			wItems = (List<WuliaoItem>) getIntent().getSerializableExtra("Items");
		}
	
		// Highlights the first category to match the categoryId that onCreate queries first.
		nameList.get(0).setChoose(true);


		ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword);

		ed_keyword.addTextChangedListener(mTextWatcher);
		// The search box starts unfocusable; tapping it left-aligns the text, shows the search
		// icon and clear button, and makes it focusable.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
			}
		});

		img_search = (ImageView) findViewById(R.id.img_search);
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires mTextWatcher, so the list reloads unfiltered before the
				// search controls are hidden.
				ed_keyword.setText("");
				ed_keyword.setHint("请输入要搜索的内容");
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
			}
		});

		adapter = new WuliaoLeixingAdapter(this, this.nameList);

		lScrollView = (ListView4ScrollView) findViewById(R.id.listview1);
		lScrollView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lScrollView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Single selection: each category whose name is == to the tapped row's
						// name is marked chosen, and all others are cleared.
						for (int i = 0; i < nameList.size(); i++) {
							if (nameList.get(i).getName() == nameList
									.get(position).getName()) {
								nameList.get(i).setChoose(true);
							} else {
								nameList.get(i).setChoose(false);

							}
						}
						adapter.notifyDataSetChanged();

						// Switching category requeries with the new id and keeps any typed
						// keyword.
						categoryId = String.valueOf(nameList.get(position).getDataId());
						
						getData();

					}
				});

		// The material adapter is built here but attached to listview2 only when a reply arrives.
		wuliaoList = new ArrayList<WuliaoItem>();
		adapter1 = new WuliaoLeixingAdapter1(this, this.wuliaoList);
		listView4ScrollView = (ListView4ScrollView) findViewById(R.id.listview2);
		listView4ScrollView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						// Flips the tapped row's chosen flag; the flag then decides whether the
						// row is added to or removed from wItems.
						wuliaoList.get(position).setChoose(!wuliaoList.get(position).isChoose());
						adapter1.notifyDataSetChanged();

						if (wItems != null) {
							if (wuliaoList.get(position).isChoose()) {
								WuliaoItem item = wuliaoList.get(position);
								wItems.add(item);
							} else {
								Log.e("111==", wuliaoList.get(position).toString() + "1111");
								// Unchoosing removes the wItems entries whose M_id matches the
								// row, so a pick that came from the caller can be dropped even
								// though it is a different object.
								for (int i = 0; i < wItems.size(); i++) {
									if (wItems.get(i).getM_id() == wuliaoList.get(position).getM_id()) {
										wItems.remove(i);
									}
								}
							}
						} else {
							// Adds the row only when it was just chosen; there is nothing to
							// remove in this branch.
							if (wuliaoList.get(position).isChoose()) {
								WuliaoItem item = wuliaoList.get(position);
								wItems.add(item);
							}
						}

						// After the loop dataId holds the data id of the last entry in wItems and
						// stays unchanged when the selection is empty.
						for (int i = 0; i < wItems.size(); i++) {
							dataId = String.valueOf(wItems.get(i).getDataId());
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the same confirmation dialog as the title bar's back button instead
		// of leaving at once; the event is then reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;

	}
	
	/**
	 * 是否返回上一页
	 */
	private void back() {
		// Confirming finishes without setting a result, so the caller gets no selection;
		// cancelling only dismisses the dialog.
		selfDialog = new SelfDialog(QingGouLeiXingSet2.this);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("退出此次编辑?");
		selfDialog.setYesOnclickListener("确定",
				new onYesOnclickListener() {

					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						QingGouLeiXingSet2.this.finish();

					}
				});
		selfDialog.setNoOnclickListener("取消",
				new onNoOnclickListener() {
					@Override
					public void onNoClick() {

						selfDialog.dismiss();


					}
				});
		selfDialog.show();
	}


	@Override
	public void onClick(View v) {

	}
}
