/*
 * Shows one feedback entry, chosen by index from a serialized list passed in the launching intent,
 * together with the replies to it loaded from the server. onCreate sets up the title bar and the
 * reply popup, then calls loadInfo, which fills in the entry's fields and calls getData. Each
 * network call (query, add, delete) goes through AsyncHttpHelper with its own Handler; each
 * handler hides the loading bar and redraws the replies through createList. reviewList is the
 * shared state: a query replaces it, an add appends to it, and a confirmed delete removes the
 * entry at delIndex.
 */
package com.priledor.view.fankui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.FankuiItem;
import com.belrara.model.ReplyItem;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.FankuiMainActivity;
import com.priledor.view.HappyApp;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 反馈 详情页
 *
 */
@SuppressWarnings("unchecked")
public class FankuiDetails extends Activity implements OnClickListener {

	private RadioButton backButton; // 返回键

	/**
	 * Entries from the intent's "list" extra; only the one at offset is displayed.
	 */
	private List<FankuiItem> fankuiItems;

	/**
	 * Entry being shown; its id is sent with both the reply query and every new reply.
	 */
	private FankuiItem item;

	/**
	 * Loading indicator, shown before each request and hidden again by each of the three handlers.
	 */
	private LinearLayout loadImgLinear;

	/**
	 * Created anew on every tap of the reply button; handlerReview dismisses it after a successful
	 * reply.
	 */
	private PopupWindow requestPopup;

	private EditText content;

	private Button reviewButton;

	private SelfOnlyDialog selfOnlyDialog;

	private Button cancelButton;

	private LinearLayout commentList;

	/**
	 * Replies currently drawn: replaced by the query result, appended by a successful add,
	 * shortened by a confirmed delete.
	 */
	private List<ReplyItem> reviewList;

	private SelfDialog selfDialog;

	/**
	 * Position of the reply whose deletion was confirmed; deleteHandler passes it to createList to
	 * drop that row.
	 */
	private int delIndex;

	private int offset = 0;

	/**
	 * Inflated once and reused by every popup, so the text field keeps its content between
	 * openings until a reply succeeds.
	 */
	private View requestView = null;

	// 返回按钮监听
	private View.OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			FankuiDetails.this.finish();
		}
	};

	// 单个发送请求回调
	private Handler handlerReview = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			if (FankuiDetails.this.requestPopup != null) {
				FankuiDetails.this.requestPopup.dismiss();
			}
			// Input is cleared only after a successful reply, so closing the popup without sending
			// keeps the draft.
			content.setText("");
			loadImgLinear.setVisibility(View.GONE);
			Toast.makeText(FankuiDetails.this, "回复成功！", Toast.LENGTH_SHORT)
					.show();
			// The new reply arrives under the "result" key and is drawn at the end of the list
			// without reloading.
			ReplyItem ex = (ReplyItem) msg.getData().getSerializable("result");
			reviewList.add(ex);
			createList(reviewList, -1);
		}
	};

	// 信息加载回调
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			ReplyList reviews = (ReplyList) msg.getData().getSerializable(
					"result");
			// Replaces any local list with the server's copy.
			reviewList = reviews.getReviewList();
			createList(reviewList, -1);
		}
	};

	private Handler deleteHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Toast.makeText(FankuiDetails.this, "删除成功!", Toast.LENGTH_LONG).show();
			// The list is not fetched again; createList removes the reply at delIndex locally and
			// redraws.
			createList(reviewList,delIndex);
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Must be called before setContentView, otherwise the framework rejects the custom title
		// request.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fankui_details);
		// 标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title))
				.setText(com.jieguanyi.R.string.fankui_title);

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		requestView = getLayoutInflater().inflate(R.layout.review_popup, null);
		content = (EditText) requestView.findViewById(R.id.content);
		Button handleButton = (Button) requestView
				.findViewById(R.id.handleButton);
		handleButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 验证回复内容
				String tempContent = content.getText().toString();
				// Only an empty string is rejected; text made only of spaces is sent.
				if (tempContent.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(FankuiDetails.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请输入回复内容");
					selfOnlyDialog.setYesOnclickListener("确定",
							new onYesOnlyOnclickListener() {
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					FankuiDetails.this.sendReview(tempContent);
				}
			}
		});
		reviewButton = (Button) findViewById(R.id.review_button);
		reviewButton.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// Popup width is the display width minus 10 pixels; its height follows its
				// content.
				int deviceWidth = (FankuiDetails.this.getWindowManager()
						.getDefaultDisplay().getWidth()) - 10;
				requestPopup = new PopupWindow(requestView, deviceWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				requestPopup.setFocusable(true);
				// A background drawable together with focusable lets a tap outside or the back key
				// dismiss the popup.
				requestPopup.setBackgroundDrawable(new BitmapDrawable());
				requestPopup.showAtLocation(FankuiDetails.this.reviewButton,
						Gravity.CENTER, 0, 0);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the activity to 60% opacity while the popup is open; the dismiss listener
				// below restores it to 1.
				lp.alpha = 0.6f;
				getWindow().setAttributes(lp);
				requestPopup.setOnDismissListener(new OnDismissListener() {
					public void onDismiss() {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
			}
		});

		// 取消按钮
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(backPage);

		commentList = (LinearLayout) findViewById(R.id.comment_list);

		Bundle data = this.getIntent().getExtras();
		this.loadInfo(data);
	}

	/**
	 * 信息加载
	 */
	private void loadInfo(Bundle data) {
		// Without the "list" extra there is no entry to show, so it opens FankuiMainActivity and
		// finishes; the return stops the rest of the setup.
		if (data == null || !data.containsKey("list")) {
			Intent intent = new Intent(this, FankuiMainActivity.class);
			this.startActivity(intent);
			this.finish();
			return;
		}
		// Bundle.getInt yields 0 when "index" is absent, so the first entry is shown.
		offset = data.getInt("index");
		// 获取反馈列表
		this.fankuiItems = (List<FankuiItem>) this.getIntent()
				.getSerializableExtra("list");
		TextView nameView = (TextView) findViewById(com.hekr.push.R.id.name);
		TextView cNameView = (TextView) findViewById(com.jieguanyi.R.id.c_name);
		TextView rNameView = (TextView) findViewById(com.jieguanyi.R.id.r_name);
		TextView descriptionView = (TextView) findViewById(com.jieguanyi.R.id.description);
		TextView solveSchemeView = (TextView) findViewById(com.jieguanyi.R.id.solve_scheme);
		// offset must be a valid index into the list, otherwise get throws
		// IndexOutOfBoundsException.
		this.item = this.fankuiItems.get(offset);
		nameView.setText(this.item.getName());
		cNameView.setText(this.item.getC_name());
		rNameView.setText(this.item.getR_name());
		descriptionView.setText(this.item.getDescription());
		solveSchemeView.setText(this.item.getSolve_scheme());

		this.getData(item.getId());
	}

	/**
	 * 发送回复
	 */
	private boolean sendReview(String content) {
		this.loadImgLinear.setVisibility(View.VISIBLE);
		// When Util.isFastDoubleClick reports a repeated tap, no request is sent.
		if (Util.isFastDoubleClick()) {
			// 重复点击
			return false;
		}
		Map<String, String> map = new HashMap<String, String>();

		// The entry id goes in "f_id" and the reply text in "content"; the server's answer is
		// parsed as a ReplyItem and delivered to handlerReview.
		map.put("f_id", "" + item.getId());
		map.put("content", content);

		AsyncHttpHelper<ReplyItem> asyncDepositActionItme = new AsyncHttpHelper<ReplyItem>(
				this, this.handlerReview, "/fankuiReviewAdd",
				ReplyItem.class, map);
		asyncDepositActionItme.doGet();
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish()销毁当前activiy，就会返回到前一个activity。
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 获取列表
	 */
	private void getData(long id) {
		// Queries "/fankuiReviewQry" with the entry id; the result is parsed as a ReplyList and
		// handled by handler.
		this.loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();

		map.put("id", "" + id);

		@SuppressWarnings("rawtypes")
		AsyncHttpHelper asyncDepositActionItme = new AsyncHttpHelper(this,
				this.handler, "/fankuiReviewQry", ReplyList.class, map);
		asyncDepositActionItme.doGet();
	}

	/**
	 * 创建列表
	 * 
	 * @param goodsList 回复列表
	 * @param delIndex 要删除的回复下标，小于0时不删除
	 */
	private boolean createList(List<ReplyItem> goodsList,int delIndex) {
		// Every call removes all views and redraws from scratch; for a null or empty list the area
		// is left empty.
		commentList.removeAllViews();
		if (goodsList == null || goodsList.size() == 0) {
			return false;
		}
		// 构建列表
		if(delIndex >= 0){
			reviewList.remove(delIndex);
		}
		// Reached only when the removal above deleted the last remaining reply; the area is then
		// hidden.
		if (goodsList.size() == 0) {
			commentList.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < goodsList.size(); i++) {
				final ReplyItem item = goodsList.get(i);
				// Each reply becomes a header row (user name, date, optional delete button), then
				// its text, then a divider.
				LinearLayout everyComment = new LinearLayout(this);
				everyComment.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				everyComment.setPadding(0, 30, 0, 10);
				everyComment.setOrientation(LinearLayout.HORIZONTAL);
				TextView userName = new TextView(this);
				userName.setPadding(20, 0, 0, 0);
				userName.setText(item.getActionUserName());
				everyComment.addView(userName);
				TextView time = new TextView(this);
				LinearLayout.LayoutParams timeLayout = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
				time.setLayoutParams(timeLayout);
				time.setPadding(60, 0, 0, 0);
				SimpleDateFormat dateToStringFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				// addTime is shown as yyyy-MM-dd, so the time of day is dropped.
				time.setText(dateToStringFormat.format(item.getAddTime()));
				time.setTextColor(getResources().getColor(R.color.gray));
				time.setTextSize(13f);
				everyComment.addView(time);

				// A delete button is added only to replies whose actionUserId equals
				// HappyApp.userId.
				if (item.getActionUserId() == HappyApp.userId) {
					ImageButton btn = new ImageButton(this);
					btn.setBackgroundResource(R.drawable.del_drawable_2);
					// Position is fixed when the row is drawn; since every delete redraws the
					// list, positions stay in step with reviewList.
					final int position = i;
					btn.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							selfDialog = new SelfDialog(FankuiDetails.this);
							selfDialog.setTitle(" ");
							selfDialog.setMessage("确认删除此回复?");
							selfDialog.setYesOnclickListener("确定",
									new onYesOnclickListener() {
										public void onYesClick() {
											// Stored before the request so deleteHandler knows
											// which row to remove when the server answers.
											FankuiDetails.this.delIndex = position;
											FankuiDetails.this.loadImgLinear.setVisibility(View.VISIBLE);
											Map<String, String> map = new HashMap<String, String>();
											map.put("id", "" + item.getId());	
											
											AsyncHttpHelper<Empty_> asyncDepositActionItme = new AsyncHttpHelper<Empty_>(
													FankuiDetails.this, FankuiDetails.this.deleteHandler,
													"/fankuiReviewDel",
													Empty_.class, map);
											asyncDepositActionItme.doGet();
											selfDialog.dismiss();
										}
									});
							selfDialog.setNoOnclickListener("取消",
									new onNoOnclickListener() {
										public void onNoClick() {
											selfDialog.dismiss();
										}
									});
							selfDialog.show();
						}
					});
					everyComment.addView(btn);
				}
				commentList.addView(everyComment);
				TextView content = new TextView(this);
				LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
				contentParams.setMargins(20, 0, 20, 30);
				content.setLayoutParams(contentParams);
				content.setText(item.getContent());
				content.setLineSpacing(1f, 1.2f);
				content.setTextColor(getResources().getColor(R.color.gray));
				commentList.addView(content);
				// Dividers go only between replies: 3 replies get 2 dividers and none after the
				// last.
				if (i + 1 < goodsList.size()) {
					View line = new View(this);
					line.setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT, 1));
					line.setBackgroundColor(getResources().getColor(
							R.color.gray1));
					commentList.addView(line);
				}
			}
			commentList.setVisibility(View.VISIBLE);
		}
		return false;
	}

}
